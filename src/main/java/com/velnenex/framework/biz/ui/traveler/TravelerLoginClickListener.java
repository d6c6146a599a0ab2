/*
 * Handles the login dialog's buttons for TravelerLoginActivity: cancel finishes the activity,
 * while OK starts a login task with autoSave true through the activity's helper, passing
 * TravelerLoginActivity.loginListener.
 */
package com.velnenex.framework.biz.ui.traveler;

import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.velnenex.account.R;

import java.util.HashMap;

class TravelerLoginClickListener implements LoginDialog.onDialogClickListener {
    final TravelerLoginActivity activity;

    TravelerLoginClickListener(TravelerLoginActivity travelerloginactivity)
    {
        activity = travelerloginactivity;
    }

    @Override
    public void onCancle()
    {
        activity.finish();
    }

    @Override
    public void onOk()
    {
        // With no network a toast is shown and no task is launched.
        if(!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())){
            ToastUtils.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.network_broken));
            return;
        }
        activity.helper.launchLoginTask(activity, activity.info, true, TravelerLoginActivity.loginListener);
        HashMap params = new HashMap();
        params.put("来源", "联合登陆");
    }
}
