package com.oblatia.framework.ui.configcenter;

import android.support.annotation.Nullable;

/**
 * Told the value of a config-center key once it has been read (null when there is none).
 */
public interface OnConfigCenterCallback {
    void onResult(@Nullable ConfigValue value);
}
