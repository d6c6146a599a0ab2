package com.velnenex.calendar.activity.main;

import android.view.View;

import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.AnalysisBaseActivity;

/**
 * The head card of the habit analysis: its title and the hint of the period the habits are counted
 * over (the last 7 days).
 */
public class HabitRxHelper extends AnalysisMainBaseHelper {

    private HabitHeadHelper headHelper;

    public HabitRxHelper(AnalysisBaseActivity activity, int state) {
        super(activity, state);
    }

    /**
     * Binds the head card (R.id.rl_habit_head_layout); state 1 (the analysis screen itself) hides
     * the arrow that leads to it.
     */
    public void initView() {
        View head = findViewById(R.id.rl_habit_head_layout);
        if (head == null) {
            return;
        }
        headHelper = new HabitHeadHelper.Builder()
                .setView(head)
                .setTitle(getString(R.string.habit_analysis_head_title_p9))
                .setHint("最近7天")
                .setArrowHidden(state == 1)
                .build();
        headHelper.bind();
    }
}
