/*
 * Shows the temperature row of a calendar day panel. refresh sets the title from whether basal
 * temperature mode is on. It then writes the recorded temperature with a trend-manager
 * description, or clears the text and shows the arrow when none is stored. Tapping the row opens
 * TempDialog. Confirming stores the two picked parts as one decimal string and deleting stores
 * null; either way the record is saved and the row refreshed with reload set.
 */
package com.velnenex.calendar.util.panel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.dialog.TempDialog;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.sync.SynchroController;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TempView extends BasePanelView {
	private TextView temperatureResult;
	private ImageView nextArrow;
	private TextView temperatureLabel;

	public TempView(Context context) {
		super(context);
		initViews();
	}

	private void showTemperature(boolean reload){
		// A temperature counts only when the stored string is non-null and parses above zero. A
		// non-numeric string throws NumberFormatException, which refresh catches and prints.
		if (mCalendarModel.record.getmTemperature() != null && Double.valueOf(mCalendarModel.record.getmTemperature()) > 0) {
			// A default suffix is written first and replaced only when the trend manager returns a
			// non-empty description; for example "36.5" with description D becomes "36.5℃D".
			temperatureResult.setText(mCalendarModel.record.getmTemperature() + "℃（正常）");
			double temperature = Double.valueOf(mCalendarModel.record.getmTemperature());
			// reload is passed straight through: fillData passes false, and the dialog's confirm
			// and delete callbacks pass true.
			String tempStr = AnalysisController.getInstance().getTrendManager().getTemperatureDescription(mActivity,temperature,reload);
			if (!TextUtils.isEmpty(tempStr)) {
				temperatureResult.setText(mCalendarModel.record.getmTemperature() + "℃" + tempStr);
			}
			nextArrow.setVisibility(View.GONE);
		} else {
			temperatureResult.setText(""); // 未录入体温时，把文字清空。
			nextArrow.setVisibility(View.VISIBLE);
		}
	}

	/**设置标题 : 体温或者基础体温*/
	private void refreshTitle(){
		if (CalendarController.getInstance().getPeriodManager().isBasalTemperatureMode()) {
			temperatureLabel.setText("基础体温");
		} else {
			temperatureLabel.setText("体温");
		}
	}
	
	@Override
	public void fillData() {
		super.fillData();
		refresh(false);
	}

	@Override
	public void fillResource() {
		SkinManager.getInstance().setDrawable(rootView.findViewById(R.id.linearTemperature), R.drawable.trans);
		SkinManager.getInstance().setTextColor((TextView) rootView.findViewById(R.id.tvTemperature), R.color.black_a);
		SkinManager.getInstance().setTextColor((TextView) rootView.findViewById(R.id.record_tv_temperature_result), R.color.red_b);
		SkinManager.getInstance().setDrawable(rootView.findViewById(R.id.dividerTmperature), R.drawable.trans);
		SkinManager.getInstance().setDrawable(rootView.findViewById(R.id.record_tv_temperature_next),R.drawable.icon_detail_selector);
	}

	public void initViews() {
		super.infactor(R.layout.layout_calendar_panel_temperature);
		temperatureResult = (TextView) findViewById(R.id.record_tv_temperature_result);
		nextArrow = (ImageView) findViewById(R.id.record_tv_temperature_next);
		temperatureLabel = (TextView) findViewById(R.id.tvTemperature);
		findViewById(R.id.linearTemperature).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTempDialog();
			}
		});
	}

	/**
	 * 刷新
	 */
	public void refresh(boolean reload) {
		try {
			// isTemperatureVisible returns true, so the row is made visible and filled. An
			// exception from the title or value display is printed and swallowed.
			if (!isTemperatureVisible()) {
				findViewById(R.id.linearTemperature).setVisibility(View.GONE);
			} else {
				findViewById(R.id.linearTemperature).setVisibility(View.VISIBLE);
				refreshTitle();
				showTemperature(reload);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 是否显示Temp的View
	 *
	 * @return
	 */
	private boolean isTemperatureVisible() {
		return true;
	}

	final void showTempDialog() {
		try {
			{
				// The dialog starts from getTemperature, a separate getter from the
				// getmTemperature string that showTemperature parses.
				TempDialog dialog = new TempDialog(mActivity, mCalendarModel.record.getTemperature());
				dialog.setButtonTexts("确认", "清除");
				dialog.setSelectResultListener(new TempDialog.OnSelectResultListener() {

					@Override
					public void onReset() {
					}

					@Override
					public void onConfirm(String left, String right) {
						CalendarRecordModel calendarRecordModel = mCalendarModel.record;
						// The two parts are joined with a dot, so "36" and "5" give "36.5", the
						// form showTemperature parses back.
						calendarRecordModel.setmTemperature(left + "." + right);
						updateRecord();
						// The redraw reads mCalendarModel.record, which already holds the value
						// just set.
						refresh(true);
					}

					@Override
					public void onDelete() {
						CalendarRecordModel calendarRecordModel = mCalendarModel.record;
						// Null is treated by showTemperature as no record, giving empty text and a
						// visible arrow.
						calendarRecordModel.setmTemperature(null);
						updateRecord();
						refresh(true);
					}
				});
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSyncEvent(final SynchroController.SyncResultEvent syncResultEvent) {
	}
}
