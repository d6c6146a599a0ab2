/*
 * Receives AMap location updates and hands each one straight to the activity's
 * handleLocationChanged, holding the activity directly rather than through a permission action.
 */
package com.oblatia.framework.ui.mock;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

class MockLocationListener implements AMapLocationListener {

    final MockLocationActivity activity;

    MockLocationListener(MockLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        activity.handleLocationChanged(location);
    }
}
