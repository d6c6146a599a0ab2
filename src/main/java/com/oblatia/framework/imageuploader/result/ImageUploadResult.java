package com.oblatia.framework.imageuploader.result;

import com.oblatia.framework.imageuploader.a.PartInfo;

/**
 * The result of one Qiniu upload, in the PartInfo form the result listeners take: success is
 * complete, the file path the url, and on failure the message the md5 and the code the part name
 * (as OssImageUploader reports its failures).
 */
public class ImageUploadResult extends PartInfo {

    public void setSuccess(boolean success) {
        setComplete(success);
    }

    public void setFilePath(String filePath) {
        setLegacyUrl(filePath);
    }

    public void setErrorMessage(String errorMessage) {
        setMd5(errorMessage);
    }

    public void setErrorCode(String errorCode) {
        setPartName(errorCode);
    }
}
