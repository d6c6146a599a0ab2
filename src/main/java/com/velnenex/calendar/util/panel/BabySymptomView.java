/*
 * Shows a panel row with the baby symptom record for the selected calendar day, and only while the
 * baby is under three whole years old on that day. The constructor inflates the layout and looks
 * up its views. fillData, which the base class calls from setCalendarModel, takes the symptom
 * model from the day's record and hands off to refreshView, which sets visibility and text. The
 * static openSymptomBaby opens the symptom editor.
 */
package com.velnenex.calendar.util.panel;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.symptom.SymptomBabyActivity;
import com.velnenex.calendar.activity.symptom.SymptomBaseActivity;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.model.SymptomBabyModel;
import com.velnenex.calendar.util.DateUtils;

import org.joda.time.PeriodType;

public class BabySymptomView extends BasePanelView {
    private View symptomLayout;
    private TextView contentView;
    private TextView titleView;
    private ImageView moreIcon;
    /**
     * Set only by fillData, and refreshView dereferences it, so refreshView must not run before
     * fillData.
     */
    SymptomBabyModel symptomModel;

    public BabySymptomView(Context context) {
        super(context);
        initViews();
    }

    /**
     * 刷新界面
     */
    public void refreshView() {
        // Only whole years count: a day two years eleven months after the birthday gives
        // getYears() 2 and shows the row, while exactly three years gives 3 and hides it.
        if (DateUtils.getPeriod(CalendarController.getInstance().getListener().getBabyBirthday(), mCalendarModel.calendar, PeriodType.yearMonthDay()).getYears() < 3) {//早于后三年
            symptomLayout.setVisibility(View.VISIBLE);

            // With a record, its text replaces the more icon; without one, the text is cleared and
            // the icon is shown instead.
            if (symptomModel.hasRecord()) {
                String content = symptomModel.getRecordReal();
                contentView.setText(content);
                moreIcon.setVisibility(View.GONE);
            } else {
                contentView.setText("");
                moreIcon.setVisibility(View.VISIBLE);
            }

        } else {//晚于后三年
            symptomLayout.setVisibility(View.GONE);
        }
    }

    public void initViews() {
        // Must run before the lookups below, because findViewById returns null while rootView is
        // unset.
        infactor(R.layout.layout_calendar_panel_symptom_baby);
        symptomLayout = findViewById(R.id.rl_symptom_baby_layout);
        symptomLayout.setOnClickListener(new BabySymptomPanel(this));
        contentView = (TextView) findViewById(R.id.tv_symptom_baby_content);
        titleView = (TextView) findViewById(R.id.tv_symptom_baby_title);
        moreIcon = (ImageView) findViewById(R.id.iv_symptom_baby_more);
    }

    boolean isShown() {
        return symptomLayout.isShown();
    }

    @Override
    public void fillData() {
        try {
            symptomModel = mCalendarModel.record.getSymptomBabyModel();
            refreshView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fillResource() {
        SkinManager.getInstance().setTextColor((TextView) findViewById(R.id.tv_symptom_baby_title), R.color.black_a);//更改文字颜色
        SkinManager.getInstance().setDrawable(findViewById(R.id.divider), R.drawable.trans);

        SkinManager.getInstance().setTextColor(contentView, R.color.red_b);//更改文字颜色

        SkinManager.getInstance().setDrawable(findViewById(R.id.iv_symptom_baby_more), R.drawable.icon_detail_selector);
    }

    /**
     * Any failure to open the editor is printed and swallowed, so callers get no signal that it
     * failed.
     */
    public static void openSymptomBaby(Context context,SymptomBabyModel symptomModel, SymptomBaseActivity.ResultListener listener){
        try {
            SymptomBabyActivity.enterActivity(context,symptomModel,listener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
