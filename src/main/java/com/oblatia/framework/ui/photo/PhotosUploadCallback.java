package com.oblatia.framework.ui.photo;

import android.text.TextUtils;

import com.oblatia.framework.imageuploader.ImageUploaderResultListener;
import com.oblatia.framework.imageuploader.a.PartInfo;
import com.oblatia.framework.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.photo.listener.OnSelectPhotoListener;
import com.oblatia.framework.ui.widgets.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the results of uploading the picked photos. When every photo has answered, the
 * progress dialog goes and the select listener (as it was when the upload began) gets the paths
 * of the uploaded copies.
 */
class PhotosUploadCallback implements ImageUploaderResultListener {

    final PhotoController.OnFinishPickingListener pickingListener;
    final DialogUtils dialogUtils;
    final BaseTakePhotoActivity activity;
    final String[] picUrls;
    final ArrayList<String> filePathList;
    private final OnSelectPhotoListener selectListener;
    private int answered;

    PhotosUploadCallback(PhotoController.OnFinishPickingListener pickingListener, DialogUtils dialogUtils,
                         BaseTakePhotoActivity activity, String[] picUrls, ArrayList<String> filePathList) {
        this.pickingListener = pickingListener;
        this.dialogUtils = dialogUtils;
        this.activity = activity;
        this.picUrls = picUrls;
        this.filePathList = filePathList;
        this.selectListener = BaseTakePhotoActivity.mPhotoLister;
    }

    @Override
    public synchronized void onSuccess(PartInfo partInfo) {
        String path = partInfo == null ? null
                : (!TextUtils.isEmpty(partInfo.getLegacyPath()) ? partInfo.getLegacyPath() : partInfo.getLegacyUrl());
        if (answered < picUrls.length) {
            picUrls[answered] = path;
        }
        if (path != null) {
            filePathList.add(path);
        }
        answered();
    }

    @Override
    public synchronized void onFail(PartInfo partInfo) {
        answered();
    }

    @Override
    public void onProcess(String filePath, int percent) {
    }

    private void answered() {
        answered++;
        if (answered < picUrls.length) {
            return;
        }
        DialogUtils.dismissProgressDialog(activity);
        if (selectListener != null) {
            List<String> paths = new ArrayList<>(filePathList);
            selectListener.onResultSelectCompressPath(paths);
        }
    }
}
