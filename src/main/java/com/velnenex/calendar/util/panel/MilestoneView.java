/*
 * Calendar panel row for baby milestones whose click opens MilestoneActivity. initView inflates
 * the layout and finds the row, fillData attaches the click listener, and fillResource adds the
 * skinned text color on top of the base resources.
 */
package com.velnenex.calendar.util.panel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.MilestoneActivity;

public class MilestoneView extends BasePanelView implements View.OnClickListener{
	
	private View milestoneLayout;

	public MilestoneView(Context context) {
		super(context);
		initView();
	}

	public void initView() {
		infactor(R.layout.layout_calendar_panel_baby_milestone);
		milestoneLayout = findViewById(R.id.linear_milestone);
	}
	
	public void fillData() {
		// The listener is attached here rather than in initView, so the row reacts to clicks only
		// after the first fillData.
		milestoneLayout.setOnClickListener(this);
	}

	public void fillResource() {
		super.fillResource();
		SkinManager.getInstance().setTextColor((TextView)rootView.findViewById(R.id.tv_milestone), R.color.black_a);
	}

	@Override
	public void onClick(View v) {
		MilestoneActivity.enterActivity(mActivity);
	}

}
