package com.velnenex.calendar.controller.rx;

import android.os.Debug;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.util.Iterator;

import io.reactivex.aa;
import io.reactivex.d.g;
import io.reactivex.v;
import io.reactivex.z;

public class DisposableManager {

    private static volatile DisposableManager instance = null;
    private ArrayMap<String, io.reactivex.b.b> disposables = new ArrayMap<>();

    private DisposableManager() {

    }

    /**
     * Double-checked locking; instance is volatile so other threads never see a half-built
     * manager.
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
     * Creates an empty bucket for keyId on first use and always returns true, so the caller's get
     * never returns null.
     */
    private boolean ensureBucket(String keyId) {
        if (disposables.get(keyId) == null) {
            final io.reactivex.b.b bucket2 = new io.reactivex.b.b();
            disposables.put(keyId, bucket2);
            return true;
        }
        return true;
    }

    public void addDisposable(String keyId, io.reactivex.b.c watcher) {
        // An already-disposed watcher is dropped instead of being stored.
        if (watcher.isDisposed()) {
            return;
        }
        if (ensureBucket(keyId)) disposables.get(keyId).a(watcher);
    }

    /**
     * 取消当前keyid 对应的订阅  并移除
     */
    public void removeAndDispose(String keyId) {
        if (disposables != null) {
            io.reactivex.b.b composite = disposables.get(keyId);
            if (composite != null) {
                composite.dispose();
            }
            // The key is removed after disposal, so a later addDisposable with the same key gets a
            // fresh bucket.
            disposables.remove(keyId);
        }
    }

    public void disposeAll() {
        if (disposables == null || disposables.isEmpty()) return;
        Iterator iterator = disposables.keySet().iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            io.reactivex.b.b composite = disposables.get(next);
            if (composite != null && !composite.isDisposed()) {
                composite.dispose();
            }
        }
        // Clearing after disposal means later addDisposable calls build new buckets instead of
        // reusing disposed ones.
        disposables.clear();
    }


    public static aa schedulerTransformer = new aa() {
        @Override
        public z a(v upstream) {

            return upstream.c(io.reactivex.i.a_2.b()).a(io.reactivex.a.b.a_2.a());
        }
    };


    /**
     * Runs source through schedulerTransformer, then subscribes observer; its onSubscribe
     * registers the subscription under the observer's key.
     */
    public static <T> void subscribeWith(SingleValueSource<T> source, ObservableSubscriber<T> observer) {
        v.a(source)
                .a(DisposableManager.passThrough(DisposableManager.schedulerTransformer))
                .d(observer);
    }

    public static <T> aa<T, T> passThrough(aa upstream) {
        return upstream;
    }


    public static class ErrorConsumer implements g<Throwable> {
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

        public void handleError(Throwable throwable) throws Exception {
            // The error is rethrown only while a debugger is attached; otherwise it is swallowed.
            // With the no-arg constructor tag is null, so only the throwable text is used.
            if (Debug.isDebuggerConnected()) {
                throw new RuntimeException(!TextUtils.isEmpty(tag) ? (tag + "----- >" + throwable.toString()) : throwable.toString());
            }
        }
    }

}
