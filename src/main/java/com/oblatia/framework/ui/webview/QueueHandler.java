/*
 * Drives a URL queue on the given looper by message code: 0 starts a pass unless one is running, 1
 * loads the entry at the shared static index and advances it, 2 removes the entry just loaded and
 * moves on, and 3 passes msg.obj to handleUrl. Past the end, the idle task is scheduled 10 seconds
 * out and isLoading is cleared.
 */
package com.oblatia.framework.ui.webview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class QueueHandler extends Handler {
	final DownloadQueue owner;

	QueueHandler(DownloadQueue owner, Looper looper){
		super(looper);
		this.owner=owner;
	}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {
				case 0:
					if (!owner.isLoading) {
						owner.isLoading = true;
						owner.handler.removeCallbacks(owner.idleTask);
						owner.handler.sendEmptyMessage(1);
					}
					break;
				case 1:
					if (DownloadQueue.index < DownloadQueue.urls.size()) {
						String url = DownloadQueue.urls.get(DownloadQueue.index);
						owner.loadUrl(url);
						DownloadQueue.index++;
					} else {
						owner.handler.postDelayed(owner.idleTask, 10000);
						owner.isLoading = false;
					}
					break;
				case 2:
					DownloadQueue.index--;
					DownloadQueue.urls.remove(DownloadQueue.index);
					owner.handler.sendEmptyMessage(1);
					break;
				case 3:
					owner.handleUrl((String) msg.obj);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};
