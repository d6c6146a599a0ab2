package com.oblatia.dilutions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.oblatia.dilutions.annotations.ActivityExtra;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;
import com.oblatia.dilutions.annotations.ExtraParam;
import com.oblatia.dilutions.annotations.ProtocolPath;
import com.oblatia.dilutions.codec.ParamsCodec;
import com.oblatia.dilutions.data.DilutionsConfig;
import com.oblatia.dilutions.data.DilutionsGlobalListener;
import com.oblatia.dilutions.data.DilutionsListener;
import com.oblatia.dilutions.data.DilutionsResult;
import com.oblatia.dilutions.interfaces.DilutionsInterceptor;
import com.oblatia.dilutions.interfaces.DilutionsPathInterceptor;
import com.quavolix.dilutions.inject.support.DilutionsInjectMetas;
import com.quavolix.dilutions.inject.support.DilutionsInjectUIMetas;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Dilutions URI router. A URI "scheme:///path?params=BASE64(JSON)&k=v" of a registered scheme
 * either opens an Activity (DilutionsInjectUIMetas and the route files given to {@link #init}) or
 * calls a method (DilutionsInjectMetas: handler class, method, '#'-joined parameter types,
 * "n=name" for each parameter). A method parameter gets, by its name, an object handed to the
 * call, else the route parameter of that name; "uri-call-param" gets the parameters as JSON,
 * "uri-call-all" the whole URI, "uri-call-path" the path.
 * Route files are text, one "path=activity class" a line ('#' starts a comment).
 */
public class QuavolixDilutions {
    private static final String TAG = "QuavolixDilutions";
    public static final String DEFAULT_SCHEME = "oblatia";
    public static final String KEY_PATH = "uri-call-path";
    public static final String KEY_PARAM = "uri-call-param";
    public static final String KEY_ALL = "uri-call-all";

    /** Told when {@link #init} has read its routes. */
    public interface OnInitFinishListener {
        void onInitFinish();
    }

    private static volatile QuavolixDilutions sInstance;

    private Context context;
    private final Set<String> schemes = Collections.synchronizedSet(new LinkedHashSet<String>());
    private final Map<String, String> uiRoutes = new ConcurrentHashMap<>();
    private final Map<String, List<DilutionsPathInterceptor>> pathInterceptors = new ConcurrentHashMap<>();
    private final Map<String, Object> handlers = new ConcurrentHashMap<>();
    private DilutionsGlobalListener globalListener;
    private WeakReference<Activity> topActivity = new WeakReference<>(null);
    private boolean debug;

    private QuavolixDilutions() {
        schemes.add(DEFAULT_SCHEME);
        for (Map.Entry<String, ArrayList<String>> entry : DilutionsInjectUIMetas.map.entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                uiRoutes.put(entry.getKey(), entry.getValue().get(0));
            }
        }
    }

    public static QuavolixDilutions getInstance() {
        if (sInstance == null) {
            synchronized (QuavolixDilutions.class) {
                if (sInstance == null) {
                    sInstance = new QuavolixDilutions();
                }
            }
        }
        return sInstance;
    }

    /**
     * Reads the route files from the assets, follows the activities (to fill their
     * {@link ActivityProtocolExtra} fields) and tells the listener.
     */
    public static void init(Context context, List<String> assets, boolean debug, OnInitFinishListener listener) {
        QuavolixDilutions dilutions = getInstance();
        dilutions.debug = debug;
        if (context != null) {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (dilutions.context != appContext) {
                // the route handlers hold the context they were made in
                dilutions.handlers.clear();
            }
            dilutions.context = appContext;
            if (assets != null) {
                for (String asset : assets) {
                    dilutions.loadRoutes(asset);
                }
            }
            if (dilutions.context instanceof Application) {
                dilutions.registerCallbacks((Application) dilutions.context);
            }
        }
        if (listener != null) {
            listener.onInitFinish();
        }
    }

    private Application callbacksApplication;

    /** Once per Application: a new one (as each test's) follows its own activities. */
    private synchronized void registerCallbacks(Application application) {
        if (callbacksApplication == application) {
            return;
        }
        callbacksApplication = application;
        topActivity = new WeakReference<>(null);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = new WeakReference<>(activity);
                inject(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity.get() == activity) {
                    topActivity = new WeakReference<>(null);
                }
            }
        });
    }

    private void loadRoutes(String asset) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(asset), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int comment = line.indexOf('#');
                if (comment >= 0) {
                    line = line.substring(0, comment);
                }
                int split = line.indexOf('=');
                if (split <= 0) {
                    continue;
                }
                String path = line.substring(0, split).trim();
                String clazz = line.substring(split + 1).trim();
                if (path.length() > 0 && clazz.length() > 0) {
                    uiRoutes.put(path, clazz);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "route file " + asset + " not read: " + e);
        }
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setGlobalListener(DilutionsGlobalListener listener) {
        this.globalListener = listener;
    }

    public void addScheme(String scheme) {
        if (scheme != null && scheme.length() > 0) {
            schemes.add(scheme);
        }
    }

    public List<String> getSchemes() {
        return new ArrayList<>(schemes);
    }

    public void addPathInterceptor(String path, DilutionsPathInterceptor interceptor) {
        if (path == null || interceptor == null) {
            return;
        }
        List<DilutionsPathInterceptor> list = pathInterceptors.get(path);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<DilutionsPathInterceptor>());
            pathInterceptors.put(path, list);
        }
        if (!list.contains(interceptor)) {
            list.add(interceptor);
        }
    }

    public void removePathInterceptor(String path, DilutionsPathInterceptor interceptor) {
        List<DilutionsPathInterceptor> list = path == null ? null : pathInterceptors.get(path);
        if (list != null) {
            list.remove(interceptor);
        }
    }

    /** True for a URI of a registered scheme whose path has a route. */
    public boolean isRoute(String uri) {
        if (uri == null) {
            return false;
        }
        try {
            Uri parsed = Uri.parse(uri);
            if (parsed.getScheme() == null || !schemes.contains(parsed.getScheme())) {
                return false;
            }
            String path = pathOf(parsed);
            return uiRoutes.containsKey(path) || DilutionsInjectMetas.map.containsKey(path)
                    || path.startsWith("/") && (uiRoutes.containsKey(path.substring(1))
                    || DilutionsInjectMetas.map.containsKey(path.substring(1)));
        } catch (Exception e) {
            return false;
        }
    }

    // ---- entry points ----

    public boolean handleUri(String uri) {
        return dispatch(uri, null, null, null, null);
    }

    public boolean handleUri(String uri, HashMap<String, String> params, HashMap<String, Object> objects) {
        return dispatch(uri, params, objects, null, null);
    }

    public boolean handleUriWithParams(String uri, HashMap<String, ?> params, HashMap<String, Object> objects) {
        HashMap<String, String> strings = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                strings.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        return dispatch(uri, strings, objects, null, null);
    }

    public boolean handleUriWithInterceptor(String uri, DilutionsInterceptor interceptor) {
        return dispatch(uri, null, null, interceptor, null);
    }

    /** Routes a URI of a registered scheme; opens an http(s) URL in the web page route. */
    public boolean handleUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            JSONObject params = new JSONObject();
            params.put("url", url.trim());
            return dispatch(DEFAULT_SCHEME + ":///web?params=" + ParamsCodec.encode(params.toJSONString()),
                    null, null, null, null);
        }
        return dispatch(url, null, null, null, null);
    }

    public boolean open(String uri) {
        return handleUrl(uri);
    }

    public boolean navigate(String uri) {
        return handleUrl(uri);
    }

    /** Opens scheme:///path with the given objects. */
    public boolean navigate(String scheme, String path, HashMap<String, Object> objects) {
        return openPath(scheme, path, objects);
    }

    public boolean forward(String uri) {
        return handleUrl(uri);
    }

    public boolean openUri(String uri) {
        return handleUrl(uri);
    }

    public boolean openUri(String uri, DilutionsConfig config) {
        if (config == null) {
            return handleUrl(uri);
        }
        return dispatch(uri, null, config.getExtras(), config.getInterceptor(), null);
    }

    public boolean openWithExtras(String uri, HashMap<String, Object> objects, DilutionsListener listener) {
        return dispatch(uri, null, objects, null, listener);
    }

    public boolean openPath(String scheme, String path, HashMap<String, Object> objects) {
        String base = scheme == null ? DEFAULT_SCHEME + "://" : scheme;
        if (!base.contains("://")) {
            base = base + "://";
        }
        return dispatch(base + (path.startsWith("/") ? path : "/" + path), null, objects, null, null);
    }

    /** Calls the route scheme:///path with the given objects. */
    public boolean sendAction(String scheme, String path, Map<String, ?> objects) {
        HashMap<String, Object> map = new HashMap<>();
        if (objects != null) {
            map.putAll(objects);
        }
        String base = (scheme == null ? DEFAULT_SCHEME : scheme) + "://";
        return dispatch(base + (path.startsWith("/") ? path : "/" + path), null, map, null, null);
    }

    /**
     * A proxy of an interface whose methods carry {@link ProtocolPath}: a call opens that path with
     * each {@link ExtraParam} parameter as a route parameter.
     */
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                ProtocolPath path = method.getAnnotation(ProtocolPath.class);
                if (path == null) {
                    return null;
                }
                JSONObject params = new JSONObject();
                HashMap<String, Object> objects = new HashMap<>();
                Annotation[][] annotations = method.getParameterAnnotations();
                for (int i = 0; args != null && i < args.length; i++) {
                    for (Annotation annotation : annotations[i]) {
                        if (annotation instanceof ExtraParam) {
                            String name = ((ExtraParam) annotation).value();
                            Object value = args[i];
                            if (value == null || value instanceof String || value instanceof Number
                                    || value instanceof Boolean) {
                                params.put(name, value);
                            } else {
                                objects.put(name, value);
                            }
                        }
                    }
                }
                String uri = DEFAULT_SCHEME + "://" + path.value() + "?params=" + ParamsCodec.encode(params.toJSONString());
                boolean handled = dispatch(uri, null, objects, null, null);
                if (method.getReturnType() == boolean.class) {
                    return handled;
                }
                return null;
            }
        });
    }

    /** Fills the {@link ActivityProtocolExtra}/{@link ActivityExtra} fields of an activity from its intent. */
    public void inject(Object target) {
        if (!(target instanceof Activity)) {
            return;
        }
        Intent intent = ((Activity) target).getIntent();
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        JSONObject params = paramsOf(intent);
        for (Class<?> c = target.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                String name = null;
                ActivityProtocolExtra protocolExtra = field.getAnnotation(ActivityProtocolExtra.class);
                if (protocolExtra != null) {
                    name = protocolExtra.value();
                }
                ActivityExtra extra = field.getAnnotation(ActivityExtra.class);
                if (extra != null) {
                    name = extra.value();
                }
                if (name == null) {
                    continue;
                }
                Object value = params.containsKey(name) ? params.get(name) : intent.getExtras().get(name);
                if (value == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, convert(value, field.getType(), field.getGenericType()));
                } catch (Exception e) {
                    Log.w(TAG, "inject " + name + ": " + e);
                }
            }
        }
    }

    // ---- dispatch ----

    static String pathOf(Uri uri) {
        String host = uri.getHost();
        String path = uri.getPath();
        if (path == null) {
            path = "";
        }
        if (host != null && host.length() > 0) {
            path = "/" + host + path;
        }
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    private static JSONObject paramsOf(Intent intent) {
        String text = intent.getStringExtra(KEY_PARAM);
        if (text != null) {
            try {
                JSONObject wrapper = JSON.parseObject(text);
                JSONObject inner = wrapper == null ? null : wrapper.getJSONObject("params");
                if (inner != null) {
                    return inner;
                }
            } catch (Exception ignored) {
            }
        }
        return new JSONObject();
    }

    private boolean dispatch(String uriText, Map<String, String> extraParams, HashMap<String, Object> objects,
                             DilutionsInterceptor interceptor, DilutionsListener listener) {
        if (uriText == null || uriText.trim().length() == 0) {
            return false;
        }
        uriText = uriText.trim();
        DilutionsGlobalListener global = globalListener;
        // the global listener takes the URIs that no route serves (e.g. a /web/... page of no route of its own)
        if (global != null && !isRoute(uriText) && global.interceptUri(uriText)) {
            global.onUri(uriText);
            return true;
        }
        Uri uri;
        try {
            uri = Uri.parse(uriText);
        } catch (Exception e) {
            return false;
        }
        String scheme = uri.getScheme();
        if (scheme == null || !schemes.contains(scheme)) {
            Log.d(TAG, "no route scheme: " + uriText);
            return false;
        }
        String path = pathOf(uri);
        JSONObject params = new JSONObject();
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            if ("params".equals(name)) {
                String decoded = ParamsCodec.decode(value);
                try {
                    Object json = decoded == null ? null : JSON.parse(decoded);
                    if (json instanceof JSONObject) {
                        params.putAll((JSONObject) json);
                        continue;
                    }
                } catch (Exception ignored) {
                }
                // a params value that is no JSON (e.g. a plain URL) is kept as it is
                params.put("params", decoded);
                if (!params.containsKey("url")) {
                    params.put("url", decoded);
                }
                continue;
            }
            params.put(name, value);
        }
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        Intent intent = new Intent();
        intent.putExtra(KEY_PATH, path);
        intent.putExtra(KEY_ALL, uriText);
        JSONObject wrapper = new JSONObject();
        wrapper.put("params", params);
        intent.putExtra(KEY_PARAM, wrapper.toJSONString());
        putExtras(intent, params);
        DilutionsResult result = new DilutionsResult(uri, path, intent, objects);
        if (interceptor != null && interceptor.interceptor(result)) {
            return true;
        }
        List<DilutionsPathInterceptor> list = pathInterceptors.get(path);
        if (list != null && !list.isEmpty()) {
            List<DilutionsPathInterceptor> sorted = new ArrayList<>(list);
            Collections.sort(sorted, new Comparator<DilutionsPathInterceptor>() {
                @Override
                public int compare(DilutionsPathInterceptor a, DilutionsPathInterceptor b) {
                    return b.getPriority() - a.getPriority();
                }
            });
            for (DilutionsPathInterceptor pathInterceptor : sorted) {
                if (pathInterceptor.interceptor(result)) {
                    return true;
                }
            }
        }
        if (global != null && global.interceptResult(result)) {
            return true;
        }
        boolean handled;
        String activityClass = uiRoutes.get(path);
        if (activityClass == null && path.startsWith("/")) {
            activityClass = uiRoutes.get(path.substring(1));
        }
        ArrayList<String> method = DilutionsInjectMetas.map.get(path);
        if (method == null && path.startsWith("/")) {
            method = DilutionsInjectMetas.map.get(path.substring(1));
        }
        if (activityClass != null) {
            handled = startActivity(activityClass, intent);
            result.setType(DilutionsResult.TYPE_ACTIVITY);
        } else if (method != null) {
            handled = invoke(method, result);
            result.setType(DilutionsResult.TYPE_METHOD);
        } else {
            Log.d(TAG, "no route for " + path);
            handled = false;
        }
        if (global != null) {
            global.onResult(result);
        }
        if (listener != null) {
            listener.onResult(result);
        }
        return handled;
    }

    private static void putExtras(Intent intent, JSONObject params) {
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (Long) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else if (value instanceof Number) {
                intent.putExtra(key, ((Number) value).doubleValue());
            } else if (value instanceof String) {
                String text = (String) value;
                intent.putExtra(key, text);
            } else if (value != null) {
                intent.putExtra(key, JSON.toJSONString(value));
            }
        }
    }

    private boolean startActivity(String className, Intent intent) {
        Context base = topActivity.get();
        if (base == null || ((Activity) base).isFinishing()) {
            base = context;
        }
        if (base == null) {
            Log.w(TAG, "router not initialised, cannot open " + className);
            return false;
        }
        try {
            intent.setClassName(base, className);
            if (!(base instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            base.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "cannot open " + className + ": " + e);
            return false;
        }
    }

    private boolean invoke(ArrayList<String> meta, DilutionsResult result) {
        if (meta.size() < 2) {
            return false;
        }
        try {
            Class<?> clazz = Class.forName(meta.get(0));
            String methodName = meta.get(1);
            String typeText = meta.size() > 2 ? meta.get(2) : "";
            String[] typeNames = typeText.length() == 0 ? new String[0] : typeText.split("#");
            Class<?>[] types = new Class<?>[typeNames.length];
            for (int i = 0; i < typeNames.length; i++) {
                types[i] = classOf(typeNames[i]);
            }
            String[] names = new String[typeNames.length];
            for (int i = 3; i < meta.size(); i++) {
                String slot = meta.get(i);
                int split = slot.indexOf('=');
                if (split > 0) {
                    int index = Integer.parseInt(slot.substring(0, split));
                    if (index < names.length) {
                        names[index] = slot.substring(split + 1);
                    }
                }
            }
            Method method = findMethod(clazz, methodName, types);
            if (method == null) {
                Log.w(TAG, "no method " + methodName + " in " + clazz.getName());
                return false;
            }
            Intent intent = result.getIntent();
            JSONObject params = paramsOf(intent);
            Map<String, Object> objects = result.getExtras();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                String name = names[i];
                Object value;
                if (name == null) {
                    value = null;
                } else if (objects.containsKey(name)) {
                    value = objects.get(name);
                } else if (KEY_PARAM.equals(name)) {
                    value = intent.getStringExtra(KEY_PARAM);
                } else if (KEY_ALL.equals(name)) {
                    value = intent.getStringExtra(KEY_ALL);
                } else if (KEY_PATH.equals(name)) {
                    value = intent.getStringExtra(KEY_PATH);
                } else {
                    value = params.get(name);
                }
                args[i] = convert(value, types[i], method.getGenericParameterTypes()[i]);
            }
            Object handler = java.lang.reflect.Modifier.isStatic(method.getModifiers()) ? null : handlerOf(clazz);
            method.setAccessible(true);
            result.setResult(method.invoke(handler, args));
            return true;
        } catch (Throwable t) {
            Log.w(TAG, "route " + result.getPath() + " failed", t);
            return false;
        }
    }

    private static Method findMethod(Class<?> clazz, String name, Class<?>[] types) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException ignored) {
            }
        }
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == types.length) {
                return method;
            }
        }
        return null;
    }

    private Object handlerOf(Class<?> clazz) throws Exception {
        Object handler = handlers.get(clazz.getName());
        if (handler != null) {
            return handler;
        }
        try {
            Method getInstance = clazz.getMethod("getInstance");
            if (java.lang.reflect.Modifier.isStatic(getInstance.getModifiers())
                    && clazz.isAssignableFrom(getInstance.getReturnType())) {
                handler = getInstance.invoke(null);
            }
        } catch (NoSuchMethodException ignored) {
        }
        if (handler == null) {
            try {
                Constructor<?> constructor = clazz.getDeclaredConstructor(Context.class);
                constructor.setAccessible(true);
                handler = constructor.newInstance(context);
            } catch (NoSuchMethodException e) {
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                handler = constructor.newInstance();
            }
        }
        handlers.put(clazz.getName(), handler);
        return handler;
    }

    private static Class<?> classOf(String name) throws ClassNotFoundException {
        switch (name) {
            case "int":
                return int.class;
            case "long":
                return long.class;
            case "boolean":
                return boolean.class;
            case "double":
                return double.class;
            case "float":
                return float.class;
            case "short":
                return short.class;
            case "byte":
                return byte.class;
            case "char":
                return char.class;
            default:
                return Class.forName(name);
        }
    }

    /** A route value as the type a parameter or field wants; primitives get 0/false for none. */
    static Object convert(Object value, Class<?> type, java.lang.reflect.Type generic) {
        if (type.isPrimitive() && type != boolean.class || Number.class.isAssignableFrom(type) && type != Number.class) {
            Number n = toNumber(value);
            if (n == null) {
                if (!type.isPrimitive()) {
                    return null;
                }
                n = 0;
            }
            if (type == int.class || type == Integer.class) {
                return n.intValue();
            }
            if (type == long.class || type == Long.class) {
                return n.longValue();
            }
            if (type == double.class || type == Double.class) {
                return n.doubleValue();
            }
            if (type == float.class || type == Float.class) {
                return n.floatValue();
            }
            if (type == short.class || type == Short.class) {
                return n.shortValue();
            }
            if (type == byte.class || type == Byte.class) {
                return n.byteValue();
            }
            if (type == char.class) {
                return (char) n.intValue();
            }
        }
        if (type == boolean.class || type == Boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            if (value instanceof Number) {
                return ((Number) value).intValue() != 0;
            }
            if (value instanceof String) {
                return "true".equalsIgnoreCase((String) value) || "1".equals(value);
            }
            return type.isPrimitive() ? false : null;
        }
        if (value == null) {
            return null;
        }
        if (type == String.class) {
            if (value instanceof String) {
                return value;
            }
            return value instanceof JSONObject || value instanceof JSONArray ? JSON.toJSONString(value) : String.valueOf(value);
        }
        if (type.isInstance(value)) {
            return value;
        }
        try {
            if (value instanceof String) {
                String text = (String) value;
                if (text.startsWith("{") || text.startsWith("[")) {
                    return JSON.parseObject(text, generic);
                }
                return null;
            }
            return JSON.parseObject(JSON.toJSONString(value), generic);
        } catch (Exception e) {
            return null;
        }
    }

    private static Number toNumber(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof String) {
            try {
                String text = ((String) value).trim();
                if (text.contains(".")) {
                    return Double.parseDouble(text);
                }
                return Long.parseLong(text);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
