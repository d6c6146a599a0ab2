/*
 * Bottom dialog for a first love record, opened through the static showDialog, which keeps one
 * shared instance. Later calls reuse that instance, so the activity, model and callback of the
 * first call stay in use until releaseInstance clears it. Each showDialog call sets keepSelection,
 * then runs refreshView and show; refreshView marks the model's option in edit mode and places the
 * hour and minute wheels from the model's calendar. refreshView relies on the option views that
 * initUI looks up. Unlike LoveAddDialog, options are TextViews using the selected state, no option
 * starts chosen in add mode, and the time is not shifted.
 */
package com.velnenex.calendar.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.LoveModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 首次爱爱记录弹框
 */
public class LoveFirstDialog extends BaseBottomDialog implements View.OnClickListener {

    /**
     * 临时使用的 dialog
     */
    private static LoveFirstDialog instance;

    private String TAG = "LoveFirstDialog";
    protected Activity mContext;
    Callback callback;

    int hour = 0;
    int minute = 0;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    public static int[] hourValues;
    public static int[] minuteValues;
    public static String[] hourLabels;
    public static String[] minuteLabels;

    /**
     * Set by showDialog on every call and passed to model.getPosition in edit mode.
     */
    boolean keepSelection;
    private LoveModel model;
    private TextView noneView;
    private TextView condomView;
    private TextView acyeterionView;
    private TextView vitroView;

    private TextView titleView;

    private List<TextView> optionViews = new ArrayList<>();
    /**
     * -1 means no option has been tapped; refreshView resets it to -1 even when edit mode marks an
     * option, and only selectOption sets it to an index.
     */
    int selectedIndex = -1;
    private boolean editMode = false;

    public LoveFirstDialog(Activity mContext, LoveModel model, Callback callback) {
        super(mContext);

        this.mContext = mContext;
        this.callback = callback;

        if (model == null) {
            this.editMode = false;
            this.model = new LoveModel();
            this.model.time = "";
            this.model.loveMethod = 1;
        } else {
            this.editMode = true;
            this.model = model;
        }
        // Touching outside cancels the dialog, and that cancel is delivered to
        // LoveFirstDismissListener.
        this.setCanceledOnTouchOutside(true);

        setOnCancelListener(new LoveFirstDismissListener(this));

    }

    /**
     * 供外部调用
     */
    public void dismissDialogEx() {
        // Notifies onDismissed before dismissing; an exception from either one is printed and
        // swallowed.
        try {
            if (callback != null) {
                callback.onDismissed();
            }
            this.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_dialog_love_first;
    }

    @Override
    public void initUI(Object... objArr) {

        ((TextView) (this.findViewById(R.id.delete_tv))).setText("取消");
        titleView = (TextView) (this.findViewById(R.id.dialog_title));
        titleView.setText("添加爱爱记录");
        titleView.setVisibility(View.VISIBLE);
        this.findViewById(R.id.delete_tv).setOnClickListener(new LoveFirstCancelListener(this));
        this.findViewById(R.id.ok_tv).setOnClickListener(new LoveFirstSaveListener(this));

        noneView = (TextView) this.findViewById(R.id.love_sex_none);
        condomView = (TextView) this.findViewById(R.id.love_sex_condom);
        acyeterionView = (TextView) this.findViewById(R.id.love_sex_acyeterion);
        vitroView = (TextView) this.findViewById(R.id.love_sex_vitro);
        // All four options share onClick, which passes the tapped view on to selectOption.
        noneView.setOnClickListener(this);
        condomView.setOnClickListener(this);
        acyeterionView.setOnClickListener(this);
        vitroView.setOnClickListener(this);
    }

    @Override
    public void initDatas(Object... objArr) {

    }

    @Override
    public void onClick(View v) {
        selectOption(v);
    }

    @Override
    public void show() {
        // Exceptions from super.show are printed and swallowed, so showDialog returns normally
        // even if the window cannot be shown.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the same tables as LoveAddDialog, 24 hours and 60 minutes with two-digit labels, but
     * stores them in this class's own static fields.
     */
    private void buildTimeOptions() {
        int[] hours = new int[24];
        String[] strHours = new String[24];
        for (int index = 0; index < 24; index++) {
            hours[index] = index;
            if (index < 10) {
                strHours[index] = "0" + index;
            } else {
                strHours[index] = index + "";
            }
        }

        int[] minutes = new int[60];
        String[] strMinutes = new String[60];
        for (int index = 0; index < 60; index++) {
            minutes[index] = index;
            if (index < 10) {
                strMinutes[index] = "0" + index;
            } else {
                strMinutes[index] = index + "";
            }
        }

        hourValues = hours;
        hourLabels = strHours;
        minuteValues = minutes;
        minuteLabels = strMinutes;
    }


    /**
     * 释放单例
     */
    public static void releaseInstance() {
        // Only drops the static reference and does not dismiss the dialog; the next showDialog
        // then builds a new instance from its own arguments.
        if (instance != null) {
            instance = null;
        }
    }


    public interface Callback {
        void onResult(Object model);

        void onDismissed();
    }


    public void refreshView() {
        // Reset first, so a reused instance starts with no tapped option.
        selectedIndex = -1;

        // Clearing before adding keeps the list at four entries when the shared instance is
        // refreshed again; the order none, condom, acyeterion, vitro gives indexes 0 to 3.
        optionViews.clear();
        optionViews.add(noneView);
        optionViews.add(condomView);
        optionViews.add(acyeterionView);
        optionViews.add(vitroView);

        if (editMode) {
            // A position outside 0 to 3 leaves all options unselected.
            int position = model.getPosition(keepSelection);
            for (int index = 0; index < optionViews.size(); index++) {
                if (position == index) {
                    optionViews.get(index).setSelected(true);
                } else {
                    optionViews.get(index).setSelected(false);
                }
            }
        } else {
            for (int index = 0; index < optionViews.size(); index++) {
                optionViews.get(index).setSelected(false);
            }
        }
        // Read straight from model.calendar, without the 30-minute shift that LoveAddDialog
        // applies in add mode.
        this.hour = model.calendar.get(Calendar.HOUR_OF_DAY);
        this.minute = model.calendar.get(Calendar.MINUTE);

        // 时间轮子选项
        buildTimeOptions();

        // 小时轮子
        hourWheel = (WheelView) this.findViewById(R.id.date_wheel_hour);
        hourWheel.setCyclic(false);
        hourWheel.setAdapter(hourLabels);
        // Hour and minute serve as wheel indexes, because each label index equals its value.
        hourWheel.setCurrentItem(hour);
        hourWheel.addChangingListener(new LoveFirstHourListener(this));

        // 分钟轮子
        minuteWheel = (WheelView) this.findViewById(R.id.date_wheel_minute);
        minuteWheel.setCyclic(false);
        minuteWheel.setAdapter(minuteLabels);
        minuteWheel.setCurrentItem(minute);
        minuteWheel.addChangingListener(new LoveFirstMinuteListener(this));
    }

    public static void showDialog(Activity activity, LoveModel model, Callback callback) {
        showDialog(activity, model, callback, false);
    }

    /**
     * 显示loveFirstDialog
     *
     * @param mContext
     * @param model
     * @param callback
     */
    public static void showDialog(Activity mContext, LoveModel model, Callback callback, boolean rawSelection) {
        // A new dialog is built only when none is held; otherwise the held one is reused and the
        // model and callback passed here are ignored, so a second call with another model still
        // shows the first model.
        if (instance == null) {
            instance = new LoveFirstDialog(mContext, model, callback);
        }
        // Set before refreshView, because edit mode reads it there.
        instance.keepSelection = rawSelection;

        instance.refreshView();
        instance.show();
    }


    private void selectOption(View view) {

        // The tapped view becomes selectedIndex and toggles its selected state; all other options
        // are cleared, so at most one stays selected.
        for (int index = 0; index < optionViews.size(); index++) {
            TextView optionView = optionViews.get(index);
            if (optionView == view) {
                selectedIndex = index;
                if (optionView.isSelected()) {
                    optionView.setSelected(false);
                } else {
                    optionView.setSelected(true);
                }
            } else {
                optionView.setSelected(false);
            }
        }
    }
}
