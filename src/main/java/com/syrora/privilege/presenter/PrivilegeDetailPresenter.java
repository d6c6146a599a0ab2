/*
 * Loads the detail of one mall, reporting status 4 when offline. Otherwise PrivilegeDetailListener
 * routes the result back through showDetail (status 2) or notifyFailure (status 3). All view calls
 * are null-checked, so after detachView the responses do nothing.
 */
package com.syrora.privilege.presenter;

import com.syrora.entity.MallInfo;
import com.syrora.ui.privilege.model.IPrivilegeDetailModel;
import com.syrora.ui.privilege.model.impl.PrivilegeDetailModel;
import com.syrora.ui.privilege.view.IPrivilegeDetailView;
import com.library.util.NetUtil;
import com.oblatia.framework.context.AppContextProvider;

public class PrivilegeDetailPresenter {
    private IPrivilegeDetailView view;

    private IPrivilegeDetailModel model;

    public PrivilegeDetailPresenter(IPrivilegeDetailView iPrivilegeDetailView) {
        this.view = iPrivilegeDetailView;
        this.model = new PrivilegeDetailModel();
    }

    /**
     * Failure always sends null data with status 3.
     */
    final void notifyFailure() {
        if (this.view != null) {
            this.view.updateDetail(null, 3);
        }
    }

    public void loadMallDetail(String mallId) {
        // The check uses the application context, so it does not need an activity.
        if (!NetUtil.isNetworkAvailable(AppContextProvider.getContext()) && this.view != null) {
            this.view.updateDetail(null, 4);
        } else {
            this.model.loadMallDetail(mallId, new PrivilegeDetailListener(this));
        }
    }

    /**
     * The result is passed through without checks, so the view must handle null or empty detail
     * with status 2.
     */
    void showDetail(MallInfo mallInfo) {
        if (this.view != null) {
            this.view.updateDetail(mallInfo, 2);
        }
    }

    public void detachView() {
        this.view = null;
    }
}
