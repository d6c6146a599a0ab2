package com.velnenex.sdk.wrapper.activity;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import java.lang.ref.WeakReference;

/**
 * The base of the app's activities (AppCompat).
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** The arguments watchers get about this activity: a weak reference to it. */
    protected Object[] getArgs() {
        return new Object[]{new WeakReference<Activity>(this)};
    }
}
