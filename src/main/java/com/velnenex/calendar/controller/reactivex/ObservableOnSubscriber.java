package com.velnenex.calendar.controller.reactivex;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Source of one value: startOnNext() runs on the subscribing thread, its result is emitted and the
 * stream completes. Pairs with BaseRecordObserver through RxDisposableManager.subscribe.
 */
public abstract class ObservableOnSubscriber<T> implements ObservableOnSubscribe<T> {

    public ObservableOnSubscriber() {
    }

    @Override
    public void subscribe(ObservableEmitter<T> emitter) throws Exception {
        // A disposed emitter gets nothing; startOnNext does not run.
        if (!emitter.isDisposed()) {
            T value = startOnNext();
            if (value != null) {
                emitter.onNext(value);
            }
            emitter.onComplete();
        }
    }

    protected abstract T startOnNext();
}
