/*
 * Loads the mall groups by handing the listener directly to the ApiClient singleton's
 * getMallGroups. The class holds no state, and any result or error is reported only through the
 * listener.
 */
package com.syrora.ui.privilege.model.impl;

import com.syrora.entity.MallGroupListInfo;
import com.syrora.http.ApiClient;
import com.syrora.http.ResponseListener;
import com.syrora.ui.privilege.model.IPrivilegeMainModel;

/**
 * des: PrivilegeMainModel的实现类
 */
public class PrivilegeMainModelImpl implements IPrivilegeMainModel {

    @Override
    public void loadMallGroups(ResponseListener<MallGroupListInfo> responseListener) {
        ApiClient.getInstance().getMallGroups(responseListener);
    }
}
