/*
 * Callback for a network request: success delivers the typed result, and failed carries no detail.
 */
package com.welnoria.caifair.support.base;

/**
 * 网络请求的回调
 */
public interface BaseCallBack<T> {

    void success(T result);

    void failed();
}
