/*
 * A calendar panel with six habit checkboxes that read from and write to the day record in
 * mCalendarModel. fillData syncs the boxes from the record and shows walking or sport depending on
 * pregnancy; a tap goes through onClick to onHabitChecked, which writes the habit, shows a toast
 * on checking, computes a 0 to 100 progress and posts it with a title and cancel flag on EventBus.
 * The record's last habit count is saved before and after each change so the posted flag can tell
 * whether the tap lowered the count.
 */
package com.velnenex.calendar.util.panel;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.app.common.util.AppEventDispatcher;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.velnenex.calendar.R;
import com.velnenex.calendar.event.CalendarEvent;
import com.velnenex.period.base.toast.ToastHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 养成习惯
 */
public class HabitView extends BasePanelView implements View.OnClickListener {
    private LinearLayout sanbuLayout;
    private LinearLayout sportLayout;
    private CheckBox breakfastBox;
    private CheckBox fruitBox;
    private CheckBox drinkBox;
    private CheckBox sportBox;
    private CheckBox poopBox;
    private CheckBox sanbuBox;
    /**
     * Built on the first tap and reused with the same Bundle, which is refilled before each post.
     */
    private CalendarEvent progressEvent;
    private Bundle eventBundle;

    public HabitView(Context c) {
        super(c);
        initView();
    }

    /**
     * Stores the current count of set habits as the record's last count; onHabitChecked calls it
     * before and after writing a change.
     */
    private void updateHabitCount() {

        mCalendarModel.record.setLastHabitCount(countHabits());
    }

    private int countHabits() {
        // Counts all six flags, both walking and sport included, unlike the progress in
        // onHabitChecked, which counts only one of them.
        int count = 0;
        //对6个习惯进行计数
        if (mCalendarModel.record.ismHabitBreakFast()) {
            count++;
        }
        if (mCalendarModel.record.ismHabitFruit()) {
            count++;
        }
        if (mCalendarModel.record.ismHabitDrink()) {
            count++;
        }
        if (mCalendarModel.record.ismHabitPoop()) {
            count++;
        }
        if (mCalendarModel.record.ismHabitSanbu()) {
            count++;
        }
        if (mCalendarModel.record.ismHabitSport()) {
            count++;
        }
        return count;
    }

    /**
     * Gives each box its checked and unchecked background; walking uses the same drawable for both
     * states.
     */
    private void initButtonStyles() {
        this.setButtonBackground(breakfastBox, R.drawable.yima_button_eat_on, R.drawable.yima_button_eat);
        this.setButtonBackground(fruitBox, R.drawable.yima_button_fruit_on, R.drawable.yima_button_fruit);
        this.setButtonBackground(drinkBox, R.drawable.yima_button_drink_on, R.drawable.yima_button_drink);
        this.setButtonBackground(sportBox, R.drawable.yima_button_sport_on, R.drawable.yima_button_sport);
        this.setButtonBackground(poopBox, R.drawable.yima_button_bian_on, R.drawable.yima_button_bian);
        this.setButtonBackground(sanbuBox, R.drawable.trans, R.drawable.trans);
    }

    public void initView() {
        super.infactor(R.layout.layout_calendar_panel_shixiang);
        sanbuLayout = (LinearLayout) this.findViewById(R.id.ll_habit_sanbu);
        sportLayout = (LinearLayout) this.findViewById(R.id.ll_habit_sport);
        breakfastBox = (CheckBox) this.findViewById(R.id.chk_habit_breakfast);
        fruitBox = (CheckBox) this.findViewById(R.id.chk_habit_fruit);
        drinkBox = (CheckBox) this.findViewById(R.id.chk_habit_drink);
        sportBox = (CheckBox) this.findViewById(R.id.chk_habit_sport);
        poopBox = (CheckBox) this.findViewById(R.id.chk_habit_poop);
        sanbuBox = (CheckBox) this.findViewById(R.id.chk_habit_sanbu);
        // Every box shares this view as its click listener, and onHabitChecked tells them apart by
        // id.
        initButtonStyles();
        breakfastBox.setOnClickListener(this);
        fruitBox.setOnClickListener(this);
        drinkBox.setOnClickListener(this);
        sportBox.setOnClickListener(this);
        poopBox.setOnClickListener(this);
        sanbuBox.setOnClickListener(this);
    }

    @Override
    public void fillData() {
        try {

            // 怀孕期间显示散步，去掉运动
            if (mCalendarModel.isPregnancy() == true) {
                sanbuLayout.setVisibility(View.VISIBLE);
                sportLayout.setVisibility(View.GONE);
            } else {
                sanbuLayout.setVisibility(View.GONE);
                sportLayout.setVisibility(View.VISIBLE);
            }

            // If the record throws part way, the remaining boxes stay as they were; the exception
            // is printed, not rethrown.
            breakfastBox.setChecked(mCalendarModel.record.ismHabitBreakFast());
            fruitBox.setChecked(mCalendarModel.record.ismHabitFruit());
            drinkBox.setChecked(mCalendarModel.record.ismHabitDrink());
            sportBox.setChecked(mCalendarModel.record.ismHabitSport());
            poopBox.setChecked(mCalendarModel.record.ismHabitPoop());
            sanbuBox.setChecked(mCalendarModel.record.ismHabitSanbu());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fillResource() {

        TextView tvHabit = (TextView) this.findViewById(R.id.tvHabit);

        SkinManager.getInstance().setTextColor(tvHabit, R.color.black_a);

        // Rebuilds the state backgrounds so they use drawables from the current skin.
        initButtonStyles();
    }

    @Override
    public void onClick(View view) {
        try {
            StatisticsHelper.onEvent(mActivity, "jl-hxg");

            // By the time the listener runs the CheckBox has already toggled, so isChecked is the
            // new state; any exception, a failed cast included, is printed and swallowed.
            CheckBox checkBox = (CheckBox) view;
            int vid = view.getId();
            onHabitChecked(vid, checkBox.isChecked());
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }


    public void setButtonBackground(View view, @DrawableRes int checkedRes, @DrawableRes int uncheckedRes) {
        StateListDrawable background = new StateListDrawable();
        SkinManager.getInstance().getColor(R.color.red_bt);

        // StateListDrawable uses the first matching entry: checked maps to checkedRes, unchecked
        // to uncheckedRes, and the empty state set is the fallback.
        background.addState(new int[]{android.R.attr.state_checked}, SkinManager.getInstance().getDrawable(checkedRes));
        background.addState(new int[]{-android.R.attr.state_checked}, SkinManager.getInstance().getDrawable(uncheckedRes));
        background.addState(new int[]{}, SkinManager.getInstance().getDrawable(uncheckedRes));
        // setBackground exists from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    private void onHabitChecked(int id, boolean check) {
        String toast = "";

        AppEventDispatcher.getInstance().dispatch(-2020, "");
        // 记录改变前的习惯数
        updateHabitCount();
        // An id matching no habit changes nothing and leaves the toast text empty, so no toast is
        // shown.
        if (id == R.id.chk_habit_breakfast) {
            mCalendarModel.record.setmHabitBreakFast(check);
            toast = "吃早饭";
        } else if (id == R.id.chk_habit_fruit) {
            mCalendarModel.record.setmHabitFruit(check);
            toast = "吃水果";
        } else if (id == R.id.chk_habit_drink) {
            mCalendarModel.record.setmHabitDrink(check);
            toast = "多喝水";
        } else if (id == R.id.chk_habit_sport) {
            mCalendarModel.record.setmHabitSport(check);
            toast = "运动";
        } else if (id == R.id.chk_habit_poop) {
            mCalendarModel.record.setmHabitPoop(check);
            toast = "排便";
        } else if (id == R.id.chk_habit_sanbu) {
            mCalendarModel.record.setmHabitSanbu(check);
            toast = "散步";
        }

        mCalendarModel.record.getHabit();

        // A toast is shown only when a habit is checked, never when it is unchecked.
        if (!TextUtils.isEmpty(toast.trim()) && check) {
            ToastHelper.show(AppContextProvider.getContext(), toast);
        }

        // Each of five habits adds 20, walking counting during pregnancy and sport otherwise, e.g.
        // breakfast, fruit, water and sport checked while not pregnant gives 80.
        int progress = 0;
        progress += mCalendarModel.record.ismHabitBreakFast() ? 20 : 0;
        progress += mCalendarModel.record.ismHabitFruit() ? 20 : 0;
        progress += mCalendarModel.record.ismHabitDrink() ? 20 : 0;
        progress += mCalendarModel.record.ismHabitPoop() ? 20 : 0;

        if (mCalendarModel.isPregnancy()) {
            progress += mCalendarModel.record.ismHabitSanbu() ? 20 : 0;
        } else {
            progress += mCalendarModel.record.ismHabitSport() ? 20 : 0;
        }

        if (progressEvent == null) {
            progressEvent = new CalendarEvent(3);
            eventBundle = new Bundle();
        }
        eventBundle.putString("title", toast);
        eventBundle.putInt("progress", progress);
        // True when the count before the tap is at least the count now; unchecking one of three
        // habits gives 3 >= 2, so true.
        eventBundle.putBoolean("isCancleHabit", mCalendarModel.record.getLastHabitCount() >= countHabits() ? true : false);
        progressEvent.data = eventBundle;
        EventBus.getDefault().post(progressEvent);

        // Saves the new count as the baseline for the next tap.
        updateHabitCount();

        // Re-syncs the boxes from the record after the write.
        fillData();
        updateRecord();
        return;

    }
}
