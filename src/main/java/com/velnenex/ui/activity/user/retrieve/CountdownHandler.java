package com.velnenex.ui.activity.user.retrieve;

import android.os.Handler;
import android.os.Message;

import com.velnenex.account.R;

/**
 * Counts down the seconds until the nickname search can be repeated.
 */
class CountdownHandler extends Handler {

	/** The activity. */
	final RetrieveByNicknameActivity activity;

	/**
	 * Instantiates a new countdown handler.
	 *
	 * @param activity
	 *            the activity
	 */
	CountdownHandler(RetrieveByNicknameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Decrements before checking. At zero it restores search and resets to 61. Otherwise it
		// shows the remaining seconds and reschedules itself one second later.
		activity.countdown--;
		if (activity.countdown == 0) {
			activity.enableSearch();
			activity.searchButton.setText(R.string.search);
			activity.countdown = 61;
		} else {
			activity.searchButton.setText(activity.countdown
					+ activity.getResources().getString(
							R.string.wait_sec)
					+ "后可再查询");
			sendEmptyMessageDelayed(activity.countdownWhat, 1000);
		}
	}
}
