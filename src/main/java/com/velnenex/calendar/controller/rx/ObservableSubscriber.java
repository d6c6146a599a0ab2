/*
 * Observer for SingleValueSource: onSubscribe files the Disposable in DisposableManager under key
 * so removeAndDispose(key) cancels it, and onError only logs, while onNext and onComplete do
 * nothing unless overridden.
 */
package com.velnenex.calendar.controller.rx;

import android.text.TextUtils;

import com.oblatia.sdk.core.Logger;

import io.reactivex.Observer;

/**
 * 和SingleValueSource配合使用，接收其执行结果的回调<br>
 */
public class ObservableSubscriber<T> implements Observer<T> {

    private static final String TAG = "ObservableSubscriber";

    private String errorKey;
    private String key;

    public ObservableSubscriber(String key) {
        this.key = key;
    }

    public ObservableSubscriber(String key, String errorKey) {
        this(key);
        this.errorKey = errorKey;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        DisposableManager.getInstance().addDisposable(key, disposable);
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
        // A non-empty errorKey prefixes the log line to show which call failed.
        if (!TextUtils.isEmpty(errorKey)) {
            Logger.d(TAG, "====== ~~~~~ -----   " + errorKey + "  ==== " + e.toString());
        } else {
            Logger.d(TAG, e.toString());
        }
    }

    @Override
    public void onComplete() {

    }
}
