/*
 * Callback pair whose failure path carries a string, unlike BaseCallBack's parameterless failed.
 */
package com.welnoria.caifair.support.base;

public interface BaseCallBack2<T> {
    void success(T result);

    void failed(String result);
}
