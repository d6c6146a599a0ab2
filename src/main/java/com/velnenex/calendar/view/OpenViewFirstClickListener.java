/*
 * On each click, calls changeState(1, false) on the layout it was given, only while isExpanded()
 * reports true.
 */
package com.velnenex.calendar.view;

import android.view.View;

/**
 * 点击事件监听
 */
class OpenViewFirstClickListener implements View.OnClickListener {

	final OpenViewLayout layout;

	OpenViewFirstClickListener(OpenViewLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		if (layout.isExpanded()) {
			layout.changeState(1, false);
		}
	}
}
