/*
 * Settings screen for period length and cycle length. initView binds the views, then initData
 * loads duration from the calendar manager and cycle from AppDataSaver and snapshots both, and
 * initUI shows them with a 天 suffix. Tapping a row opens a DayWheelDialog whose OK handler writes
 * the new value into this fragment's package-private fields and into storage. onDestroy compares
 * the fields with the snapshot and, if either differs, dispatches a mode-change event and syncs
 * user data.
 */
package com.velnenex.menstrualcycle.ui.my.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblatia.app.common.util.AppEventDispatcher;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.util.AppDataSaver;
import com.velnenex.menstrualcycle.dialog.DayWheelDialog;
import com.velnenex.period.base.activity.MenstrualBaseFragment;
import com.velnenex.ui.activity.user.controller.UserSyncManager;

public class PeriodSettingFragment extends MenstrualBaseFragment {
    @BindView(R.id.menstrual_time_tv)
    TextView mTvMenstrualTime;
    @BindView(R.id.menstrual_cycle_tv)
    TextView mTvMenstrualCycle;


    private AppDataSaver mDataSaveHelper;
    /**
     * Package-private so the dialog OK handlers can update them; onDestroy compares them with the
     * snapshot fields below.
     */
    int mMenstrualDuration;
    int mMenstrualCircle;

    // Values at load time, compared in onDestroy to detect changes
    private int dMenstrualDuration;
    private int dMenstrualCircle;

    private Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_xiyou_period_setting;
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        // Binding has to come before initUI, which writes to the bound TextViews; without it they
        // would still be null.
        ButterKnife.bind(this, view);
        initData();
        initUI();
    }

    private void initData() {
        mDataSaveHelper = AppDataSaver.getInstance(AppContextProvider.getContext());
        mMenstrualDuration = CalendarController.getInstance().getCalendarManager().getPeriodDuration();
        mMenstrualCircle = mDataSaveHelper.getAccountCount();
        // Snapshot taken on each view creation; a value changed and then set back compares equal,
        // e.g. cycle 28 to 30 and back to 28 triggers no sync.
        dMenstrualCircle = mMenstrualCircle;
        dMenstrualDuration = mMenstrualDuration;
    }

    private void initUI() {
        titleBarCommon.setVisibility(View.GONE);
        mTvMenstrualTime.setText(mMenstrualDuration + "天");
        mTvMenstrualCycle.setText(mMenstrualCircle + "天");
    }


    @OnClick({R.id.menstrual_time_ll, R.id.menstrual_cycle_ll})
    public void onClick(View v) {
        // Only the two rows listed in the annotation reach here; any other id falls through both
        // branches and does nothing.
        int viewId = v.getId();
        if (viewId == R.id.menstrual_time_ll) {
            StatisticsHelper.onEvent(mActivity, "mine-jqcd");
            showDurationDialog();
        } else if (viewId == R.id.menstrual_cycle_ll) {
            StatisticsHelper.onEvent(mActivity, "mine-zqcd");
            showCircleDialog();
        }
    }

    private void showDurationDialog() {
        // Any exception while building or showing the dialog is printed and swallowed, so a failed
        // tap leaves both values untouched.
        try {
            DayWheelDialog dialog = new DayWheelDialog(mActivity,
                    mMenstrualDuration, false);
            dialog.setOkListener(new PeriodDurationDialogListener(this));
            dialog.setCancelListener(new PeriodDurationCancelListener(this));
            dialog.setCancelable(true);
            dialog.setTitle(getString(R.string.identify_title_duration));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCircleDialog() {
        try {
            DayWheelDialog dialog = new DayWheelDialog(mActivity,
                    mMenstrualCircle, true);
            dialog.setOkListener(new PeriodCircleDialogListener(this));
            dialog.setCancelListener(new PeriodCircleCancelListener(this));
            dialog.setCancelable(true);
            dialog.setTitle(getString(R.string.identify_title_circle));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached only from onDestroy after a value changed; dispatches the mode-change event first,
     * then syncs all user data.
     */
    private void postData() {
        AppEventDispatcher.getInstance().dispatch(-1243, "modechange");
        UserSyncManager.getInstance().syncAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Example: snapshot duration 5 and cycle 28, user picks cycle 30 and later duration 6; the
        // check sees a difference, so postData runs once however many times the dialogs were used.
        if (dMenstrualCircle != mMenstrualCircle || dMenstrualDuration != mMenstrualDuration) {
            postData();
        }
    }
}
