/*
 * Sends the mall detail result to the presenter, which passes it as status 2 even when the result
 * is null; errors become status 3.
 */
package com.syrora.privilege.presenter;

import com.syrora.entity.MallInfo;
import com.syrora.http.ResponseListener;

class PrivilegeDetailListener implements ResponseListener<MallInfo> {
    final PrivilegeDetailPresenter presenter;

    PrivilegeDetailListener(PrivilegeDetailPresenter presenter2) {
        this.presenter = presenter2;
    }

    @Override
    public void onSuccess(MallInfo info) {
        this.presenter.showDetail(info);
    }

    @Override
    public void onFail(int code, String message) {
        this.presenter.notifyFailure();
    }
}
