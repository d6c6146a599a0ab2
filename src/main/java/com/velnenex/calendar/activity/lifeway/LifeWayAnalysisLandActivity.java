/*
 * Landscape chart screen for lifestyle data. enter copies the given column models into a static
 * list and starts the activity, whose onCreate sets a fade transition and the title, then walks
 * that list.
 */
package com.velnenex.calendar.activity.lifeway;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.chart.ColumnModel;
import com.velnenex.calendar.activity.weight.AnalysisLandscapeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活方式横屏分析活动页.
 *
 */
public class LifeWayAnalysisLandActivity extends AnalysisLandscapeActivity {

	/**
	 * Static, so the data passes from enter to the new activity instance without intent extras;
	 * each enter call replaces its contents.
	 */
	private static ArrayList<ColumnModel> columnModels = new ArrayList<>();


	// 入口
	public static void enter(Context context, List<ColumnModel> models) {
		columnModels.clear();
		// Copies the element references, so later changes to the caller's list itself do not
		// affect this one.
		columnModels.addAll(models);
		Intent intent = new Intent();
		intent.setClass(context, LifeWayAnalysisLandActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_lifeway_analy_land_chartview;
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// 自定义进入动画
		overridePendingTransition(R.anim.alpha_show, R.anim.alpha_hidden); // 两个参数一个是entryAnim，另一个是exitAnim
		initUI();
		checkColumns();
	}

	private void initUI() {
		titleBarCommon.setTitle("生活方式分析");
	}

	private void checkColumns() {
		// 遍历columnModels的数据
		for (ColumnModel model : columnModels) {
			// The loop only reads each value and changes nothing.
			float value = model.value;
		}
	}
}
