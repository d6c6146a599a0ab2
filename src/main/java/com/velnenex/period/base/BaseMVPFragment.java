/*
 * Base fragment that detaches its presenter when destroyed; creating and attaching it is left to
 * subclasses.
 */
package com.velnenex.period.base;

import com.velnenex.period.base.activity.MenstrualBaseFragment;

public class BaseMVPFragment<Presenter extends BasePresenter> extends MenstrualBaseFragment {

    protected Presenter presenter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
