/*
 * Shows the baby symptom analysis screen. onCreate builds an AnalysisMainDataLoader bound to this
 * activity and sets up the title bar and the two list views. It then asks the loader for data, and
 * SymptomDataCallback renders the result into those lists. The static notifyListener is set by
 * enter and cleared by getNotifyIntent and onDestroy; it lets NotifyResultClickListener report
 * back from the empty-state button. onDestroy disposes Rx work under TAG, the same key the loader
 * is given in onCreate.
 */
package com.velnenex.calendar.activity.babasymp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.oblatia.framework.ui.views.LinearListView;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.AnalysisBaseActivity;
import com.velnenex.calendar.activity.main.AnalysisMainDataLoader;
import com.velnenex.calendar.adapter.SymptomAnalysisAdapter;
import com.velnenex.calendar.controller.reactivex.RxDisposableManager;
import com.velnenex.calendar.listener.OnAnalysisNotifyLitener;

/**
 * 宝宝症状分析列表
 */
public class BabySymptomAnalysisActivity extends AnalysisBaseActivity {

    //用于通知
    static OnAnalysisNotifyLitener notifyListener;
    /**
     * Filled by SymptomDataCallback from the result map's key 4 and hidden when that list is
     * empty; customListView below uses key 5 the same way.
     */
    LinearListView partListView;
    LinearListView customListView;
    /**
     * Both adapters are created by SymptomDataCallback, and only for a non-empty list, so they
     * stay null until data arrives.
     */
    SymptomAnalysisAdapter partAdapter;
    SymptomAnalysisAdapter customAdapter;
    private AnalysisMainDataLoader mainHelper;
    private static final String TAG = "BabySymptomAnalysisActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        mainHelper = new AnalysisMainDataLoader(this,1);
        // TAG is also the key onDestroy passes to RxDisposableManager.dispose, so both uses must
        // keep the same value.
        mainHelper.initRxJavaKey(TAG);
        // intUI runs first so partListView and customListView are looked up before the data
        // callback writes into them.
        intUI();
        intLogic();
		// 去掉顶部边距
		View viewHeaderLove= findViewById(R.id.rl_symp_baby_layout);
		// The cast requires the header's parent to be a LinearLayout; any other parent layout
		// throws ClassCastException here.
		LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) viewHeaderLove.getLayoutParams();
		layoutParams.topMargin=0;
		viewHeaderLove.setLayoutParams(layoutParams);
    }

    /**
     * description： 启动这个页面，并且设置回调的监听
     * @param context
     * @param notifyLitener
     */
    public static void enter(Context context, OnAnalysisNotifyLitener notifyLitener) {
        // A single static slot, so each call replaces the listener left by the previous caller.
        notifyListener = notifyLitener;

        Intent intent = new Intent();
        intent.setClass(context, BabySymptomAnalysisActivity.class);
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * description： 获取启动这个页面的Intent，并且清除回调的监听
     * @param context
     */
    public static Intent getNotifyIntent(Context context) {
        // Clears any listener left by enter, so a screen opened through this intent reports to
        // nobody.
        notifyListener = null;

        Intent intent = new Intent();
        intent.setClass(context, BabySymptomAnalysisActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private void intLogic() {
        //加载数据
        mainHelper.loadData(0, new SymptomDataCallback(this));
    }

    private void intUI() {
        getTitleBar().setTitle("宝宝症状分析");
        getTitleBar().setButtonResources(R.drawable.nav_btn_back, -1).setButtonListener(new ToolbarBackListener(this), null);
        // The right title text opens the full record list through RecordEntryClickListener.
        titleBarCommon.getRightTextView().setText(getResources().getText(R.string.calendar_all_record_title));
        titleBarCommon.getRightTextView().setOnClickListener(new RecordEntryClickListener(this));

        initLoadingView(); // 初始化加载视图

        mainHelper.loadData();

        partListView = (LinearListView)findViewById(R.id.lv_symp_part);
        customListView = (LinearListView)findViewById(R.id.lv_symptom_custom);
    }

    @Override
    public void onClick(View v) {
        // Only the header row is handled; clicks from other views fall through and do nothing.
        if (v.getId() == R.id.rl_love_layout) { //宝宝记分

            BabySymptomAnalysisRecordActivity.enter(this);

        }
    }

    /**
     * 没有记录时显示的界面
     */
    void showEmptyState() {
        String content = this.getString(R.string.empty_baby_symptom_tip);
        // The empty-state stub's button is wired to NotifyResultClickListener, which notifies and
        // finishes this activity.
        initViewStubEmpty((ViewStub) findViewById(R.id.id_vs), content,  new NotifyResultClickListener(this));
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.layout_analy_symptoms_baby;
    }

        @Override
    protected void onDestroy() {
            // Dropping the static reference keeps the listener from being held after the screen is
            // gone.
            notifyListener = null;
            RxDisposableManager.getInstance().dispose(TAG);
            super.onDestroy();
    }
}
