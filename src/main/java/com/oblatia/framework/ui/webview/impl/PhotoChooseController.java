/*
 * Connects a web page's photo request to the native album and sends results back through
 * OblaTiaJSBridgeUtil. The setters store page options, and start or startPhotoChooser read them
 * once to build a PhotoPageConfig and open PhotoActivity with a PhotoSelectHandler that holds this
 * controller. Chosen paths leave through handleGetImages, which encodes them on a TaskManager
 * task, or through uploadImages, which hands them to ImageUploader with a PhotoUploadListener.
 * reportUploadResults then formats the outcome by resultType on another task, so options must be
 * set before the chooser starts.
 */
package com.oblatia.framework.ui.webview.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Base64;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.imageuploader.ImageUploader;
import com.oblatia.framework.imageuploader.ImageupLoaderType;
import com.oblatia.framework.imageuploader.UploadParams;
import com.oblatia.framework.imageuploader.a.PartInfo;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.ui.photo.BaseTakePhotoActivity;
import com.oblatia.framework.ui.photo.PhotoActivity;
import com.oblatia.framework.ui.photo.model.PhotoPageConfig;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.widgets.dialog.DialogUtils;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.util.BitmapUtil;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.PathUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoChooseController {
    private static final String TAG = "PhotoHandler";

    /**
     * Selects the reply format in reportUploadResults: 0 and 1 send one JSON object to
     * callbackName, 2 sends one album/selector/event per photo, and any other value sends nothing.
     */
    int resultType;
    private String albumTitle;
    private String sourceTag;
    private String pageTag;
    private int selectMode;

    Activity activity;
    String callbackName;
    /**
     * Set to true when the user cancels the upload dialog; nothing in this class resets it.
     */
    boolean cancelled = false;
    /**
     * Number of files in the latest uploadImages call.
     */
    int photoCount;
    ArrayList<String> pendingPaths = new ArrayList<>();
    CustomWebView webView;
    private int maxPhotos;
    private int uploadLimit = 0;

    Callback callback;

    public interface Callback {
        void onPhotosChosen(ArrayList<String> photos);
    }

    public PhotoChooseController(Activity activity, CustomWebView webView, String callbackName, int maxPhotos, int uploadLimit) {
        this.activity = activity;
        this.webView = webView;
        this.callbackName = callbackName;
        this.maxPhotos = maxPhotos;
        this.uploadLimit = uploadLimit;
    }

    public int getResultType() {
        return resultType;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public int getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    /**
     * A null list is ignored; encoding runs as a TaskManager task, and a failure to submit is only
     * printed.
     */
    void handleGetImages(List<String> intentUris) {
        if (intentUris == null) return;
        try {
            TaskManager.getInstance().submitTask("handleGetImage", new PhotoBase64Task(this, intentUris));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    /**
     * 上传后的回调处理，在线程中执行
     */
    final void reportUploadResults(List<String> result, List<PartInfo> successList, List<PartInfo> failedList, long totalSize, long timeCost) {
        try {
            TaskManager.getInstance().submitTask("opt", () -> {
                if (resultType == 0 || resultType == 1) {
                    String json = buildResultJson(result, successList, failedList).toString();
                    OblaTiaJSBridgeUtil.getInstance().dispatchListener(webView, callbackName, json);
                } else if (resultType == 2) {
                    // 每张图片单独发送事件
                    for (PartInfo info : successList) {
                        // Each photo has its own try, so one failed JSON build or dispatch does
                        // not stop the events for the rest.
                        try {
                            JSONObject jObj = new JSONObject();
                            jObj.put("code", 0);
                            jObj.put("identify", "" + info.getLegacyUrl());
                            jObj.put("url", info.getObjectKey() + "");
                            // size, duration and photo_number describe the whole batch and repeat
                            // in every event; photo_number counts the successful photos.
                            jObj.put("size", totalSize);
                            jObj.put("duration", timeCost);
                            jObj.put("photo_number", successList.size());
                            OblaTiaJSBridgeUtil.getInstance().dispatchEvent(webView, "album/selector/event", jObj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    for (PartInfo info : failedList) {
                        try {
                            JSONObject jObj = new JSONObject();
                            // The failure code comes from the part name. A parsed 0 becomes -2 so
                            // a failed photo never carries the success code 0, the same rule
                            // buildPhotoJson uses.
                            int retCode = StringUtils.parseInt(info.getPartName());
                            if (retCode == 0) {
                                retCode = -2;
                            }
                            jObj.put("code", retCode);
                            jObj.put("errormessage", "" + info.getMd5());
                            jObj.put("identify", "" + info.getLegacyUrl());
                            jObj.put("url", info.getObjectKey() + "");
                            OblaTiaJSBridgeUtil.getInstance().dispatchEvent(webView, "album/selector/event", jObj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPageTag() {
        return pageTag;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    /** Upload settings the page asked for: compression quality, upload kind ("base64" = no upload), size limit. */
    private int quality;
    private String uploadType;
    private int maxSize;
    private String channel;

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setTitle(String title) {
        this.albumTitle = title;
    }

    /** The source the photos are grouped under (the chooser's source tag). */
    public void setChannel(String channel) {
        this.channel = channel;
        this.sourceTag = channel;
    }

    /**
     * Opens the chooser as the album selector route asks: mode is the default tag of the album
     * page; an uploadType of "base64" sends the photos to the page as base64 instead of uploading
     * them. Crop, aspect, camera type and the permission texts are not used by this chooser.
     */
    public void start(String mode, boolean isCrop, int cameraType, int aspectX, int aspectY, String storageTip, String cameraTip) {
        // mode becomes the default tag and maxPhotos the result count, and no earlier result or
        // request codes are passed.
        startPhotoChooser(mode, "base64".equalsIgnoreCase(uploadType), maxPhotos, 0, 0, null, null);
    }

    @Deprecated
    public void startPhotoChooser(String defaultTag, boolean useBase64Format, int resultCount) {
        startPhotoChooser(defaultTag, useBase64Format, resultCount, 0, 0, null, null);
    }


    /**
     * 设置对话框文案
     *
     * @param diaglogPhotoContent 从相册选张
     * @param diaglogCameraxContent 拍一张新的
     */
    public void startPhotoChooser(String defaultTag, boolean useBase64Format,
                                  int resultCount, String diaglogPhotoContent,String diaglogCameraxContent) {
        startPhotoChooser(defaultTag, useBase64Format, resultCount, 0, 0,diaglogPhotoContent,diaglogCameraxContent);
    }


    /**
     * 启动选照片模块
     * @param dialogPhotoContent 从相册选张
     * @param diaglogCameraContent 拍一张新的
     */
    public void startPhotoChooser(String defaultTag, boolean useBase64Format,
                                  int resultCount, int lastResultCode, int lastRequestCode,  String dialogPhotoContent,String diaglogCameraContent) {

        PhotoSelectHandler photoSelectHandler = new PhotoSelectHandler(this, useBase64Format, lastResultCode, lastRequestCode);

        // maxPhotos, not resultCount, goes into the config; resultCount only decides the second
        // argument, by being exactly 1.
        PhotoPageConfig uiConfig = new PhotoPageConfig(maxPhotos, resultCount == 1, 0L);
        uiConfig.setDefaultTag(defaultTag);

        uiConfig.setTitle(albumTitle);
        // selectMode 1 forces single selection whatever resultCount was.
        if (selectMode == 1) {
            uiConfig.setMultiSelect(false);
            uiConfig.setSingleSelect(true);
        }

        // These texts are static fields of BaseTakePhotoActivity, so every launch overwrites them
        // for all pages, and overloads that pass null set them to null.
        BaseTakePhotoActivity.diaglogCameraContent = diaglogCameraContent;//自定义拍摄文案显示
        BaseTakePhotoActivity.dialogPhotoContent = dialogPhotoContent;
        uiConfig.setPageTag(pageTag);
        // Photos that PhotoTempManager already keeps under sourceTag are passed in, and the
        // application context starts the page.
        PhotoActivity.enterActivity(activity.getApplicationContext(),
                PhotoTempManager.getInstance().findPhotosByPaths(sourceTag), uiConfig,
                photoSelectHandler);
    }

    /**
     * Tracks an event only for socialgroupId 4, sending choiceIdentity as baby_id with fixed type
     * 1 and is_identify 0; other groups report nothing.
     */
    final void reportCameraStat(int choiceIdentity, int socialgroupId) {
        if (socialgroupId == 4) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("baby_id", choiceIdentity);
            param.put("category", socialgroupId);
            param.put("type", 1);
            param.put("is_identify", 0);
            GaController.getInstance(AppContextProvider.getContext()).trackEvent("/event", param);
        }
    }

    /**
     * Sums the byte length of the files that exist, skipping missing ones, and returns whole KB
     * rounded down, e.g. 1500 and 2000 bytes give 3500 / 1024 = 3.
     */
    private long totalFileSize(List<String> files) {
        long total = 0;
        File curFile;
        for (String file : files) {
            curFile = new File(file);
            if (curFile.exists()) total += curFile.length();
        }
        if (total > 0) total = total / 1024;
        return total;
    }

    void uploadImages(List<String> files, final int lastResultCode, final int lastRequestCode) {
        LogUtils.logInfoFormatted(TAG, "handleUploadImage");
        // Event mode (resultType 2) reports per photo and shows no dialog; cancelling the dialog
        // only sets cancelled.
        if (resultType != 2) {
            DialogUtils.showLoadingDialog(activity, "正在上传", dialog -> cancelled = true);
        }
        ArrayList<UnUploadPicModel> models = new ArrayList<>();
        for (String path : files) {
            UnUploadPicModel m = new UnUploadPicModel();
            m.strFilePathName = path;
            m.strFileName = PathUtils.getFileName(path);
            models.add(m);
        }
        photoCount = models.size();

        // With a positive uploadLimit the upload uses the OSS uploader type with that limit; at 0
        // or below, null params are passed.
        UploadParams params = uploadLimit > 0
                ? UploadParams.builder().withUploaderType(ImageupLoaderType.OSS.value()).setUploadLimit(uploadLimit).setEnable(true).build() : null;

        // Batch size and start time are taken before the upload call and handed to the listener
        // together with the paths.
        long totalSize = totalFileSize(files);
        long uploadStartTs = System.currentTimeMillis();

        ImageUploader.getInstance().uploadFilesWithListResult(models, params, null,
                new PhotoUploadListener(this, lastResultCode, lastRequestCode, files, totalSize, uploadStartTs));
    }

    /**
     * 在list中查找identify对应的上传结果并生成json，找不到时返回null
     */
    private JSONObject buildPhotoJson(String identify, List<PartInfo> list, int width, int height, boolean forSuccess) {

        try {
            // Returns the first entry whose legacy URL equals identify. No match, or any exception
            // while building, yields null, which buildResultJson takes as the cue to try the
            // failed list.
            for (PartInfo tmp : list) {
                if (tmp.getLegacyUrl() != null
                        && tmp.getLegacyUrl().equals(identify)) {
                    JSONObject photoJson = new JSONObject();
                    if (forSuccess) {
                        photoJson.put("code", 0);
                    } else {
                        int retCode = StringUtils.parseInt(tmp.getPartName());
                        if (retCode == 0) {
                            retCode = -2;
                        }
                        photoJson.put("code", retCode);
                        photoJson.put("errormessage", "" + tmp.getMd5());
                    }
                    // The thumbnail is decoded near width by height and sent PNG-encoded as
                    // default Base64, which inserts line breaks. PNG ignores the quality argument,
                    // and a photo that cannot be decoded is sent without thumb.
                    Bitmap bitmap = BitmapUtil.decodeSampledBitmap(AppContextProvider.getContext(),
                            identify, width, height);
                    if (bitmap != null) {
                        ByteArrayOutputStream b = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 80, b);
                        String imgBase64 = Base64.encodeToString(b.toByteArray(), Base64.DEFAULT);
                        photoJson.put("thumb", "" + imgBase64);
                    }
                    photoJson.put("identify", "" + identify);
                    photoJson.put("url", "" + tmp.getObjectKey());

                    return photoJson;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * resultType 0 lists only the object keys of successful uploads, in successList order, and
     * drops failures; resultType 1 builds one entry per chosen path; other types give an empty
     * object.
     */
    private JSONObject buildResultJson(List<String> strResult, List<PartInfo> successList, List<PartInfo> failedList) {
        JSONObject jObj = new JSONObject();
        try {
            if (resultType == 0) {
                List<String> urls = new ArrayList<>();
                for (PartInfo tmp : successList) {
                    urls.add(tmp.getObjectKey());
                }
                jObj.put("photos", new JSONArray(urls));
            } else if (resultType == 1) {
                // Thumbnails are a quarter of the display in each direction, e.g. a 1080 by 1920
                // display gives 270 by 480.
                int w = DensityUtils.getDisplayWidth(AppContextProvider.getContext()) / 4;
                int h = DensityUtils.getDisplayHeight(AppContextProvider.getContext()) / 4;
                JSONArray photos = new JSONArray();
                JSONObject photo;
                // Paths keep strResult's order; each is looked up among the successes first, then
                // the failures, and a path in neither list is logged and left out.
                for (String sResult : strResult) {
                    photo = buildPhotoJson(sResult, successList, w, h, true);
                    if (photo == null) {
                        photo = buildPhotoJson(sResult, failedList, w, h, false);
                    }
                    if (photo == null) {
                        LogUtils.logErrorFormatted(TAG, "找不到对应的上传结果！！！请重点排查");
                    } else {
                        photos.put(photo);
                    }
                }

                jObj.put("photos", photos);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jObj;
    }
}
