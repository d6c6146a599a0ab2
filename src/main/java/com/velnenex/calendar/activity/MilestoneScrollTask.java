/*
 * Runnable that scrolls MilestoneActivity's list to the entry matching today relative to the
 * reminder manager's calendar, jumping to the top once today is past getOffsetDate(dueDate, 1).
 */
package com.velnenex.calendar.activity;

import android.view.View;

import com.oblatia.sdk.core.DensityUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.adapter.MilestoneAdapter;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

class MilestoneScrollTask implements Runnable {
    final MilestoneActivity activity;

    MilestoneScrollTask(MilestoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The time of day is cleared on both dates so the comparison and the interval ignore the
        // hour.
        Calendar now = DateUtils.clearTime(Calendar.getInstance());
        Calendar dueDate = DateUtils.clearTime(CalendarController.getInstance().getReminderManager().getCalendar());
        int weeks = com.oblatia.framework.util.DateUtils.calcInterval(dueDate, now);
        Date nextWeek = DateUtils.getOffsetDate(dueDate, 1);
        int index;
        if (now.getTimeInMillis() > nextWeek.getTime()) {
            this.activity.listView.setSelection(0);
        } else {
            index = activity.mController.getPosition(weeks);
            if (index == 0) {
                this.activity.listView.setSelection(0);
            } else {
                // Even index, e.g. 4, selects position 4/2 - 1 + 1 = 2 and places that row's top
                // above the list edge by the measured height of its ll_cell_up part plus 20dp, so
                // that part is scrolled out of view.
                if (index % 2 == 0) {
                    // 拿到组装view的高度，设置偏移位置
                    MilestoneAdapter adapter = this.activity.adapter;
                    int position = index / 2 - 1 + 1;
                    View view = adapter.getView(position, null, activity.listView);
                    view.measure(MilestoneActivity.measureSpec, MilestoneActivity.measureSpec);
                    int tvheight = view.findViewById(R.id.ll_cell_up).getMeasuredHeight();
                    int offset = -(tvheight + DensityUtils.dip2px(this.activity, 20.0F));
                    this.activity.listView.setSelectionFromTop(position, offset);
                } else {
                    // Odd index, e.g. 5, selects row (5 - 1) / 2 + 1 = 3 with no offset.
                    this.activity.listView.setSelection((index - 1) / 2 + 1);
                }
            }
        }

    }
}
