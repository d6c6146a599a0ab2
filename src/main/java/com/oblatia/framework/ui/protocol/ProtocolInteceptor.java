package com.oblatia.framework.ui.protocol;

import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.ui.webview.WebViewDO;

import java.util.ArrayList;
import java.util.List;

/**
 * Hooks the app registers into the web page protocols: changing share data before the share
 * screen opens, taking over the share screen, and adjusting the title bar's right button.
 */
public class ProtocolInteceptor {

    public interface ProtocolShareInteceptor {
        /**
         * The share data to use; null keeps the given one.
         */
        WebViewDO beforeShare(WebViewDO webViewDO);
    }

    public interface ShareDoActivityInterceptor {
        /**
         * true when the hook showed the share itself.
         */
        boolean onIntercept(WebViewDO webViewDO);
    }

    public interface ProtocolRightBtnInterceptor {
        void before(TextView tvRight, ImageView ivRight, String image, String title, String selected, String callbackId);

        void aftrer(TextView tvRight, ImageView ivRight);
    }

    private static final List<ProtocolShareInteceptor> shareInterceptors = new ArrayList<>();
    private static final List<ProtocolRightBtnInterceptor> rightBtnInterceptors = new ArrayList<>();
    private static ShareDoActivityInterceptor shareDoActivityInterceptor;

    public static List<ProtocolShareInteceptor> getShareInterceptorList() {
        return shareInterceptors;
    }

    public static void addShareInterceptor(ProtocolShareInteceptor interceptor) {
        if (interceptor != null && !shareInterceptors.contains(interceptor)) {
            shareInterceptors.add(interceptor);
        }
    }

    public static ShareDoActivityInterceptor getShareDoActivityInterceptor() {
        return shareDoActivityInterceptor;
    }

    public static void setShareDoActivityInterceptor(ShareDoActivityInterceptor interceptor) {
        shareDoActivityInterceptor = interceptor;
    }

    public static List<ProtocolRightBtnInterceptor> getRightBtnInterceptors() {
        return rightBtnInterceptors;
    }

    public static void addRightBtnInterceptor(ProtocolRightBtnInterceptor interceptor) {
        if (interceptor != null && !rightBtnInterceptors.contains(interceptor)) {
            rightBtnInterceptors.add(interceptor);
        }
    }
}
