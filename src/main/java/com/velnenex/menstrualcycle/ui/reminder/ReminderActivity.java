package com.velnenex.menstrualcycle.ui.reminder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.velnenex.menstrualcycle.R;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

/**
 * The reminder list: the period start and end reminders and the user's own reminders, each with
 * its switch; the add button creates a new reminder. Also the page a reminder notification opens.
 */
public class ReminderActivity extends MenstrualBaseActivity {
    public static final String EXTRA_FROM_NOTIFY = "fromNotify";

    private final ReminderViewController viewController = new ReminderViewController();
    private ReminderAdapter adapter;
    private ListView listView;
    boolean fromNotify;

    public static void enterActivity(Context context, boolean fromNotify) {
        context.startActivity(getIntent(context, fromNotify));
    }

    public static Intent getNotifyIntent(Context context) {
        return getIntent(context, true);
    }

    private static Intent getIntent(Context context, boolean fromNotify) {
        Intent intent = new Intent(context, ReminderActivity.class);
        intent.putExtra(EXTRA_FROM_NOTIFY, fromNotify);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reminder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromNotify = getIntent().getBooleanExtra(EXTRA_FROM_NOTIFY, false);
        titleBarCommon.setTitle("提醒");
        listView = (ListView) findViewById(R.id.reminder_list);
        adapter = new ReminderAdapter(this, viewController.getReminders());
        adapter.setOnRefreshListener(new ReminderRefreshListener(this));
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ReminderScrollListener(this));
        findViewById(R.id.reminder_add).setOnClickListener(new ReminderClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        new Handler().post(new ReminderInitRunnable(this));
    }

    /**
     * Reloads the list from the stored reminders.
     */
    void initLogic() {
        viewController.loadReminders(getApplicationContext(), 0);
        adapter.notifyDataSetChanged();
    }
}
