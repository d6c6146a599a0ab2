/*
 * Builds authorization URLs. wrapRedirectUri takes the given auth URL, or a built-in default when
 * it is empty, and decodes its redirect_uri parameter. It then adds session parameters and an
 * optional link via appendRelationParams, re-encodes the result and writes it back. Parameter
 * values are read from CommonParams at call time, and the lazily created singleton holds no state
 * besides its log tag.
 */
package com.syrora.relation;

import android.net.Uri;

import com.talvotix.utils.RegexUtil;
import com.talvotix.utils.StringUtils;
import com.library.util.CollectionUtil;
import com.library.util.LogUtil;

public class RelationController {

    private RelationController() {

    }

    public static RelationController getInstance() {
        if (instance == null) {
            synchronized (RelationController.class) {
                if (instance == null) {
                    instance = new RelationController();
                }
            }
        }
        return instance;
    }

    private static volatile RelationController instance;

    String logTag = "TBRelationController==>";

    public String wrapRedirectUri(String taoBaoAuthUrl, String originUrl) {
        String defaultGlobalFhAuthUrl = "https://oauth.taobao.com/authorize?response_type=code&client_id=YOUR_CLIENT_ID&redirect_uri=https://app.example/transfor/tbTransfor&state=7002&view=wap";
        String url = CollectionUtil.isNotEmpty(taoBaoAuthUrl) ? taoBaoAuthUrl : defaultGlobalFhAuthUrl;
        String oldRedirectUrl = RegexUtil.getLinkValue(url, "redirect_uri");
        LogUtil.log(logTag + "getUseFhRelationUrl redirectUri:" + oldRedirectUrl);
        // When no redirect_uri value is found, the URL is returned unchanged.
        if (null != oldRedirectUrl) {
            // The redirect value is decoded before parameters are added and encoded once as a
            // whole afterwards, so it remains a single escaped value. The link inside it, already
            // encoded in appendRelationParams, ends up encoded twice.
            String encoderRedirectUri = appendRelationParams(Uri.decode(oldRedirectUrl), originUrl);
            String encode = Uri.encode(encoderRedirectUri);
            return StringUtils.replaceParams(url, "redirect_uri", encode);
        } else {
            return url;
        }
    }

    /**
     * Sets access_info, access_token and myclient through StringUtils.replaceParams, then adds the
     * encoded originUrl as link. A URL ending in "?" gets "link=...", one with "?" elsewhere gets
     * "&link=...", and one without "?" gets "?link=...". An empty url is returned as it is.
     */
    public String appendRelationParams(String url, String originUrl) {
        String relationUrl = "";
        if (CollectionUtil.isNotEmpty(url)) {
            String accessInfo = CommonParams.getInstance().getAccessInfo();
            String relationUrl_1 = StringUtils.replaceParams(url, "access_info", accessInfo);

            accessInfo = CommonParams.getInstance().getAccessToken();
            String relationUrl_2 = StringUtils.replaceParams(relationUrl_1, "access_token", accessInfo);

            String myclient = CommonParams.getInstance().getMyClient();
            String relationUrl_3 = StringUtils.replaceParams(relationUrl_2, "myclient", myclient);

            if (CollectionUtil.isNotEmpty(originUrl)) {
                if (relationUrl_3.contains("?")) {
                    relationUrl = relationUrl_3.endsWith("?") ? relationUrl_3 + "link=" + Uri.encode(originUrl) : relationUrl_3 + "&link=" + Uri.encode(originUrl);
                } else {
                    relationUrl = relationUrl_3 + "?link=" + Uri.encode(originUrl);
                }
            } else {
                relationUrl = relationUrl_3;
            }
        } else {
            relationUrl = url;
        }
        return relationUrl;
    }
}
