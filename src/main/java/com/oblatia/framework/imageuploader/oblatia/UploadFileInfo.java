package com.oblatia.framework.imageuploader.oblatia;

/**
 * One part of an upload (OblatiaUploadManager.uploadPart): its bytes (data) and their count
 * (size), the content type (path), the Base64 MD5 of the bytes (url), the upload id (token) and
 * the part index (code).
 */
public class UploadFileInfo {
    private byte[] data;
    private long size;
    private String path;
    private String url;
    private String token;
    private int code;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
