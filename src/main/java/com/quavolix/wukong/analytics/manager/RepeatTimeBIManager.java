/*
 * Tracks views whose exposure is reported once per visible stretch, along with how long it lasted.
 * saveExposure queues entities in PageManager, and onViewChanged keeps a per-page list that it
 * re-checks against the visible range on each view change. updateExposureState stamps beginTime
 * when an entity turns visible and endTime when it turns invisible, answering true only when a
 * stretch ends and passes the minimum exposure time; turning visible fires onVisible on the new
 * listener instead. Callbacks built here may remove entities from the page list while it is being
 * walked.
 */
package com.quavolix.wukong.analytics.manager;

import android.view.View;

import com.quavolix.wukong.core.queue.ExposureQueue;
import com.quavolix.wukong.core.util.BiEntityPreparer;
import com.quavolix.wukong.core.util.ExposureChecker;
import com.quavolix.wukong.analytics.entity.BiEntity;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RepeatTimeBIManager extends AbstractBIManager {

    private static final String LOG_TAG = "RepeatTimeBIManager";
    private static RepeatTimeBIManager instance;
    /**
     * Page key to entities seen by onViewChanged; getEntity searches it and removePage drops a
     * page's list.
     */
    private Map<String, List<BiEntity>> pageEntities = new HashMap<>();

    private int firstVisiblePos = -1;
    private int lastVisiblePos = -1;

    // 线程安全的惰性单例
    public static synchronized RepeatTimeBIManager getInstance() {
        if (null == instance)
            instance = new RepeatTimeBIManager();
        return instance;
    }


    @Override
    public boolean saveExposure(BiEntity entity) {
        BiEntityPreparer.prepare(entity);

        ExposureQueue pageEntries = PageManager.getInstance().findPageEntry(entity);
        if (pageEntries == null) {
            LogUtils.logInfoFormatted(LOG_TAG, "加入等待度列：" + entity.viewKey + " postion:" + entity.position + " view.hashcode:" + entity.viewHashCode);
            PageManager.getInstance().putPageEntry(entity);
        } else {
            // If the queue already holds the view key, updateEntity supplies the entity that gets
            // added, and the log shows its carried-over visibility and begin time.
            if (pageEntries.contains(entity.viewKey)) {
                entity = PageManager.getInstance().updateEntity(entity);
                LogUtils.logInfoFormatted(LOG_TAG, "已经在等待队列，更新信息：" + entity.viewKey + " postion:" + entity.position + " view.hashcode:" + entity.viewHashCode + " view.isVisible:" +
                        entity.isVisible + " view.beginTime:" + entity.beginTime);
            }
            pageEntries.add(entity);
        }
        return true;
    }


    @Override
    public void checkExposure(BiEntity entity, CommomCallBack callback) {
        // Disabled pages are logged and answered false at once; no view check happens.
        if (!PageManager.getInstance().isEnabledPage(entity.pageKey)) {
            LogUtils.logErrorFormatted(LOG_TAG, "不在PageManager页面，不进行曝光" + entity.pageKey);
            if (callback != null) callback.onResult(false);
            return;
        }
        // RepeatTimeCheckCallback passes the caller's callback straight into updateExposureState,
        // so the caller hears true only when a visible stretch ends.
        ExposureChecker.viewIsValidShownExtend(entity, new RepeatTimeCheckCallback(RepeatTimeBIManager.this, entity, callback));
    }

    @Override
    public void markExposed(BiEntity entity, CommomCallBack callback) {
        // Ends an open stretch by stamping endTime and clearing isVisible; an entity that is not
        // visible is left alone and the callback is not called.
        if (null != entity && entity.isVisible) {
            entity.endTime = System.currentTimeMillis();
            entity.isVisible = false;
            if (null != callback) callback.onResult(true);
        }
    }

    @Override
    public boolean isEligible(BiEntity entity) {
        return true;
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
    public BiEntity getEntity(String pageKey, String viewKey) {
        // Matches view keys with exact case, while onViewChanged matches ignoring case; returns
        // the first match, or null when the page has no list or no match.
        try {
            List<BiEntity> list = pageEntities.get(pageKey);
            if (list != null && list.size() > 0) {
                for (BiEntity biEntity : list) {
                    if (biEntity.viewKey.equals(viewKey)) {
                        return biEntity;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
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

                BiEntity removeEntity = null;
                // With duplicate view keys the last match is the one replaced.
                for (BiEntity biEntity : entityList) {
                    if (biEntity.viewKey.equalsIgnoreCase(entity.viewKey)) {
                        removeEntity = biEntity;
                    }
                }
                if (removeEntity != null) {
                    entityList.remove(removeEntity);
                    // Carrying over isVisible and beginTime keeps a visible stretch running across
                    // a view rebind, so its duration counts from the first appearance.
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
                // Hidden entities take the invisible path even inside the range, so an open
                // stretch for them can end.
                if (biEntity.position >= firstVisiblePos && biEntity.position <= lastVisiblePos && !biEntity.hidden) {
                    // The incoming entity's visiblePercent decides for every listed entity whether
                    // the percent check runs.
                    if (entity.visiblePercent <= 0) {// 无可见百分比，直接视为可见
                        updateExposureState(true, null, biEntity, new ExposureNotifyLoopCallback(RepeatTimeBIManager.this, biEntity, biEntityIterator));
                    } else {// 有可见百分比,用百分比做对比
                        ExposureChecker.viewIsValidShownExtend(biEntity, new ExposureValidationCallback(RepeatTimeBIManager.this, biEntity, biEntityIterator));
                    }
                } else {
                    // When updateExposureState returns early, no callback runs and the entity
                    // stays in the list for the next pass.
                    updateExposureState(false, null, biEntity, new ExposureNotifyRemoveCallback(RepeatTimeBIManager.this, biEntity, biEntityIterator));
                }
            }
        } catch (Exception e) {
            // An exception ends the pass; entities after the failing one are not evaluated.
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

    final void updateExposureState(boolean visible, String message, BiEntity entity, CommomCallBack result) {
        if (visible) {
            // Already visible: nothing changes and no callback runs, so repeated visible reports
            // within a stretch are ignored.
            if (entity.isVisible)
                return;
            entity.isVisible = true;
            // beginTime is written only while it is 0 and this method never clears it, so a begin
            // time carried over by onViewChanged or left from an earlier stretch is kept.
            if (entity.beginTime == 0) {
                entity.beginTime = System.currentTimeMillis();
            }
            LogUtils.logInfoFormatted(LOG_TAG, ("view可见了" + entity.viewKey + "=>postion:" + entity.position) + "=>attch:" + (entity.viewRef.get() != null ? entity.viewRef.get().isAttachedToWindow() : false)
                    + " message:" + message
                    + " view.hashCode:" + entity.viewHashCode);
            // Turning visible always answers false; the exposure is only reported when the stretch
            // ends.
            if (result != null)
                result.onResult(false);
            if (entity.newExposureListener != null)
                entity.newExposureListener.onVisible(entity.exposureTag, entity);
        } else {
            if (entity.isVisible) {
                // An invisible report whose message contains "0, 0" is ignored: the entity stays
                // visible and no callback runs.
                if (!StringUtils.isEmpty(message) && message.contains("0, 0")) {
                    LogUtils.logErrorFormatted(LOG_TAG, ("view不可见了，0，0无效" + entity.viewKey + "=>postion:" + entity.position)
                            + "=>attch:" + (entity.viewRef.get() != null ? entity.viewRef.get().isAttachedToWindow() : false)
                            + " message:" + message
                            + " view.hashCode:" + entity.viewHashCode);
                    return;
                }

                long timePassed = System.currentTimeMillis() - entity.beginTime;
                // Example: beginTime 1000, minExposureTime 500; an invisible report at 1400 (400
                // ms) returns with the stretch still open, one at 1600 (600 ms) ends it. A
                // minExposureTime of 0 or less never holds a stretch open.
                if (timePassed < entity.minExposureTime && entity.minExposureTime > 0) {
                    LogUtils.logErrorFormatted(LOG_TAG, ("view不可见了，但" + timePassed + "小于阈值:" + entity.minExposureTime)
                            + "=>entity.viewKey:" + entity.viewKey + "=>postion:" + entity.position
                            + "=>attch:" + (entity.viewRef.get() != null ? entity.viewRef.get().isAttachedToWindow() : false)
                            + " message:" + message
                            + " view.hashCode:" + entity.viewHashCode);
                    return;
                }
                LogUtils.logInfoFormatted(LOG_TAG, ("view不可见了" + entity.viewKey + "=>postion:" + entity.position)
                        + "=>attch:" + (entity.viewRef.get() != null ? entity.viewRef.get().isAttachedToWindow() : false)
                        + " message:" + message
                        + " view.hashCode:" + entity.viewHashCode
                        + " entity.hashCode:" + entity.hashCode()
                        + " 时长为：" + timePassed);
                // Ends the stretch and answers true, which the callbacks treat as a finished
                // exposure to report.
                entity.endTime = System.currentTimeMillis();
                entity.isVisible = false;
                if (result != null)
                    result.onResult(true);
            } else {
                // Not visible before, so there is nothing to end.
                if (result != null)
                    result.onResult(false);
            }
        }
    }
}
