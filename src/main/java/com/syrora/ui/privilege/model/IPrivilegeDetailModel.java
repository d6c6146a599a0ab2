/*
 * Contract for loading one mall's details by id, with the result handed to a ResponseListener.
 */
package com.syrora.ui.privilege.model;

import com.syrora.entity.MallInfo;
import com.syrora.http.ResponseListener;

public interface IPrivilegeDetailModel {
    void loadMallDetail(String mallId, ResponseListener<MallInfo> responseListener);
}
