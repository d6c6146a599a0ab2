package com.oblatia.framework.imageuploader;

/**
 * Runs retryUnUploaded off the main thread, where it marks every stored record as pending again.
 */
class ResetUnUploadedTask implements Runnable {
    final ImageUploader owner;

    ResetUnUploadedTask(ImageUploader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.retryUnUploaded();
    }
}
