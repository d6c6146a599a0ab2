package com.oblatia.framework.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app: starts it when it is installed, else shows its page in the app market.
 */
public class PackageHelper {

    public static void open(Activity activity, String packageName) {
        if (activity == null || packageName == null) {
            return;
        }
        try {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
