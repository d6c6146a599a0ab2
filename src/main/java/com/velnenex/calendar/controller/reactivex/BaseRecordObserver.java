package com.velnenex.calendar.controller.reactivex;

import android.text.TextUtils;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives the result of an ObservableOnSubscriber. Each subscription is filed under key, so
 * RxDisposableManager.getInstance().dispose(key) cancels every subscription sharing that key.
 */
public class BaseRecordObserver<T> implements Observer<T> {

    private static final String TAG = "BaseRecordObserver";

    private String key;
    private String errorKey;

    public BaseRecordObserver(String key) {
        this.key = key;
    }

    public BaseRecordObserver(String key, String errorKey) {
        this(key);
        this.errorKey = errorKey;
    }

    public String getKey() {
        return key;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        RxDisposableManager.getInstance().add(key, disposable);
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
        // errorKey is optional; without it only the exception text is logged.
        if (!TextUtils.isEmpty(errorKey)) {
            Log.d(TAG, "====== " + errorKey + " ==== " + e.toString());
        } else {
            Log.d(TAG, e.toString());
        }
    }

    @Override
    public void onComplete() {

    }
}
