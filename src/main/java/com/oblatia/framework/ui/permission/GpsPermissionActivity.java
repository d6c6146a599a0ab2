/*
 * Opens the system location settings screen and, when the user comes back, reports through a
 * statically held callback whether location is now turned on. enterActivity stores the callback
 * and then starts the activity. onCreate launches the settings screen for a result, and
 * onActivityResult decides the outcome, reports it and finishes. onDestroy then drops the
 * callback. Only one callback is held at a time, so a second enterActivity call replaces the first
 * one's callback.
 */
package com.oblatia.framework.ui.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.app.common.util.Helper;
import com.oblatia.framework.ui.utils.FloatPermissionUtils;
import com.oblatia.sdk.core.LogUtils;

public class GpsPermissionActivity extends FragmentActivity {
    private static final String TAG = "GpsPermissionActivity";
    private static final int REQUEST_CODE_GPS = 10001;
    /**
     * Static so the value set in enterActivity reaches the instance that is started afterwards.
     */
    private static CommomCallBack callback;

    public static void enterActivity(Context context, CommomCallBack requestGpsCallBack) {
        // Assigned before the start so the new instance already sees it when the settings screen
        // returns.
        callback = requestGpsCallBack;
        Helper.startActivity(context, GpsPermissionActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.logInfoFormatted(TAG, "onActivityResult resultCode：" + resultCode);
        // The result code is only logged; for the settings request the outcome comes from reading
        // whether location is enabled now.
        switch (requestCode) {
            case REQUEST_CODE_GPS:
                if (FloatPermissionUtils.isLocationEnabled(getApplicationContext())) {
                    if (callback != null) {
                        callback.onResult(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
                break;

            // Any other request code is reported as not enabled.
            default:
                if (callback != null) {
                    callback.onResult(false);
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Finishing after every result keeps this activity alive for exactly one trip to the
        // settings screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A failure in super.onCreate is printed and the settings screen is still opened.
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, REQUEST_CODE_GPS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the static reference releases whatever the callback holds and keeps it from
        // being reached by a later instance.
        callback = null;
    }
}
