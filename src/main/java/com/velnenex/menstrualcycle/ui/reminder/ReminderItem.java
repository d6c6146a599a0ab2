package com.velnenex.menstrualcycle.ui.reminder;

import android.content.Context;

/**
 * One row of the reminder list: the stored reminder's id and switch, its name and the texts that
 * ReminderViewController works out (when it fires next and how long until then).
 */
public class ReminderItem {
    public long id = -1;
    public int type;
    public String name;
    public boolean isOpen;
    public String timeText = "";
    public String remainText = "";
    public String content = "";

    public void init(Context context, int reminderType) {
        this.type = reminderType;
        switch (reminderType) {
            case ReminderType.TYPE_PERIOD_ADVANCE:
                name = "经期开始提醒";
                break;
            case ReminderType.TYPE_OVULATION:
                name = "经期结束提醒";
                break;
            default:
                name = "自定义提醒";
                break;
        }
    }

    @Override
    public String toString() {
        return name + " " + timeText + " " + remainText;
    }
}
