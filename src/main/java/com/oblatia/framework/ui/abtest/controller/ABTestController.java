/*
 * Thin singleton front for ABTestManager: it forwards event posts, and before each init request it
 * records the request time and passes along the currently stored timestamp.
 */
package com.oblatia.framework.ui.abtest.controller;

import android.content.Context;

import com.oblatia.app.common.abtest.bean.ABTestPostBean;
import com.oblatia.app.common.support.ABTestTimestampHelper;
import com.oblatia.framework.ui.abtest.ABTestManager;
import com.oblatia.sdk.common.http.HttpResult;

import java.util.HashMap;

public class ABTestController {

    /**
     * Static and set only by the first construction; used to reach ABTestTimestampHelper.
     */
    private static Context context;
    private ABTestManager mABTestManager = null;
    private static volatile ABTestController instance;

    private ABTestController(Context context) {
        ABTestController.context = context;
        mABTestManager = ABTestManager.getInstance(context);
    }

    public static ABTestController getInstance(Context context) {
        if (instance == null) {
            synchronized (ABTestController.class) {
                if (instance == null) {
                    instance = new ABTestController(context);
                }
            }
        }
        return instance;
    }


    /**
     * post ab_test_data
     *
     * @param abTestPostBean
     */
    public void postABTestData(ABTestPostBean abTestPostBean) {
        mABTestManager.postABTestData(abTestPostBean);
    }

    /**
     * 向 ABTest 字典表询问策略
     *
     * @return
     */
    public HttpResult requestABTestInit(HashMap<String, String> p) {
        // 记录 ABTest 策略请求发出的时间
        ABTestTimestampHelper.getInstance(context).recordRequestTime();

        // recordRequestTime runs first; the timestamp passed is whatever the helper holds now,
        // which handleABTestInit later replaces from the response header.
        return mABTestManager.handleABTestInit(ABTestTimestampHelper.getInstance(context).getTimestamp(), p);
    }

}
