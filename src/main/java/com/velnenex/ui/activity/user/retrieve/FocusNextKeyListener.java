package com.velnenex.ui.activity.user.retrieve;

import android.view.KeyEvent;
import android.view.View;

/**
 * Moves the focus from the account input to the password input when
 * the enter key is pressed.
 */
class FocusNextKeyListener implements View.OnKeyListener {

	/** The activity. */
	final RetrieveByNicknameActivity activity;

	/**
	 * Instantiates a new focus next key listener.
	 *
	 * @param activity
	 *            the activity
	 */
	FocusNextKeyListener(RetrieveByNicknameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the Enter key-down is consumed. The key-up and every other key return false, so the
		// field still handles them.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_ENTER) {
			activity.emailInput.clearFocus();
			activity.passwordInput.requestFocus();
			return true;
		}
		return false;
	}
}
