/*
 * DataSender that wraps a batch of records in a JSON envelope with the token, client and
 * user-agent details and the uid, then sends it as one string over TcpClient. A negative result
 * code is reported back as an ErrorRecord through EventDispatcher. After that, the done callback
 * and UploadManager are notified whatever the code was.
 */
package com.oblatia.common.apm.upload.sync;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.oblatia.common.apm.config.ApmConfig;
import com.oblatia.common.apm.core.EventDispatcher;
import com.oblatia.common.apm.db.error.ErrorRecord;
import com.oblatia.common.apm.tcp.TcpClient;
import com.oblatia.common.apm.upload.UploadManager;
import com.oblatia.common.apm.callback.DataSender;
import com.oblatia.common.apm.callback.DoneCallback;
import com.oblatia.common.apm.upload.interceptor.HttpClientHelper;
import com.oblatia.common.apm.util.ApmLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncHttpSender implements DataSender {

    private static final String TAG = "ApmSyncHttp";

    @Override
    public void send(final Context context, final ArrayList<HashMap> array, DoneCallback doneCallback) {

        try {
            // Each HashMap becomes one JSON object inside the data array.
            JSONArray record = new JSONArray(array);
            JSONObject eventJson = new JSONObject();
            eventJson.put("version", "1.2.0");
            eventJson.put("token", ApmConfig.getInstance().getToken());
            eventJson.put("myclient", HttpClientHelper.getMyClient());
            eventJson.put("User-Agent", HttpClientHelper.getUserAgent());
            eventJson.put("data", record);
            eventJson.put("uid", TcpClient.getUid());
            int code = TcpClient.send(eventJson.toString());
            ApmLog.debug("tcp result: " + code);
            // Only negative codes count as failure; zero and positive codes are treated as sent.
            if (code < 0) {
                ErrorRecord errEvent = new ErrorRecord();
                errEvent.message = "tcp send fail";
                errEvent.time = System.currentTimeMillis();
                EventDispatcher.getInstance().onEvent(errEvent);
            }
            doneCallback.onDone();
            UploadManager.onSendFinished();
        } catch (Exception e) {
            // Any exception, from building the JSON or from the send, skips both completion
            // notices.
            ThrowableExtension.printStackTrace(e);
        }
    }

}
