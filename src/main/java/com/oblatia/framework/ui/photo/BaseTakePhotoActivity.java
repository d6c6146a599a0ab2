/*
 * Base activity that takes a photo with the camera, or receives picked photos, and passes them to
 * listeners and an uploader. In the camera path, requestCameraPermissions asks for any missing
 * camera or storage permission, and startCameraCapture checks the SD card and makes sure the album
 * is loaded. launchCamera then has the camera write to cameraFile, and onActivityResult either
 * loads that file or sends it to ClipImageActivity for cropping. In the picking path,
 * PhotoPickingListener copies the picked models, notifies mPhotoLister and uploads them through
 * PhotoController. Configuration and listeners live in static fields shared by every instance;
 * callers set them before starting, and finish resets most of them.
 */
package com.oblatia.framework.ui.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.LinganActivity;
import com.oblatia.framework.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.photo.event.CameraLaunchEvent;
import com.oblatia.framework.ui.photo.listener.OnAnalyzeListener;
import com.oblatia.framework.ui.photo.listener.OnPhotoMenuListener;
import com.oblatia.framework.ui.photo.listener.OnSelectPhotoListener;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.photo.model.PhotoPageConfig;
import com.oblatia.framework.ui.utils.FileDirUtils;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.DialogUtils;
import com.oblatia.framework.util.BitmapUtil;
import com.oblatia.framework.util.FileProviderUtils;
import com.oblatia.framework.imageuploader.ImageCacheFiles;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.core.FileUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 拍照
 */
public class BaseTakePhotoActivity extends LinganActivity {

    /**
     * Shared by all instances; each non-empty pick replaces its contents, and finish does not
     * clear it.
     */
    protected static List<PhotoModel> selectedPhotos = new ArrayList<>();

    protected static int maxCount = 9;

    /**
     * Read in onActivityResult to choose between cropping and loading directly; saved and restored
     * with instance state and reset to false in finish.
     */
    protected static boolean cropEnabled = false;//是否裁剪

    @Deprecated
    protected static boolean legacyFlag = false;

    /**
     * Static listener set by the caller before the start and nulled in finish, so it does not
     * carry over to the next session.
     */
    public static OnSelectPhotoListener mPhotoLister;
    public static OnAnalyzeListener mAnalyzeListener;
    public static String dialogPhotoContent;// 提示弹窗内容（存储权限）
    public static String diaglogCameraContent;// 提示弹窗内容（摄像头权限）
    /**
     * May be null: the upload path then falls back to "" and cropping falls back to the ratio
     * entry with a null ratio.
     */
    protected static PhotoPageConfig sConfig;
    /**
     * Passed unchanged to the photo upload, the bitmap save and the clip screen.
     */
    protected static long sessionId;

    public static OnPhotoMenuListener mOnPhotoMenuListener;

    /**
     * Request code of the camera intent, matched in onActivityResult.
     */
    private final int takePhotoRequestCode = 1;

    /**
     * Per-instance list of models to upload; a model is added only if its URL passes
     * ImageValidator and the list does not already contain it.
     */
    protected List<PhotoModel> photoList = new ArrayList<PhotoModel>();
    protected PhotoPickingListener finishListener = new PhotoPickingListener();
    protected boolean refreshEnabled;
    /**
     * When true, a cancel notifies mPhotoLister and a failure finishes the activity; when false,
     * both leave the activity open and addPhotoModel is allowed.
     */
    private boolean fromMenu = false;
    /**
     * Suffix of the capture file name; the current millis go in front, so millis 1234 give
     * "1234BitmapCache.jpg".
     */
    private String cameraFileName = "BitmapCache.jpg";
    private File cameraFile = null;

    public BaseTakePhotoActivity() {
        this.refreshEnabled = true;
    }

    public boolean isFromMenu() {
        return fromMenu;
    }

    public void setFromMenu(boolean fromMenu) {
        this.fromMenu = fromMenu;
    }

    protected void notifyCancel() {
        if (mPhotoLister != null) {
            mPhotoLister.onCancel();
        }
    }

    protected void requestCameraPermissions() {
        try {
            // The four cases: with camera and storage, capture starts; with camera only, storage
            // is requested; with storage only, camera is requested; with neither, both are
            // requested together.
            if (hasPermission(Manifest.permission.CAMERA)) {//有摄像头权限
                LogUtils.logDebugFormatted("LinganActivity", "有摄像头权限");
                if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    startCameraCapture();
                } else {
                    LogUtils.logDebugFormatted("LinganActivity", "有摄像头权限,但是没存储权限");
                    String[] write = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // The variant with an explanation dialog is used only when prompt text was
                    // set; its title starts with the app name.
                    if (StringUtils.isNotEmpty(dialogPhotoContent)) {
                        requestPermissions(AppContextProvider.getContext().getResources().getString(R.string.app_name) + "请求使用手机存储权限",
                                dialogPhotoContent, write, new StorageDialogGrantedListener(this), new StorageDialogDeniedListener(this));
                    } else {
                        requestPermissions(write, new StorageGrantedListener(this), new StorageDeniedListener(this));
                    }
                }
            } else {
                String[] camera = {Manifest.permission.CAMERA};
                // Holds both permissions despite its name, and is used when storage is missing as
                // well.
                String[] write = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                String[] newPermisssion = camera;
                if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    newPermisssion = write;
                }
                if (StringUtils.isNotEmpty(diaglogCameraContent)) {
                    requestPermissions(AppContextProvider.getContext().getResources().getString(R.string.app_name) + "请求使用手机拍摄权限",
                            diaglogCameraContent,
                            newPermisssion, new CameraDialogGrantedListener(this), new CameraDialogDeniedListener(this));
                } else {
                    requestPermissions(newPermisssion, new CameraGrantedListener(this), new CameraDeniedListener(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while requesting ends the activity only when it was opened from the menu.
            finishIfFromMenu();
        }
    }

    @Override
    public void finish() {
        // The static state is reset after super.finish, so the next launch starts from the
        // defaults; selectedPhotos, sessionId and maxCount keep their values.
        super.finish();
        cropEnabled = false;
        sConfig = null;
        mPhotoLister = null;
        mAnalyzeListener = null;
        dialogPhotoContent = null;
        diaglogCameraContent = null;
        mOnPhotoMenuListener = null;
    }

    /**
     * Receives the result of picking. A cancel, or a null or empty list, notifies the cancel and
     * finishes; a non-empty list is recorded and uploaded.
     */
    private class PhotoPickingListener implements PhotoController.OnFinishPickingListener {

        @Override
        public void onFinishPicking(boolean isCanceled, List<PhotoModel> modelList) {
            try {
                if (isCanceled) {
                    cancelAndFinish();
                } else if (modelList != null && modelList.size() > 0) {
                    // Clearing first makes the shared list hold exactly this pick, not earlier
                    // ones as well.
                    selectedPhotos.clear();
                    selectedPhotos.addAll(modelList);
                    LogUtils.logDebugFormatted("LinganActivity", "选完图片，总共有：" + selectedPhotos.size());
                    if (mPhotoLister != null) {
                        // The listener gets the selection before the upload starts.
                        mPhotoLister.onResultSelect(selectedPhotos);
                    }
                    int size = selectedPhotos.size();
                    String url = null;
                    String thumbnailUrl = null;
                    List<String> urlList = new ArrayList<String>();
                    for (int i = 0; i < size; i++) {
                        PhotoModel photoModel = modelList.get(i);
                        // An edited path, when present, is uploaded instead of the original URL.
                        if (null == photoModel.editPath) {
                            url = photoModel.Url;
                        } else {
                            url = photoModel.editPath;
                        }
                        thumbnailUrl = photoModel.UrlThumbnail;
                        // urlList takes every model, while photoList takes only valid models it
                        // does not yet contain.
                        urlList.add(url);
                        LogUtils.logDebugFormatted("LinganActivity", "缩略图：" + thumbnailUrl + "\n------>原图：" + url);

                        if (ImageValidator.isValid(url) && !photoList.contains(photoModel)) {
                            photoList.add(photoModel);
                        }
                    }
                    final DialogUtils dialogUtils = new DialogUtils();
                    final BaseTakePhotoActivity activty = BaseTakePhotoActivity.this;
                    // The progress dialog shows only for more than one photo: three picks show it,
                    // a single pick does not.
                    if (urlList.size() > 1) {
                        DialogUtils.showProgressDialog(activty, "请稍候...", new UploadDialogCancelListener(this));
                    }
                    // Both containers are sized to the pick count and handed to
                    // PhotosUploadCallback along with the dialog helper.
                    final ArrayList<String> filePathList = new ArrayList<String>(size);
                    final String[] picUrls = new String[size];
                    final PhotosUploadCallback callback = new PhotosUploadCallback(this, dialogUtils, activty, picUrls, filePathList);
                    // The upload path is "" when no page config is set.
                    PhotoController.getInstance(activty).uploadPhotos(activty, BaseTakePhotoActivity.sConfig != null ? BaseTakePhotoActivity.sConfig.uploadPath : "", urlList, photoList, callback, BaseTakePhotoActivity.sessionId);
                } else { //未选中图片
                    cancelAndFinish();
                }
            } catch (Exception e) {
                // An exception here is only printed, so the activity stays open.
                e.printStackTrace();
            }
        }
    }


    private void cancelAndFinish() {
        notifyCancel();
        finish();
    }

    /**
     * Notifies the cancel only for menu launches; otherwise it does nothing.
     */
    final void cancelIfFromMenu() {
        if (!isFromMenu()) {
            return;
        }
        notifyCancel();
    }

    final void finishIfFromMenu() {
        if (isFromMenu()) {
            finish();
        }
    }

    /**
     * 启动相机拍照
     */
    final void launchCamera() {
        // Every capture gets a new millis-prefixed file in the photo directory, so earlier
        // captures are not overwritten.
        String name = System.currentTimeMillis() + cameraFileName;
        cameraFile = new File(FileDirUtils.getPhotoDir().getAbsolutePath(), name);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The camera writes the full image to this FileProvider URI; "output" and the action
        // string are the MediaStore capture extra and action.
        intent.putExtra("output", FileProviderUtils.getUriForFile(this, cameraFile));
        startActivityForResult(intent, takePhotoRequestCode);
        // The event is posted after the camera activity has been requested.
        EventBus.getDefault().post(new CameraLaunchEvent());
    }

    /**
     * 校验后，启动拍照
     */
    final void startCameraCapture() {
        // Without an SD card a toast is shown and the activity ends only for menu launches.
        if (!FileUtils.hasSdcard()) {
            ToastUtils.showToast(getApplicationContext(), "无SD卡，请插入SD卡后再试");
            finishIfFromMenu();
            return;
        }
        // If the album is already loaded, the camera opens at once. Otherwise photos are
        // loaded first and CameraPhotoLoadListener takes the next step.
        if (PhotoController.getInstance().getAllPhotos() != null && PhotoController.getInstance().getAllPhotos().size() != 0) {
            launchCamera();
        } else {
            // CameraPhotoLoadListener receives this activity so it can continue the capture.
            PhotoController.getInstance().loadPhotos(new CameraPhotoLoadListener(this));
        }
    }

    /**
     * 删除老的照片文件记录，生成新的
     */
    final void resetCameraFile() {
        // Removes the previous capture file before choosing a new name.
        if (cameraFile != null && cameraFile.exists()) {
            cameraFile.delete();
        }
        String name = System.currentTimeMillis() + cameraFileName;
        cameraFile = new File(FileDirUtils.getPhotoDir().getAbsolutePath(), name);
        if (cameraFile != null && cameraFile.exists()) {
            cameraFile.delete();
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the camera request is handled here; super still receives every result.
        switch (requestCode) {
            case takePhotoRequestCode:
                LogUtils.logDebugFormatted("LinganActivity", "---onActivityResult PHOTO_REQUEST_TAKEPHOTO resultCode:" + resultCode + "--->requestCode:" + requestCode + "   bCrop: " + cropEnabled);
                if (resultCode == Activity.RESULT_OK) {
                    if (!BaseTakePhotoActivity.cropEnabled) {
                        // cameraFile must be set here; after recreation it comes from
                        // onRestoreInstanceState.
                        handleCapturedImage(cameraFile);
                    } else {
                        LogUtils.logDebugFormatted("LinganActivity", "fileCamera path:" + cameraFile.getAbsolutePath());
                        startClipImage(cameraFile);
                    }
                } else {
                    try {
                        // A cancelled or failed capture notifies the cancel and finishes, both
                        // only for menu launches.
                        cancelIfFromMenu();
                        finishIfFromMenu();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives cameraFile a value before the log below reads its path.
        resetCameraFile();
        LogUtils.logDebugFormatted("LinganActivity", "----fileCamera:" + cameraFile.getAbsolutePath());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraFile = null;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.logDebugFormatted("LinganActivity", "onRestoreInstanceState");
        try {
            // Restoring the path lets a capture result that arrives after recreation still find
            // the file the camera wrote.
            cameraFile = (File) savedInstanceState.getSerializable("fileCamera");

            // cropEnabled is static, so it is restored here in case it was lost with the process.
            cropEnabled = savedInstanceState.getBoolean("bCrop");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtils.logDebugFormatted("LinganActivity", "onSaveInstanceState");
        try {
            outState.putSerializable("fileCamera", cameraFile);
            outState.putSerializable("bCrop", cropEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * 加载拍摄的照片
     */
    private void handleCapturedImage(File file) {
        try {
            // The rotation angle is only logged here; the loaded image goes to
            // CapturedImageLoadListener along with the file.
            int angle = BitmapUtil.getRotationAngle(file);
            if (selectedPhotos != null) {
                LogUtils.logDebugFormatted("LinganActivity", "拍完照Uri，：" + file.getAbsolutePath() + "--->现有照片数量：" + selectedPhotos.size() + "angle:" + angle);
            }
            ImageOptions options = new ImageOptions();
            ImageLoader.getInstance().loadImage(getApplicationContext(), file.getAbsolutePath(), options, new CapturedImageLoadListener(this, file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the framework finish directly, skipping the static reset done in this class's finish
     * override.
     */
    protected void finishActivity() {
        super.finish();
    }

    /**
     * 裁剪图片
     */
    private void startClipImage(File file) {
        if (file == null) {
            return;
        }
        CameraClipListener listener = new CameraClipListener(this);
        // With a config and an empty cropRatio the clip screen uses scale 0.8; otherwise it uses
        // the ratio, which is null when there is no config.
        if (sConfig != null && TextUtils.isEmpty(sConfig.cropRatio)) {
            ClipImageActivity.enterWithScale(this, file.getAbsolutePath(), true, 0.8d, listener, sessionId);
        } else {
            ClipImageActivity.enterWithRatio(this, file.getAbsolutePath(), true, sConfig != null ? sConfig.cropRatio : null, listener, sessionId);
        }
    }

    /**
     * 上传图片
     */
    final void uploadBitmap(Bitmap bitmap) {
        // A null bitmap is ignored, and no dialog or upload happens.
        if (bitmap == null) {
            return;
        }
        try {
            DialogUtils.showProgressDialog(this, "请稍候...", null);
            // The bitmap is first saved to a cache file under the upload path; that path goes to
            // both the callback and the upload.
            String filePath = ImageCacheFiles.saveBitmap(BaseTakePhotoActivity.sConfig != null ? BaseTakePhotoActivity.sConfig.uploadPath : "", bitmap, sessionId);
            Context applicationContext = getApplicationContext();
            ClipUploadCallback callback = new ClipUploadCallback(this, applicationContext, filePath);
            PhotoController.getInstance(applicationContext).uploadPhoto(this, bitmap, filePath, callback);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the dialog is dismissed, then the cancel and finish happen only for menu
            // launches.
            DialogUtils.dismissProgressDialog(this);
            cancelIfFromMenu();
            finishIfFromMenu();
        }
    }

    final boolean addPhotoModel(PhotoModel ph) {
        // Refused for menu launches or when the controller has no selectable slots left (count of
        // zero or less).
        if (isFromMenu() || PhotoController.getInstance().getSelectableCount() <= 0) {
            return false;
        }
        PhotoController.getInstance().addSelectedPhoto(ph);
        photoList.add(ph);
        // After the model is added to both the controller selection and photoList, the controller
        // is told picking finished without a cancel.
        PhotoController.getInstance().finishPicking(false);
        return true;
    }

}
