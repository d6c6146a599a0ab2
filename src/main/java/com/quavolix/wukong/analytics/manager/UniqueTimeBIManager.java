/*
 * Tracks list entities per page like the real-time manager, but reports an exposure when a visible
 * entity leaves view rather than when it appears, recording visibleSince and invisibleSince around
 * the shown period. onViewChanged merges the incoming entity into its page list and hides
 * out-of-range entities, passing the live iterator so that their callback drops them from the
 * list. In-range entities are marked shown directly or after ExposureChecker measures them.
 * onViewChanged and checkExposure skip entities that PageManager has cached, and saveExposure only
 * prepares them again. getInstance hands out one shared instance.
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

public class UniqueTimeBIManager extends AbstractBIManager {
    private static final String logTag = "UniqueTimeBIManager";
    /**
     * Visible range from the latest onViewChanged, -1 before the first call, shared by all pages.
     */
    private int firstVisible;
    private int lastVisible;
    private Map<String, List<BiEntity>> pages;
    private static UniqueTimeBIManager instance;

    public UniqueTimeBIManager() {
        this.firstVisible = -1;
        this.lastVisible = -1;
        this.pages = new HashMap<>();
    }

    /**
     * Null returns false. An uncached entity is prepared and filed under its page in PageManager,
     * as in the real-time manager. A cached one is only prepared again with 0L as the extra
     * argument and is not filed.
     */
    public boolean saveExposure(BiEntity biEntity) {
        if (biEntity == null) {
            return false;
        } else if (!PageManager.getInstance().hasCachedEntity(biEntity)) {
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
        } else {
            BiEntityPreparer.prepare(biEntity, 0L);
        }
        return true;
    }

    /**
     * Does nothing, so the callback is never called; hiding happens only through updateVisibility.
     */
    public void markExposed(BiEntity biEntity, CommomCallBack commomCallBack) {
    }

    /**
     * Always true, so canExpose here depends only on the exposureEnabled flag.
     */
    public boolean isEligible(BiEntity biEntity) {
        return true;
    }

    public static synchronized UniqueTimeBIManager getInstance() {
        UniqueTimeBIManager uniqueTimeBIManager;
        synchronized (UniqueTimeBIManager.class) {
            if (instance == null) {
                instance = new UniqueTimeBIManager();
            }
            uniqueTimeBIManager = instance;
        }
        return uniqueTimeBIManager;
    }

    /**
     * Null needs exposure; otherwise the answer is the inverse of the exposureEnabled flag.
     */
    public boolean needsExposure(BiEntity biEntity) {
        if (biEntity == null) {
            return true;
        }
        if (biEntity.exposureEnabled.get()) {
            return false;
        }
        return true;
    }

    /**
     * Always true, whatever the entity's flags.
     */
    public boolean isExposed(BiEntity biEntity) {
        return true;
    }

    /**
     * Forgets every entity tracked for the page, so a later onViewChanged starts a fresh list.
     */
    public void removePage(String str) {
        super.removePage(str);
        if (this.pages.containsKey(str)) {
            pages.remove(str);
        }
    }

    public void onViewChanged(View v, BiEntity biEntity) {
        super.onViewChanged(v, biEntity);
        try {
            BiEntity tempBiEntity;
            // An entity that PageManager already caches has been reported, so it is skipped.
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
                for (BiEntity e : (List<BiEntity>) data) {
                    // Matching is case-insensitive and the last match wins. The copied state keeps
                    // visibleSince, so a shown period can span several calls.
                    if (e.key.equalsIgnoreCase(biEntity.key)) {
                        tempBiEntity = e;
                    }
                }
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

            Iterator iterator = pages.get(biEntity.pageId).iterator();

            while (iterator.hasNext()) {

                tempBiEntity = (BiEntity) iterator.next();
                if (tempBiEntity.position < firstVisible || tempBiEntity.position > lastVisible) {
                    // updateVisibility always calls UniqueTimeIteratorCallback synchronously, and
                    // that callback removes the entity through this iterator whatever the answer.
                    // Each out-of-range entity therefore leaves the page list in this pass.
                    updateVisibility(false, tempBiEntity, true, new UniqueTimeIteratorCallback(this, tempBiEntity, iterator));
                } else if (tempBiEntity.visibleRatio <= 0) {
                    // On this path updateVisibility only marks the entity shown and answers false,
                    // so the exposure is reported later, when the entity is hidden.
                    updateVisibility(true, tempBiEntity, true, new UniqueTimeShownCallback(this, tempBiEntity));
                } else {
                    // UniqueTimeCheckCallback takes checkVisible's result and calls
                    // updateVisibility with enable set to true.
                    ExposureChecker.checkVisible(tempBiEntity, new UniqueTimeCheckCallback(this, tempBiEntity));
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkExposure(BiEntity biEntity, CommomCallBack commomCallBack) {
        // A cached entity or a disabled page reports false at once; both lookups run before the
        // test.
        boolean hasCache = PageManager.getInstance().hasCachedEntity(biEntity);
        boolean isEnabled = PageManager.getInstance().isEnabledPage(biEntity.pageId);
        if (hasCache || !isEnabled) {
            if (commomCallBack != null) {
                commomCallBack.onResult(false);
                return;
            }
            return;
        }
        // isEnabled is true here and travels as the enable flag for the later update.
        ExposureChecker.verify(biEntity, new UniqueTimeVisibleCallback(this, biEntity, isEnabled, commomCallBack));
    }

    /**
     * Showing a hidden entity sets visible and visibleSince, and showing never reports true.
     * Hiding reports true only when the entity was visible and enable is set, after stamping
     * invisibleSince and clearing visible; that true is the exposure. Example: hidden, shown, then
     * hidden with enable gives false, false, true; with enable false the entity stays visible and
     * the answer is false. exposed and ended are never touched here. The callback may be null and
     * is called at most once.
     */
    final void updateVisibility(boolean visibility, BiEntity biEntity, boolean enable, CommomCallBack commomCallBack) {
        if (visibility) {
            if (biEntity.visible) {
                if (commomCallBack != null) {
                    commomCallBack.onResult(false);
                }
            } else {
                LogUtils.logErrorFormatted(logTag, "可见了:" + biEntity.position);
                biEntity.visible = true;
                biEntity.visibleSince = System.currentTimeMillis();
                if (commomCallBack != null) {
                    commomCallBack.onResult(false);
                    return;
                }
            }
        } else if (biEntity.visible && enable) {
            biEntity.invisibleSince = System.currentTimeMillis();
            biEntity.visible = false;
            LogUtils.logErrorFormatted(logTag, "不可见了，曝光:" + biEntity.position);
            if (commomCallBack != null) {
                commomCallBack.onResult(true);
            }
        } else if (commomCallBack != null) {
            commomCallBack.onResult(false);
        }
    }
}
