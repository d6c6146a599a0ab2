package com.velnenex.calendar.view.help;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.LactationController;
import com.velnenex.calendar.listener.OnRefreshLactationTimerListener;
import com.velnenex.calendar.model.LactationModel;

import java.util.Timer;

import javax.inject.Inject;

/**
 * The breast-feeding timer page of QinweiFragment: the left and right buttons start (or pause)
 * the timing of that side, the running time is shown every second, and the timed feeding is saved
 * as one breast-feeding record. The timing state lives in LactationTimerStateHelper, so it goes on
 * while the page is closed.
 */
public class LactationTimerViewHelper implements View.OnClickListener, OnRefreshLactationTimerListener {

    @Inject
    LactationController lactationController;

    private Activity activity;
    private Context context;
    private View leftButton;
    private View rightButton;
    private View saveButton;
    private TextView timeText;
    private long selectCalendar = System.currentTimeMillis();
    /** 1 left, 2 right: the side timed last. */
    private int lastBearing = 1;

    public LactationTimerViewHelper() {
    }

    public void init(View rootView, Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        if (rootView != null) {
            leftButton = rootView.findViewById(R.id.rl_fragmentqinwei_jishi_left);
            rightButton = rootView.findViewById(R.id.rl_fragmentqinwei_jishi_right);
            saveButton = rootView.findViewById(R.id.btn_fragmentqinwei_jishi_save);
            View text = rootView.findViewById(R.id.tv_fragmentqinwei_jishi_time);
            timeText = text instanceof TextView ? (TextView) text : null;
        }
        refreshText();
    }

    public void setSelectCalendar(long selectCalendar) {
        this.selectCalendar = selectCalendar;
    }

    public void setListener() {
        if (leftButton != null) {
            leftButton.setOnClickListener(this);
        }
        if (rightButton != null) {
            rightButton.setOnClickListener(this);
        }
        if (saveButton != null) {
            saveButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            toggle(left(), right());
            lastBearing = 1;
        } else if (v == rightButton) {
            toggle(right(), left());
            lastBearing = 2;
        } else if (v == saveButton) {
            saveData();
        }
    }

    /**
     * Starts side (pausing the other one, one side is fed at a time) or pauses it when it runs.
     */
    private void toggle(LactationTimerStateHelper.Status side, LactationTimerStateHelper.Status other) {
        long now = System.currentTimeMillis();
        if (side.running) {
            pause(side, now);
        } else {
            if (other.running) {
                pause(other, now);
                LactationTimerStateHelper.saveStatus(context, other);
            }
            side.beginTime = now;
            side.running = true;
            side.ended = false;
        }
        LactationTimerStateHelper.saveStatus(context, side);
        if (LactationTimerStateHelper.isRun(context)) {
            startTicking();
        } else {
            stopTimer();
        }
        refreshText();
    }

    private void pause(LactationTimerStateHelper.Status status, long now) {
        if (status.running && status.beginTime > 0) {
            status.duration += Math.max(0, now - status.beginTime);
        }
        status.beginTime = 0;
        status.running = false;
    }

    private void startTicking() {
        if (lactationController != null) {
            lactationController.setTimerListener(this);
            lactationController.startTimer(context);
        }
    }

    public void onResume() {
        if (lactationController != null) {
            lactationController.setNotificationEnabled(false);
            if (context != null && LactationTimerStateHelper.isRun(context)) {
                startTicking();
            }
        }
        refreshText();
    }

    public void onPause() {
        if (lactationController != null) {
            // While the page is away the running time goes to the notification.
            lactationController.setTimerListener(null);
            lactationController.setNotificationEnabled(true);
        }
    }

    public void stopTimer() {
        if (lactationController != null) {
            lactationController.stopTimer();
        }
    }

    /**
     * True while a side is timed or timed time waits to be saved.
     */
    public boolean isTiming() {
        if (context == null) {
            return false;
        }
        return LactationTimerStateHelper.isRun(context) || left().elapsed() > 0 || right().elapsed() > 0;
    }

    /**
     * Saves the timed feeding as one breast-feeding record on the selected day (asking first when
     * a record exists at that minute).
     */
    public void saveData() {
        if (context == null || lactationController == null) {
            return;
        }
        LactationTimerStateHelper.Status left = left();
        LactationTimerStateHelper.Status right = right();
        long leftMillis = left.elapsed();
        long rightMillis = right.elapsed();
        if (leftMillis + rightMillis <= 0) {
            return;
        }
        long now = System.currentTimeMillis();
        LactationModel model = new LactationModel();
        model.setWeiyangType(1);
        model.setBeginTime(now - leftMillis - rightMillis);
        model.setEndTime(now);
        model.setQinweiLeftSecond(leftMillis / 1000);
        model.setQinweiRightSecond(rightMillis / 1000);
        model.setQinweiLastBearing(lastBearing);
        lactationController.confirmAndSave(activity, model, selectCalendar,
                new LactationTimerCoverListener(this, model));
    }

    /**
     * Drops the timed time of both sides.
     */
    public void discardData() {
        reset();
    }

    /**
     * The record was saved: the timer starts over.
     */
    void onSaved() {
        reset();
    }

    private void reset() {
        stopTimer();
        if (context == null) {
            return;
        }
        LactationTimerStateHelper.Status left = left();
        LactationTimerStateHelper.Status right = right();
        for (LactationTimerStateHelper.Status status : new LactationTimerStateHelper.Status[]{left, right}) {
            status.beginTime = 0;
            status.duration = 0;
            status.running = false;
            status.ended = true;
            LactationTimerStateHelper.saveStatus(context, status);
        }
        refreshText();
    }

    /**
     * Called every second on the timer thread.
     */
    @Override
    public void onTimer(Timer timer, final String text) {
        if (activity != null && timeText != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    timeText.setText(text);
                }
            });
        }
    }

    private void refreshText() {
        if (timeText != null && context != null) {
            timeText.setText(LactationTimerStateHelper.getRuningText(context, left(), right()));
        }
    }

    private LactationTimerStateHelper.Status left() {
        return LactationTimerStateHelper.getStatus(context, context.getString(R.string.left));
    }

    private LactationTimerStateHelper.Status right() {
        return LactationTimerStateHelper.getStatus(context, context.getString(R.string.right));
    }
}
