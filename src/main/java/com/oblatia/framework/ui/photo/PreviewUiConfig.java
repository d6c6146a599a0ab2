package com.oblatia.framework.ui.photo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the preview screen shows: the image paths and the one to start at.
 */
public class PreviewUiConfig implements Serializable {

    public ArrayList<String> imagePaths = new ArrayList<>();
    public int position;
    public boolean deletable;

    public static PreviewUiConfig create(List<String> imagePaths) {
        PreviewUiConfig config = new PreviewUiConfig();
        if (imagePaths != null) {
            config.imagePaths.addAll(imagePaths);
        }
        return config;
    }
}
