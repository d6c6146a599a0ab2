package com.quavolix.wukong.analytics.callback;

import com.quavolix.wukong.analytics.entity.BiEntity;

/**
 * Exposure listener that also gets the whole entity, when it is exposed and when it comes into
 * sight.
 */
public interface OnNewExposureListener extends OnExposureListener {
    void onExposure(String tag, BiEntity entity);

    void onVisible(String tag, BiEntity entity);
}
