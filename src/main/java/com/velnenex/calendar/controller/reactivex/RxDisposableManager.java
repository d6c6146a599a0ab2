package com.velnenex.calendar.controller.reactivex;

import android.os.Debug;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Keeps the subscriptions of the calendar screens by key, so a screen disposes all of its
 * background work with one dispose(key) call when it closes.
 */
public class RxDisposableManager {

    private static volatile RxDisposableManager instance = null;
    private final ArrayMap<String, CompositeDisposable> disposables = new ArrayMap<>();

    private RxDisposableManager() {

    }

    public static RxDisposableManager getInstance() {
        if (null == instance) {
            synchronized (RxDisposableManager.class) {
                if (null == instance) {
                    instance = new RxDisposableManager();
                }
            }
        }
        return instance;
    }

    public synchronized void add(String key, Disposable disposable) {
        // An already-disposed subscription is dropped instead of being stored.
        if (disposable == null || disposable.isDisposed()) {
            return;
        }
        CompositeDisposable bucket = disposables.get(key);
        if (bucket == null) {
            bucket = new CompositeDisposable();
            disposables.put(key, bucket);
        }
        bucket.add(disposable);
    }

    public void addDisposable(String key, Disposable disposable) {
        add(key, disposable);
    }

    /**
     * Cancels every subscription filed under key and forgets the key.
     */
    public synchronized void dispose(String key) {
        CompositeDisposable bucket = disposables.remove(key);
        if (bucket != null) {
            bucket.dispose();
        }
    }

    public synchronized void disposeAll() {
        List<CompositeDisposable> all = new ArrayList<>(disposables.values());
        disposables.clear();
        for (CompositeDisposable bucket : all) {
            if (!bucket.isDisposed()) {
                bucket.dispose();
            }
        }
    }

    /**
     * Work on the io scheduler, results on the main thread.
     */
    public static final ObservableTransformer schedulerTransformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    };

    public static final ObservableTransformer schedulersTransformer = schedulerTransformer;
    public static final ObservableTransformer transformer = schedulerTransformer;
    public static final ObservableTransformer ioToMainTransformer = schedulerTransformer;
    public static final ObservableTransformer DEFAULT_TRANSFORMER = schedulerTransformer;

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> checkTransformer(ObservableTransformer transformer) {
        return (ObservableTransformer<T, T>) transformer;
    }

    /**
     * Runs source on the io scheduler and delivers to observer on the main thread; the observer's
     * onSubscribe files the subscription under its key.
     */
    @SuppressWarnings("unchecked")
    public static <T> void subscribe(ObservableOnSubscriber<T> source, BaseRecordObserver<T> observer) {
        Observable.create(source)
                .compose(RxDisposableManager.<T>checkTransformer(schedulerTransformer))
                .subscribe(observer);
    }

    public static <T> void execute(ObservableOnSubscriber<T> source, BaseRecordObserver<T> observer) {
        subscribe(source, observer);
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
            // The error is rethrown only while a debugger is attached; otherwise it is swallowed.
            if (Debug.isDebuggerConnected()) {
                throw new RuntimeException(!TextUtils.isEmpty(tag) ? (tag + "----- >" + throwable.toString()) : throwable.toString());
            }
        }
    }

    public static class RxErrorConsumer extends ErrorConsumer {
        public RxErrorConsumer(String tag) {
            super(tag);
        }

        public RxErrorConsumer() {
            super();
        }
    }
}
