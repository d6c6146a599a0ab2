package com.oblatia.framework.ui.photo.model;

import java.io.Serializable;

/**
 * An image of the preview screen: its address and whether it is a local file.
 */
public class PreviewImageModel implements Serializable {
    public String url;
    public boolean isLocal = true;
}
