/*
 * Second stage of ExposureValidationCallback: takes the result of updateExposureState and, on true
 * (a visible entity whose stretch has just ended and passed the minimum time), reports the
 * exposure to both listeners and removes the entity through the source's iterator.
 */
package com.quavolix.wukong.analytics.manager;

import com.oblatia.app.common.callback.CommomCallBack;

class ExposureValidatedCallback implements CommomCallBack {
    final ExposureValidationCallback source;

    ExposureValidatedCallback(ExposureValidationCallback source) {
        this.source = source;
    }

    @Override
    public void onResult(Object result) {
        if ((Boolean) result) {
            if (source.entity.exposureListener != null)
                source.entity.exposureListener.onExposure(true, source.entity.exposureTag, source.entity.getExposureParams());
            if (source.entity.newExposureListener != null)
                source.entity.newExposureListener.onExposure(true, source.entity.exposureTag, source.entity.getExposureParams());
            source.iterator.remove();
        }
    }
}
