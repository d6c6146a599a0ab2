/*
 * Shows one day's feeding records: a tab strip over a two-page ViewPager (pages 0 and 1 match
 * feeding types 1 and 2), a summary of the latest feeding, and a list of past records. onCreate
 * reads the day and optional tab from the intent, builds the title views and body views, and then
 * runs initLogic, which needs both. The models list backs the record adapter and is changed only
 * through LactationActivityHandler messages on the main thread. EventBus events trigger saves and
 * reloads through the injected controller, whose timer is stopped in onStart and started in
 * onStop.
 */
package com.velnenex.calendar.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.event.StateHolder;
import com.oblatia.framework.event.UploadModel;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.views.LinearListView;
import com.oblatia.framework.ui.views.PagerSlidingTabStrip;
import com.oblatia.sdk.core.DensityUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.adapter.LactationCurrDayRecordAdapter;
import com.velnenex.calendar.adapter.LactationViewPagerAdapter;
import com.velnenex.calendar.controller.LactationController;
import com.velnenex.calendar.event.LactationEvent;
import com.velnenex.calendar.event.LactationTutorialEvent;
import com.velnenex.calendar.model.LactationModel;
import com.velnenex.calendar.view.help.LactationTimerStateHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 哺乳模块
 */
public class LactationActivity extends CalendarBaseActivity {
    private static final String LOG_TAG = "LactationActivity";

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private View lastDataLayout;
    private TextView tv_time;
    private TextView tv_time_qianhou;
    private TextView tv_time_desc;
    /**
     * A time within the day being shown, in milliseconds since the epoch; it defaults to now when
     * the intent carries no value.
     */
    long dayMillis;
    private LinearListView lv_all_lactation;
    /**
     * The record adapter is built on this list object, so once it is created it is edited in place
     * and never reassigned.
     */
    private List<LactationModel> models;
    private LactationCurrDayRecordAdapter adapter;
    private View layout_view_last_lactation;
    private View rlImageSearch;
    private View layout_view_lactation_nodata;
    private TextView tv_last_lactation_title;
    /**
     * Tab requested by the caller. -1 means none, and selectInitialTab then chooses from the day
     * and the latest record.
     */
    private int tabIndex = -1;
    public static final String TAG = "LactationActivity";
    @Inject LactationController controller;

    private static final int MSG_SET_LIST = 0;
    private static final int MSG_ADD_RECORD = 1;

    /**
     * The handler is created while the activity is constructed, so it uses the main thread's
     * Looper and list changes sent to it run on the UI thread.
     */
    Handler mHandler = new LactationActivityHandler(this);

    private static class LactationActivityHandler extends Handler {
        /**
         * A weak reference keeps queued messages from holding a destroyed activity alive; if the
         * activity has been collected, the message is dropped.
         */
        private WeakReference<LactationActivity> activityRef;

        public LactationActivityHandler(LactationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LactationActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_SET_LIST:
                        // The instanceof check also rejects a null obj, so setRecords never gets
                        // null from here; element types are not checked.
                        if (msg.obj instanceof List) {
                            activity.setRecords((List<LactationModel>) msg.obj);
                        }
                        break;

                    case MSG_ADD_RECORD:
                        if (msg.obj instanceof LactationModel) {
                            activity.addRecord((LactationModel) msg.obj);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Moves the model to the front, adding it if absent, then refreshes the adapter and the empty
     * view. contains and remove use LactationModel.equals, and remove takes out only the first
     * match, so an earlier duplicate would stay. A null model leaves the list unchanged but still
     * refreshes.
     */
    private void addRecord(LactationModel model) {
        if (models == null) {
            models = new ArrayList<>();
        }
        if (model != null) {
            // the record moves to the top of the list
            if (models.size() > 0 && models.contains(model)) {
                models.remove(model);
            }
            models.add(0, model);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setNoDataVisible(models.size() <= 0);

    }

    /**
     * Posting instead of calling addRecord directly means the list changes on a later pass of the
     * main loop, after the caller returns.
     */
    private void sendRecordMessage(LactationModel model) {
        if (model != null) {
            mHandler.obtainMessage(MSG_ADD_RECORD, model).sendToTarget();
        }
    }

    private void setRecords(List<LactationModel> modelList) {
        if (models == null) {
            models = new ArrayList<>();
        }
        // Cleared in place rather than replaced, so the adapter keeps the list object it was built
        // with.
        models.clear();
        if (modelList != null && modelList.size() > 0) {
            models.addAll(modelList);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setNoDataVisible(models.size() <= 0);
    }

    /**
     * Uses the view found in initUI, so this must not run before initUI.
     */
    private void setNoDataVisible(boolean visible) {
        if (visible) {
            layout_view_lactation_nodata.setVisibility(View.VISIBLE);
        } else {
            layout_view_lactation_nodata.setVisibility(View.GONE);
        }
    }


    /**
     * Titles the list with the formatted date when dayMillis is not today and with the fixed
     * recent title otherwise. It then builds the adapter on models with the today flag and starts
     * the background load.
     */
    private void initRecordList() {
        if (models == null) {
            models = new ArrayList<>();
        }
        layout_view_last_lactation.setOnClickListener(new LastLactationClickListener(this));
        if (!controller.isSameDay(dayMillis)) {
            tv_last_lactation_title.setText(controller.formatDate(dayMillis) + "哺乳");
        } else {
            tv_last_lactation_title.setText("最近哺乳");
        }
        adapter = new LactationCurrDayRecordAdapter(models, controller.isSameDay(dayMillis));
        lv_all_lactation.setAdapter(adapter);

        loadPastRecords();
    }

    /**
     * Only statuses 0 and 1 change anything. The chosen tab gets full alpha and the other 0.7; for
     * example, status 1 gives tab 1 alpha 1.0 and tab 0 alpha 0.7.
     */
    void highlightTab(int status) {
        // The tab views are the children of the strip's first child, in the same order as the
        // pager pages.
        LinearLayout container = (LinearLayout) tabStrip.getChildAt(0);
        if (status == TAB_QINWEI) {
            container.getChildAt(TAB_QINWEI).setAlpha(1.0f);
            container.getChildAt(TAB_PINGWEI).setAlpha(0.7f);
        } else if (status == TAB_PINGWEI) {
            container.getChildAt(TAB_PINGWEI).setAlpha(1.0f);
            container.getChildAt(TAB_QINWEI).setAlpha(0.7f);
        }
    }

    /**
     * The controller stores and syncs the model first, then the list update is queued, then a
     * type-2 LactationEvent is posted with no model.
     */
    private void saveAndRefresh(LactationEvent event) {
        controller.updateAndSync(event.model);
        sendRecordMessage(event.model);
        EventBus.getDefault().post(new LactationEvent(2, null));
    }

    public static void enterActivity(Context activity, long dayMillis) {
        // A non-Activity Context works here because getIntent adds FLAG_ACTIVITY_NEW_TASK, which
        // Android requires for starts from outside an activity.
        activity.startActivity(LactationActivity.getIntent(activity, dayMillis));
    }

    private void loadPastRecords() {
        // The controller gets a loader that holds this activity. The shown list is replaced only
        // when a MSG_SET_LIST message reaches the handler.
        controller.submitLocalTask("getPast24", new LactationListLoader(this));
    }

    public static Intent getIntent(Context context, long dayMillis) {
        Intent intent = new Intent(context, LactationActivity.class);
        intent.putExtra(LactationActivity.INTENT_KEY_DAY_CALENDER, dayMillis);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing day extra falls back to the current time and a missing tab extra to -1.
            // When there is no intent at all, tabIndex keeps its previous value.
            dayMillis = intent.getLongExtra(LactationActivity.INTENT_KEY_DAY_CALENDER, Calendar.getInstance().getTimeInMillis());
            tabIndex = intent.getIntExtra(INTENT_KEY_TAB_FROM_EMPTY, -1);
        } else {
            dayMillis = Calendar.getInstance().getTimeInMillis();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppBackgroundEvent(UploadModel event) {
        // Any UploadModel event turns controller notifications on, and any StateHolder event turns
        // them off.
        controller.setNotificationEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppForgroundEvent(StateHolder event) {
        controller.setNotificationEnabled(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The timer stops while the screen is started. onStop restarts it with the application
        // context, which outlives this activity.
        controller.stopTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        controller.startTimer(getApplicationContext());
    }

    public static final String INTENT_KEY_DAY_CALENDER = "day_calender";
    public static final String INTENT_KEY_TAB_FROM_EMPTY = "tab_from_empty";

    public static final int TAB_QINWEI = 0;
    public static final int TAB_PINGWEI = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_lactation;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish the activity from here; only the type-6
        // event is posted.
        EventBus.getDefault().post(new LactationEvent(6, null));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters. initUI passes dayMillis to the pager adapter and uses tabStrip set by
        // initTitle, and initLogic uses views from both.
        getIntentData();
        initTitle();
        initUI();
        initLogic();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntentData();
    }

    private void initTitle() {
        titleBarCommon.setCustomTitleBar(R.layout.title_lactation);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tab_strip);
        tabStrip.setIsShowLine(true);
        // Page changes go to TabPageChangeListener, which receives this activity.
        tabStrip.setOnPageChangeListener(new TabPageChangeListener(this));

        View tv_communtity_left = findViewById(R.id.rl_communtity_left);
        tv_communtity_left.setOnClickListener(new BackClickListener(this));
        rlImageSearch = findViewById(R.id.rlImageSearch);
        rlImageSearch.setOnClickListener(new SearchClickListener(this));
        TextView baselayout_iv_search = (TextView) findViewById(R.id.baselayout_iv_search);
        baselayout_iv_search.setTextColor(SkinManager.getInstance().getColor(R.color.white_a));
        ImageView baselayout_iv_left = (ImageView) findViewById(R.id.baselayout_iv_left);
        baselayout_iv_left.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.nav_btn_back));
        SkinManager.getInstance().setDrawableBackground(getTitleBar(), R.drawable.apk_default_titlebar_bg);
        tabStrip.setIndicatorColor(SkinManager.getInstance().getColor(R.color.white_a));
    }

    private void initUI() {
        viewPager = (ViewPager) findViewById(R.id.vp_activitylactation_weiyangfangshi);
        viewPager.setAdapter(new LactationViewPagerAdapter(getSupportFragmentManager(), dayMillis));

        lastDataLayout = findViewById(R.id.rl_fragmentqinwei_last_data);

        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time_qianhou = (TextView) findViewById(R.id.tv_time_qianhou);
        tv_time_desc = (TextView) findViewById(R.id.tv_time_desc);

        lv_all_lactation = (LinearListView) findViewById(R.id.lv_all_lactation);

        layout_view_lactation_nodata = findViewById(R.id.layout_view_lactation_nodata);
        // Hidden until a record update finds the list empty.
        layout_view_lactation_nodata.setVisibility(View.GONE);

        // The pager fills the screen height less 190dp. For example, if 190dp comes to 570px on a
        // 1920px-tall screen, the pager is 1350px tall.
        viewPager.getLayoutParams().height = DensityUtils.getScreenHeight(getApplicationContext()) - DensityUtils.dip2px(getApplicationContext(), 190.0F);
        viewPager.invalidate();
        layout_view_last_lactation = findViewById(R.id.layout_view_last_lactation);
        tv_last_lactation_title = (TextView) findViewById(R.id.tv_last_lactation_title);
        tabStrip.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
    }

    /**
     * Picks the first page. An explicit tabIndex wins. For today, a running timer chooses page 0;
     * otherwise the latest record's feeding type 1 or 2 chooses page 0 or 1. Any other day gets
     * page 0. With no record found, or another type, the pager keeps its current page.
     */
    private void selectInitialTab() {
        if (tabIndex >= 0) {
            viewPager.setCurrentItem(tabIndex);
        } else if (controller.isSameDay(dayMillis)) {
            if (LactationTimerStateHelper.isRun(getApplicationContext())) {
                viewPager.setCurrentItem(0);

            } else {
                // open the tab matching the type of the latest record
                LactationModel model = controller.findModelById(0);
                if (model != null) {
                    if (model.getWeiyangType() == 1) {
                        viewPager.setCurrentItem(0);
                    }
                    if (model.getWeiyangType() == 2) {
                        viewPager.setCurrentItem(1);
                    }
                }
            }
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Fills the summary from the record the controller finds for this time. If none is found, the
     * three text views keep their layout text.
     */
    private void showDayInfo(long dayMillis) {
        LactationModel it = controller.findModelByTime(dayMillis);
        if (it != null) {
            long time = it.getBeginTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            tv_time.setText(LactationController.formatTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + LactationController.formatTwoDigits(calendar.get(Calendar.MINUTE)));

            calendar = Calendar.getInstance();
            long curr_time = calendar.getTimeInMillis();
            calendar.setTimeInMillis(curr_time - time);
            // Elapsed milliseconds are divided as integers by 3,600,000: a feeding 150 minutes ago
            // gives 9,000,000 ms and shows 2. The Calendar round trip leaves the difference
            // unchanged.
            tv_time_qianhou.setText(calendar.getTimeInMillis() / 3600000 + "小时前");


            StringBuffer sb = new StringBuffer();
            if (it.getWeiyangType() == 1) {
                calendar.setTimeInMillis(0);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                sb.append("亲喂母乳");

                // Lenient Calendar carries the summed seconds into minutes and hours, and only the
                // largest nonzero unit is printed. For example, 600 + 300 = 900 s shows 15
                // minutes, and 3700 s shows 1 hour with the remainder dropped.
                calendar.set(Calendar.SECOND, (int) (it.getQinweiLeftSecond() + it.getQinweiRightSecond()));
                if (calendar.get(Calendar.HOUR_OF_DAY) != 0) {
                    sb.append(calendar.get(Calendar.HOUR_OF_DAY));
                    sb.append("小时");
                } else if (calendar.get(Calendar.MINUTE) != 0) {
                    sb.append(calendar.get(Calendar.MINUTE));
                    sb.append("分钟");
                } else if (calendar.get(Calendar.SECOND) != 0) {
                    sb.append(calendar.get(Calendar.SECOND));
                    sb.append("秒");
                }
            } else {
                calendar.setTimeInMillis(0);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                sb.append("瓶喂");
                // Bottle types other than 1 and 2 add no label, leaving only the bottle text, the
                // dose and the ML unit.
                if (it.getPingweiType() == 1) {
                    sb.append("奶粉");
                } else if (it.getPingweiType() == 2) {
                    sb.append("母乳");
                }
                sb.append(it.getPingweiDose());
                sb.append("ML");
            }
            tv_time_desc.setText(sb.toString());
        }
    }

    /**
     * View.setAlpha needs API 11.
     */
    @TargetApi(11)
    private void applyTabTextColors() {
        LinearLayout container = (LinearLayout) tabStrip.getChildAt(0);
        // Both tab texts use the skin's white. The starting alphas favour tab 0, matching
        // highlightTab(TAB_QINWEI).
        SkinManager.getInstance().setTextColor((TextView) container.getChildAt(0), R.color.white_a);
        SkinManager.getInstance().setTextColor((TextView) container.getChildAt(1), R.color.white_a);
        container.getChildAt(0).setAlpha(1.0f);
        container.getChildAt(1).setAlpha(0.7f);
    }

    private void initLogic() {
        // The strip is bound to the pager before applyTabTextColors reads its tab views and before
        // selectInitialTab changes pages.
        tabStrip.setViewPager(viewPager);
        applyTabTextColors();
        showDayInfo(dayMillis);
        initRecordList();
        selectInitialTab();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnLactationDataEvent(LactationEvent event) {
        // Type 1 is a new record. It is dated to dayMillis and ends now when the day is today, or
        // at its begin time for past days; a type-2 feeding always ends at its begin time. It is
        // then saved.
        if (event.type == 1) {
            event.model.setCalendar(dayMillis);
            Calendar calendar = Calendar.getInstance();
            if (controller.isSameDay(dayMillis)) {
                event.model.setEndTime(calendar.getTimeInMillis());
            } else {
                event.model.setEndTime(event.model.getBeginTime());
            }

            if (event.model.getWeiyangType() == 2) {
                event.model.setEndTime(event.model.getBeginTime());
            }
            saveAndRefresh(event);
        }
        // The type checks are separate ifs. Types 5 and 7 reload, and type 7 stores the event's
        // model first. Both post type 2 even while finishing.
        if (event.type == 5) {
            if (!isFinishing())
                loadPastRecords();
            EventBus.getDefault().post(new LactationEvent(2, null));
        }
        if (event.type == 7) {
            if (!isFinishing()) {
                controller.storeModel(event.model);
                loadPastRecords();
            }
            EventBus.getDefault().post(new LactationEvent(2, null));
        }
    }

    /**
     * Cleared by any tutorial event.
     */
    boolean tutorialShowing = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnLactationTutorialEvent(LactationTutorialEvent event) {
        tutorialShowing = false;
    }
}
