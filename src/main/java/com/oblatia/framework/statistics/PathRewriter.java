package com.oblatia.framework.statistics;

import com.oblatia.framework.statistics.batch.db.GaBean;

/**
 * Normalises the path of a GA event: always one leading "/", no trailing "/".
 */
public class PathRewriter {

    public static void rewritePath(GaBean bean) {
        if (bean == null || bean.path == null) {
            return;
        }
        String path = bean.path.trim();
        while (path.startsWith("//")) {
            path = path.substring(1);
        }
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        while (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        bean.path = path;
    }
}
