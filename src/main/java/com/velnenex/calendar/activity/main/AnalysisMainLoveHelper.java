/*
 * Drives the love card on an analysis screen. refresh(Callback) loads the records and the
 * statistics array through LoveDataSubscriber, and LoveDataObserver then calls showEmptyState or
 * refresh(). refresh() first binds the counts and then the score from getPregnancyRate.
 * updateScore turns that score into the color state and fills the ring. A huifuqi flag, requested
 * in initViews and cached in huifuqiFlag, overrides the title with "无" and switches to the
 * no-record display when it is true.
 */
package com.velnenex.calendar.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.views.CircleProgressbar;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.AnalysisBaseActivity;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.reactivex.RxDisposableManager;
import com.velnenex.calendar.mananger.ModeManager;
import com.velnenex.calendar.mananger.analysis.LoveManagerCalendar;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.util.CalendarHelper;

import java.util.List;

/**
 * 爱爱数据统计
 */
public class AnalysisMainLoveHelper extends AnalysisMainBaseHelper
{

    private TextView scoreText;
    private TextView yunqiText;
    private TextView loveCountText;
    private ImageView arrowImage;
    private RelativeLayout loveDashboardLayout;
    private CircleProgressbar progressBar;
    /**
     * Filled by LoveDataSubscriber. Index 0 is the total count and index 1 the count in the
     * fertile window, as the log line in bindStatistics labels them.
     */
    Object[] statistics;
    TextView unitText;
    public int makeLoveCount;
    TextView huifuqiText;
    LinearLayout normalLayout;
    /**
     * A null value means not yet computed. isInHuifuqi fills it lazily, and HuifuqiResultObserver
     * overwrites it.
     */
    Boolean huifuqiFlag;
    /**
     * Set by LoveDataSubscriber, and it must be non-null before LoveDataObserver checks its size.
     */
    List<CalendarRecordModel> records;
    /**
     * Both managers are captured once, when the helper is constructed.
     */
    final LoveManagerCalendar loveManager = AnalysisController.getInstance().getLoveManager();
    private final ModeManager calendarController = CalendarController.getInstance().getPeriodManager();

    public AnalysisMainLoveHelper(AnalysisBaseActivity activity ,int state)
    {
        super(activity , state);
    }

    /**
     * In pregnancy mode the cycle label is used. Otherwise the rate label is used, replaced by "无"
     * when the score is 0 and no count is recorded. The huifuqi check runs last, so it can
     * overwrite the title set here. Any exception is printed and swallowed.
     */
    private void showScore(int score)
    {
        try
        {
            String statusForEndTitle;
            if (isPregnancyMode())
            {
                statusForEndTitle = loveManager.getCycleLabel();
            } else
            {
                statusForEndTitle = loveManager.getRateLabel(score);
                if (score == 0 && makeLoveCount <= 0)
                {
                    statusForEndTitle = "无";
                }
            }
            helperTitle = String.format("爱爱：%s", statusForEndTitle);
            updateScore(score);
            applyHuifuqiTitle();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private void loadHuifuqi()
    {
        RxDisposableManager.execute(new HuifuqiFlagSubscriber(this),
                new HuifuqiResultObserver(this, getRxJavaKey(), "calulateIsInHuifuqi"));
    }

    /**
     * The first call computes the value from CalendarHelper and caches it for the helper's
     * lifetime. Returning the Boolean unboxes it.
     */
    final boolean isInHuifuqi()
    {
        if (huifuqiFlag == null)
        {
            huifuqiFlag = CalendarHelper.isTodayOvulation();
        }
        return huifuqiFlag;
    }

    private void loadLoveScore()
    {
        // The false argument is passed straight to getPregnancyRate, and its result feeds
        // showScore.
        int score = AnalysisController.getInstance().getLoveManager().getPregnancyRate(false);
        showScore(score);
    }

    private void applyHuifuqiTitle()
    {
        if (isInHuifuqi())
        {
            helperTitle = "爱爱：无";
            // Switching to the no-record view also resets the ring to zero, even if a score was
            // just drawn.
            showNoRecord();
        }
    }

    private void bindStatistics()
    {
        // The entry is turned into text and parsed, so it must be integer text. Example:
        // statistics {5, 2} gives makeLoveCount 5 and the texts "5次" and "2次".
        makeLoveCount = Integer.valueOf("" + statistics[0]);
        LogUtils.logInfo("setMakeLoveNumber：同房次数-》" + statistics[0] + ",易孕期同房->>" + statistics[1]);
        AnalysisMainBaseHelper.setAnalyTextViewDataByHtml(loveCountText, "爱爱次数", String.format("%s次", String.valueOf(statistics[0])));
        AnalysisMainBaseHelper.setAnalyTextViewDataByHtml(yunqiText, "易孕期爱爱", String.format("%s次", String.valueOf(statistics[1])));
    }

    final void showEmptyState()
    {
        // Keeps the pregnancy cycle label even with no records. Every other mode shows "无".
        helperTitle = String.format("爱爱：%s", isPregnancyMode() ? loveManager.getCycleLabel() : "无");
        SkinManager.getInstance().setTextColor(scoreText, R.color.black_b);
        scoreText.setText(getResources().getText(R.string.no_record_score));
        unitText.setVisibility(View.GONE);
        AnalysisMainBaseHelper.setAnalyTextViewDataByHtml(loveCountText, "爱爱次数", "0次");
        AnalysisMainBaseHelper.setAnalyTextViewDataByHtml(yunqiText, "易孕期爱爱", "0次");
        applyHuifuqiTitle();
    }

    private void showNoRecord()
    {
        // Stops any running number animation first, so it cannot overwrite the text set below.
        pauseResetTextHandler();
        // Type 3 is passed with a score of 0, so the ring is drawn empty in that type's color.
        applyScoreColor(0, 3);
        SkinManager.getInstance().setTextColor(scoreText, R.color.black_b);
        // A positive count with a zero score shows "0" with its unit. No records at all shows the
        // no-record string with the unit hidden.
        if (makeLoveCount > 0)
        {
            scoreText.setText("0");
            unitText.setVisibility(View.VISIBLE);
            SkinManager.getInstance().setTextColor(unitText, R.color.black_b);
        } else
        {
            scoreText.setText(getResources().getText(R.string.no_record_score));
            unitText.setVisibility(View.GONE);
        }
    }

    public void initViews()
    {
        loveDashboardLayout = (RelativeLayout) findViewById(R.id.rl_love_dashboard);
        scoreText = (TextView) findViewById(R.id.tv_love_dashboard_score);
        unitText = (TextView) findViewById(R.id.tv_love_dashboard_unit);
        progressBar = (CircleProgressbar) findViewById(R.id.pb_love_dashboard);
        yunqiText = (TextView) findViewById(R.id.tvYunqiLove);
        loveCountText = (TextView) findViewById(R.id.tvLoveCount);
        arrowImage = (ImageView) findViewById(R.id.iv_love_content_arrow);
        View pregPs = findViewById(R.id.tv_analysis_love_ps);

        normalLayout = (LinearLayout) findViewById(R.id.ll_love_dashboard_normal);
        huifuqiText = (TextView) findViewById(R.id.tv_love_dashboard_huifuqi);

        // Only state 0 makes the dashboard clickable. State 1 hides the arrow instead.
        if (state == 0)
        {
            loveDashboardLayout.setOnClickListener(new LoveDashboardClickListener(this));
        }else if (state == 1)
        {
            arrowImage.setVisibility(View.GONE);
        }
        // The huifuqi flag is requested as soon as the views exist, before any data refresh.
        loadHuifuqi();

        if (calendarController.isPregnantMode())
        {
            yunqiText.setVisibility(View.GONE);
            pregPs.setVisibility(View.GONE);
        } else
        {
            yunqiText.setVisibility(View.VISIBLE);
        }
    }

    public void refresh()
    {
        // The counts must be bound first, because showScore and showNoRecord read makeLoveCount.
        bindStatistics();
        loadLoveScore();
    }

    @Override
    public void refresh(Callback callback)
    {
        RxDisposableManager.execute(new LoveDataSubscriber(this),
                new LoveDataObserver(this, getRxJavaKey(), "initLoveData", callback));
    }


    public void updateScore(int score)
    {
        try
        {
            // This writes the inherited state field, the same one LoveDataObserver checks when it
            // chooses the share listener. Example: 95 gives state 2 in preparing mode and 0
            // otherwise. 50 gives 1. 10 gives 0 in preparing mode and 2 otherwise. Scores 16 to 34
            // and 81 to 89 keep the previous state.
            if (score >= 90)
            {
                if (calendarController.isPreparingMode())
                {
                    state = 2;
                } else
                {
                    state = 0;
                }
            } else if (score >= 35 && score <= 80)
            {
                state = 1;
            } else if (score <= 15 && score > 0)
            {
                if (calendarController.isPreparingMode())
                {
                    state = 0;
                } else
                {
                    state = 2;
                }
            }
            // A score of 0 or less goes to the no-record display rather than the ring.
            if (score > 0)
            {
                applyScoreColor(score, state);
                refreshTextViewInProgress(score, scoreText);
                unitText.setVisibility(View.VISIBLE);
            } else
            {
                showNoRecord();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void applyScoreColor(int score, int type)
    {
        // The same type value drives both the ring fill and the text colors.
        fillCircleProgress(progressBar, score , type);
        int color = getTextColor(type);
        SkinManager.getInstance().setTextColor(scoreText, color);
        SkinManager.getInstance().setTextColor(unitText, color);
    }
}
