/*
 * Hosts the message list fragment in a single container and lets it handle the back key first.
 * onCreate reuses a fragment that the manager already holds after recreation, adds a new one only
 * when none is found, and then shows a helper dialog.
 */
package com.oblatia.message.ui.msg;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.oblatia.message.R;
import com.oblatia.message.permission.PermissDialogHelper;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

public class MessageActivity extends MenstrualBaseActivity {

	private MessageFragment fragmentMsg;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_message;
	}

	@Override
	public void onBackPressed() {
		// If the fragment reports that it did not consume back, default handling runs; any
		// exception simply finishes the activity.
		try {
			if (!fragmentMsg.handlePressBack()) {
				super.onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBarCommon.setCustomTitleBar(-1);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// After recreation the manager may already hold the fragment, and adding another would
		// stack a duplicate.
		fragmentMsg = (MessageFragment) fragmentManager.findFragmentById(R.id.frameContainer);
		if (fragmentMsg == null) {
			fragmentMsg = new MessageFragment();
			transaction.add(R.id.frameContainer, fragmentMsg);
		}
		// Commits even if state was already saved, accepting that the add may be lost.
		transaction.commitAllowingStateLoss();

		PermissDialogHelper.getInstance().imageTextShow(this,3,false);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

}
