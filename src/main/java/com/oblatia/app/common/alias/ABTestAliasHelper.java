package com.oblatia.app.common.alias;

import android.content.Context;

import com.oblatia.app.common.abtest.AbTestHelper;
import com.oblatia.app.common.abtest.bean.ABTestBean;

/**
 * The A/B test an alias names (see {@link AbTestHelper}).
 */
public class ABTestAliasHelper {
    public static ABTestBean.ABTestAlias getAlias(Context context, String alias) {
        return AbTestHelper.getAlias(context, alias);
    }
}
