/*
 * Picks the bottom menu for one message type out of cached menu JSON and passes it to a
 * BottomMenuLayout. setBottomMenuDatas asks MessagePrefUtil for the cached data. In that callback,
 * getBottomMenuDatas finds the first entry in the "data" array whose "type" equals msgType and
 * returns its "menus" array as a string.
 */
package com.oblatia.message.util;

import com.oblatia.app.common.util.QuavolixFileCacheHelper;
import com.oblatia.framework.ui.common.Callback;
import com.oblatia.message.db.MessagePrefUtil;
import com.oblatia.message.view.BottomMenuLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public class BottomMenuUtil {

    /**
     * Returns an empty string when no entry matches or the JSON cannot be parsed, so the layout
     * always receives a string.
     */
    private static String getBottomMenuDatas(int type, String datas) {
        try {
            JSONObject map = new JSONObject(datas);
            JSONArray listArray = map.getJSONArray("data");
            for (int i = 0; i < listArray.length(); i++) {
                JSONObject itemObj = listArray.getJSONObject(i);
                if (type == itemObj.optInt("type")) {
                    JSONArray menuObj = itemObj.getJSONArray("menus");
                    return menuObj.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取数据，并为菜单设置数据
     */
    public static void setBottomMenuDatas(final BottomMenuLayout bottomMenuLayout, final int msgType, final Callback callback) {
        // The layout is filled, and the optional callback run, only once the cache helper reports
        // its result.
        MessagePrefUtil.getBottomMenuDatas(new QuavolixFileCacheHelper.CallBack() {
            @Override
            public void onLoadResult(String url) {
                String menuDatas = getBottomMenuDatas(msgType, url);
                bottomMenuLayout.setDatas(menuDatas);
                if (callback != null) {
                    callback.call();
                }
            }
        });
    }

}
