package com.velnenex.calendar.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.model.AnalysisConstants;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

/**
 * Base of the one-item analysis screens: adds the advice card of an advice code (see
 * AnalysisConstants) under the chart.
 */
public class AnalysisBaseActivity extends MenstrualBaseActivity implements View.OnClickListener {

    /** Clicks of the views the screen registers with setOnClickListener(this); screens override it. */
    @Override
    public void onClick(View v) {
    }

    /** The screen itself, for the helpers that build its adapters and dialogs. */
    public android.app.Activity mActivity = this;

    /** The content layout of the screen (below the title bar); 0 for none. */
    public int getChildLayoutId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return getChildLayoutId();
    }

    /**
     * The screen's @Inject fields are filled from the calendar object graph before the screen
     * builds its views.
     */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        com.velnenex.calendar.app.AppContextHolder.inject(this);
        super.onCreate(savedInstanceState);
    }

    private static final int[] GROUP1_IDS = {R.id.advice11, R.id.advice12, R.id.advice13, R.id.advice14};
    private static final int[] GROUP2_IDS = {R.id.advice21, R.id.advice22, R.id.advice23, R.id.advice24, R.id.advice25, R.id.advice26};

    /**
     * Replaces the content of container with the advice card of adviceType. showTitle keeps the
     * numbered "about" header; code 8 (all normal) never shows it.
     */
    public void fillAnalysisResult(int adviceType, boolean showTitle, LinearLayout container) {
        if (container == null) {
            return;
        }
        String[][] groups = AnalysisConstants.getAdivices(this).get(adviceType);
        container.removeAllViews();
        if (groups == null) {
            return;
        }
        View card = LayoutInflater.from(this).inflate(R.layout.analy_t3item, container, false);
        View about = card.findViewById(R.id.advice_about_container);
        if (about != null && (!showTitle || adviceType == 8)) {
            about.setVisibility(View.GONE);
        }
        fillGroup(card, GROUP1_IDS, groups[0]);
        fillGroup(card, GROUP2_IDS, groups[1]);
        if (groups.length > 2 && groups[2].length > 0) {
            setTextOrHide(card, R.id.advice_about, groups[2][0]);
        }
        container.addView(card, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private static void fillGroup(View card, int[] ids, String[] texts) {
        for (int i = 0; i < ids.length; i++) {
            setTextOrHide(card, ids[i], i < texts.length ? texts[i] : null);
        }
    }

    private static void setTextOrHide(View card, int id, String text) {
        View v = card.findViewById(id);
        if (v == null) {
            return;
        }
        if (text == null) {
            v.setVisibility(View.GONE);
            return;
        }
        v.setVisibility(View.VISIBLE);
        TextView tv = v instanceof TextView ? (TextView) v : (TextView) v.findViewById(R.id.top_tv_count);
        if (tv != null) {
            tv.setText(text);
        }
    }

    /** Sets the visibility of every given view (nulls are skipped). */
    public void setViewVisibly(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View v : views) {
            if (v != null) {
                v.setVisibility(visibility);
            }
        }
    }

    private View findLoadingView() {
        View v = findViewById(R.id.loadingView);
        if (v == null) {
            v = findViewById(R.id.common_loading_view);
        }
        return v;
    }

    /** Shows the screen's loading indicator (R.id.loadingView / common_loading_view), if it has one. */
    public void showLoadingView() {
        setViewVisibly(View.VISIBLE, findLoadingView());
    }

    /** Hides the screen's loading indicator once the data is on screen. */
    public void hideLoadingView() {
        setViewVisibly(View.GONE, findLoadingView());
    }

    private android.os.Handler handler;
    private View emptyView;
    private TextView emptyText;

    /** Main-thread handler of the screen. */
    public android.os.Handler getHandler() {
        if (handler == null) {
            handler = new android.os.Handler(android.os.Looper.getMainLooper());
        }
        return handler;
    }

    /** Shows the loading indicator while the first data loads. */
    public void initLoadingView() {
        showLoadingView();
    }

    /** True while the user is in pregnancy mode (the analyses then show pregnancy figures). */
    public boolean isPregnancyMode() {
        return com.velnenex.calendar.controller.CalendarController.getInstance().getIdentityManager().isPregnancyMode();
    }

    /**
     * The one-time guide cover (蒙版) of an analysis screen: shown on the first visit only, a tap
     * hides it.
     */
    public void isAnalysismengban(android.content.Context context, final LinearLayout cover) {
        if (cover == null) {
            return;
        }
        android.content.SharedPreferences sp = context.getSharedPreferences("calendar_analysis_guide", MODE_PRIVATE);
        String key = "mengban_" + getClass().getSimpleName();
        if (sp.getBoolean(key, false)) {
            cover.setVisibility(View.GONE);
            return;
        }
        sp.edit().putBoolean(key, true).apply();
        cover.setVisibility(View.VISIBLE);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCover(cover);
            }
        });
    }

    public void disableCover(LinearLayout cover) {
        if (cover != null) {
            cover.setVisibility(View.GONE);
        }
    }

    private static TextView firstText(View v) {
        if (v instanceof TextView) {
            return (TextView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = firstText(g.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Inflates the screen's "no data" stub once, with the message and the action of its button
     * (or of the whole view when it has none). It stays hidden until showEmpty.
     */
    public void initViewStubEmpty(android.view.ViewStub stub, String message, View.OnClickListener action) {
        if (emptyView == null && stub != null && stub.getParent() != null) {
            if (stub.getLayoutResource() == 0) {
                TextView tv = new TextView(this);
                tv.setGravity(android.view.Gravity.CENTER);
                tv.setPadding(32, 96, 32, 96);
                android.view.ViewGroup parent = (android.view.ViewGroup) stub.getParent();
                int index = parent.indexOfChild(stub);
                parent.removeView(stub);
                parent.addView(tv, index, stub.getLayoutParams());
                emptyView = tv;
            } else {
                emptyView = stub.inflate();
            }
            emptyText = firstText(emptyView);
        }
        fillEmptyMessage(message);
        if (emptyView != null && action != null) {
            emptyView.setOnClickListener(action);
        }
        setViewVisibly(View.GONE, emptyView);
    }

    public void fillEmptyMessage(String message) {
        if (emptyText != null && message != null) {
            emptyText.setText(message);
        }
    }

    public void showEmpty() {
        setViewVisibly(View.VISIBLE, emptyView);
        hideLoadingView();
    }

    public void dismissEmpty() {
        setViewVisibly(View.GONE, emptyView);
    }
}
