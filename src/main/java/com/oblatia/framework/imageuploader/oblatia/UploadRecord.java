package com.oblatia.framework.imageuploader.oblatia;

/**
 * What the start call sends about a file (OblatiaUploadManager.fetchUploadInfo): bucket is the
 * "name", partCount the "upload_type", partSize the "part_size", uploadedParts the "part_count",
 * timestamp the "file_size", checksum the "file_type" (content type) and location the "file_md5".
 */
public class UploadRecord {
    private String bucket;
    private int partCount;
    private long partSize;
    private int uploadedParts;
    private long timestamp;
    private String checksum;
    private String location;

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public int getPartCount() {
        return partCount;
    }

    public void setPartCount(int partCount) {
        this.partCount = partCount;
    }

    public long getPartSize() {
        return partSize;
    }

    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    public int getUploadedParts() {
        return uploadedParts;
    }

    public void setUploadedParts(int uploadedParts) {
        this.uploadedParts = uploadedParts;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
