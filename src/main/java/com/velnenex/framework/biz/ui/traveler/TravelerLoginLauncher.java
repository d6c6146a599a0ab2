/*
 * Controller that builds and executes a fresh TravelerLoginTask on each launchLoginTask call,
 * since a task instance is executed once.
 */
package com.velnenex.framework.biz.ui.traveler;

import android.app.Activity;
import android.content.Context;

import com.oblatia.framework.ui.base.BaseController;

public class TravelerLoginLauncher extends BaseController
{

    private Context context;

    public TravelerLoginLauncher(Context context)
    {
        this.context = context;
    }

    public void launchLoginTask(Activity activity, TravelerInfo info, boolean autoSave, TravelerListener callback)
    {
        (new TravelerLoginTask(activity, info, autoSave, callback)).execute(new Void[0]);
    }

}
