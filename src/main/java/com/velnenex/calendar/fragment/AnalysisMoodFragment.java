/*
 * Shows the user's mood statistics: five ring progress bars for the happy, kiss, normal, angry and
 * cry counts, a total, an avatar with a mood badge, the nickname, and an example hint when there
 * are no records. Set-up is lazy. The first time setUserVisibleHint reports the page visible,
 * initUI binds the views. Then initLogic takes the CalendarController singleton, starts an RxJava
 * load, fills the avatar and nickname, and registers for app events. Later events re-run parts of
 * that set-up, and onDestroy disposes the load and unregisters.
 */
package com.velnenex.calendar.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.app.common.util.AppEventDispatcher;
import com.oblatia.app.common.util.ExtendOperationListener;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.views.RoundedImageView;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.reactivex.RxDisposableManager;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.view.AnalysiMoodsView;
import com.velnenex.calendar.view.ObservableScrollView;
import com.velnenex.calendar.view.RoundProgressBar;
import com.velnenex.period.base.activity.MenstrualBaseFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AnalysisMoodFragment extends MenstrualBaseFragment implements
        View.OnClickListener, ExtendOperationListener {

    /**
     * Key under which loadMoodsData stores its Disposable in RxDisposableManager, and under which
     * onDestroy disposes it.
     */
    public static String TAG = "AnalysisMoodFragment";

    CalendarController mController;
    /**
     * Records summed by setMoodProgressText; it starts empty, so before any data arrives the loop
     * runs zero times and every count becomes 0.
     */
    List<CalendarRecordModel> mCalendarRecordModels = new ArrayList<CalendarRecordModel>();
    private RoundProgressBar round_happy_progress;
    private RoundProgressBar round_kiss_progress;
    private RoundProgressBar round_normal_progress;
    private RoundProgressBar round_angry_progress;
    private RoundProgressBar round_cry_progress;
    private TextView analysis_mood_nickname_txt;
    private TextView analysis_mood_total_txt;
    private ImageView analysis_mood_avatar_bottom_iv;
    private RoundedImageView analysis_mood_avatar_iv;
    private ObservableScrollView analysis_moods_hori_scrollview;
    TextView analysis_moods_year_txt;

    /**
     * Per-mood counts, reset to 0 and summed again on each setMoodProgressText call; total is
     * their sum and is used as the max of every ring.
     */
    private int happy;
    private int kiss;
    private int normal;
    private int angry;
    private int cry;
    private int total;
    private TextView analysis_mood_example_tv;
    //界面和数据是否已经初始化
    private boolean mHasInit = false;


    /**
     * Needs initUI to have run first, because setAvatar and setNickName write into views found
     * there. It ends by registering with AppEventDispatcher, after which excuteExtendOperation can
     * receive events; onDestroy removes that registration.
     */
    private void initLogic() {
        mController = CalendarController.getInstance();
        loadMoodsData();
        setAvatar();
        setNickName();
        AppEventDispatcher.getInstance().register(this);
    }

    /**
     * Finds each view in getRootView, so it can only run once the root view exists. Of the views
     * bound here, only the avatar gets a click listener.
     */
    private void initUI() {
        analysis_mood_example_tv= (TextView) getRootView().findViewById(R.id.analysis_mood_example_tv);
        analysis_moods_hori_scrollview = (ObservableScrollView) getRootView().findViewById(R.id.analysis_moods_hori_scrollview);
        analysis_moods_hori_scrollview.setScrollViewListener(new MoodScrollListener(this));
        analysis_moods_view = (AnalysiMoodsView) getRootView().findViewById(R.id.analysis_moods_view);
        analysis_mood_avatar_iv = (RoundedImageView) getRootView().findViewById(R.id.analysis_mood_avatar_iv);
        analysis_mood_avatar_bottom_iv = (ImageView) getRootView().findViewById(R.id.analysis_mood_avatar_bottom_iv);
        analysis_mood_nickname_txt = (TextView) getRootView().findViewById(R.id.analysis_mood_nickname_txt);
        analysis_mood_total_txt = (TextView) getRootView().findViewById(R.id.analysis_mood_total_txt);
        round_happy_progress = (RoundProgressBar) getRootView().findViewById(R.id.round_happy_progress);
        round_kiss_progress = (RoundProgressBar) getRootView().findViewById(R.id.round_kiss_progress);
        round_normal_progress = (RoundProgressBar) getRootView().findViewById(R.id.round_normal_progress);
        round_angry_progress = (RoundProgressBar) getRootView().findViewById(R.id.round_angry_progress);
        round_cry_progress = (RoundProgressBar) getRootView().findViewById(R.id.round_cry_progress);
        analysis_moods_year_txt = (TextView) getRootView().findViewById(R.id.analysis_moods_year_txt);

        analysis_mood_avatar_iv.setOnClickListener(this);
    }

    /**
     * Builds an Observable from MoodDataSource, passes the shared default transformer through
     * checkTransformer before composing it, and subscribes MoodDataConsumer with an error consumer
     * labelled "loadMoodData". The Disposable is filed under TAG so onDestroy can cancel the load.
     */
    private void loadMoodsData() {
        Observable observable = Observable.create(new MoodDataSource(this));
        ObservableTransformer transformer = RxDisposableManager.DEFAULT_TRANSFORMER;
        RxDisposableManager.checkTransformer(transformer);
        Disposable disposable =
                observable
                        .compose(transformer)
                        .subscribe(new MoodDataConsumer(this), new RxDisposableManager.RxErrorConsumer("loadMoodData"));
        RxDisposableManager.getInstance().addDisposable(TAG, disposable);
    }

    public static AnalysisMoodFragment newInstance() {
        AnalysisMoodFragment fragment = new AnalysisMoodFragment();
        return fragment;
    }

    private void setAvatar() {
        ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).setAvatar(getActivity(), analysis_mood_avatar_iv);
    }

    AnalysiMoodsView analysis_moods_view;

    /**
     * Picks the badge under the avatar from the record's average mood. Zero gives emj3. A positive
     * mood gives emj1 when happy >= kiss and emj2 otherwise, e.g. average 2, happy 3, kiss 1 gives
     * emj1. A negative mood gives emj4 when angry > cry and emj5 otherwise, e.g. average -1, angry
     * 2, cry 2 gives emj5. Nothing is drawn if the badge view is not bound yet.
     */
    private void setAvatarBottomView(CalendarRecordModel calendarRecordModel) {
        int moodResult = calendarRecordModel.getAverageMood();
        int happy = calendarRecordModel.getHappy();
        int kiss = calendarRecordModel.getKiss();
        calendarRecordModel.getNormal();
        int angry = calendarRecordModel.getAngry();
        int cry = calendarRecordModel.getCry();
        if (analysis_mood_avatar_bottom_iv != null) {
            if (moodResult == 0) {
                analysis_mood_avatar_bottom_iv.setBackgroundResource(R.drawable.yima_button_emj3_on);
            } else if (moodResult > 0 && happy >= kiss) {
                analysis_mood_avatar_bottom_iv.setBackgroundResource(R.drawable.yima_button_emj1_on);
            } else if (moodResult > 0 && happy < kiss) {
                analysis_mood_avatar_bottom_iv.setBackgroundResource(R.drawable.yima_button_emj2_on);
            } else if (moodResult < 0 && angry > cry) {
                analysis_mood_avatar_bottom_iv.setBackgroundResource(R.drawable.yima_button_emj4_on);
            } else if (moodResult < 0 && angry <= cry) {
                analysis_mood_avatar_bottom_iv.setBackgroundResource(R.drawable.yima_button_emj5_on);
            } else {
                analysis_mood_avatar_bottom_iv.setBackgroundResource(R.drawable.yima_button_emj3_on);
            }
        }
    }

    /**
     * Reads the records through the controller's cycle manager into a local list, not the field.
     * The example hint shows only when that list is null or empty. Needs mController, so it must
     * run after initLogic.
     */
    private void setExampleTxt() {
        List<CalendarRecordModel> mCalendarRecordModels;
        mCalendarRecordModels = mController.getCycleManager().getCalendarRecords();
        if (mCalendarRecordModels != null && mCalendarRecordModels.size() > 0) {
            analysis_mood_example_tv.setVisibility(View.GONE);
        } else {
            analysis_mood_example_tv.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Sums each mood over mCalendarRecordModels and gives every ring the same max, so each ring
     * shows its share of the total. Example: happy 3, kiss 1, normal 0, angry 1, cry 0 gives total
     * 5, the text "5次", and a happy ring at 3 of 5. With no records every ring gets max 0 and
     * progress 0.
     */
    final void setMoodProgressText() {
        happy = 0;
        kiss = 0;
        normal = 0;
        angry = 0;
        cry = 0;
        for (int i = 0; i < mCalendarRecordModels.size(); i++) {
            CalendarRecordModel calendarRecordModel = mCalendarRecordModels.get(i);
            happy += calendarRecordModel.getHappy();
            kiss += calendarRecordModel.getKiss();
            normal += calendarRecordModel.getNormal();
            angry += calendarRecordModel.getAngry();
            cry += calendarRecordModel.getCry();
            // Only a record dated today updates the avatar badge; if several match, the last one
            // in the list sets it.
            if (CalendarHelper.isSameDate(calendarRecordModel.getmCalendar(), Calendar.getInstance())) {
                setAvatarBottomView(calendarRecordModel);
            }
        }
        total = happy + kiss + normal + angry + cry;

        if (analysis_mood_total_txt != null) {
            analysis_mood_total_txt.setText(total + "次");
        }

        round_happy_progress.setMax(total);
        round_happy_progress.setProgress(happy);
        round_kiss_progress.setMax(total);
        round_kiss_progress.setProgress(kiss);
        round_normal_progress.setMax(total);
        round_normal_progress.setProgress(normal);
        round_angry_progress.setMax(total);
        round_angry_progress.setProgress(angry);
        round_cry_progress.setMax(total);
        round_cry_progress.setProgress(cry);

    }

    private void setNickName() {
        String mNickName = ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).getNickName();
        analysis_mood_nickname_txt.setText(mNickName);
    }

    /**
     * Event ids -40801 re-run initLogic (data, avatar, nickname, registration) and refresh the
     * example hint; -40800 and -12440 only reload the avatar. Errors are printed and swallowed so
     * an event cannot crash the page. Events come here only after initLogic has registered, so the
     * views are already bound.
     */
    @Override
    public void excuteExtendOperation(int operationId, Object object) {
        switch (operationId) {
            case -40801:
                try {
                    initLogic();
                    setExampleTxt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case -40800:
            case -12440:
                try {
                    setAvatar();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public boolean isCustomLayout() {
        return true;
    }
    @Override
    protected int getLayout() {
        return R.layout.layout_analysis_moods;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Tapping the avatar asks the router stub to open login for the current activity, with both
     * flags false.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.analysis_mood_avatar_iv) {
            ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).login(getActivity(), false, false);
        }
    }

    /**
     * Cancels the pending mood load and stops event delivery before the base class tears the
     * fragment down.
     */
    @Override
    public void onDestroy() {
        RxDisposableManager.getInstance().dispose(TAG);
        AppEventDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Lazy first-time set-up. mHasInit stops it from repeating on later visibility changes. initUI
     * must come before initLogic, and setExampleTxt needs the controller that initLogic sets.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !mHasInit) {
            initUI();
            initLogic();
            mHasInit = true;
            setExampleTxt();
        }
    }
}
