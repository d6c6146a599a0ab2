/*
 * Parses the six edit fields into the activity's shared static values, persists them as strings in
 * the activity's preferences and confirms with a long toast.
 */
package com.oblatia.framework.ui.mock;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

class MockSaveClickListener implements View.OnClickListener {

    final MockLocationActivity activity;

    MockSaveClickListener(MockLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The statics are assigned before the editor is built, so the stored strings are the
        // parsed numbers rather than the raw field text.
        MockLocationActivity.latitude = activity.parseEditValue(activity.latitudeEdit);
        MockLocationActivity.longitude = activity.parseEditValue(activity.longitudeEdit);
        MockLocationActivity.altitude = activity.parseEditValue(activity.altitudeEdit);
        MockLocationActivity.bearing = activity.parseEditValue(activity.bearingEdit);
        MockLocationActivity.speed = activity.parseEditValue(activity.speedEdit);
        MockLocationActivity.accuracy = activity.parseEditValue(activity.accuracyEdit);
        SharedPreferences.Editor editor = MockLocationActivity.preferences.edit();
        // These keys differ from the ones MockLocationPrefs reads, so values saved here never
        // reach its getters.
        editor.putString("weidu", MockLocationActivity.latitude + "");
        editor.putString("jingdu", MockLocationActivity.longitude + "");
        editor.putString("gaodu", MockLocationActivity.altitude + "");
        editor.putString("fangxiang", MockLocationActivity.bearing + "");
        editor.putString("sudu", MockLocationActivity.speed + "");
        editor.putString("acc", MockLocationActivity.accuracy + "");
        // commit blocks the click thread until the write finishes.
        editor.commit();
        Toast.makeText(activity.getApplicationContext(), "更新模拟位置数据(等待30秒)", Toast.LENGTH_LONG).show();
    }
}
