/*
 * Collects traced model changes per user, turns their leaf changes into JSON and sends them
 * through TraceDataManager, and also keeps a per-day day-type map and a cache of uploaded switch
 * values. Composites register roots through addComponent; upload walks each root depth-first with
 * collectJson and toJson, clears the trees and the current user's roots, and posts the array when
 * it is not empty.
 */
package com.velnenex.calendar.db.trace;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.calendar.util.DateFormatUtil;

import dagger.Lazy;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 跟踪数据控制
 *
 */
public class TraceDataControl {

    /**
     * Lazy, so the manager is only created when an upload is actually sent.
     */
    @Inject
    Lazy<TraceDataManager> managerLazy;

    /**
     * Set to true when an upload is sent and changed back only through setUploading.
     */
    private boolean uploading = false;
    // 当前可以更改的数据
    private HashMap<Integer, HashMap<GetTraceDataModel, TraceDataComponent>> modelTraceMap = new HashMap<>();

    /**
     * Switch components seen during JSON building, keyed by component key plus primary key;
     * getSwitchValue reads it with the same concatenation.
     */
    private HashMap<String, TraceDataComponent> switchCache = new HashMap<>();

    private Map<CalendarKey, Integer> dayTypeMap = new HashMap<>();
    /**
     * MenstrualModel-keyed roots registered since the last upload, used to drop leaf keys that
     * also appear in another pending root.
     */
    private List<TraceDataComponent> pendingComponents = new ArrayList<>();

    static class SingletonHolder {
        static TraceDataControl INSTANCE = new TraceDataControl();
    }

    public static TraceDataControl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public TraceDataControl() {
        AppContextHolder.inject(this);
        initDayTypeMap();
    }

    // 初始化日历数据Map
    private synchronized void initDayTypeMap() {
        List<String> monthList = CalendarController.getInstance().getModeManager().getMonthList();
        // Fills the map only when months exist and it is still empty, so an already loaded map
        // keeps its entries.
        if (monthList != null && monthList.size() > 0 && dayTypeMap.isEmpty()) {
            Map<Calendar, Integer> calendarListMap = CalendarController.getInstance()
                    .getModeManager().buildDayTypeMap(monthList);
            if (null != calendarListMap) {
                Iterator<Map.Entry<Calendar, Integer>> calendarListIterator = calendarListMap.entrySet()
                        .iterator();
                while (calendarListIterator.hasNext()) {
                    Map.Entry<Calendar, Integer> calendarListEntry = calendarListIterator.next();
                    Calendar c = calendarListEntry.getKey();
                    Integer integer = calendarListEntry.getValue();
                    if (null != c && null != integer) {
                        CalendarKey k = new CalendarKey(c);
                        dayTypeMap.put(k, integer);
                    }
                }
            }
        }
    }

    private HashMap<GetTraceDataModel, TraceDataComponent> currentModelMap() {
        // Roots are kept per user, keyed by the user id cast to int; the bucket is created on
        // first use so callers never get null.
        long uid = BizHelper.getInstance().getUserId();
        HashMap<GetTraceDataModel, TraceDataComponent> modelMap = modelTraceMap.get((int) uid);
        if (modelMap == null) {
            modelMap = new HashMap<GetTraceDataModel, TraceDataComponent>();
            modelTraceMap.put((int) uid, modelMap);
        }
        return modelMap;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public void upload() {
        JsonArray array = new JsonArray();
        // 采集组件数据
        for (Map.Entry<GetTraceDataModel, TraceDataComponent> entryMapComp : currentModelMap()
                .entrySet()) {
            GetTraceDataModel model = entryMapComp.getKey();
            TraceDataComponent component = entryMapComp.getValue();
            if (model != null && component != null) {
                collectJson(component, array);
                // The pending list is emptied after each root is collected, so deduplication
                // starts over for later registrations.
                clearPending(array);
                // Clearing must follow collectJson because it nulls each leaf's key and data.
                component.removeComposite();
            }
        }
        LogUtils.logError("TraceDataControl", array.toString());
        if (array.size() > 0) { // 有数据时候才传
            setUploading(true);
            managerLazy.get().sendTraces(new HttpHelper(), array);
        }
        // Runs even when nothing was sent, so each upload leaves the current user with no
        // registered roots.
        clearCurrentModelMap();
    }

    public boolean isUploading() {
        return uploading;
    }

    public synchronized void reloadDayTypeMap() {
        List<String> monthList = CalendarController.getInstance().getModeManager().getMonthList();
        // Unlike initDayTypeMap this runs on a non-empty map and only adds or overwrites entries;
        // days absent from the new result keep their old type.
        if (monthList != null && monthList.size() > 0) {
            Map<Calendar, Integer> calendarListMap = CalendarController.getInstance()
                    .getModeManager().buildDayTypeMap(monthList);
            Iterator<Map.Entry<Calendar, Integer>> calendarListIterator = calendarListMap.entrySet()
                    .iterator();
            while (calendarListIterator.hasNext()) {
                Map.Entry<Calendar, Integer> calendarListEntry = calendarListIterator.next();
                Calendar c = calendarListEntry.getKey();
                Integer integer = calendarListEntry.getValue();
                if (null != c && null != integer) {
                    CalendarKey k = new CalendarKey(c);
                    dayTypeMap.put(k, integer);
                }
            }
        }
    }

    private JsonObject toJson(TraceDataComponent component) {
        // 处理月经结束的特殊逻辑
        if ("is_menstruation_finished".equals(component.getKey()) && Boolean.valueOf(component.getData())) {
            // A finished-menstruation flag that parses as true is sent only if its day, parsed
            // from the primary key as yyyyMMdd, has day type 1 or -100; an unparseable key leaves
            // 0 and drops it.
            int dayType = 0;
            try {
                Date date = DateFormatUtil.getInstance().parse("yyyyMMdd", component.getPrimaryKey());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                dayType = CalendarController.getInstance().getCalendarManager().getDayType(calendar);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (!(dayType == 1 || dayType == -100)) {
                return null;
            }
        }
        // switch: 上传switch状态的时候也要保存至缓存
        if ("switch".equalsIgnoreCase(component.getKey())) {
            // Cached under the key as stored, though matched case-insensitively, so getSwitchValue
            // must use the same casing.
            switchCache.put(component.getKey() + component.getPrimaryKey(), component);
        }

        JsonObject json = new JsonObject();
        // Example: a leaf with key switch, value on and primary key p becomes {date: p, key:
        // switch, value: on, pre_value: its last value, st: its timestamp}.
        json.addProperty("date", component.getPrimaryKey());
        json.addProperty("key", component.getKey());
        json.addProperty("value", component.getData());
        // The cast relies on collectJson calling toJson only for TraceDataLeaf instances.
        json.addProperty("pre_value", ((TraceDataLeaf) component).getLastData());
        json.addProperty("st", component.getTimestemp());
        return json;
    }

    public String getSwitchValue(String key, String date) {
        TraceDataComponent component = switchCache.get(key + date);
        if (component != null) {
            return component.getData();
        } else {
            return null;
        }
    }

    public synchronized int getDayType(Calendar calendar) {
        CalendarKey k = new CalendarKey(calendar);
        // Days never loaded or set report 0.
        if (dayTypeMap.containsKey(k)) {
            return dayTypeMap.get(k);
        }
        return 0;
    }

    public synchronized void setDayType(Calendar calendar, int dayType) {
        CalendarKey k = new CalendarKey(calendar);
        dayTypeMap.put(k, dayType);
    }

    public void addComponent(GetTraceDataModel model, TraceDataComponent component) {
        // Deduplication runs before the first-wins check, so a MenstrualModel root joins the
        // pending list even when it is not stored.
        deduplicatePending(component);
        // Only the first root registered for a model is kept until the map is cleared; later calls
        // with the same model leave it unchanged.
        if (!currentModelMap().containsKey(model)) {
            currentModelMap().put(model, component);
        }
    }

    private synchronized void deduplicatePending(TraceDataComponent newComp) {
        // Only roots whose key is the MenstrualModel class simple name are deduplicated or tracked
        // as pending.
        if (newComp != null && MenstrualModel.class.getSimpleName().equals(newComp.getKey())) {
            // Leaf keys are gathered first and removed afterwards, so the new root's map is not
            // modified while it is being iterated.
            List<String> list = new ArrayList<>(2);
            Map<String, TraceDataComponent> compositeMap = newComp.getCompositeMap();
            Iterator<Map.Entry<String, TraceDataComponent>> it = compositeMap.entrySet().iterator();
            Map.Entry<String, TraceDataComponent> entry;
            TraceDataComponent traceDataComponent;
            while (it.hasNext()) {
                entry = it.next();
                String traceDataComponentKey = entry.getKey();
                traceDataComponent = entry.getValue();
                if (traceDataComponent.isLeafData()) {
                    if (traceDataComponent instanceof TraceDataLeaf) {
                        // 叶子节点
                        list.add(traceDataComponentKey);
                    }
                }
            }

            for (String key : list) {
                for (TraceDataComponent dc : pendingComponents) {
                    boolean removed = false;
                    if (dc == newComp) {
                        continue;
                    } else {
                        // A key found in an earlier pending root is removed from both roots; e.g.
                        // if pending A and new B both hold "xp", A.removeComposite returns true
                        // and B drops "xp" as well.
                        removed = dc.removeComposite(key);
                    }
                    if (removed) {
                        newComp.removeComposite(key);
                    }
                }
            }
            pendingComponents.add(newComp);
        }
    }

    private synchronized void clearPending(JsonArray array) {
        pendingComponents.clear();
    }

    public void flushComponent(TraceDataComponent componet) {
        if (componet != null) {
            if (componet != null) {
                // Collecting still records switch components in switchCache, and it must precede
                // removeComposite, which nulls leaf keys and data.
                JsonArray array = new JsonArray();
                // 采集组件数据
                collectJson(componet, array);
                componet.removeComposite();
            }
        }
        clearCurrentModelMap();
    }

    private void collectJson(TraceDataComponent componet, JsonArray array) {
        if (componet != null) {
            // Leaves become at most one JSON object; composites recurse through their children in
            // HashMap order, so the array order is unspecified.
            if (componet.isLeafData()) { // 可能是复合数据
                if (componet instanceof TraceDataLeaf) { // 保存数据
                    JsonObject json = toJson(componet);
                    if (json != null) {
                        array.add(json);
                    }
                }
            } else {
                Map<String, TraceDataComponent> compositeMap = componet.getCompositeMap();
                if (compositeMap != null) {
                    Iterator<Map.Entry<String, TraceDataComponent>> it = compositeMap.entrySet()
                            .iterator();
                    Map.Entry<String, TraceDataComponent> entry;
                    TraceDataComponent traceDataComponent;
                    while (it.hasNext()) {
                        entry = it.next();
                        traceDataComponent = entry.getValue();
                        if (traceDataComponent != null) {
                            collectJson(traceDataComponent, array);
                        }
                    }
                }
            }
        }
    }

    public void clearCurrentModelMap() {
        currentModelMap().clear();
    }

}
