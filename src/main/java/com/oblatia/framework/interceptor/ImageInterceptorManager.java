package com.oblatia.framework.interceptor;

import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;
import com.oblatia.sdk.common.image.ImageLoader;

public class ImageInterceptorManager {

    private static ImageInterceptorManager instance;
    private final ImageInterceptor interceptor = new ImageInterceptor();

    /**
     * Creates the shared manager on first use; synchronized so concurrent first calls get the same
     * instance.
     */
    public static synchronized ImageInterceptorManager getInstance() {
        if (instance == null) {
            instance = new ImageInterceptorManager();
        }
        return instance;
    }

    /**
     * A null interceptor keeps the current one, but the wrapper is still registered with
     * ImageLoader.
     */
    public void setInterceptor(HttpInterceptor httpInterceptor) {
        if (interceptor == null) {
            return;
        }
        interceptor.setInterceptor(httpInterceptor);
        ImageLoader.getInstance().setInterceptor(interceptor);
    }
}
