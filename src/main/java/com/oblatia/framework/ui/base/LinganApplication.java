/*
 * Application subclass that hands its base class an Intent opening LoadResActivity, and leaves
 * isProduct for subclasses to supply.
 */
package com.oblatia.framework.ui.base;

import android.content.Intent;

import com.velnenex.framework.base.FrameworkApplication;

public class LinganApplication extends FrameworkApplication {
    static final String TAG = "LinganApplication";

    @Override
	public void onCreate() {
		super.onCreate();
    }

	@Override
	protected Intent getLoadResIntent() {
		Intent intent = new Intent(appContext, LoadResActivity.class);
		// Needed because the Intent is built from the application context rather than an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	public boolean isProduct() {
		// Any call that reaches this fails at runtime, so a subclass must override it.
		throw new RuntimeException("need  override!");
	}

}
