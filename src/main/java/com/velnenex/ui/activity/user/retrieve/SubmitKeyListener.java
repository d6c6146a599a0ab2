package com.velnenex.ui.activity.user.retrieve;

import android.view.KeyEvent;
import android.view.View;

/**
 * Submits the login when the enter key is pressed in the password input.
 */
class SubmitKeyListener implements View.OnKeyListener {

	/** The activity. */
	final RetrieveByNicknameActivity activity;

	/**
	 * Instantiates a new submit key listener.
	 *
	 * @param activity
	 *            the activity
	 */
	SubmitKeyListener(RetrieveByNicknameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the Enter key-down triggers submitLogin. Other events return false and reach the
		// password field.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_ENTER) {
			activity.submitLogin();
			return true;
		}
		return false;
	}
}
