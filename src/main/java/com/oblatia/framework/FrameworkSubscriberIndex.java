/*
 * Precomputed EventBus subscriber index, so EventBus can find subscriber methods without scanning
 * classes by reflection. A static table maps each subscriber class to its method descriptions and
 * is filled once when the class loads.
 */
package com.oblatia.framework;

import com.velnenex.framework.base.FrameworkActivity;
import com.oblatia.framework.event.IntHolder;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * index 避免了EventBus检查每个订阅方法的通用反射开销。
 */
public class FrameworkSubscriberIndex implements SubscriberInfoIndex {

    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<Class<?>, SubscriberInfo>();

    static {
        // Registers FrameworkActivity's onMainEvent to receive IntHolder events on the main
        // thread. The true flag asks EventBus to also check superclass subscriber info.
        putSubscriberInfo(new SimpleSubscriberInfo(FrameworkActivity.class, true,
                new SubscriberMethodInfo[]
                        {new SubscriberMethodInfo("onMainEvent", IntHolder.class, ThreadMode.MAIN)}));
    }

    private static void putSubscriberInfo(SubscriberInfo info) {
        subscriberInfos.put(info.getSubscriberClass(), info);
    }

    /**
     * Exact class lookup: subclasses of FrameworkActivity get null here, leaving EventBus to
     * resolve them through the superclass flag or by reflection.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = subscriberInfos.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
