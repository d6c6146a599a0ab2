package com.oblatia.framework.ui.photo.callback;

import com.oblatia.framework.ui.photo.listener.OnSelectPhotoListener;

/**
 * Result of the photo picker (see {@link OnSelectPhotoListener}).
 */
public interface PhotoSelectListener extends OnSelectPhotoListener {
}
