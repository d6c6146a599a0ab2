/*
 * Tracks views that can be exposed many times: an exposure is reported each time a view goes from
 * not visible to visible. saveExposure queues entities in PageManager, while onViewChanged keeps
 * its own list per page key, takes the visible position range from the incoming entity and
 * re-evaluates every listed entity against it. updateExposureState is where isVisible flips and
 * the callback learns whether this was a new exposure. One shared instance holds all this state.
 */
package com.quavolix.wukong.analytics.manager;

import android.view.View;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.sdk.core.LogUtils;
import com.quavolix.wukong.core.queue.ExposureQueue;
import com.quavolix.wukong.core.util.BiEntityPreparer;
import com.quavolix.wukong.core.util.ExposureChecker;
import com.quavolix.wukong.analytics.entity.BiEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RepeatBIManager extends AbstractBIManager {

    private static final String LOG_TAG = "RepeatBIManager";
    private static RepeatBIManager instance;
    private Map<String, List<BiEntity>> pageEntities = new HashMap<>();

    /**
     * Last visible range reported by onViewChanged, inclusive on both ends; -1 until the first
     * call.
     */
    private int firstVisiblePos = -1;
    private int lastVisiblePos = -1;

    // 线程安全的惰性单例
    public static synchronized RepeatBIManager getInstance() {
        if (null == instance)
            instance = new RepeatBIManager();
        return instance;
    }


    @Override
    public boolean saveExposure(BiEntity entity) {
        BiEntityPreparer.prepare(entity);

        ExposureQueue pageEntries = PageManager.getInstance().findPageEntry(entity);
        if (pageEntries == null) {
            PageManager.getInstance().putPageEntry(entity);
        } else {
            // When the queue already holds this view key, the entity is swapped for the result of
            // PageManager.updateEntity before it is added.
            if (pageEntries.contains(entity.viewKey)) {
                entity = PageManager.getInstance().updateEntity(entity);
            }
            pageEntries.add(entity);
        }
        return true;
    }


    @Override
    public void checkExposure(BiEntity entity, CommomCallBack callback) {
        // Entities on pages PageManager has not enabled are answered false at once without
        // checking the view.
        if (!PageManager.getInstance().isEnabledPage(entity.pageKey)) {
            if (callback != null) callback.onResult(false);
            return;
        }
        ExposureChecker.viewIsValidShown(
                entity,
                new ExposureVerifyBatchCallback(
                        this,
                        entity,
                        callback));
    }

    @Override
    public void markExposed(BiEntity entity, CommomCallBack callback) {
        // Only a visible entity is cleared and answered true; otherwise the callback is not called
        // at all.
        if (null != entity && entity.isVisible) {
            entity.isVisible = false;
            if (null != callback) callback.onResult(true);
        }
    }

    /**
     * Fixed answers: never eligible, always needs exposure, never counted as exposed.
     */
    @Override
    public boolean isEligible(BiEntity entity) {
        return false;
    }

    @Override
    public boolean needsExposure(BiEntity entity) {
        return true;
    }

    @Override
    public boolean isExposed(BiEntity entity) {
        return false;
    }

    @Override
    public void onViewChanged(View view, BiEntity entity) {
        super.onViewChanged(view, entity);
        try {
            firstVisiblePos = entity.firstVisiblePos;
            lastVisiblePos = entity.lastVisiblePos;
            LogUtils.logInfoFormatted(LOG_TAG, "当前可见区域为：firstVisiblePos：" + firstVisiblePos + "lastVisiblePos：" + lastVisiblePos);

            if (!pageEntities.containsKey(entity.pageKey)) {
                List<BiEntity> entityList = new ArrayList<>();
                entityList.add(entity);
                pageEntities.put(entity.pageKey, entityList);
                LogUtils.logInfoFormatted(LOG_TAG, "该页面未加入队列，执行加入：" + entity.position + " list.size:" + entityList.size());
            } else {
                List<BiEntity> entityList = pageEntities.get(entity.pageKey);

                // The loop goes on after a match, so with duplicate view keys (compared ignoring
                // case) only the last one is replaced.
                BiEntity removeEntity = null;
                for (BiEntity biEntity : entityList) {
                    if (biEntity.viewKey.equalsIgnoreCase(entity.viewKey)) {
                        removeEntity = biEntity;
                    }
                }
                if (removeEntity != null) {
                    entityList.remove(removeEntity);
                    // The new entity takes over the old one's visibility, begin time and saved
                    // state, so a rebound view is not exposed again while still shown; it moves to
                    // the end of the list.
                    entity.isVisible = removeEntity.isVisible;
                    entity.beginTime = removeEntity.beginTime;
                    entity.savedState = removeEntity.savedState;
                    entity.savedExtra = removeEntity.savedExtra;
                    entityList.add(entity);
                    LogUtils.logInfoFormatted(LOG_TAG, "该页面已加入队列，且已加入list，执行更新：" + entity.position + " list.size:" + entityList.size());
                } else {
                    entityList.add(entity);
                    LogUtils.logInfoFormatted(LOG_TAG, "该页面已加入队列，但未加入list，执行加入：" + entity.position + " list.size:" + entityList.size());
                }
            }

            Iterator<BiEntity> biEntityIterator = pageEntities.get(entity.pageKey).iterator();
            while (biEntityIterator.hasNext()) {
                BiEntity biEntity = biEntityIterator.next();
                // Inclusive check: with firstVisiblePos 2 and lastVisiblePos 5, positions 2 to 5
                // are evaluated as shown and every other entity is marked invisible.
                if (biEntity.position >= firstVisiblePos && biEntity.position <= lastVisiblePos) {
                    // The incoming entity's visiblePercent, not each listed entity's, decides for
                    // the whole list whether the percent check runs.
                    if (entity.visiblePercent <= 0) {// 无可见百分比，直接视为可见
                        updateExposureState(true, biEntity, new ExposureEventCallback(this, biEntity));
                    } else {// 有可见百分比,用百分比做对比
                        ExposureChecker.viewIsValidShownExtend(biEntity, new BatchExposureCheckCallback(this, biEntity));
                    }
                } else {
                    // Out-of-range entities are cleared so they can be exposed again when they
                    // scroll back in.
                    updateExposureState(false, biEntity, new IteratorRemoveCallback(RepeatBIManager.this, biEntityIterator));
                }
            }
        } catch (Exception e) {
            // An exception ends the pass, leaving the remaining entities unevaluated.
            e.printStackTrace();
        }
    }

    @Override
    public void removePage(String pagekey) {
        super.removePage(pagekey);
        if (pageEntities.containsKey(pagekey)) {
            pageEntities.remove(pagekey);
        }
    }

    final void updateExposureState(boolean visible, BiEntity entity, CommomCallBack result) {
        // Example: an entity at position 3 first seen in range is set visible and answered true; a
        // later pass with it still in range answers false; once out of range it is cleared, and
        // coming back answers true again.
        if (visible) {
            if (entity.isVisible) {
                LogUtils.logInfoFormatted(LOG_TAG, "之前已经可见了，不曝光了 position:" + entity.position);
                if (result != null)
                    result.onResult(false);
            } else {
                entity.isVisible = true;
                LogUtils.logErrorFormatted(LOG_TAG, "之前不可见，曝光:" + entity.position);
                if (result != null)
                    result.onResult(true);
            }
        } else {
            entity.isVisible = false;
            if (result != null)
                result.onResult(false);
        }
    }
}
