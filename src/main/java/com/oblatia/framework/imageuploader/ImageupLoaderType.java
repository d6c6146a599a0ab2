package com.oblatia.framework.imageuploader;

/**
 * Which upload service takes the file.
 */
public enum ImageupLoaderType {
    QINIU(1), OSS(2);

    private final int value;

    ImageupLoaderType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
