/*
 * Shows a panel row only when mCalendarModel reports pregnancy and hides it otherwise, colouring
 * its text through SkinManager.
 */
package com.velnenex.calendar.util.panel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.velnenex.calendar.R;

public class TaidongView extends BasePanelView implements View.OnClickListener {
	private View taidongContainer;

	public TaidongView(Context context) {
		super(context);
		initViews();
	}

	public void initViews() {
		super.infactor(R.layout.layout_calendar_panel_taidong_record);
		
		taidongContainer = findViewById(R.id.rl_taidong);
		taidongContainer.setOnClickListener(this);
		
	}

	@Override
	public void fillData() {
		// Relies on initViews having bound taidongContainer, so it must run after construction.
		if (mCalendarModel.isPregnancy()) {
			taidongContainer.setVisibility(View.VISIBLE);
		} else {
			taidongContainer.setVisibility(View.GONE);
		}

	}

	@Override
	public void fillResource() {
		SkinManager.getInstance().setTextColor((TextView) findViewById(R.id.tv_panel_baby_taidong_text),
				R.color.black_a);
	}

	@Override
	public void onClick(View v) {
		
		
	}


}
