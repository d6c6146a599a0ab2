/*
 * Contract for requesting account info and account bind info, each result delivered to the caller
 * through a ResponseListener callback.
 */
package com.velnenex.menstrualcycle.ui.my.interfaces;

import com.syrora.entity.AccountBindInfo;
import com.syrora.entity.AccountInfo;
import com.syrora.http.ResponseListener;

public interface IAccountInfoModel {

    void requestAccountInfo(ResponseListener<AccountInfo> listener);

    void requestAccountBindInfo(ResponseListener<AccountBindInfo> listener);

}
