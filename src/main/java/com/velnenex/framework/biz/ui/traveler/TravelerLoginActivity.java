/*
 * Hosts the login prompt: enterActivity stores the listener in a static field and starts this
 * activity with the TravelerInfo as an extra. initUI reads the info back and shows a LoginDialog
 * whose clicks go to TravelerLoginClickListener. The transitions use null_anim when opening and
 * finishing, and onDestroy clears the static listener.
 */
package com.velnenex.framework.biz.ui.traveler;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.oblatia.framework.ui.base.LinganActivity;
import com.velnenex.account.R;

public class TravelerLoginActivity extends LinganActivity {
	private static final String DATA_KEY = "data";
	TravelerLoginLauncher helper;
	TravelerInfo info;
	/**
	 * Static so the listener survives the hop through the intent; all instances share one value,
	 * so a second enterActivity call replaces it.
	 */
	public static TravelerListener loginListener = null;

	public static void enterActivity(Context context ,TravelerInfo info,TravelerListener loginListener) {
		Intent intent = new Intent();
		// Needed because the caller may pass an application or receiver context, and starting an
		// activity from one requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, TravelerLoginActivity.class);
		intent.putExtra(DATA_KEY, info);
		TravelerLoginActivity.loginListener = loginListener;
		context.startActivity(intent);
	}

	@Override
	public void finish() {
		super.finish();
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
			overridePendingTransition(R.anim.null_anim,R.anim.null_anim);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Comes before super.onCreate and setContentView, since a window feature must be requested
		// before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login_travel);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT){
			overridePendingTransition(R.anim.null_anim,R.anim.null_anim);
		}
		initUI();

	}
	


	@Override
	protected void onDestroy() {
		super.onDestroy();
		loginListener = null;
	}



	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		initUI();
	}



	private void initUI() {
		try {
			titleBarCommon.setVisibility(View.GONE);
			helper = new TravelerLoginLauncher(getApplicationContext());
			this.info = (TravelerInfo) getIntent().getSerializableExtra(DATA_KEY);
			if(info == null){
				finish();
			}
			LoginDialog loginDialog = new LoginDialog(this,info);
			// The dialog is built with this activity as its context, so it is tied to this
			// activity's window.
			loginDialog.setDialogClickListener(new TravelerLoginClickListener(this));
			loginDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

}
