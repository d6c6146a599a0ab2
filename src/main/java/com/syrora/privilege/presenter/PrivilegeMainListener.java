package com.syrora.privilege.presenter;

import com.syrora.entity.MallGroupListInfo;
import com.syrora.http.ResponseListener;

/**
 * Sends the mall group list to the presenter as status 2, whatever the result, and turns errors
 * into status 3.
 */
class PrivilegeMainListener implements ResponseListener<MallGroupListInfo> {
    final PrivilegeMainPresenter presenter;

    PrivilegeMainListener(PrivilegeMainPresenter presenter2) {
        this.presenter = presenter2;
    }

    @Override
    public void onSuccess(MallGroupListInfo info) {
        this.presenter.showMallList(info);
    }

    @Override
    public void onFail(int code, String message) {
        this.presenter.notifyFailure();
    }
}
