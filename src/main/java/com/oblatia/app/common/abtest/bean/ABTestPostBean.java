package com.oblatia.app.common.abtest.bean;

import java.util.HashMap;

/**
 * One A/B test event to report: the test, an action, a name and value, a floor (-1 = none)
 * and extra parameters.
 */
public class ABTestPostBean {
    public ABTestBean.ABTestAlias experiment;
    public int action;
    public String name;
    public String value;
    public int floor = -1;
    public HashMap<String, Object> params;
}
