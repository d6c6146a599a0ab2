package com.oblatia.framework.interceptor;

import com.oblatia.sdk.common.http.FormRequestBody;
import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;
import com.oblatia.sdk.common.image.IImageLoaderInterceptor;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Hands image URLs to at most one HttpInterceptor, passing the image options as form fields and
 * reading one back.
 */
class ImageInterceptor implements IImageLoaderInterceptor {
    public ImageInterceptor() {
        if (interceptors == null) {
            interceptors = new ArrayList<>();
        } else {
            interceptors.clear();
        }
    }


    private static final String TAG = "ImageInterceptor";

    private List<HttpInterceptor> interceptors;


    /**
     * Clears before adding, so only the latest interceptor is kept; a null argument is ignored and
     * the current one stays.
     */
    public void setInterceptor(HttpInterceptor interceptor) {
        if (interceptors != null && interceptor != null) {
            interceptors.clear();
            interceptors.add(interceptor);
        }
    }


    @Override
    public String interceptUrl(String url, ImageOptions options) {
        // Any exception, including from a null result or null options, falls back to returning the
        // original url.
        try {
            String sed = url;
            if (interceptors == null || interceptors.size() == 0) {
                return url;
            }
            Iterator<HttpInterceptor> iterator = interceptors.iterator();
            // only the first interceptor is applied
            if (iterator.hasNext()) {
                HttpInterceptor next = iterator.next();
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("width", String.valueOf(options.width));
                hashMap.put("height", String.valueOf(options.height));
                // The interceptor can rewrite this entry; it is read back under the same key after
                // beforeExecute.
                hashMap.put("defalutholder", String.valueOf(options.defaultHolder));
                hashMap.put("forbidenModifyUrl", String.valueOf(options.forbidModifyUrl));
                FormRequestBody request = new FormRequestBody(hashMap);
                HttpInterceptor.RequestData result = next.beforeExecute(new HttpInterceptor.RequestData(sed, 0, null, request));
                // Writes the interceptor's value into the caller's options, so the change outlives
                // this call.
                options.defaultHolder = StringUtils.toInt((String) result.body.getParams().get("defalutholder"));
                sed = result.url;
            }


            return sed;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return url;
    }
}
