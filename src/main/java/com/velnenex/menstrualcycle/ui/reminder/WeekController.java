/*
 * Shared holder, reached through getInstance, of the seven weekday rows (Monday first) and of
 * dayFlags, the parsed repeat flags. applyDefault parses a colon-separated config such as
 * 1:0:1:0:0:0:0 into dayFlags and ticks the matching rows. Because the instance is shared, the
 * rows keep their checked state between uses until applyDefault overwrites them.
 */
package com.velnenex.menstrualcycle.ui.reminder;

import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 重复提醒选择控制器
 */
public class WeekController {
    private static WeekController sInstance;

    private String tag = "WeekController"; //日志标签

    private List<WeekItem> weekItems = new ArrayList<>();

    public static WeekController getInstance() {
        if (sInstance == null) {
            sInstance = new WeekController();
        }
        return sInstance;
    }

    public WeekController() {
        // Always true here, because field initializers have already run and weekItems starts as a
        // new empty list.
        if (weekItems.size() == 0) {
            initItems();
        }
    }

    /**
     * Initialized before the constructor body runs despite its position in the class, so initItems
     * can fill it.
     */
    public ArrayList<Integer> dayFlags = new ArrayList<>();

    private void initItems() {
        weekItems.clear();
        WeekItem item = new WeekItem();
        item.label = "每周一";
        item.checked = false;
        weekItems.add(item);

        item = new WeekItem();
        item.label = "每周二";
        item.checked = false;
        weekItems.add(item);

        item = new WeekItem();
        item.label = "每周三";
        item.checked = false;
        weekItems.add(item);

        item = new WeekItem();
        item.label = "每周四";
        item.checked = false;
        weekItems.add(item);

        item = new WeekItem();
        item.label = "每周五";
        item.checked = false;
        weekItems.add(item);

        item = new WeekItem();
        item.label = "每周六";
        item.checked = false;
        weekItems.add(item);

        item = new WeekItem();
        item.label = "每周日";
        item.checked = false;
        weekItems.add(item);

        // Seven zeros, one per weekday, until applyDefault replaces them.
        if (dayFlags.size() == 0) { //第一次初始化“重复天”数据
            for (int i = 0; i < 7; i++) {
                dayFlags.add(0);
            }
        }
    }

    public List<WeekItem> getItems() {
        return weekItems;
    }

    public void applyDefault(String selectedDefaultDay) {
        try {
            LogUtils.logInfoFormatted(tag, "传递默认值为：" + selectedDefaultDay);
            // Null, empty or colon-free input leaves both dayFlags and the rows untouched.
            if (selectedDefaultDay == null || selectedDefaultDay.equals("") || !selectedDefaultDay.contains(":")) {
                return;
            }
            dayFlags.clear();
            String[] days = selectedDefaultDay.split(":");
            // Part i maps to row i: for 1:0:1:0:0:0:0, dayFlags becomes 1,0,1,0,0,0,0 and the
            // Monday and Wednesday rows are ticked. A non-integer part throws and is caught,
            // leaving dayFlags with only the parts read before it.
            for (int i = 0; i < days.length; i++) {
                dayFlags.add(Integer.valueOf(days[i]));
                //绑定已有效数据
                WeekItem item = weekItems.get(i);
                item.checked = (Integer.valueOf(days[i]) == 1) ? true : false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
