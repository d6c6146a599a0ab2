/*
 * Pulls fragments out of links and status strings, either with regular expressions or by splitting
 * on delimiters. Most methods compile their pattern on every call, return an empty string when
 * nothing matches, and swallow exceptions. A null argument therefore usually yields the empty
 * default rather than an error. getExcludeUrl and getMixUnid instead return their input unchanged
 * when they find nothing.
 */
package com.talvotix.utils;

import com.library.util.CollectionUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则处理工具类
 *
 */

public class RegexUtil {

    /**
     * 正则表达式获取三方电商的最后的unid
     *
     * @param link 三方电商的海淘链接
     */
    public static String getUnid(String link) {
        String tbUnidResult = "";
        try {
            // For 9_3189771709_9440, [0-9]* takes 9 and [0-9] takes the 3 after the underscore.
            // Group 1 then captures 189771709 up to the next underscore, so the first digit after
            // the underscore is not part of the result.
            String tbUnidPattern = "[0-9]*_[0-9]([^_]*)[^&]*";
            Pattern shopPattern = Pattern.compile(tbUnidPattern, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
            Matcher shopMatcher = shopPattern.matcher(link);
            //寻找：例如9_3189771709_9440
            if (shopMatcher.find()) {
                tbUnidResult = shopMatcher.group(1);
            }
        } catch (Exception e) {

        }
        return tbUnidResult;
    }


    public static String getExcludeUrl(String url) {
        try {
            String pattern = "(http\\:\\/\\/|https\\:\\/\\/)((\\w|=|\\?|\\.|\\/|&|-)+)";
            Pattern shopPattern = Pattern.compile(pattern);
            Matcher shopMatcher = shopPattern.matcher(url);
            if (shopMatcher.find()) {
                String mallUri = shopMatcher.group();
                url = url.replace(mallUri, "");
            }
        } catch (Exception e) {

        }
        return url;
    }

    /**
     * 获取字符串末尾的小写字母部分
     */
    public static String getLastLowCase(String str) {
        String result = "";
        try {
            if (CollectionUtil.hasText(str)) {
                // find returns the trailing lowercase run: "Abc12xyz" gives "xyz". When the string
                // ends in a non-lowercase character, as in "abcX", only an empty match at the end
                // succeeds and the result is empty.
                String pattern = "[a-z]*$";
                Pattern shopPattern = Pattern.compile(pattern);
                Matcher shopMatcher = shopPattern.matcher(str);
                if (shopMatcher.find()) {
                    result = shopMatcher.group();
                }
            }
        } catch (Exception e) {
        }
        return result;
    }


    /**
     * 获取商家渠道号
     */
    public static String getShopChannelCode(String AliShopChanelCode) {
        String shopChanelCode = "";
        try {
            if (CollectionUtil.hasText(AliShopChanelCode)) {
                // [1-9]+ excludes 0, so only the first run of nonzero digits is returned: "ab1203"
                // yields "12".
                String pattern = "[1-9]+";
                Pattern shopPattern = Pattern.compile(pattern);
                Matcher shopMatcher = shopPattern.matcher(AliShopChanelCode);
                if (shopMatcher.find()) {
                    shopChanelCode = shopMatcher.group();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shopChanelCode;
    }

    public static String getProductId(String link) {
        String productId = "";
        try {
            // Anchored at the start, so only leading digits count. "123abc" gives "123". "abc123"
            // gives the empty string, because the zero-length match at index 0 still succeeds.
            String regex = "^[0-9]*";
            Pattern shopPattern = Pattern.compile(regex);
            Matcher shopMatcher = shopPattern.matcher(link);
            if (shopMatcher.find()) {
                productId = shopMatcher.group();
            }
        } catch (Exception e) {

        }
        return productId;
    }

    public static String getLinkValue(String link, String linkKey) {
        String linkValue = "";
        try {
            if (CollectionUtil.hasText(link)) {
                // Each &-segment is split on =, and its first part must equal linkKey exactly;
                // contains is only a pre-filter, so key "id" skips "pid=5". A first segment such
                // as "x?id=1" has key "x?id" and does not match. In "a=b=c" only "b" is kept.
                String[] linkParam = link.split("&");
                if (linkParam != null && linkParam.length > 0) {
                    for (int i = 0; i < linkParam.length; i++) {
                        String str = linkParam[i];
                        if (str != null && !"".equals(str)) {
                            if (str.contains(linkKey)) {
                                String[] params = str.split("=");
                                if (params != null && params.length > 1) {
                                    if (linkKey.equals(params[0])) {
                                        linkValue = params[1];
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return linkValue;
    }

    /**
     * 获取唯一标识
     */
    public static String getMixUnid(String str) {
        try {
            if (CollectionUtil.hasText(str)) {
                // Returns the first run of uppercase letters or digits, e.g. "ab12CDe" gives
                // "12CD". A string with no such run, or with no text at all, is returned as it
                // was.
                String pattern = "[A-Z0-9]+";
                Pattern shopPattern = Pattern.compile(pattern);
                Matcher shopMatcher = shopPattern.matcher(str);
                if (shopMatcher.find()) {
                    return shopMatcher.group();
                }
            }
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String getParamValue(String statu, String param) {
        String paramValue = "";
        try {
            // Segments are split on ';'. The first segment that merely contains param anywhere
            // wins, so param "id" also matches "uid=3" and returns "3". Only the text after the
            // first '=' is kept.
            String[] mallParam = statu.split(";");
            if (mallParam != null && mallParam.length > 0) {
                for (int i = 0; i < mallParam.length; i++) {
                    String str = mallParam[i];
                    if (str != null && !"".equals(str)) {
                        if (str.contains(param)) {
                            String[] params = str.split("=");
                            if (params != null && params.length > 1) {
                                return params[1];
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return paramValue;
    }
}
