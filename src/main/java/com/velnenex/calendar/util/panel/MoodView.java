/*
 * Calendar panel section for recording moods: five check boxes, each paired with a MarkView count,
 * in the order happy, kiss, normal, angry, cry. A tap runs showTipDialog and then updateMood with
 * true, and a long press runs updateMood with false. updateMood changes the record's mood list,
 * redraws the boxes and counts through refreshMoods, may show a toast, and then calls the base
 * updateRecord. refreshMoods also writes each count and a weighted average back into the record,
 * and fillData calls it to show the stored moods. A boolean preference under
 * GuideDialog.moodShownKey, read and written here, decides whether the guide dialog or a mood
 * toast appears.
 */
package com.velnenex.calendar.util.panel;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.util.PreferenceUtils;
import com.velnenex.calendar.R;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.velnenex.period.base.view.GuideDialog;
import com.velnenex.period.base.view.MarkView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class MoodView extends BasePanelView implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Count badges, one per mood; refreshMoods pairs each with the check box at the same position
     * in its lists.
     */
    private MarkView normalMark;
    private MarkView happyMark;
    private MarkView kissMark;
    private MarkView angryMark;
    private MarkView cryMark;

    private CheckBox normalCheck;
    private CheckBox happyCheck;
    private CheckBox kissCheck;
    private CheckBox angryCheck;
    private CheckBox cryCheck;

    public MoodView(Context context) {
        super(context);
        initView();
    }

    /**
     * Inflates the mood layout through the base infactor, binds the views and routes every check
     * box's tap and long press to this class; the constructor calls it, so the fields are set as
     * soon as the object exists.
     */
    public void initView() {
        super.infactor(R.layout.layout_calendar_panel_item_mood);
        normalMark = (MarkView) findViewById(R.id.txt_mood_normal_num);
        kissMark = (MarkView) findViewById(R.id.txt_mood_kiss_num);
        happyMark = (MarkView) findViewById(R.id.txt_mood_happy_num);
        angryMark = (MarkView) findViewById(R.id.txt_mood_angry_num);
        cryMark = (MarkView) findViewById(R.id.txt_mood_cry_num);

        happyCheck = (CheckBox) findViewById(R.id.checkHappy);
        kissCheck = (CheckBox) findViewById(R.id.checkKiss);
        normalCheck = (CheckBox) findViewById(R.id.checkNormal);
        angryCheck = (CheckBox) findViewById(R.id.checkAngry);
        cryCheck = (CheckBox) findViewById(R.id.checkCry);
        // Both listeners get the check box itself, whose view id updateMood and showMoodTip use to
        // tell the moods apart.
        happyCheck.setOnClickListener(this);
        kissCheck.setOnClickListener(this);
        normalCheck.setOnClickListener(this);
        angryCheck.setOnClickListener(this);
        cryCheck.setOnClickListener(this);

        happyCheck.setOnLongClickListener(this);
        kissCheck.setOnLongClickListener(this);
        normalCheck.setOnLongClickListener(this);
        angryCheck.setOnLongClickListener(this);
        cryCheck.setOnLongClickListener(this);
    }

    @Override
    public void fillResource() {
        SkinManager.getInstance().setTextColor((TextView) rootView.findViewById(R.id.tv_mood), R.color.black_a);
    }


    /**
     * 心情刷新后，心情标签也要刷新，相应的资源，数据也需要更新
     */
    private void updateMood(int id, boolean show) {
        // Order matters: refreshMoods copies the new counts and average into the record before
        // updateRecord runs, so the base class sees the updated values; any exception stops the
        // remaining steps and is only printed.
        try {
            mCalendarModel.record.updateMoodsList(mContext, id, show);
            refreshMoods(mCalendarModel.record.getMoodsList());
            showMoodTip(id, show);
            super.updateRecord();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void showMoodTip(int id, boolean show) {
        // Maps the check box id to a position among recordModel's ids and reads that mood's total;
        // with a total of zero or less no toast appears at all.
        int position = recordModel.getPosition(id, recordModel.getExIds());
        int total = recordModel.getTotalByPosition(position);
        if (total > 0) {
            // Above 99 a fixed toast replaces the mood text.
            if (total > 99) {
                ToastUtils.showToast(mActivity, "");
            } else if (!PreferenceUtils.getBoolean(getContext(), GuideDialog.moodShownKey, false)) {
                PreferenceUtils.putBoolean(getContext(), GuideDialog.moodShownKey, true);
            } else {
                String moodTip = null;
                // A tap picks the text for the tapped mood, and an id matching none of the five
                // leaves moodTip null; a long press uses a fixed text.
                if (show) {
                    if (id == R.id.checkHappy) {
                        moodTip = mActivity.getString(R.string.mood_happy);
                    } else if (id == R.id.checkKiss) {
                        moodTip = mActivity.getString(R.string.mood_kiss);
                    } else if (id == R.id.checkNormal) {
                        moodTip = mActivity.getString(R.string.mood_normal);
                    } else if (id == R.id.checkAngry) {
                        moodTip = mActivity.getString(R.string.mood_angry);
                    } else if (id == R.id.checkCry) {
                        moodTip = mActivity.getString(R.string.mood_cry);
                    }
                } else {
                    moodTip = "";
                }
                ToastUtils.showToast(mActivity, moodTip);
            }
        }
    }

    @Override
    public void fillData() {
        super.fillData();
        refreshMoods(mCalendarModel.record.getMoodsList());
    }

    /**
     * Rebuilds the five boxes from moods, where index i holds per-key counts for the mood at
     * position i of the happy, kiss, normal, angry, cry order.
     */
    public void refreshMoods(ArrayList<Map<String, Integer>> moods) {
        try {
            List<CheckBox> checkBoxs = new ArrayList<>();
            checkBoxs.add(happyCheck);
            checkBoxs.add(kissCheck);
            checkBoxs.add(normalCheck);
            checkBoxs.add(angryCheck);
            checkBoxs.add(cryCheck);
            List<MarkView> textViews = new ArrayList<>();
            textViews.add(happyMark);
            textViews.add(kissMark);
            textViews.add(normalMark);
            textViews.add(angryMark);
            textViews.add(cryMark);
            for (int i = 0; i < checkBoxs.size(); i++) {
                // The list is read only when it has at least five entries; a shorter or empty list
                // clears every box and count. A null count throws on unboxing and is caught,
                // leaving later boxes and the record fields as they were.
                if (moods.size() >= checkBoxs.size()) {
                    Map<String, Integer> map = moods.get(i);
                    int total = 0;
                    Collection<Integer> values = map.values();
                    for (Integer num : values) {
                        total += num;
                    }
                    // A mood is checked exactly when its counts sum to non-zero, e.g. {a=1, b=2}
                    // gives 3 and a checked box.
                    if (total != 0) {
                        checkBoxs.get(i).setChecked(true);
                    } else {
                        checkBoxs.get(i).setChecked(false);
                    }
                    textViews.get(i).setCount(total);
                } else {
                    checkBoxs.get(i).setChecked(false);
                    textViews.get(i).setCount(0);

                }
            }
            // Counts are read back from the MarkViews, so the record gets what was just displayed.
            int happy = happyMark.getCount();
            int kiss = kissMark.getCount();
            int natural = normalMark.getCount();
            int angry = angryMark.getCount();
            int cry = cryMark.getCount();
            mCalendarModel.record.setHappy(happy);
            mCalendarModel.record.setKiss(kiss);
            mCalendarModel.record.setNormal(natural);
            mCalendarModel.record.setAngry(angry);
            mCalendarModel.record.setCry(cry);
            // Weighted score in which normal counts for nothing: happy 3, kiss 1, angry 2, cry 1
            // gives 6 + 1 - (2 + 2) = 3.
            int averageMood = happy * 2 + kiss - (2 * cry + angry);
            mCalendarModel.record.setAverageMood(averageMood);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        showTipDialog();
        updateMood(v.getId(), true);
        StatisticsAgent.onEvent(mContext, "");
    }

    /**
     * Shows the guide dialog while the moodShownKey preference is still false.
     */
    private void showTipDialog() {
        try {
            if (!PreferenceUtils.getBoolean(getContext(), GuideDialog.moodShownKey, false)) {
                GuideDialog guideDialog = new GuideDialog(getContext(), R.style.alpha_dialog, 1);
                guideDialog.show();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        updateMood(v.getId(), false);
        StatisticsAgent.onEvent(mContext, "");
        return true;
    }
}
