package com.oblatia.framework.permission;

import com.velnenex.framework.permission.PermissionCallback;

/**
 * Result of a permission request: every permission granted, or the first one denied.
 */
public abstract class PermissionsResultAction implements PermissionCallback {
    @Override
    public abstract void onGranted();

    @Override
    public abstract void onDenied(String permission);
}
