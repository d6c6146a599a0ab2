/*
 * Singleton exposure manager that treats entities in PageManager's cache as already exposed.
 * onViewChanged keeps a list of entities per page and replaces an entry with the same viewKey
 * while keeping its exposure state. It then drops entries outside the latest visible position
 * range and exposes the rest, either at once or after ExposureChecker.checkExposureRatio.
 * checkExposure answers only through its callback: false for entities far from the scroll position
 * or already cached, otherwise ExposureChecker.checkVisible followed by UniqueCheckCallback.
 * saveExposure feeds new entities into PageManager's per-page queues.
 */
package com.quavolix.wukong.analytics.manager;

import android.view.View;

import com.quavolix.wukong.analytics.entity.BiEntity;
import com.quavolix.wukong.core.queue.ExposureQueue;
import com.quavolix.wukong.core.util.BiEntityPreparer;
import com.quavolix.wukong.core.util.ExposureChecker;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UniqueBIManager extends AbstractBIManager {
    private static final String TAG = "UniqueBIManager";
    private static UniqueBIManager instance;
    /**
     * Visible index range copied from the latest uncached entity in onViewChanged, -1 before the
     * first call; it is shared by all pages, so each call overwrites it.
     */
    private int firstVisiblePos = -1;
    private int lastVisiblePos = -1;
    /**
     * Entity lists keyed by pageKey; entries leave when their position falls outside the visible
     * range or when removePage drops the whole page.
     */
    private Map<String, List<BiEntity>> pageEntities = new HashMap();

    /**
     * Lazily creates the single instance under the class lock.
     */
    public static synchronized UniqueBIManager getInstance() {
        UniqueBIManager uniqueBIManager;
        synchronized (UniqueBIManager.class) {
            if (instance == null) {
                instance = new UniqueBIManager();
            }
            uniqueBIManager = instance;
        }
        return uniqueBIManager;
    }

    @Override
    public boolean saveExposure(BiEntity data) {
        // Returns false only for null data. A cached entity is only re-prepared with zero delay; a
        // new one is prepared and appended to its page queue, which putPageEntry creates when
        // findPageEntry finds none.
        if (data == null) {
            return false;
        }
        if (PageManager.getInstance().hasCachedEntity(data)) {
            BiEntityPreparer.prepareDelayed(data, 0L);
        } else {
            BiEntityPreparer.prepare(data);
            ExposureQueue cacheQueue = PageManager.getInstance().findPageEntry(data);
            if (cacheQueue == null) {
                PageManager.getInstance().putPageEntry(data);
            } else {
                cacheQueue.add(data);
            }
        }
        return true;
    }

    @Override
    public void removePage(String pageKey) {
        // The base class cleans up first, then this page's entity list is dropped.
        super.removePage(pageKey);
        if (this.pageEntities.containsKey(pageKey)) {
            this.pageEntities.remove(pageKey);
        }
    }

    @Override
    public void onViewChanged(View view, BiEntity entity) {
        super.onViewChanged(view, entity);
        try {
            // Cached entities return before the shared range is updated, so the range keeps the
            // previous call's values.
            if (PageManager.getInstance().hasCachedEntity(entity)) {
                LogUtils.logInfoFormatted("UniqueBIManager", "\u5df2\u7ecf\u66dd\u5149\u8fc7\uff0c\u65e0\u9700\u518d\u66dd\u5149\uff1a" + entity.position);
                return;
            }
            this.firstVisiblePos = entity.firstVisiblePosition;
            this.lastVisiblePos = entity.lastVisiblePosition;
            LogUtils.logInfoFormatted("UniqueBIManager", "\u5f53\u524d\u53ef\u89c1\u533a\u57df\u4e3a\uff1afirstVisiblePos\uff1a" + this.firstVisiblePos + "lastVisiblePos\uff1a" + this.lastVisiblePos);
            if (this.pageEntities.containsKey(entity.pageKey)) {
                List<BiEntity> pageList = this.pageEntities.get(entity.pageKey);
                BiEntity removeItem = null;
                // There is no break, so if several items share the viewKey (compared
                // case-insensitively) the last one found is the one replaced.
                for (BiEntity item : pageList) {
                    if (item.viewKey.equalsIgnoreCase(entity.viewKey)) {
                        removeItem = item;
                    }
                }
                if (removeItem != null) {
                    // Replace the old entry but keep its exposure state
                    pageList.remove(removeItem);
                    // The incoming entity inherits the old entry's exposure fields and moves to
                    // the end of the list, so an item already flagged exposed is not exposed again
                    // below.
                    entity.exposed = removeItem.exposed;
                    entity.exposureState = removeItem.exposureState;
                    entity.exposureInfo = removeItem.exposureInfo;
                    entity.exposureExtra = removeItem.exposureExtra;
                    pageList.add(entity);
                    LogUtils.logInfoFormatted("UniqueBIManager", "\u8be5\u9875\u9762\u5df2\u52a0\u5165\u961f\u5217\uff0c\u4e14\u5df2\u52a0\u5165list\uff0c\u6267\u884c\u66f4\u65b0\uff1a" + entity.position + " list.size:" + pageList.size());
                } else {
                    pageList.add(entity);
                    LogUtils.logInfoFormatted("UniqueBIManager", "\u8be5\u9875\u9762\u5df2\u52a0\u5165\u961f\u5217\uff0c\u4f46\u672a\u52a0\u5165list\uff0c\u6267\u884c\u52a0\u5165\uff1a" + entity.position + " list.size:" + pageList.size());
                }
            } else {
                List<BiEntity> pageList = new ArrayList();
                pageList.add(entity);
                this.pageEntities.put(entity.pageKey, pageList);
                LogUtils.logInfoFormatted("UniqueBIManager", "\u8be5\u9875\u9762\u672a\u52a0\u5165\u961f\u5217\uff0c\u6267\u884c\u52a0\u5165\uff1a" + entity.position + " list.size:" + pageList.size());
            }
            // Filters the whole page list against the range just stored, not only the new entity.
            // Example: first 3 and last 7 keep positions 3 to 7 and remove 2 and 8.
            Iterator<BiEntity> iterator = this.pageEntities.get(entity.pageKey).iterator();
            while (iterator.hasNext()) {
                BiEntity item = iterator.next();
                if (item.position < this.firstVisiblePos || item.position > this.lastVisiblePos) {
                    iterator.remove();
                    LogUtils.logErrorFormatted("UniqueBIManager", "\u4e0d\u5728\u8303\u56f4\u5185\uff1a\u79fb\u9664" + entity.position + " firstVisiblePos:" + this.firstVisiblePos + " lastVisiblePos:" + this.lastVisiblePos);
                } else {
                    // The incoming entity's ratio picks the path for every item: zero or less
                    // exposes each unexposed item at once, guarded by its exposed flag; a positive
                    // ratio sends each item to checkExposureRatio with UniqueBIManagerCallback.
                    if (entity.exposureRatio <= 0.0f) {
                        if (!item.exposed) {
                            item.exposed = true;
                            LogUtils.logErrorFormatted("UniqueBIManager", "1\u53ef\u89c1\u4e86\uff0c\u66dd\u5149:" + entity.position);
                            // Caching before the listeners run makes later hasCachedEntity checks
                            // skip this item.
                            PageManager.getInstance().cacheEntity(item);
                            if (item.exposureListener != null) {
                                item.exposureListener.onExposure(true, item.eventName, item.getParams());
                            }
                            if (item.newExposureListener != null) {
                                item.newExposureListener.onExposure(true, item.eventName, item.getParams());
                            }
                        }
                    } else {
                        ExposureChecker.checkExposureRatio(item, new UniqueBIManagerCallback(this, item));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the pass here, so items after the failing one are not checked in
            // this call.
            e.printStackTrace();
        }
    }

    @Override
    public void checkExposure(BiEntity entity, CommomCallBack callback) {
        // Entities too far from the current scroll position count as not visible
        if (!(entity.scrollerCallback == null || entity.scrollerCallback.getCurrentPosition() <= 0 || entity.scrollerCallback.getOffset() <= 0 || entity.position <= 0)) {
            // This distance rule runs only when scrollerCallback exists and current position,
            // offset and entity position are all positive. Example: current 20, offset 5, entity
            // 12 gives |20 - 12| = 8 > 5, so false.
            int currentPostion = entity.scrollerCallback.getCurrentPosition();
            int offset = entity.scrollerCallback.getOffset();
            int entityPostion = entity.position;
            if (Math.abs(currentPostion - entityPostion) > offset) {
                LogUtils.logErrorFormatted("UniqueBIManager", "\u8d85\u51fa\u9650\u5236\uff0c\u76f4\u63a5\u8ba4\u4e3a\u4e0d\u53ef\u89c1\uff0ccurrentPostion:" + currentPostion + " entityPostion:" + entityPostion + " offset:" + offset);
                if (callback != null) {
                    callback.onResult(Boolean.valueOf(false));
                    return;
                }
                return;
            }
        }
        // Cached entities report false, so this path never offers an already cached entity for
        // exposure.
        if (PageManager.getInstance().hasCachedEntity(entity)) {
            if (callback != null) {
                callback.onResult(Boolean.valueOf(false));
            }
            return;
        }
        // UniqueCheckCallback makes the final decision.
        ExposureChecker.checkVisible(entity, new UniqueCheckCallback(this, entity, callback));
    }

    @Override
    public boolean needsExposure(BiEntity entity) {
        // A null entity counts as needing exposure; otherwise the disabled flag decides.
        boolean result = true;
        if (entity != null) {
            result = !entity.disabled.get();
        }
        return result;
    }

    @Override
    public boolean isEligible(BiEntity entity) {
        return true;
    }

    @Override
    public void markExposed(BiEntity entity, CommomCallBack callBack) {
    }

    @Override
    public boolean isExposed(BiEntity uniqueKey) {
        return true;
    }
}
