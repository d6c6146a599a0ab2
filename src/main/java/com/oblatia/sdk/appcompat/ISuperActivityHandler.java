package com.oblatia.sdk.appcompat;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The activity's own (FragmentActivity) implementations, for plugins and handlers that must not
 * loop back into the delegate.
 */
public interface ISuperActivityHandler {
    void superSetContentView(View view);

    void superSetContentView(View view, ViewGroup.LayoutParams params);

    void superSetContentView(int layoutResID);

    View superFindViewById(int id);

    boolean superOnKeyDown(int keyCode, KeyEvent event);

    boolean superOnKeyUp(int keyCode, KeyEvent event);

    boolean superDispatchKeyEvent(KeyEvent event);

    LayoutInflater superGetLayoutInflater();

    void superOnBackPressed();

    void superFinish();

    void superOnWindowFocusChanged(boolean hasFocus);

    void superOnConfigurationChanged(Configuration newConfig);

    void superOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
