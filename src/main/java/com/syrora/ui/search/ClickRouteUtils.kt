/*
 * Offers one lazily created shared instance that routes a click either to the protocol URI handler
 * or to a fallback callback.
 */
package com.syrora.ui.search

import com.talvotix.manager.ProtocolUriManager

/**
 * Description: 卡片点击路由单例工具
 *
 */
class ClickRouteUtils {

    companion object {
        /**
         * 单例
         */
        val instance: ClickRouteUtils by lazy {
            ClickRouteUtils()
        }
    }

    /**
     * 路由方法
     *
     * routeUri 不为空时交给 ProtocolUriManager 解析，否则执行 block
     */
    public fun routeUri(routeUri: String?, block: (() -> Unit)?) {
        try {
            // A null, empty or blank URI runs block instead, and a null block does nothing.
            // Exceptions from either branch are printed and not rethrown.
            if (routeUri.isNullOrBlank()) {
                block?.invoke()
            } else {
                ProtocolUriManager.getInstance().parserUri(routeUri)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

}
