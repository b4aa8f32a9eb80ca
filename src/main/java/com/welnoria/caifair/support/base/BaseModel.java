/*
 * Base for models that report outcomes through one public listener, set by setCallBackListener,
 * whose failure path passes a string message.
 */
package com.welnoria.caifair.support.base;

/**
 * model的基类
 */
public class BaseModel {
    public CallBackListener callBackListener;

    public interface CallBackListener<T> {
        void success(T result);

        void failed(String result);
    }

    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }
}
