package com.velnenex.framework.permission;

/**
 * Result of a permission request: every permission granted, or the first one denied.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied(String permission);
}
