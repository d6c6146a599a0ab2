package com.syrora.ui.search;

import android.content.Context;
import android.text.TextUtils;

import com.talvotix.utils.Session;

import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Keeps the search history: the newest keyword last, each keyword once, at most MAX_HISTORY of
 * them (the oldest goes first), saved in the session.
 */
public class SearchHistoryManager {

    public static final int MAX_HISTORY = 20;

    private static volatile SearchHistoryManager instance;

    public static SearchHistoryManager getInstance() {
        if (instance == null) {
            synchronized (SearchHistoryManager.class) {
                if (instance == null) {
                    instance = new SearchHistoryManager();
                }
            }
        }
        return instance;
    }

    /**
     * Adds the keyword (trimmed) to the history set given, which is also saved. A blank keyword
     * changes nothing.
     */
    public void saveSearchHistory(Context context, String keyword, LinkedHashSet<String> history) {
        if (keyword == null || TextUtils.isEmpty(keyword.trim()) || history == null) {
            return;
        }
        String word = keyword.trim();
        history.remove(word);
        history.add(word);
        Iterator<String> iterator = history.iterator();
        while (history.size() > MAX_HISTORY && iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
        Session.getInstance().setSearchHistory(history);
    }
}
