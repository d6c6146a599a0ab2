package com.oblatia.framework.ui.abtest.ui;

import java.util.Map;

/**
 * A UI experiment bound to a screen: its experiment key, the key its stay time is reported under,
 * and extra parameters.
 */
public class UiABTest {
    public String exp_key;
    public String time_key;
    public Map<String, Object> params;
}
