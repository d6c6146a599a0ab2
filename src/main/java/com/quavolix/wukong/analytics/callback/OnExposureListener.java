package com.quavolix.wukong.analytics.callback;

import java.util.Map;

/**
 * Told when a tracked view has been exposed, with its tag and the parameters to report.
 */
public interface OnExposureListener {
    void onExposure(boolean exposed, String tag, Map<String, Object> params);
}
