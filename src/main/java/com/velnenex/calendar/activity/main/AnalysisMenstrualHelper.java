/*
 * Builds the menstrual cycle list with a summary header. loadData runs AverageMenstrualSource and
 * AverageMenstrualObserver. bindList creates or refreshes the adapter, rebuilds the header from
 * the counters set by countAbnormal, scrolls to the top and installs one scroll listener. A second
 * head view in the root layout, with its own rect view, open view and line view, mirrors the
 * display type that setDisplayType applies to both headers. reset clears the activity and the
 * counters between loads.
 */
package com.velnenex.calendar.activity.main;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.sdk.core.DensityUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.AnalysisExplainActivity;
import com.velnenex.calendar.adapter.AnalysisAdapter;
import com.velnenex.calendar.controller.reactivex.RxDisposableManager;
import com.velnenex.calendar.listener.OnAnalysisNotifyLitener;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.calendar.view.AnalysisLineView;
import com.velnenex.calendar.view.AnalysisRectView;
import com.velnenex.calendar.view.LightViewHelper;
import com.velnenex.calendar.view.LineRecyclerView;
import com.velnenex.calendar.view.OpenViewLayout;
import com.velnenex.calendar.view.ProgressView;

import java.util.List;

/**
 * 月经流量与痛经
 */
public class AnalysisMenstrualHelper implements View.OnClickListener
{
    OpenViewLayout openView;
    /**
     * The three counters only grow in countAbnormal, so reset must run before a new list is
     * counted.
     */
    int periodCount;
    private AnalysisRectView rectView;
    Activity activity;
    Boolean hideProgress;
    LineRecyclerView recyclerView;
    private ProgressView progressView;
    AnalysisAdapter adapter;
    private TextView totalPeriodText;
    private ImageView explainImage;
    private TextView daysAnomalyText;
    private TextView lengthAnomalyText;
    int anomalyCount = 0;
    int longDurationCount = 0;
    int progressCount = 0;
    int scrollOffset = 0;
    private View rootView;
    /**
     * Static, and assigned by every constructor, so the most recently constructed helper's
     * listener is the one used.
     */
    public static OnAnalysisNotifyLitener notifyListener;
    /**
     * Type 1 shows the line view, and types 2 and 3 show the rect views.
     */
    private int displayType = 1;
    private AnalysisRectView falseRectView;
    private TextView cycleExampleText;
    private AnalysisLineView falseLineView;

    public AnalysisMenstrualHelper(Activity activity, View rootView, OnAnalysisNotifyLitener notifyListener)
    {
        this.activity = activity;
        this.rootView = rootView;
        this.notifyListener = notifyListener;
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.analysis_explain_anomaly_img) {
            AnalysisExplainActivity.enter(activity);
            StatisticsHelper.onEvent(activity, "zqfx-mcjs");
        }
    }


    private void setExplainClickListener()
    {
        explainImage.setOnClickListener(this);
    }

    final void updateProgressVisibility()
    {
        // hideProgress is unboxed here, so it must be set before this runs.
        if (hideProgress == true)
            cycleExampleText.setVisibility(View.GONE);
        else
            cycleExampleText.setVisibility(View.VISIBLE);
    }

    final void countAbnormal(List<MenstrualModel> list)
    {
        //计算异常周期总数({小于21天}、{超过35天}({第一个周期：小于21天都不属于异常周期})
        for (int i = 0; i < list.size(); i++)
        {
            // Each cycle adds at most 1 to progressCount, even when it is both abnormal and long.
            // Example: a 40-day cycle with 9 bleeding days adds 1 to anomalyCount, adds 1 to
            // longDurationCount, and nets 1 on progressCount.
            if (isAbnormalCycle(list, i))
            {
                anomalyCount++;
                progressCount++;
                //异常周期并且经期大于8天的那个
                if (list.get(i).getMenstrualDuration() > 8)
                    progressCount--;
            }
            //计算经期大于8天的总数
            if (list.get(i).getMenstrualDuration() > 8)
            {
                longDurationCount++;
                progressCount++;
            }
        }
    }

    private void addHeadView(List<MenstrualModel> list)
    {
        // The old header is dropped first, so repeated binds do not stack headers.
        if (adapter != null && adapter.getHeaderLayoutCount() != 0)
        {
            adapter.removeAllHeaderView();
        }
        // After reset the activity is null, and the header is left removed.
        if (activity == null)
            return;
        //头部视图
        View headView = activity.getLayoutInflater().inflate(R.layout.layout_analysis_head, null);
        totalPeriodText = (TextView) headView.findViewById(R.id.analysis_total_period_txt);
        explainImage = (ImageView) headView.findViewById(R.id.analysis_explain_anomaly_img);
        daysAnomalyText = (TextView) headView.findViewById(R.id.analysis_days_anomaly_txt);
        progressView = (ProgressView) headView.findViewById(R.id.analysis_progress_pb);
        lengthAnomalyText = (TextView) headView.findViewById(R.id.analysis_lenght_anomaly_txt);
        rectView = (AnalysisRectView) headView.findViewById(R.id.analysis_rect_view);
        openView = (OpenViewLayout) headView.findViewById(R.id.open_view);
        openView.setOnItemSelectListener(headResultListener);
        // adapter is assumed non-null here, which bindList guarantees by creating it first.
        adapter.addHeaderView(headView);
        setExplainClickListener();

        // Example: 6 cycles with 2 abnormal, 1 long and no overlap show "6", "2" and "1", with the
        // bar at 3 of 6.
        totalPeriodText.setText(String.valueOf(list.size()));
        lengthAnomalyText.setText(String.valueOf(anomalyCount));
        daysAnomalyText.setText(String.valueOf(longDurationCount));
        progressView.setMaxProgress(list.size());
        progressView.setProgress(progressCount);
    }

    private void loadAverageMenstrual()
    {
        RxDisposableManager.execute(new AverageMenstrualSource(this), new AverageMenstrualObserver(this, "AnalysisCycleFragment", "getAverageMenstrual"));
    }

    void scrollToTop()
    {
        // Posted, so the scroll happens after the recycler has laid out the new data.
        recyclerView.post(new ScrollToTopRunnable(this));
    }

    public void showLightTip()
    {
        try
        {
            // The tip is shifted 16dp to the left of the cycle layout. Any failure is swallowed.
            int marginLeft = DensityUtils.dip2px(activity, 16.0F);
            LightViewHelper.getInstance().show(activity, openView.getCycleLayout(),
                    "点击切换查看流量与痛经数据哦~"
                    , true, true, -marginLeft, 0, R.layout.layout_light_left_avatar);
            LightViewHelper.getInstance().setListener(new LightTipListener(this));
        }catch (Exception e)
        {
            e.getStackTrace();
        }
    }

    View falseHeadView;

    /**
     * Created at construction, so they exist before initViews and addHeadView attach them.
     */
    OpenViewLayout.OnItemSelectListener headResultListener = new HeadResultListener(this);

    OpenViewLayout.OnItemSelectListener falseResultListener = new FalseHeadResultListener(this);

    public void loadData()
    {
        loadAverageMenstrual();
    }

    /**
     * Must run before bindList and setDisplayType, which use recyclerView and the second head's
     * views.
     */
    public void initViews()
    {
        //获取相关控件
        recyclerView = (LineRecyclerView) rootView.findViewById(R.id.analysis_rv);
        //创建布局管理
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        falseHeadView = rootView.findViewById(R.id.analysis_top_false_head);
        falseRectView = (AnalysisRectView) rootView.findViewById(R.id.analysis_rect_false_view);
        falseOpenView = (OpenViewLayout)rootView.findViewById(R.id.open_false_view);
        falseOpenView.setOnItemSelectListener(falseResultListener);
        falseLineView = (AnalysisLineView) rootView.findViewById(R.id.adapter_analysis_false_lineview);
        falseLineView.setCurrentCycle(true);
        cycleExampleText = (TextView) rootView.findViewById(R.id.analysis_cycle_example_tv);
    }

    private BaseQuickAdapter.OnItemClickListener itemClickListener = new AnalysisItemClickListener(this);
    OpenViewLayout falseOpenView;

    /**
     * The first call creates the adapter with the list; later calls reuse it and pass the new list
     * to setNewData(list).
     */
    void bindList(List<MenstrualModel> list)
    {
        if (adapter== null) {
            //绑定适配器
            adapter = new AnalysisAdapter(R.layout.adapter_analysis_item, list);
            recyclerView.setAdapter(adapter);
        }
        else {
            adapter.setNewData(list);
        }
        // The item listener is attached again on every bind, covering both the new and the reused
        // adapter.
        adapter.setOnItemClickListener(itemClickListener);
        addHeadView(list);
        scrollToTop();
        // Clearing first keeps exactly one AnalysisScrollListener attached after repeated binds.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new AnalysisScrollListener(this));
    }

    public void reset() {
        activity=null;
        anomalyCount = 0;
        longDurationCount = 0;
        progressCount = 0;
    }

    /**
     * Forwards null to the static listener, not the received object.
     */
    class NotifyForwarder implements OnAnalysisNotifyLitener
    {
        @Override
        public void onResult(Object obj)
        {
            if(notifyListener!=null)
            {
                notifyListener.onResult(null);
            }
        }
    }

    /**
     * 判断是否为异常周期
     * 第一个周期：小于21天都不属于异常周期
     */
    private boolean isAbnormalCycle(List<MenstrualModel> list, int i) {
        // Example: a first cycle of 18 days is normal, while a later cycle of 18 days is abnormal.
        // Any cycle over 35 days is abnormal.
        if (i == 0) {
            if (list.get(i).getNexStartTimeNum() > 35) {
                return true;
            }
        } else {
            if (list.get(i).getNexStartTimeNum() < 21 || list.get(i).getNexStartTimeNum() > 35) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs bindList to have run, because adapter and rectView are used without null checks. Types
     * other than 1, 2 and 3 update the adapter and the rect views but leave all visibilities
     * unchanged.
     */
    void setDisplayType(int type) {
        this.displayType = type;
        adapter.setShowType(displayType);
        rectView.setType( displayType);
        falseRectView.setType(displayType);
        if (displayType == 1)
        {
            rectView.setVisibility(View.GONE);
            falseRectView.setVisibility(View.GONE);
            falseLineView.setVisibility(View.VISIBLE);
        }
        else if (displayType == 2)
        {
            rectView.setVisibility(View.VISIBLE);
            falseRectView.setVisibility(View.VISIBLE);
            falseLineView.setVisibility(View.GONE);
        }
        else if (displayType == 3) {
            rectView.setVisibility(View.VISIBLE);
            falseRectView.setVisibility(View.VISIBLE);
            falseLineView.setVisibility(View.GONE);
        }

    }

    public interface Callback
    {
        void onResult(Object obj);
    }
}
