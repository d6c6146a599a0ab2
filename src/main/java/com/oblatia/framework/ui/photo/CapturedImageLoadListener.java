package com.oblatia.framework.ui.photo;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.oblatia.framework.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;

import java.io.File;

/**
 * The photo just taken could be read: it goes to the album and is picked (which ends picking).
 * When it cannot be picked (no slot left) the user is told; a photo that cannot be read closes a
 * picker opened from the menu.
 */
class CapturedImageLoadListener implements AbstractImageLoader.onCallBack {

    final BaseTakePhotoActivity activity;
    final File file;

    CapturedImageLoadListener(BaseTakePhotoActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... extend) {
        PhotoController.notifyGallery(activity.getApplicationContext(), file);
        PhotoModel photo = new PhotoModel();
        photo.Id = file.lastModified();
        photo.Url = file.getAbsolutePath();
        photo.UrlThumbnail = file.getAbsolutePath();
        if (!activity.addPhotoModel(photo) && !activity.isFromMenu()) {
            ToastUtils.showToast(activity.getApplicationContext(),
                    "最多选择" + PhotoController.getInstance().getMaxCount() + "张照片");
        }
    }

    @Override
    public void onFail(String url, Object... args) {
        ToastUtils.showToast(activity.getApplicationContext(), "照片读取失败");
        activity.finishIfFromMenu();
    }
}
