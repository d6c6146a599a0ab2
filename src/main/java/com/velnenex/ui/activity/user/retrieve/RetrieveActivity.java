/*
 * Shows a menu of four rows for recovering an account or a password, and starts the matching
 * screen when one is tapped. onCreate sets the title and then wires each row to the activity's own
 * onClick, which dispatches on the id of the clicked view.
 */
package com.velnenex.ui.activity.user.retrieve;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.velnenex.account.R;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.ui.activity.user.password.FindPasswordByEmailActivity;
import com.velnenex.ui.activity.user.password.FindPasswordByPhoneActivity;

public class RetrieveActivity extends MenstrualBaseActivity implements
		View.OnClickListener {
	private String TAG = "RetrievePswdActivity";

	/**
	 * Called from onCreate after super.onCreate. All four rows share this activity as their click
	 * listener, so every tap ends up in onClick.
	 */
	private void bindClickListeners() {
		RelativeLayout rlRePhone = (RelativeLayout) findViewById(R.id.rlRePhone);
		RelativeLayout rlReEmail = (RelativeLayout) findViewById(R.id.rlReEmail);
		RelativeLayout rlReAccount = (RelativeLayout) findViewById(R.id.rlReAccount);
		RelativeLayout rlLookAccount = (RelativeLayout) findViewById(R.id.rlLookAccount);
		
		rlRePhone.setOnClickListener(this);
		rlReEmail.setOnClickListener(this);
		rlReAccount.setOnClickListener(this);
		rlLookAccount.setOnClickListener(this);
	}

	public static void toRetrievePswdIntent(Context ctx) {
		Intent itnt = new Intent(ctx, RetrieveActivity.class);
		ctx.startActivity(itnt);
	}
	@Override
	public int getLayoutId() {
		return R.layout.layout_retrieve_pswd;
	}

	/**
	 * Taps on views other than the four rows do nothing. Phone and email recovery open screens in
	 * the password package. Nickname search and the device account list open screens in this
	 * package.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rlRePhone) {
			FindPasswordByPhoneActivity.enterActivity(this);
		} else if (id == R.id.rlReEmail) {
			FindPasswordByEmailActivity.enterActivity(this,0);
		} else if (id == R.id.rlReAccount) {
			RetrieveByNicknameActivity.enterActivity(this);
		} else if (id == R.id.rlLookAccount) {
			RetrieveByLocalActivity.enterActivity(this);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBarCommon.setTitle(R.string.retrieve_account_pswd);
		bindClickListeners();
	}
}
