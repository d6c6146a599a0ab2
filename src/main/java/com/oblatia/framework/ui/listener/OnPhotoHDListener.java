package com.oblatia.framework.ui.listener;

/**
 * Told whether the user's photo (avatar) was shown.
 */
public interface OnPhotoHDListener {
    void onResult(boolean success);
}
