package com.velnenex.menstrualcycle.ui.reminder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velnenex.menstrualcycle.R;
import com.velnenex.ui.activity.user.controller.UserController;

import java.util.List;

/**
 * Rows of the reminder list. The switch of a row turns the reminder and its alarms on or off; a
 * tap on the row opens the reminder's settings.
 */
public class ReminderAdapter extends BaseAdapter {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final Activity activity;
    private final List<ReminderItem> items;
    private OnRefreshListener refreshListener;

    public ReminderAdapter(Activity activity, List<ReminderItem> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ReminderItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_reminder, parent, false);
        }
        final ReminderItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.reminder_item_name)).setText(item.type == ReminderType.TYPE_WEEKLY && !TextUtils.isEmpty(item.content) ? item.content : item.name);
        ((TextView) convertView.findViewById(R.id.reminder_item_time)).setText(item.timeText);
        ((TextView) convertView.findViewById(R.id.reminder_item_remain)).setText(item.remainText);
        final CheckBox switchBox = (CheckBox) convertView.findViewById(R.id.reminder_item_switch);
        switchBox.setOnClickListener(null);
        switchBox.setChecked(item.isOpen);
        switchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOpen(item, switchBox.isChecked());
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettings(item);
            }
        });
        return convertView;
    }

    void setOpen(ReminderItem item, boolean open) {
        int userId = UserController.getInstance().getUserIdentity(activity);
        MenstrualReminderController periodController = MenstrualReminderController.getInstance();
        if (item.type == ReminderType.TYPE_PERIOD_ADVANCE) {
            if (open) {
                periodController.runTaskAsync(activity, userId, ReminderType.TYPE_PERIOD_ADVANCE);
            } else {
                periodController.cancelStartReminder(activity, userId);
            }
        } else if (item.type == ReminderType.TYPE_OVULATION) {
            if (open) {
                periodController.runTaskAsync(activity, userId, ReminderType.TYPE_OVULATION);
            } else {
                periodController.cancelEndReminder(activity, userId);
            }
        } else {
            ReminderModel model = ReminderDataManager.getInstance().loadReminder(activity, item.id, userId);
            if (model != null) {
                if (open) {
                    AlarmController.getInstance().scheduleReminder(activity, model, userId);
                } else {
                    AlarmController.getInstance().cancelReminder(activity, model, userId);
                }
            }
        }
        item.isOpen = open;
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    void openSettings(ReminderItem item) {
        if (item.type == ReminderType.TYPE_PERIOD_ADVANCE) {
            MenstrualStartReminderActivity.enterActivity(activity, false);
        } else if (item.type == ReminderType.TYPE_OVULATION) {
            MenstrualEndReminderActivity.enterActivity(activity, false);
        } else {
            int userId = UserController.getInstance().getUserIdentity(activity);
            CAlarmActivity.enterActivity(activity, ReminderDataManager.getInstance().loadReminder(activity, item.id, userId));
        }
    }
}
