/*
 * Background task for AccountController.fetchVirtualIdAsync. It posts the prepared JSON body, and
 * when the post is done it clears the controller's fetching flag. On success it logs in with the
 * result text; on code 412 it starts a new asynchronous fetch, using the server's error message as
 * the wait value.
 */
package com.velnenex.account.controller;

import android.content.Context;

import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.api.AccountApi;

/**
 * AccountLoginTask.java描述：异步获取虚拟id
 */

class AccountLoginTask implements ThreadUtil.ITasker {

    final AccountController controller;
    final Context context;
    final String requestBody;

    AccountLoginTask(AccountController controller, Context context, final String requestBody) {
        this.controller = controller;
        this.context = context;
        this.requestBody = requestBody;
    }

    @Override
    public Object onExcute() {

        // The HttpResult returned here reaches onFinish as data.
        return AccountApi.initJoinPoints().postJson(context, requestBody);
    }

    @Override
    public void onFinish(final Object data) {
        try {
            // Cleared before anything else, so that a null result still allows later fetches and
            // the 412 retry below is not blocked by the flag.
            controller.fetching = false;
            if (data == null) return;
            HttpResult httpResult = (HttpResult) data;
            // A success with empty result text is ignored, as is any code other than 412.
            if (httpResult.isSuccess() && !StringUtils.isEmpty(httpResult.getResult().toString())) {
                // 解析结果，进行登录
                controller.loginWithVirtualId(context, httpResult.getResult().toString());
            } else if (httpResult.getCode() == 412) {
                // 按服务器返回的时间再次请求
                long required_second = StringUtils.toLong(httpResult.getErrorMessage());
                controller.fetchVirtualIdAsync(context, required_second);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
