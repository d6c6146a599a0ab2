package com.oblatia.message.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.app.common.util.QuavolixFileCacheHelper;
import com.oblatia.message.MessageController;

/**
 * 消息模块的本地设置：底部菜单的缓存 JSON。
 */
public class MessagePrefUtil {
    private static final String PREF_NAME = "message_pref";
    private static final String KEY_BOTTOM_MENU = "bottom_menu_datas";

    private MessagePrefUtil() {
    }

    private static SharedPreferences prefs() {
        return MessageController.getInstance().getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void saveBottomMenuDatas(String json) {
        prefs().edit().putString(KEY_BOTTOM_MENU, json).apply();
    }

    /**
     * Hands the cached bottom-menu JSON ("" when none) to the callback.
     */
    public static void getBottomMenuDatas(QuavolixFileCacheHelper.CallBack callBack) {
        String json = prefs().getString(KEY_BOTTOM_MENU, "");
        if (callBack != null) {
            callBack.onLoadResult(json);
        }
    }
}
