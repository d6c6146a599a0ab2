package com.velnenex.calendar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.velnenex.calendar.R;
import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.controller.MilestoneController;
import com.velnenex.calendar.util.DateUtils;

/**
 * 记下一个里程碑：写下内容，记在今天
 */
public class MilestoneEditActivity extends CalendarBaseActivity {

    private static final String EXTRA_TIMELINE_ID = "timeline_id";
    private static final String EXTRA_CONTENT = "content";

    private MilestoneController mController;
    private EditText contentText;
    private int timelineId;

    public static void enterActivity(Activity activity, int timelineId, String content) {
        Intent intent = new Intent(activity, MilestoneEditActivity.class);
        intent.putExtra(EXTRA_TIMELINE_ID, timelineId);
        intent.putExtra(EXTRA_CONTENT, content);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_milestone_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBarCommon.setTitle(R.string.milestone_edit_title);
        mController = new MilestoneController();
        AppContextHolder.inject(mController);
        timelineId = getIntent().getIntExtra(EXTRA_TIMELINE_ID, 0);
        contentText = (EditText) findViewById(R.id.et_milestone_content);
        contentText.setText(getIntent().getStringExtra(EXTRA_CONTENT));
        findViewById(R.id.tv_milestone_save).setOnClickListener(new MilestoneEditButtonListener(this));
    }

    /**
     * Saves the written milestone for today and closes; empty text saves nothing.
     */
    void onEditButtonClick() {
        String content = contentText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        mController.addRecord(timelineId, DateUtils.format(System.currentTimeMillis(), "yy-MM-dd"), "", content);
        finish();
    }
}
