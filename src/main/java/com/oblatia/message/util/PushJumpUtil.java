/*
 * Keeps at most one pending launch Intent in a lazily created singleton and hands it out once. Two
 * static helpers serve push messages. One writes a play-position marker into a short-video link
 * inside a Base64-encoded message. The other tells from a message model whether it opens a
 * community topic.
 */
package com.oblatia.message.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.oblatia.framework.util.Base64Str;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PushJumpUtil {
    private List<Intent> intents = new ArrayList<>();

    /**
     * The JVM initializes the holder class once, and thread-safely, on the first getInstance call.
     */
    private static class Holder {
        static PushJumpUtil instance = new PushJumpUtil();
    }

    private PushJumpUtil() {
    }

    public static PushJumpUtil getInstance() {
        return Holder.instance;
    }

    /**
     * A null intent is ignored and leaves any earlier saved intent in place.
     */
    public void saveIntent(Intent intent) {
        if (intent != null) {
            intents.clear();
            intents.add(intent);
        }
    }

    /**
     * Consumes the saved intent, so a second call returns null until saveIntent runs again.
     */
    public Intent getIntent() {
        if (!intents.isEmpty()) {
            Intent intent = intents.get(0);
            intents.clear();
            return intent;
        }
        return null;
    }

    /**
     * 为视频的跳转协议添加 位置标记参数
     */
    public static String addBiVideoPlayPosition(String msgContent, boolean isPlayFromList) {
        if (StringUtils.isNull(msgContent)) {
            return "";
        }
        try {
            // msgContent is Base64 of JSON whose "message" object has a "uri". That uri's "params"
            // query value is itself Base64 of JSON.
            String content = new String(Base64Str.decode(msgContent));
            JSONObject jsonObject = new JSONObject(content);
            JSONObject object = jsonObject.optJSONObject("message");
            String uri = object.optString("uri");
            if (StringUtils.isNotNull(uri)) {
                android.net.Uri u = android.net.Uri.parse(uri);
                String path = u.getPath();
                String uriParams = u.getQueryParameter("params");
                if (uriParams == null) {
                    uriParams = "";
                }
                // Any other path, empty params, or a decoding or parsing failure returns
                // msgContent unchanged.
                if (path.equals("/news/short_video") && StringUtils.isNotNull(uriParams)) {
                    uriParams = new String(Base64Str.decode(uriParams));
                    String panel = "bi_videoplay_position";
                    // The marker is 8 when isPlayFromList is true and 9 otherwise.
                    int num = 8;
                    if (!isPlayFromList) {
                        num = 9;
                    }
                    JSONObject param = new JSONObject(uriParams);
                    param.put(panel, num);
                    uriParams = new String(Base64Str.encode(param.toString().getBytes()));
                    // Everything after "params=" is replaced. So "...?params=abc&x=1" ends as
                    // "...?params=" plus the new value, without "&x=1".
                    int indexParams = uri.indexOf("params=");
                    if (indexParams != -1) {
                        indexParams += 7;
                        uri = uri.substring(0, indexParams) + uriParams;
                    }
                    object.put("uri", uri);
                    jsonObject.put("message", object);
                    return new String(Base64Str.encode(jsonObject.toString().getBytes()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msgContent;
    }

    /**
     * 跳转社区主题
     */
    public static boolean isJumpCommunity(MessageAdapterModel model) {
        // A non-empty uri counts only if it contains the topic path, and uri_type 1 counts only
        // when the uri is empty. A null model gives false.
        if (model != null) {
            String uri = model.getUri();
            if (!TextUtils.isEmpty(uri)) {
                if (uri.contains("/circles/group/topic")) {
                    return true;
                }
            } else if (model.getUri_type() == 1) {
                return true;
            }
        }
        return false;
    }

}
