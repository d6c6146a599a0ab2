package com.oblatia.framework.imageuploader;

/**
 * What is uploaded (it picks the server folder and the content type).
 */
public enum ImageUploaderMediaType {
    IMAGE(1), DB(2);

    private final int value;

    ImageUploaderMediaType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
