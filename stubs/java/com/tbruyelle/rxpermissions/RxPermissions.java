/*
 * Stand-in for the RxPermissions library (Rx1 era, com.tbruyelle.rxpermissions), which no
 * registry serves in that version. It asks the Android runtime directly: isGranted reads the
 * permission state; request emits true only when every permission is already granted (it shows
 * no system prompt).
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;

public class RxPermissions {

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        this.mActivity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= isGranted(permission);
        }
        return Observable.just(granted);
    }
}
