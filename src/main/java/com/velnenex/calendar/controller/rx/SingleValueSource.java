/*
 * Emits exactly one value from startOnNext and then completes, unless already disposed; an
 * exception thrown there reaches onError.
 */
package com.velnenex.calendar.controller.rx;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public abstract class SingleValueSource<T> implements ObservableOnSubscribe<T> {

    @Override
    public void subscribe(ObservableEmitter<T> emitter) throws Exception {
        if (!emitter.isDisposed()) {
            T value = startOnNext();
            emitter.onNext(value);
            emitter.onComplete();
        }
    }

    protected abstract T startOnNext();


}
