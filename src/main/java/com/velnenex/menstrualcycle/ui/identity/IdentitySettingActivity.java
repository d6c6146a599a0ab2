/*
 * Drives a first-run settings screen where the user picks a profile mode and enters cycle,
 * birthday, due-date or baby details before the home screen opens. onCreate binds the views, reads
 * the mode from the Intent, loads any half-finished period values from per-user storage, shows the
 * privacy dialog and shows only the container for the current mode. Row taps open date or wheel
 * pickers through listener classes; their commit methods store each value at once and chain to the
 * next empty picker. The "go" button runs goNext, which validates and saves per mode, then either
 * starts the home screen or, when isLogin is false, points the user at the privacy checkbox.
 */
package com.velnenex.menstrualcycle.ui.identity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syrora.utils.ScreenUtils;
import com.library.util.DensityUtil;
import com.oblatia.app.common.event.LoginSuccessEvent;
import com.oblatia.app.common.support.UserManager;
import com.oblatia.app.common.support.UtilSaver;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.preference.PreferenceStore;
import com.oblatia.framework.storage.StaticFileStore;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.statusbar.StatusBarController;
import com.oblatia.framework.ui.widgets.wheel.WheelDialog;
import com.oblatia.framework.ui.widgets.wheel.WheelOptions;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.util.AppDataSaver;
import com.velnenex.menstrualcycle.util.TipConfig;
import com.velnenex.menstrualcycle.dialog.DayWheelDialog;
import com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub;
import com.velnenex.menstrualcycle.ui.HomeActivity;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.toast.PrivacyManager;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.period.base.view.DymAlertDialog;
import com.velnenex.ui.activity.user.controller.UserController;
import com.velnenex.ui.activity.user.controller.UserSyncManager;
import com.velnenex.ui.activity.user.login.CheckPrivacyTipsManager;
import com.velnenex.ui.activity.user.login.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IdentitySettingActivity extends MenstrualBaseActivity implements android.view.View.OnClickListener {
    public static final String KEY_MODE = "mode";
    public static final String KEY_TMP_LATEST_PERIOD = "tmp_latest_period";
    public static final String KEY_TMP_CIRCLE = "tmp_period_circle";
    public static final String KEY_TMP_DURATION = "tmp_period_duration";
    /**
     * Used both to show a chosen due date and, by the same pattern string in
     * yuchanPregnancyDueTime, to parse that label back into a time, so the two must stay in step.
     */
    static final SimpleDateFormat YMD_SIMPLE = new SimpleDateFormat("yyyy年M月d日");
    /**
     * Preference flag that requestStoragePermission sets after its first request, so storage
     * permission is asked for at most once.
     */
    public static String KEY_MENSTRUAL_HAS_LAUNCH_REQUEST_PERMISSION = "KEY_MENSTRUAL_HAS_LAUNCH_REQUEST_PERMISSION";
    private static final long CLICK_DEBOUNCE_MS = 500L;
    private static final int BABY_GENDER_BOY = 1;
    private static final int BABY_GENDER_GIRL = 2;

    int mode;                                    // 人群模式（来自Intent）
    int cycleLength;                             // 周期长度（天）
    int periodDuration;                          // 经期长度（天）

    int accountLevel;                            // 宝宝性别

    Activity mActivity;                          // 宿主Activity上下文
    /**
     * Cleared by each picker row in onClick before its dialog opens, so a second tap is ignored
     * until the flag is set back; onClick posts an EnableClickRunnable 800 ms after every click.
     */
    boolean canClick = true;
    private TextView tv_toLogin;
    boolean isLogin;
    private ScrollView scrollView;
    private LinearLayout llBottomLayout;
    private FrameLayout flPrivacy; // 勾选按钮布局
    ImageView ivCheckPrivacy; // 勾选图片
    private TextView tvCheckPrivacy; // 隐私协议文字
    Calendar latestPeriodDate = null;                    // 最近一次经期日期
    Calendar babyoutDate = null;                         // 宝宝生日日期
    /**
     * Holds the last computed start of pregnancy, which is the due date minus 280 days, as set in
     * onPregnancyDateSet.
     */
    private Calendar mCalendar;
    /**
     * Set together with yuchanDate in onPregnancyDateSet, to the same Calendar object;
     * showCalculateYuchanDialog uses it to preselect the matching last period.
     */
    Calendar dueDate;
    /**
     * -1 means no birthday has been chosen yet; showBirthdayDialog replaces each -1 with 1997, 1
     * and 1 before the picker opens.
     */
    int birthdayYear = -1;                               // 出生年
    int birthdayMonth = -1;                              // 出生月
    int birthdayDay = -1;                                // 出生日
    /**
     * 页面容器
     */
    RelativeLayout rl_period_duration;
    /**
     * Tappable rows; setListener routes each one to onClick, which chooses the picker by view id.
     */
    private RelativeLayout rl_mode_latest_period, rl_period_circle, rl_birthdy, rl_mode_baby_gender, rl_mode_babyout;
    /**
     * 预产期时间
     */
    private Calendar yuchanDate = null;
    /**
     * 预产期选择行
     */
    private RelativeLayout rl_mode_yuchan;
    /**
     * Only one of these three containers is visible at a time; refreshModeViews chooses it from
     * mode.
     */
    private LinearLayout ll_mode_normal_and_prepare, ll_mode_mother, ll_mode_pregnancy;
    private TextView tv_go, tv_calc_yuchan, tv_mode_yuchan_content;
    TextView tv_latest_period_content, tv_period_duration_content, tv_period_circle_content, tv_birthday_content;
    TextView tv_mode_baby_gender_content, tv_mode_babyout_content;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a non-Activity context; the type
     * becomes the mode read back by getIntentData.
     */
    public static void enterActivity(Context context, int type) {
        Intent intent = new Intent();
        intent.setClass(context, IdentitySettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_MODE, type);
        context.startActivity(intent);
    }

    /**
     * 依次弹出尚未填写的经期、周期、生日选择框
     */
    final void showNextEmptyDialog() {
        // Picks the first unset value in the fixed order duration, cycle, birthday, and opens at
        // most one picker per call.
        if (periodDuration == -1) {
            showDurationDialog();
        } else if (cycleLength == -1) {
            showCircleDialog();
        } else if (birthdayYear == -1) {
            showBirthdayDialog();
        }
    }

    private void getIntentData() {
        // With no mode extra, the screen falls back to the normal mode reported by the router
        // stub.
        mode = getIntent().getIntExtra(KEY_MODE, ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue_NORMAL());
    }

    private void initData() {
        // Only the normal and pregnancy-prepare modes reload earlier values; the -1 "not chosen"
        // markers come from the store defaults in getPeriodTime and getPeriodLength.
        if (isNormalGroup()) {
            // A stored time of 0 means no latest period was saved, so the field stays null and the
            // label shows the unselected text.
            latestPeriodDate = getLatestPeriodTime() == 0 ? null : toCalendar(getLatestPeriodTime());
            cycleLength = getPeriodTime();
            periodDuration = getPeriodLength();
        }
        // 0x02 is the value setBabyInfo maps to wheel position 0, so the gender wheel opens on its
        // first item.
        accountLevel = 0x02;
    }

    private void initLogic() {
        getIntentData();
        initData();
        // The title-bar back icon is hidden for signed-in users; initView already hides the icon
        // from getTitleBar.
        if (UserController.getInstance().isLogin()) {
            titleBarCommon.getIvLeft().setVisibility(View.GONE);
        }
        PrivacyManager privacy = new PrivacyManager();
        // The dialog result goes to PrivacyResultListener, which receives this activity.
        privacy.showPrivacyDialog(this, new PrivacyResultListener(this), PrivacyManager.modeRetry);
    }

    private void initView() {
        // findViewById calls below need the layout from getLayoutId to be set already by the base
        // class before onCreate reaches initView.
        getTitleBar().getIvLeft().setVisibility(View.GONE);
        ll_mode_normal_and_prepare = (LinearLayout) findViewById(R.id.ll_mode_normal_and_prepare);
        ll_mode_pregnancy = (LinearLayout) findViewById(R.id.ll_mode_pregnancy);
        ll_mode_mother = (LinearLayout) findViewById(R.id.ll_mode_mother);

        rl_period_duration = (RelativeLayout) findViewById(R.id.rl_mode_period_duration);
        rl_period_circle = (RelativeLayout) findViewById(R.id.rl_mode_period_circle);
        rl_mode_latest_period = (RelativeLayout) findViewById(R.id.rl_mode_latest_period);
        rl_mode_yuchan = (RelativeLayout) findViewById(R.id.rl_mode_yuchan);
        rl_mode_baby_gender = (RelativeLayout) findViewById(R.id.rl_mode_baby_gender);
        rl_mode_babyout = (RelativeLayout) findViewById(R.id.rl_mode_babyout);

        rl_birthdy = (RelativeLayout) findViewById(R.id.rl_birthday);

        tv_period_duration_content = (TextView) findViewById(R.id.tv_period_duration_content);
        tv_period_circle_content = (TextView) findViewById(R.id.tv_period_circle_content);
        tv_latest_period_content = (TextView) findViewById(R.id.tv_mode_latest_period_content);
        tv_calc_yuchan = (TextView) findViewById(R.id.tv_calc_yuchan);
        tv_mode_yuchan_content = (TextView) findViewById(R.id.tv_mode_yuchan_content);
        tv_mode_baby_gender_content = (TextView) findViewById(R.id.tv_mode_baby_gender_content);
        tv_mode_babyout_content = (TextView) findViewById(R.id.tv_mode_babyout_content);
        tv_birthday_content = (TextView) findViewById(R.id.tv_birthday_content);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        llBottomLayout = (LinearLayout) findViewById(R.id.llBottomLayout);
        tv_go = (TextView) findViewById(R.id.tv_go);
        tv_toLogin = (TextView) findViewById(R.id.txt_identity_tologin);
        flPrivacy = (FrameLayout) findViewById(R.id.flPrivacy);
        ivCheckPrivacy = (ImageView) findViewById(R.id.ivCheckPrivacy);
        tvCheckPrivacy = (TextView) findViewById(R.id.tvCheckPrivacy);
    }

    private void setListener() {
        rl_period_duration.setOnClickListener(this);
        rl_period_circle.setOnClickListener(this);
        rl_mode_latest_period.setOnClickListener(this);
        rl_birthdy.setOnClickListener(this);
        rl_mode_yuchan.setOnClickListener(this);
        rl_mode_baby_gender.setOnClickListener(this);
        rl_mode_babyout.setOnClickListener(this);

        tv_go.setOnClickListener(this);
        tv_calc_yuchan.setOnClickListener(this);

        tv_toLogin.setOnClickListener(this);

        // The left title button gets its own listener instead of onClick, so it is not covered by
        // the canClick guard.
        titleBarCommon.setLeftButtonListener(new TitleLeftClickListener(this));

        setupPrivacyText();
        // View.setOnScrollChangeListener exists only from API 23, so older devices get no scroll
        // callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new ScrollChangeListener(this));
        }
    }

    private void initTitleBar() {
        titleBarCommon.setTitle("经期设置");
        // Reads mActivity, so onCreate must assign it before calling initTitleBar.
        titleBarCommon.setTitleColor(ContextCompat.getColor(mActivity, R.color.mc_FF484848));
        titleBarCommon.setTitleBarBackgroundColor(ContextCompat.getColor(mActivity, R.color.mc_FFFAFAFA));
        titleBarCommon.getViewBottomLine().setVisibility(View.GONE);
    }

    /**
     * 根据 mode 显示对应内容容器
     */
    private void refreshModeViews() {
        // A mode that matches none of the four values leaves all three containers with the
        // visibility set in the layout.
        if (mode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue_NORMAL()
                || mode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue_PREGNANCY_PREPARE()) {
            ll_mode_normal_and_prepare.setVisibility(View.VISIBLE);
            ll_mode_pregnancy.setVisibility(View.GONE);
            ll_mode_mother.setVisibility(View.GONE);
        } else if (mode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue_PREGNANCY_BABY()) {
            ll_mode_normal_and_prepare.setVisibility(View.GONE);
            ll_mode_pregnancy.setVisibility(View.VISIBLE);
            ll_mode_mother.setVisibility(View.GONE);
        } else if (mode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue_MOTHIER()) {
            ll_mode_normal_and_prepare.setVisibility(View.GONE);
            ll_mode_pregnancy.setVisibility(View.GONE);
            ll_mode_mother.setVisibility(View.VISIBLE);
        }
        // Labels use -1 and null as the "unselected" markers; for example a stored cycle of 28
        // shows as "28天".
        tv_latest_period_content.setText(latestPeriodDate != null ? ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).convertLongToFormat(latestPeriodDate.getTimeInMillis(), "yyyy年MM月dd日") : getString(R.string.unselect));
        tv_period_duration_content.setText(periodDuration != -1 ? periodDuration + "天" : getString(R.string.unselect));
        tv_period_circle_content.setText(cycleLength != -1 ? cycleLength + "天" : getString(R.string.unselect));
    }

    private long getLatestPeriodTime() {
        long date;
        Calendar calendar = Calendar.getInstance();

        // A uid of 0 or below selects the shared "default" preference file, so a signed-out user's
        // values are kept apart from each signed-in user's.
        int uid = UserManager.getInstance().getUserId(this);

        SharedPreferences preferences = StaticFileStore.getPreferences(uid > 0 ? uid + "" : "default");
        // The key is checked in that preference file first; only when it exists is the stored
        // value read, so a missing key gives 0 and not the current-time default.
        if (preferences.contains(KEY_TMP_LATEST_PERIOD)) {
            date = StaticFileStore.getLongNoGroup(KEY_TMP_LATEST_PERIOD, calendar.getTimeInMillis());
        } else {
            date = 0;
        }
        return date;
    }

    void saveLatestPeriodTime(long time) {
        StaticFileStore.putLongNoGroup(KEY_TMP_LATEST_PERIOD, time);
    }

    private int getPeriodTime() {
        // -1 returned when nothing was stored marks the cycle length as not chosen.
        return StaticFileStore.getIntNoGroup(KEY_TMP_CIRCLE, -1);
    }

    private void saveCurPeriodTime(int time) {
        StaticFileStore.putIntNoGroup(KEY_TMP_CIRCLE, time);
    }

    private int getPeriodLength() {
        // -1 returned when nothing was stored marks the period length as not chosen.
        return StaticFileStore.getIntNoGroup(KEY_TMP_DURATION, -1);
    }

    final void reportStartMenstrual() {
        // Statistics are sent only for signed-in users, and only the normal and pregnancy-prepare
        // modes send an event.
        if (!isLogin) {
            return;
        }
        if (mode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue_NORMAL() || mode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue_PREGNANCY_PREPARE()) {
            StatisticsHelper.onEvent(context, "jqsz-kssy");
        } else if (mode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue_PREGNANCY_BABY()) {
        } else if (mode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue_MOTHIER()) {
        }
    }

    private void start() {
        // Sync starts and the first-start flag is cleared before the home screen opens; finish
        // removes this screen from the back stack.
        UserSyncManager.getInstance().startSync();
        TipConfig.clearAppFirstStart();

        HomeActivity.entryActivity();
        finish();
    }

    /**
     * 点击下一步 保存本次初始设置
     */
    final void goNext() {
        try {
            // The mode checks below set the identify model only after that mode's checks pass, so
            // a failed check leaves the stored mode unchanged.
            AppDataSaver dataManager = AppDataSaver.getInstance(this);
            UtilSaver preferenceController = UserManager.getInstance();
            if (mode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue_NORMAL()
                    || mode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue_PREGNANCY_PREPARE()) {
                // checkPeriodData shows its own message on failure and also saves the birthday
                // and, for signed-in users, the period data on success.
                if (!checkPeriodData()) {
                    return;
                }
                ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).setIdentifyModelValue(mode);
            } else if (mode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue_MOTHIER()) {

                // An empty label means the user has not picked a gender yet; the toast names the
                // missing value and nothing is saved.
                if (tv_mode_baby_gender_content.getText().toString().equals("")) {
                    ToastHelper.showToast(AppContextProvider.getContext(), R.string.config_baby_gender_zero);
                    return;
                } else if (babyoutDate == null || tv_mode_babyout_content.getText().toString().equals("")) {
                    ToastHelper.showToast(AppContextProvider.getContext(), R.string.config_babyout_zero);
                    return;
                }
                dataManager.setBabyoutDate(babyoutDate);
                dataManager.setAccountLevel(accountLevel);

                ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).setIdentifyModelValue(mode);
            } else if (mode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue_PREGNANCY_BABY()) {
                if (yuchanDate == null || tv_mode_yuchan_content.getText().toString().equals("")) {
                    ToastHelper.showToast(AppContextProvider.getContext(), R.string.config_yuchan_zero);
                    return;
                }
                // Pregnancy mode does not ask for period values, so fixed 5-day periods and 28-day
                // cycles are stored instead.
                periodDuration = 5;
                cycleLength = 28;
                dataManager.setAccountIndex(periodDuration);
                dataManager.setAccountCount(cycleLength);

                // The clone keeps yuchanDate unchanged; for a due date 300 days from today, c
                // becomes 20 days from today, which is stored as the last period and as the
                // pregnancy start.
                Calendar c = (Calendar) yuchanDate.clone();
                c.add(Calendar.DAY_OF_YEAR, -280);
                addMenstrual(c);

                ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).setIdentifyModelValue(ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue_PREGNANCY_BABY());
                ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).openPregnancy(c, yuchanDate);
                preferenceController.setPregnancyStartTime(AppContextProvider.getContext(), c);
                // 保存预产期
                preferenceController.setPregnancyYuchanTimeCalendar(this, yuchanDate);
            }

            // Signed-out users have their values saved above but do not reach start; the tips
            // point them at the privacy checkbox instead.
            if (!isLogin) {
                showCheckPrivacyTipsView();
                return;
            }
            start();
        } catch (Exception e) {
            e.printStackTrace();
            if (!isLogin) {
                showCheckPrivacyTipsView();
                return;
            }
            ToastHelper.showToast(AppContextProvider.getContext(), "设置保存失败，请重试");
        }
    }

    private Calendar toCalendar(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c;
    }

    /**
     * 选择宝宝生日
     */
    final void showBabyoutDialog() {
        Calendar c = Calendar.getInstance();//当前选择的时间
        // c is babyoutDate itself, not a copy, but it is only read here; MONTH is zero-based in
        // Calendar, so one is added for the dialog.
        if (babyoutDate != null) {
            c = babyoutDate;
        }
        ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).showDateDialog(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), R.string.baby_birthday, false, 1997, 1, 1, new BabyoutDateListener(this));
    }

    private WheelDialog wheeldlg;

    private void setBabyInfo() {
        WheelOptions wheelOptions = new WheelOptions();
        wheelOptions.setTitle(getString(R.string.baby_gender));

        // Items come from genderArry, so wheel position 0 is the first entry there.
        wheelOptions.setItems(genderArry);
        if (accountLevel == 0x02) {
            wheelOptions.setSelectedPosition(0);
        } else {
            wheelOptions.setSelectedPosition(1);
        }
        // A dialog still showing from an earlier tap is dismissed before the reference is
        // replaced, so only one gender wheel is on screen.
        if (wheeldlg != null && wheeldlg.isShowing()) {
            wheeldlg.dismiss();
        }
        wheeldlg = new WheelDialog(IdentitySettingActivity.this, wheelOptions);
        wheeldlg.setOnWheelListener(new BabyGenderListener(this));
        wheeldlg.show();
    }

    private void yuchanPregnancyDueTime() {
        //选择预产期
        Calendar min = Calendar.getInstance();
        // A due date can be chosen from 13 days before today to 280 days after today.
        min.add(Calendar.DAY_OF_YEAR, -13);// 预产期的可选范围

        Calendar max = Calendar.getInstance();
        max.add(Calendar.DAY_OF_YEAR, 280);

        Calendar selectedMoment = Calendar.getInstance();
        // With the label still unselected, the picker opens 30 days from today; otherwise the
        // label text is parsed with the same pattern YMD_SIMPLE used to write it.
        if (tv_mode_yuchan_content.getText().toString().equals("未选择")) {
            selectedMoment.add(Calendar.DAY_OF_YEAR, 30);
        } else {
            selectedMoment.setTimeInMillis(ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).convertFormatToLong(tv_mode_yuchan_content.getText().toString(), "yyyy年M月d日"));
        }

        ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).showHomeDateDialogStateNorMal(this, "选择预产期", min, max, selectedMoment, new YuchanDateListener(this));

    }

    /**
     * Order matters: setBabyInfo maps accountLevel 0x02 to index 0 and any other value to index 1.
     */
    final String[] genderArry = new String[]{"小公主", "小王子"};

    /**
     * Each mode has its own required fields, and a mode outside the four listed always passes.
     */
    final boolean canCommit() { //经期和周期不能为空
        if (mode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue_NORMAL()
                || mode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue_PREGNANCY_PREPARE()) {
            return latestPeriodDate != null && !tv_latest_period_content.getText().toString().equals("")
                    && !isDurationOrCircleEmpty();
        } else if (mode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue_MOTHIER()) {
            return latestPeriodDate != null && !tv_latest_period_content.getText().toString().equals("")
                    && !isDurationOrCircleEmpty() && babyoutDate != null && !tv_mode_babyout_content.getText().toString().equals("");
        } else if (mode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue_PREGNANCY_BABY()) {
            return yuchanDate != null && !tv_mode_yuchan_content.getText().toString().equals("");
        }
        return true;
    }

    /**
     * 隐私协议文字
     */
    private void setupPrivacyText() {
        flPrivacy.setOnClickListener(new PrivacyCheckClickListener(this));
        // The spans below wrap each title together with its book-title brackets on both sides.
        String source = "我已阅读并同意《用户服务协议》和《隐私政策》";
        String msg1 = "用户服务协议";
        String msg2 = "隐私政策";
        int startIndex1 = source.indexOf(msg1);
        int startIndex2 = source.indexOf(msg2);
        // Moving one position back includes the opening bracket; the span length adds 2 for both
        // brackets. With this source, the first span covers indices 7 to 14 and the second covers
        // 16 to 21, which ends at the string's last character.
        startIndex1--;
        startIndex2--;
        SpannableStringBuilder ss = new SpannableStringBuilder(source);
        // A bad range would make setSpan throw; the catch still lets the text be set without
        // links.
        try {
            if (startIndex1 != -1) {
                ss.setSpan(new UserAgreementClickSpan(this), startIndex1, startIndex1 + msg1.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (startIndex2 != -1) {
                ss.setSpan(new PrivacyPolicyClickSpan(this), startIndex2, startIndex2 + msg2.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without LinkMovementMethod the clickable spans would not receive taps.
        tvCheckPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        tvCheckPrivacy.setText(ss);
    }

    private boolean isNormalGroup() {
        return mode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue_NORMAL() || mode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue_PREGNANCY_PREPARE();
    }

    /**
     * 首次进入时申请存储权限，只申请一次
     */
    @TargetApi(16)
    void requestStoragePermission() {
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        // Once the flag is true, the request is skipped on every later call.
        if (PreferenceStore.getBoolean(context, KEY_MENSTRUAL_HAS_LAUNCH_REQUEST_PERMISSION, false)) {
            return;
        }
        requestPermissions(this, permissions, null);
        // The flag is written right after the request is made, whatever the user answers.
        PreferenceStore.putBoolean(context, KEY_MENSTRUAL_HAS_LAUNCH_REQUEST_PERMISSION, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first because initTitleBar and the status bar calls below read mActivity.
        mActivity = this;
        StatusBarController.getInstance().setLightMode(mActivity, true);
        StatusBarController.getInstance().setStatusBarColor(mActivity, ContextCompat.getColor(mActivity, R.color.mc_FFFAFAFA));

        // The order matters: views must exist before initLogic loads data, refreshModeViews needs
        // mode and the loaded values to fill the labels, and setListener binds to the views found
        // here.
        initView();
        initLogic();
        initTitleBar();
        refreshModeViews();
        setListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identitiy_setting;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Only the picker rows check and clear canClick; the go, due-date calculation and login
        // actions run on every tap.
        if (vId == R.id.rl_mode_latest_period) {
            if (canClick) {
                canClick = false;
                showLatestPeriodDialog();
                Map<String, String> yunAnalysisData = new HashMap<>();
                yunAnalysisData.put("项目", "最后一次月经");
                StatisticsHelper.onEventWithParams(context, "jqsz-xm", yunAnalysisData);
            }
        } else if (vId == R.id.rl_mode_period_circle) {
            if (canClick) {
                canClick = false;
                showCircleDialog();
            }
        } else if (vId == R.id.rl_mode_period_duration) {
            if (canClick) {
                canClick = false;
                showDurationDialog();
            }
        } else if (vId == R.id.rl_birthday) {
            if (canClick) {
                canClick = false;
                showBirthdayDialog();
            }
        } else if (vId == R.id.rl_mode_yuchan) {   //预产期
            if (canClick) {
                canClick = false;
                yuchanPregnancyDueTime();
            }
        } else if (vId == R.id.rl_mode_babyout) {   //选择宝宝生日
            if (canClick) {
                canClick = false;
                showBabyoutDialog();
            }
        } else if (vId == R.id.rl_mode_baby_gender) {
            if (canClick) {
                canClick = false;
                setBabyInfo();
            }
        } else if (vId == R.id.tv_go) {
            // reportStartMenstrual runs after goNext even when validation failed, but it sends
            // nothing unless isLogin is true.
            goNext();
            reportStartMenstrual();
        } else if (vId == R.id.tv_calc_yuchan) {
            showCalculateYuchanDialog();
        } else if (vId == R.id.txt_identity_tologin) {   //去登录
            StatisticsHelper.onEvent(context, "kssd-zhdl");
            LoginActivity.enterActivity(this);
            // Hides any privacy tip shown earlier by showCheckPrivacyTipsView before the login
            // screen takes over.
            removeCheckPrivacyTipsView();
        }
        {
            // Posted after every click, whichever branch ran.
            Handler mHandler = new Handler();
            mHandler.postDelayed(new EnableClickRunnable(this), 800L);
        }
    }

    // 弹出末次经期选择框，用于计算预产期
    private void showCalculateYuchanDialog() {
        Calendar min = Calendar.getInstance();
        // The earliest last-period date is 293 days back, because 293 minus 280 gives the 13-day
        // lower bound of the due-date picker.
        min.add(Calendar.DAY_OF_YEAR, -293);

        Calendar max = Calendar.getInstance();

        Calendar defaultCalendar = Calendar.getInstance();
        // With a due date already chosen, the picker opens on the matching last period, 280 days
        // before it; otherwise it opens on today.
        if (!tv_mode_yuchan_content.getText().toString().equals("未选择") && dueDate != null) {
            //预产期减去280天
            defaultCalendar = (Calendar) dueDate.clone();
            defaultCalendar.add(Calendar.DAY_OF_YEAR, -280);
        }

        ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).showHomeDateDialogStateNorMal(this, "最后一次经期开始日", min, max, defaultCalendar, new CalcYuchanDateListener(this));
    }

    public boolean isBirthdayEmpty() {
        // Both the label and the year are checked, because showBirthdayDialog sets birthdayYear to
        // 1997 before the user confirms anything.
        return tv_birthday_content.getText().toString().equals("") || birthdayYear <= 0;
    }

    public boolean isDurationEmpty() {
        return periodDuration == -1 || tv_period_duration_content.getText().toString().equals("");
    }

    public boolean isCircleEmpty() {
        return tv_period_circle_content.getText().toString().equals("") || cycleLength == -1;
    }

    /**
     * True when either the period length or the cycle length is still unset, by value or by label.
     */
    public boolean isDurationOrCircleEmpty() {
        boolean isEmpty = false;
        if (isDurationEmpty() || isCircleEmpty()) {
            isEmpty = true;
        }
        return isEmpty;
    }

    /**
     * 选择最后一次经期日期（弹窗）
     */
    private void showLatestPeriodDialog() {
        Calendar c = Calendar.getInstance();
        // Preselects the saved date if there is one, else today; the month is converted from
        // Calendar's zero-based value.
        if (latestPeriodDate != null) {
            c = latestPeriodDate;
        }
        ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).showDateDialog(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), R.string.identify_title_last_period, false, new LatestPeriodDateListener(this));

    }

    /**
     * 经期长度选择弹窗
     */
    private void showDurationDialog() {
        // Each opening is logged with the item name before the wheel is shown.
        Map<String, String> yunAnalysisData = new HashMap<>();
        yunAnalysisData.put("项目", "经期长度");
        StatisticsHelper.onEventWithParams(context, "jqsz-xm", yunAnalysisData);
        // The current value, possibly -1, is passed as the start selection; the false and true
        // flags tell the two DayWheelDialog uses apart.
        DayWheelDialog dialog = new DayWheelDialog(this, periodDuration, false);
        dialog.setOkListener(new DurationSelectListener(this));
        dialog.setCancelable(true);
        dialog.setTitle(getString(R.string.identify_title_duration));
        dialog.show();
    }

    /**
     * 周期长度选择弹窗
     */
    private void showCircleDialog() {
        Map<String, String> yunAnalysisData = new HashMap<>();
        yunAnalysisData.put("项目", "周期长度");
        StatisticsHelper.onEventWithParams(context, "jqsz-xm", yunAnalysisData);
        DayWheelDialog dialog = new DayWheelDialog(this, cycleLength, true);
        dialog.setOkListener(new CircleSelectListener(this));
        dialog.setCancelable(true);
        dialog.setTitle(getString(R.string.identify_title_circle));
        dialog.show();
    }

    /**
     * 展示用户出生年月日（弹窗用）
     */
    private void showBirthdayDialog() {

        // The defaults are written into the fields, not just passed in, so after the first opening
        // birthdayYear no longer shows as -1 to showNextEmptyDialog or the commit chains.
        if (birthdayYear == -1) {
            birthdayYear = 1997;
        }
        if (birthdayMonth == -1) {
            birthdayMonth = 1;
        }
        if (birthdayDay == -1) {
            birthdayDay = 1;
        }
        ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).showDateDialog(this, birthdayYear, birthdayMonth, birthdayDay, R.string.identify_title_birthday, false, new BirthdayDateListener(this));

    }

    /**
     * 检查经期数据，通过后保存生日及经期设置
     */
    private boolean checkPeriodData() {
        // Bit flags: 1 means the period length is missing, 2 means the cycle length is missing, so
        // 3 means both are missing and gets one combined message.
        int type = 0;
        if (isDurationEmpty()) {

            type = type + 1;
        }
        if (isCircleEmpty()) {

            type = type + 2;
        }

        String errorStr = "";
        switch (type) {
            case 1:
                errorStr = "经期天数未选择，默认设定为5天，您可以在设置页进行调整";
                break;
            case 2:
                errorStr = "周期天数未选择，默认设定为30天，您可以在设置页进行调整";
                break;
            case 3:
                errorStr = "经期默认5天，周期默认30天，您可以在设置页进行调整";
                break;
            default:
                break;
        }
        // Any missing value shows the dialog and returns false, so goNext stops before saving
        // anything.
        if (type != 0) {
            showErrorDialog(errorStr);
            return false;
        } else {
            if (isBirthdayEmpty()) { //没有生日
                ToastHelper.showToast(this, "了解您的年龄可以更准确地预测经期，请输入您的出生日期哦~");
                return false;
            }
            // The latest period is required only for signed-in users, since only they have
            // addMenstrual called below.
            if (isLogin && latestPeriodDate == null) {
                ToastHelper.showToast(this, "请选择最后一次经期开始日期");
                return false;
            }
            if (birthdayYear > 0) {
                // Stored without zero padding, so 1997, 1 and 1 are saved as "1997-1-1".
                AppDataSaver.getInstance(this).setAccountText(birthdayYear + "-" + birthdayMonth + "-" + birthdayDay);  //保存用户生日
            }

            if (isLogin) {
                AppDataSaver.getInstance(this).setAccountIndex(periodDuration);  //保存用户经期长度
                AppDataSaver.getInstance(this).setAccountCount(cycleLength);  //保存用户周期长度
                addMenstrual(latestPeriodDate);//保存上次经期
            }
            return true;
        }
    }

    /**
     * The end day is inclusive: with a 5-day period, a start on day X gives an end on day X+4.
     */
    public void addMenstrual(Calendar aStartCal) {
        Calendar aStartCal2 = (Calendar) aStartCal.clone();
        aStartCal2.add(Calendar.DAY_OF_YEAR, periodDuration - 1);

        ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).addMenstrual(aStartCal, aStartCal2);

        // If today falls inside the period just added, the end flag is set to false.
        boolean isBetween = ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).todayIsBetweenCurrentMenstrual(aStartCal);

        if (isBetween) {
            ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).setIsEndSet(false);
            LogUtils.logInfoFormatted("ConfigureActivity", "设置为设定 False");
        }
    }

    /**
     * 验证失败弹窗
     *
     * @param errStr 提示文字
     */
    private void showErrorDialog(String errStr) {
        // The null argument leaves the dialog without a title; only the message text is shown.
        DymAlertDialog dialog = new DymAlertDialog(this, null, errStr);
        dialog.setOnButtonListener(new ErrorDialogListener(this));
        dialog.show();
    }

    /**
     * 提交经期天数
     *
     * @param days 经期天数
     */
    final void commitPeroidDays(int days, boolean fromSettingDurationDialog) { //经期
        // Label, field, temporary store and AppDataSaver are all updated, so the value survives
        // leaving the screen before goNext.
        tv_period_duration_content.setText(days + "天");
        periodDuration = days;
        saveCurPeriodLength(periodDuration);
        AppDataSaver.getInstance(AppContextProvider.getContext()).setAccountIndex(periodDuration);

        // The next picker is chosen in order: baby birthday in mother mode, then the cycle (only
        // when called from the duration dialog), then the birthday.
        if (mode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue_MOTHIER() && babyoutDate == null) {
            showBabyoutDialog();
        } else if (cycleLength == -1) {
            if (fromSettingDurationDialog) {
                showCircleDialog();
            }
        } else if (birthdayYear == -1) {
            showBirthdayDialog();
        } else {
            canCommit();
        }
    }

    /**
     * 提交周期天数
     *
     * @param days 周期天数
     */
    final void commitCycleDays(int days, boolean fromSettingCircleDialog) { //周期
        // Like commitPeroidDays, the value is stored at once in the temporary store and in
        // AppDataSaver.
        tv_period_circle_content.setText(days + "天");
        cycleLength = days;
        saveCurPeriodTime(cycleLength);
        AppDataSaver.getInstance(AppContextProvider.getContext()).setAccountCount(cycleLength);
        // The chain mirrors commitPeroidDays: baby birthday in mother mode, then the period length
        // only when called from the cycle dialog, then the birthday.
        if (mode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue_MOTHIER() && babyoutDate == null) {
            showBabyoutDialog();
        } else if (periodDuration == -1) {
            if (fromSettingCircleDialog) {
                showDurationDialog();
            }
        } else if (birthdayYear == -1) {
            showBirthdayDialog();
        } else {
            canCommit();
        }
    }


    private void reportSelection(String name) {
        final Map<String, String> params = new HashMap<>();
        params.put("项目",name);
    }

    void onPregnancyDateSet(Calendar temp) {
        LogUtils.logInfoFormatted("LgActivity", "设置预产期为：" + temp.getTime().toLocaleString());
        // dueDate and yuchanDate share the same Calendar, and the last period is derived from a
        // clone, so later date math does not change the chosen due date.
        dueDate = temp;
        tv_mode_yuchan_content.setText(YMD_SIMPLE.format(temp.getTime()));
        yuchanDate = temp;
        //预产期减去280天
        mCalendar = (Calendar) temp.clone();
        // The derived last period is 280 days before the due date and fills both the label and
        // latestPeriodDate.
        mCalendar.add(Calendar.DAY_OF_YEAR, -280);
        tv_latest_period_content.setText(YMD_SIMPLE.format(mCalendar.getTime()));
        latestPeriodDate = (Calendar) mCalendar.clone();
    }

    private void saveCurPeriodLength(int length) {
        StaticFileStore.putIntNoGroup(KEY_TMP_DURATION, length);
    }

    @Override
    public String getClassName() {
        // Each mode gets its own name suffix from 1 to 4, and unknown modes use the normal-mode
        // name.
        if (mode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue_NORMAL()) {
            return "IdentitySettingActivity_1";
        } else if (mode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue_PREGNANCY_PREPARE()) {
            return "IdentitySettingActivity_2";
        } else if (mode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue_PREGNANCY_BABY()) {
            return "IdentitySettingActivity_3";
        } else if (mode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue_MOTHIER()) {
            return "IdentitySettingActivity_4";
        }
        return "IdentitySettingActivity_1";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginSuccessEvent successLoginEvent) {
        try {
            if (!isFinishing()) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeCheckPrivacyTipsView() {
        CheckPrivacyTipsManager.getInstance().dismissTips();
    }

    public void showCheckPrivacyTipsView() {
        CheckPrivacyTipsManager.getInstance().showTips(mActivity, ivCheckPrivacy, "请勾选同意后再开始使用");
        int[] location = new int[2];
        flPrivacy.getLocationInWindow(location);

        // distance is the space from the bottom of the checkbox row to the bottom of the screen;
        // without the bottom layout, 87 dp is used as its height.
        int distance = ScreenUtils.getScreenHeight() - location[1] - flPrivacy.getHeight();
        int bottomHeight = llBottomLayout != null ? llBottomLayout.getHeight() : DensityUtil.dip2px(mActivity, 87.0F);
        // scrollTo sets an absolute offset. With a 2000 px screen, the row at 1800 and 60 px tall,
        // distance is 140; a 240 px bottom bar gives 100, raised to 220 by the max.
        if (distance < bottomHeight) {
            scrollView.scrollTo(0, Math.max(bottomHeight - distance, 220));
        }
    }

}
