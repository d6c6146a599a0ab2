/*
 * Handles any touch on the input box by making the cursor visible and posting a
 * ResetPanelRunnable, which closes the switch panel. It returns false, so the EditText still gets
 * the touch.
 */
package com.velnenex.ui.activity.my.feedback.input;

import android.view.MotionEvent;
import android.view.View;

class EditTouchListener
		implements View.OnTouchListener
{
	final InputConflictView owner;

	EditTouchListener(InputConflictView owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		this.owner.editText.setCursorVisible(true);
		this.owner.editText.postDelayed(new ResetPanelRunnable(this), 0L);
		return false;
	}
}
