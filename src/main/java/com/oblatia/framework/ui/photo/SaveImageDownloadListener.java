package com.oblatia.framework.ui.photo;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.common.download.interfaces.DownloadFinishListener;

import java.io.File;

/**
 * Ends a save of a remote image: the downloaded file goes into the album, then the toast and the
 * callback report the result.
 */
class SaveImageDownloadListener implements DownloadFinishListener {

    final ImageSaver saver;
    final boolean showToast;
    final CommomCallBack backCall;

    SaveImageDownloadListener(ImageSaver saver, boolean showToast, CommomCallBack backCall) {
        this.saver = saver;
        this.showToast = showToast;
        this.backCall = backCall;
    }

    @Override
    public void onFinish(File file) {
        boolean saved = file != null && file.exists();
        if (saved) {
            PhotoController.addToAlbum(saver.context, file);
        }
        if (showToast) {
            ToastUtils.showToast(saver.context, saved ? "已保存到手机相册" : "保存图片失败");
        }
        if (backCall != null) {
            backCall.onResult(saved);
        }
    }

    @Override
    public void onFail(String url, Exception error) {
        if (showToast) {
            ToastUtils.showToast(saver.context, "保存图片失败");
        }
        if (backCall != null) {
            backCall.onResult(false);
        }
    }
}
