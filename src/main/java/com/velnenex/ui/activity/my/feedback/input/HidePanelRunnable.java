/*
 * Posted by ToggleClickListener 250 ms after it toggles the soft input while the keyboard is down
 * and the switch is deselected. It hides the panel, sets the window back to resize mode with the
 * keyboard visible, and reports checkState(false). The view's context must be an Activity for the
 * cast.
 */
package com.velnenex.ui.activity.my.feedback.input;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

class HidePanelRunnable
		implements Runnable
{
	final ToggleClickListener toggleListener;

	HidePanelRunnable(ToggleClickListener toggleListener)
	{
		this.toggleListener = toggleListener;
	}

	@Override
	public void run()
	{
		this.toggleListener.view.panelView.setVisibility(View.GONE);
		((Activity)this.toggleListener.view.context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		if (this.toggleListener.view.stateListener != null) {
			this.toggleListener.view.stateListener.checkState(false);
		}
	}
}
