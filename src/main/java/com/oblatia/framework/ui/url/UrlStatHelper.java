package com.oblatia.framework.ui.url;

import com.oblatia.framework.ui.filter.StatInfoFilter;

/**
 * Which web URLs get no statinfo appended: those StatInfoFilter excludes.
 */
public class UrlStatHelper {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public boolean isExcludedUrl(String url) {
            return StatInfoFilter.INSTANCE.isExcluded(url);
        }
    }
}
