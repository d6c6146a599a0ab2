/*
 * Shows a month calendar in a ViewPager whose pages are month indexes counted from January 1970,
 * with a scrollable detail panel under it. onActivityCreated runs injection, then initData (sets
 * INIT_INDEX, registers listeners and loads data), then initUI (finds views, builds three
 * CalendarView pages, shows startup dialogs). Page changes come in through handlePageSelected,
 * which reads the month cache, sets the panel scroll range and calls handleClickItem.
 * handleClickItem records calendarClicked and calendarClickedIndex, scrolls the content, binds the
 * panel helper and reveals the views on its first call. The flags bScrollToRange and
 * bHandlePageSelected carry one-shot choices between these paths and are set back to true after
 * use. Sync results, app events and router codes come through onSyncEvent and
 * excuteExtendOperation and end in updateUI, avatar refreshes or switchToToday.
 */
package com.velnenex.calendar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.app.common.util.AppEventDispatcher;
import com.oblatia.app.common.util.ExtendOperationListener;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.event.StateHolder;
import com.oblatia.framework.event.UploadModel;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.statusbar.StatusBarController;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.views.RoundedImageView;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.tool.PregnancyCalendarActivity;
import com.velnenex.calendar.adapter.CalendarViewPagerLisenter;
import com.velnenex.calendar.adapter.CustomViewPagerAdapter;
import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.controller.CalendarCacheController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.CalendarPreferences;
import com.velnenex.calendar.controller.LactationController;
import com.velnenex.calendar.controller.UserInfoHelper;
import com.velnenex.calendar.dialog.DateDialogBuilder;
import com.velnenex.calendar.dialog.DialogHelper;
import com.velnenex.calendar.event.CalendarActionEvent;
import com.velnenex.calendar.event.CalendarEvent;
import com.velnenex.calendar.mananger.MenstrualManager;
import com.velnenex.calendar.mananger.RecordManager;
import com.velnenex.calendar.mananger.analysis.SympDescManager;
import com.velnenex.calendar.mananger.holiday.HolidayManager;
import com.velnenex.calendar.model.CalendarCacheModel;
import com.velnenex.calendar.model.CalendarModel;
import com.velnenex.calendar.model.DateModel;
import com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub;
import com.velnenex.calendar.sync.SynchroController;
import com.velnenex.calendar.sync.SyncManager;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.DateUtils;
import com.velnenex.calendar.util.panel.BaseHelperOwner;
import com.velnenex.calendar.util.panel.event.CalendarPauseEvent;
import com.velnenex.calendar.view.CalendarView;
import com.velnenex.calendar.view.calendar.CalendarContentScrollerView;
import com.velnenex.calendar.view.calendar.CalendarPanelScrollerView;
import com.velnenex.calendar.view.calendar.CalendarScrollView;
import com.velnenex.calendar.view.CalendarViewBuilder;
import com.velnenex.period.base.activity.MenstrualBaseFragment;
import com.velnenex.period.base.toast.NotificationHelper;
import com.velnenex.period.base.toast.PrivacyManager;

import dagger.Lazy;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalendarFragment extends MenstrualBaseFragment implements View.OnClickListener, CalendarController.CalendarModeChangeListener, ExtendOperationListener {
    private static final String TAG = "CalendarFragment";
    public static String KEY_HAS_SHOW_GUIDE_DIALOG = "KEY_HAS_SHOW_GUIDE_DIALOG";
    /**
     * Preference flag written by handleFirst after the backup dialog is shown, so that dialog
     * appears at most once per install.
     */
    public static String KEY_HAS_SHOW_NOLOGIN_DIALOG = "KEY_HAS_SHOW_NOLOGIN_DIALOG";
    public static String KEY_HAS_SHOW_NOTIFY_DIALOG = "KEY_HAS_SHOW_NOTIFY_DIALOG";

    /**
     * Page count given to CustomViewPagerAdapter. Counted from January 1970, 972 month pages cover
     * 81 years.
     */
    public static final int CALENDAR_NUM = 972;
    /**
     * Page index of the current month, set in initData from the months between January 1970 and
     * now. It is static, so every instance shares it, and handleTodayBackView and
     * handlePageSelected compare against it.
     */
    public static int INIT_INDEX = 0;

    private Activity mActivity;
    private View mView;

    TextView calendar_day_tv;
    /**
     * 回到当前时间
     */
    private TextView calendar_today_ib;
    private RoundedImageView iv_home_avatar;
    /**
     * 这个页面显示当前的月份
     */
    TextView calendar_nowtime_tv;
    private TextView tv_statistics;
    private LinearLayout linearWeekTitleContent;
    LoadingView loadingview;
    ViewPager mViewPager;
    Context mContext;

    Calendar calendarStart;
    /**
     * The selected day. handleClickItem replaces it with a clone of the tapped model's calendar,
     * and initCalendarContentView resets it to now.
     */
    Calendar calendarClicked;
    /**
     * Page of the selected day. switchToClickedPage compares it with mCurrentMonthIndex to decide
     * whether a jump is needed.
     */
    int calendarClickedIndex;
    /**
     * Page currently shown. initCalendarContentView resets it to INIT_INDEX and handlePageSelected
     * updates it.
     */
    int mCurrentMonthIndex;

    /**
     * 日历上滑最小范围
     */
    int mMinCalendarPanelScrollRange = -800;
    /**
     * 日历上滑最大小范围
     */
    int mMaxCalendarPanelScrollRange = -60;
    private float mItemWidth;
    /**
     * Cell height rounded up to a whole number by Math.ceil. Every panel scroll range and the
     * content height are derived from it.
     */
    private float mItemHeight;

    CalendarContentScrollerView calendarView;
    CalendarPanelScrollerView calendarPanelView;
    CalendarScrollView scrollViewInside;
    BaseHelperOwner panelHelper;
    private DateModel mShowDate = new DateModel();

    /**
     * When false, the pending page or data refresh should leave the panel scroll range unchanged.
     * Most readers set it back to true right after use.
     */
    boolean bScrollToRange = true;
    /**
     * Passed to the pager listener's notifyCalendarChanged. onNormalCalendarChange sets it to
     * false, and handlePageSelected takes it from its argument.
     */
    boolean bHandlePageSelected = true;
    boolean firstDropDown = false;
    boolean isScrollToTop;

    private CalendarViewPagerLisenter mCalendarViewPagerListener;

    private SimpleDateFormat SDF = new SimpleDateFormat("yyyy年M月", Locale.CHINA);

    /**
     * Gate for justInitPanelScrollView: true until the first day is bound, and set back to true in
     * onDestroy.
     */
    private boolean isFirstInitScrollView = true;//是否是第一次初始化panelview
    /**
     * Start time read from the menstrual manager. -1 means no start time and keeps the potential
     * pregnancy flag false.
     */
    private long mLastPeroidStartTime = -1;//上次的经期记录
    //是否潜在孕期，默认false
    private boolean mPotentialPregnancy = false;

    /**
     * True after onResume or onHiddenChanged(false); false after onPause, onStop or hiding.
     * Delayed runnables and the sync notice check it before acting.
     */
    boolean isOnResume = false;

    /**
     * Set when a -408001 operation arrives while the fragment is not resumed. onResume then posts
     * the notice once and clears it.
     */
    private boolean shouldShowSyncAgain = false;

    private Timer timerShow;
    private boolean isFromPregnancy;
    /**
     * Set by the injection adapter's injectMembers during AppContextHolder.inject in
     * onActivityCreated. Through Lazy, the controller is only obtained in onDestroy and in the two
     * app state event handlers.
     */
    @Inject
    Lazy<LactationController> mLactationControllerLazy;
    /**
     * The three CalendarView pages built by builder and shared with the adapter.
     * initCalendarContentView rebuilds them on each call.
     */
    private CalendarView[] views;
    private View viewClicked;

    /**
     * Set by onSyncEvent and passed once to panelHelper.showContent, which sees true only for the
     * first day bound after a sync.
     */
    private boolean isFromSync; //是否来自同步

    /**
     * Gives the root view a transparent background. onActivityCreated does this before any setup.
     */
    private void cancelOverdraw() {
        getRootView().setBackgroundResource(R.color.bg_transparent);
    }

    /**
     * 显示提醒的dialog
     */
    private void checkNotify() {
        // The dialog appears only on a first launch or after an update, and only while
        // notifications are disabled. After an update, both cancel and dismiss run checkVersion,
        // so the version check waits for the dialog to close. If notifications are already on,
        // this method neither shows a dialog nor checks the version.
        boolean isAppFirst = ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).isAppFirst();
        boolean isAppUpdate = ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).isAppUpdate();
        if (isAppFirst || isAppUpdate) {
            if (!NotificationHelper.areNotificationsEnabled2(CalendarFragment.this.getActivity())) {
                DialogHelper.showNotifyDialog(CalendarFragment.this.getActivity(), new DialogHelper.DialogListenser() {
                    public void onCancel() {
                        if (isAppUpdate) {
                            ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).checkVersion(mContext, true, false);
                        }
                    }

                    public void onDismiss() {
                        if (isAppUpdate) {
                            ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).checkVersion(mContext, true, false);
                        }
                    }
                });
            }
        }
    }

    /**
     * Does nothing until initCalendarPanelView has set calendarPanelView.
     */
    final void collapsePanelArrow() {
        if (calendarPanelView != null) {
            calendarPanelView.scrollToDesnaption(true);
        }
    }

    private void expandPanelArrow() {
        if (calendarPanelView != null) {
            calendarPanelView.scrollToDesnaption(false);
        }
    }

    private View getViewFromAsset(String key, LinearLayout contentView) {
        int id = CalendarFragment.this.getResources().getIdentifier(key, "id", "com.velnenex.sy");
        return contentView.findViewById(id);
    }

    /**
     * The backup dialog is skipped on the first launch and when the business flag is on. The
     * preference is written right after showing it, so later calls return without a dialog.
     */
    private void handleFirst() {
        boolean isAppFirst = ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).isAppFirst();
        boolean showNoLoginDialog = SharedPrefUtil.getBoolean(mContext, KEY_HAS_SHOW_NOLOGIN_DIALOG, false);
        if (!isAppFirst && !showNoLoginDialog && !UserInfoHelper.getInstance().isBizFlagOn(mContext)) {
            DialogHelper.showBackupDialog(mActivity);
            SharedPrefUtil.putBoolean(mContext, KEY_HAS_SHOW_NOLOGIN_DIALOG, true);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_calendar_new;
    }

    /**
     * Sets the visibility of the back-to-today button. It is hidden when the panel is at its top,
     * and also when the selected day is today and the pager shows INIT_INDEX; otherwise it is
     * shown. Example: today is selected but the user swipes one month ahead, so mCurrentMonthIndex
     * is INIT_INDEX + 1 and the button appears. Any exception is only printed.
     */
    final void handleTodayBackView() {

        try {
            if (calendarPanelView.isInTop()) {//到达日历最大滚动范围
                showBack();
            } else {
                Calendar today = Calendar.getInstance();

                if (CalendarHelper.isSameDate(today, calendarClicked)) {
                    if (mCurrentMonthIndex == INIT_INDEX) {
                        hideLeft();
                    } else {
                        showToady();
                    }
                } else {
                    showToady();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disabled as well as made invisible, so the hidden button cannot receive clicks.
     */
    private void hideLeft() {
        calendar_today_ib.setEnabled(false);
        calendar_today_ib.setVisibility(View.INVISIBLE);
    }

    /**
     * Rebuilds the month pager from scratch. The selection is reset to now and the page to
     * INIT_INDEX, the month cache is cleared, three new views and a new adapter and listener are
     * created, and the pager jumps to the current month. switchToToday and switchToClickedPage
     * depend on this reset.
     */
    private void initCalendarContentView() {
        try {
            calendarClicked = (Calendar) Calendar.getInstance().clone();
            mCurrentMonthIndex = INIT_INDEX;
            calendarView = (CalendarContentScrollerView) mView.findViewById(R.id.calendarView);
            calendarView.setOrientation(LinearLayout.HORIZONTAL);
            // Months cached for the previous views are dropped so every page is built again for
            // the new views.
            CalendarCacheController.getInstance().getCaches().clear();
            mViewPager = (ViewPager) mView.findViewById(R.id.viewpagerCalendar);

            // Keeps one page alive on each side of the current one, which matches the three views
            // built below.
            mViewPager.setOffscreenPageLimit(1);
            // When a view reports a new calendar, its month index is selected with both flags
            // true, so the panel range is applied again.
            views = builder.buildViews(this, 3, new CalendarViewBuilder.CalendarViewCallBack() {
                @Override
                public void onChanged(Calendar calendar) {
                    if (calendar != null) {
                        handlePageSelected(DateUtils.getMonthIndex(calendar), true, true);
                    }
                }
            });


            mItemWidth = views[0].getmCellSpaceWidth();// 单个宽度
            // Example: a cell height of 117.3 becomes 118.
            mItemHeight = (int) Math.ceil(views[0].getmCellSpaceHeight());// 单个高度

            // Example: with a height of 118, -(118 + 15 + 3.75) = -136.75, which the int cast
            // truncates to -136 as the largest panel scroll.
            mMaxCalendarPanelScrollRange = -(int) (mItemHeight + 15.0F + 3.75F);
            // 设置适配器和当前选中的日期所在位置
            CustomViewPagerAdapter adapter = new CustomViewPagerAdapter(CalendarFragment.this, CalendarFragment.CALENDAR_NUM, views);
            mViewPager.setAdapter(adapter);

            // The listener starts at the current month index, which is INIT_INDEX right after the
            // reset above.
            mCalendarViewPagerListener = new CalendarViewPagerLisenter(CalendarFragment.this, adapter, mCurrentMonthIndex);
            mViewPager.setOnPageChangeListener(mCalendarViewPagerListener);
            mViewPager.setCurrentItem(mCurrentMonthIndex);

            //重新计算高度
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) calendarView.getLayoutParams();
            int titleHeight = Math.round(90.0F);
            // Six rows plus a 90 px title. With a height of 118, round(708 + 90) = 798.
            params.height = Math.round(mItemHeight * 6 + titleHeight + 0.0F);
            calendarView.requestLayout();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Links the panel to its inner scroll view and installs a listener that returns false for
     * every touch callback. handlePageSelected may call this again; the listener is replaced each
     * time, but the panel helper is created only once.
     */
    private void initCalendarPanelView() {
        calendarPanelView = (CalendarPanelScrollerView) mView.findViewById(R.id.calendarPanelView);
        scrollViewInside = (CalendarScrollView) mView.findViewById(R.id.scrollView);
        calendarPanelView.setSubScrollView(scrollViewInside);

        calendarPanelView.setOnScrollByListener(new CalendarPanelScrollerView.OnScrollByListener() {
            @Override
            public boolean onTouchUp() {
                return false;
            }

            @Override
            public boolean onTouchDown() {
                return false;
            }

            @Override
            public boolean onCancel() {
                return false;
            }

            @Override
            public boolean onDown() {
                return false;
            }
        });

        initPanelHelper(mView);
    }

    /**
     * Shared by initCalendarContentView, which builds pages with it, and onCalenderModeChange,
     * which changes its week style.
     */
    private CalendarViewBuilder builder = new CalendarViewBuilder();

    private void initData() {
        // 关注初始位置为1970年01月01
        calendarStart = Calendar.getInstance();
        // Only year, month and day are set. The time of day stays whatever getInstance returned.
        calendarStart.set(Calendar.YEAR, 1970);
        calendarStart.set(Calendar.MONTH, Calendar.JANUARY);
        calendarStart.set(Calendar.DATE, 1);
        // Must run before initUI, because initCalendarContentView and handlePageSelected read
        // INIT_INDEX.
        INIT_INDEX = DateUtils.getMonthsToNow(calendarStart);
        mCurrentMonthIndex = INIT_INDEX;

        calendarClicked = (Calendar) Calendar.getInstance().clone();

        initShowPregnancy();

        // 监听月模式切换事件
        CalendarController.getInstance().addModeChangeListener(this);

        // This registration and the mode listener above are both undone in onDestroy.
        AppEventDispatcher.getInstance().register(this);

        // Loads symptom descriptions and holidays through their singletons during startup.
        SympDescManager.getInstance().loadSymptomDescs();
        HolidayManager.getInstance().loadHolidays();
    }

    /**
     * Creates the helper only once. A reload from any of its parts refreshes the current page
     * through updateUI.
     */
    private void initPanelHelper(View view) {
        if (panelHelper == null) {
            panelHelper = new BaseHelperOwner(mActivity, view);
            panelHelper.setReloadListener(new BaseHelperOwner.ReloadListener() {
                @Override
                public void onReload() {//某个模块做了变更
                    updateUI();
                }
            });
        }

    }

    private void initShowPregnancy() {
        try {
            // Runs from initData and again from every onNormalCalendarChange, so the flag is
            // recomputed after record changes.
            MenstrualManager menstrualManager = CalendarController.getInstance().getCalendarManager();
            RecordManager settingManager = CalendarController.getInstance().getCycleManager();
            mLastPeroidStartTime = menstrualManager.getFirstStartMillis();
            // True only when a start time exists and a love record lies after it. The
            // && keeps -1 from being passed. If a call throws, mPotentialPregnancy keeps its
            // previous value.
            mPotentialPregnancy = mLastPeroidStartTime != -1 && settingManager.deleteRecordByTime(mLastPeroidStartTime);
            LogUtils.logInfoFormatted(TAG, "--->initShowPregnancy  mPotentialPregnancy:" + mPotentialPregnancy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Views are looked up through the activity's view tree rather than mView. mActivity must
     * already be set by onAttach.
     */
    private void initTitle() {
        calendar_day_tv = (TextView) mActivity.findViewById(R.id.calendar_day_tv);
        calendar_today_ib = (TextView) mActivity.findViewById(R.id.calendar_today_ib);
        iv_home_avatar = (RoundedImageView) mActivity.findViewById(R.id.iv_home_avatar);
        tv_statistics = (TextView) mActivity.findViewById(R.id.tv_statistics);
        calendar_nowtime_tv = (TextView) mActivity.findViewById(R.id.calendar_nowtime_tv);
        calendar_today_ib.setOnClickListener(this);
        iv_home_avatar.setOnClickListener(this);
        tv_statistics.setOnClickListener(this);
    }


    /**
     * The order matters: the title and week header come first, the content pager next, then the
     * panel view. Dialogs run only after all views exist.
     */
    private void initUI() {
        titleBarCommon.setCustomTitleBar(-1);
        this.initTitle();
        this.initWeekView();

        loadingview = (LoadingView) mView.findViewById(R.id.loadingview);
        // The loading view stays up until justInitPanelScrollView hides it when the first day is
        // bound.
        loadingview.setStatus(mActivity, 111101);

        this.initCalendarContentView();//初始化View

        this.initCalendarPanelView();

        // isOnResume is true here only if onResume or onHiddenChanged(false) ran earlier. The
        // preference is cleared once the dialog is shown, so it appears only once.
        if (CalendarPreferences.getInstance().isFirstRecordTime() && isOnResume) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogHelper.showFirstRecord(CalendarFragment.this.getActivity(), (Calendar) Calendar.getInstance().clone(), true);
                    CalendarPreferences.getInstance().setFirstRecordTime(false);
                }
            }, 500);
        }
        handleFirst();

        //显示年龄段弹窗
        String birthday = ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).getUserBirthdayTime(mContext);
        // The birthday comes from the router stub and is passed unchanged to the age dialog.
        DialogHelper.showYoungDialog(mActivity, birthday, true, false, null);
        checkNotify();
        showGuide();
    }

    /**
     * Reads the week-start setting into the static CalendarHelper.sundayFirst and
     * CalendarView.weekStyle, which all views use: 0 for a Sunday start, 1 otherwise. It then
     * labels and colours the header cells. Errors such as more cells than array entries are only
     * printed.
     */
    @SuppressLint("ResourceAsColor")
    private void initWeekView() {

        try {
            linearWeekTitleContent = (LinearLayout) mView.findViewById(R.id.linearWeekTitleContent);

            // 根据切换按钮获取是否以周日作为第一天
            CalendarHelper.sundayFirst = CalendarPreferences.getInstance().isSundayEnabled();
            CalendarView.weekStyle = CalendarHelper.sundayFirst ? 0 : 1;

            TextView tv;

            int count = linearWeekTitleContent.getChildCount();

            String[] weekday;

            if (CalendarHelper.sundayFirst)
                weekday = this.getResources().getStringArray(R.array.week_name);
            else
                weekday = this.getResources().getStringArray(R.array.week_name_asc);

            // Each cell is first reset to black, so after a week-start change no column keeps an
            // old highlight. Columns 0 and 6 are red for a Sunday start and 5 and 6 otherwise,
            // which are the two weekend columns in each order.
            for (int i = 0; i < count; i++) {
                tv = (TextView) linearWeekTitleContent.getChildAt(i);

                SkinManager.getInstance().setTextColor(tv, R.color.black);

                if (CalendarHelper.sundayFirst) {
                    tv.setText(weekday[i]);
                    if (i == 0 || i == 6) {
                        SkinManager.getInstance().setTextColor(tv, R.color.red_b);
                    }
                } else {
                    tv.setText(weekday[i]);
                    if (i == 5 || i == 6) {
                        SkinManager.getInstance().setTextColor(tv, R.color.red_b);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs iv_home_avatar, so it runs after initUI.
     */
    private void intLogic() {
        setAvatar();
        ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).handleCheckUserImageUpdate(CalendarFragment.this.getActivity());
    }

    /**
     * Runs its body only once: flips the flag, refreshes the page, hides the loading view and
     * shows the calendar and panel. Later calls do nothing until onDestroy sets the flag back.
     */
    private void justInitPanelScrollView() {
        if (isFirstInitScrollView) {//只在首次初始化
            isFirstInitScrollView = !isFirstInitScrollView;
            updateUI();
            loadingview.hide();
            calendarView.setVisibility(View.VISIBLE);
            calendarPanelView.setVisibility(View.VISIBLE);
            LogUtils.logWarnFormatted(TAG, "==== end init ScrollView ==== ");
        }
    }

    private void setAvatar() {
        ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).setAvatar(CalendarFragment.this.getActivity(), iv_home_avatar);
    }

    /**
     * Sets the minimum panel scroll from the month's row count: each row adds one cell height plus
     * 15 px, plus 3.75 px overall. With a height of 118: six rows give -ceil(801.75) = -802, four
     * rows give -ceil(535.75) = -536, and five rows give -669. Any other count uses the five-row
     * formula.
     */
    private void setPanelRange(CalendarCacheModel calendarCacheModel) {
        int lineCount = calendarCacheModel.linecount;
        //本月总行数，先算高，*行数
        if (lineCount == 6) {
            mMinCalendarPanelScrollRange = (int) -Math.ceil(mItemHeight * 6 + 90 + 3.75F);
        } else if (lineCount == 4) {
            mMinCalendarPanelScrollRange = (int) -Math.ceil(mItemHeight * 4 + 60 + 3.75F);
        } else {
            mMinCalendarPanelScrollRange = (int) -Math.ceil(mItemHeight * 5 + 75.0F + 3.75F);
        }
    }

    /**
     * Same effect as hideLeft: the button is disabled and invisible.
     */
    private void showBack() {
        calendar_today_ib.setEnabled(false);
        calendar_today_ib.setVisibility(View.INVISIBLE);
    }

    private void goSetting() {
    }

    private void showDateDialog() {
        Calendar max = Calendar.getInstance();
        max.set(Calendar.YEAR, 2050);
        max.set(Calendar.MONTH, Calendar.DECEMBER);
        max.set(Calendar.DATE, 31);

        new DateDialogBuilder().setActivity(mActivity)//
                .setTitle("选择要跳转的年月")
                .setStartCalendar(calendarStart)//
                .setMinCalendar(calendarClicked)//
                .setMaxCalendar(max)//
                .setTitleRes(0)//
                .setCanShowAfterToday(false)//
                .setOnDialogResult(new DateDialogBuilder.OnResultListener() {
                    @Override
                    public void onResult(boolean bCancel, boolean next, DateModel date) {
                        if (!bCancel) {
                            int nIndex = DateUtils.getMonthIndexOfDate(date);
                            mShowDate.setYear(date.getYear());
                            mShowDate.setMonth(date.getMonth());
                            mViewPager.setCurrentItem(nIndex);
                        }
                    }
                }).build().show();

    }

    final void showGuide() {
        if (iv_home_avatar == null) {
        }
    }

    /**
     * 显示今天按钮
     */
    private void showToady() {
        // The statistics event is sent only when the button goes from hidden to visible, so
        // repeated calls while it is visible count once.
        if (calendar_today_ib.getVisibility() == View.INVISIBLE || calendar_today_ib.getVisibility() == View.GONE) {
            StatisticsHelper.onEvent(mContext, "jl-hjtbg");
        }
        calendar_today_ib.setVisibility(View.VISIBLE);
        calendar_today_ib.setEnabled(true);
    }

    /**
     * Does nothing when the shown page already holds the selected day. Otherwise it rebuilds the
     * pager, jumps back to the saved page 100 ms later without animation, and optionally rebinds
     * the saved day. The scroll flag returns to true 500 ms after that.
     */
    final void switchToClickedPage(final boolean showBack, final boolean bScrollToRange, final boolean bHandlePageSelected) {
        if (mCurrentMonthIndex != calendarClickedIndex) {
            LogUtils.logInfoFormatted(TAG, "switchToClickedPage..............................................................................");
            this.bScrollToRange = bScrollToRange;
            this.bHandlePageSelected = bHandlePageSelected;

            // Copied first, because initCalendarContentView resets calendarClicked to now and
            // mCurrentMonthIndex to INIT_INDEX.
            Calendar calendar = calendarClicked;
            int index = calendarClickedIndex;

            initCalendarContentView();

            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(index, false);
                    if (showBack) {
                        // Looks up the saved day among the cached models for its page and binds it
                        // again with keepPanelStatus true.
                        handleClickItem(index, CalendarController.getInstance().findModelForDate(calendar, CalendarCacheController.getInstance().getCache(index).list), true, false);
                    }
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CalendarFragment.this.bScrollToRange = true;
                        }
                    }, 500);
                }
            }, 100);
        }
    }

    /**
     * Returns at once while nothing is selected. Otherwise initCalendarContentView resets the
     * selection to now and the pager to INIT_INDEX, which is how the view returns to today.
     */
    final void switchToToday() {
        Calendar calendar = calendarClicked;
        if (calendar == null) {
            return;
        }
        initCalendarContentView();
    }

    /**
     * 显示隐藏箭头
     */
    private void togglePanelArrow() {
        // Does nothing until the panel view exists. isInTop picks which argument is passed to
        // scrollToDesnaption.
        if (calendarPanelView != null) {
            if (calendarPanelView.isInTop()) {
                calendarPanelView.scrollToDesnaption(false);
            } else {
                calendarPanelView.scrollToDesnaption(true);
            }
        }
    }

    /**
     * 更新标题和返回键
     */
    private void updateTitleAndBack(Calendar calendar) {
        try {
            handleTodayBackView();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新整个UI部分
     */
    private void updateUI() {
        try {
            if (mCalendarViewPagerListener != null) {
                mCalendarViewPagerListener.refreshCurrentPage();
            }
            EventBus.getDefault().post(new CalendarEvent(4));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Branches on the clicked view's id: today returns to the current month, the avatar
            // opens settings through the router, and statistics opens AnalysisActivity. Each
            // branch logs its statistics event.
            int id = v.getId();
            if (id == R.id.calendar_today_ib) {
                StatisticsHelper.onEvent(mContext, "jl-hjtdj");
                switchToToday();//回到今天
            } else if (id == R.id.iv_home_avatar) {//设置
                StatisticsHelper.onEvent(mContext, "jl-tx");
                ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).jumpToSetting(false);
            } else if (id == R.id.tv_statistics) {
                AnalysisActivity.enter(mContext, false);
                StatisticsHelper.onEvent(mContext, "mine-tjfx");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // Holds the application context, which outlives the activity. It is used for preferences,
        // statistics and router calls.
        mContext = mActivity.getApplicationContext();
    }

    /**
     * The week header is rebuilt. The builder gets 1 ^ (sundayFirst ? 1 : 0), which is 0 for a
     * Sunday start and 1 otherwise, the same value initWeekView stores in CalendarView.weekStyle.
     * The pager listener is then notified with the current flags.
     */
    @Override
    public void onCalenderModeChange(boolean menstrualMode) {
        LogUtils.logInfoFormatted(TAG, "----》onCalenderModeChange ");
        //月模式改变，则星期条要变
        initWeekView();
        bScrollToRange = true;
        builder.setWeekStyle(1 ^ (CalendarHelper.sundayFirst ? 1 : 0));

        if (mCalendarViewPagerListener != null) {
            mCalendarViewPagerListener.notifyCalendarChanged(isbHandlePageSelected(), isbScrollToRange());
        }
    }

    @Override
    public void onDateChanged() {
        LogUtils.logInfoFormatted(TAG, "----》onDateChanged ");
    }

    @Override
    public void onDestroy() {
        try {
            // 移除缓存和监听
            CalendarCacheController.getInstance().getCaches().clear();
            CalendarController.getInstance().removeModeChangeListener(this);
            AppEventDispatcher.getInstance().unregister(this);

            mLactationControllerLazy.get().stopTimer();
            if (mHandler != null) {
                // Removes every pending runnable posted through getHandler, so delayed panel and
                // pager work does not run after destruction.
                mHandler.removeCallbacksAndMessages(null);
            }
            // Lets a new view hierarchy run justInitPanelScrollView's one-time reveal again.
            isFirstInitScrollView = true;

            if (panelHelper != null) {
                panelHelper.destroy();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called outside the try, so the superclass destroy runs even if cleanup throws.
        super.onDestroy();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        LogUtils.logInfoFormatted(TAG, "----》onHiddenChanged ");
        super.onHiddenChanged(hidden);
        // Hiding counts as not resumed. Showing again applies and refreshes the status bar for
        // mActivity and marks the fragment resumed.
        if (hidden) {
            isOnResume = false;
        } else {

            StatusBarController.getInstance().applyStatusBar(mActivity, false);
            StatusBarController.getInstance().refreshStatusBar(mActivity);

            isOnResume = true;
            if (CalendarPreferences.getInstance().isFirstRecordTime()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 500);
            }
        }

    }

    /**
     * Called on record or data changes. The pregnancy flag is recomputed and the page refresh is
     * marked as not a page selection. After the first reveal, bScrollToRange is set to false so
     * the refresh keeps the panel range. Before it, the flag is left as it is.
     */
    @Override
    public void onNormalCalendarChange(boolean clearInput) {
        LogUtils.logInfoFormatted(TAG, "onNormalCalendarChange.............................................................................." + clearInput);
        initShowPregnancy();
        bHandlePageSelected = false;

        if (!isFirstInitScrollView)
            bScrollToRange = false;

        if (mCalendarViewPagerListener != null) {
            mCalendarViewPagerListener.notifyCalendarChanged(bHandlePageSelected, bScrollToRange);
        }
    }

    @Override
    public void onPause() {
        try {

            // super.onPause runs first, then background sync and the CalendarPauseEvent. A null
            // panelHelper ends in the catch block after isOnResume is already false.
            super.onPause();

            SynchroController.getInstance().syncInBackground(false, true);

            EventBus.getDefault().post(new CalendarPauseEvent());
            isOnResume = false;

            if (timerShow != null) {
                timerShow.cancel();
                timerShow = null;
            }

            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 250);
            panelHelper.pause();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPregnancyModeChanged(int currentCalendarState) {
        LogUtils.logInfoFormatted(TAG, "----》onPregnancyModeChanged ");
        // Posts CalendarActionEvent(100) whenever the pregnancy mode changes; currentCalendarState
        // is not read.
        EventBus.getDefault().post(new CalendarActionEvent(100));
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Runs the contrast check before the resumed flag is set.
            CalendarController.getInstance().detectHighTextContrast();

            isOnResume = true;

            LogUtils.logInfoFormatted(TAG, "--->onResume:" + isOnResume + "--->showSyncAgain:" + shouldShowSyncAgain);

            // Replays a sync notice that arrived while the fragment was paused or hidden, then
            // clears the flag so it fires only once.
            if (shouldShowSyncAgain) {
                EventBus.getDefault().post(new CalendarActionEvent(10));
                shouldShowSyncAgain = false;
            }
            setAvatar();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isOnResume = false;
    }

    /**
     * Delivered on the main thread by EventBus. Every result marks isFromSync. A success also
     * dispatches -408 and a normal calendar change, which refreshes the pager. -408001 is
     * dispatched either way and is handled in excuteExtendOperation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncEvent(SynchroController.SyncResultEvent event) {
        try {

            isFromSync = true;

            if ((Boolean) event.success) {    //同步成功
                AppEventDispatcher.getInstance().dispatch(-408, "");
                CalendarController.getInstance().notifyNormalCalendarChange(true);
            }
            AppEventDispatcher.getInstance().dispatch(-408001, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created lazily by getHandler on the thread of its first call, since new Handler() binds to
     * that thread's Looper. onDestroy clears all its callbacks.
     */
    private Handler mHandler;

    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void excuteExtendOperation(int what, Object object) {
        LogUtils.logInfoFormatted(TAG, "-->operationKey:" + what);
        // Unknown codes fall through to default and do nothing.
        switch (what) {
            case -1060003:
                updateUI();
                break;
            case -408001:
                LogUtils.logInfoFormatted(TAG, "--->AUTO_SYNC_SUCCESS isOnResume:" + isOnResume);
                // A sync notice is posted at once if the fragment is resumed. Otherwise
                // shouldShowSyncAgain defers it to onResume.
                if (isOnResume) {
                    shouldShowSyncAgain = false;
                    EventBus.getDefault().post(new CalendarActionEvent(10));
                    break;
                }
                shouldShowSyncAgain = true;
                break;
            case -40801:
                try {
                    setAvatar();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case -40800:
                try {
                    setAvatar();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case -12440:
                CalendarController.getInstance().notifyNormalCalendarChange(true);
                try {
                    setAvatar();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case -5040:
                // Posts CalendarActionEvent(11) only when the panel helper exists, the network is
                // available and the sync manager reports a non-zero pending count.
                if (panelHelper != null) {
                    int count = SyncManager.getInstance(mContext).getPendingCount();
                    if (!NetworkUtils.isNetworkUnavailable(AppContextProvider.getContext()) && count != 0) {
                        EventBus.getDefault().post(new CalendarActionEvent(11));
                    }
                }
                break;
            case -2020:
                setbScrollToRangeTrue();
                break;
            case -1243:
                CalendarController.getInstance().notifyNormalCalendarChange(true);
                break;
            case -202:
                // If the selected day is not today, the pager returns to today after 500 ms. The
                // today tip follows after 1500 ms. Both first check isOnResume. They are posted on
                // new Handler objects, not mHandler, so onDestroy does not remove them.
                if (!CalendarHelper.isSameDate(Calendar.getInstance(), calendarClicked)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isOnResume) {
                                switchToToday();
                            }
                        }
                    }, 500);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isOnResume) {
                            EventBus.getDefault().post(new CalendarActionEvent(CalendarActionEvent.SHOW_TODAY_TIP));
                        }
                    }
                }, 1500);
                break;
            case -102:
                switchToToday();
                break;
            default:
                break;
        }
    }

    public void setbScrollToRangeTrue() {
        bScrollToRange = true;
    }

    /**
     * A null model or status -1 only triggers the one-time reveal. Otherwise the selection is
     * copied, the content is scrolled to the model's row, the date info and panel are updated, and
     * the views are revealed. When keepPanelStatus is true, the panel scroll range is applied
     * again after 350 ms.
     */
    public void handleClickItem(int index, CalendarModel calendarModel, boolean keepPanelStatus, boolean bTodayClicked) {

        if (null == calendarModel) {
            LogUtils.logWarnFormatted(TAG, "==== start init ScrollView ==== ");
            justInitPanelScrollView();
            return;
        }

        if (calendarModel.status == -1) {
            LogUtils.logWarnFormatted(TAG, "==== start init ScrollView ==== ");
            justInitPanelScrollView();
            return;
        }

        // Cloned so later changes to the model's calendar do not move the selection.
        calendarClicked = (Calendar) calendarModel.calendar.clone();
        calendarClickedIndex = index;

        int mRow = calendarModel.mRow;

        // Each row above the selected one adds one cell height plus 15 px. Example: row 3 with a
        // height of 118 gives 354 + 45 = 399.
        int nTopMove = (int) (mRow * mItemHeight + (int) (mRow * 15.0F));
        LogUtils.logInfoFormatted(TAG, "-->handleClickItem row:" + mRow + "-->nTopMove:" + nTopMove + "-->calendarClicked:" + calendarClicked.getTime().toLocaleString() + "->isScrollPanel:" + keepPanelStatus);
        calendarView.setScrollRangeY(nTopMove, 0);

        handleTodayBackView();
        new CalendarCallbackHandler(this).onShowDateInfo(calendarModel, CalendarController.getInstance().getCalendarManager().findMenstrual(calendarModel.calendar));

        if (panelHelper != null) {
            panelHelper.bindModel(calendarModel);

            if (panelHelper.shouldExpandPanel()) {
                if (calendarPanelView != null) {
                    // scrollToDesnaption(false) is called only when the helper asks for expansion
                    // and the panel is at its top; otherwise the panel stays where it is.
                    if (calendarPanelView.isInTop()) {
                        calendarPanelView.scrollToDesnaption(false);
                    }
                }
            }

            boolean result = panelHelper.showContent(calendarModel, bTodayClicked, isFromSync);

            // CalendarActionEvent(12) is posted when showContent returns false. isFromSync is then
            // cleared so only the first bind after a sync sees it.
            if (!result) {
                EventBus.getDefault().post(new CalendarActionEvent(12));
            }
            isFromSync = false;

        }

        LogUtils.logWarnFormatted(TAG, "==== start init ScrollView ==== ");
        justInitPanelScrollView();

        // Page selections pass false and return here without touching the panel range.
        if (!keepPanelStatus) {
            return;
        }

        // The runnable reads the range fields and bScrollToRange when it runs 350 ms later, so it
        // sees any change made in the meantime. A minimum range of 0 skips the update.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //日历滚动范围:
                if (mMinCalendarPanelScrollRange != 0 && calendarPanelView != null)
                    calendarPanelView.setScrollRange(mMinCalendarPanelScrollRange, mMaxCalendarPanelScrollRange, bScrollToRange);
            }
        }, 350);

        bScrollToRange = true;
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 500);
    }

    /**
     * Records the page and both flags, then gets that month's cached models. Without a cache, a
     * page other than INIT_INDEX only rebuilds the panel view and reveals it. For INIT_INDEX, a
     * six-row placeholder stands in. Both remaining branches set the panel range, reset
     * bScrollToRange and bind the model that matches calendarClicked, with keepPanelStatus false.
     */
    public void handlePageSelected(final int position, boolean handlePageSelected, final boolean scrollToRange) {
        this.mCurrentMonthIndex = position;
        bHandlePageSelected = handlePageSelected;
        bScrollToRange = scrollToRange;
        LogUtils.logInfoFormatted(TAG, "-->handlePageSelected INDEX:" + mCurrentMonthIndex + "-->bScrollToRange:" + bScrollToRange + "-->mMinCalendarPanelScrollRange:" + mMinCalendarPanelScrollRange + "-->mMaxCalendarPanelScrollRange:" + mMaxCalendarPanelScrollRange + "-->bHandlePageSelected:" + bHandlePageSelected);

        CalendarCacheModel calendarCacheModel = CalendarCacheController.getInstance().getCache(mCurrentMonthIndex);
        if (calendarCacheModel == null) {
            if (getCurrentCalendarPosition() != INIT_INDEX) {
                LogUtils.logInfoFormatted(TAG, "-->handlePageSelected cache null mCurrentMonthIndex:" + mCurrentMonthIndex);
                CalendarFragment.this.initCalendarPanelView();
                CalendarFragment.this.justInitPanelScrollView();
                return;
            } else {
                calendarCacheModel = new CalendarCacheModel();
                calendarCacheModel.linecount = 6;
                calendarCacheModel.position = INIT_INDEX;
            }
        }
        // With firstDropDown set and page handling switched off, the range is applied at once, and
        // only when scrolling to range was not requested. bHandlePageSelected is then restored.
        if (!bHandlePageSelected && firstDropDown) {
            bHandlePageSelected = true;
            if (!bScrollToRange) {
                setPanelRange(calendarCacheModel);
                calendarPanelView.setScrollRange(mMinCalendarPanelScrollRange, mMaxCalendarPanelScrollRange, bScrollToRange);
            }
            bScrollToRange = true;
            if (calendarCacheModel.list.size() > 10) {
                updateTitleAndBack((Calendar) calendarCacheModel.list.get(10).calendar.clone());
            }
            CalendarModel calendarModel = CalendarController.getInstance().findModelForDate(calendarClicked, calendarCacheModel.list);
            handleClickItem(mCurrentMonthIndex, calendarModel, false, false);
            return;
        }

        setPanelRange(calendarCacheModel);
        // The delayed update reads bScrollToRange and the ranges when it runs, not when posted.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //日历滚动范围:
                if (bScrollToRange && calendarPanelView != null)
                    calendarPanelView.setScrollRange(mMinCalendarPanelScrollRange, mMaxCalendarPanelScrollRange, bScrollToRange);
            }
        }, 350);

        bScrollToRange = true;
        if (calendarCacheModel.list.size() > 10) {
            updateTitleAndBack((Calendar) calendarCacheModel.list.get(10).calendar.clone());
        }
        // Finds the model for the selected day in this month's list. No match gives null, which
        // handleClickItem treats as reveal-only.
        CalendarModel calendarModel = CalendarController.getInstance().findModelForDate(calendarClicked, calendarCacheModel.list);
        handleClickItem(mCurrentMonthIndex, calendarModel, false, false);

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Stores the root view that every findViewById in initUI and initCalendarContentView
        // searches.
        mView = view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.logWarnFormatted("TraceLog", "=== onActivityCreated ===");
        // Order: inject before initData so the Lazy field is set; initData before initUI because
        // the views use INIT_INDEX; initUI before intLogic because the avatar view must exist.
        cancelOverdraw();
        AppContextHolder.inject(this);
        initData();
        initUI();
        intLogic();

        PrivacyManager privacyManager = new PrivacyManager();
        privacyManager.showPrivacyDialog(getContext(), null, PrivacyManager.modeRetry);
    }

    /**
     * UploadModel events turn lactation notifications on and StateHolder events turn them off.
     * Both are delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppBackgroundEvent(UploadModel uploadModel) {
        mLactationControllerLazy.get().setNotificationEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppForgroundEvent(StateHolder stateHolder) {
        mLactationControllerLazy.get().setNotificationEnabled(false);

    }

    public int getCurrentCalendarPosition() {
        return mCurrentMonthIndex;
    }

    public void setCurrentCalendarPosition(int mCurrentMonth) {
        this.mCurrentMonthIndex = mCurrentMonth;
    }

    public void reorderPanel() {
    }

    public void setFromPregnancy(boolean isFromPregancy) {
        this.isFromPregnancy = isFromPregancy;
    }

    public void showLoadingWhenBackFromPregnancyActivity() {

        // Does nothing without an activity or when the host is PregnancyCalendarActivity.
        // Otherwise the loading view shows for 2.5 s through the fragment handler.
        if (mActivity == null || mActivity instanceof PregnancyCalendarActivity) {

        } else {
            loadingview.setStatus(mActivity, 111101);
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingview.hide();
                }
            }, 2500);
        }
    }

    public DateModel getmShowDate() {
        return mShowDate;
    }

    public void setmShowDate(DateModel mShowDate) {
        this.mShowDate = mShowDate;
    }

    public boolean isbScrollToRange() {
        return bScrollToRange;
    }

    public boolean isbHandlePageSelected() {
        return bHandlePageSelected;
    }

    /**
     * Forwarded only after initPanelHelper has created the helper. Earlier calls are dropped.
     */
    public void dontReceiveAD(boolean dontReceiveAD) {
        if (panelHelper != null)
            panelHelper.setDontReceiveAD(dontReceiveAD);
    }

    /**
     * Returns the field itself, not a copy, so a caller that changes it changes the selection.
     */
    public Calendar getCalendarClicked() {
        return calendarClicked;
    }

}
