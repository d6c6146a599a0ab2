/*
 * Posted with zero delay by EditTouchListener after a touch on the input box. It deselects the
 * switch, hides the panel, restores resize mode with the keyboard visible, and reports
 * checkState(false) if a listener is set. The view's context must be an Activity.
 */
package com.velnenex.ui.activity.my.feedback.input;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

class ResetPanelRunnable
		implements Runnable
{
	final EditTouchListener parent;

	ResetPanelRunnable(EditTouchListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void run()
	{
		this.parent.owner.switchBtn.setSelected(false);
		this.parent.owner.panelView.setVisibility(View.GONE);
		((Activity)this.parent.owner.context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		if (this.parent.owner.stateListener != null) {
			this.parent.owner.stateListener.checkState(false);
		}
	}
}
