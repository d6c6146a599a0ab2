/*
 * Tracks list entities per page and reports an exposure as soon as an entity becomes visible.
 * onViewChanged stores the visible range and merges the incoming entity into its page's list,
 * keeping the state of an earlier entry with the same key. It then walks that list: entities
 * outside the range are hidden, and the others are shown at once or first measured by
 * ExposureChecker. updateVisibility sets the visible, exposed and ended flags and the timestamps
 * during scrolling, and its callbacks cache the entity and notify listeners. getInstance hands out
 * one shared instance.
 */
package com.quavolix.wukong.analytics.manager;

import android.view.View;

import com.quavolix.wukong.core.queue.ExposureQueue;
import com.quavolix.wukong.core.util.BiEntityPreparer;
import com.quavolix.wukong.core.util.ExposureChecker;
import com.quavolix.wukong.analytics.entity.BiEntity;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UniqueRealTimeBIManager extends AbstractBIManager {
    private static final String logTag = "UniqueRealTimeBIManager";
    /**
     * Bounds of the visible range from the latest onViewChanged, -1 before the first call. The
     * fields are shared by all pages, so the latest call's range applies.
     */
    private int firstVisible;
    private int lastVisible;
    /**
     * Entities seen by onViewChanged, keyed by page id; this map is private to the manager, while
     * saveExposure files entities with PageManager instead.
     */
    private Map<String, List<BiEntity>> pages;
    private static UniqueRealTimeBIManager instance;

    public UniqueRealTimeBIManager() {
        this.firstVisible = -1;
        this.lastVisible = -1;
        this.pages = new HashMap<>();
    }

    /**
     * Prepares the entity and files it under its page in PageManager. It creates a new page entry
     * when none exists, adds the updated entity when the page already holds its key, and otherwise
     * does a plain add. It always returns true.
     */
    public boolean saveExposure(BiEntity biEntity) {
        BiEntityPreparer.prepare(biEntity);
        ExposureQueue group = PageManager.getInstance().findPageEntry(biEntity);
        if (group == null) {
            PageManager.getInstance().putPageEntry(biEntity);
        } else {
            if (group.contains(biEntity.key)) {
                group.add(PageManager.getInstance().updateEntity(biEntity));
            } else {
                group.add(biEntity);
            }
        }
        return true;
    }

    /**
     * Ends an entity that is visible and not yet ended: it stamps invisibleSince, clears visible,
     * sets ended and reports true. Anything else, including null, is ignored and the callback is
     * not called.
     */
    public void markExposed(BiEntity biEntity, CommomCallBack commomCallBack) {
        if (biEntity != null && biEntity.visible && !biEntity.ended) {
            biEntity.invisibleSince = System.currentTimeMillis();
            biEntity.visible = false;
            biEntity.ended = true;
            if (commomCallBack != null) {
                commomCallBack.onResult(true);
            }
        }
    }

    /**
     * An entity is eligible only after it has been both exposed and ended.
     */
    public boolean isEligible(BiEntity biEntity) {
        return biEntity.exposed && biEntity.ended;
    }

    /**
     * Creation is lazy and happens under the class lock, so concurrent first calls share one
     * instance.
     */
    public static synchronized UniqueRealTimeBIManager getInstance() {
        UniqueRealTimeBIManager uniqueRealTimeBIManager;
        synchronized (UniqueRealTimeBIManager.class) {
            if (instance == null) {
                instance = new UniqueRealTimeBIManager();
            }
            uniqueRealTimeBIManager = instance;
        }
        return uniqueRealTimeBIManager;
    }

    /**
     * Null counts as needing exposure; for a non-null entity the result is the inverse of
     * isExposed.
     */
    public boolean needsExposure(BiEntity biEntity) {
        if (biEntity == null) {
            return true;
        }
        if (biEntity.exposed && biEntity.ended) {
            return false;
        }
        return true;
    }

    /**
     * Forgets every entity tracked for the page, so a later onViewChanged starts a fresh list.
     */
    public void removePage(String str) {
        super.removePage(str);
        if (pages.containsKey(str)) {
            pages.remove(str);
        }
    }

    public boolean isExposed(BiEntity biEntity) {
        return biEntity.exposed && biEntity.ended;
    }

    public void onViewChanged(View v, BiEntity biEntity) {
        super.onViewChanged(v, biEntity);

        try {
            BiEntity tempBiEntity;
            // An entity that PageManager already caches is skipped, and the stored range keeps its
            // earlier value.
            if (PageManager.getInstance().hasCachedEntity(biEntity)) {
                return;
            }
            firstVisible = biEntity.visibleStart;
            lastVisible = biEntity.visibleEnd;
            LogUtils.logInfoFormatted(logTag, "当前可见区域为：firstVisiblePos：" + firstVisible + "lastVisiblePos：" + lastVisible);
            if (!pages.containsKey(biEntity.pageId)) {
                List data = new ArrayList();
                data.add(biEntity);
                pages.put(biEntity.pageId, data);
                LogUtils.logInfoFormatted(logTag, "该页面未加入队列，执行加入：" + biEntity.position + " list.size:" + data.size());
            } else {
                List data = pages.get(biEntity.pageId);
                tempBiEntity = null;
                // Keys match case-insensitively; if several entries match, the last one wins.
                for (BiEntity e : (List<BiEntity>) data) {
                    if (e.key.equalsIgnoreCase(biEntity.key)) {
                        tempBiEntity = e;
                    }
                }
                // Replacing the old entry with the new object keeps one entry per key. It carries
                // over visible, visibleSince, exposed and ended, so an entity already shown makes
                // updateVisibility answer false instead of reporting again. invisibleSince is not
                // copied.
                if (tempBiEntity != null) {
                    data.remove(tempBiEntity);
                    // 做状态更新和复制
                    biEntity.visible = tempBiEntity.visible;
                    biEntity.visibleSince = tempBiEntity.visibleSince;
                    biEntity.exposed = tempBiEntity.exposed;
                    biEntity.ended = tempBiEntity.ended;
                    data.add(biEntity);
                    LogUtils.logInfoFormatted(logTag, "该页面已加入队列，且已加入list，执行更新：" + biEntity.position + " list.size:" + data.size());
                } else {
                    data.add(biEntity);
                    LogUtils.logInfoFormatted(logTag, "该页面已加入队列，但未加入list，执行加入：" + biEntity.position + " list.size:" + data.size());
                }

            }

            // Entities out of range end their exposure. An in-range entity whose own visibleRatio
            // is zero or less is shown at once. Otherwise checkVisible measures it first.
            Iterator iterator = pages.get(biEntity.pageId).iterator();

            while (iterator.hasNext()) {

                tempBiEntity = (BiEntity) iterator.next();
                if (tempBiEntity.position < firstVisible || tempBiEntity.position > lastVisible) {
                    // updateVisibility calls its callback synchronously, so a callback holding the
                    // iterator acts while this entity is the loop's current element.
                    updateVisibility(false, tempBiEntity, new RealTimeIteratorCallback(this, tempBiEntity, iterator));
                } else if (tempBiEntity.visibleRatio <= 0) {
                    updateVisibility(true, tempBiEntity, new RealTimeShownCallback(this, tempBiEntity));
                } else {
                    // checkVisible's answer reaches RealTimeCheckCallback, which then calls
                    // updateVisibility.
                    ExposureChecker.checkVisible(tempBiEntity, new RealTimeCheckCallback(this, tempBiEntity));
                }

            }

        } catch (Exception e) {
            // A failure anywhere in the pass is printed and ends the pass, leaving the entities
            // not yet reached unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Reports false at once for a disabled page. Otherwise verify's result goes to
     * RealTimeVisibleCallback, which applies the visibility update with the caller's callback.
     */
    public void checkExposure(BiEntity biEntity, CommomCallBack commomCallBack) {
        if (!PageManager.getInstance().isEnabledPage(biEntity.pageId)) {
            if (commomCallBack != null) {
                commomCallBack.onResult(false);
            }
            return;
        }
        ExposureChecker.verify(biEntity, new RealTimeVisibleCallback(this, biEntity, commomCallBack));
    }

    /**
     * Moves the entity between shown and hidden and tells the callback whether this call changed
     * state. Showing a hidden entity sets visible, visibleSince and exposed and reports true;
     * showing a visible one reports false. Hiding a visible entity stamps invisibleSince, clears
     * visible, sets ended and reports true; hiding a hidden one reports false. Example: hidden,
     * shown, shown again, then hidden gives true, false, true. The callback may be null and is
     * called at most once.
     */
    final void updateVisibility(boolean needShow, BiEntity biEntity, CommomCallBack commomCallBack) {
        if (needShow) {
            if (biEntity.visible) {
                if (commomCallBack != null) {
                    commomCallBack.onResult(false);
                }
            } else {
                biEntity.visible = true;
                biEntity.visibleSince = System.currentTimeMillis();
                LogUtils.logErrorFormatted(logTag, "可见了，曝光：" + biEntity.position);
                // Both branches report true, and exposed is set only the first time, so an entity
                // shown again after hiding still reports.
                if (biEntity.exposed) {
                    if (commomCallBack != null) {
                        commomCallBack.onResult(true);
                    }
                } else {
                    biEntity.exposed = true;
                    if (commomCallBack != null) {
                        commomCallBack.onResult(true);
                    }
                }
            }
        } else {
            if (biEntity.visible) {
                LogUtils.logErrorFormatted(logTag, "不可见了，之前可见，曝光：" + biEntity.position);
                biEntity.invisibleSince = System.currentTimeMillis();
                biEntity.visible = false;
                // As with exposed above, ended is set only on the first hide, but every hide of a
                // visible entity reports true.
                if (biEntity.ended) {
                    if (commomCallBack != null) {
                        commomCallBack.onResult(true);
                    }
                } else {
                    biEntity.ended = true;
                    if (commomCallBack != null) {
                        commomCallBack.onResult(true);
                    }
                }

            } else {
                if (commomCallBack != null) {
                    commomCallBack.onResult(false);
                }
            }
        }
    }
}
