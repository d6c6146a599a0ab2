/*
 * Periodically uploads every stored ApmEvent to the stats endpoint and deletes the rows once the
 * server accepts them. startTimer schedules a SyncTimerTask that calls handleSync on the Timer's
 * thread. handleSync reads all rows from ApmDatabase and passes them to uploadRecords, which
 * builds one JSON array, posts it synchronously and, on success, deletes exactly the uploaded
 * events. On failure the rows stay and are sent again on the next tick.
 */
package com.oblatia.common.stats;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.oblatia.common.constants.ApmUrl;
import com.oblatia.common.new_apm.db.ApmDao;
import com.oblatia.common.new_apm.db.ApmDatabase;
import com.oblatia.common.new_apm.db.ApmEvent;
import com.oblatia.common.settings.ApmConfig;
import com.oblatia.sdk.common.http.mountain.HttpRequest;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.HttpClient;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApmSyncManager {
    private Context context;
    private Timer timer;
    /**
     * Events whose actionsKey equals this, ignoring case, hold a JSON array in data rather than an
     * object.
     */
    public static final String ACTIONS_ARRAY_KEY = "actionsArray";

    public ApmSyncManager(Context context) {
        this.context = context;
    }

    final void handleSync() {
        try {
            LogUtils.logInfoFormatted("ApmTag", "====handleSync====");
            // The upload is a blocking HTTP call, which must not run on Android's main thread, so
            // a call from there does nothing.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                LogUtils.logInfoFormatted("ApmTag", "====handleSync====，主线程，return;");
                return;
            }
            ApmDatabase apmDatabase = ApmDatabase.getInstance(context);
            // Reads the whole table in one batch; there is no size limit per upload.
            List<ApmEvent> all = apmDatabase.getDao().getAll();
            if (all == null || all.size() == 0) {
                LogUtils.logInfoFormatted("ApmTag", "当前无数据，return;");
                return;
            }
            LogUtils.logInfoFormatted("ApmTag", "同步数量为：" + all.size());
            uploadRecords(all);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates the timer once; later calls are ignored while it exists. The first run comes one
     * second after the call, then every interval milliseconds from ApmConfig.
     */
    public void startTimer() {
        try {
            if (timer == null) {
                long interval = ApmConfig.getInstance().getInterval(context);
                timer = new Timer();
                timer.schedule(new SyncTimerTask(this), 1000L, interval);
                LogUtils.logInfoFormatted("ApmTag", "一秒后启动定时循环:" + interval);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on this manager, so two uploads from the same instance cannot overlap and
     * delete each other's rows.
     */
    private synchronized void uploadRecords(List<ApmEvent> events) {
        try {
            final JSONArray actionsArray = new JSONArray();
            for (ApmEvent apmEvent : events) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", apmEvent.type);
                // Array data is wrapped in another array, e.g. data "[1,2]" is sent as "actions":
                // [[1,2]].
                if (!StringUtils.isEmpty(apmEvent.actionsKey) && apmEvent.actionsKey.equalsIgnoreCase(ApmSyncManager.ACTIONS_ARRAY_KEY)) {
                    JSONArray actions = null;
                    JSONArray actionsArrayValues = new JSONArray();
                    try {
                        if (!TextUtils.isEmpty(apmEvent.data)) {
                            actions = new JSONArray(apmEvent.data);
                            actionsArrayValues.put(actions);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Empty or unparsable data leaves out "actions"; the event is still sent with
                    // its type and is deleted on success.
                    if (actions != null) {
                        jsonObject.put("actions", actionsArrayValues);
                    }

                } else {
                    JSONObject actions = null;
                    try {
                        if (!TextUtils.isEmpty(apmEvent.data)) {
                            actions = new JSONObject(apmEvent.data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (actions != null) {
                        jsonObject.put("actions", actions);
                    }
                }
                actionsArray.put(jsonObject);
            }
            String jsonString = actionsArray.toString();
            // async(false) makes execute below block until the response arrives.
            HttpRequest request = HttpClient.create(ApmUrl.getBaseUrl(), null).newRequest().method("POST").path((Object) "/stats/data").async(false).body(jsonString);

            HttpResponse httpResult = null;
            try {
                httpResult = request.newCall().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A thrown call leaves httpResult null and counts as a failure, keeping all rows for
            // the next run.
            if (httpResult == null || !httpResult.isSuccess()) {
                LogUtils.logInfoFormatted("ApmTag", "上传失败");
                return;
            }
            ApmDatabase apmDatabase = ApmDatabase.getInstance(context);
            ApmDao apmDao = apmDatabase.getDao();
            // Deletes the exact records read earlier, so events inserted during the upload remain
            // for the next run.
            for (ApmEvent apmEvent : events) {
                apmDao.delete(apmEvent);
            }
            LogUtils.logInfoFormatted("ApmTag", "上传成功，删除本地数据，删除后剩余：" + apmDao.getCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
