package com.oblatia.framework.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.oblatia.framework.ui.R;
import com.velnenex.framework.base.FrameworkApplication;

/**
 * Shown by the application (getPatchIntent) while the secondary dex or a patch installs: a
 * loading screen that, once the install step has run off the main thread, writes the install
 * marker and closes.
 */
public class LoadResActivity extends Activity {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_load_res);
        new Thread(new Runnable() {
            @Override
            public void run() {
                FrameworkApplication.installFinish(getApplicationContext());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(0, 0);
                    }
                });
            }
        }, "LoadResActivity").start();
    }

    @Override
    public void onBackPressed() {
        // The install must not be cut short.
    }
}
