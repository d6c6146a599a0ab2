package com.velnenex.period.base;

/**
 * BaseMVPActivity calls attachView right after initPresenter in onCreate, and detachView in
 * onDestroy.
 */
public interface MvpPresenter<V extends MvpView> {
    /**
     * 绑定视图
     * @param view
     */
    void attachView(V view);

    /**
     * 判绑视图
     * 判绑View的时候，注意解除线程的订阅，避免发生内存泄露等问题
     */
    void detachView();

}
