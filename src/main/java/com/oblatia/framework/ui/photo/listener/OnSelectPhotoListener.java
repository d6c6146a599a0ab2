package com.oblatia.framework.ui.photo.listener;

import com.oblatia.framework.ui.photo.model.PhotoModel;

import java.util.List;

/**
 * Told the picker's result: the photos chosen, then the paths of their compressed copies; or that
 * picking was cancelled.
 */
public interface OnSelectPhotoListener {

    void onCancel();

    void onResultSelect(List<PhotoModel> photos);

    void onResultSelectCompressPath(List<String> compressPaths);
}
