package com.syrora.utils;

class PermissionRetryThread extends Thread {

    final PermissionDialogCallback owner;

    PermissionRetryThread(PermissionDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The chain runs through PermissionDialogCallback and ImageSourceClickListener. openCamera
        // runs on this new thread.
        owner.owner.owner.openCamera();
    }
}
