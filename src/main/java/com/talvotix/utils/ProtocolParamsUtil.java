/*
 * Reads named parameters from protocol arguments that are either a URL-style String or a fastjson
 * JSONObject. It tries several key spellings in turn and keeps the first one that has text. String
 * lookups go through getUrlParamValue, which tries Uri query parsing first and
 * RegexUtil.getLinkValue second. Any other argument type gives the empty string. Exceptions are
 * printed and swallowed, so callers get whatever value was found before the failure.
 */
package com.talvotix.utils;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.library.util.CollectionUtil;

/**
 * 处理协议带过来的参数
 *
 */

public class ProtocolParamsUtil {

    public static String getMallName(Object arg) {
        String mallName = "";
        try {
            // The lookup order is Mall, mall, redirectMall, redirectmall, RedirectMall, then
            // redirectmall again, because each helper call also tries the lowercased key.
            mallName = getParamValueWithLowerCase(arg, "Mall");
            if (!CollectionUtil.hasText(mallName)) mallName = getParamValueWithLowerCase(arg, "redirectMall");
            if (!CollectionUtil.hasText(mallName)) mallName = getParamValueWithLowerCase(arg, "RedirectMall");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mallName;
    }

    public static String getProductId(Object arg) {
        String productId = "";
        try {
            // Strings and JSONObjects go through separate branches. For any other type, or null,
            // the empty default is returned.
            if (arg instanceof String) {
                productId = GendanManager.getParaNameValue((String) arg, "ProductId");
                if (!CollectionUtil.hasText(productId)) productId = GendanManager.getParaNameValue((String) arg, "productid");
                if (!CollectionUtil.hasText(productId)) productId = GendanManager.getParaNameValue((String) arg, "productId");
            }
            if (arg instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) arg;
                // fastjson's getString returns null for a missing key, so productId can come back
                // null if none of the three keys exists.
                productId = jsonObject.getString("ProductId");
                if (!CollectionUtil.hasText(productId)) productId = jsonObject.getString("productid");
                if (!CollectionUtil.hasText(productId)) productId = jsonObject.getString("productId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return productId;
    }

    /**
     * 从url链接中获取某个参数的值，如ProductId
     * 例如：https://item.taobao.com/item.htm?id=123456 中的id
     */
    public static String getUrlParamValue(String url, String paramName) {
        String value = "";
        if (!CollectionUtil.hasText(url)) return value;
        if (!CollectionUtil.hasText(paramName)) return value;
        try {
            Uri uri = Uri.parse(url);
            // Android's Uri decodes the value and returns null when the parameter is absent. A
            // non-hierarchical string makes getQueryParameter throw, and the catch then leaves the
            // empty string.
            value = uri.getQueryParameter(paramName);
            if (!CollectionUtil.hasText(value)) {
                // The fallback splits the raw text on & and =, so it also works without a '?'. For
                // example, "a=1&id=7" with paramName "id" yields "7".
                value = RegexUtil.getLinkValue(url, paramName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 分别考虑约定的key大小写问题
     */
    public static String getParamValue(Object arg, String key){
        // Delegates only: the exact key is tried first, then its lowercase form.
        return getParamValueWithLowerCase(arg, key);
    }

    public static String getParamValueWithLowerCase(Object arg, String paramName) {
        String value = "";
        try {
            if (arg instanceof String) {
                value = getUrlParamValue((String) arg, paramName);
                if (!CollectionUtil.hasText(value)) {
                    // Retries with the lowercased key, e.g. "ProductId" becomes "productid". A key
                    // that is already lowercase is simply looked up twice.
                    value = getUrlParamValue((String) arg, paramName.toLowerCase());
                }
            }
            if (arg instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) arg;
                // The value may be null here if neither spelling exists in the JSON object.
                value = jsonObject.getString(paramName);
                if (!CollectionUtil.hasText(value)) {
                    value = jsonObject.getString(paramName.toLowerCase());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
