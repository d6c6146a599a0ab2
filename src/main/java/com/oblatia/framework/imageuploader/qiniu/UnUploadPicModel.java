package com.oblatia.framework.imageuploader.qiniu;

import java.io.Serializable;
import java.util.Map;

/**
 * One file waiting to be uploaded (kept in the upload queue database until it is sent):
 * the local path, the name it gets on the server, the upload token, and the status
 * (0 waiting, 1 uploaded).
 */
public class UnUploadPicModel implements Serializable {

    public static final int STATUS_WAITING = 0;
    public static final int STATUS_UPLOADED = 1;

    public long id;
    public String strFilePathName;
    public String strFileName;
    public String strToken;
    public int status = STATUS_WAITING;
    public String sn;
    public String content;
    /**
     * Extra query parameters of the upload token request; not stored in the database.
     */
    public transient Map<String, String> extraQueryParams;

    public UnUploadPicModel() {
    }

    public UnUploadPicModel(String strFilePathName, String strFileName) {
        this.strFilePathName = strFilePathName;
        this.strFileName = strFileName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStrFilePathName() {
        return strFilePathName;
    }

    public void setStrFilePathName(String strFilePathName) {
        this.strFilePathName = strFilePathName;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public void setStrFileName(String strFileName) {
        this.strFileName = strFileName;
    }

    public String getStrToken() {
        return strToken;
    }

    public void setStrToken(String strToken) {
        this.strToken = strToken;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Map<String, String> getExtraQueryParams() {
        return extraQueryParams;
    }

    public void setExtraQueryParams(Map<String, String> extraQueryParams) {
        this.extraQueryParams = extraQueryParams;
    }
}
