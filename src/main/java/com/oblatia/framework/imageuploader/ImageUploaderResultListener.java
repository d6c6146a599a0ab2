package com.oblatia.framework.imageuploader;

import com.oblatia.framework.imageuploader.a.PartInfo;

/**
 * Result of one file's upload, as the uploaded part (object key, URL, md5 ...).
 */
public interface ImageUploaderResultListener {
    void onSuccess(PartInfo partInfo);

    void onFail(PartInfo partInfo);

    void onProcess(String filePath, int percent);
}
