/*
 * Declares the callbacks an activity handler answers: lifecycle entry points in both handleOnX and
 * plain onX form, key handling, content-view setting and view lookup. setContentViewById and
 * findView use the same names as ActivityDelegate's public methods.
 */
package com.oblatia.sdk.appcompat;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface IActivityHandler {
    void handleOnCreate(Bundle savedInstanceState);

    void handleOnResume();

    void handleOnPause();

    void handleOnDestroy();

    void handleOnStart();

    void handleOnStop();

    LayoutInflater getLayoutInflater();

    void onBackPressed();

    /**
     * The boolean key results follow Android's convention, where true means the event was
     * consumed.
     */
    boolean onKeyUp(int keyCode, KeyEvent event);

    void setContentViewById(int layoutResID);

    void onRestart();

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean dispatchKeyEvent(KeyEvent event);

    void onWindowFocusChanged(boolean hasFocus);

    void setContentView(View view, ViewGroup.LayoutParams params);

    void setContentView(View view);

    void onCreate(Bundle savedInstanceState);

    void onConfigurationChanged(Configuration newConfig);

    void onNewIntent(Intent intent);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void finish();

    View findView(int id);
}
