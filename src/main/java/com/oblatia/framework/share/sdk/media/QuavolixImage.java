package com.oblatia.framework.share.sdk.media;

import java.io.File;

/**
 * An image to share: a URL, or a local file.
 */
public class QuavolixImage extends MeetyouediaObject {
    private final File file;

    public QuavolixImage(String url) {
        super(url);
        this.file = null;
    }

    public QuavolixImage(File file) {
        super(null);
        this.file = file;
    }

    public boolean isUrlMedia() {
        return file == null;
    }

    public File asFile() {
        return file;
    }
}
