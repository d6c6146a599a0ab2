/*
 * Runs a backup or restore sync screen with a spinning icon, a progress bar and a press-animated
 * button for retrying. enter stores the restore flag, sync mode and listener in static fields
 * before launching, and onCreate binds views, shows the last sync time and starts the sync through
 * the AccountToCalendarStub protocol. Results arrive through a SyncRecordListener and timed ticks
 * through a SyncProgressHandler, both built around this activity; onSyncSuccess and onSyncFailed
 * update the shared counters, flags and views, which are package-private so those helpers can
 * reach them. The back key is swallowed for the whole screen, and app event -888 ends it.
 */
package com.velnenex.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.oblatia.app.common.util.AppEventDispatcher;
import com.oblatia.app.common.util.CalendarDateUtil;
import com.oblatia.app.common.util.ExtendOperationListener;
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
import com.velnenex.ui.onSyncListener;
import com.velnenex.ui.widget.StateFrameLayout;
import com.velnenex.ui.widget.StateListAnimation;

/**
 * 备份恢复同步页面
 *
 */
public class SynchroActivity extends MenstrualBaseActivity implements ExtendOperationListener {
    private static final String TAG = "SynchroActivity";
    /**
     * Static; set by enter and set back to null in onDestroy.
     */
    static onSyncListener syncListener;
    static boolean isRestore = true;// true 为恢复，false 为备份
    Context context;
    /**
     * Public, so the progress handler can read or change it; onSyncFailed puts it back to 100.
     */
    public int delayTime = 100;
    boolean isSyncing = false;
    private static int syncMode;

    private final static int MAX_PROGRESS = 100;
    private final static int RETRY_COUNT = 5;
    /**
     * progressCount and maxStep start at 0 and 1, and onSyncFailed restores exactly those values
     * before a retry.
     */
    int progressCount = 0;
    int maxStep = 1;
    boolean isFailed = false;
    boolean isDone = false;
    int tickOne = 0;
    int tickTwo = 0;
    int tickThree = 0;
    StateFrameLayout syncBackground;
    ImageView syncIcon;
    TextView syncText;
    TextView progressText;
    TextView stateText;
    TextView netCountText;
    TextView phoneCountText;
    SeekBar progressBar;
    LinearLayout maskLayout;
    private TextView titleText;
    private TextView lastYearText;
    private TextView lastHourText;
    boolean isFirstRun = true;

    boolean isCancelled = false;

    private int animDuration = 1500;

    private void initLogic() {
        try {

            // The timestamp is formatted twice, as a date with unpadded month and day and as a
            // 24-hour time.
            String lastSyncTime = ProtocolInterpreter.getDefault().create(AccountToCalendarStub.class).getSyncTimestamp();
            if (!StringUtils.isEmpty(lastSyncTime)) {
                titleText.setVisibility(View.VISIBLE);
                lastYearText.setText(CalendarDateUtil.format(lastSyncTime, "yyyy/M/d"));
                lastHourText.setText(CalendarDateUtil.format(lastSyncTime, "HH:mm"));
            } else {
                titleText.setVisibility(View.GONE);
                lastYearText.setVisibility(View.GONE);
                lastHourText.setVisibility(View.GONE);
            }

            // Reached only when the lookup and formatting do not throw; an exception above also
            // skips starting the sync.
            startSync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUI() {
        try {

            titleBarCommon.setTitle(-1); // 去掉标题
            titleBarCommon.setButtonResources(-1, -1);//去掉按钮

            // Registration makes excuteExtendOperation receive dispatched events; onDestroy undoes
            // it.
            AppEventDispatcher.getInstance().register(this);
            titleText = (TextView) findViewById(R.id.synchronous_tv_title);
            phoneCountText = (TextView) findViewById(R.id.tvPhoneCount);
            netCountText = (TextView) findViewById(R.id.tvNetCountss);

            // Starts a background task before the remaining views are bound; SyncCountLoader
            // receives this activity and the application context.
            loadSyncCount();

            maskLayout = (LinearLayout) findViewById(R.id.linearMengban);
            maskLayout.setVisibility(View.GONE);


            progressText = (TextView) findViewById(R.id.synchronous_tv_progress);
            progressText.setText("");

            stateText = (TextView) findViewById(R.id.synchronous_tv_state);
            stateText.setText("");

            titleText.setText("最近一次备份时间");
            // Hidden until initLogic finds a last sync timestamp.
            titleText.setVisibility(View.GONE);

            progressBar = (SeekBar) findViewById(R.id.seekBar);
            // Max is 100 * 180 / 100 = 180 steps; onSyncSuccess sets 160 of them.
            progressBar.setMax(MAX_PROGRESS * 180 / 100);
            progressBar.setProgress(0);

            initPressAnimation();
            // Bound last, yet still before initLogic writes the timestamp into them.
            lastYearText = (TextView) findViewById(R.id.synchronous_last_time_year);
            lastHourText = (TextView) findViewById(R.id.synchronous_last_time_hour);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialog(String content) {

        DymAlertDialog alertDialog = new DymAlertDialog(this, "太棒了", content);

        alertDialog.setOkText("开始使用");
        alertDialog.setContentGravity(Gravity.CENTER);
        alertDialog.setSingleButton();
        alertDialog.setOnButtonListener(new SyncDoneDialogListener(this));
        // Back cannot dismiss the dialog; its single button is handled by SyncDoneDialogListener.
        alertDialog.setCancelable(false);
        alertDialog.display();
    }

    /**
     * 退出同步
     */
    @Override
    public void excuteExtendOperation(int what, Object obj) {

        // Only -888 is handled: it toasts, resets the screen through onSyncFailed, then closes it.
        // Any other code is ignored.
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
        return R.layout.layout_sync;
    }

    public static void enter(Context context, boolean isRestore, int syncMode, onSyncListener listener) {
        syncListener = listener;
        SynchroActivity.isRestore = isRestore;
        SynchroActivity.syncMode = syncMode;
        Intent intent = new Intent();
        // NEW_TASK is needed because the caller's context need not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, SynchroActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initUI();
        // initUI binds the views that initLogic then fills and uses when starting the sync.
        initLogic();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        syncListener = null;
        AppEventDispatcher.getInstance().unregister(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so it cannot leave the screen during a sync.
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
        // Message 0 after 100 ms starts the handler's ticks; beginSync has already launched the
        // server task.
        handler.sendEmptyMessageDelayed(0, 100L);
    }

    private RotateAnimation createRotateAnimation() {
        RotateAnimation rotateAnim = new RotateAnimation(0.0f, 360.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // One full 360-degree turn about the centre every 1500 ms, repeated without end at
        // constant speed.
        rotateAnim.setDuration(animDuration);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setRepeatMode(Animation.INFINITE);
        rotateAnim.setInterpolator(new LinearInterpolator());
        return rotateAnim;
    }


    private void loadSyncCount() {
        final Context applicationContext = getApplicationContext();
        // Runs as a ThreadUtil task with an empty name; the loader is built from this activity and
        // the application context.
        ThreadUtil.addTask(applicationContext, "", new SyncCountLoader(this, applicationContext));
    }

    private void initPressAnimation() {
        syncBackground = (StateFrameLayout) this.findViewById(R.id.synchronous_iv_sync_bg);
        syncBackground.setClickable(true);
        syncBackground.setVisibility(View.VISIBLE);
        syncIcon = (ImageView) findViewById(R.id.synchronous_iv_sync);
        syncText = (TextView) findViewById(R.id.synchronous_tv_sync);
        StateListAnimation stateListAnimator = new StateListAnimation();
        // The release animation grows from 0.9 back to full size about the centre in 30 ms;
        // fillAfter keeps the final scale.
        Animation scaleAnimationRelease = new ScaleAnimation(0.9f, 1f, 0.9f,
                1f, Animation.RELATIVE_TO_SELF, (float) 0.5,
                Animation.RELATIVE_TO_SELF, (float) 0.5);
        scaleAnimationRelease.setDuration(30);
        scaleAnimationRelease.setFillAfter(true);
        scaleAnimationRelease.setInterpolator(new LinearInterpolator());
        SyncButtonReleaseListener listener = new SyncButtonReleaseListener(this);
        // The press animation shrinks to 90% in 30 ms and holds it, so press then release forms
        // one short bounce.
        Animation scaleAnimationPressed = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, (float) 0.5,
                Animation.RELATIVE_TO_SELF, (float) 0.5);
        scaleAnimationPressed.setDuration(30);
        scaleAnimationPressed.setInterpolator(new LinearInterpolator());
        scaleAnimationPressed.setFillAfter(true);


        stateListAnimator.addState(new int[]{android.R.attr.state_pressed},
                scaleAnimationPressed, null);
        // A negated attribute matches the not-pressed state; only the release animation carries
        // the listener, so it is tied to the finger lifting, not to the press.
        stateListAnimator.addState(new int[]{-android.R.attr.state_pressed},
                scaleAnimationRelease, listener);
        syncBackground.setStateListAnimator(stateListAnimator);
    }

    private void beginSync() {
        try {

            // Clears the flag onSyncFailed set, so a retry starts uncancelled.
            isCancelled = false;
            maskLayout.setVisibility(View.GONE);
            progressText.setTextColor(getResources().getColor(R.color.white_a));
            stateText.setTextColor(getResources().getColor(R.color.white_a));
            SyncRecordListener listener = new SyncRecordListener(this);

            // syncMode is the value stored by enter; the listener is built around this activity.
            ProtocolInterpreter.getDefault().create(AccountToCalendarStub.class).doSyncRecordToServerTask(syncMode, listener);


            // Set only after the call returns; an exception from it leaves the flag false and the
            // icon without rotation.
            isSyncing = true;
            LogUtils.logInfo("SynchroActivity", "开始动画~~");

            syncIcon.startAnimation(createRotateAnimation());

            // The state text follows the static isRestore flag chosen in enter.
            if (isRestore)
                stateText.setText(R.string.sync_recovery_ing);
            else
                stateText.setText(R.string.sync_backup_ing);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    void onSyncFailed() {
        try {

            // isCancelled and isFailed both become true here; beginSync clears isCancelled again
            // on retry.
            isCancelled = true;
            maskLayout.setVisibility(View.GONE);
            progressText.setTextColor(getResources().getColor(R.color.white_a));
            progressText.setText("");
            stateText.setTextColor(getResources().getColor(R.color.white_a));
            stateText.setText("恢复不小心出问题了，\n点击大按钮再试一次吧");
            // Counters return to their starting values so a retry begins from zero progress.
            delayTime = 100;

            progressCount = 0;
            maxStep = 1;

            progressBar.setProgress(0);
            isFailed = true;
            isSyncing = false;
            LogUtils.logInfo("SynchroActivity", "failed清除动画~~");
            // Stops the rotation and swaps the spinning icon for the tappable sync text.
            syncIcon.clearAnimation();
            syncBackground.setVisibility(View.VISIBLE);
            syncText.setVisibility(View.VISIBLE);
            syncIcon.setVisibility(View.GONE);
            // 提示必须连网同步
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastHelper.show(this, getResources().getString(R.string.sync_network_broken));
            } else {
                ToastHelper.show(this, getResources().getString(R.string.sync_failed));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步成功
     */
    void onSyncSuccess() {
        try {

            LogUtils.logInfo(TAG, "发送同步成功通知----------》");
            // Dispatches app events -408 and -40801 with empty payloads before the screen is
            // updated.
            AppEventDispatcher.getInstance().dispatch(-408, "");
            AppEventDispatcher.getInstance().dispatch(-40801, "");
            isCancelled = false;

            progressText.setText("100%");
            // 160 of the 180 maximum, while the text already reads 100%.
            progressBar.setProgress(160);

            // A new Handler on the calling thread's looper; with zero delay SyncDoneRunnable runs
            // only after the current message finishes.
            new Handler().postDelayed(new SyncDoneRunnable(this), 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 定时
    Handler handler = new SyncProgressHandler(this);

    /**
     * Static bridge that lets same-package classes reach the private showDialog.
     */
    static void showDialogOn(SynchroActivity activity, String content) {
        activity.showDialog(content);
    }
}
