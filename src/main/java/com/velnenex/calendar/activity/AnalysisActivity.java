/*
 * Shows three analysis pages (cycle, mood, habit) in a ViewPager under a row of tab labels, with
 * an underline slider that follows the page scroll. onCreate reads the guide flag from the intent,
 * then builds the fragments and views, then wires the tabs and works out the tab width, and
 * finally may show a one-time guide dialog. A tab click moves the pager. A page change, whether
 * from a swipe or a click, updates currentType and the tabs' selected state. currentType decides
 * which history screen the right-hand button opens, and the same list index links each fragment,
 * tab and type constant.
 */
package com.velnenex.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.preference.PreferenceUtil;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.ui.utils.ToastUtil;
import com.oblatia.sdk.core.DisplayUtil;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.HabitController;
import com.velnenex.calendar.fragment.AnalysisCycleFragment;
import com.velnenex.calendar.fragment.AnalysisHabitFragment;
import com.velnenex.calendar.fragment.AnalysisMoodFragment;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.calendar.view.BubbleTipPopup;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.util.AnalysisDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class AnalysisActivity extends MenstrualBaseActivity implements View.OnClickListener {

    /**
     * Page indexes, compared with currentType by the right-hand button; they must match the order
     * in which fragments and tabViews are filled.
     */
    public static int ANALYSIS_TYPE_CYCLE = 0;
    public static int ANALYSIS_TYPE_MOOD = 1;
    public static int ANALYSIS_TYPE_HABIT = 2;


    /*
     Views
     */
    private TextView cycleTab;
    private TextView moodTab;
    private TextView habitTab;
    private ViewPager viewPager;
    private View tabLayout;
    private ImageView underlineView;
    private RelativeLayout.LayoutParams indicatorParams;

    /*
    Datas
     */
    private int tabWidth; // tab的宽度
    private int screenWidth; // 屏幕的宽度
    private int tabLeftMargin; // tab区的左右 margin
    private int leftImageWidth; // 左侧 图片的宽度
    private int rightImageWidth; // 右侧 图片的宽度

    private AnalysisCycleFragment cycleFragment; // 记录周期 fragment，用来控制刷新
    /**
     * Page order is the order of adds in initViews; the pager adapter reads this list directly, so
     * its size is the page count.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private List<TextView> tabViews = new ArrayList<>(); // 与fragments对应的tab view
    /**
     * Set both by tab clicks and by onPageSelected, so it always holds the page index the
     * right-hand button should act on.
     */
    private int currentType = 0; // 默认是0
    private boolean isGuide; // 是否显示引导气泡

    /**
     * 进入分析页面
     *
     * @param context
     */
    public static void enter(Context context, boolean isGuide) {
        // Works from any Context because createIntent adds FLAG_ACTIVITY_NEW_TASK, which
        // startActivity needs when the caller is not an Activity.
        context.startActivity(createIntent(context, isGuide));
    }

    /**
     * 进入分析页面(此方法只做界面跳转，逻辑处理在创建后完成)
     *
     * @param fromContext
     * @return intent
     */
    private static Intent createIntent(Context fromContext, boolean isGuide) {
        Intent intent = new Intent();
        intent.setClass(fromContext, AnalysisActivity.class);
        // Read back in readIntentExtras; true shows the swipe bubble in showGuideTips and
        // suppresses the guide dialog in needsGuide.
        intent.putExtra("isguide", isGuide);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 提供给外部调用的intent(此方法只做界面跳转，逻辑处理在创建后完成)
     *
     * @param context
     * @return intent
     */
    public static Intent getNotifyIntent(Context context) {
        // Carries no "isguide" extra, so isGuide stays false: no bubble is shown, and the guide
        // dialog may still appear.
        Intent intent = new Intent();
        intent.setClass(context, AnalysisActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_analysis;
    }

    @Override
    public boolean isCustomLayout() {
        return true;
    }

    @Override
    protected boolean enableRightSliding() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: isGuide must be read before initViews calls showGuideTips, the tab
        // views and fragments must exist before initTabs uses them, and needsGuide reads isGuide
        // last.
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initViews();
        initTabs();
        showGuideIfNeeded();
    }

    /**
     * 读取上个Activity传入的intent中的数据
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // With no extra present, getBooleanExtra falls back to false.
        if (intent != null) {
            isGuide = intent.getBooleanExtra("isguide", false);
        }
    }


    @Override
    public void onClick(View v) {
        // 点击的时候设置界面
        if (tabViews != null) {
            // Finds which tab was clicked by matching view ids against tabViews, so the list index
            // becomes the page index.
            int id = v.getId();
            for (int i = 0; i < tabViews.size(); i++) {
                if (id == tabViews.get(i).getId()) {
                    // Set here as well as in onPageSelected, so currentType is right even if the
                    // pager reports no page change.
                    currentType = i;
                    setPagerItem(i);
                }
            }
        }
    }

    private void setPagerItem(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Exactly one tab ends up selected; an index outside 0..size-1 deselects them all.
     */
    private void updateTabSelection(int index) {
        if (tabViews != null) {
            for (int i = 0; i < tabViews.size(); i++) {
                if (i == index) {
                    tabViews.get(i).setSelected(true);
                } else {
                    tabViews.get(i).setSelected(false);
                }
            }
        }
    }


    /**
     * 初始化view
     */
    private void initViews() {
        // Pixel widths of the side images; together with the tab area margin they are subtracted
        // from the screen width in initTabs.
        leftImageWidth = getResources().getDimensionPixelOffset(R.dimen.analysis_left_image_width);
        rightImageWidth = getResources().getDimensionPixelOffset(R.dimen.analysis_right_image_width);
        // Clearing first keeps the list at three pages if initViews runs again.
        fragments.clear();

        // 3个fragment
        cycleFragment = AnalysisCycleFragment.newInstance();
        // The cycle fragment is kept in a field so the bubble click can refresh it; the add order
        // gives cycle 0, mood 1, habit 2.
        fragments.add(cycleFragment);
        fragments.add(AnalysisMoodFragment.newInstance());
        fragments.add(AnalysisHabitFragment.newInstance());

        // tab文字
        cycleTab = (TextView) findViewById(R.id.tab_analysis_cycle);
        moodTab = (TextView) findViewById(R.id.tab_analysis_mood);
        habitTab = (TextView) findViewById(R.id.tab_analysis_habit);

        // 下面的滑块
        underlineView = (ImageView) findViewById(R.id.ranking_tab_underline);
        // Anchor for the guide bubble; initTabs also reads its left margin, which requires its
        // parent to use LinearLayout.LayoutParams.
        tabLayout = findViewById(R.id.tab_layout);

        // 中间的viewpager
        viewPager = (ViewPager) findViewById(R.id.fragment_analysis_viewpager);
        viewPager.setAdapter(new AnalysisPagerAdapter(getSupportFragmentManager()));
        // A limit of 3 is at least pages minus one, so once created, all three fragments stay
        // attached while swiping.
        viewPager.setOffscreenPageLimit(3);
        // The listener moves the underline during scrolls and syncs currentType and the tab
        // selection on each page change.
        viewPager.setOnPageChangeListener(new PageChangeListener());

        // 显示引导气泡
        showGuideTips();

        // left，right事件
        findViewById(R.id.analysis_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips finish when the activity is already finishing, for example after a
                // repeated tap.
                if (!isFinishing()) {
                    finish();
                }
            }
        });
        // Opens the history screen for the current page only if that kind of record exists;
        // otherwise it shows a toast. A statistics event is sent either way.
        findViewById(R.id.analysis_right_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 导航至详情
                if (currentType == ANALYSIS_TYPE_CYCLE) {
                    // 如果有经期记录
                    if (CalendarController.getInstance().getMenstrualManager().hasMenstrualRecord()) {
                        AnalysisHistoryActivity.enter(AnalysisActivity.this);
                    } else {
                        ToastUtil.show(AnalysisActivity.this, "记录后才可查看历史记录页哦~");
                    }
                    // 统计
                    StatisticsAgent.onEvent(AnalysisActivity.this, "");
                } else if (currentType == ANALYSIS_TYPE_MOOD) {
                    // 如果有情绪记录
                    if (CalendarController.getInstance().getCalendarManager().hasMoodRecord()) {
                        AnalysisAllMoodActivity.enter(AnalysisActivity.this);
                    } else {
                        ToastUtil.show(AnalysisActivity.this, "记录后才可查看历史记录页哦~");
                    }
                    // 统计
                    StatisticsAgent.onEvent(AnalysisActivity.this, "");
                } else if (currentType == ANALYSIS_TYPE_HABIT) {
                    // 如果有习惯性行为记录
                    if (CalendarController.getInstance().getCalendarManager().hasHabitRecord()) {
                        AnalysisAllHabitActivity.enter(AnalysisActivity.this);
                    } else {
                        ToastUtil.show(AnalysisActivity.this, "记录后才可查看历史记录页哦~");
                    }
                    // 统计
                    StatisticsAgent.onEvent(AnalysisActivity.this, "");
                }
            }
        });
    }

    /**
     * 显示tips
     */
    private void showGuideTips() {
        // Runs only when the screen was opened with the guide flag; any exception while setting up
        // the bubble is caught, so setup does not stop onCreate.
        try {
            if (isGuide) {
                RelativeLayout analysis_tab_rl = (RelativeLayout) findViewById(R.id.analysis_tab_rl);
                // Posting waits until the tab row has been laid out, so tabLayout has a position
                // and size when the bubble is anchored to it.
                analysis_tab_rl.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both offsets are given in dp and converted to pixels by DisplayUtil, so
                        // the bubble lands at the same place on any screen density.
                        BubbleTipPopup.getInstance().show(AnalysisActivity.this, tabLayout, "左右滑动可切换查看不同分析哦~",
                                false, true, -DisplayUtil.dip2px(AnalysisActivity.this, 30.0F), DisplayUtil.dip2px(AnalysisActivity.this, 10.0F), R.layout.layout_light_center_avatar);
                    }
                });
                // 设置监听事件
                BubbleTipPopup.getInstance().setListener(new BubbleTipPopup.BubbleClickListener() {
                    @Override
                    public void onBubbleClick(View view) {
                        // 消失气泡
                        BubbleTipPopup.getInstance().dismiss();
                        // 刷新记录
                        if (cycleFragment != null) {
                            // Tapping the bubble dismisses it and then reloads the cycle page's
                            // data.
                            cycleFragment.refresh();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * 初始化tab
     */
    private void initTabs() {
        // 添加到list中
        tabViews.clear();
        // This order must match the fragments list, because onClick and updateTabSelection treat
        // the list index as the page index.
        tabViews.add(cycleTab);
        tabViews.add(moodTab);
        tabViews.add(habitTab);

        // 添加到监听
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setOnClickListener(this);
        }

        // The pager starts on page 0, so the first tab starts out selected.
        updateTabSelection(0);

        // 获取屏幕的宽度
        DisplayMetrics displaysMetrics = new DisplayMetrics();
        // widthPixels is the full display width in pixels, which the underline maths uses as its
        // base.
        getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
        this.screenWidth = displaysMetrics.widthPixels;
        // The margin counts on both sides, so the width formula below subtracts it twice.
        this.tabLeftMargin = ((LinearLayout.LayoutParams) tabLayout.getLayoutParams()).leftMargin;
        // 计算出每个tab的宽度
        tabWidth = (screenWidth - tabLeftMargin * 2 - leftImageWidth - rightImageWidth) / fragments.size();
        // 滑动条参数
        indicatorParams = (RelativeLayout.LayoutParams) underlineView.getLayoutParams();
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Offset that centres the underline inside one tab; e.g. tabWidth 280 and underline
            // width 60 gives (280-60)/2 = 110.
            int transformation = (tabWidth - underlineView.getLayoutParams().width) / 2; // 让滑动条居中
            // 计算滑动条的距离
            if (positionOffsetPixels > screenWidth - tabLeftMargin * 2 - leftImageWidth - rightImageWidth) {
                // Caps the scroll offset at the tab strip width, so after division by the page
                // count the slide adds at most about one tab width; with a strip of 840, an offset
                // of 900 becomes 840/3 = 280.
                positionOffsetPixels = screenWidth - tabLeftMargin * 2 - leftImageWidth - rightImageWidth;
            }
            // The margin is centre offset, plus scroll share, plus whole tabs; e.g. position 1
            // with offset 300 gives 110 + 300/3 + 280*1 = 490.
            indicatorParams.leftMargin = transformation + (positionOffsetPixels / fragments.size()) + (tabWidth * position);
            underlineView.setLayoutParams(indicatorParams);
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps currentType and the tab highlight in step when the page changes by swiping
            // rather than by a tab click.
            currentType = position;
            updateTabSelection(position);
            // tab统计
            if (position == 0) {
                StatisticsAgent.onEvent(context, "");
            } else if (position == 1) {
                StatisticsAgent.onEvent(context, "");
            } else if (position == 2) {
                StatisticsAgent.onEvent(context, "");
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Returns the prebuilt fragment instances; FragmentPagerAdapter asks getItem for a position
     * only when its FragmentManager has no fragment there yet.
     */
    private class AnalysisPagerAdapter extends FragmentPagerAdapter {

        public AnalysisPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * 未弹出过分析引导弹框且满足条件时，弹出引导弹框
     */
    private void showGuideIfNeeded() {
        // The dialog is shown only when needsGuide approves; this method only reads the shown flag
        // and never sets it.
        if (needsGuide()) {
            // 弹出引导弹框
            AnalysisDialogHelper dialogHelper = new AnalysisDialogHelper();
            dialogHelper.showAnalysisDialog(this, null);
        }
    }

    /**
     * Returns true only if the shown flag is unset, at least one of the three record lists is null
     * or empty, and the screen was not opened with the guide bubble. E.g. flag false, two cycle
     * records, no mood records, five habit records and isGuide false gives true.
     */
    private boolean needsGuide() {
        // 是否已弹出过分析引导弹框
        boolean isGuideShown = PreferenceUtil.getBoolean(AnalysisDialogHelper.ANALYSIS_DIALOG_SHOWN_KEY, context, false);
        if (!isGuideShown) {
            List<MenstrualModel> menstrualModelList = CalendarController.getInstance().getMenstrualManager().getMenstrualList();
            List<CalendarRecordModel> calendarRecordModelList = CalendarController.getInstance().getCalendarManager().getMoodRecords();
            // Habit records come from HabitController's manager, while cycle and mood records come
            // from CalendarController.
            List<CalendarRecordModel> habitRecordModelList = HabitController.getInstance().getCalendarManager().getHabitRecords();
            // 三种记录有任一为空，且不是带引导气泡进入时，弹出引导弹框
            boolean hasMenstrual = menstrualModelList != null && menstrualModelList.size() > 0;
            boolean hasMood = calendarRecordModelList != null && calendarRecordModelList.size() > 0;
            boolean hasHabit = habitRecordModelList != null && habitRecordModelList.size() > 0;
            if ((!hasMenstrual || !hasMood || !hasHabit) && !isGuide) {
                return true;
            }
        }
        return false;
    }

}
