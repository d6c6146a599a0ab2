/*
 * Shows a panel row for the day's chouchou records while the baby is under three whole years old.
 * The row shows either a count of records or, when there are none, a detail indicator, and a click
 * opens ChouchouActivity for that day. The controller is injected in the constructor before the
 * views are built. fillData reads the birthday and the day's records again each time a model
 * arrives.
 */
package com.velnenex.calendar.util.panel;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.ChouchouActivity;
import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.ChouchouController;
import com.velnenex.calendar.util.DateUtils;

import java.util.Calendar;

import javax.inject.Inject;

public class ChouchouView extends BasePanelView implements View.OnClickListener {
    @Inject
    ChouchouController mController;
    private View chouchouLayout;
    private TextView descriptionView;
    private ImageView indicatorView;

    public ChouchouView(Context context) {
        super(context);
        // Fills the @Inject controller, which fillData needs to be set.
        AppContextHolder.inject(this);
        initViews();
    }

    public void initViews() {
        infactor(R.layout.layout_calendar_panel_baby_chouchou_record);
        chouchouLayout = findViewById(R.id.rl_chouchou);
        descriptionView = (TextView) findViewById(R.id.tv_panel_baby_chouchou_des);
        indicatorView = (ImageView) findViewById(R.id.iv_chouchou_indicator);
    }

    boolean isShown() {
        return chouchouLayout.isShown();
    }

    @Override
    public void fillData() {
        int distance = DateUtils.getPeriodBetween(CalendarController.getInstance().getListener().getBabyBirthday(), mCalendarModel.calendar).getYears();
        // Whole years only: a day one day short of three years after the birthday still shows the
        // row.
        if (distance < 3) {
            chouchouLayout.setVisibility(View.VISIBLE);
            chouchouLayout.setOnClickListener(this);

            Calendar calendar = mCalendarModel.calendar;
            // An empty list for the day means nothing is recorded, so only the indicator shows.
            if (mController.getRecordsOn(calendar).size() == 0) {
                descriptionView.setVisibility(View.GONE);
                indicatorView.setVisibility(View.VISIBLE);
            } else {
                descriptionView.setVisibility(View.VISIBLE);
                // mActivity must be set through setActivity first; the count comes from a second
                // controller query, not from the size of the list above.
                descriptionView.setText(String.format(mActivity.getString(R.string.chouchou_count), mController.countRecords(calendar)));
                indicatorView.setVisibility(View.GONE);
            }
        } else {
            chouchouLayout.setVisibility(View.GONE);
            indicatorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void fillResource() {
        SkinManager.getInstance().setTextColor((TextView) findViewById(R.id.tv_panel_baby_chouchou_text), R.color.black_a);//更改文字颜色
        SkinManager.getInstance().setDrawable(findViewById(R.id.dividerLove), R.drawable.trans);

        SkinManager.getInstance().setTextColor(descriptionView, R.color.red_b);//更改文字颜色
        SkinManager.getInstance().setDrawable(indicatorView, R.drawable.icon_detail_selector);
    }

    @Override
    public void onClick(View view) {
        // Opens the detail screen for this panel's day, which also needs mActivity to be set.
        ChouchouActivity.enterActivity(mActivity, mCalendarModel.calendar);
    }
}
