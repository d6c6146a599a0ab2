/*
 * Callbacks that push loaded account info and account bind info into a view.
 */
package com.velnenex.menstrualcycle.ui.my.interfaces;

import com.syrora.entity.AccountBindInfo;
import com.syrora.entity.AccountInfo;

public interface IAccountInfoView {

    void updateAccountInfo(AccountInfo info);

    void updateCheckPhoneAndCashRecord(AccountBindInfo info);
}
