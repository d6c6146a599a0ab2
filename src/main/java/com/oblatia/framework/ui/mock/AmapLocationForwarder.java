/*
 * Relays each location update from the AMap client to the screen reached through the permission
 * action that created it, ending in handleLocationChanged.
 */
package com.oblatia.framework.ui.mock;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

class AmapLocationForwarder implements AMapLocationListener {

    final MockLocationPermissionAction owner;

    AmapLocationForwarder(MockLocationPermissionAction action) {
        this.owner = action;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        owner.activity.handleLocationChanged(location);
    }
}
