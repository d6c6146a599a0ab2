/*
 * Application base whose launch intent opens LoadResActivity in a new task; isProduct throws until
 * a subclass overrides it.
 */
package com.velnenex.period.base;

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
    protected Intent createLaunchIntent() {
        Intent intent = new Intent(mContext, LoadResActivity.class);
        // 强制开启一个新的任务
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public boolean isProduct() {
        // Any subclass that does not override this fails with a RuntimeException at the first
        // call.
        throw new RuntimeException("need  override!");
    }
}
