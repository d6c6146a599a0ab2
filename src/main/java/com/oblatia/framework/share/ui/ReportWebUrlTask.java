/*
 * Sends one report of a web page to the server and tells the user the outcome by toast. run builds
 * a JSON body from the reason index and URL. It POSTs that body to the third_web_report path under
 * the report API's resolved base URL, then shows either a success string or a failure string. It
 * runs as the task submitted by ReportMenuSelectListener.
 */
package com.oblatia.framework.share.ui;

import com.oblatia.app.common.share.ShareApi;
import com.velnenex.framework.base.FrameworkApplication;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.share.R;
import com.oblatia.framework.ui.http.HttpHelper;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.common.http.JsonRequestBody;
import com.oblatia.sdk.common.http.mountain.HttpCall;
import com.oblatia.sdk.common.http.mountain.HttpClient;
import com.oblatia.sdk.common.http.mountain.HttpResponse;

import java.util.HashMap;

class ReportWebUrlTask implements Runnable {
    final ReportMenuSelectListener owner;
    final int reasonIndex;
    final String url;

    ReportWebUrlTask(ReportMenuSelectListener owner, int reasonIndex, String url) {
        this.owner = owner;
        this.reasonIndex = reasonIndex;
        this.url = url;
    }

    @Override
    public void run() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Menu positions are zero-based, while reason_id is sent one-based: position 0 becomes
        // reason_id 1, and position 2 becomes 3.
        params.put("reason_id", reasonIndex + 1);
        params.put("url", url);
        HttpCall request = HttpClient.create(HttpHelper.resolveUrl(ShareApi.REPORT.getUrl()),
                null).newRequest().method("POST")
                .path("/third_web_report")
                .body(new JsonRequestBody(params).build());

        try {
            HttpResponse response = request.execute();
            // A null response is treated like a non-success one and gets the failure string. Only
            // isSuccess returning true shows the success string.
            if (response != null) {
                if (response.isSuccess()) {
                    // Both the toast context and the message text come from application-wide
                    // providers, not from an activity.
                    ToastUtils.showTextToast(
                            AppContextProvider.getContext(),
                            FrameworkApplication.getApplication().getString(
                                    R.string.share_TranscultShareActivity_string_6));
                } else {
                    ToastUtils.showTextToast(
                            AppContextProvider.getContext(),
                            FrameworkApplication.getApplication().getString(
                                    R.string.share_TranscultShareActivity_string_7));
                }
            } else {
                ToastUtils.showTextToast(
                        AppContextProvider.getContext(),
                        FrameworkApplication.getApplication().getString(
                                R.string.share_TranscultShareActivity_string_7));
            }
        } catch (Exception e) {
            // Exceptions are printed and show the same message as a failed response.
            e.printStackTrace();
            ToastUtils.showTextToast(
                    AppContextProvider.getContext(),
                    FrameworkApplication.getApplication().getString(
                            R.string.share_TranscultShareActivity_string_7));
        }
    }
}
