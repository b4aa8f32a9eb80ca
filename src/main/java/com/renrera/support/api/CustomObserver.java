/*
 * Subscriptions are dropped, so a caller cannot cancel the request through this observer.
 */
package com.renrera.support.api;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求结果回调：onNext 交给 onSuccess，网络或解析错误交给 onError
 */
public abstract class CustomObserver<T> implements Observer<T> {

    public abstract void onSuccess(T result);

    public abstract void onError();

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // The Throwable is discarded, so subclasses learn only that an error happened.
        onError();
    }

    @Override
    public void onComplete() {
    }
}
