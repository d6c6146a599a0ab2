package com.oblatia.framework.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Listens to the downloads' state broadcasts from the moment it is made until unregister().
 */
public abstract class DownloadReceiver extends BroadcastReceiver {

    private final Context context;
    private boolean registered;

    public DownloadReceiver(Context context) {
        this.context = context != null && context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (this.context != null) {
            LocalBroadcastManager.getInstance(this.context).registerReceiver(this, new IntentFilter(DownloadManager.ACTION_STATUS));
            registered = true;
        }
    }

    public abstract void onDownloadStatus(DownloadStatus status, DownloadConfig config);

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadConfig config = DownloadManager.getInstance().getConfig(intent.getStringExtra(DownloadManager.EXTRA_URL));
        DownloadStatus status = DownloadStatus.valueOf(intent.getIntExtra(DownloadManager.EXTRA_STATUS, DownloadStatus.DOWNLOAD_FAIL.value()));
        onDownloadStatus(status, config);
    }

    public void unregister() {
        if (registered && context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            registered = false;
        }
    }
}
