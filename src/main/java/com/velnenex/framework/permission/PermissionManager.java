package com.velnenex.framework.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runtime permissions. requestPermissions() answers at once when everything is granted;
 * otherwise it asks the system (from the activity given, or from PermissionActivity when only a
 * context is given) and answers the callback when the activity hands the result back through
 * onRequestPermissionsResult (also named notifyResult and dispatchResult).
 */
public class PermissionManager {

    public static final int REQUEST_CODE = 0x5052;
    private static final PermissionManager INSTANCE = new PermissionManager();

    private final List<Pending> pending = new ArrayList<>();
    private Context appContext;

    private static class Pending {
        final String[] permissions;
        final PermissionCallback callback;

        Pending(String[] permissions, PermissionCallback callback) {
            this.permissions = permissions;
            this.callback = callback;
        }
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public boolean isGranted(Context context, String permission) {
        return permission == null
                || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasPermission(Context context, String permission) {
        return isGranted(context, permission);
    }

    public void requestPermissions(Context context, String[] permissions, PermissionCallback callback) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        List<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (!isGranted(context, permission)) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        String[] asked = missing.toArray(new String[missing.size()]);
        if (context instanceof Activity) {
            synchronized (pending) {
                pending.add(new Pending(asked, callback));
            }
            ActivityCompat.requestPermissions((Activity) context, asked, REQUEST_CODE);
        } else {
            PermissionActivity.action = callback;
            Intent intent = new Intent(context, PermissionActivity.class);
            intent.putExtra(PermissionActivity.KEY_PERMISSION, asked);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        List<Pending> done = new ArrayList<>();
        synchronized (pending) {
            Iterator<Pending> it = pending.iterator();
            while (it.hasNext()) {
                Pending p = it.next();
                if (answers(p, permissions)) {
                    it.remove();
                    done.add(p);
                }
            }
        }
        for (Pending p : done) {
            String denied = firstDenied(p.permissions, permissions, grantResults);
            if (p.callback == null) {
                continue;
            }
            if (denied == null) {
                p.callback.onGranted();
            } else {
                p.callback.onDenied(denied);
            }
        }
    }

    public void notifyResult(String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(permissions, grantResults);
    }

    public void dispatchResult(String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(permissions, grantResults);
    }

    /** The result answers a request when it names one of its permissions, or when it is empty (interrupted). */
    private static boolean answers(Pending p, String[] permissions) {
        if (permissions == null) {
            return false;
        }
        if (permissions.length == 0) {
            return true;
        }
        for (String asked : p.permissions) {
            for (String answered : permissions) {
                if (asked.equals(answered)) {
                    return true;
                }
            }
        }
        return false;
    }

    private String firstDenied(String[] asked, String[] permissions, int[] grantResults) {
        for (String permission : asked) {
            boolean granted = false;
            boolean answered = false;
            for (int i = 0; permissions != null && i < permissions.length; i++) {
                if (permission.equals(permissions[i])) {
                    answered = true;
                    granted = grantResults != null && i < grantResults.length
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                }
            }
            if (!answered && appContext != null) {
                granted = isGranted(appContext, permission);
            }
            if (!granted) {
                return permission;
            }
        }
        return null;
    }
}
