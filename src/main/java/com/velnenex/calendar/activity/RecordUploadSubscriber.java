/*
 * Produces the summary request result for the analysis page from the given parameters. When the
 * user has neither a user token nor a virtual token, it returns Boolean false instead, which
 * AnalysisHintObserver skips.
 */
package com.velnenex.calendar.activity;

import com.oblatia.app.common.support.UserManager;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;

import java.util.HashMap;

/**
 * 未登录时返回false，否则发起请求
 */
class RecordUploadSubscriber extends ObservableOnSubscriber<Object> {
    final AnalysisMainActivity activity;
    final HashMap params;

    RecordUploadSubscriber(AnalysisMainActivity activity, HashMap hashMap) {
        this.activity = activity;
        this.params = hashMap;
    }

    @Override
    protected Object startOnNext() {
        // The request is skipped only when both tokens are empty. Either token alone is enough to
        // send it.
        if (StringUtils.isEmpty(UserManager.getInstance().getUserToken(activity.getApplicationContext())) && StringUtils.isEmpty(UserManager.getInstance().getUserVirtualToken(activity.getApplicationContext()))) {
            return Boolean.valueOf(false);
        }
        return AnalysisController.getInstance().getSummaryManager().request(this.params);
    }
}
