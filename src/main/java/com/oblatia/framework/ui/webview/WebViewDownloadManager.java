package com.oblatia.framework.ui.webview;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.download.DownloadCenter;
import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.download.DownloadExtra;
import com.oblatia.framework.download.DownloadInfo;
import com.oblatia.framework.download.DownloadManager;
import com.oblatia.framework.download.DownloadReceiver;
import com.oblatia.framework.download.DownloadStatus;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The apk downloads web pages start: hands them to the app's DownloadManager and tells the open
 * web screens each state change, with the extra data of the page that started the download.
 */
public class WebViewDownloadManager {

    /**
     * A web screen that shows the progress of the downloads its page started.
     */
    public interface onWebViewDownloadListener {
        void onDownload(DownloadStatus downloadStatus, DownloadConfig downloadConfig, WebViewParamsExtra extra);
    }

    private final List<onWebViewDownloadListener> listeners = new CopyOnWriteArrayList<>();
    private DownloadReceiver receiver;
    private WebViewParamsExtra lastExtra;
    private final Map<String, WebViewParamsExtra> extrasByUrl = Collections.synchronizedMap(new HashMap<String, WebViewParamsExtra>());

    public void addListener(onWebViewDownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        ensureReceiver();
    }

    public void removeListener(onWebViewDownloadListener listener) {
        listeners.remove(listener);
    }

    private synchronized void ensureReceiver() {
        if (receiver != null) {
            return;
        }
        receiver = new DownloadReceiver(AppContextProvider.getContext()) {
            @Override
            public void onDownloadStatus(DownloadStatus status, DownloadConfig config) {
                WebViewParamsExtra extra = config != null && extrasByUrl.containsKey(config.url)
                        ? extrasByUrl.get(config.url) : lastExtra;
                for (onWebViewDownloadListener listener : listeners) {
                    listener.onDownload(status, config, extra);
                }
            }
        };
    }

    /**
     * Downloads the url; extra says which page (and apk) it is for.
     */
    public void download(String url, DownloadExtra extra, WebViewParamsExtra paramsExtra) {
        if (url == null) {
            return;
        }
        ensureReceiver();
        lastExtra = paramsExtra;
        extrasByUrl.put(url, paramsExtra);
        DownloadConfig config = new DownloadConfig();
        config.url = url;
        config.isShowNotificationProgress = true;
        config.isBrocastProgress = true;
        config.object = extra;
        DownloadManager.getInstance().download(AppContextProvider.getContext(), config);
    }

    /** As download: the way the web screen starts an apk download. */
    public void startDownload(String url, DownloadExtra extra, WebViewParamsExtra paramsExtra) {
        download(url, extra, paramsExtra);
    }

    public void start(DownloadConfig config) {
        if (config == null) {
            return;
        }
        ensureReceiver();
        DownloadManager.getInstance().download(AppContextProvider.getContext(), config);
    }

    public void pause(DownloadConfig config) {
        if (config == null) {
            return;
        }
        DownloadManager.getInstance().pause(AppContextProvider.getContext(), config);
    }

    public DownloadInfo getDownloadInfo(String key) {
        return DownloadCenter.getInstance().getDownloadInfo(key);
    }
}
