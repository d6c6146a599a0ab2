/*
 * Abstract FragmentActivity that forwards its lifecycle, key, view and content callbacks to an
 * ActivityDelegate. Its superX methods let plugins and handlers still reach FragmentActivity's own
 * implementations. Lifecycle callbacks run the framework first and the plugins after, except
 * onDestroy, which lets plugins run before the framework tears the activity down. For the
 * remaining overrides nothing reaches FragmentActivity unless a plugin or handler calls the
 * matching superX method. Subclasses supply the packages and may also supply key and view
 * handlers.
 */
package com.oblatia.sdk.appcompat;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 将 Activity 的生命周期与回调统一分发给各 ActivityPlugin
 */
public abstract class AppActivity extends FragmentActivity implements ISuperActivityHandler {

    /**
     * Created in a field initializer, so getActivityPackages, getKeyPackage and getViewPackage run
     * while the object is still being constructed. At that point subclass fields are not yet
     * initialized and onCreate has not run, so these methods and the plugin constructors must not
     * rely on either.
     */
    private final ActivityDelegate activityDelegate = new ActivityDelegate(this, this, getActivityPackages(), getKeyPackage(), getViewPackage());

    public abstract List<ActivityPackage> getActivityPackages();

    /**
     * Returning null, the default, sends every key event straight to the FragmentActivity
     * implementation.
     */
    public ActivityKeyHandler getKeyPackage() {
        return null;
    }

    public ActivityViewHandler getViewPackage() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityDelegate().onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getActivityDelegate().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getActivityDelegate().onPause();
    }

    @Override
    protected void onDestroy() {
        // Plugins are told before super.onDestroy, so they run while the activity has not yet been
        // torn down.
        getActivityDelegate().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getActivityDelegate().onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getActivityDelegate().onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getActivityDelegate().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getActivityDelegate().onRestart();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getActivityDelegate().onPostCreate(savedInstanceState);
    }

    protected ActivityDelegate getActivityDelegate() {
        return activityDelegate;
    }

    /**
     * super.onConfigurationChanged is not called here; it runs only through
     * superOnConfigurationChanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        getActivityDelegate().onConfigurationChanged(newConfig);
    }

    /**
     * Every findViewById call on this activity goes through the delegate and any view handler;
     * superFindViewById is the direct path.
     */
    @Override
    public View findViewById(int id) {
        return getActivityDelegate().findView(id);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        getActivityDelegate().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        getActivityDelegate().onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return getActivityDelegate().dispatchKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return getActivityDelegate().dispatchKeyUp(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return getActivityDelegate().dispatchKeyEvent(event);
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return getActivityDelegate().getLayoutInflater();
    }

    @Override
    public void onBackPressed() {
        getActivityDelegate().onBackPressed();
    }

    /**
     * Only plugins are notified; the activity closes when one of them calls superFinish.
     */
    @Override
    public void finish() {
        getActivityDelegate().finish();
    }

    @Override
    public void setContentView(View view) {
        getActivityDelegate().setContentView(view);
    }

    /**
     * The superX methods below bypass the delegate and run FragmentActivity's own code. A plugin
     * hook that called the overridden method instead would re-enter the delegate.
     */
    @Override
    public void superSetContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getActivityDelegate().setContentView(view, params);
    }

    @Override
    public void superSetContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    @Override
    public void setContentView(int layoutResID) {
        getActivityDelegate().setContentViewById(layoutResID);
    }

    @Override
    public void superSetContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public View superFindViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public boolean superOnKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean superOnKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean superDispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public LayoutInflater superGetLayoutInflater() {
        return super.getLayoutInflater();
    }

    @Override
    public void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void superFinish() {
        super.finish();
    }

    @Override
    public void superOnWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void superOnConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void superOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
