package com.oblatia.framework.imageuploader;

/**
 * Result of one file's upload: the server URL (or object key) on success; on failure the file,
 * the error code and the message.
 */
public interface ImageUploadListener {
    void onSuccess(String url);

    void onFail(String errorValue, String imagePath, String filePathName);

    void onProcess(String filePath, int percent);
}
