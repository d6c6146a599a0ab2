package com.oblatia.app.aspectj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the stacks of the privacy-sensitive calls the aspects logged, per log type, the latest
 * MAX_PER_TYPE of each, for the privacy check report.
 */
public class AspectjSyncController {
    static final int MAX_PER_TYPE = 50;
    private static final AspectjSyncController INSTANCE = new AspectjSyncController();
    private final Map<Integer, LinkedList<String>> stacks = new HashMap<>();

    public static AspectjSyncController getInstance() {
        return INSTANCE;
    }

    public synchronized void addStackInfo(int type, String info) {
        LinkedList<String> list = stacks.get(type);
        if (list == null) {
            list = new LinkedList<>();
            stacks.put(type, list);
        }
        list.addLast(info);
        while (list.size() > MAX_PER_TYPE) {
            list.removeFirst();
        }
    }

    public synchronized List<String> getStackInfo(int type) {
        LinkedList<String> list = stacks.get(type);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }
}
