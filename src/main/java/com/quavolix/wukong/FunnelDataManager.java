package com.quavolix.wukong;

import java.util.ArrayList;
import java.util.List;

/**
 * The funnel of pages a user went through: each created page is appended in order (the last
 * MAX_SIZE are kept).
 */
public class FunnelDataManager {

    private static final int MAX_SIZE = 50;
    private static final FunnelDataManager INSTANCE = new FunnelDataManager();
    private final List<String> pages = new ArrayList<>();

    public static FunnelDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onActivityCreate(String pageName) {
        pages.add(pageName);
        if (pages.size() > MAX_SIZE) {
            pages.remove(0);
        }
    }
}
