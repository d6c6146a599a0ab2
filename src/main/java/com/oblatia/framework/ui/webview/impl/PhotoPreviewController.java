/*
 * Opens an image preview at a given index. preview hands the request to a registered
 * OnPreviewListener when one is set, and otherwise starts PreviewImageActivity with a
 * PreviewUiConfig built from the paths. getInstance lazily creates one shared instance.
 * openPreview reads the context, index and paths given to the constructor, and the shared instance
 * is built with null, 0 and null for them.
 */
package com.oblatia.framework.ui.webview.impl;

import android.content.Context;

import com.oblatia.framework.ui.photo.PreviewImageActivity;
import com.oblatia.framework.ui.photo.PreviewUiConfig;

import java.util.ArrayList;

public class PhotoPreviewController {

    public static PhotoPreviewController sInstance;

    @Deprecated
    private Context context;

    @Deprecated
    private int index;
    @Deprecated
    private ArrayList<String> imagePaths;

    private OnPreviewListener listener;

    public interface OnPreviewListener{
        void onPreview(Context context,int index, ArrayList<String> imagePaths);
    }

    @Deprecated
    public PhotoPreviewController(Context context,int index, ArrayList<String> imagePaths) {
        this.index = index;
        this.imagePaths = imagePaths;
        this.context = context;
    }

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public synchronized static PhotoPreviewController getInstance() {
        if (sInstance == null) {
            sInstance = new PhotoPreviewController(null,0, null);
        }
        return sInstance;
    }

    @Deprecated
    public void openPreview() {
        PreviewUiConfig config = PreviewUiConfig.create(imagePaths);
        config.position = index;
        PreviewImageActivity.enterActivity(context, config);
    }

    public void preview(Context context,int index, ArrayList<String> imagePaths) {
        if (listener != null) {
            listener.onPreview(context,index,imagePaths);
        } else {
            PreviewUiConfig config = PreviewUiConfig.create(imagePaths);
            config.position = index;
            PreviewImageActivity.enterActivity(context, config);
        }
    }

    /**
     * Replaces any earlier listener; passing null restores the default PreviewImageActivity
     * launch.
     */
    public void setOnPreviewListener(OnPreviewListener listener){
        this.listener = listener;
    }

}
