/*
 * Contract for loading all mall groups, with the result handed back through a ResponseListener.
 */
package com.syrora.ui.privilege.model;

import com.syrora.entity.MallGroupListInfo;
import com.syrora.http.ResponseListener;

public interface IPrivilegeMainModel {

    void loadMallGroups(ResponseListener<MallGroupListInfo> responseListener);
}
