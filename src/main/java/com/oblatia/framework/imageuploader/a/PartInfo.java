/*
 * Plain holder for the state of one upload part: completion, validity and upload-needed flags,
 * string identifiers and checksums, four int counters, and a set of deprecated legacy string
 * fields. getErrorMessage is the one accessor with logic; the rest read or write a single field.
 */
package com.oblatia.framework.imageuploader.a;

public class PartInfo {
    /**
     * Starts false, so getErrorMessage returns md5 until setComplete(true) is called.
     */
    private boolean complete;
    @Deprecated
    private String legacyUrl;
    private String md5;
    private String contentType;
    private String partName;
    @Deprecated
    private String legacyEtag;
    @Deprecated
    private String legacyMd5;
    /**
     * A new part counts as valid and as still needing upload until a caller clears these flags.
     */
    private boolean valid = true;
    @Deprecated
    private String legacyPath;
    @Deprecated
    private String legacyHost;
    @Deprecated
    private String legacyKey;
    private String objectKey;
    private boolean needsUpload = true;
    /**
     * Index, offset, total count and size all start at zero until set.
     */
    private int partIndex = 0;
    private int offset = 0;
    private int totalCount = 0;
    private int partSize = 0;

    public int getOffset() {
        return this.offset;
    }

    public String getContentType() {
        return this.contentType;
    }

    public boolean isValid() {
        return this.valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setPartIndex(int partIndex) {
        this.partIndex = partIndex;
    }

    /**
     * Returns the field whatever complete is; getErrorMessage is the accessor that gates it on
     * complete.
     */
    public String getMd5() {
        return this.md5;
    }

    public int getPartSize() {
        return this.partSize;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getObjectKey() {
        return this.objectKey;
    }

    public boolean isNeedsUpload() {
        return this.needsUpload;
    }

    public String getPartName() {
        return this.partName;
    }

    public int getPartIndex() {
        return this.partIndex;
    }

    @Deprecated
    public String getLegacyMd5() {
        return this.legacyMd5;
    }

    @Deprecated
    public void setLegacyPath(String legacyPath) {
        this.legacyPath = legacyPath;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPartSize(int partSize) {
        this.partSize = partSize;
    }

    @Deprecated
    public void setLegacyMd5(String legacyMd5) {
        this.legacyMd5 = legacyMd5;
    }

    @Deprecated
    public String getLegacyUrl() {
        return this.legacyUrl;
    }

    @Deprecated
    public String getLegacyPath() {
        return this.legacyPath;
    }

    @Deprecated
    public void setLegacyHost(String legacyHost) {
        this.legacyHost = legacyHost;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    @Deprecated
    public String getLegacyEtag() {
        return this.legacyEtag;
    }

    @Deprecated
    public void setLegacyUrl(String legacyUrl) {
        this.legacyUrl = legacyUrl;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isComplete() {
        return this.complete;
    }

    @Deprecated
    public String getLegacyHost() {
        return this.legacyHost;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public void setNeedsUpload(boolean needsUpload) {
        this.needsUpload = needsUpload;
    }

    @Deprecated
    public void setLegacyEtag(String legacyEtag) {
        this.legacyEtag = legacyEtag;
    }

    @Deprecated
    public String getLegacyKey() {
        return this.legacyKey;
    }

    @Deprecated
    public void setLegacyKey(String legacyKey) {
        this.legacyKey = legacyKey;
    }

    /**
     * The error text of a failed part (failures carry it in md5); null for a complete one.
     */
    public String getErrorMessage() {
        // Example: complete=false and md5="timeout" gives "timeout"; after setComplete(true) the
        // same object gives null.
        return complete ? null : md5;
    }
}
