/*
 * Lets the user set the start and end of a sleep period for a given day. enterActivity puts clones
 * of the calendars and a position into the intent; onCreate reads them back, fills in defaults
 * when either bound is missing, normalizes both through SleepFormatUtil, then builds the title bar
 * and the two rows and shows both times. Tapping a row opens a SleepingDialog limited by the
 * opposite bound, and the title bar's cancel and done texts get their own listeners. The screen
 * slides in from the bottom and slides back out on finish.
 */
package com.velnenex.calendar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.common.TitleBarCommon;
import com.oblatia.framework.util.DateUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.util.SleepFormatUtil;
import com.velnenex.calendar.view.SleepingDialog;

import java.util.Calendar;

public class AddSleepingActivity extends CalendarBaseActivity {
    public final static String CURRENT_CALENDAR = "CURRENT_CALENDAR";//当前日历
    public final static String START_CALENDAR = "START_CALENDAR";//开始时间
    public final static String END_CALENDAR = "END_CALENDAR";//结束时间
    public static final String POSITION = "position";//位置
    /**
     * 当前日历
     */
    Calendar currentCalendar;
    /**
     * 开始时间
     */
    Calendar startCalendar;
    /**
     * 结束时间
     */
    Calendar endCalendar;
    /**
     * 位置
     */
    int position;
    /**
     * Same object as this, set in onCreate and passed to each SleepingDialog as its owner.
     */
    Activity mActivity;
    TextView tvBeginTime;
    TextView tvEndTime;


    /**
     * @param context
     * @param currentCalendar 当前日历
     * @param startCalendar   开始时间
     * @param endCalendar     结束时间
     * @param position        位置
     */
    public static void enterActivity(Context context, Calendar currentCalendar, Calendar startCalendar, Calendar endCalendar, int position) {
        Intent intent = new Intent(context, AddSleepingActivity.class);
        // The new-task flag allows a start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // currentCalendar must be non-null; start and end are optional and are left out of the
        // intent when null. Clones keep later edits to the caller's objects out of the extras.
        intent.putExtra(CURRENT_CALENDAR, (Calendar) currentCalendar.clone());
        if (null != startCalendar) {
            intent.putExtra(START_CALENDAR, (Calendar) startCalendar.clone());
        }
        if (null != endCalendar) {
            intent.putExtra(END_CALENDAR, (Calendar) endCalendar.clone());
        }
        intent.putExtra(POSITION, position);
        context.startActivity(intent);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        currentCalendar = (Calendar) intent.getSerializableExtra(CURRENT_CALENDAR);
        startCalendar = (Calendar) intent.getSerializableExtra(START_CALENDAR);
        endCalendar = (Calendar) intent.getSerializableExtra(END_CALENDAR);
        // -1 marks a new entry; initTitleBar chooses the title from this value.
        position = intent.getIntExtra(POSITION, -1);
        // A missing start or end discards both bounds in favour of defaults and resets the
        // position, so a half-supplied pair is treated as a new entry.
        if (null == startCalendar || null == endCalendar) {
            position = -1;
            initDefaultTimes();
        }
        if (null != startCalendar) {
            SleepFormatUtil.normalizeTime(startCalendar);
        }
        if (null != endCalendar) {
            SleepFormatUtil.normalizeTime(endCalendar);
        }
    }

    /**
     * Requires getIntentData to have run, so both calendars are non-null, and initView to have
     * found the two TextViews.
     */
    private void initLogic() {
        tvBeginTime.setText(SleepFormatUtil.formatTime(startCalendar.getTimeInMillis()));
        tvEndTime.setText(SleepFormatUtil.formatTime(endCalendar.getTimeInMillis()));
    }

    private void initView() {
        initTitleBar();

        rlBegin = (RelativeLayout) findViewById(R.id.rl_begin);
        rlBegin.setOnClickListener(new SleepBeginClickListener(this));

        rlEnd = (RelativeLayout) findViewById(R.id.rl_end);
        rlEnd.setOnClickListener(new SleepEndClickListener(this));

        tvBeginTime = (TextView) findViewById(R.id.tv_begin_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
    }

    @Override
    public void finish() {
        super.finish();
        // Counterpart of the bottom-in transition in onCreate: the screen leaves toward the
        // bottom.
        overridePendingTransition(R.anim.activity_animation_none, R.anim.activity_bottom_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_sleeping;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_animation_none);
        mActivity = this;
        // Intent data must be read before initView, because the title depends on position, and
        // before initLogic prints the times.
        getIntentData();
        initView();
        initLogic();
    }

    private void initTitleBar() {
        TitleBarCommon titleBarCommon = getTitleBar();
        // The back icon is hidden; the left text acts as cancel instead.
        titleBarCommon.getIvLeft().setVisibility(View.GONE);
        // Example: position 0 gives the title 第1段睡眠 (sleep segment 1), position 2 gives 第3段睡眠; a
        // negative position shows the add_sleeping string.
        if (position < 0) {
            titleBarCommon.setTitle(R.string.add_sleeping);
        } else {
            titleBarCommon.setTitle("第" + (position + 1) + "段睡眠");
        }
        TextView tvLeft = titleBarCommon.getLeftTextView();
        tvLeft.setText("取消");
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(new SleepCancelClickListener(this));
        TextView tvRight = titleBarCommon.getRightTextView();
        tvRight.setText("完成");
        tvRight.setOnClickListener(new SleepDoneClickListener(this));
    }

    private RelativeLayout rlBegin;
    private RelativeLayout rlEnd;
    boolean isFirst = true;

    /**
     * 初始化默认开始时间和结束时间
     */
    private void initDefaultTimes() {
        // Example: for a currentCalendar of the 10th, the default start is 22:00 on the 9th.
        startCalendar = (Calendar) currentCalendar.clone();
        startCalendar.add(Calendar.DAY_OF_MONTH, -1);
        startCalendar.set(Calendar.HOUR_OF_DAY, 22);
        startCalendar.set(Calendar.MINUTE, 00);
        SleepFormatUtil.normalizeTime(startCalendar);

        //结束时间
        if (!DateUtils.isSameDay(Calendar.getInstance(), currentCalendar)) {
            endCalendar = (Calendar) currentCalendar.clone();
            endCalendar.set(Calendar.HOUR_OF_DAY, 8);
            endCalendar.set(Calendar.MINUTE, 00);
        } else {
            endCalendar = Calendar.getInstance();
        }
        SleepFormatUtil.normalizeTime(endCalendar);
    }

    /**
     * 显示开始时间的dialog
     */
    final void showStartDialog() {
        // The start dialog gets endCalendar and the end dialog gets startCalendar, each the
        // opposite bound; the boolean is false here for start and true in showEndDialog for end.
        SleepingDialog mSleepStartTimeDialog = new SleepingDialog(mActivity, false, currentCalendar, endCalendar, new SleepStartTimeCallback(this));
        mSleepStartTimeDialog.show();
    }

    /**
     * 显示结束时间的dialog
     */
    final void showEndDialog() {
        SleepingDialog mSleepEndTimeDialog = new SleepingDialog(mActivity, true, currentCalendar, startCalendar, new SleepEndTimeCallback(this));
        mSleepEndTimeDialog.show();
    }


}
