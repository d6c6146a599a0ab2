/*
 * Builds a set of plugins from the supplied packages and fans each activity callback out to every
 * plugin. Key events, view lookup and the layout inflater instead go to one optional handler or,
 * without one, straight to the activity's super implementation through ISuperActivityHandler. The
 * delegate holds no lifecycle order itself; AppActivity decides when each method runs relative to
 * the framework. For finish, back press, setContentView and similar calls only plugins are told,
 * so the framework behaviour happens only if a plugin calls the matching super method on the
 * handler.
 */
package com.oblatia.sdk.appcompat;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityDelegate {
    /**
     * Keyed by each plugin's concrete class, so at most one plugin per class is kept and a later
     * plugin of the same class replaces an earlier one. HashMap gives no iteration order, so
     * plugins must not rely on being called before or after each other.
     */
    private final Map<Class<? extends ActivityPlugin>, ActivityPlugin> plugins;
    private final AppActivity activity;
    private final ISuperActivityHandler handler;

    private final ActivityKeyHandler keyHandler;
    private final ActivityViewHandler viewHandler;

    public ActivityDelegate(AppActivity activity, ISuperActivityHandler handler, List<ActivityPackage> packages, ActivityKeyHandler keyHandler, ActivityViewHandler viewHandler) {
        this.plugins = new HashMap<>();
        this.activity = activity;
        this.handler = handler;
        this.keyHandler = keyHandler;
        this.viewHandler = viewHandler;

        // Null package lists and null plugin lists from a package are skipped; with none, the map
        // stays empty and every dispatch does nothing.
        if (packages != null) {
            for (ActivityPackage actPackage : packages) {
                List<ActivityPlugin> actPlugins = actPackage.createPlugins(this.activity, this.handler);
                if (actPlugins != null) {
                    for (ActivityPlugin actPlugin : actPlugins) {
                        plugins.put(actPlugin.getClass(), actPlugin);
                    }
                }
            }
        }
    }

    /**
     * Looks up by exact class, so asking for a superclass of a registered plugin returns null, as
     * does a class never registered. The unchecked cast holds because each key is its value's own
     * class.
     */
    public <T extends ActivityPlugin> T getPlugin(Class<T> pluginClass) {
        return (T) plugins.get(pluginClass);
    }

    protected void onPostCreate(Bundle savedInstanceState) {
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onPostCreate(savedInstanceState);
        }
    }

    public void onBackPressed() {
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onBackPressed();
        }
    }

    protected void onDestroy() {
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onDestroy();
        }
    }

    protected void onPause() {
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onPause();
        }
    }

    protected void onRestart() {
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onRestart();
        }
    }

    protected void onResume() {
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onResume();
        }
    }

    protected void onStart() {
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onStart();
        }
    }

    protected void onStop() {
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onStop();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onCreate(savedInstanceState);
        }
    }

    public LayoutInflater getLayoutInflater() {
        if (viewHandler == null) {
            return handler.superGetLayoutInflater();
        }
        return viewHandler.getLayoutInflater(activity, handler);
    }

    protected void onNewIntent(Intent intent) {
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onNewIntent(intent);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * With no key handler the event goes to the activity's own onKeyUp through superOnKeyUp;
     * dispatchKeyEvent and dispatchKeyDown follow the same rule.
     */
    public boolean dispatchKeyUp(int keyCode, KeyEvent event) {
        if (keyHandler == null) {
            return handler.superOnKeyUp(keyCode, event);
        }
        return keyHandler.dispatchKeyUp(activity, handler, keyCode, event);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onWindowFocusChanged(hasFocus);
        }
    }

    public void setContentViewById(int layoutResID) {
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onSetContentViewId(layoutResID);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onConfigurationChanged(newConfig);
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        if (keyHandler == null) {
            return handler.superDispatchKeyEvent(event);
        }
        return keyHandler.dispatchKeyEvent(activity, handler, event);
    }

    public boolean dispatchKeyDown(int keyCode, KeyEvent event) {
        if (keyHandler == null) {
            return handler.superOnKeyDown(keyCode, event);
        }
        return keyHandler.dispatchKeyDown(activity, handler, keyCode, event);
    }

    public void setContentView(View view) {
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onSetContentView(view);
        }
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onSetContentView(view, params);
        }
    }

    /**
     * Only notifies plugins. If every plugin leaves onFinish empty, the activity does not finish,
     * because AppActivity.finish calls only this method.
     */
    public void finish() {
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onFinish();
        }
    }

    public View findView(int id) {
        if (viewHandler == null) {
            return handler.superFindViewById(id);
        }
        return viewHandler.findView(activity, handler, id);
    }
}
