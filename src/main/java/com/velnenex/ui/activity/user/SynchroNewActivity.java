/*
 * Runs the newer sync screen, showing an arc progress bar, local and network record counts and the
 * last sync time. enter hands the listener to SyncListenerRegistry and passes the login flag and
 * old user id as intent extras, which onCreate reads before binding views and starting the sync
 * through AccountToCalendarStub. Outcomes arrive through a NewSyncTaskListener and timed ticks
 * through a NewSyncProgressHandler, each built around this activity. onSyncSuccess and
 * onSyncFailed record a statistics event and update the shared progress fields. The back key is
 * swallowed, and app event -888 ends the screen.
 */
package com.velnenex.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.oblatia.app.common.sync.OnSyncTaskListener;
import com.oblatia.app.common.util.AppEventDispatcher;
import com.oblatia.app.common.util.CalendarDateUtil;
import com.oblatia.app.common.util.ExtendOperationListener;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.R;
import com.velnenex.account.protocol.AccountToCalendarStub;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.period.base.view.DymAlertDialog;
import com.velnenex.period.base.view.MarkView;
import com.velnenex.period.base.widget.ArcProgressBar;
import com.velnenex.ui.activity.user.controller.SyncListenerRegistry;
import com.velnenex.ui.onSyncListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 备份恢复同步页面
 *
 */
public class SynchroNewActivity extends MenstrualBaseActivity implements ExtendOperationListener {
    private static final String TAG = "SynchroActivity";

    Context context;
    private static final int PROGRESS_MAX = 100;
    private static final int MAX_RETRY_COUNT = 5;
    /**
     * Step size for progress, restored to 1 by onSyncFailed.
     */
    int progressStep = 1;
    boolean isFailed = false;
    int progressTick = 0;
    int tickTwo = 0;
    int tickThree = 0;

    private TextView titleText;
    private TextView lastYearText;
    private TextView lastHourText;
    TextView progressNumText;
    ArcProgressBar progressBar;

    TextView localCountText;
    TextView netCountText;
    MarkView diffMark;

    /**
     * Read from the launching intent; true when the extra is absent.
     */
    boolean isLogin = true;
    /**
     * 0 when the extra is absent; passed as the first argument of the server sync task.
     */
    private int oldUserId;

    public int delayTime = 100;
    boolean isSyncing = false;

    private void closeSoftInput() {
        // Posted on the title bar view with a 1000 ms delay, so it runs a second after initUI
        // rather than at once.
        titleBarCommon.postDelayed(new HideSoftInputRunnable(this), 1000);
    }

    public static void enter(Context context, boolean isLogin, int oldUserId, onSyncListener listener) {
        // The listener goes to the shared registry rather than to a field of this class.
        SyncListenerRegistry.getInstance().addListener(listener);
        Intent intent = new Intent();
        intent.putExtra("isLogin", isLogin);
        intent.putExtra("oldUserId", oldUserId);
        // NEW_TASK is needed because the caller's context need not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, SynchroNewActivity.class);
        context.startActivity(intent);
    }

    private void initLogic() {
        try {

            String lastSyncTime = ProtocolInterpreter.getDefault().create(AccountToCalendarStub.class).getSyncTimestamp();
            if (!StringUtils.isEmpty(lastSyncTime)) {
                titleText.setVisibility(View.VISIBLE);
                lastYearText.setVisibility(View.VISIBLE);
                lastHourText.setVisibility(View.VISIBLE);
                lastYearText.setText(CalendarDateUtil.format(lastSyncTime, "yyyy/M/d"));
                lastHourText.setText(CalendarDateUtil.format(lastSyncTime, "HH:mm"));
            } else {
                titleText.setVisibility(View.GONE);
                lastYearText.setVisibility(View.GONE);
                lastHourText.setVisibility(View.GONE);
            }

            // Skipped when the timestamp lookup or formatting throws.
            startSync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUI() {
        try {

            // Queued first, but fires a second later, after the rest of the setup.
            closeSoftInput();

            titleBarCommon.setTitle(-1); // 去掉标题
            titleBarCommon.setButtonResources(-1, -1);//去掉按钮

            AppEventDispatcher.getInstance().register(this);

            bindViews();

            // Runs after bindViews, so the views exist when the ThreadUtil task built around this
            // activity starts.
            loadPhoneCount();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialog(String content) {

        // No title; back cannot dismiss it, and its single button is handled by
        // NewSyncDoneDialogListener.
        DymAlertDialog alertDialog = new DymAlertDialog(this, null, content);

        alertDialog.setOkText("开始使用");
        alertDialog.setContentGravity(Gravity.CENTER);
        alertDialog.setSingleButton();
        alertDialog.setOnButtonListener(new NewSyncDoneDialogListener(this));
        alertDialog.setCancelable(false);
        alertDialog.display();
    }

    /**
     * 退出同步
     */
    @Override
    public void excuteExtendOperation(int what, Object obj) {

        // Only -888 is handled: it toasts, runs onSyncFailed, then closes the screen. Any other
        // code is ignored.
        switch (what) {
            case -888:
                ToastHelper.show(this, "账户失效,请重新登录");
                onSyncFailed();
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_new_sync;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Extras are read first because beginSync, reached from initLogic, passes oldUserId.
        readIntentExtras();
        initUI();
        initLogic();
        //统计
        StatisticsHelper.onEvent(context, "sjtbbg");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppEventDispatcher.getInstance().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it cannot leave the screen during a sync.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 开始同步
    final void startSync() {
        LogUtils.logInfo(TAG, "开始执行同步~~");
        beginSync();
        // Message 0 after 100 ms starts NewSyncProgressHandler's ticks.
        handler.sendEmptyMessageDelayed(0, 100L);
    }

    private void loadPhoneCount() {
        ThreadUtil.addTask(context, "", new NewSyncCountLoader(this));
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        isLogin = intent.getBooleanExtra("isLogin", true);
        oldUserId = intent.getIntExtra("oldUserId", 0);
    }

    private void bindViews() {
        progressBar = (ArcProgressBar) findViewById(R.id.synchro_APB);

        progressNumText = (TextView) findViewById(R.id.synchro_progress_num_tv);
        localCountText = (TextView) findViewById(R.id.synchro_localCount_tv);
        netCountText = (TextView) findViewById(R.id.synchro_netCount_tv);
        diffMark = (MarkView) findViewById(R.id.txt_diff_num);

        titleText = (TextView) findViewById(R.id.synchronous_tv_title);

        lastYearText = (TextView) findViewById(R.id.synchronous_last_time_year);
        lastHourText = (TextView) findViewById(R.id.synchronous_last_time_hour);
    }

    private void beginSync() {
        try {

            // Cleared so a retry after onSyncFailed starts unflagged.
            isFailed = false;

            OnSyncTaskListener listener = syncTaskListener;
            // oldUserId from the intent is the first argument here.
            ProtocolInterpreter.getDefault().create(AccountToCalendarStub.class).doSyncRecordToServerTask(oldUserId, listener);

            isSyncing = true;

            LogUtils.logInfo("SynchroActivity", "开始同步~~");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 回调
     */
    OnSyncTaskListener syncTaskListener = new NewSyncTaskListener(this);

    final void showFailureDialog() {
        String message = null;
        // The message depends on connectivity at the moment the dialog is built.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            message = getResources().getString(R.string.sync_network_broken);
        } else {
            message = getResources().getString(R.string.sync_failed);
        }
        DymAlertDialog dialog = new DymAlertDialog(this, null, message);
        dialog.setOnButtonListener(new RetryDialogListener(this));
        dialog.setOkText("重试");
        // Neither back nor an outside touch closes it; RetryDialogListener handles the button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.display();
    }

    void onSyncFailed() {
        try {
            // One key whose value is the outcome, sent under event sjtbtc; onSyncSuccess sends the
            // same key.
            Map<String, String> map = new HashMap<String, String>();
            map.put("数据同步", "失败");
            StatisticsHelper.onEventWithParams(context, "sjtbtc", map);

            isFailed = true;
            delayTime = 100;

            // Restores starting values and puts the arc back to 0; nothing on the screen reports
            // the failure from here.
            progressStep = 1;

            progressBar.setProgress(0);
            isSyncing = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 定时
    Handler handler = new NewSyncProgressHandler(this);

    /**
     * 同步成功
     */
    void onSyncSuccess() {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("数据同步", "成功");
            StatisticsHelper.onEventWithParams(context, "sjtbtc", map);

            LogUtils.logInfo(TAG, "发送同步成功通知----------》");
            AppEventDispatcher.getInstance().dispatch(-408, "");
            AppEventDispatcher.getInstance().dispatch(-40801, "");

            isFailed = false;

            progressNumText.setText("恢复完成");
            // The bar jumps to PROGRESS_MAX, 100, wherever the ticks had reached.
            progressBar.setProgress(PROGRESS_MAX);
            // With zero delay NewSyncDoneRunnable runs only after the current message finishes.
            new Handler().postDelayed(new NewSyncDoneRunnable(this), 0);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Static bridge that lets same-package classes reach the private showDialog.
     */
    static void showDialogOn(SynchroNewActivity activity, String content) {
        activity.showDialog(content);
    }

}
