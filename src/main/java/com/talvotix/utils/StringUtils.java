package com.talvotix.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String and link helpers of the rebate pages: putting the user id, token, unid and channel into
 * tracking (gendan) links, reading parts of links and JSON, Base64, and the clipboard.
 */
public class StringUtils {

    private static final String TAG = "StringUtils";
    private static final String USER_ID_HOLDER = "$UserID";
    private static final String USER_ID_HOLDER_ENCODED = "%24UserID";
    private static final String CHANNEL_WITHOUT_CODE = "n";

    /**
     * The long uid of a link: the user id followed by the channel code ("n" when there is none).
     */
    public static String getFanhuanChannelId(String channel, String userId) {
        String id = userId == null ? "" : userId;
        return id + (TextUtils.isEmpty(channel) ? CHANNEL_WITHOUT_CODE : channel);
    }

    /**
     * Sets the query parameter name to value: an existing value is replaced, else the parameter
     * is appended.
     */
    public static String replaceParams(String url, String name, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return url;
        }
        String safeValue = value == null ? "" : value;
        Pattern pattern = Pattern.compile("([?&])" + Pattern.quote(name) + "=[^&#]*");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return url.substring(0, matcher.start()) + matcher.group(1) + name + "=" + safeValue
                    + url.substring(matcher.end());
        }
        return appendParam(url, name, safeValue);
    }

    /**
     * Like replaceParams, for the tracking parameter of a gendan link.
     */
    public static String addGendanPara(String url, String name, String value) {
        return replaceParams(url, name, value);
    }

    /**
     * Replaces the value of an existing parameter only; a link without it is returned as it is.
     */
    public static String replaceTokenReg(String url, String name, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return url;
        }
        Pattern pattern = Pattern.compile("([?&])" + Pattern.quote(name) + "=[^&#]*");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return url.substring(0, matcher.start()) + matcher.group(1) + name + "="
                    + (value == null ? "" : value) + url.substring(matcher.end());
        }
        return url;
    }

    /**
     * Puts the user id in place of the $UserID mark (plain or URL-encoded).
     */
    public static String replaceUserId(String url, String userId) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String id = userId == null ? "" : userId;
        return url.replace(USER_ID_HOLDER, id).replace(USER_ID_HOLDER_ENCODED, id);
    }

    /**
     * Sets the unid parameter of the link.
     */
    public static String addUnid(String url, String unid) {
        return replaceParams(url, "unid", unid);
    }

    /**
     * Sets the parameter paraName (unid when empty) of the link to unid.
     */
    public static String checkUnid(String url, String unid, String paraName) {
        return replaceParams(url, TextUtils.isEmpty(paraName) ? "unid" : paraName, unid);
    }

    /**
     * Adds the statistics info of the app to the link, when it has none.
     */
    public static String getBasicUrl(Context context, String url) {
        if (TextUtils.isEmpty(url) || url.contains("statinfo=")) {
            return url;
        }
        String statInfo = AppUtils.getStatInfo();
        if (TextUtils.isEmpty(statInfo)) {
            return url;
        }
        return appendParam(url, "statinfo", Uri.encode(statInfo));
    }

    /**
     * Adds the signed-in user's token and the statistics info to the link.
     */
    public static String getUrlTokenBasic(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String token = Session.getInstance().getToken();
        String result = url;
        if (!TextUtils.isEmpty(token) && !url.contains("token=")) {
            result = appendParam(result, "token", Uri.encode(token));
        }
        return getBasicUrl(context, result);
    }

    /**
     * True when the link is ready to open: an http(s) or app link with no mark left unreplaced.
     * A link that is not is logged.
     */
    public static boolean checkUrl(Context context, String url) {
        boolean ok = !TextUtils.isEmpty(url) && !url.contains(USER_ID_HOLDER)
                && !url.contains(USER_ID_HOLDER_ENCODED) && url.contains("://");
        if (!ok) {
            Log.w(TAG, "link not ready: " + url);
        }
        return ok;
    }

    /**
     * Every piece of text that stands between start and end, in order.
     */
    public static List<String> getBetweenString(String start, String end, String text) {
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            return result;
        }
        Matcher matcher = Pattern.compile(Pattern.quote(start) + "(.*?)" + Pattern.quote(end)).matcher(text);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result;
    }

    /**
     * The string value of a key of a JSON object text; "" when either is empty or the key is
     * missing.
     */
    public static String getJsonString(String json, String key) {
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            return new JSONObject(json).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getUrlHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /**
     * Escapes the characters that java.net.URI refuses in a link (spaces, quotes, braces, |, ^,
     * backslash).
     */
    public static String replaceSpecialCharset(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url.replace("\\", "%5C").replace(" ", "%20").replace("\"", "%22")
                .replace("{", "%7B").replace("}", "%7D").replace("|", "%7C")
                .replace("^", "%5E").replace("`", "%60");
    }

    public static String URLEncode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * True for a non-empty string of digits only.
     */
    public static boolean isNumeric(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Base64 (no line breaks) of the UTF-8 bytes of the text; "" for null.
     */
    public static String getBase64(String text) {
        if (text == null) {
            return "";
        }
        try {
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Puts the text on the clipboard.
     */
    public static void copy(String text, Context context) {
        if (context == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    private static String appendParam(String url, String name, String value) {
        int hashIndex = url.indexOf('#');
        String base = hashIndex >= 0 ? url.substring(0, hashIndex) : url;
        String fragment = hashIndex >= 0 ? url.substring(hashIndex) : "";
        String separator = base.contains("?") ? (base.endsWith("?") || base.endsWith("&") ? "" : "&") : "?";
        return base + separator + name + "=" + value + fragment;
    }
}
