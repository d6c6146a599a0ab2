package com.velnenex.calendar.controller.rx;

import io.reactivex.w;
import io.reactivex.x;

public abstract class SingleValueSource<T> implements x<T> {

    @Override
    public void subscribe(w<T> emitter) throws Exception {
        // startOnNext runs only while the emitter is still live; a disposed emitter gets nothing.
        if (!emitter.isDisposed()) {
            T value = startOnNext();
            emitter.a(value);
            emitter.a();
        }
    }

    protected abstract T startOnNext();


}
