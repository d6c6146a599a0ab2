/*
 * Shows a bottom dialog with three wheels (days ahead, hour and minute) for choosing when a
 * reminder fires, and reports the choice through the abstract onSelectedResult. Each constructor
 * fills the shared static value and label arrays in initData, then initView binds the wheels and
 * buttons, and then a dismiss listener is installed. Turning a wheel writes straight into
 * selectedDay, selectedHour or selectedMinute, while the two buttons only set confirmed and
 * dismiss. Whatever closes the dialog, the dismiss listener hands the latest values and the
 * confirmed flag to the subclass.
 */
package com.velnenex.menstrualcycle.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.menstrualcycle.R;

/**
 * 提前多少时开始提醒
 * 
 */
public abstract class BeforeTimeDialog extends BaseBottomDialog {
	private TextView titleView;

	/**
	 * Static and shared by every instance. The wheel index picked here is what ends up in
	 * selectedDay, since dayValues maps index i to i.
	 */
	public static String[] dayLabels = {"提前1天","提前2天","提前3天","提前4天","提前5天","提前6天","提前7天"};//提前几天
	public static String[] hourLabels;// 小时标签
	public static String[] minuteLabels;// 分钟标签
	public static int[] dayValues;// 一周时间对应值
	public static int[] hourValues;// 一天时间对应值
	public static int[] minuteValues;// 一小时60分钟时间对应值

	boolean confirmed = false;
	/**
	 * These hold wheel positions. Each values array maps i to i, so the number passed to
	 * setCurrentItem and the number stored back are the same, and hour 8 selects the ninth hour
	 * label.
	 */
	int selectedDay = 1;
	int selectedHour = 8;
	int selectedMinute = 0;

	public BeforeTimeDialog(Activity mContext, int day, int hour, int minute) {
		super(mContext);
		this.mContext = mContext;
		this.selectedDay = day;
		this.selectedHour = hour;
		this.selectedMinute = minute;

		initData();
		initView();

		// Fires on every dismissal, including a tap on the root view, so the subclass hears back
		// even when no button was pressed. confirmed stays false unless the right-hand button was
		// pressed.
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (confirmed) {
					onSelectedResult(true, selectedDay, selectedHour, selectedMinute);
				} else {
					onSelectedResult(false, selectedDay, selectedHour, selectedMinute);
				}
			}
		});
	}

	public BeforeTimeDialog(Activity mContext) {
		super(mContext);
		this.mContext = mContext;
		initData();
		initView();

		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (confirmed) {
					onSelectedResult(true, selectedDay, selectedHour, selectedMinute);
				} else {
					onSelectedResult(false, selectedDay, selectedHour, selectedMinute);
				}
			}
		});
	}


	/**
	 * Rebuilds the static arrays on each construction, replacing those of any earlier instance.
	 * Numbers below 10 get a leading zero, so hour 5 is labelled "05" plus the hour suffix and
	 * minute 42 stays "42".
	 */
	private void initData() {
		dayValues = new int[7];
		for (int i = 0; i < 7; i++) {
			dayValues[i] = i;
		}

		hourValues = new int[24];
		hourLabels = new String[24];
		for (int i = 0; i < 24; i++) {
			hourValues[i] = i;

			if (i < 10) {
				hourLabels[i] = "0" + i + "时";
			} else {
				hourLabels[i] = i + "时";
			}
		}

		minuteValues = new int[60];
		minuteLabels = new String[60];
		for (int i = 0; i < 60; i++) {
			minuteValues[i] = i;
			if (i < 10) {
				minuteLabels[i] = "0" + i + "分";
			} else {
				minuteLabels[i] = i + "分";
			}
		}
	}

	/**
	 * Catches any exception from dismiss and prints its trace, so a click handler never throws.
	 */
	public void dismissDialogEx() {
		try {
			dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View getRootView() {
		mRootView = findViewById(R.id.rootView);
		return mRootView;
	}

	/**
	 * Needs mRootView before it runs; getRootView assigns it from R.id.rootView.
	 */
	protected void initView() {
		mRootView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismissDialogEx();
			}
		});
		findViewById(R.id.linearLeft).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmed = false;
				dismissDialogEx();
			}
		});
		findViewById(R.id.linearRight).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmed = true;
				dismissDialogEx();
			}
		});

		titleView = (TextView) findViewById(R.id.dialog_title);
		titleView.setText("选择经期开始提醒");

		WheelView dayWv = (WheelView) findViewById(R.id.pop_wv_day);
		WheelView hourWv = (WheelView) findViewById(R.id.pop_wv_hour);
		WheelView minuteWv = (WheelView) findViewById(R.id.pop_wv_minute);

		// 设置轮子适配器
		dayWv.setAdapter(dayLabels);
		dayWv.setCurrentItem(selectedDay);
		dayWv.addChangingListener(new WheelView.OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				selectedDay = dayValues[newValue];
			}
		});

		// 设置轮子适配器
		hourWv.setAdapter(hourLabels);
		hourWv.setCurrentItem(selectedHour);
		hourWv.addChangingListener(new WheelView.OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				selectedHour = hourValues[newValue];
			}
		});

		minuteWv.setAdapter(minuteLabels);
		minuteWv.setCurrentItem(selectedMinute);
		minuteWv.addChangingListener(new WheelView.OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				selectedMinute = minuteValues[newValue];
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_layout_reminder_new;
	}

	@Override
	public void initDatas(Object... params) {
	}

	@Override
	public void initUI(Object... params) {
	}

	/**
	 * 监听结果回调
	 * 
	 * @param result 是否确认
	 * @param day 提前天数
	 * @param hour 小时
	 * @param minute 分钟
	 */
	public abstract void onSelectedResult(boolean result, int day, int hour, int minute);

}
