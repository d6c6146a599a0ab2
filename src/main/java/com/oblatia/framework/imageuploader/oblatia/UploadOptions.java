package com.oblatia.framework.imageuploader.oblatia;

/**
 * The options of one upload in parts (OblatiaUploader): the name the file is stored under
 * (filePath), the local file (objectKey), the upload type sent to the start and merge calls
 * (retryCount, which OssImageUploader fills with the media type), the progress listener, and the
 * routing: cancelled asks for the QUIC host when QUIC is available, a non-empty callbackUrl
 * replaces the host.
 */
public class UploadOptions {
    private String filePath;
    private String objectKey;
    private int retryCount;
    private OblatiaUploaderProgressListener progressListener;
    private boolean cancelled;
    private String callbackUrl;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public OblatiaUploaderProgressListener getProgressListener() {
        return progressListener;
    }

    public void setProgressListener(OblatiaUploaderProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
}
