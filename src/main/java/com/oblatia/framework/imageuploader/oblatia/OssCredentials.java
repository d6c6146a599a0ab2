package com.oblatia.framework.imageuploader.oblatia;

/**
 * The answer of the start call (OblatiaUploadManager.fetchUploadInfo): accessKey holds the
 * file's "url", secretKey the "upload_id" that the parts and the merge name.
 */
public class OssCredentials {
    private String accessKey;
    private String secretKey;

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
