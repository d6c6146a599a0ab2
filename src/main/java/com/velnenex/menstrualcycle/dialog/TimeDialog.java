/*
 * Shows a bottom dialog with an hour wheel and a minute wheel for choosing a time of day, and
 * reports it through the abstract onSelectedResult. Construction runs initData to fill the static
 * 24-hour and 60-minute arrays, runs initView to bind the wheels and the yes and no buttons, and
 * then installs a dismiss listener. The wheels write selectedHour and selectedMinute as they turn,
 * and the buttons set confirmed and close. The dismiss listener always delivers the current time
 * together with that flag.
 */
package com.velnenex.menstrualcycle.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.menstrualcycle.R;

/**
 * 选择时刻
 */
public abstract class TimeDialog extends BaseBottomDialog {

    /**
     * Static, so every TimeDialog shares one set, and each initData call replaces them.
     */
    public static String[] hourLabels;// 小时标签
    public static String[] minuteLabels;// 分钟标签
    public static int[] hourValues;// 一天时间对应值
    public static int[] minuteValues;// 一小时60分钟时间对应值


    /**
     * These start as wheel positions. hourValues and minuteValues map index i to i, so hour 8
     * selects the ninth label and reads back as 8.
     */
    int selectedHour = 8;
    int selectedMinute = 0;

    boolean confirmed = false;

    public TimeDialog(Activity mContext, int hour, int minute) {
        super(mContext);
        this.mContext = mContext;
        this.selectedHour = hour;
        this.selectedMinute = minute;
        initData();
        initView();

        // Every dismissal reports, including a root-view tap, and such a tap leaves confirmed
        // false.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (confirmed) {
                    onSelectedResult(true, selectedHour, selectedMinute);
                } else {
                    onSelectedResult(false, selectedHour, selectedMinute);
                }
            }
        });
    }

    public TimeDialog(Activity mContext) {
        super(mContext);
        this.mContext = mContext;

        initData();
        initView();
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (confirmed) {
                    onSelectedResult(true, selectedHour, selectedMinute);
                } else {
                    onSelectedResult(false, selectedHour, selectedMinute);
                }
            }
        });
    }

    /**
     * Rebuilds the 24 hour entries and 60 minute entries. Numbers below 10 get a leading zero, so
     * minute 7 becomes "07" before its suffix.
     */
    private void initData() {

        hourValues = new int[24];
        hourLabels = new String[24];
        for (int i = 0; i < 24; i++) {
            hourValues[i] = i;

            if (i < 10) {
                hourLabels[i] = "0" + i + "时";
            } else {
                hourLabels[i] = i + "时";
            }
        }

        minuteValues = new int[60];
        minuteLabels = new String[60];
        for (int i = 0; i < 60; i++) {
            minuteValues[i] = i;
            if (i < 10) {
                minuteLabels[i] = "0" + i + "分";
            } else {
                minuteLabels[i] = i + "分";
            }
        }
    }

    public void dismissDialogEx() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getRootView() {
        mRootView = findViewById(R.id.rootView);
        return mRootView;
    }

    @Override
    public void initUI(Object... params) {

    }

    /**
     * Delegates to initData, rebuilding the static arrays.
     */
    @Override
    public void initDatas(Object... params) {
        initData();
    }

    /**
     * Reads mRootView, which getRootView sets from R.id.rootView. It also expects the layout from
     * getLayoutId to contain the reminder_no and reminder_yes ids and both wheel ids.
     */
    protected void initView() {
        mRootView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissDialogEx();
            }
        });
        findViewById(R.id.reminder_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed = false;
                dismissDialogEx();
            }
        });
        findViewById(R.id.reminder_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed = true;
                dismissDialogEx();
            }
        });

        WheelView hourWv = (WheelView) findViewById(R.id.pop_wv_hour);
        WheelView minuteWv = (WheelView) findViewById(R.id.pop_wv_minute);

        // 设置轮子适配器
        hourWv.setAdapter(hourLabels);
        // The wheels are positioned straight from the starting values, which works because value
        // and index coincide. An hour outside 0 to 23 or a minute outside 0 to 59 is passed to
        // WheelView unchanged.
        hourWv.setCurrentItem(selectedHour);
        hourWv.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectedHour = hourValues[newValue];
            }
        });

        minuteWv.setAdapter(minuteLabels);
        minuteWv.setCurrentItem(selectedMinute);
        minuteWv.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectedMinute = minuteValues[newValue];
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_dialog_time_new;
    }

    /**
     * 监听结果回调
     * 
     * @param result 是否确认
     * @param hour 小时
     * @param minute 分钟
     */
    public abstract void onSelectedResult(boolean result, int hour, int minute);

}
