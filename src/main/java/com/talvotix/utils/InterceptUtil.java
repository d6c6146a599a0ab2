/*
 * Decides, from a list of per-district InterceptInfo entries, whether a server URL is blocked. An
 * entry applies when the request url contains its district string, and it matches when serverUrl's
 * host contains one of its links. isNeedIntercept and interceptGo run the same scan over the same
 * arguments and return opposite booleans. Both write each scanned entry's district into the static
 * field position.
 */
package com.talvotix.utils;

import android.net.Uri;

import com.talvotix.entity.InterceptInfo;
import com.library.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 拦截工具类
 *
 */

public class InterceptUtil {

    /**
     * Shared by both methods and overwritten for every non-null entry, so after a call it holds
     * the district of the last non-null entry in the list.
     */
    private static String position;

    /**
     * 判定是否需要拦截(通用)
     * url属于某个拦截地区，且serverUrl的域名包含该地区的拦截链接时需要拦截
     *
     * @param url               请求的url
     * @param serverUrl         待判断域名的url
     * @param interceptInfoList 各地区的拦截信息
     * @return 需要拦截返回true
     */
    public static boolean isNeedIntercept(String url, String serverUrl, List<InterceptInfo> interceptInfoList) {
        // Starts false and can only flip to true. The loops never break, so every entry and every
        // link is still scanned after the first match.
        boolean isNeedIntercept = false;
        Uri uri = Uri.parse(serverUrl);
        // A serverUrl without a host matches no link.
        String host = uri.getHost();
        if (CollectionUtil.isNotEmpty(interceptInfoList)) {
            for (int j = 0; j < interceptInfoList.size(); j++) {
                InterceptInfo interceptInfo = interceptInfoList.get(j);
                // Null entries are skipped; an empty or null list leaves the result false.
                if (interceptInfo != null) {
                    position = interceptInfo.getDistrict();//目标地址
                    //第一步:判断当前请求的接口在不在对应地址
                    if (CollectionUtil.hasText(url) && url.contains(position)) {
                        ArrayList<String> links = interceptInfo.getLinks();//需要拦截的链接
                        if (CollectionUtil.isNotEmpty(links)) {
                            for (int i = 0; i < links.size(); i++) {
                                String host1 = links.get(i);
                                // This is a substring test, not an equality test: link "abc"
                                // matches host "x.abc.y", and an empty link matches any non-null
                                // host.
                                if (host != null && host.contains(host1)) {
                                    isNeedIntercept = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return isNeedIntercept;
    }

    /**
     * 判定是否可以继续跳转(通用)
     * url属于某个拦截地区，且serverUrl的域名包含该地区的拦截链接时不能跳转
     *
     * @param url               请求的url
     * @param serverUrl         待判断域名的url
     * @param interceptInfoList 各地区的拦截信息
     * @return 可以跳转返回true
     */
    public static boolean interceptGo(String url, String serverUrl, List<InterceptInfo> interceptInfoList) {
        // Same conditions as isNeedIntercept, so for identical arguments this always returns its
        // negation: true when nothing matched, or when the list or url is empty.
        boolean canGo = true;
        Uri uri = Uri.parse(serverUrl);
        String host = uri.getHost();
        if (CollectionUtil.isNotEmpty(interceptInfoList)) {
            for (int j = 0; j < interceptInfoList.size(); j++) {
                InterceptInfo interceptInfo = interceptInfoList.get(j);
                if (interceptInfo != null) {
                    position = interceptInfo.getDistrict();//目标地址
                    //第一步:判断当前请求的接口在不在对应地址
                    if (CollectionUtil.hasText(url) && url.contains(position)) {
                        //第二步:判断目标域名是否在拦截链接中
                        ArrayList<String> links = interceptInfo.getLinks();//需要拦截的链接
                        if (CollectionUtil.isNotEmpty(links)) {
                            for (int i = 0; i < links.size(); i++) {
                                String host1 = links.get(i);
                                // Once canGo is false it stays false; later links and entries
                                // cannot set it back.
                                if (host != null && host.contains(host1)) {
                                    canGo = false;
                                }
                            }
                        }
                    }
                }
            }
        }
        return canGo;
    }
}
