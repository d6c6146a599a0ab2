/*
 * Screen for editing the settings of the current identify mode: due date, baby birth date and
 * gender, period length, cycle length, and the smart prediction switch. onCreate reads the launch
 * flags once. Every onResume reruns initTitleBar, initData, initViews, refreshViews and
 * handlerNextStep in that order, so values are reloaded from CycleSettingsStore,
 * CalendarController and CalendarJsManager whenever the screen returns. Picker callbacks write
 * cycle, duration and gender to CycleSettingsStore at once, post EventBus messages and set
 * per-field changed flags. onPause uses those flags to decide whether to sync user data, then
 * submits any pending prediction state.
 */
package com.velnenex.menstrualcycle.ui.identity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.velnenex.app.common.util.MsgCenterController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.CalendarStateManager;
import com.velnenex.calendar.event.EventMessage;
import com.velnenex.calendar.helper.LoginHelper;
import com.velnenex.calendar.mananger.js.CalendarJsManager;
import com.velnenex.calendar.util.DateUtil;
import com.velnenex.framework.ui.widgets.dialog.CustomDialog;
import com.oblatia.framework.ui.widgets.switchbutton.SwitchNewButton;
import com.velnenex.framework.ui.widgets.wheel.WheelPickerDialog;
import com.velnenex.framework.ui.widgets.wheel.WheelPickerOptions;
import com.velnenex.framework.ui.widgets.wheel.WheelSelectListener;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.dialog.CycleDayPickerDialog;
import com.velnenex.menstrualcycle.event.CycleEvent;
import com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub;
import com.velnenex.menstrualcycle.data.CycleSettingsStore;
import com.velnenex.menstrualcycle.ui.identity.PregnancyDateHelper.PregnancyDatePicker;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.ui.activity.user.controller.UserActionManager;
import com.velnenex.ui.activity.user.controller.UserSyncManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import de.greenrobot.event.EventBus;

public class ModeSettingActivity extends MenstrualBaseActivity {

    /**
     * Shared formatter for the due date and birth date rows: year, month and day with Chinese unit
     * characters, and no zero padding on month or day.
     */
    public static SimpleDateFormat DAY = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);
    private WheelPickerDialog genderDialog;
    /**
     * Identify mode value, compared against the CalendarRouterMainStub mode getters. initData sets
     * it on each resume, and it decides which rows initViews shows and which picker
     * handlerNextStep opens.
     */
    private int currentMode;
    private TextView pregnancyText; //预产期
    private TextView babyOutText;//宝宝出生
    private TextView periodDurationText;//经期天数
    private TextView cycleText;//经期周期
    private View predictionLayout;//智能预测
    private SwitchNewButton predictionSwitch;//智能预测开启flag
    private int cycleDays;//经期周期天数
    private int periodDays;//经期天数
    /**
     * refreshViews sets it from login and average-user state, and enablePrediction and
     * disablePrediction set it too. showCycleDialog reads it to offer turning prediction off.
     */
    private boolean predictionOn = false;//是否开启了智能预测功能
    public static final String CURRENT_MODE = "current_mode";
    /**
     * Static, so it outlives any one instance. Only enterActivity(Context, int) sets it and
     * nothing here clears it, so after that call every later launch that carries the
     * CURRENT_MODE extra reads the mode from it. When the extra is absent, that launch uses the
     * identify model.
     */
    private static boolean isModeSpecified = false;
    private RelativeLayout genderLayout;
    private TextView genderText;
    /**
     * Read in refreshViews and passed to the pregnancy picker as its starting value. Picking a
     * date does not update it, so a reopened picker starts from the stored value until the next
     * resume.
     */
    private Calendar dueDate;
    private boolean cycleChanged;//经期周期是否发生改变
    private boolean durationChanged;//经期天数是否发生改变
    private boolean babyOutChanged;//宝宝出生日期是否发生改变
    private boolean genderChanged;//宝宝性别是否发生改变
    private boolean pregnancyChanged;//预产期是否发生改变
    /**
     * Gender code from CycleSettingsStore: GENDER_BOY, GENDER_GIRL, or -1 when unset. Any value
     * other than GENDER_BOY maps to genderNames index 0.
     */
    private int babyGender;
    private final static int GENDER_BOY = 1;
    private final static int GENDER_GIRL = 2;
    private Activity activity;
    /**
     * Index 0 is the girl label and index 1 the boy label. refreshViews, showGenderDialog and its
     * select listener all rely on this order.
     */
    private final String[] genderNames = new String[]{"小公主", "小王子"};
    /**
     * Launch flags copied from intent extras in onCreate, each false when absent. handlerNextStep
     * uses fromModeChange, toPregnancyOrMother and isModeChange, and fromPregnancy2Mother is
     * passed to the birth date picker.
     */
    private boolean fromModeChange;
    private boolean fromPregnancy2Mother;
    private boolean toPregnancyOrMother;
    private boolean isModeChange;

    @Override
    public int getLayoutId() {
        return R.layout.layout_mode_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        fromModeChange = intent.getBooleanExtra("fromModeChange", false);
        fromPregnancy2Mother = intent.getBooleanExtra("fromPregnancy2Mother", false);
        toPregnancyOrMother = intent.getBooleanExtra("toPregnancyOrMother", false);
        isModeChange = intent.getBooleanExtra("isModeChange", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All setup runs here rather than in onCreate, so the mode, stored values and row
        // visibility reload whenever the screen comes back, for example after the login screen
        // opened by the prediction switch. The order matters: initData supplies currentMode and
        // the day counts, and refreshViews reads the visibility that initViews has just set.
        initTitleBar();
        initData();
        initViews();
        refreshViews();
        // Runs on every resume, so while the launch flags hold, the next-step picker opens again
        // each time the screen returns.
        handlerNextStep();
    }

    /**
     * 初始化titleBar
     */
    private void initTitleBar() {
        titleBarCommon.setLeftButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }

        });
    }

    /**
     * 加载数据
     */
    private void initData() {
        // The extra is used only when enterActivity(Context, int) has run at some point and this
        // launch carries the extra. Otherwise the mode comes from the stored identify model.
        if (isModeSpecified && getIntent().hasExtra(CURRENT_MODE)) {
            currentMode = getIntent().getIntExtra(CURRENT_MODE,
                    ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue_NORMAL());
        } else {
            currentMode = ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getIdentifyModelValue();
        }

        // Cycle length comes from CycleSettingsStore, while period length comes from the calendar
        // controller settings.
        cycleDays = CycleSettingsStore.getInstance(getApplicationContext()).getCycleDays();
        periodDays = CalendarController.getInstance().getSettings().getPeriodDays();

        // Kept so the anonymous listeners can pass this activity as a Context.
        activity = this;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        String modeTitle = IdentityHelper.getModeTitle(currentMode);
        titleBarCommon.setLeftButtonRes(R.drawable.nav_btn_back, -1);
        titleBarCommon.setTitle(modeTitle);

        //模式设置页面布局
        View ll_babyout = findViewById(R.id.ll_mode_setting_babyout);
        View ll_period = findViewById(R.id.ll_mode_setting_period);
        View ll_pregnancy = findViewById(R.id.ll_mode_setting_pregnancy);
        View ll_baby_gender = findViewById(R.id.ll_mode_setting_baby_gender);
        predictionLayout = findViewById(R.id.ll_mode_setting_prediction);
        genderLayout = (RelativeLayout) findViewById(R.id.rl_mode_baby_gender);
        genderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGenderDialog();
            }
        });
        genderText = (TextView) findViewById(R.id.tv_mode_baby_gender_content);

        // Every row is hidden first, then only the current mode's rows are shown. A mode matching
        // none of the four values below therefore shows no rows.
        ll_baby_gender.setVisibility(View.GONE);
        ll_babyout.setVisibility(View.GONE);
        ll_period.setVisibility(View.GONE);
        ll_pregnancy.setVisibility(View.GONE);
        predictionLayout.setVisibility(View.GONE);

        // Pregnancy shows only the due date row. Mother shows birth date, period, prediction and
        // gender. Normal and pregnancy-prepare show period and prediction.
        if (currentMode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class)
                .getIdentifyModelValue_PREGNANCY_BABY()) { //怀孕
            ll_pregnancy.setVisibility(View.VISIBLE);
        } else if (currentMode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class)
                .getIdentifyModelValue_MOTHIER()) { //妈妈
            ll_babyout.setVisibility(View.VISIBLE);
            ll_period.setVisibility(View.VISIBLE);
            predictionLayout.setVisibility(View.VISIBLE);
            ll_baby_gender.setVisibility(View.VISIBLE);
        } else if (currentMode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class)
                .getIdentifyModelValue_NORMAL()
                || currentMode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class)
                .getIdentifyModelValue_PREGNANCY_PREPARE()) { //经期、备孕
            ll_period.setVisibility(View.VISIBLE);
            predictionLayout.setVisibility(View.VISIBLE);
        }

        ll_babyout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBabyoutDialog();
            }
        });
        ll_pregnancy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPregnancyDialog();
            }
        });

        findViewById(R.id.rl_mode_period_duration).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDurationDialog();
            }
        });
        findViewById(R.id.rl_mode_period_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCycleDialog();
            }
        });

        pregnancyText = (TextView) findViewById(R.id.tv_mode_yuchan_content);
        babyOutText = (TextView) findViewById(R.id.tv_mode_babyout_content);
        periodDurationText = (TextView) findViewById(R.id.tv_period_duration_content);
        cycleText = (TextView) findViewById(R.id.tv_period_circle_content);
        predictionSwitch = (SwitchNewButton) findViewById(R.id.sb_mode_prediction);
        predictionSwitch.setOnCheckedChangeListener(new SwitchNewButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Turning on needs a logged-in user; otherwise the login screen opens and the
                // switch flips back. In pregnancy-prepare mode a confirmation comes first, and
                // cancelling it reverts the switch. Other modes enable at once, and turning off
                // always disables without asking.
                if (isChecked) {
                    if (!UserActionManager.getInstance().isLoggedIn(activity)) {
                        LoginHelper.toLogin(activity);
                        predictionSwitch.revertChecked();
                        return;
                    }
                    if (currentMode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class)
                            .getIdentifyModelValue_PREGNANCY_PREPARE()) {
                        showDialog("确定要开启智能预测吗？", new CustomDialog.DialogClickListener() {
                            @Override
                            public void onOk() {
                                enablePrediction();
                            }

                            @Override
                            public void onCancle() {
                                predictionSwitch.revertChecked();
                            }
                        });
                    } else {
                        enablePrediction();
                    }
                } else {
                    disablePrediction();
                }
            }
        });
    }

    /**
     * 初始化页面
     */
    private void refreshViews() {
        babyGender = CycleSettingsStore.getInstance(this).getBabyGender();
        // Any value other than GENDER_BOY, including the unset value -1, is shown with the girl
        // label.
        if (babyGender != GENDER_BOY) {
            genderText.setText(genderNames[0]);
        } else {
            genderText.setText(genderNames[1]);
        }
        // Shows the counts initData loaded; a periodDays of 5 shows 5 followed by the day unit.
        periodDurationText.setText(periodDays + "天");
        cycleText.setText(cycleDays + "天");

        Calendar.getInstance();
        String pregnancyDate = CalendarController.getInstance().getUserInfo().getPregnancyDisplay();
        dueDate = CalendarController.getInstance().getUserInfo().getPregnancyDate();
        Calendar babyOutDate = CycleSettingsStore.getInstance(this).getBabyOutDate();

        // When no due date or birth date is stored, the row keeps whatever text it already has.
        if (pregnancyDate != null) {
            pregnancyText.setText(pregnancyDate);
        }
        if (babyOutDate != null) {
            babyOutText.setText(DAY.format(babyOutDate.getTime()));
        }
        // The prediction row is shown only when initViews showed it for this mode, averages are in
        // use and sync status is not synced.
        // The switch is on only when the user is logged in and average use is enabled.
        boolean needHideAverageLayout = CalendarController.getInstance().getSyncStatus().isSynced();
        if (predictionLayout.getVisibility() == View.VISIBLE
                && CalendarJsManager.getInstance(activity).isAverageUsed() && !needHideAverageLayout) {
            predictionLayout.setVisibility(View.VISIBLE);
            boolean averageUserEnabled = CalendarJsManager.getInstance(activity).isAverageUserEnabled();
            predictionOn = UserActionManager.getInstance().isLoggedIn(this) && averageUserEnabled;
            predictionSwitch.setChecked(predictionOn);
        } else {
            predictionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示经期周期设置对话框
     */
    private void showCycleDialog() {
        try {
            // The third argument marks this as the cycle picker; the duration picker passes false.
            CycleDayPickerDialog cycleDayPickerDialog = new CycleDayPickerDialog(this, cycleDays, true);
            cycleDayPickerDialog.setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The which argument is used directly as the chosen day count.
                    cycleText.setText(which + "天");
                    cycleDays = which;
                    // Set even when the same value is picked again, so onPause still syncs.
                    cycleChanged = true;
                    // The stored value is read before it is overwritten so a real change can be
                    // detected. For example, stored 28 and picked 30 stores 30, posts 1005 if the
                    // average user setting is enabled, then posts 1004. Picking 28 again posts
                    // neither.
                    int curCycle = CycleSettingsStore.getInstance(getApplicationContext()).getCycleDays();
                    CycleSettingsStore.getInstance(getApplicationContext()).setCycleDays(cycleDays);
                    if (cycleDays != curCycle) {
                        //天数有变化，发送通知
                        if (CalendarJsManager.getInstance(getApplicationContext()).isAverageUserEnabled()) {
                            EventBus.getDefault().post(new EventMessage<>(1005));
                        }
                        EventBus.getDefault().post(new EventMessage<>(1004));
                    }
                    // A new cycle pick while prediction is on offers to turn prediction off, but
                    // only for a logged-in user. Declining leaves prediction on.
                    if (predictionOn) {
                        if (UserActionManager.getInstance().isLoggedIn(activity)) {
                            showDialog("您是否要关闭智能预测？", new CustomDialog.DialogClickListener() {
                                @Override
                                public void onOk() {
                                    disablePrediction();
                                }

                                @Override
                                public void onCancle() {
                                }
                            });
                        }
                    }
                    // Posted after every confirmed pick, changed or not.
                    EventBus.getDefault().post(new CycleEvent(136));
                }
            });
            cycleDayPickerDialog.setNegativeListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            cycleDayPickerDialog.setCancelable(true);
            cycleDayPickerDialog.setTitle(getString(R.string.identify_title_circle));
            cycleDayPickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示经期天数设置对话框
     */
    private void showDurationDialog() {
        try {
            // Unlike the cycle picker, this one stores and notifies without comparing against the
            // old value. DateUtil is told the duration changed before the CycleEvent is posted.
            CycleDayPickerDialog cycleDayPickerDialog = new CycleDayPickerDialog(this, periodDays, false);
            cycleDayPickerDialog.setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    periodDurationText.setText(which + "天");
                    periodDays = which;
                    durationChanged = true;
                    CycleSettingsStore.getInstance(getApplicationContext()).setPeriodDays(periodDays);
                    DateUtil.onPeriodDurationChanged();
                    EventBus.getDefault().post(new CycleEvent(136));
                }
            });
            cycleDayPickerDialog.setNegativeListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            cycleDayPickerDialog.setCancelable(true);
            cycleDayPickerDialog.setTitle(getString(R.string.identify_title_duration));
            cycleDayPickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示宝宝出生日期对话框
     */
    public void showBabyoutDialog() {
        // This callback only updates the displayed text and babyOutChanged; it does not write the
        // chosen date to CycleSettingsStore.
        BabyOutDatePicker.getInstance().show(this, fromPregnancy2Mother, new BabyOutDatePicker.Callback() {

            @Override
            public void onSelected(Calendar cal) {
                babyOutChanged = true;
                String babyOutDateStr = DAY.format(cal.getTime());
                babyOutText.setText(babyOutDateStr);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void showGenderDialog() {
        // 性别选择
        WheelPickerOptions options = new WheelPickerOptions();
        options.setTitle(getString(R.string.baby_gender));
        options.setOptions(genderNames);
        // Preselects with the same mapping as refreshViews, so an unset gender starts on the girl
        // entry.
        if (babyGender != GENDER_BOY) {
            options.setDefaultIndex(0);
        } else {
            options.setDefaultIndex(1);
        }

        // A picker still on screen is dismissed before the field is replaced, so gender pickers
        // never stack, for example when handlerNextStep opens one on each resume.
        if (genderDialog != null && genderDialog.isShowing()) {
            genderDialog.dismiss();
        }

        genderDialog = new WheelPickerDialog(this, options);
        genderDialog.setSelectListener(new WheelSelectListener() {
            @Override
            public void onSelected(Integer... index) {
                genderChanged = true;
                // Index 0 picks the girl label and any other index the boy label. The code is
                // stored at once, and the birth date picker follows, chaining gender then birth
                // date.
                if (index[0] == 0) {
                    babyGender = GENDER_GIRL;
                    genderText.setText(genderNames[0]);
                } else {
                    babyGender = GENDER_BOY;
                    genderText.setText(genderNames[1]);
                }
                CycleSettingsStore.getInstance(ModeSettingActivity.this).setBabyGender(babyGender);
                showBabyoutDialog();
            }
        });
        genderDialog.show();
    }

    private void enablePrediction() {
        // Passes true here and false in disablePrediction. The pending state 0 recorded below is
        // submitted by applyCalendarState on pause.
        CalendarJsManager.getInstance(activity).setAverageUserDisuse(true);
        predictionOn = true;

        CalendarStateManager.getInstance().setPredictionState(0);
        EventBus.getDefault().post(new EventMessage<>(1005));
    }

    private void disablePrediction() {
        // Sets the switch off itself, so this also works when called from the cycle dialog while
        // the switch is still on.
        predictionSwitch.setChecked(false);
        CalendarJsManager.getInstance(activity).setAverageUserDisuse(false);
        predictionOn = false;

        CalendarStateManager.getInstance().setPredictionState(1);
        // Disabling posts 1004 as well as 1005, while enabling posts only 1005.
        EventBus.getDefault().post(new EventMessage<>(1004));
        EventBus.getDefault().post(new EventMessage<>(1005));
    }

    public void handlerNextStep() {
        // Acts only on a mode change into pregnancy or mother mode. Mother mode opens the gender
        // picker, which leads on to the birth date picker, only when isModeChange is set.
        // Pregnancy mode opens the due date picker.
        if (fromModeChange && toPregnancyOrMother) {
            if (currentMode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class)
                    .getIdentifyModelValue_MOTHIER()) {
                if (isModeChange) {
                    showGenderDialog();
                }
            } else if (currentMode == ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class)
                    .getIdentifyModelValue_PREGNANCY_BABY()) {
                showPregnancyDialog();
            }
        }
    }

    /**
     * 显示预产期日期对话框
     */
    public void showPregnancyDialog() {
        // Cancelling reopens the picker, so it closes for good only through a selection or a
        // clear, and clear changes nothing here. A picked date is shown and flagged but not stored
        // in this callback.
        PregnancyDatePicker.getInstance().show(this, dueDate, new PregnancyDatePicker.Callback() {
            @Override
            public void onSelected(Calendar cal) {
                pregnancyText.setText(DAY.format(cal.getTime()));
                pregnancyChanged = true;
            }

            @Override
            public void onClear() {
            }

            @Override
            public void onCancel() {
                showPregnancyDialog();
            }
        });
    }

    public void showDialog(String message, final CustomDialog.DialogClickListener listener) {
        try {
            // If building or showing fails, the exception is printed and neither listener method
            // runs.
            CustomDialog customDialog = new CustomDialog(this, "提示", message);
            customDialog.setClickListener(listener);
            customDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving runs before calendar state is applied: saveChangesIfNeeded may fill in a default
        // gender and start a sync, and only then is the pending prediction state submitted.
        saveChangesIfNeeded();
        applyCalendarState();
    }

    private void applyCalendarState() {
        Context context = getApplicationContext();

        //根据页面数据重置是否启用标准日历算法
        int state = CalendarStateManager.getInstance().getPendingState();
        // -1 means nothing is pending. Otherwise the value is submitted, such as the 0 or 1 set by
        // enablePrediction or disablePrediction.
        if (state != -1) {
            CalendarJsManager.getInstance(context).submitUserDisuse(state);
        }
    }

    private void saveChangesIfNeeded() {
        // Runs first so that filling in a missing gender counts as a change and triggers the sync.
        ensureGenderSet();

        // The changed flags are never reset after syncing, so once any flag is set, every later
        // pause of this instance syncs again.
        boolean saved = (pregnancyChanged || genderChanged || babyOutChanged || durationChanged || cycleChanged);
        if (saved) {
            //数据变化后同步
            UserSyncManager.getInstance().syncUserData();

            MsgCenterController.getInstance().postMessage(-1243, "modechange");
        }
    }

    /**
     * 确保保存数据的时候有性别值
     */
    private void ensureGenderSet() {
        int gender = CycleSettingsStore.getInstance(this).getBabyGender();
        // -1 is the unset value. For example, a mother-mode user who leaves without picking gets
        // GENDER_GIRL stored, which matches the girl label already shown.
        if (gender == -1) {
            CycleSettingsStore.getInstance(this).setBabyGender(GENDER_GIRL);
            genderChanged = true;
        }
    }

    /**
     * Opens with no extras, so all launch flags are false and the mode comes from the identify
     * model.
     */
    public static void enterActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ModeSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Carries the four mode-change flags from params, which onCreate reads back.
     */
    public static void enterActivity(Context context, ModeChangeParams params) {
        Intent intent = new Intent();
        intent.setClass(context, ModeSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fromModeChange", params.fromModeChange);
        intent.putExtra("fromPregnancy2Mother", params.fromPregnancy2Mother);
        intent.putExtra("toPregnancyOrMother", params.toPregnancyOrMother);
        intent.putExtra("isModeChange", params.isModeChange);
        context.startActivity(intent);
    }

    public static void enterActivity(Context context, int identifyModel) {
        // Set before starting, so initData in this launch and every later one honours a
        // CURRENT_MODE extra.
        isModeSpecified = true;

        Intent intent = new Intent();
        intent.setClass(context, ModeSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(CURRENT_MODE, identifyModel);
        context.startActivity(intent);
    }

    /**
     * Carries no extras, so the mode comes from the identify model.
     */
    public static Intent getToIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ModeSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
