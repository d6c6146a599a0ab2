/*
 * Shows one or more blocks of static advice text stacked in a vertical container. Callers start it
 * through one of the enterActivity overloads, with either a single advice type ("res") or a list
 * of types ("list"), plus a showTitle flag. loadAdvices prefers the single type when it is set;
 * otherwise it uses the list, falling back to type 0. After a 200 ms delay, each type gets an
 * inflated item view filled from the AnalysisConstants table: the first string group goes into up
 * to four slots, the second into up to six, and an optional third into the about text. Slots with
 * no string are hidden.
 */
package com.velnenex.calendar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.oblatia.framework.skin.SkinInflater;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.AnalysisConstants;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分析建议基类Activity
 */
@SuppressLint("ResourceAsColor")
public class AnalysisAdviceBaseActivity extends MenstrualBaseActivity {

    /**
     * Static, so it holds whichever activity called enterActivity last; it is passed on as the
     * Context for the advice table lookup.
     */
    private static Activity sourceActivity;
    /**
     * Slot i receives string i of the first advice group; slots beyond the strings supplied are
     * hidden.
     */
    private static final int[] group1Ids = new int []{
            R.id.advice11, R.id.advice12, R.id.advice13, R.id.advice14
    };
    /**
     * The same rule for the second advice group, with six slots.
     */
    private static final int[] group2Ids = new int []{
            R.id.advice21, R.id.advice22, R.id.advice23, R.id.advice24, R.id.advice25, R.id.advice26
    };


    private LinearLayout adviceContainer;

    // 以数组形式传入的建议ids
    private List<Integer> adviceTypes;
    // 以单个形式传入的建议id
    private int resId;
    // 是否显示'分析建议1，2'这个标题
    private boolean showTitle;

    /**
     * 显示静态建议文字API
     *
     * @param adviceType 建议类型
     * @param showTitle 是否显示'分析建议1，2'这个标题
     */
    public static void enterActivity(Activity activity, int adviceType, boolean showTitle) {
        // Stored before the start, so the new activity can use it when it looks up advice text.
        sourceActivity = activity;
        Intent intent = new Intent();
        intent.setClass(activity, AnalysisAdviceBaseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only "res" is set here, so "list" is absent and onCreate falls back to a one-item list
        // holding type 0.
        intent.putExtra("res", adviceType);
        intent.putExtra("showtitle", showTitle);
        activity.startActivity(intent);
    }

    /**
     * 显示静态建议文字API
     *
     * @param adviceType 建议类型列表
     * @param showTitle 是否显示'分析建议1，2'这个标题
     */
    public static void enterActivity(Activity activity, ArrayList<Integer> adviceType, boolean showTitle) {
        sourceActivity = activity;
        Intent intent = new Intent();
        intent.setClass(activity, AnalysisAdviceBaseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("showtitle", showTitle);
        // Only "list" is set here, so "res" reads back as -1 and the list path is used.
        intent.putIntegerArrayListExtra("list", adviceType);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.health_static_advice;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // -1 marks "no single type given", which sends loadAdvices down the list path.
        resId = intent.getIntExtra("res", -1);
        showTitle = intent.getBooleanExtra("showtitle", false);
        adviceTypes = intent.getIntegerArrayListExtra("list");
        // A missing list is replaced by [0], so the list path always has at least one type to
        // show.
        if(adviceTypes==null){
            adviceTypes = new ArrayList<>();
            adviceTypes.add(0);
        }

        // 设置标题
        titleBarCommon.setTitle("");
        // 初始化view
        findViews();
        // 初始化空状态
        initEmptyState();
        // 加载数据
        loadAdvices();


    }

    private void findViews() {
        adviceContainer = (LinearLayout) findViewById(R.id.llAdviceContainer);
    }


    private void initEmptyState() {

    }

    private void loadAdvices() {
        // A single type takes priority over any list that was passed.
        if (resId != -1) {
            fillAnalysisResult(resId);
        } else {
            // An empty list passed by the caller also falls back to type 0.
            if(adviceTypes.size()==0){
                adviceTypes.add(0);
            }
            showAdvicesDelayed(adviceTypes, showTitle, sourceActivity);
        }
    }

    /**
     * Wraps the single type in a one-item list, so both paths share showAdvicesDelayed.
     */
    public void fillAnalysisResult(int resId) {
        List<Integer> adviceTypes = new ArrayList<>();
        adviceTypes.add(resId);
        showAdvicesDelayed(adviceTypes, showTitle,sourceActivity);
    }

    private void showAdvicesDelayed(final List<Integer> adviceTypes, final boolean showTitle, final Activity activity) {
        // The Handler is created in onCreate on the main thread, so the Runnable runs there 200 ms
        // later. Any exception is caught and printed, which can leave the container partly filled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    // Clearing first means a repeated run replaces the blocks instead of adding
                    // more.
                    adviceContainer.removeAllViews();
                    for (int i = 0; i < adviceTypes.size(); i++) {
                        // Inflated with no parent, so the layout params are supplied in addView
                        // below.
                        View view = SkinInflater.from(getApplicationContext()).getLayoutInflater().inflate(R.layout.analy_t3item, null);
                        // The numbered header is hidden when there is one block and either
                        // showTitle is false or the type is 8; e.g. types [3,5] with showTitle
                        // false still show headers 1 and 2.
                        if (adviceTypes.size() == 1 && (!showTitle || adviceTypes.get(0) == 8)) {
                            view.findViewById(R.id.advice_about_container).setVisibility(View.GONE);
                        } else {
                            ((TextView) view.findViewById(R.id.advice_about_count)).setText((i + 1) + "");
                        }
                        // The advice type is the lookup key into the AnalysisConstants table for
                        // the calling activity.
                        fillAdviceGroups(view, AnalysisConstants.getAdivices(activity).get(adviceTypes.get(i)));
                        adviceContainer.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                }catch (Exception e){
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }, 200);
    }

    /**
     * groups needs at least two entries; the about text is filled only when there are exactly
     * three.
     */
    private void fillAdviceGroups(View advicePanel, String[][] groups) {
        fillGroup1(advicePanel, groups[0]);
        fillGroup2(advicePanel, groups[1]);
        if (groups.length == 3) {
            fillAboutText(advicePanel, groups[2]);
        }
    }

    /**
     * Only the first string is used; an empty array leaves the about view untouched.
     */
    private void fillAboutText(View advicePanel, String... aboutStrings) {
        if (aboutStrings.length > 0) {
            String aboutString = aboutStrings[0];
            setTextOrHide(advicePanel, R.id.advice_about, aboutString);
        }
    }

    /**
     * An empty array leaves all four slots as inflated; e.g. two strings fill advice11 and
     * advice12 and hide advice13 and advice14, and strings beyond four are ignored.
     */
    private void fillGroup1(View advicePanel, String... group1Strings) {
        if (group1Strings.length > 0) {
            for (int i = 0; i < group1Ids.length; i++) {
                String group1String;
                if (i >= group1Strings.length) {
                    group1String = null;
                } else {
                    group1String = group1Strings[i];
                }
                setTextOrHide(advicePanel, group1Ids[i], group1String);
            }
        }
    }

    private void fillGroup2(View advicePanel, String... group2Strings) {
        if (group2Strings.length > 0) {
            for (int i = 0; i < group2Ids.length; i++) {
                String group2String;
                if (i >= group2Strings.length) {
                    group2String = null;
                } else {
                    group2String = group2Strings[i];
                }
                setTextOrHide(advicePanel, group2Ids[i], group2String);
            }
        }
    }


    /**
     * With a null panel, the view is looked up in the activity layout; otherwise it is looked up
     * in the given panel. A non-TextView slot gets its text set on its inner top_tv_count view.
     */
    private void setTextOrHide(View advicePanel, int resId, String textString) {
        View viewToHide;
        if (advicePanel == null) {
            viewToHide = findViewById(resId);
        } else {
            viewToHide = advicePanel.findViewById(resId);
        }
        if (textString == null) {
            viewToHide.setVisibility(View.GONE);
        } else {

            if (viewToHide instanceof TextView) {
                ((TextView) viewToHide).setText(textString);
            } else {
                ((TextView) viewToHide.findViewById(R.id.top_tv_count)).setText(textString);
            }
        }
    }

}
