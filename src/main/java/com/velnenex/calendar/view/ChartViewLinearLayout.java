package com.velnenex.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 横向线形图
 */
@Deprecated
public class ChartViewLinearLayout extends LinearLayout {

	ChartViewBase chartDuration;

	public ChartViewLinearLayout(Context context, ChartViewTypeModel model, int cunzai) {
		super(context);
		this.setOrientation(LinearLayout.HORIZONTAL);
		// Type 3 gets the temperature chart. The model-only constructor always uses ChartViewLine.
		if (model.mChartType == 3) {
			chartDuration = new ChartViewLineTemperature(context, model, cunzai, new ChartTemperatureResultListener(this, model));
		} else {
			chartDuration = new ChartViewLine(context, model, cunzai, new ChartDurationResultListener(this, model));
		}
	}

	public ChartViewLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChartViewLinearLayout(Context context, ChartViewTypeModel model) {
		super(context);
		this.setOrientation(LinearLayout.HORIZONTAL);
		chartDuration = new ChartViewLine(context, model, new ChartLineResultListener(this, model));
	}

	public void jump2Today() {
	}

	public void dismissPopWindow() {
		// chartDuration is null after the AttributeSet constructor or destory(), so there is
		// nothing to dismiss then.
		if (chartDuration != null) {
			chartDuration.dismissPopupWindow();
		}
	}

	/** Closes the chart's popup and lets go of the chart; the container stays reusable. */
	public void destory() {
		if (chartDuration != null) {
			chartDuration.dismissPopupWindow();
			chartDuration = null;
		}
	}
}
