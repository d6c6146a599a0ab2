package com.oblatia.common.apm.upload;

import android.content.Context;

import com.oblatia.common.apm.agent.ApmConfig;
import com.oblatia.common.apm.db.ApmDatabaseProvider;
import com.oblatia.common.apm.db.MetricsBaseBean;
import com.oblatia.common.apm.util.ApmLog;
import com.oblatia.common.new_apm.db.ApmDatabase;
import com.oblatia.common.new_apm.db.ApmEvent;

import org.json.JSONArray;

import java.util.List;

/**
 * Moves the metrics the agent wrote to its tables into the APM upload store once per interval:
 * each row becomes one "actionsArray" event of its table (its values in insert-column order),
 * which ApmSyncManager uploads with the other APM events. Rows are deleted once handed over.
 */
public class UploadScheduler {
    private static final UploadScheduler INSTANCE = new UploadScheduler();
    private long lastUploadTime = 0;

    public static UploadScheduler getInstance() {
        return INSTANCE;
    }

    public void trigger(final Context context) {
        if (context == null || !ApmConfig.getInstance().isEnabled()) {
            return;
        }
        synchronized (this) {
            long now = System.currentTimeMillis();
            if (now - lastUploadTime < ApmConfig.getInstance().getIntervalMs()) {
                return;
            }
            lastUploadTime = now;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                handOver(context);
            }
        }, "apm-upload").start();
    }

    void handOver(Context context) {
        try {
            ApmDatabaseProvider provider = ApmDatabaseProvider.getInstance(context);
            int count = 0;
            count += move(context, "apm_http", provider.getHttpDao().getAll());
            count += move(context, "apm_webview", provider.getWebViewDao().getAll());
            count += move(context, "apm_db", provider.getDbDao().getAll());
            count += move(context, "apm_ui", provider.getUiDao().getAll());
            count += move(context, "apm_exception", provider.getExceptionDao().getAll());
            count += move(context, "apm_patch", provider.getPatchDao().getAll());
            count += move(context, "apm_event", provider.getEventDao().getAll());
            provider.getHttpDao().deleteAll();
            provider.getWebViewDao().deleteAll();
            provider.getDbDao().deleteAll();
            provider.getUiDao().deleteAll();
            provider.getExceptionDao().deleteAll();
            provider.getPatchDao().deleteAll();
            provider.getEventDao().deleteAll();
            ApmLog.debug("handed over " + count + " metrics");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int move(Context context, String type, List<? extends MetricsBaseBean> beans) throws Exception {
        if (beans == null) {
            return 0;
        }
        for (MetricsBaseBean bean : beans) {
            JSONArray values = new JSONArray();
            for (Object value : bean.getValues()) {
                values.put(value);
            }
            ApmEvent event = new ApmEvent();
            event.type = type;
            event.data = values.toString();
            event.actionsKey = "actionsArray";
            ApmDatabase.getInstance(context).getDao().insert(event);
        }
        return beans.size();
    }
}
