package com.oblatia.framework.ui.model;

import android.app.Activity;

import com.oblatia.framework.ui.views.FloatView2Util;

/**
 * A float request that came while another float was showing: it is shown later, on the activity
 * it was asked for, with its own time and listener.
 */
public class FloatView2ShowWaitModel {

    private Activity activity;
    private FloatView2Model floatView2Model;
    private int duration;
    private FloatView2Util.OnFloatView2Listener listener;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public FloatView2Model getFloatView2Model() {
        return floatView2Model;
    }

    public void setFloatView2Model(FloatView2Model floatView2Model) {
        this.floatView2Model = floatView2Model;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public FloatView2Util.OnFloatView2Listener getListener() {
        return listener;
    }

    public void setListener(FloatView2Util.OnFloatView2Listener listener) {
        this.listener = listener;
    }
}
