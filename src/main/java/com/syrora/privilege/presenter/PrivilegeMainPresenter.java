/*
 * Loads the mall group list for the main page and reports statuses to the view: 2 for the result,
 * 3 on failure and 4 when offline. Separately, it reports exposure lists to analytics, using
 * toData as the running record of what was last reported. Callers pass that list back in each time
 * and get the same instance returned. The view is never cleared here, so responses always reach
 * the view given at construction.
 */
package com.syrora.privilege.presenter;

import com.syrora.entity.ExposureEntity;
import com.syrora.entity.MallGroupListInfo;
import com.syrora.ui.privilege.model.IPrivilegeMainModel;
import com.syrora.ui.privilege.model.impl.PrivilegeMainModel;
import com.syrora.ui.privilege.view.IPrivilegeMainView;
import com.syrora.utils.AnalyticsHelper;
import com.syrora.utils.ExposureListUtil;
import com.google.gson.Gson;
import com.library.util.CollectionUtil;
import com.library.util.NetUtil;
import com.oblatia.framework.context.AppContextProvider;

import java.util.List;

public class PrivilegeMainPresenter {

    private IPrivilegeMainView view;

    /**
     * Created once in the constructor and used for every load.
     */
    private IPrivilegeMainModel mJFPrivilegeMainModel;

    public PrivilegeMainPresenter(IPrivilegeMainView iPrivilegeMainView) {
        this.view = iPrivilegeMainView;
        this.mJFPrivilegeMainModel = new PrivilegeMainModel();
    }

    final void notifyFailure() {
        if (this.view != null) {
            this.view.updateMallList(null, 3);
        }
    }

    public void loadMallList() {
        if (!NetUtil.isNetworkAvailable(AppContextProvider.getContext()) && this.view != null) {
            this.view.updateMallList(null, 4);
        } else {
            this.mJFPrivilegeMainModel.loadMallGroups(new PrivilegeMainListener(this));
        }
    }

    /**
     * The result is passed unchecked, so a null or empty list arrives at the view with status 2.
     */
    final void showMallList(MallGroupListInfo info) {
        if (this.view != null) {
            this.view.updateMallList(info, 2);
        }
    }

    /**
     * Reports the exposures of fromData not yet in toData and stores the result in toData.
     */
    public List<ExposureEntity> recordExposure(List<ExposureEntity> fromData, List<ExposureEntity> toData) {
        // A null or empty fromData returns toData untouched and tracks nothing.
        if (CollectionUtil.isNotEmpty(fromData)) {
            // Lists that are equal element by element skip filtering and tracking entirely.
            if (!fromData.equals(toData)) {
                List<ExposureEntity> list = ExposureListUtil.filterExposures(toData, fromData);
                if (list != null && list.size() > 0) {
                    // The TypeToken carries the ArrayList<ExposureEntity> element type, so Gson
                    // serializes the list with ExposureEntity as its element type.
                    AnalyticsHelper.trackTequanExposure(new Gson().toJson(list, new ExposureListTypeToken(this).getType()), "tequan_shop_uv");
                    // toData is changed in place, so the caller's list now holds exactly the
                    // filtered result.
                    if (CollectionUtil.isNotEmpty(toData)) {
                        toData.clear();
                    }
                    toData.addAll(list);
                }
            }
        }
        // When the filter returns nothing, toData comes back unchanged and nothing is tracked.
        return toData;
    }
}
