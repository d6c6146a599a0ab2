/*
 * When run, copies the fields of one Location into the activity's text views, each followed by its
 * unit; whoever posts it decides which thread does the view writes.
 */
package com.oblatia.framework.ui.mock;

import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Date;

class LocationTextUpdater implements Runnable {

    final MockLocationActivity activity;
    final Location location;

    LocationTextUpdater(MockLocationActivity activity, Location location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void run() {
        activity.providerText.setText(location.getProvider());
        // getTime is epoch milliseconds, formatted in the device's default time zone, so a fix
        // taken at noon local time shows as yyyy-MM-dd 12:00:00.
        activity.timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(location.getTime())));
        activity.latitudeText.setText(location.getLatitude() + " °");
        activity.longitudeText.setText(location.getLongitude() + " °");
        activity.altitudeText.setText(location.getAltitude() + " m");
        activity.bearingText.setText(location.getBearing() + " °");
        activity.speedText.setText(location.getSpeed() + " m/s");
        activity.accuracyText.setText(location.getAccuracy() + " m");
    }
}
