/*
 * Callback carrying an arbitrary object with an int action code.
 */
package com.welnoria.caifair.support;

public interface ActionListener {
    void onAction(Object obj, int action);
}
