/*
 * Runs on a worker thread. It POSTs an order's action and role as JSON to the media action
 * endpoint, then reports the outcome through the callback. On every shown path the result is
 * posted to the main looper, so the callback never runs on this worker thread. A success response
 * delivers its body through CallbackResultTask. A non-success response or any Exception delivers
 * null through CallbackNullTask.
 */
package com.oblatia.framework.ui.floatphone;

import android.os.Handler;
import android.os.Looper;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.ui.http.HttpHelper;
import com.oblatia.sdk.common.http.mountain.HttpClient;
import com.oblatia.sdk.common.http.mountain.HttpResponse;

import org.json.JSONObject;

class DiagnoseRequestTask implements Runnable {
    final ActionReporter requester;
    final long orderId;
    final int action;
    final int role;
    final CommomCallBack callback;

    DiagnoseRequestTask(ActionReporter requester, long orderId, int action, int role, CommomCallBack callback) {
        this.requester = requester;
        this.orderId = orderId;
        this.action = action;
        this.role = role;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            final String host = HttpHelper.getHost("https://service.example/");
            // For example, order 42, action 1 and role 2 give a body holding order_id 42, action 1
            // and role 2.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", orderId);
            jsonObject.put("action", action);
            jsonObject.put("role", role);
            // execute() returns the response directly, so this thread blocks until the request
            // completes. That is why the task is submitted to the task manager rather than run on
            // the main thread.
            HttpResponse httpResponse = HttpClient.create(host, null).newRequest().method("POST").path("/v3/media_action")
                    .body(jsonObject.toString()).build().execute();

            // A non-success response reports null. An exception also reports null.
            if (httpResponse.isSuccess()) {
                String content = httpResponse.getBody();
                //结果回调到主线程
                new Handler(Looper.getMainLooper()).post(new CallbackResultTask(this, content));
            } else {
                //空数据回调到主线程
                new Handler(Looper.getMainLooper()).post(new CallbackNullTask(this));
            }
        } catch (Exception e) {
            // A failed host lookup, JSON build or request ends here, so the callback still gets
            // exactly one answer.
            e.printStackTrace();
            //空数据回调到主线程
            new Handler(Looper.getMainLooper()).post(new CallbackNullTask(this));
        }
    }
}
