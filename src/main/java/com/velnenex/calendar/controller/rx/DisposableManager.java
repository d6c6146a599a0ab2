/*
 * Groups RxJava disposables into one CompositeDisposable per key inside a single shared instance,
 * so everything subscribed under a key can be cancelled together. ObservableSubscriber adds to a
 * group in onSubscribe, removeAndDispose cancels one key and disposeAll cancels every key.
 */
package com.velnenex.calendar.controller.rx;

import android.os.Debug;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.util.Iterator;

import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DisposableManager {

    private static volatile DisposableManager instance = null;
    private ArrayMap<String, CompositeDisposable> disposables = new ArrayMap<>();

    private DisposableManager() {

    }

    /**
     * Double-checked locking; the volatile field makes the instance created inside the lock
     * visible to threads that skip it.
     */
    public static DisposableManager getInstance() {
        if (null == instance) {
            synchronized (DisposableManager.class) {
                if (null == instance) {
                    instance = new DisposableManager();
                }
            }
        }
        return instance;
    }


    /**
     * Creates an empty group on first use of a key; both paths return true, so addDisposable's
     * check always passes.
     */
    private boolean ensureBucket(String keyId) {
        if (disposables.get(keyId) == null) {
            final CompositeDisposable bucket2 = new CompositeDisposable();
            disposables.put(keyId, bucket2);
            return true;
        }
        return true;
    }

    public void addDisposable(String keyId, Disposable watcher) {
        if (watcher.isDisposed()) {
            return;
        }
        if (ensureBucket(keyId)) disposables.get(keyId).add(watcher);
    }

    /**
     * 取消当前keyid 对应的订阅  并移除
     */
    public void removeAndDispose(String keyId) {
        if (disposables != null) {
            CompositeDisposable composite = disposables.get(keyId);
            if (composite != null) {
                composite.dispose();
            }
            // The key is removed after disposing because a disposed CompositeDisposable disposes
            // anything added later, which would end new subscriptions under this key at once.
            disposables.remove(keyId);
        }
    }

    public void disposeAll() {
        if (disposables == null || disposables.isEmpty()) return;
        Iterator iterator = disposables.keySet().iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            CompositeDisposable composite = disposables.get(next);
            if (composite != null && !composite.isDisposed()) {
                composite.dispose();
            }
        }
        // Clearing after the loop keeps the key set unchanged while it is being iterated.
        disposables.clear();
    }


    public static ObservableTransformer schedulerTransformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {

            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    };


    /**
     * startOnNext of the source runs on an io thread and the observer's callbacks arrive on the
     * main thread.
     */
    public static <T> void subscribeWith(SingleValueSource<T> source, ObservableSubscriber<T> observer) {
        Observable.create(source)
                .compose(DisposableManager.passThrough(DisposableManager.schedulerTransformer))
                .subscribe(observer);
    }

    /**
     * Returns its argument unchanged, only giving the raw transformer a typed signature that
     * compose accepts.
     */
    public static <T> ObservableTransformer<T, T> passThrough(ObservableTransformer upstream) {
        return upstream;
    }


    public static class ErrorConsumer implements Consumer<Throwable> {
        private String tag;

        public ErrorConsumer(String tag) {
            this.tag = tag;
        }

        public ErrorConsumer() {

        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            handleError(throwable);
        }

        /**
         * Rethrows only while a debugger is attached, otherwise the error is dropped; with tag
         * "sync" the message reads "sync----- >" followed by the throwable's text.
         */
        public void handleError(Throwable throwable) throws Exception {
            if (Debug.isDebuggerConnected()) {
                throw new RuntimeException(!TextUtils.isEmpty(tag) ? (tag + "----- >" + throwable.toString()) : throwable.toString());
            }
        }
    }

}
