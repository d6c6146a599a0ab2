package com.oblatia.framework.ui.photo.model;

import java.io.Serializable;

/**
 * One image to preview: its path (a local file or a URL) and whether it is selected.
 */
public class PreviewImage implements Serializable {

    public String path;
    public boolean selected;

    /**
     * The path, which the preview screen shows.
     */
    @Override
    public String toString() {
        return path == null ? "" : path;
    }
}
