package com.oblatia.framework.ui.photo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The source paths already saved into the album in this run, so one file is not copied twice.
 */
class SavedPathRegistry {

    private static final SavedPathRegistry INSTANCE = new SavedPathRegistry();

    private final Set<String> savedPaths = Collections.synchronizedSet(new HashSet<String>());

    static SavedPathRegistry getInstance() {
        return INSTANCE;
    }

    boolean isSaved(String path) {
        return path != null && savedPaths.contains(path);
    }

    void markSaved(String path) {
        if (path != null) {
            savedPaths.add(path);
        }
    }
}
