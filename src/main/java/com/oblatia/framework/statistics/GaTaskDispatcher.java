package com.oblatia.framework.statistics;

import android.content.Context;
import android.util.Log;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.http.host.HostConfig;
import com.oblatia.framework.statistics.batch.db.GaBean;
import com.oblatia.framework.statistics.batch.db.GaBeanStore;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends GA events to the GA server (the host table's entry for the GA host, so the local-server
 * setting sends them to this machine): POST of the event's attributes (JSON) to the host plus
 * the event's path, with the GA headers. In batch mode events are queued in GaBeanStore and
 * sent when batchSize are waiting; events that fail to send stay queued for the next flush.
 */
public class GaTaskDispatcher {

    public static final String GA_HOST = "https://ga.seeyouyima.com";
    private static final String TAG = "GaTaskDispatcher";
    private static final GaTaskDispatcher INSTANCE = new GaTaskDispatcher();

    public static GaTaskDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(GaTask task) {
        if (task == null || task.getGaBean() == null) {
            return;
        }
        Context context = AppContextProvider.getContext();
        GaBean bean = task.getGaBean();
        PathRewriter.rewritePath(bean);
        GaController controller = GaController.getInstance(context);
        GaConfig config = controller != null ? controller.getConfig() : new GaConfig();
        try {
            if (config.batch && context != null) {
                GaBeanStore store = GaBeanStore.getInstance(context);
                store.save(bean);
                if (store.count() >= Math.max(1, config.batchSize)) {
                    flush(context);
                }
            } else if (!send(context, bean) && context != null) {
                GaBeanStore.getInstance(context).save(bean);
            }
        } finally {
            if (task.getCallback() != null) {
                task.getCallback().call(bean);
            }
        }
    }

    /** Sends the queued events; returns how many were sent. */
    public int flush(Context context) {
        if (context == null) {
            return 0;
        }
        GaBeanStore store = GaBeanStore.getInstance(context);
        List<GaBean> beans = store.query(100);
        List<GaBean> sent = new ArrayList<>();
        for (GaBean bean : beans) {
            if (!send(context, bean)) {
                break;
            }
            sent.add(bean);
        }
        store.delete(sent);
        return sent.size();
    }

    boolean send(Context context, GaBean bean) {
        HttpURLConnection connection = null;
        try {
            String url = HostConfig.replaceHost(GA_HOST + (bean.path == null ? "" : bean.path));
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (context != null) {
                for (Map.Entry<String, String> header : GaController.buildHeaders(context, false, false).generate().entrySet()) {
                    if (header.getKey() != null && header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            if (bean.sessionId != null) {
                connection.setRequestProperty("session-id", bean.sessionId);
            }
            byte[] body = (bean.attributes == null ? "{}" : bean.attributes).getBytes("UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int code = connection.getResponseCode();
            return code / 100 == 2;
        } catch (Exception e) {
            Log.w(TAG, "GA send failed " + bean.path + ": " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
