/*
 * Chart page for one tab of the growth records, built by newInstance with a title and tab position
 * in its arguments. CalendarBaseFragment injects the GrowthController on attach, so it is ready by
 * onActivityCreated. That method sets the controller's chart type from the tab position and builds
 * the chart without animation. reset lets the host change the date and course, reload the chart
 * data and rebuild the chart.
 */
package com.velnenex.calendar.fragment;

import android.os.Bundle;
import android.view.View;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.GrowthController;

import java.util.Calendar;

import javax.inject.Inject;

/**
 * 成长记录主页面
 */

public class GrowthChartFragment extends CalendarBaseFragment {

	@Inject
	GrowthController mController;


	public static final String KEY_TITLE = "key_title";
	public static final String KEY_POS = "key_pos";

	private int mAreaAnimCount;

	private int mTabPos;

	public static GrowthChartFragment newInstance(String title, int position) {
		GrowthChartFragment fragment = new GrowthChartFragment();
		Bundle b = new Bundle();
		b.putString(KEY_TITLE, title);
		b.putInt(KEY_POS, position);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs the fragment to come from newInstance; creating it any other way leaves
		// getArguments null.
		mTabPos = getArguments().getInt(KEY_POS);
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_growth;
	}

	public int getTabPos() {
		return mTabPos;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mController.setChartType(mTabPos);
		buildChartView(false);
	}

	@Override
	protected void initView(View view) {
		titleBarCommon.setCustomTitleBar(-1);


	}
	/**
	 * 重设当前页面的日期和图表数据，并重新构建图表
	 */
	public void reset(int courseId, Calendar calendar, boolean animation) {
		mController.setCalendar2(calendar);
		mController.resetChartData(courseId);
		buildChartView(animation);
	}

	private void prepareDataAnimation() {
	}

	private void buildChartView(boolean animation) {
	}

	public void animateLine() {
	}

}
