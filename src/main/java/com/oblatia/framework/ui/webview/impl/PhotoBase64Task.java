/*
 * Decodes each chosen photo into a bitmap bounded by about half the screen, encodes it as PNG and
 * then Base64, and sends every string to the page in one JSON object under "photos" through the
 * controller's web view and callback name. As a Runnable, the thread it runs on is decided by
 * whoever schedules it.
 */
package com.oblatia.framework.ui.webview.impl;

import android.graphics.Bitmap;
import android.util.Base64;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.util.BitmapUtil;
import com.oblatia.sdk.core.DensityUtils;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class PhotoBase64Task implements Runnable {
    final PhotoChooseController controller;
    final List paths;

    PhotoBase64Task(PhotoChooseController controller, List paths) {
        this.controller = controller;
        this.paths = paths;
    }

    public void run() {
        try {
            JSONArray pArray = new JSONArray();
            // Half the display size is the decode bound, so a 1080x1920 screen gives 540x960.
            int minW = DensityUtils.getDisplayWidth(AppContextProvider.getContext()) / 2;
            int minH = DensityUtils.getDisplayHeight(AppContextProvider.getContext()) / 2;
            for (String path : (List<String>) paths) {
                Bitmap thum = BitmapUtil.decodeBitmap(AppContextProvider.getContext(), path, minW, minH);
                // A path that fails to decode is skipped, so "photos" can be shorter than the path
                // list and its positions need not match.
                if (thum != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    thum.compress(Bitmap.CompressFormat.PNG, 80, baos);
                    pArray.put(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
                }
            }

            JSONObject rootObj = new JSONObject();
            rootObj.put("photos", pArray);
            OblaTiaJSBridgeUtil.getInstance().dispatchListener(controller.webView, controller.callbackName, rootObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
