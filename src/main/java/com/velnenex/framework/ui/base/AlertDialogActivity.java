/*
 * Shows the message from the "msg" extra in a one-button dialog when the "action" extra is a
 * ToLoginAction, and pressing OK fires that action and closes the screen. Any other action, or
 * none, turns the message into a toast and finishes at once. The "isCancel" extra decides whether
 * Back is ignored, and the screen also closes whenever it stops.
 */
package com.velnenex.framework.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.oblatia.framework.common.UIAction;
import com.oblatia.framework.http.ToLoginAction;
import com.velnenex.period.base.LgActivity;
import com.velnenex.framework.ui.R;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.LogUtils;

public class AlertDialogActivity extends LgActivity {

	String message;
	UIAction uiAction;

	TextView contentView;

	Button okButton, cancelButton;

	boolean preventBack = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This must come before super.onCreate, because LgActivity.onCreate already sets the
		// window content, after which window features can no longer be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		parseIntent(intent);
		initViews();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Re-reads the extras and shows the new message. A non-login action arriving here still toasts and finishes.
		parseIntent(intent);
		contentView.setText(message);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	private void parseIntent(Intent intent) {
		if (intent != null) {
			message = intent.getStringExtra("msg");
			uiAction = (UIAction) intent.getSerializableExtra("action");
			if (uiAction != null && uiAction instanceof ToLoginAction) {
				preventBack = intent.getBooleanExtra("isCancel", false);
			} else {
				LogUtils.debug("LgActivity", "--MSG:" + message);
				ToastUtils.show(getApplicationContext(), message);
				// finish only schedules closing, so onCreate still goes on to initViews and builds
				// the dialog views.
				finish();
			}
		}
	}

	private void initViews() {
		titleBarCommon.setVisibility(View.GONE);
		// This goes through LgActivity.setContentView, so unless a custom layout is set, the
		// dialog layout is added below the hidden title bar.
		setContentView(R.layout.layout_dialog_alert_pink);

		findViewById(R.id.rootView).setBackgroundResource(R.drawable.trans);
		contentView = (TextView) findViewById(R.id.tvContent);
		contentView.setText(message);

		okButton = (Button) findViewById(R.id.btnOK);
		cancelButton = (Button) findViewById(R.id.btnCancle);
		cancelButton.setVisibility(View.GONE);
		findViewById(R.id.center_line).setVisibility(View.GONE);
		okButton.setBackgroundResource(R.drawable.rectangle_bottom_corners_selector);

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (uiAction != null)
					uiAction.fire(getApplicationContext(), v);
				finish();
			}
		});
	}

	/**
	 * Every transition request is replaced with no animation, including those LgActivity makes on
	 * opening and in finish.
	 */
	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim) {
		super.overridePendingTransition(0, 0);
	}

	public void onBackPressed() {
		// With preventBack true, Back does nothing, so while the screen is visible the OK button
		// is the way to close it.
		if (!preventBack) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		finish();
	}
}
