/*
 * Drives the lactation card on an analysis screen. The constructor lets AppContextHolder fill the
 * injected mController. initViews binds the views and shows the head container only in state 0.
 * refresh shows the head only in mode 3 while the baby is under three years old, and then starts
 * loadHeadStatus. That method runs LactationHeadSubscriber through ioToMainTransformer and
 * delivers the result to LactationHeadObserver under this helper's Rx key. A click on the head
 * opens the analysis screen in state 0, or a web page in state 1.
 */
package com.velnenex.calendar.activity.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.views.CircleProgressbar;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.AnalysisBaseActivity;
import com.velnenex.calendar.activity.LactationAnalysisActivity;
import com.velnenex.calendar.api.ApiUrl;
import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.LactationController;
import com.velnenex.calendar.controller.reactivex.RxDisposableManager;
import com.velnenex.calendar.util.DateUtils;
import com.velnenex.calendar.util.LinkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import javax.inject.Inject;

/**
 * 哺乳数据统计
 */
public class AnalysisMainLactationHelper extends AnalysisMainBaseHelper implements View.OnClickListener
{
    private static final int STATE_ONE = 1;
    private static final int STATE_TWO = 2;
    private static final int STATE_THREE = 3;
    private static final int STATE_FOUR = 4;


    /**
     * Package-private, so other classes in this package can read and set these views directly.
     */
    TextView emptyText;
    TextView yesterdayLabel;
    TextView averageLabel;
    TextView milkLabel;
    TextView countText;
    private RelativeLayout headContainer;
    private ViewGroup headLayout;

    View countLayout;
    @Inject
    LactationController mController;
    CircleProgressbar progressBar;
    private TextView countYesterdayText;
    private View arrowView;

    /**
     * Maps the state through the base getTextColor and applies it through SkinManager, so both
     * count texts follow the current skin.
     */
    private void applyTextColor(int state)
    {
        int color = AnalysisMainBaseHelper.getTextColor(state);
        SkinManager.getInstance().setTextColor(countText, color);
        SkinManager.getInstance().setTextColor(countYesterdayText, color);
    }

    public AnalysisMainLactationHelper(AnalysisBaseActivity activity, int state)
    {
        super(activity, state);
        // mController is only set here, after super(...) returns, so it is still null while the
        // base constructor runs.
        AppContextHolder.inject(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.rl_lactation_head_layout)
        {
            // Any state other than 0 or 1 makes the click do nothing.
            if (state == 0)
            {
                LactationAnalysisActivity.enter(application,new EmptyCallback());
            } else if (state == 1)
            {
                String url = ApiUrl.SymptomConfigHolder.getUrl() ;
                LinkUtils.openUrl(application, url,"科学哺乳");
            }
        }
    }

    public void initViews()
    {
        headLayout = (ViewGroup) findViewById(R.id.rl_lactation_head_layout);
        headLayout.setOnClickListener(this);
        countText = (TextView) findViewById(R.id.tv_lactation_count);
        progressBar = (CircleProgressbar) findViewById(R.id.progress);
        yesterdayLabel = (TextView) findViewById(R.id.tv_label_yesterday);
        averageLabel = (TextView) findViewById(R.id.tv_label_average);
        milkLabel = (TextView) findViewById(R.id.tv_laber_naipin);
        headContainer = (RelativeLayout) findViewById(R.id.rl_lactation_head);
        arrowView = findViewById(R.id.iv_lactation_head_arrow2);
        emptyText = (TextView) findViewById(R.id.tv_lactation_empty);
        countLayout = findViewById(R.id.ll_lactation_count);
        countYesterdayText = (TextView) findViewById(R.id.tv_lactation_count_yesterday);
        // For other states the head container keeps whatever visibility the layout gives it.
        if (state == 0)
        {
            headContainer.setVisibility(View.VISIBLE);
        } else if (state == 1)
        {
            headContainer.setVisibility(View.GONE);
        }
    }

    public void loadHeadStatus()
    {
        Observable observable = Observable.create(new LactationHeadSubscriber(this));
        ObservableTransformer transformer = RxDisposableManager.ioToMainTransformer;
        // The shared transformer is checked before compose uses it.
        RxDisposableManager.checkTransformer(transformer);
        observable.compose(transformer)
                .subscribe(new LactationHeadObserver(this, getRxJavaKey(), "fillHeadStatus"));
    }

    boolean loaded = false;

    @Override
    public void refresh(Callback callback)
    {
        // refresh depends on initViews having run, because headLayout is dereferenced on every
        // branch. Example: in mode 3 with a baby aged 2 years 11 months, getYears() is 2, which is
        // below 3, so the head is shown and loaded. At exactly 3 years it is hidden.
        if (CalendarController.getInstance().getPeriodManager().getMode() == 3)
        {
            if (DateUtils.getAge(CalendarController.getInstance().getListener().getBabyBirthday()).getYears() < 3)
            {
                headLayout.setVisibility(View.VISIBLE);
                loadHeadStatus();
            } else
            {
                headLayout.setVisibility(View.GONE);
            }
        } else
        {
            headLayout.setVisibility(View.GONE);
        }
    }
}
