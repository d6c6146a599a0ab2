/*
 * Detail page for one growth measure, chosen by the "tab" Intent extra. onCreate reads the extra
 * and sets the title from it. It then calls buildChartView, which asks the reminder manager of the
 * CalendarController singleton to update.
 */
package com.velnenex.calendar.activity;

import android.content.Intent;
import android.os.Bundle;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.GrowthAnalysisController;

import javax.inject.Inject;

public class GrowthDetailActivity extends CalendarBaseActivity {

    public static final String TAB = "tab";

    private int tabIndex;

    @Inject GrowthAnalysisController mController;

    private void getIntentData() {
        Intent intent = getIntent();
        // A missing extra yields 0, which initTitle shows as height.
        tabIndex = intent.getIntExtra(TAB, 0);
    }


    private void initLogic() {
        buildChartView();
    }

    private void initUI() {
    }

    private void initTitle() {
        int titleId;
        // Example: 0 gives height, 1 gives weight, and 2 or any other value, negatives included,
        // gives head size.
        if (tabIndex == 0) {
            titleId = R.string.height;
        } else if (tabIndex == 1) {
            titleId = R.string.weight;
        } else {
            titleId = R.string.head_size;
        }
        titleBarCommon.setTitle(titleId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_growth_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        initTitle();
        initUI();
        initLogic();
    }

    public void buildChartView() {
        CalendarController controller = CalendarController.getInstance();
        controller.getReminderManager().update();

    }
}
