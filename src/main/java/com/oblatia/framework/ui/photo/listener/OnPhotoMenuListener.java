package com.oblatia.framework.ui.photo.listener;

/**
 * Set by the screen that opens the photo menu (take a photo / choose from the album); the picker
 * drops it when it closes.
 */
public interface OnPhotoMenuListener {
}
