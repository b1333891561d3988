/*
 * RxJava Observer base that forwards each emitted item to the onSuccess of the subclass; the other
 * callbacks have empty bodies.
 */
package com.belrozo.game.core.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * <T> 这里的泛型就是网络请求的Model
 */
public abstract class CommonObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }


    /**
     * 请求成功后只会回调这个方法
     * @param t t
     */
    @Override
    public void onNext(T t) {
        // Runs once per item, so a stream emitting several items calls onSuccess several times.
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }

    protected abstract void onSuccess(T data);
    protected abstract void onFail(Throwable e);
}
