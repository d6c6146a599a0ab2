package com.oblatia.app.common.abtest;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.oblatia.app.common.abtest.bean.ABTestBean;

/**
 * Looks up the A/B test a key (alias) names, in the tests kept in the "abtest_alias" preferences
 * (one JSON ABTestAlias per alias); null when the user is in no such test.
 */
public class AbTestHelper {
    public static final String PREF_NAME = "abtest_alias";

    public static ABTestBean.ABTestAlias getAlias(Context context, String alias) {
        if (context == null || alias == null) {
            return null;
        }
        String json = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(alias, null);
        if (json == null) {
            return null;
        }
        try {
            return JSON.parseObject(json, ABTestBean.ABTestAlias.class);
        } catch (Exception e) {
            return null;
        }
    }
}
