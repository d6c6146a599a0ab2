/*
 * Attached to the list inside InputConflictView. Any touch hides the keyboard and the panel,
 * deselects the switch button and calls touchListViewcheckState on the state listener if one is
 * set. It returns false, so the list still gets the event.
 */
package com.velnenex.ui.activity.my.feedback.input;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener
		implements View.OnTouchListener
{
	final InputConflictView owner;

	HideKeyboardTouchListener(InputConflictView owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		this.owner.hideKeyboard();
		this.owner.panelView.setVisibility(View.GONE);
		this.owner.switchBtn.setSelected(false);
		if (this.owner.stateListener != null) {
			this.owner.stateListener.touchListViewcheckState();
		}
		return false;
	}
}
