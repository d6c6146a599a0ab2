/*
 * Runs a runtime permission request in its own screen: it requests the permissions named in the
 * intent's string array extra. Once the outcome is known, it finishes and relays that outcome to
 * the static action callback.
 */
package com.velnenex.framework.permission;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.velnenex.framework.R;

/**
 * 权限申请管理Activity
 */
public class PermissionActivity extends FragmentActivity {
    private static final String TAG = "PermissionActivity";
    public final static String KEY_PERMISSION = "permission";
    Activity activity;

    /**
     * Static, so it is shared across instances. It is cleared after each outcome, so a callback
     * set here fires at most once per assignment.
     */
    public static PermissionCallback action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        activity = this;
        String[] permission = getIntent().getStringArrayExtra(KEY_PERMISSION);
        PermissionManager.getInstance().requestPermissions(this, permission, new PermissionCallback() {
            @Override
            public void onGranted() {
                activity.finish();
                if (action != null)
                    action.onGranted();
                action = null;
            }

            @Override
            public void onDenied(String text) {
                activity.finish();
                if (action != null)
                    action.onDenied(text);
                action = null;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system result goes to PermissionManager so the request started in onCreate can be
        // resolved and its callback can run.
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }
}
