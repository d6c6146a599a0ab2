/*
 * Presenter base that holds the view from attachView until detachView sets it back to null, so
 * code using view must expect null after detach.
 */
package com.velnenex.period.base;

public abstract class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    protected V view;
    private final String presenterName = getClass().getSimpleName();

    @Override
    public void attachView(V view) {
        this.view = view;
    }


    @Override
    public void detachView() {
        this.view = null;
    }


}
