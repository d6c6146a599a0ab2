package com.syrora.privilege.presenter;

import com.syrora.entity.MallSortListInfo;
import com.syrora.http.ResponseListener;

/**
 * Sends the sorted mall list to the presenter, which builds the letter index before showing the
 * list; errors become status 3.
 */
class PrivilegeSortListener implements ResponseListener<MallSortListInfo> {
    final PrivilegeSortPresenter presenter;

    PrivilegeSortListener(PrivilegeSortPresenter presenter2) {
        this.presenter = presenter2;
    }

    @Override
    public void onSuccess(MallSortListInfo info) {
        this.presenter.showMallList(info);
    }

    @Override
    public void onFail(int code, String message) {
        this.presenter.notifyFailure();
    }
}
