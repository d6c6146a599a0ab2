package com.oblatia.framework.imageuploader.oss;

/**
 * The upload token the app's upload host hands out for one file: the STS credentials, where the
 * file goes (endpoint, bucket, domain), the server callbacks, and the files it already holds.
 */
public class OSSTokenResult {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;
    private String endpoint;
    private String bucketName;
    private String domain;
    private String ossCallback;
    private String avatarCallback;
    private String[] existedFiles;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getOssCallback() {
        return ossCallback;
    }

    public void setOssCallback(String ossCallback) {
        this.ossCallback = ossCallback;
    }

    public String getAvatarCallback() {
        return avatarCallback;
    }

    public void setAvatarCallback(String avatarCallback) {
        this.avatarCallback = avatarCallback;
    }

    public String[] getExistedFiles() {
        return existedFiles;
    }

    public void setExistedFiles(String[] existedFiles) {
        this.existedFiles = existedFiles;
    }
}
