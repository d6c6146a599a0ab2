/*
 * Answers, under the protocol name "ICalendarRouterSyroRaFunction", whether the backup dialog
 * should appear, by combining a router flag, a stored preference and a user-info flag.
 */
package com.velnenex.calendar.procotol;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.velnenex.calendar.activity.CalendarFragment;
import com.velnenex.calendar.controller.UserInfoHelper;
import com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub;

@Protocol("ICalendarRouterSyroRaFunction")
public class CalendarRouterSyroRaImpl {
    /**
     * 判断备份弹窗是否显示
     */
    public boolean isBackUpDialogShow(){
        SyRouterToCalendarStub syRouterToCalendarStub = ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class);

        boolean isFirst = syRouterToCalendarStub.isAppFirst();
        boolean mHasShowNoLoginDialog = SharedPrefUtil.getBoolean(AppContextProvider.getContext(), CalendarFragment.KEY_HAS_SHOW_NOLOGIN_DIALOG, false);
        boolean isLogin = UserInfoHelper.getInstance().isBizFlagOn(AppContextProvider.getContext());

        // This is true only when all three are false: isAppFirst is false, the no-login dialog key
        // is unset or false (default false), and isBizFlagOn is false. Any single true flag gives
        // false.
        return !isFirst && !mHasShowNoLoginDialog && !isLogin;
    }
}
