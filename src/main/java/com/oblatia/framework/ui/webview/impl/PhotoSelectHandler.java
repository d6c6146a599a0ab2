/*
 * Receives the photo picker's results for a web page request. The chosen models are stored first
 * in the shared PhotoTempManager. When compressed file paths arrive, they are written onto those
 * models by position. The paths are then either handed to the controller for Base64 delivery, or,
 * in the other mode, optionally announced to the page as thumbnails and passed on for upload with
 * this handler's start and end index.
 */
package com.oblatia.framework.ui.webview.impl;

import android.graphics.Bitmap;
import android.util.Base64;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.ui.photo.listener.OnSelectPhotoListener;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.util.BitmapUtil;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.LogUtils;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 照片选择结果处理器
 */
class PhotoSelectHandler implements OnSelectPhotoListener {
    final PhotoChooseController controller;
    final boolean useBase64;
    final int startIndex;
    final int endIndex;

    PhotoSelectHandler(PhotoChooseController controller, boolean useBase64, int startIndex, int endIndex) {
        this.controller = controller;
        this.useBase64 = useBase64;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public void onCancel() {
        LogUtils.logInfo("PhotoHandler", "openFileChooser cancle or fail,the cancle flag is:" + "isCancle");
    }

    @Override
    public void onResultSelect(List<PhotoModel> photos) {
        PhotoTempManager.getInstance().saveSelectedPhotos(photos);
    }

    @Override
    public void onResultSelectCompressPath(List<String> photoPaths) {
        LogUtils.logInfo("PhotoHandler", "onResultSelectCompressPath");
        // Null or empty results end here, so nothing is dispatched or uploaded.
        if (photoPaths == null || photoPaths.size() <= 0) {
            return;
        }
        PhotoTempManager.getInstance().fillCompressPaths(photoPaths);
        if (useBase64) {
            LogUtils.logInfo("PhotoHandler", "onResultSelectCompressPath base64");
            controller.handleGetImages(photoPaths);
        } else {
            try {
                // With result type 2 the page gets one entry per path right away, before the
                // upload. Each entry carries code 0, the path as "identify" and, only if decoding
                // worked, a Base64 PNG "thumb".
                if (controller.resultType == 2) {
                    LogUtils.logInfo("PhotoHandler", "onResultSelectCompressPath callbackInt==2");
                    // Quarter-screen bound, for example 270x480 on a 1080x1920 display.
                    int minW = DensityUtils.getDisplayWidth(AppContextProvider.getContext()) / 4;
                    int minH = DensityUtils.getDisplayHeight(AppContextProvider.getContext()) / 4;
                    JSONObject rootObj = new JSONObject();
                    JSONArray pArray = new JSONArray();
                    for (String model : photoPaths) {
                        JSONObject jsonObjPart = new JSONObject();
                        jsonObjPart.put("code", 0);
                        Bitmap thumb = BitmapUtil.decodeBitmap(AppContextProvider.getContext(), model, minW, minH);
                        if (thumb != null) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            thumb.compress(Bitmap.CompressFormat.PNG, 80, baos);
                            jsonObjPart.put("thumb", "" + Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));

                        }
                        jsonObjPart.put("identify", "" + model);
                        pArray.put(jsonObjPart);
                    }
                    rootObj.put("photos", pArray);
                    OblaTiaJSBridgeUtil.getInstance().dispatchListener(controller.webView, controller.callbackName, rootObj.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs for every result type in this branch, not only type 2.
            controller.uploadImages(photoPaths, startIndex, endIndex);
        }
    }
}
