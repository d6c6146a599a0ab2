/*
 * Runnable that closes the login task's activity, but only when the task's autoSave flag is true
 * and an activity is still attached.
 */
package com.velnenex.framework.biz.ui.traveler;

import android.app.Activity;

class FinishActivityRunnable
    implements Runnable
{
    final TravelerLoginTask owner;

    FinishActivityRunnable(TravelerLoginTask travelerlogintask)
    {
        owner = travelerlogintask;
    }

    @Override
    public void run()
    {
        Activity activity = owner.getActivity();
        if (owner.autoSave && activity != null)
            activity.finish();
    }
}
