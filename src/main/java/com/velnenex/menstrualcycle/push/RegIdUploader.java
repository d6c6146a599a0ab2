/*
 * On each registration callback, compares the new ids with the stored ones. Only when they differ
 * does it set the manager's regId and start an upload.
 */
package com.velnenex.menstrualcycle.push;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.pushsdk.settings.PushClientTypeStore;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.period.base.listener.OnPushRegListener;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class RegIdUploader implements OnPushRegListener {
    final PushManager manager;
    final Context context;

    RegIdUploader(PushManager pushManager, Context context) {
        this.manager =pushManager;
        this.context = context;
    }

    @Override
    public void onPushReg(String regIdOfThirdExceptOpenId) {
        try {
            LogUtils.logDebugFormatted("PushSDK", "MainController , 注册成功:mRegId:" + regIdOfThirdExceptOpenId);
            boolean canSend = false;
            // cid is parsed as a JSON object that maps each channel type to its id.
            String cid = regIdOfThirdExceptOpenId;
            // 不同的id是否需要上传
            String oldIdJson = new PushClientTypeStore(context).toJson();
            // The upload is triggered by any new type that is missing from the old ids or whose
            // value differs ignoring case. Types present only in the old ids are not checked. For
            // example, old {"a":"X1"} and new {"a":"x1","b":"Y"}: "a" matches, so the loop
            // continues; "b" is not in the old ids, so canSend becomes true.
            if (!TextUtils.isEmpty(cid) && !TextUtils.isEmpty(oldIdJson)) {//新旧id都不为空
                try {
                    JSONObject newIdList = new JSONObject(cid);
                    JSONObject oldIdList = new JSONObject(oldIdJson);
                    Iterator<String> iterator = newIdList.keys();
                    while (iterator.hasNext()) {
                        String type = iterator.next();

                        if (oldIdList.has(type)) {//老的json有这个type的
                            String oldId = oldIdList.getString(type);
                            String newId = newIdList.getString(type);
                            // Prefixing "" turns a null id into the text "null", so the comparison
                            // never dereferences null.
                            if (("" + oldId).equalsIgnoreCase("" + newId))//一样的id就不需要上传
                                continue;

                        }
                        canSend = true;
                        break;
                    }

                } catch (JSONException e) {
                    // If either string is not valid JSON, canSend stays false and nothing is
                    // uploaded.
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(cid)) {//新的不为空
                canSend = true;
            }

            LogUtils.logDebugFormatted("PushSDK", "MainController , cid-collect接口请求，是否需要发出 ： " + canSend + " , oldRegIds : " + oldIdJson + " , newRegIds : " + cid);
            if (canSend) {
                // regId is set before uploadRegId(true) queues the background sync.
                manager.regId = cid;
                manager.uploadRegId(true);
            } else {
                LogUtils.logDebugFormatted("MainController", "已经上传过,不再上传");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
