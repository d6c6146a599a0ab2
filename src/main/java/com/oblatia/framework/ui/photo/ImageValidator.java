package com.oblatia.framework.ui.photo;

import java.io.File;

/**
 * A picked image path is usable when it is a web address or a local file with content.
 */
class ImageValidator {

    static boolean isValid(String url) {
        if (url == null || url.trim().length() == 0) {
            return false;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return true;
        }
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }
}
