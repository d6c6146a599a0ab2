package com.velnenex.framework.http;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The API paths whose parameters may be sent encrypted; every other request is sent in plain
 * form.
 */
public class ApiWhitelist {

    private static final ApiWhitelist INSTANCE = new ApiWhitelist();
    private final List<String> paths = new CopyOnWriteArrayList<>();

    public static ApiWhitelist getInstance() {
        return INSTANCE;
    }

    public void add(String path) {
        if (path != null && path.length() > 0 && !paths.contains(path)) {
            paths.add(path);
        }
    }

    public boolean contains(String uri) {
        if (uri == null) {
            return false;
        }
        for (String path : paths) {
            if (uri.contains(path)) {
                return true;
            }
        }
        return false;
    }
}
