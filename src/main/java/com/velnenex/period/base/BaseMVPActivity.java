/*
 * Base activity that creates a presenter in onCreate, attaches itself to it as the MvpView and
 * detaches it on destroy.
 */
package com.velnenex.period.base;

import android.os.Bundle;

import com.velnenex.period.base.activity.MenstrualBaseActivity;

public abstract class BaseMVPActivity<Presenter extends MvpPresenter> extends MenstrualBaseActivity implements MvpView {

    protected Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses assign presenter here, and it is attached only after super.onCreate has
        // returned. A presenter left null skips both attach and detach.
        initPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.detachView();
        }
    }

    protected abstract void initPresenter();

}
