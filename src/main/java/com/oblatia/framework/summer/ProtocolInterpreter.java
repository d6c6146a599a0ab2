package com.oblatia.framework.summer;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The "summer" protocol bus. Modules call each other through an interface without importing each
 * other: {@code ProtocolInterpreter.getDefault().create(I.class).m(..)}.
 * <p>
 * The chain for an interface I whose key (the ProtocolShadow value) is K:
 * <ul>
 * <li>the proxy com.oblatia.framework.summer.data.impl.&lt;simple name of I&gt; extends
 * {@link BaseImpl} and implements I; each method asks {@link #getImplMethod(String)} for the
 * dispatcher com.oblatia.framework.summer.data.method.K;</li>
 * <li>the dispatcher extends {@link BaseMethod} and switches on the method id to the class
 * annotated {@code @Protocol("K")};</li>
 * <li>in reflect mode the tables com.ralrazo.framework.summer.data.&lt;simple name of I&gt; (the key)
 * and com.ralrazo.framework.summer.data.K (the implementation's class name) are read instead.</li>
 * </ul>
 * A call that reaches no implementation logs "not found" and returns null (0 or false for
 * primitives).
 */
public class ProtocolInterpreter {

    private static final String TAG = "summer";
    public static final String IMPL_PACKAGE = "com.oblatia.framework.summer.data.impl.";
    public static final String METHOD_PACKAGE = "com.oblatia.framework.summer.data.method.";
    public static final String TABLE_PACKAGE = "com.ralrazo.framework.summer.data.";

    private static volatile ProtocolInterpreter sInstance;

    private volatile boolean mUseReflect = true;
    private volatile boolean mCheckMethod = false;
    private volatile boolean mCheckMethodToast = false;
    private volatile boolean mCrashIfNoHit = false;
    private Context mToastContext;

    private final Map<Class<?>, Object> mProxies = new ConcurrentHashMap<>();
    private final Map<String, BaseMethod> mMethods = new ConcurrentHashMap<>();
    private final Map<String, Object> mImpls = new ConcurrentHashMap<>();

    public static ProtocolInterpreter getDefault() {
        if (sInstance == null) {
            synchronized (ProtocolInterpreter.class) {
                if (sInstance == null) {
                    sInstance = new ProtocolInterpreter();
                }
            }
        }
        return sInstance;
    }

    /**
     * false: use the generated proxies and dispatchers; true: read the ralrazo tables and call the
     * implementation by reflection.
     */
    public void isUseReflect(boolean useReflect) {
        mUseReflect = useReflect;
        mProxies.clear();
    }

    public boolean isUseReflect() {
        return mUseReflect;
    }

    public void enableCheckMethod(boolean enable) {
        mCheckMethod = enable;
    }

    public void enableCheckMethodToast(Context context, boolean enable) {
        mToastContext = context != null ? context.getApplicationContext() != null ? context.getApplicationContext() : context : null;
        mCheckMethodToast = enable;
    }

    public void enableCrashIfNoHit(boolean enable) {
        mCrashIfNoHit = enable;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> clazz) {
        if (clazz == null) {
            return null;
        }
        if (mCheckMethod) {
            checkMethods(clazz);
        }
        Object cached = mProxies.get(clazz);
        if (cached != null) {
            return (T) cached;
        }
        Object proxy = null;
        if (!mUseReflect) {
            proxy = newGeneratedProxy(clazz);
        }
        if (proxy == null) {
            if (!clazz.isInterface()) {
                Log.e(TAG, "not found " + clazz.getName() + " implements !!!!!!!!!!");
                return null;
            }
            proxy = Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz},
                    new BusHandler(clazz, getKey(clazz)));
        }
        mProxies.put(clazz, proxy);
        return (T) proxy;
    }

    /**
     * The dispatcher of the given class name (com.oblatia.framework.summer.data.method.&lt;key&gt;),
     * or, when no dispatcher is generated for the key, one that calls the implementation named in
     * the ralrazo table by reflection. null when neither exists.
     */
    public BaseMethod getImplMethod(String methodClassName) {
        if (methodClassName == null) {
            return null;
        }
        BaseMethod method = mMethods.get(methodClassName);
        if (method != null) {
            return method;
        }
        try {
            Class<?> c = Class.forName(methodClassName);
            if (BaseMethod.class.isAssignableFrom(c)) {
                method = (BaseMethod) c.newInstance();
            }
        } catch (Throwable e) {
            method = null;
        }
        if (method == null) {
            String key = methodClassName.substring(methodClassName.lastIndexOf('.') + 1);
            Object impl = getImplByTable(key);
            if (impl != null) {
                method = new ReflectMethod(impl);
            }
        }
        if (method == null) {
            Log.e(TAG, "not found " + methodClassName);
            if (mCrashIfNoHit) {
                throw new RuntimeException("summer not found " + methodClassName);
            }
            return null;
        }
        mMethods.put(methodClassName, method);
        return method;
    }

    /**
     * The protocol key of an interface: its ralrazo table, else the generated proxy's getValue(),
     * else its simple name.
     */
    public String getKey(Class<?> clazz) {
        String value = readTable(clazz.getSimpleName());
        if (value != null) {
            return value;
        }
        try {
            Class<?> c = Class.forName(IMPL_PACKAGE + clazz.getSimpleName());
            if (BaseImpl.class.isAssignableFrom(c)) {
                return ((BaseImpl) c.newInstance()).getValue();
            }
        } catch (Throwable ignore) {
        }
        return clazz.getSimpleName();
    }

    /**
     * The method id that the generated code uses: the hash of the name followed by "$" and each
     * parameter type (generic form, without spaces).
     */
    public static int getMethodId(Method method) {
        StringBuilder sb = new StringBuilder(method.getName());
        for (Type type : method.getGenericParameterTypes()) {
            sb.append('$').append(type.getTypeName().replace(" ", ""));
        }
        return sb.toString().hashCode();
    }

    private Object newGeneratedProxy(Class<?> clazz) {
        try {
            Class<?> c = Class.forName(IMPL_PACKAGE + clazz.getSimpleName());
            if (clazz.isAssignableFrom(c)) {
                return c.newInstance();
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    private static String readTable(String name) {
        try {
            Class<?> c = Class.forName(TABLE_PACKAGE + name);
            Object value = c.getField("value").get(null);
            return value instanceof String ? (String) value : null;
        } catch (Throwable e) {
            return null;
        }
    }

    private Object getImplByTable(String key) {
        Object impl = mImpls.get(key);
        if (impl != null) {
            return impl;
        }
        String className = readTable(key);
        if (className == null) {
            return null;
        }
        try {
            impl = Class.forName(className).newInstance();
            mImpls.put(key, impl);
            return impl;
        } catch (Throwable e) {
            Log.e(TAG, "not found " + className + " " + e);
            return null;
        }
    }

    private void checkMethods(Class<?> clazz) {
        BaseMethod method = getImplMethodQuietly(METHOD_PACKAGE + getKey(clazz));
        List<String> missing = new ArrayList<>();
        Class<?> implClass = method != null ? method.getImplClass() : null;
        for (Method m : clazz.getMethods()) {
            if (implClass == null || findMethod(implClass, m) == null) {
                missing.add(m.getName());
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        String msg = "summer " + clazz.getName() + " not implemented: " + missing;
        Log.e(TAG, msg);
        if (mCheckMethodToast && mToastContext != null) {
            Toast.makeText(mToastContext, msg, Toast.LENGTH_LONG).show();
        }
        if (mCrashIfNoHit) {
            throw new RuntimeException(msg);
        }
    }

    private BaseMethod getImplMethodQuietly(String name) {
        boolean crash = mCrashIfNoHit;
        try {
            mCrashIfNoHit = false;
            return getImplMethod(name);
        } finally {
            mCrashIfNoHit = crash;
        }
    }

    private static Method findMethod(Class<?> implClass, Method m) {
        try {
            return implClass.getMethod(m.getName(), m.getParameterTypes());
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return (char) 0;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        return null;
    }

    /**
     * Proxy for an interface that has no generated proxy (or in reflect mode): forwards each call
     * to the key's dispatcher by method id, else to the table's implementation by reflection.
     */
    private final class BusHandler implements InvocationHandler {
        private final Class<?> mInterface;
        private final String mKey;

        BusHandler(Class<?> clazz, String key) {
            mInterface = clazz;
            mKey = key;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return "summer proxy " + mInterface.getName();
                }
            }
            Object[] params = args != null ? args : new Object[0];
            BaseMethod dispatcher;
            if (mUseReflect) {
                Object impl = getImplByTable(mKey);
                dispatcher = impl != null ? new ReflectMethod(impl) : getImplMethodQuietly(METHOD_PACKAGE + mKey);
            } else {
                dispatcher = getImplMethodQuietly(METHOD_PACKAGE + mKey);
            }
            if (dispatcher == null) {
                Log.e(TAG, "not found " + mInterface.getName() + " implements !!!!!!!!!!");
                if (mCrashIfNoHit) {
                    throw new RuntimeException("summer not found " + mInterface.getName());
                }
                return defaultValue(method.getReturnType());
            }
            int id = getMethodId(method);
            if (method.getReturnType() == void.class) {
                dispatcher.invokeNoResult(method.getName(), id, params);
                return null;
            }
            Object result = dispatcher.invoke(method.getName(), id, params);
            if (result == null && method.getReturnType().isPrimitive()) {
                return defaultValue(method.getReturnType());
            }
            return result;
        }
    }

    /**
     * Dispatcher that calls the implementation by reflection: the method of that name whose id
     * matches, else the one whose parameters accept the arguments.
     */
    static final class ReflectMethod extends BaseMethod {
        private Object mImpl;

        ReflectMethod(Object impl) {
            mImpl = impl;
        }

        @Override
        public Class getImplClass() {
            return mImpl.getClass();
        }

        @Override
        public void setImpl(Object impl) {
            if (impl != null && mImpl.getClass().isInstance(impl)) {
                mImpl = impl;
            }
        }

        @Override
        public Object invoke(String method, int methodId, Object... params) {
            Object[] args = params != null ? params : new Object[0];
            Method target = find(method, methodId, args);
            if (target == null) {
                Log.e(TAG, "not found implements method " + mImpl.getClass().getName() + "$" + method + "\"   !!!!!!!!!!!!!!");
                return null;
            }
            try {
                target.setAccessible(true);
                return target.invoke(mImpl, args);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void invokeNoResult(String method, int methodId, Object... params) {
            invoke(method, methodId, params);
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> T invokeT(String method, int methodId, Object... params) {
            return (T) invoke(method, methodId, params);
        }

        private Method find(String name, int methodId, Object[] args) {
            Method byArgs = null;
            for (Method m : mImpl.getClass().getMethods()) {
                if (!m.getName().equals(name) || m.getParameterTypes().length != args.length) {
                    continue;
                }
                if (getMethodId(m) == methodId) {
                    return m;
                }
                if (byArgs == null && accepts(m.getParameterTypes(), args)) {
                    byArgs = m;
                }
            }
            return byArgs;
        }

        private static boolean accepts(Class<?>[] types, Object[] args) {
            for (int i = 0; i < types.length; i++) {
                Class<?> type = types[i];
                Object arg = args[i];
                if (arg == null) {
                    if (type.isPrimitive()) {
                        return false;
                    }
                    continue;
                }
                if (type.isPrimitive()) {
                    type = box(type);
                }
                if (!type.isInstance(arg)) {
                    return false;
                }
            }
            return true;
        }

        private static Class<?> box(Class<?> type) {
            if (type == boolean.class) return Boolean.class;
            if (type == char.class) return Character.class;
            if (type == byte.class) return Byte.class;
            if (type == short.class) return Short.class;
            if (type == int.class) return Integer.class;
            if (type == long.class) return Long.class;
            if (type == float.class) return Float.class;
            if (type == double.class) return Double.class;
            return type;
        }
    }
}
