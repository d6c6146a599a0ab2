package com.quavolix.crsdk.wallet.library.core;

import android.app.Activity;

/**
 * The wallet of an activity.
 */
public class ActivityWallet<T extends Activity> extends BaseWallet<T> {
}
