package com.oblatia.framework.ui.statinfo;

import com.oblatia.framework.ui.filter.StatInfoFilter;

/**
 * Settings of the statinfo header; Filter says which URLs go without it (StatInfoFilter).
 */
public class StatInfoConfig {

    public static class Filter {

        public static boolean isExcluded(String url) {
            return StatInfoFilter.INSTANCE.isExcluded(url);
        }
    }
}
