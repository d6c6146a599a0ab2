/*
 * Shows a single-wheel bottom dialog for picking a number of days, either 2 to 14 or, in long
 * range, 15 to 100, and returns the pick to listeners set by the caller. initDatas builds the
 * value list and day labels from the constructor's day and range flag. initUI then binds the
 * buttons and places the wheel on the starting day. Turning the wheel updates selectedDay, and the
 * OK and cancel buttons dismiss and pass selectedDay as the listener's which argument, while a tap
 * on the root view only dismisses.
 */
package com.velnenex.menstrualcycle.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.menstrualcycle.R;

/**
 * 滚轮选择周期天数
 * 
 */
public class DayWheelDialog extends BaseBottomDialog implements View.OnClickListener {

	protected TextView cancelView;
	protected TextView okView;
	private TextView titleView;
	protected DialogInterface.OnClickListener okListener;
	protected DialogInterface.OnClickListener cancelListener;

	/** 周期天数 */
	private String[] dayLabels;
	/** 周期天数值定义 */
	int[] dayValues;
	int initialDay;
	int selectedDay;
	/** 是否为长周期 */
	protected boolean longRange;

	public DayWheelDialog(Activity activity, int day, boolean isLongRange) {
		super(activity, day, isLongRange);
	}

	public void setOkListener(DialogInterface.OnClickListener listener) {
		this.okListener = listener;
	}

	public void dismissDialogEx() {
		try {
			dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Linear search for the index of value. A value not in the list falls back to the middle, for
	 * example index 43 (58 days) in long range or index 6 (8 days) in short range.
	 */
	int getCurrentPosition(int value, int[] values) {
		int i = 0;
		while (true) {
			if (i >= values.length)
				return values.length / 2;
			if (value == values[i])
				return i;
			i++;
		}
	}

	@Override
	public View getRootView() {
		return findViewById(R.id.rootView);
	}

	public void setCancelListener(DialogInterface.OnClickListener listener) {
		this.cancelListener = listener;
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_layout_wheel_1;
	}

	@Override
	public void initDatas(Object... params) {
		// Expects params[0] as the Integer day and params[1] as the Boolean range flag, the order
		// in which the constructor hands them to super. A null in either fails on unboxing.
		this.initialDay = (Integer) params[0];
		this.longRange = (Boolean) params[1];
		if (this.longRange) {
			this.dayValues = new int[86];
			for (int i = 0; i < dayValues.length; i++) {
				dayValues[i] = 15 + i;
			}
		} else {
			this.dayValues = new int[13];
			for (int i = 0; i < dayValues.length; i++) {
				dayValues[i] = 2 + i;
			}
		}
		dayLabels = new String[dayValues.length];
		for (int i = 0; i < dayValues.length; i++) {
			dayLabels[i] = dayValues[i] + "天";
		}

	}

	@Override
	public void initUI(Object... params) {
		mRootView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismissDialogEx();
			}
		});
		this.cancelView = ((TextView) findViewById(R.id.dialog_btnCancel));
		this.cancelView.setOnClickListener(this);
		this.okView = ((TextView) findViewById(R.id.dialog_btnOk));
		this.okView.setOnClickListener(this);
		this.titleView = ((TextView) findViewById(R.id.dialog_title));
		int day = this.initialDay;
		// A negative day falls back to 30 days (index 15) in long range or 5 days (index 3) in
		// short range.
		if (day < 0) {
			if (longRange) {
				day = 30;
			} else {
				day = 5;
			}
		}
		this.selectedDay = day;

		WheelView wvDay = (WheelView) findViewById(R.id.pop_wv);

		wvDay.setAdapter(this.dayLabels);
		wvDay.setTextSelectorColor(SkinManager.getInstance().getColor(R.color.black_a));
		wvDay.setCurrentItem(getCurrentPosition(this.selectedDay, this.dayValues));
		wvDay.addChangingListener(new WheelView.OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				selectedDay = dayValues[newValue];
			}
		});
	}

	@Override
	public void onClick(View view) {
		try {
			int i = view.getId();
			if (i == R.id.dialog_btnCancel) {
				onCancelClicked();
			} else if (i == R.id.dialog_btnOk) {
				onOkClicked();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onCancelClicked() {
		dismissDialogEx();
		// The listener is optional; without one, cancel only dismisses.
		if (this.cancelListener != null)
			this.cancelListener.onClick(DayWheelDialog.this, this.selectedDay);
	}

	protected void onOkClicked() {
		dismissDialogEx();
		if (this.okListener != null)
			this.okListener.onClick(DayWheelDialog.this, this.selectedDay);
	}

	/**
	 * titleView is assigned in initUI, so this works only after initUI has run.
	 */
	public void setTitle(String title) {
		this.titleView.setVisibility(View.VISIBLE);
		this.titleView.setText(title);
	}
}
