/*
 * Shows whether location, storage, camera and overlay-window access are granted to the app, and
 * sends the user to the system app-details settings page to change them. refreshPermissionStatus
 * runs at creation and again on every resume, so the labels pick up changes the user made in
 * settings when they come back. Runtime permissions are checked in groups through
 * checkPermissionsGroup, which needs every listed permission to be granted. The overlay state is
 * read separately from the app-ops service by reflection. Each row's label is either the open text
 * or the go-to-settings text.
 */
package com.velnenex.menstrualcycle.ui.activity;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.app.AppContext;
import com.oblatia.sdk.core.Logger;
import com.velnenex.menstrualcycle.R;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

import java.lang.reflect.Method;

public class CheckPermissionActivity extends MenstrualBaseActivity implements View.OnClickListener {


    private TextView locationToggle;
    private TextView storageToggle;
    private TextView cameraToggle;
    private TextView popwindowToggle;

    /**
     * @describe:入口
     */
    public static void entryActivity() {
        Context context = AppContext.getContext();
        Intent intent = createIntent(context);
        context.startActivity(intent);
    }


    private static Intent createIntent(Context context) {
        Intent it = new Intent();
        it.setClass(context, CheckPermissionActivity.class);
        // Needed because entryActivity starts this screen from the application context, which is
        // not an activity, and Android rejects such a start without a new-task flag.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return it;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_permission;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Fills the labels right after the views are bound; initViews must run first, or every
        // toggle field is still null and each label is skipped.
        refreshPermissionStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks on each return to the screen, for example after the user changes a permission
        // in the system page that onClick opens.
        refreshPermissionStatus();
    }

    private void initViews() {
        titleBarCommon.setTitle(getString(R.string.check_permission));
        locationToggle = (TextView) findViewById(R.id.toogle_location);
        storageToggle = (TextView) findViewById(R.id.toogle_storage);
        cameraToggle = (TextView) findViewById(R.id.toogle_camera);
        popwindowToggle = (TextView) findViewById(R.id.toogle_popwindow);

        findViewById(R.id.rela_location).setOnClickListener(this);
        findViewById(R.id.rela_storage).setOnClickListener(this);
        findViewById(R.id.rela_camera).setOnClickListener(this);
        findViewById(R.id.rela_popwindow).setOnClickListener(this);
    }

    private void refreshPermissionStatus() {
        // Each block is skipped when its toggle view was not found, so a missing id leaves that
        // row's text unchanged instead of throwing.
        if (locationToggle != null) {
            boolean granted = false;
            String[] permissions = {
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
            // Both location permissions must be granted for the row to read as open; with only
            // coarse granted, it shows the go-to-settings text.
            granted = checkPermissionsGroup(permissions);
            locationToggle.setText(permissionLabel(granted));
        }
        if (storageToggle != null) {
            boolean granted = false;
            String[] permissions = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            granted = checkPermissionsGroup(permissions);
            storageToggle.setText(permissionLabel(granted));
        }
        if (cameraToggle != null) {
            boolean granted = false;
            String[] permissions = {
                    Manifest.permission.CAMERA
            };
            granted = checkPermissionsGroup(permissions);
            cameraToggle.setText(permissionLabel(granted));
        }
        if (popwindowToggle != null) {
            // Overlay access is an app-op, not a runtime permission, so it is read from
            // AppOpsManager rather than checkSelfPermission.
            boolean granted = checkAlertWindowsPermission();
            popwindowToggle.setText(permissionLabel(granted));
        }
    }

    private String permissionLabel(boolean granted) {
        return granted ? getString(R.string.permission_open) : getString(R.string.permission_goto_setting);
    }

    @Override
    public void onClick(View v) {
        // Every row leads to the same place, the system details page for this package built from a
        // package URI; the clicked view is not inspected.
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * 组内权限全部已授予时返回true，空数组返回false
     */
    public static boolean checkPermissionsGroup(String[] permissions) {
        boolean result = false;
        boolean granted = false;
        // For {COARSE, FINE} with FINE denied, the loop returns false at FINE; when all pass,
        // granted holds the last true value and that is returned.
        for (String permission : permissions) {
            granted = checkPermission(permission);
            if (!granted) {
                return result;
            }
            Logger.debug("PermissionUtils", "result" + granted);
        }
        result = granted;
        return result;
    }

    public static boolean checkPermission(String permission) {
        // Before Android 6.0 (API 23) permissions are granted at install, so every permission
        // counts as granted there; from 23 on, the application context is asked.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || AppContext.getContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkAlertWindowsPermission() {
        try {
            // Any failure below, whether a missing service, a missing method or a reflection
            // error, ends in false, so the row shows the go-to-settings text.
            Object appOps = context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOps == null) {
                return false;
            }
            Class clazz = appOps.getClass();
            Class[] parameterTypes = new Class[3];
            parameterTypes[0] = Integer.TYPE;
            parameterTypes[1] = Integer.TYPE;
            parameterTypes[2] = String.class;
            // Reaches checkOp(int op, int uid, String packageName) by reflection and invokes it
            // with an op code, a uid and this package.
            Method method = clazz.getMethod("checkOp", parameterTypes);
            if (method == null) {
                return false;
            }
            Object[] args = new Object[3];
            // 24 为悬浮窗(SYSTEM_ALERT_WINDOW)对应的操作码
            args[0] = 24;
            // Outside an incoming binder transaction, this returns the app's own uid.
            args[1] = Binder.getCallingUid();
            args[2] = context.getPackageName();
            int mode = ((Integer) method.invoke(appOps, args)).intValue();
            // Only MODE_ALLOWED counts; ignored, errored and default modes all report false.
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ignore) {
        }
        return false;
    }
}
