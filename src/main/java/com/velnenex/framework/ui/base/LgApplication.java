/*
 * Application base whose getPatchIntent opens LoadResActivity with FLAG_ACTIVITY_NEW_TASK, which
 * Android requires when starting an activity from outside an activity context. isProduct throws,
 * so subclasses must override it.
 */
package com.velnenex.framework.ui.base;

import android.content.Intent;

import com.velnenex.framework.base.FrameworkApplication;
import com.oblatia.framework.ui.base.LoadResActivity;

public class LgApplication extends FrameworkApplication {
	static final String TAG = "LgApplication";

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected Intent getPatchIntent() {
		Intent intent = new Intent(application, LoadResActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	public boolean isProduct() {
		throw new RuntimeException("need  override!");
	}
}
