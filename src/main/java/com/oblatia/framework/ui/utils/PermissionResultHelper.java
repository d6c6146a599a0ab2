package com.oblatia.framework.ui.utils;

/**
 * Keeps the last permission result an activity received, until it is reset (on restart).
 */
public class PermissionResultHelper {

    private static final PermissionResultHelper INSTANCE = new PermissionResultHelper();

    private String[] lastPermissions;
    private int[] lastGrantResults;
    private boolean dialogShown;

    public static PermissionResultHelper getInstance() {
        return INSTANCE;
    }

    public void onRequestPermissionsResult(String[] permissions, int[] grantResults, boolean showAppDialog) {
        lastPermissions = permissions;
        lastGrantResults = grantResults;
        dialogShown = showAppDialog;
    }

    public void reset() {
        lastPermissions = null;
        lastGrantResults = null;
        dialogShown = false;
    }
}
