package com.syrora.utils;

class ActionRetryThread extends Thread {

    final ImageSourceClickListener owner;

    ActionRetryThread(ImageSourceClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // openCamera runs on this new thread, not on the caller's thread.
        owner.owner.openCamera();
    }
}
