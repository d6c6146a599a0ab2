package com.oblatia.framework.share.controller;

import com.oblatia.framework.share.ShareType;

/**
 * The outcome of one share, as the screen that started it hears it.
 */
public interface ShareResultCallback {
    void onStart(ShareType shareType);

    void onSuccess(ShareType shareType);

    void onFailed(ShareType shareType, int error, String message);

    /**
     * The edit screen of a share with text (ShareActivity) closed.
     */
    void onEditViewDisappear(ShareType shareType);
}
