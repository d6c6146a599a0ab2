package com.velnenex.framework.ui.widgets.expression.manager;

import android.content.Context;

import com.velnenex.framework.ui.widgets.expression.EmojiManager;
import com.velnenex.framework.ui.widgets.expression.model.ExpressionConfigModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of the expression panel and their pages: the default emoji (id 0) fill pages of
 * {@link #EMOJI_PAGE_SIZE} beside the delete key. No custom expression pack is fetched in this
 * build, so that tab is the only one. The pager's positions run through the tabs' pages in turn.
 */
public class ExpressionManager {
    public static final int EMOJI_PAGE_SIZE = 20;
    private static final ExpressionManager INSTANCE = new ExpressionManager();

    // for each pager position: its tab, and its place among that tab's pages
    private final List<int[]> pages = new ArrayList<>();

    public static ExpressionManager getInstance() {
        return INSTANCE;
    }

    /** The custom expression packs: none. */
    public List<ExpressionConfigModel> getConfigs() {
        return new ArrayList<>();
    }

    public void init(Context context, List<ExpressionConfigModel> configs, boolean withCustom) {
        pages.clear();
        for (int i = 0; i < configs.size(); i++) {
            int count = configs.get(i).id != 0 ? 0
                    : (EmojiManager.getInstance().getEmojis(context).size() + EMOJI_PAGE_SIZE - 1) / EMOJI_PAGE_SIZE;
            for (int page = 0; page < count; page++) {
                pages.add(new int[]{i, page, count});
            }
        }
    }

    /** The page the panel opens on: the first. */
    public int getCurrentPage() {
        return 0;
    }

    public int getPageTotal() {
        return pages.size();
    }

    public int getConfigIndex(int position) {
        return pages.get(position)[0];
    }

    /** The page's place among its tab's pages (the dot it lights). */
    public int getDotCount(int position) {
        return pages.get(position)[1];
    }

    /** How many pages the page's tab has. */
    public int getPageCount(int position) {
        return pages.get(position)[2];
    }

    /** How many custom expressions the text holds: with no pack, none. */
    public int countExpressions(String text) {
        return 0;
    }
}
