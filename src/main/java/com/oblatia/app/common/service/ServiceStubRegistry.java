package com.oblatia.app.common.service;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Which class serves each service interface: the app gives the map (interface to class name) at
 * start; {@link #getService} makes one instance of the class (no-argument constructor) and keeps it.
 */
public class ServiceStubRegistry {
    private static final String TAG = "ServiceStubRegistry";
    private static ClassMapProvider sProvider;
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    /** Gives the interface-to-class-name map. */
    public abstract static class ClassMapProvider {
        public abstract Map<Class<?>, String> getClassMap();
    }

    public static synchronized void init(ClassMapProvider provider) {
        sProvider = provider;
        INSTANCES.clear();
    }

    /** The instance serving the interface; null when none is registered or it can't be made. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> service) {
        Object instance = INSTANCES.get(service);
        if (instance != null) {
            return (T) instance;
        }
        if (sProvider == null || sProvider.getClassMap() == null) {
            return null;
        }
        String className = sProvider.getClassMap().get(service);
        if (className == null) {
            return null;
        }
        try {
            instance = Class.forName(className).getDeclaredConstructor().newInstance();
            if (!service.isInstance(instance)) {
                Log.w(TAG, className + " does not implement " + service.getName());
                return null;
            }
            INSTANCES.put(service, instance);
            return (T) instance;
        } catch (Exception e) {
            Log.w(TAG, "cannot make " + className + ": " + e);
            return null;
        }
    }
}
