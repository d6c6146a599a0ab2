/*
 * Mutable event that carries an activity together with a granted flag. The constructor sets both
 * values, and each one can be read and replaced later through its getter and setter.
 */
package com.oblatia.framework.ui.event;

import android.app.Activity;

public class ActivityPermissionEvent {

    private boolean granted;
    private Activity activity;

    public ActivityPermissionEvent(Activity activity,boolean granted){
        this.granted = granted;
        this.activity = activity;
    }

    public void setGranted(boolean granted){
        this.granted = granted;
    }
    public boolean getGranted(){
        return granted;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
