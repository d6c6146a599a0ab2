/*
 * Routes events through the default EventBus: static methods register and unregister Context
 * subscribers, and the singleton's post methods send an object or a one-entry map.
 */
package com.syrora.utils.event;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 通用事件处理
 */
public class EventBusHelper {

    private static EventBusHelper instance;

    private EventBusHelper() {
    }

    /**
     * Created lazily on the first call; it holds no state, because every method goes to
     * EventBus.getDefault().
     */
    public static EventBusHelper getInstance() {
        if (instance == null) {
            instance = new EventBusHelper();
        }
        return instance;
    }

    public static void unregister(Context target) {
        EventBus.getDefault().unregister(target);
    }

    public static void register(Context target) {
        // EventBus throws when the same subscriber registers twice, so an already registered
        // target is skipped.
        if (!EventBus.getDefault().isRegistered(target)) {
            EventBus.getDefault().register(target);
        }
    }

    /**
     * 投递事件
     *
     * @param object
     */
    public void post(Object object) {
        EventBus.getDefault().post(object);
    }

    public void postBoolean(String key) {
        // Subscribers receive a one-entry HashMap mapping key to true, so they must accept a Map
        // type and check the key themselves.
        Map<String, Boolean> map = new HashMap<String, Boolean>(1);
        map.put(key, true);
        EventBus.getDefault().post(map);
    }

    public void postKeyValue(String key, Object value) {
        Map<String, Object> map = new HashMap<String, Object>(1);
        map.put(key, value);
        EventBus.getDefault().post(map);
    }
}
