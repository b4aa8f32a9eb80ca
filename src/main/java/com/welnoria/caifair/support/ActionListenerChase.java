/*
 * Same shape as ActionListener but a separate type, so the two are not interchangeable.
 */
package com.welnoria.caifair.support;

public interface ActionListenerChase {
    void onAction(Object obj, int action);
}
