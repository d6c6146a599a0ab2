/*
 * Calendar panel row for the leukorrhea record of a day. initView inflates the layout and sets a
 * click listener on the row. fillData decides whether the row is visible and whether it shows the
 * recorded result or an arrow. showDialog2 opens an input dialog that starts from the current
 * record value.
 */
package com.velnenex.calendar.util.panel;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.dialog.LeukorrheaDialog;

/**
 * 白带类
 *
 */
public class LeukorrheaView extends BasePanelView {

	private ImageView nextArrow;
	private TextView resultText;
	private RelativeLayout leukorrheaLayout;
	/**
	 * Holds the dialog most recently opened by showDialog2.
	 */
	private LeukorrheaDialog dialog;

	public LeukorrheaView(Context context) {
		super(context);
		initView();
	}

    final void showDialog2() {
        try {
            // 0 means no value is recorded; it is used when there is no calendar model or the
            // model has no record.
            int leukorrheaType = 0;
            if (mCalendarModel != null && mCalendarModel.hasRecord())
                leukorrheaType = mCalendarModel.record.getmLeukorrhea();
            // Exceptions while building or showing the dialog are printed and swallowed, so a
            // failure leaves the panel without a dialog.
            dialog = new LeukorrheaInputDialog(this, mActivity, leukorrheaType);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Since && binds tighter than ||, the row shows either when the day is not a pregnancy day and
	 * pregnancy preparation is on, or when a nonzero value is already recorded.
	 */
	@Override
	public void fillData() {
		// 白带在非怀孕且备孕的情况下显示，已有记录时也显示
		if (!mCalendarModel.isPregnancy()
				&& CalendarController.getInstance().getPeriodManager().isPreparePregnancy()
				|| mCalendarModel.hasRecord() && mCalendarModel.record.getmLeukorrhea() != 0) {
			leukorrheaLayout.setVisibility(View.VISIBLE);
			if (mCalendarModel.hasRecord()) {
				if (mCalendarModel.record.getmLeukorrhea() != 0) {
					// Value 1 shows 拉丝; any other nonzero value shows 粘稠.
					if (mCalendarModel.record.getmLeukorrhea() == 1)
						resultText.setText("拉丝");
					else
						resultText.setText("粘稠");
					resultText.setVisibility(View.VISIBLE);
					nextArrow.setVisibility(View.GONE);
				} else {
					resultText.setVisibility(View.GONE);
					nextArrow.setVisibility(View.VISIBLE);
				}
			} else {
				resultText.setVisibility(View.GONE);
				nextArrow.setVisibility(View.VISIBLE);
			}
		} else {
			leukorrheaLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void fillResource() {
		SkinManager.getInstance().setDrawable(rootView.findViewById(R.id.linearleukorrhea), R.drawable.trans);
		SkinManager.getInstance().setTextColor((TextView)rootView.findViewById(R.id.tvleukorrhea), R.color.black_a);
		SkinManager.getInstance().setTextColor((TextView)rootView.findViewById(R.id.record_tv_leukorrhea_result), R.color.red_b);
		SkinManager.getInstance().setDrawable(rootView.findViewById(R.id.dividerBaidai), R.drawable.trans);
		SkinManager.getInstance().setDrawable(rootView.findViewById(R.id.record_tv_leukorrhea_next), R.drawable.icon_detail_selector);
	}

	public void initView() {
		infactor(R.layout.layout_calendar_panel_baidai);

		nextArrow = (ImageView) findViewById(R.id.record_tv_leukorrhea_next);
		resultText = (TextView) findViewById(R.id.record_tv_leukorrhea_result);
		leukorrheaLayout = (RelativeLayout) findViewById(R.id.linearleukorrhea);
		leukorrheaLayout.setOnClickListener(new LeukorrheaClickListener(this));
	}

}
