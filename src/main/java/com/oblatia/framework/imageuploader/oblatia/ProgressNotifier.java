/*
 * Delivers one progress value to the listener, doing nothing for a null listener and printing
 * rather than throwing any exception the listener raises.
 */
package com.oblatia.framework.imageuploader.oblatia;

class ProgressNotifier implements Runnable {
    final OblatiaUploader uploader;
    final OblatiaUploaderProgressListener listener;
    final float progress;

ProgressNotifier(OblatiaUploader uploader, OblatiaUploaderProgressListener listener, float progress) {
        this.uploader = uploader;
        this.listener = listener;
        this.progress = progress;
        }

@Override
public void run() {
        try {
        if (this.listener != null) {
        this.listener.onProgress(this.progress);
        }
        } catch (Exception e) {
        e.printStackTrace();
        }

        }
}
