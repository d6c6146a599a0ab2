/*
 * Handles the outcome of one upload request started by the controller. On success, the uploaded
 * object keys are appended to the controller's shared pendingPaths. Only once that list holds
 * photoCount entries are statistics and results reported and the callback given the list. On
 * failure, a toast is shown, results are reported, and the callback receives whatever pendingPaths
 * already holds. Reported durations are measured from startTime.
 */
package com.oblatia.framework.ui.webview.impl;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.imageuploader.ImageUploaderListResultListener;
import com.oblatia.framework.imageuploader.a.PartInfo;
import com.oblatia.framework.imageuploader.a.UploadState;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.DialogUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;

import java.util.List;

class PhotoUploadListener implements ImageUploaderListResultListener {
    final PhotoChooseController controller;
    final int startIndex;
    final int endIndex;
    final List localPaths;
    final long requestId;
    final long startTime;

    PhotoUploadListener(PhotoChooseController controller, int startIndex, int endIndex, List localPaths, long requestId, long startTime) {
        this.controller = controller;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.localPaths = localPaths;
        this.requestId = requestId;
        this.startTime = startTime;
    }

    @Override
    public void onUploadProgress(String filePath, int successcount, int failcount) {
    }

    @Override
    public void onUploadResult(UploadState state) {
        // The loading dialog is closed for every result type except 2.
        if (controller.resultType != 2) {
            DialogUtils.dismissLoading(controller.activity);
        }
        if (state.isSuccess()) {
            LogUtils.logInfo("PhotoHandler", "上传成功");
            // A cancelled request drops successful results; the failure branch does not check this
            // flag.
            if (controller.cancelled) {
                return;
            }
            List<PartInfo> uploadedParts = state.getParts();
            for (PartInfo part : uploadedParts) {
                String objectKeyOrUrl = part.getObjectKey();
                controller.pendingPaths.add(objectKeyOrUrl);
            }
            // With photoCount 3, a result that brings the list to 2 entries only logs an error and
            // no callback fires; reaching exactly 3 completes the request.
            if (controller.pendingPaths.size() == controller.photoCount) {
                controller.reportCameraStat(startIndex, endIndex);
                controller.reportUploadResults(localPaths, uploadedParts, state.getFailedParts(), requestId, System.currentTimeMillis() - startTime);
                if (controller.callback != null) {
                    controller.callback.onPhotosChosen(controller.pendingPaths);
                }
            } else {
                LogUtils.logError("PhotoHandler", "上传成功，但数量不对,请重点排查");
            }
        } else {
            LogUtils.logInfo("PhotoHandler", "上传失败");
            // The toast text depends on whether a network is available at the moment the failure
            // arrives.
            if (!NetworkUtils.isNetworkAvailable(AppContextProvider.getContext())) {
                ToastUtils.showToast(controller.activity.getApplicationContext(), "咦？网络不见了，请检查网络连接");
            } else {
                ToastUtils.showToast(controller.activity.getApplicationContext(), "上传失败");
            }
            List<PartInfo> parts = state.getParts();
            List<PartInfo> failParts = state.getFailedParts();
            controller.reportUploadResults(localPaths, parts, failParts, requestId, System.currentTimeMillis() - startTime);
            if (controller.callback != null) {
                controller.callback.onPhotosChosen(controller.pendingPaths);
            }
        }
    }
}
