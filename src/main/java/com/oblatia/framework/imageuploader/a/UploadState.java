/*
 * Holds the outcome of an upload: a success flag, an error code, a message and two lists of parts,
 * all parts and the failed ones. Until set, success is false, the code is "-1", the message is
 * empty and both lists are empty.
 */
package com.oblatia.framework.imageuploader.a;

import java.util.ArrayList;
import java.util.List;

public class UploadState {
    private boolean success = false;
    private String errorCode = "-1";
    private String message = "";
    /**
     * The getters hand out these same list objects, so adding through them changes this state; the
     * setters swap the reference.
     */
    private List<PartInfo> parts = new ArrayList<>();
    private List<PartInfo> failedParts = new ArrayList<>();

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return this.message;
    }

    public List<PartInfo> getFailedParts() {
        return failedParts;
    }

    public List<PartInfo> getParts() {
        return this.parts;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setParts(List<PartInfo> parts) {
        this.parts = parts;
    }

    public void setFailedParts(List<PartInfo> failedParts) {
        this.failedParts = failedParts;
    }
}
