/*
 * Tracks which entities of each page lie inside the visible index range, and flips their exposed
 * flag as that range changes. onViewChanged stores the range, merges the incoming entity into a
 * per-page list, and walks the list. In-range entities are exposed at once or after
 * ExposureChecker.checkAsync; out-of-range ones are unexposed and removed. notifyExposure changes
 * the flag and tells its callback whether anything changed. saveExposure and checkExposure tie the
 * same entities to PageManager.
 */
package com.quavolix.wukong.analytics.manager;

import android.view.View;

import com.quavolix.wukong.core.util.BiEntityPreparer;
import com.quavolix.wukong.core.util.ExposureChecker;
import com.quavolix.wukong.core.queue.ExposureQueue;
import com.quavolix.wukong.analytics.entity.BiEntity;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RealTimeBIManager extends AbstractBIManager {
    private static final String TAG = "RealTimeBIManager";
    private static RealTimeBIManager instance;
    /**
     * The visible index range from the last onViewChanged, inclusive at both ends. Both values are
     * -1 before any call.
     */
    private int firstVisiblePos = -1;
    private int lastVisiblePos = -1;
    /**
     * The entities seen by onViewChanged, listed per page id. removePage drops a page's list.
     */
    private Map<String, List<BiEntity>> pageEntityQueue = new HashMap<>();

    public static synchronized RealTimeBIManager getInstance() {
        if (instance == null) {
            instance = new RealTimeBIManager();
        }
        return instance;
    }

    /**
     * Fixed answers: every entity needs exposure, and none counts as exposed or eligible.
     */
    @Override
    public boolean needsExposure(BiEntity entity) {
        return true;
    }

    @Override
    public boolean isExposed(BiEntity entity) {
        return false;
    }

    @Override
    public boolean isEligible(BiEntity entity) {
        return false;
    }

    @Override
    public void removePage(String pageId) {
        super.removePage(pageId);
        if (pageEntityQueue.containsKey(pageId)) {
            pageEntityQueue.remove(pageId);
        }
    }

    @Override
    public void onViewChanged(View hostView, BiEntity entity) {
        super.onViewChanged(hostView, entity);
        try {
            firstVisiblePos = entity.firstVisiblePos;
            lastVisiblePos = entity.lastVisiblePos;

            LogUtils.logInfoFormatted(TAG, "当前可见区域为：firstVisiblePos：" + firstVisiblePos + "lastVisiblePos：" + lastVisiblePos);
            if (!pageEntityQueue.containsKey(entity.pageId)) {
                List<BiEntity> list = new ArrayList<>();
                list.add(entity);
                pageEntityQueue.put(entity.pageId, list);
                LogUtils.logInfoFormatted(TAG, "该页面未加入队列，执行加入：" + entity.index + " list.size:" + list.size());
            } else {
                List<BiEntity> entityList = pageEntityQueue.get(entity.pageId);
                BiEntity biEntity = null;
                // Ids match ignoring case. If several match, the last one wins.
                for (BiEntity e : entityList) {
                    if (e.entityId.equalsIgnoreCase(entity.entityId)) {
                        biEntity = e;
                    }
                }
                // The new entity replaces the old one but inherits its exposed state and carried
                // data. An already exposed entity therefore gets false from notifyExposure and is
                // not reported again.
                if (biEntity != null) {
                    entityList.remove(biEntity);
                    entity.exposed = biEntity.exposed;
                    entity.exposeTime = biEntity.exposeTime;
                    entity.carriedState = biEntity.carriedState;
                    entity.carriedExtra = biEntity.carriedExtra;
                    entityList.add(entity);
                    LogUtils.logInfoFormatted(TAG, "该页面已加入队列，且已加入list，执行更新：" + entity.index + " list.size:" + entityList.size());
                } else {
                    entityList.add(entity);
                    LogUtils.logInfoFormatted(TAG, "该页面已加入队列，但未加入list，执行加入：" + entity.index + " list.size:" + entityList.size());
                }
            }

            List<BiEntity> list = pageEntityQueue.get(entity.pageId);
            // An explicit iterator lets ExposureRemoveCallback delete entities during the loop
            // without a ConcurrentModificationException.
            for (Iterator<BiEntity> iterator = list.iterator(); iterator.hasNext(); ) {
                BiEntity e = iterator.next();
                // The range is inclusive: with first 2 and last 5, index 5 is visible and index 6
                // is not.
                if (e.index >= firstVisiblePos && e.index <= lastVisiblePos) {
                    // The ratio of the entity that triggered this call decides for every entity in
                    // the list. A ratio of 0 or less skips checkAsync.
                    if (entity.exposureRatio <= 0) {
                        notifyExposure(true, e, new ExposureNotifyCallback(this, e));
                    } else {
                        ExposureChecker.checkAsync(e, new ExposureCheckCallback(this, e));
                    }
                } else {
                    // Out-of-range entities are unexposed if needed, and the callback then always
                    // removes them from the list.
                    notifyExposure(false, e, new ExposureRemoveCallback(this, e,
                            iterator));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only an exposed entity changes: it is unexposed and timestamped, and the callback gets true.
     * Otherwise nothing happens and the callback is not called.
     */
    @Override
    public void markExposed(BiEntity entity, CommomCallBack callback) {
        if (entity == null)
            return;
        if (!entity.exposed)
            return;
        entity.unexposeTime = System.currentTimeMillis();
        entity.exposed = false;
        if (callback != null) {
            callback.onResult(true);
        }
    }

    /**
     * A disabled page answers false at once. Otherwise verify runs, and ExposureVerifyCallback
     * completes the decision through notifyExposure.
     */
    @Override
    public void checkExposure(BiEntity entity, CommomCallBack callback) {
        if (!PageManager.getInstance().isEnabledPage(entity.pageId)) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        ExposureChecker.verify(entity, new ExposureVerifyCallback(this, entity, callback));
    }

    /**
     * Adds the prepared entity to its page queue, creating the queue if needed. A known id first
     * goes through updateEntity, which returns the same entity. The method always returns true.
     */
    @Override
    public boolean saveExposure(BiEntity entity) {
        BiEntityPreparer.prepare(entity);

        ExposureQueue queue = PageManager.getInstance().findPageEntry(entity);
        if (queue == null) {
            PageManager.getInstance().putPageEntry(entity);
        } else {
            queue.add(queue.contains(entity.entityId) ? PageManager.getInstance().updateEntity(entity) : entity);
        }
        return true;
    }

    /**
     * The callback gets true only when the exposed flag changes, and repeating the same state
     * gives false. For example, two visible passes give true and then false.
     */
    final void notifyExposure(boolean isExposed, BiEntity entity, CommomCallBack callback) {
        if (isExposed) {
            if (!entity.exposed) {
                LogUtils.logErrorFormatted(TAG, "可见了，曝光：" + entity.index);
                entity.exposed = true;
                entity.exposeTime = System.currentTimeMillis();
                if (callback != null) {
                    callback.onResult(true);
                }
                // newExposureListener is also told directly here, with the tags and the entity, on
                // top of whatever the callback does.
                if (entity.newExposureListener != null) {
                    entity.newExposureListener.onExposure(entity.tags, entity);
                }
            } else {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        } else {
            if (entity.exposed) {
                LogUtils.logErrorFormatted(TAG, "不可见了，曝光：" + entity.index);
                entity.unexposeTime = System.currentTimeMillis();
                entity.exposed = false;
                if (callback != null) {
                    callback.onResult(true);
                }
            } else {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        }
    }
}
