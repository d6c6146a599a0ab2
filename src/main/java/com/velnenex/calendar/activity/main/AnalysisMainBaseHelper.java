package com.velnenex.calendar.activity.main;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.AnalysisBaseActivity;
import com.velnenex.calendar.controller.CalendarController;

/**
 * Base of the cards of the analysis overview (period, temperature, symptoms, love, lactation):
 * each card binds its views (initViews), loads its figures in the background (loadData / refresh)
 * and fills its views; the score of a card counts up in its text view.
 */
public class AnalysisMainBaseHelper {

    /**
     * Told when a card's background load has finished.
     */
    public interface Callback {
        void onResult(Object result);
    }

    private static final Callback NO_CALLBACK = new Callback() {
        @Override
        public void onResult(Object result) {
        }
    };

    /** Frames of the count-up of a score. */
    private static final int COUNT_UP_STEPS = 20;
    private static final long COUNT_UP_FRAME_MILLIS = 25L;

    public final AnalysisBaseActivity activity;
    public final Context application;
    /** 0: the card opens its detail screen; other values: it is shown inside a detail screen. */
    public int state;
    /** The card's one-line summary ("体温：正常"), used when the card is shared. */
    public String helperTitle;
    private String rxJavaKey;
    private final Handler textHandler = new Handler(Looper.getMainLooper());

    public AnalysisMainBaseHelper(AnalysisBaseActivity activity) {
        this(activity, 0);
    }

    public AnalysisMainBaseHelper(AnalysisBaseActivity activity, int state) {
        this.activity = activity;
        this.application = activity.getApplicationContext();
        this.state = state;
    }

    /**
     * Key of the card's background work; disposing it cancels the card's loads.
     */
    public String getRxJavaKey() {
        if (rxJavaKey == null) {
            rxJavaKey = getClass().getSimpleName() + "@" + System.identityHashCode(activity);
        }
        return rxJavaKey;
    }

    public void initRxJavaKey(String key) {
        this.rxJavaKey = key;
    }

    public Resources getResources() {
        return application.getResources();
    }

    public String getString(int resId) {
        return application.getString(resId);
    }

    public View findViewById(int id) {
        return activity.findViewById(id);
    }

    public boolean isPregnancyMode() {
        return CalendarController.getInstance().getPeriodManager().isPregnantMode();
    }

    /**
     * Makes the card's header open what listener does; a null listener leaves it inert.
     */
    public void initHelper(View view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(listener);
        view.setClickable(listener != null);
    }

    /**
     * Binds the card's views; the cards override it.
     */
    public void initViews() {
    }

    /**
     * Loads the card's figures and fills the card, then tells callback.
     */
    public void loadData(Callback callback) {
        (callback == null ? NO_CALLBACK : callback).onResult(null);
    }

    public void refresh(Callback callback) {
        loadData(callback == null ? NO_CALLBACK : callback);
    }

    public void loadData() {
        initViews();
        refresh(NO_CALLBACK);
    }

    public void reload() {
        refresh(NO_CALLBACK);
    }

    public void fillView(Callback callback) {
        refresh(callback == null ? NO_CALLBACK : callback);
    }

    /**
     * Stops a running count-up of a score.
     */
    public void pauseResetTextHandler() {
        textHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Counts the text of view up from 0 to value.
     */
    public void refreshTextViewInProgress(final int value, final TextView view) {
        pauseResetTextHandler();
        if (view == null) {
            return;
        }
        if (value <= 0) {
            view.setText(String.valueOf(value));
            return;
        }
        for (int step = 1; step <= COUNT_UP_STEPS; step++) {
            final int shown = value * step / COUNT_UP_STEPS;
            textHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setText(String.valueOf(shown));
                }
            }, step * COUNT_UP_FRAME_MILLIS);
        }
    }

    /**
     * "title value" with the value in bold.
     */
    public static void setAnalyTextViewDataByHtml(TextView view, String title, String value) {
        if (view == null) {
            return;
        }
        view.setText(Html.fromHtml((title == null ? "" : title) + " <b>" + (value == null ? "" : value) + "</b>"));
    }

    /**
     * Colour resource of a state's text: 0 (normal) dark grey, 1 (a little off) orange, higher red.
     */
    public static int getTextColor(int state) {
        if (state <= 0) {
            return R.color.black_c;
        } else if (state == 1) {
            return R.color.orange_bar_color;
        }
        return R.color.red_a;
    }

    /** Shows a 0..100 score on a circle gauge (values outside are clamped); type is the state colour class. */
    protected void fillCircleProgress(com.oblatia.framework.ui.views.CircleProgressbar bar, int score, int type) {
        if (bar == null) {
            return;
        }
        bar.setProgress(Math.max(0, Math.min(100, score)));
    }
}
