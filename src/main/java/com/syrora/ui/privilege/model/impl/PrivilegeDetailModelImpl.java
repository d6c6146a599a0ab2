/*
 * Loads mall details by passing the id and listener straight to the shared ApiClient instance.
 * This class keeps no state, so success or failure reaches the caller only through that listener.
 */
package com.syrora.ui.privilege.model.impl;

import com.syrora.entity.MallInfo;
import com.syrora.http.ApiClient;
import com.syrora.http.ResponseListener;
import com.syrora.ui.privilege.model.IPrivilegeDetailModel;

public class PrivilegeDetailModelImpl implements IPrivilegeDetailModel {
    @Override
    public void loadMallDetail(String mallId, ResponseListener<MallInfo> responseListener) {
        ApiClient.getInstance().getMallDetail(mallId, responseListener);
    }
}
