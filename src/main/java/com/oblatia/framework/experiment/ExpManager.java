package com.oblatia.framework.experiment;

import com.oblatia.framework.abtest.ABTestProvider;

/**
 * The A/B experiments the user is in, as pages and requests report them (exp, isol); read from
 * the app's AB test provider.
 */
public class ExpManager {

    private static final ExpManager INSTANCE = new ExpManager();

    public static ExpManager getInstance() {
        return INSTANCE;
    }

    public String getExp() {
        return ABTestProvider.getInstance().getExp();
    }

    public String getIsol() {
        return ABTestProvider.getInstance().getIsol();
    }
}
