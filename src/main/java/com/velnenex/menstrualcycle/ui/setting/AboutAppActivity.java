/*
 * Shows the app's about page: a version label read from the installed package info, plus three
 * rows that open the bundled disclaimer in a web page and the privacy policy and user agreement
 * through PrivacyDialogHelper.
 */
package com.velnenex.menstrualcycle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.app.AppContext;
import com.oblatia.framework.util.AppInfoUtil;
import com.velnenex.menstrualcycle.R;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.activity.WebActivity;
import com.velnenex.period.base.util.PrivacyDialogHelper;

/**
 * 关于西柚大姨妈
 * 
 */
public class AboutAppActivity extends MenstrualBaseActivity implements View.OnClickListener {

	private TextView versionText;

	/**
	 * 启动当前页面
	 * 
	 * @param context
	 */
	public static void entryActivity(Context context) {
		Intent intent = new Intent(context, AboutAppActivity.class);
		// The new-task flag lets callers start this page from a non-Activity context such as the
		// application context, where Android otherwise refuses to start an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_about_app;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		titleBarCommon.setTitle("关于西柚大姨妈");
		versionText = (TextView) findViewById(R.id.about_app_tv);
		// The label is "V" followed by the package's versionName, so versionName "3.1.0" shows as
		// "V3.1.0".
		versionText.setText("V" + AppInfoUtil.getPackageInfo(AppContext.getContext()).versionName);
		findViewById(R.id.about_mz_ll).setOnClickListener(this);
		findViewById(R.id.about_ys_ll).setOnClickListener(this);
		findViewById(R.id.about_xy_ll).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.about_mz_ll: {
			openWebPage("免责声明", getAssetUrl("disclaimer.html"));
			break;
		}

		case R.id.about_ys_ll: {
			PrivacyDialogHelper.openPolicyPage(PrivacyDialogHelper.PRIVACY_ACTION);
			break;
		}

		case R.id.about_xy_ll: {
			PrivacyDialogHelper.openPolicyPage(PrivacyDialogHelper.PROTOCOL_ACTION);
			break;
		}

		default:
			break;
		}
	}

	private void openWebPage(String title, String url) {
		WebActivity.entryActivity(title, url);
	}

	private String getAssetUrl(String fileName) {
		return "file:///android_asset/" + fileName;
	}

}
