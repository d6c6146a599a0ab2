package com.oblatia.framework.ui.utils;

/**
 * Keeps the last permission result a screen received; cleared when the screen restarts.
 */
public class PermissionStateManager {

    private static final PermissionStateManager INSTANCE = new PermissionStateManager();

    private String[] lastPermissions;
    private int[] lastGrantResults;
    private boolean dialogShown;

    public static PermissionStateManager getInstance() {
        return INSTANCE;
    }

    public void onRequestPermissionsResult(String[] permissions, int[] grantResults, boolean showingDialog) {
        lastPermissions = permissions;
        lastGrantResults = grantResults;
        dialogShown = showingDialog;
    }

    public void onRestart() {
        reset();
    }

    public void reset() {
        lastPermissions = null;
        lastGrantResults = null;
        dialogShown = false;
    }
}
