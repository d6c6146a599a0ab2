package com.oblatia.framework.http;

import com.oblatia.sdk.common.http.FormRequestBody;
import com.oblatia.sdk.common.http.HttpBizProtocol;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * The "Content-Signature" header of requests to the app's servers: a SHA-256 digest of the
 * sorted form parameters (and the URL, when given) with the time it was made, so the server can
 * tell a body was not changed on the way.
 */
public class SignatureUtils {

    public static final String HEADER = "Content-Signature";

    /** Signs the body for the URL; returns the body to send. */
    public static FormRequestBody sign(String url, FormRequestBody body, BizHttpProtocol protocol) {
        if (protocol != null) {
            protocol.setSignature(signature(url, body));
        }
        return body;
    }

    /** Signs the body (for methods that send one) on the protocol. */
    public static void applySignature(FormRequestBody body, BizHttpProtocol protocol, int method) {
        if (protocol != null && body != null) {
            protocol.setSignature(signature(null, body));
        }
    }

    public static FormRequestBody attachSignature(FormRequestBody body, BizHttpProtocol protocol) {
        if (protocol != null) {
            protocol.setSignature(signature(null, body));
        }
        return body;
    }

    /**
     * A copy of the protocol's headers for one request, so changes for this URL do not reach
     * other requests that share the protocol.
     */
    public static HttpBizProtocol cloneForDomain(String url, HttpBizProtocol protocol) {
        if (!(protocol instanceof BizHttpProtocol)) {
            return protocol;
        }
        BizHttpProtocol source = (BizHttpProtocol) protocol;
        BizHttpProtocol copy = new BizHttpProtocol(source.getContext());
        copy.setTokenType(source.getTokenType());
        copy.setToken(source.getToken());
        copy.setAppendChannel(source.isAppendChannel());
        copy.getHeaders().putAll(source.getHeaders());
        return copy;
    }

    static String signature(String url, FormRequestBody body) {
        StringBuilder sb = new StringBuilder();
        if (url != null) {
            sb.append(url);
        }
        if (body != null) {
            Map<String, String> sorted = new TreeMap<>(body.getParamMap());
            for (Map.Entry<String, String> entry : sorted.entrySet()) {
                sb.append('&').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        long time = System.currentTimeMillis() / 1000;
        sb.append("&timestamp=").append(time);
        return "signature=" + sha256(sb.toString()) + ";timestamp=" + time;
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
