/*
 * Shows a habit progress popup over the calendar when a CalendarEvent of type 3 arrives, reading
 * title, progress and isCancleHabit from its Bundle. The container comes either straight from the
 * deprecated constructor or lazily from the ViewStub on first show. One HabitDialogView is added
 * to it and reused. Each show fades a hidden container in, fades it out starting 2000 ms later,
 * and posts a HabitPromoteHideRunnable at 2200 ms that hides and recycles it. A calendar pause
 * event hides it at once.
 */
package com.velnenex.calendar.util.panel;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.event.CalendarEvent;
import com.velnenex.calendar.util.panel.event.CalendarPauseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 习惯提示弹层辅助类
 */
public class HabitPromoteHelper {

    private static final String LOG_TAG = "HabitPromoteHelper";

    private ViewStub viewStub;
    /**
     * Package-visible so HabitPromoteHideRunnable can hide it. With the ViewStub constructor it
     * stays null until the first show inflates the stub.
     */
    ViewGroup container;
    HabitDialogView habitDialogView;
    private Activity activity;
    /**
     * Created once by getHideRunnable and then reused, so cancelHide can remove the same instance
     * that was posted.
     */
    private Runnable hideRunnable;

    @Deprecated
    public HabitPromoteHelper(RelativeLayout container, Activity activity) {
        this.container = container;
        this.activity = activity;
        // Both constructors register with EventBus, and only unregisterEvents drops the
        // registration.
        EventBus.getDefault().register(this);
    }

    private Runnable getHideRunnable() {
        if (hideRunnable == null) {
            hideRunnable = new HabitPromoteHideRunnable(this);
        }
        return hideRunnable;
    }

    /**
     * 如果已注册就注销事件
     */
    public void unregisterEvents() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 日历页暂停时隐藏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalendarFragmentPauseEvent(CalendarPauseEvent event) {
        hideHabitView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPanelEvent(CalendarEvent event) {
        if (event.type == 3) {
            Bundle bundle = (Bundle) event.data;
            // event.data must be a Bundle. A missing key yields the Bundle defaults: null, 0 and
            // false.
            showHabit(bundle.getString("title"), bundle.getInt("progress"), bundle.getBoolean("isCancleHabit"));
        }
    }


    private void showHabit(String habitName, int progress, boolean isCancleHabit) {
        if (container == null) {
            // The inflated layout must contain fl_calendar_score. Starting INVISIBLE makes
            // updateVisibility treat the first show as a fade-in.
            container = (ViewGroup) viewStub.inflate().findViewById(R.id.fl_calendar_score);
            container.setVisibility(View.INVISIBLE);
        }

        if (habitDialogView == null) {
            habitDialogView = new HabitDialogView(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            container.addView(habitDialogView, params);
            LogUtils.logWarnFormatted(LOG_TAG, "--- rlHabitPromote === " + container.getVisibility());
        }

        // Runs before setStarLevelByProgress, so when the popup is already visible
        // resetFirstShowIndex(false) reaches the dialog before the new level does.
        updateVisibility(progress, isCancleHabit);

        habitDialogView.setStarLevelByProgress(progress, habitName);
    }

    private RotateAnimation rotateAnimation;
    private AlphaAnimation fadeOutAnimation;
    private AlphaAnimation fadeInAnimation;

    /**
     * 隐藏状态
     */
    public void hideHabitView() {
        // Does nothing until a container exists. Otherwise it stops animations and any pending
        // hide before recycling the dialog view.
        if (container != null) {
            container.clearAnimation();
            container.setVisibility(View.INVISIBLE);
            cancelHide();
            cancelAnimations(rotateAnimation, fadeOutAnimation, fadeInAnimation);

            if (habitDialogView != null) {
                habitDialogView.recycleViewAction();
            }
        }
    }

    public HabitPromoteHelper(ViewStub viewStub, Activity activity) {
        this.viewStub = viewStub;
        this.activity = activity;
        EventBus.getDefault().register(this);
    }

    /**
     * 更新显示状态
     */
    private void updateVisibility(int progress, boolean isCancleHabit) {
        boolean fadingIn = false;
        // If the container is already visible, the dialog is told this is not a first show. If it
        // is hidden and isCancleHabit is true, it stays hidden and nothing below runs.
        if (container.getVisibility() == View.VISIBLE) {
            habitDialogView.resetFirstShowIndex(false);
        } else if (!isCancleHabit) {
            fadingIn = true;
            container.setVisibility(View.VISIBLE);
            if (fadeInAnimation == null) {
                fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                fadeInAnimation.setDuration(200);
            }
            container.setAnimation(fadeInAnimation);
            fadeInAnimation.start();
        }

        // Restarts the 2.2 s cycle on every show: the pending hide and fade-out are cancelled and
        // rebuilt, so back-to-back events extend the display.
        if (container.getVisibility() == View.VISIBLE) {
            container.clearAnimation();
            cancelHide();

            if (fadeOutAnimation != null) {
                fadeOutAnimation.cancel();
            }

            if (fadeOutAnimation == null) {
                fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
                fadeOutAnimation.setDuration(200);
                // Offset 2000 plus duration 200 ends the fade-out at 2200 ms, the same delay used
                // for the hide post below.
                fadeOutAnimation.setStartOffset(2000);
            }
            if (fadingIn) {
                // false keeps each animation's own interpolator. The set fades in over 0–200 ms
                // and fades out over 2000–2200 ms.
                AnimationSet fadeInOutSet = new AnimationSet(false);
                fadeInOutSet.addAnimation(fadeInAnimation);
                fadeInOutSet.addAnimation(fadeOutAnimation);
                container.setAnimation(fadeInOutSet);
                fadeInOutSet.start();
            } else {
                container.setAnimation(fadeOutAnimation);
                fadeOutAnimation.start();
            }
            // Uses the container's Handler, which exists only while the container is attached to a
            // window.
            container.getHandler().postDelayed(getHideRunnable(), 2200);
        }
    }

    public void cancelHide() {
        if (hideRunnable != null) {
            // Removes only this exact instance, which is why getHideRunnable caches it.
            container.getHandler().removeCallbacks(hideRunnable);
        }
    }
    /**
     * Null entries are skipped because each animation is created lazily.
     */
    private void cancelAnimations(Animation... animations) {
        for (Animation animation : animations) {
            if (animation != null) {
                animation.cancel();
            }
        }
    }
}
