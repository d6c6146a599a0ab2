package com.oblatia.sdk.common.http.mountain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The interceptors every mountain request goes through.
 */
public class RequesterManager {
    private static final RequesterManager INSTANCE = new RequesterManager();
    private final List<RequestBuilderExecutor> interceptors = new ArrayList<>();

    public static RequesterManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addInterceptor(RequestBuilderExecutor interceptor) {
        if (interceptor == null || interceptors.contains(interceptor)) {
            return;
        }
        interceptors.add(interceptor);
        Collections.sort(interceptors, new Comparator<RequestBuilderExecutor>() {
            @Override
            public int compare(RequestBuilderExecutor a, RequestBuilderExecutor b) {
                return Integer.compare(a.level(), b.level());
            }
        });
    }

    public synchronized void removeInterceptor(RequestBuilderExecutor interceptor) {
        interceptors.remove(interceptor);
    }

    public synchronized List<RequestBuilderExecutor> getInterceptors() {
        return new ArrayList<>(interceptors);
    }
}
