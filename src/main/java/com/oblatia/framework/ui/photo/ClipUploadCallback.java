package com.oblatia.framework.ui.photo;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.framework.imageuploader.ImageUploaderResultListener;
import com.oblatia.framework.imageuploader.a.PartInfo;
import com.oblatia.framework.ui.photo.listener.OnSelectPhotoListener;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of uploading a cropped photo: the select listener (as it was when the upload began) gets
 * the uploaded copy's path; a failure is shown as a toast.
 */
class ClipUploadCallback implements ImageUploaderResultListener {

    final BaseTakePhotoActivity activity;
    final Context context;
    final String filePath;
    private final OnSelectPhotoListener selectListener;

    ClipUploadCallback(BaseTakePhotoActivity activity, Context context, String filePath) {
        this.activity = activity;
        this.context = context;
        this.filePath = filePath;
        this.selectListener = BaseTakePhotoActivity.mPhotoLister;
    }

    @Override
    public void onSuccess(PartInfo partInfo) {
        DialogUtils.dismissProgressDialog(activity);
        String path = partInfo == null || TextUtils.isEmpty(partInfo.getLegacyPath()) ? filePath : partInfo.getLegacyPath();
        if (selectListener != null) {
            List<String> paths = new ArrayList<>();
            paths.add(path);
            selectListener.onResultSelectCompressPath(paths);
        }
        activity.finishIfFromMenu();
    }

    @Override
    public void onFail(PartInfo partInfo) {
        DialogUtils.dismissProgressDialog(activity);
        ToastUtils.showToast(context, "图片上传失败");
        activity.finishIfFromMenu();
    }

    @Override
    public void onProcess(String filePath, int percent) {
    }
}
