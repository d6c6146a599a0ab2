/*
 * On each click, calls changeState(0, false) on the layout it was given, with no check of
 * isExpanded().
 */
package com.velnenex.calendar.view;

import android.view.View;

/**
 * 点击事件监听
 */
class OpenViewResetClickListener implements View.OnClickListener {

	final OpenViewLayout layout;

	OpenViewResetClickListener(OpenViewLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		layout.changeState(0, false);
	}
}
