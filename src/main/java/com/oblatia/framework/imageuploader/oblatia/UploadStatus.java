package com.oblatia.framework.imageuploader.oblatia;

/**
 * What the merge call sends (OblatiaUploadManager.requestMerge): objectKey is the "upload_id",
 * status the "upload_type", uploadId the "name", uploadedBytes the "file_size", location the
 * "file_type" (content type) and message the "file_md5".
 */
public class UploadStatus {
    private String objectKey;
    private int status;
    private String uploadId;
    private long uploadedBytes;
    private String location;
    private String message;

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public long getUploadedBytes() {
        return uploadedBytes;
    }

    public void setUploadedBytes(long uploadedBytes) {
        this.uploadedBytes = uploadedBytes;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
