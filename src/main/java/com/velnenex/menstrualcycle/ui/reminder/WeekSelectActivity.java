package com.velnenex.menstrualcycle.ui.reminder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.velnenex.menstrualcycle.R;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

import java.util.List;

/**
 * 重复提醒选择: the seven week days of a custom reminder. The choice is given back, as the
 * colon-separated flags of a reminder config ("1:0:0:0:0:0:1"), when the screen closes.
 */
public class WeekSelectActivity extends MenstrualBaseActivity {

    public interface OnWeekSelectListener {
        void onWeekSelected(String config);
    }

    /**
     * Set by enterActivity for the screen it opens.
     */
    private static OnWeekSelectListener sListener;
    private static String sDefaultConfig;

    private WeekAdapter adapter;

    public static void enterActivity(Context context, String config, OnWeekSelectListener listener) {
        sListener = listener;
        sDefaultConfig = config;
        Intent intent = new Intent();
        intent.setClass(context, WeekSelectActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_reminder_week_select;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBarCommon.setTitle("重复");
        WeekController controller = WeekController.getInstance();
        for (WeekItem item : controller.getItems()) {
            item.checked = false;
        }
        controller.applyDefault(sDefaultConfig);
        ListView listView = (ListView) findViewById(R.id.reminder_week_list);
        adapter = new WeekAdapter(this, controller.getItems());
        listView.setAdapter(adapter);
    }

    /**
     * The flags in the order of the items (Monday first).
     */
    String buildConfig() {
        List<WeekItem> items = WeekController.getInstance().getItems();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                builder.append(':');
            }
            builder.append(items.get(i).checked ? 1 : 0);
        }
        return builder.toString();
    }

    @Override
    public void finish() {
        if (sListener != null) {
            sListener.onWeekSelected(buildConfig());
        }
        sListener = null;
        sDefaultConfig = null;
        super.finish();
    }
}
