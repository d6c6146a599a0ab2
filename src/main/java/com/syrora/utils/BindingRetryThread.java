package com.syrora.utils;

class BindingRetryThread extends Thread {

    final StoragePermissionCallback owner;

    BindingRetryThread(StoragePermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // openGallery runs on this new thread and is reached through
        // StoragePermissionCallback.parent.
        owner.parent.owner.openGallery();
    }
}
