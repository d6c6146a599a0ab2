/*
 * Base class for activity plugins in which every hook is empty, so a subclass overrides only the
 * callbacks it needs. It reaches the activity and its super methods through getActivity and
 * getHandler. When a plugin is built through AppActivity, both references are fixed while the
 * activity object itself is still being constructed.
 */
package com.oblatia.sdk.appcompat;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.view.View;
import android.view.ViewGroup;

public class ActivityPlugin {
    private final ISuperActivityHandler handler;
    private final AppActivity activity;

    public ActivityPlugin(AppActivity activity, ISuperActivityHandler handler) {
        this.handler = handler;
        this.activity = activity;
    }

    protected final AppActivity getActivity() {
        return activity;
    }

    protected final ISuperActivityHandler getHandler() {
        return handler;
    }

    @CallSuper
    public void onPostCreate(Bundle savedInstanceState) {
    }

    @CallSuper
    public void onBackPressed() {
    }

    @CallSuper
    public void onDestroy() {
    }

    @CallSuper
    public void onPause() {
    }

    @CallSuper
    public void onRestart() {
    }

    @CallSuper
    public void onResume() {
    }

    @CallSuper
    public void onStart() {
    }

    @CallSuper
    public void onStop() {
    }

    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
    }

    @CallSuper
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @CallSuper
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @CallSuper
    public void onNewIntent(Intent intent) {
    }

    @CallSuper
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Runs in place of Activity.finish, because AppActivity routes finish here. An override must
     * call getHandler().superFinish() for the activity to close.
     */
    public void onFinish() {
    }

    public void onSetContentView(View view) {
    }

    public void onSetContentView(View view, ViewGroup.LayoutParams params) {

    }

    public void onSetContentViewId(int layoutId) {

    }
}
