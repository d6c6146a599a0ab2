/*
 * Builds cache keys by SHA-1 hashing, then Base64 encoding, a URL joined with a version number.
 * The key can be followed by an underscore and a hash of the form parameters.
 */
package com.oblatia.framework.requester.util;

import com.facebook.common.util.SecureHashUtil;
import com.oblatia.sdk.common.http.FormRequestBody;
import com.oblatia.sdk.core.StringUtils;

import java.io.UnsupportedEncodingException;

public class CacheKeys {

    /**
     * If hashing throws, the input comes back unhashed. A null key makes getBytes throw, so null
     * is returned.
     */
    public static String toSha1Key(String key) {
        try {
            return sha1Base64(key);
        } catch (Exception e) {
            e.printStackTrace();
            return key;
        } catch (Throwable e) {
            return key;
        }
    }

    private static String sha1Base64(String o) throws UnsupportedEncodingException {
        return SecureHashUtil.makeSHA1HashBase64(o.getBytes("UTF-8"));
    }


    /**
     * The version is appended with no separator, so "/feed" with version 3 hashes the text
     * "/feed3".
     */
    public static String buildKey(String url, int version) {
        return toSha1Key(url + version);
    }

    public static String buildKeyWithParams(String url, int version, FormRequestBody formRequestBody) {
        String paramsToHash = formRequestBody == null ? null : formRequestBody.toParamString();
        paramsToHash = toSha1Key(paramsToHash);

        return StringUtils.concat(buildKey(url, version), "_", paramsToHash);
    }
}
