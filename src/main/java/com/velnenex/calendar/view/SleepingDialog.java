/*
 * Bottom dialog for picking a time on three wheels: date, hour and minute. The date wheel holds
 * either the selected day alone or yesterday and that day. The constructor copies the selected
 * date, fills the wheels and preselects the date, hour and minute of the current Calendar. When
 * yesterday is picked, the hour wheel is limited to 12–23, and onDateChanged swaps the hour list
 * as the date wheel moves. Clicks and wheel changes go to separate listener classes that receive
 * this dialog.
 */
package com.velnenex.calendar.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.SleepingMonthDayModel;

import java.util.Calendar;

public class SleepingDialog  extends BaseBottomDialog {
    private TextView cancelView;
    private TextView sureView;

    WheelView dateWheel;
    WheelView hourWheel;
    WheelView minuteWheel;

    String[] dateItems;
    String[] hourItems;
    String[] minuteItems;

    Calendar selectedDate; //当前选中的日期时间
    boolean twoDays = false; //显示 昨天/今天 两个选项


    OnResultSelectedListener listener;

    public interface OnResultSelectedListener {

        /**
         * 选择结果回调
         *
         * @param result 选择的时间
         */
        boolean onResultSelected(Calendar result);
    }

    public SleepingDialog(Activity context,boolean twoDays, Calendar selectedDate,Calendar current, OnResultSelectedListener listener) {
        super(context,new Object());
        this.listener = listener;
        // Kept as a copy, so the caller's Calendar object is not shared with the dialog.
        this.selectedDate = (Calendar)selectedDate.clone();

        this.twoDays = twoDays;

        // setupWheels uses the wheels, so initUI must already have bound them when this runs.
        setupWheels(current);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_layout_add_sleeping;
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.rootView);
    }

    @Override
    public void initUI(Object... args) {

        cancelView = findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new CancelClickListener(SleepingDialog.this));

        sureView = findViewById(R.id.tv_sure);
        sureView.setOnClickListener(new SureClickListener(SleepingDialog.this));

        dateWheel = findViewById(R.id.wv_date);
        dateWheel.setCyclic(false); //不循环
        dateWheel.addChangingListener(new DateWheelListener(this));

        hourWheel = findViewById(R.id.wv_hour);
        hourWheel.setCyclic(false);
        hourWheel.addChangingListener(new HourWheelListener(this));

        minuteWheel = findViewById(R.id.wv_minute);
        minuteWheel.setCyclic(false);
        minuteWheel.addChangingListener(new MinuteWheelListener(this));
    }

    @Override
    public void initDatas(Object... args) {

    }

    private void setupWheels(Calendar currCal) {

        int currHour = currCal.get(Calendar.HOUR_OF_DAY);
        int currMinute = currCal.get(Calendar.MINUTE);

        // yestCal becomes the day before at 12:00 and zeroCal the selected day at 23:59; only
        // their month-day labels from SleepingMonthDayModel reach the date wheel.
        Calendar yestCal = (Calendar) selectedDate.clone();
        Calendar zeroCal = (Calendar)selectedDate.clone();//当天23:59

        zeroCal.set(Calendar.HOUR_OF_DAY, 23);
        zeroCal.set(Calendar.MINUTE, 59);

        if(twoDays){ //最近两天 Items[0]默认为昨天
            dateItems = new String[2];

            yestCal.add(Calendar.DATE, -1);
            yestCal.set(Calendar.HOUR_OF_DAY, 12);
            yestCal.set(Calendar.MINUTE, 0);

            dateItems[0] = new SleepingMonthDayModel(yestCal).toMonthDayString();
            dateItems[1] = new SleepingMonthDayModel(zeroCal).toMonthDayString();
        }else{
            dateItems = new String[1];
            dateItems[0] = new SleepingMonthDayModel(zeroCal).toMonthDayString();
        }


        dateWheel.setAdapter(dateItems);
        String currDate = new SleepingMonthDayModel(currCal).toMonthDayString();
        // The current time's label picks the date item. With two days and a current time on the
        // selected day, index 1 is chosen; a label missing from the list leaves the wheel's item
        // unchanged.
        int index = indexOfValue(dateItems, currDate);
        if (index >= 0 && index <= dateItems.length - 1) {
            dateWheel.setCurrentItem(index);
        }


        //小时默认为当前小时
        if (twoDays && dateWheel.getCurrentItem()==0){ //考虑当前时间为昨天时的情况(昨天最多只能选择12点后)
            fillPmHours();
        }else{
            fillAllHours();
        }

        hourWheel.setAdapter(this.hourItems);
        // Hours are matched by their string, so on the 12–23 list hour 15 lands at index 3, while
        // hour 9 has no match and the wheel is not moved.
        index = indexOfValue(hourItems, String.valueOf(currHour));
        if (index >= 0 && index <= hourItems.length - 1) {
            hourWheel.setCurrentItem(index);
        }

        //分钟默认为当前分钟
        minuteItems = new String[60];
        // Minute labels are zero-padded and item i is minute i, so the current minute can be used
        // as the index directly.
        for (int i = 0; i < minuteItems.length; i++) {
            if (i <= 9)
                minuteItems[i] = "0" + i;
            else
                minuteItems[i] = String.valueOf(i);
        }
        minuteWheel.setAdapter(minuteItems);
        minuteWheel.setCurrentItem(currMinute);


    }

    /**
     * 填充所有小时
     */
    private void fillAllHours(){
        hourItems = new String[24];
        for (int i = 0; i < hourItems.length; i++) {
            hourItems[i] = String.valueOf(i);
        }
    }


    final void  onDateChanged(){
        // With a single date there is no other hour list to switch to.
        if(dateItems.length == 1){  //最近两天选项只有1条时
            return;
        }
        if(dateWheel.getCurrentItem()==0){
            fillPmHours();
        }else if(dateWheel.getCurrentItem()==1){
            fillAllHours();
        }
        hourWheel.setAdapter(this.hourItems);
        //小时项滚动到最后一项
        if(hourWheel.getCurrentItem()>=hourItems.length){
            hourWheel.setCurrentItem(hourItems.length-1);
        }


    }

    /**
     * 填充下午时间(12-23点)
     */
    private void fillPmHours(){
        hourItems = new String[12];
        // Item i holds hour i + 12, giving 12 through 23.
        for (int i = 0; i <= 11; i++) {
            hourItems[i] = String.valueOf(i+12);
        }
    }

    private int indexOfValue(String[] values, String value) {
        // Returns the first matching index, or -1 for a null or empty array, an empty value, or no
        // match.
        if (values == null || values.length == 0 ||
                StringUtils.isEmpty(value)) {
            return -1;
        }

        for (int i = 0; i < values.length; i++) {
            String current = values[i];
            if (value.equals(current)) {
                return i;
            }
        }
        return -1;
    }
}
