/*
 * Handles the two buttons of the backup prompt built in DialogHelper.showBackupDialog: each button
 * logs a statistics event tagged with its own label, and only OK goes on to open login through the
 * router stub from ProtocolInterpreter.
 */
package com.velnenex.calendar.dialog;

import android.app.Activity;

import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub;
import com.velnenex.period.base.view.DymAlertDialog;

import java.util.HashMap;
import java.util.Map;

final class BackupDialogListener
        implements DymAlertDialog.onDialogClickListener
{
    /**
     * Context handed to the statistics call on both buttons.
     */
    final Activity activity;

    BackupDialogListener(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancle()
    {
        Map<String, String> map = new HashMap<>();
        map.put("备份弹窗", "取消");
        StatisticsHelper.onEvent(activity, "bftc-qx", map);
    }

    @Override
    public void onOk()
    {
        Map<String, String> map = new HashMap<>();
        map.put("备份弹窗", "现在备份");
        StatisticsHelper.onEvent(activity, "bftc-bf", map);
        ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).jumpToLogin();
    }
}
