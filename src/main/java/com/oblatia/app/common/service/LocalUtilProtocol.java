package com.oblatia.app.common.service;

import android.content.Context;

/**
 * The app's local settings that the common code reads.
 */
public interface LocalUtilProtocol {
    void setContext(Context context);

    /** True when images are shown in their small (thumbnail) form. */
    boolean isThumbMode(Context context);

    /** The quality level images are asked for. */
    int getPictureQuality(Context context);
}
