/*
 * Controls the symptom analysis section. initViews binds the views and, by state, makes the block
 * clickable or hides its arrow. loadData reads the pregnancy flag and the mode flag, then runs
 * SymptomAnalysisTask behind a loading indicator. showRecord builds the period label and the count
 * of days, shows symptomCount, and picks a grade that sets the header title and the progress
 * level. symptomCount and dayCount must be set before showRecord runs, because it reads them
 * directly.
 */
package com.velnenex.calendar.activity.main;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.views.CircleProgressbar;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.AnalysisBaseActivity;
import com.velnenex.calendar.activity.SymptomsAnalysisOneActivity;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.PregnancyManager;
import com.velnenex.calendar.util.LogFormatter;

/**
 * 症状分析帮助类
 */
public class SymptomsAnalysisHelper extends AnalysisMainBaseHelper implements View.OnClickListener {


    private RelativeLayout symptomLayout;
    private TextView headTitle;
    public TextView headHint;
    private TextView scoreView;
    private TextView unitView;
    private CircleProgressbar progressBar;
    private TextView contentView;
    private ImageView arrowView;

    public int symptomCount;
    int dayCount;
    PregnancyManager manager;
    Boolean changeFlag;

    @Override
    public void onClick(View view) {
        // Opens the symptom detail screen from the application context. The click reaches here
        // only in state 0, the only case where the listener is set.
        SymptomsAnalysisOneActivity.enter(application,new EmptyCallback());
    }

    public SymptomsAnalysisHelper(AnalysisBaseActivity activity, int state) {
         super(activity,state);
         manager = CalendarController.getInstance().getModeManager();
    }

    private final static String keyChangeToMode = "key_change_to_mode";
    private final static String keyChangeModeTime = "key_change_mode_time";

    /**
     * Null until the first isModeChanged call, which asks the calendar manager once. The answer is
     * then kept for the life of this helper.
     */
    private Boolean cachedFlag;

    final boolean isModeChanged() {
        if (cachedFlag == null) {
            cachedFlag = CalendarController.getInstance().getCalendarManager().isRecordFromLastPeriod();
        }
        return cachedFlag;
    }


    public void initViews() {
        symptomLayout = (RelativeLayout) findViewById(R.id.rl_symp_layout);

        View headView = findViewById(R.id.rl_symp_head);
        headTitle = (TextView) headView.findViewById(R.id.tv_habit_head_title);
        headHint = (TextView) headView.findViewById(R.id.tv_habit_head_hint);

        scoreView = (TextView) findViewById(R.id.tv_symp_score);
        unitView = (TextView) findViewById(R.id.tv_symp_unit);
        progressBar = (CircleProgressbar) findViewById(R.id.progress_symp);
        contentView = (TextView) findViewById(R.id.tv_symp_content);
        arrowView = (ImageView) findViewById(R.id.iv_symp_content_arrow);


        // State 0 makes the whole block clickable. State 1 only hides the arrow. Any other state
        // does neither.
        if (state == 0) {
            symptomLayout.setOnClickListener(this);
        } else if (state == 1) {
            arrowView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData(AnalysisMainBaseHelper.Callback callback) {
        boolean pregnantFlag = CalendarController.getInstance().getPeriodManager().isPregnant();
        // Both flags are read here, on the calling thread, and handed to the task instead of being
        // read later.
        boolean todayFlag = CalendarController.getInstance().getPeriodManager().isModeEnabled();
        ThreadUtil.runWithLoading(activity, true, "", new SymptomAnalysisTask(this,pregnantFlag,todayFlag, callback));
    }

    /**
     * Takes the colour from getResources rather than from SkinManager. The span is exclusive at
     * both ends, so text appended after it does not take the colour.
     */
    private SpannableString colorText(String text, int colorId) {
        SpannableString span = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
             getResources().getColor(colorId));
        span.setSpan(colorSpan, 0, span.length(),
             Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }


    void showRecord(boolean pregnantFlag,boolean todayFlag) {
        String tip = "近30天记录 ";
        String pregnantTip = pregnantFlag ? "孕期开始日至今记录 " : "近30天记录 ";
        // The mode change affects only the tip text. That text is used only when todayFlag is
        // false.
        if (isModeChanged()) {
            tip = "最近一次月经开始日至今记录 ";
        }
        SpannableStringBuilder recordBuilder = new SpannableStringBuilder();
        // todayFlag picks between the pregnancy-aware tip and the plain one. For example,
        // pregnantFlag true with todayFlag false still shows the 30-day or since-last-period
        // label, not the pregnancy label.
        if (todayFlag) {
            recordBuilder.append(pregnantTip);
        } else {
            recordBuilder.append(tip);
        }
        // dayCount is shown with the unit "处" in black_b.
        recordBuilder.append(colorText(LogFormatter.getInstance().concat(
                String.valueOf(dayCount), "处"), R.color.black_b));
        contentView.setText(recordBuilder);

        // Written first as a number; the zero branch below replaces it with "无".
        scoreView.setText(String.valueOf(symptomCount));
        unitView.setVisibility(View.VISIBLE);
        // Grades by symptomCount: 0 or less and 1 to 3 both use level 2, 4 to 10 use level 1, and
        // more than 10 use level 0. For example, 5 symptoms gives level 1.
        if (symptomCount <= 0) {
            headTitle
                    .setText(LogFormatter
                            .getInstance()
                            .concat(getResources().getString(
                                            R.string.symptom),
                                    "：",
                                    getResources().getString(R.string.sym_none)));
            // Hidden only in this branch; it is shown again before the branches on the next call.
            unitView.setVisibility(View.GONE);
            updateProgress(100, 2);
            scoreView.setText("无");
            // Runs after updateProgress, so it overrides the level colour that updateProgress just
            // put on the score.
            SkinManager.getInstance().setTextColor(scoreView,R.color.green_bar_color);
        } else if (symptomCount <= 3) {
            headTitle
                    .setText(LogFormatter
                            .getInstance()
                            .concat(getResources().getString(
                                            R.string.symptom),
                                    "：",
                                    getResources().getString(
                                            R.string.sym_lq_three)));
            updateProgress(100,2);
        } else if (symptomCount > 3 && symptomCount <= 10) {
            headTitle
                    .setText(LogFormatter
                            .getInstance()
                            .concat(getResources().getString(
                                            R.string.symptom),
                                    "：",
                                    getResources().getString(
                                            R.string.sym_gq_four_ten)));
            updateProgress(100, 1);
        } else {
            headTitle
                    .setText(LogFormatter
                            .getInstance()
                            .concat(getResources().getString(
                                            R.string.symptom),
                                    "：",
                                    getResources().getString(
                                            R.string.sym_g_ten)));
            updateProgress(100, 0);
        }

    }


    /**
     * Fills the circle through the base helper and colours the score and the unit with the level's
     * colour, so both always match the grade.
     */
    public void updateProgress(int viewWidth, int level) {
       fillCircleProgress(progressBar, viewWidth, level);
        int colorId = AnalysisMainBaseHelper.getTextColor(level);
        SkinManager.getInstance().setTextColor(scoreView,colorId);
        SkinManager.getInstance().setTextColor(unitView,colorId);
    }


}
