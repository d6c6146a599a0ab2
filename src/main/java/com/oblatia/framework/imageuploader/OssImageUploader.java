/*
 * Uploads local files by wrapping each caller listener in a ResultListenerWrapper, checking the
 * model and params, and posting a TokenRequestTask to the dispatcher's request handler, which
 * fetches a token and passes it, with the upload task, to the result handler. OssCompletedCallback
 * and ProgressCallbackAdapter turn upload callbacks into PartInfo results and percentages, and
 * checkExistedFile reports success without uploading when the token lists the file as already
 * stored. A failure that still needs an upload is sent by the wrapper to a background
 * HandlerThread, where signAndDispatch uploads again through FallbackUploader and posts the
 * outcome to the main thread.
 */
package com.oblatia.framework.imageuploader;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.oblatia.framework.http.BizHttpProtocol;
import com.oblatia.framework.imageuploader.a.PartInfo;
import com.oblatia.framework.imageuploader.a.UploadTaskHolder;
import com.oblatia.framework.imageuploader.oblatia.FallbackUploader;
import com.oblatia.framework.imageuploader.oblatia.UploadOptions;
import com.oblatia.framework.imageuploader.oss.OSSManager;
import com.oblatia.framework.imageuploader.oss.OSSTokenResult;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.framework.quicdroid.QUICAndroid;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe : OSS图片上传类
 */
public class OssImageUploader extends AbstractImageUploader {

    private static final String TAG = "OSSImageUploader";
    private OSSManager ossManager;
    Context context;
    BizHttpProtocol httpConfig;
    /**
     * Background thread and handler for re-upload attempts; both stay null until a wrapper first
     * needs a retry, and handler stays null if starting the thread throws.
     */
    private HandlerThread handlerThread;
    private Handler handler;

    /**
     * A null argument throws at once. The application context is kept instead of the given one, so
     * the uploader does not hold a short-lived context such as an activity.
     */
    public OssImageUploader(Context context, ImageUploaderConfig config) {
        if (context == null) {
            throw new RuntimeException("context can not be null");
        }
        if (config == null) {
            throw new RuntimeException("ImageUploaderConfig can not be null");
        }
        this.context = context.getApplicationContext();
        httpConfig = config.getHttpConfig();
    }

    /**
     * Uploads an image.
     */
    @Override
    public void uploadModel(UnUploadPicModel file, UploadParams params, ImageUploaderResultListener listener) {
        uploadModelTask(file, params, listener);
    }

    /**
     * 会触发回调
     */
    @Override
    public UploadTaskHolder uploadModelTask(final UnUploadPicModel model, final UploadParams params, final ImageUploaderResultListener listener) {
        // A new holder is returned on every path, invalid input included.
        UploadTaskHolder holder = new UploadTaskHolder();
        ImageUploaderResultListener resultListener = this.createResultListener(model, params, listener);
        // Input is rejected when the model, its file name, its file path or the params are
        // missing; empty strings count as missing.
        boolean checkParams = (model == null || StringUtils.isEmpty(model.getStrFileName()) || StringUtils.isEmpty(model.getStrFilePathName()) || params == null);
        if (checkParams) {
            LogUtils.error(TAG, "uploadFile params can not be null");
            // The failure goes straight to the caller's listener, not the wrapper, with part name
            // "0" and the error text in the md5 field, and no task is posted.
            if (listener != null) {
                PartInfo partInfo = new PartInfo();
                partInfo.setComplete(false);
                partInfo.setMd5("uploadFile params can not be null");
                partInfo.setPartName("0");
                listener.onFail(partInfo);
            }
        } else {
            // With neither a media type nor a numeric value, IMAGE is written into the caller's
            // params object, so resolveMediaType later sees an explicit type.
            if (params.getMediaType() == null && params.getQuality() == 0) {
                params.setMediaType(ImageUploaderMediaType.IMAGE);
            }
            ModelUploadTask task = new ModelUploadTask(this, model, resultListener, params, holder);
            // Returns before the token fetch or the upload finish; results arrive only through the
            // listener.
            dispatchUploadTask(params, model, task, resultListener);
        }
        return holder;
    }

    /**
     * 上传文件并携带一些信息反馈回调
     * @param model
     * @param params
     * @param listener
     * @return
     */
    @Override
    public UploadTaskHolder uploadSingleTask(final UnUploadPicModel model, final UploadParams params, final ImageUploaderResultListener listener) {
        // Same validation and defaulting as uploadModelTask; only the task differs,
        // SingleUploadTask instead of ModelUploadTask.
        UploadTaskHolder holder = new UploadTaskHolder();
        ImageUploaderResultListener wrapper = this.createResultListener(model, params, listener);
        boolean checkParams = (model == null || StringUtils.isEmpty(model.getStrFileName()) || StringUtils.isEmpty(model.getStrFilePathName()) || params == null);
        if (checkParams) {
            LogUtils.error(TAG, "uploadFile params can not be null");
            if (listener != null) {
                PartInfo partInfo = new PartInfo();
                partInfo.setComplete(false);
                partInfo.setMd5("uploadFile params can not be null");
                partInfo.setPartName("0");
                listener.onFail(partInfo);
            }
        } else {
            if (params.getMediaType() == null && params.getQuality() == 0) {
                params.setMediaType(ImageUploaderMediaType.IMAGE);
            }
            SingleUploadTask task = new SingleUploadTask(this, model, wrapper, params, holder);
            dispatchUploadTask(params, model, task, wrapper);
        }
        return holder;
    }

    /**
     * One wrapper per upload, so a later retry can read that upload's model and params.
     */
    private ImageUploaderResultListener createResultListener(UnUploadPicModel model, UploadParams params, final ImageUploaderResultListener listener) {
        return new ResultListenerWrapper(model, params, listener);
    }

    /**
     * Synchronized so concurrent failures start at most one thread, which is then kept for the
     * uploader's lifetime. If creation throws, the exception is only printed and handler may stay
     * null, which onFail checks.
     */
    private synchronized void ensureHandlerThread() {
        try {
            if (handlerThread == null) {
                handlerThread = new HandlerThread("exampleimageuploader-thread");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order: no params gives IMAGE's value, an explicit media type wins, otherwise a non-zero
     * quality is used as the value itself. For example, mediaType null with quality 3 gives 3, and
     * mediaType null with quality 0 gives IMAGE's value.
     */
    public static int resolveMediaType(UploadParams param) {
        if (param == null) {
            return ImageUploaderMediaType.IMAGE.value();
        }

        int type = ImageUploaderMediaType.IMAGE.value();
        if (param.getMediaType() != null) {
            type = param.getMediaType().value();
        } else if (param.getQuality() != 0) {
            type = param.getQuality();
        }
        return type;
    }

    private void dispatchUploadTask(UploadParams params, UnUploadPicModel model, ThreadUtil.ITasker task, ImageUploaderResultListener listener) {
        // 获取Token是耗时任务，需要在其他线程中执行
        UploadDispatcher.getInstance().getRequestHandler().post(new TokenRequestTask(this, model, params, listener, task));
    }

    /**
     * Uploads a list of images.
     */
    @Override
    public void uploadFiles(List<UnUploadPicModel> files, UploadParams params, ImageUploaderResultListener listener) {
        uploadFilesTask(files, params, listener);
    }

    /**
     * A null list is logged and yields an empty list with no callback. Each element goes through
     * uploadSingleTask, which always returns a holder, so the list has one holder per element,
     * invalid ones included.
     */
    @Override
    public List<UploadTaskHolder> uploadFilesTask(List<UnUploadPicModel> files,
                                                  final UploadParams params, final ImageUploaderResultListener listener) {
        List<UploadTaskHolder> taskHolderList = new ArrayList<>();
        if (files == null) {
            LogUtils.error(TAG, "uploadFileList params can not be null");
            return taskHolderList;
        }
        for (UnUploadPicModel model : files) {
            UploadTaskHolder taskHolder = this.uploadSingleTask(model, params, listener);
            if (taskHolder != null) {
                taskHolderList.add(taskHolder);
            }
        }
        return taskHolderList;
    }

    /**
     * Uploads an image.
     * 会触发回调
     */
    @Override
    public void uploadSingle(UnUploadPicModel file, final UploadParams params, final ImageUploaderResultListener listener) {
        uploadSingleTask(file, params, listener);
    }

    private boolean isCanceled(ClientException e1) {
        return e1 != null && e1.isCanceledException();
    }

    /**
     * Built from the stored context and HTTP config on the first call; later calls return the same
     * instance.
     */
    final OSSManager getOssManager() {
        if (ossManager == null) {
            ossManager = new OSSManager(context, httpConfig);
        }
        return ossManager;
    }

    /**
     * Builds the failure result: part index carries the attempt counter, part size the manager's
     * upload count, legacy URL the local file path. Error text is the client message, then a colon
     * and the service message; with only a service message "Denied" the text is ":Denied", and
     * with neither it becomes "unknown error". Part name is "errorCode:requestId" when the service
     * failed, else "0".
     */
    private void notifyFailure(ImageUploaderResultListener listener, UnUploadPicModel model, OSSRequest request, ClientException clientException, ServiceException serviceException, int counter, int uploadCount) {
        if (listener == null) {
            return;
        }
        try {
            PartInfo result = new PartInfo();
            result.setComplete(false);
            result.setPartIndex(counter);
            result.setPartSize(uploadCount);
            result.setLegacyUrl(model.getStrFilePathName());
            String error = "";
            if (clientException != null) {
                error = error  + clientException.getMessage();
            }

            if (serviceException != null) {
                result.setPartName(serviceException.getErrorCode() + ":" +serviceException.getRequestId());
                error = error  + ":" +serviceException.getMessage();
                LogUtils.error(TAG, "ErrorCode:" + serviceException.getErrorCode());
                LogUtils.error(TAG, "RequestId:" + serviceException.getRequestId());
                LogUtils.error(TAG, "HostId:" + serviceException.getHostId());
                LogUtils.error(TAG, "RawMessage:" + serviceException.getRawMessage());

                serviceException.printStackTrace();
            } else {
                result.setPartName("0");
            }

            result.setMd5(StringUtils.isEmpty(error) ? "unknown error" : error);
            // A cancelled upload is marked as not needing another upload, so the wrapper passes it
            // to the caller instead of retrying, and the cancel message replaces the error text.
            if (isCanceled(clientException)) {
                result.setNeedsUpload(false);
                result.setMd5("取消上传");
            }
            listener.onFail(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports whole percentages keyed by the local file path; for example 512 of 2048 bytes gives
     * 25.
     */
    class ProgressCallbackAdapter implements OSSProgressCallback {
        private ImageUploaderResultListener listener;
        private UnUploadPicModel model;
        public ProgressCallbackAdapter(UnUploadPicModel model, ImageUploaderResultListener listener) {
            this.listener = listener;
            this.model = model;
        }
        @Override
        public void onProgress(Object request, long currentSize, long totalSize) {
            if (listener != null) {
                listener.onProcess(model.getStrFilePathName(), (int) ((float) currentSize / ((float) totalSize * 1F) * 100));
            }
        }
    }

    /**
     * Turns the final upload outcome into a PartInfo, using the token result captured when the
     * upload was started.
     */
    class OssCompletedCallback implements OSSCompletedCallback {
        private ImageUploaderResultListener listener;
        private UnUploadPicModel model;
        private OSSTokenResult result;
        private int counter = 0;
        private OSSManager ossManager;
        public OssCompletedCallback(OSSManager ossManager, UnUploadPicModel model, ImageUploaderResultListener listener, OSSTokenResult result, int counter) {
            this.listener = listener;
            this.model = model;
            this.result = result;
            this.counter = counter;
            this.ossManager = ossManager;
        }

        @Override
        public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
            notifyFailure(listener, model, request, clientException, serviceException, counter, ossManager.getUploadCount());
        }

        @Override
        public void onSuccess(OSSRequest request, OSSResult result) {
            if (listener != null) {
                PartInfo resultInfo = new PartInfo();
                resultInfo.setComplete(true);
                resultInfo.setLegacyEtag(this.result.getDomain());
                resultInfo.setLegacyPath(this.result.getBucketName());
                resultInfo.setLegacyMd5(this.result.getEndpoint());//maybe null
                resultInfo.setLegacyKey(this.result.getAvatarCallback());
                resultInfo.setLegacyHost(this.result.getOssCallback());
                resultInfo.setPartIndex(counter);
                resultInfo.setPartSize(ossManager.getUploadCount());
                resultInfo.setLegacyUrl(model.getStrFilePathName());
                // Object key is the domain, or the endpoint when no domain is set, with a trailing
                // slash ensured, then the file name; base "img" and name "a.jpg" give "img/a.jpg",
                // and "img/" is not doubled.
                String basePath = this.result.getDomain() != null ? this.result.getDomain() : this.result.getEndpoint();
                basePath = basePath.endsWith("/") ? basePath : basePath + "/";
                resultInfo.setObjectKey(basePath + model.getStrFileName());
                listener.onSuccess(resultInfo);
            }
        }
    }

    /**
     * Sits between the uploader and the caller's listener and holds one upload's model and params
     * so a retry can rebuild the request. Progress and success pass straight through; failures may
     * be diverted to a retry.
     */
    class ResultListenerWrapper implements ImageUploaderResultListener {
        UnUploadPicModel model;
        private UploadParams params;
        ImageUploaderResultListener listener;
        public ResultListenerWrapper(UnUploadPicModel model, UploadParams params, ImageUploaderResultListener listener) {
            this.model = model;
            this.params = params;
            this.listener = listener;
        }
        @Override
        public void onFail(PartInfo result) {
            // 需要再次授权
            if (result != null && result.isNeedsUpload()) {
                // Results that still need an upload are re-run on the background thread; if that
                // thread could not be started, the failure does not reach the caller.
                ensureHandlerThread();
                if (handler != null) {
                    handler.post(new FailureRepostTask(this, result));
                }
            } else {
                if (listener != null) {
                    listener.onFail(result);
                }
            }
        }
        @Override
        public void onProcess(String url, int percentage) {
            if (listener != null) {
                listener.onProcess(url, percentage);
            }
        }

        @Override
        public void onSuccess(PartInfo result) {
            if (listener != null) {
                listener.onSuccess(result);
            }
        }

        /**
         * 再次授权上传，结果在主线程分发
         */
        synchronized final void signAndDispatch(PartInfo result) {
            // Runs on the background handler thread and blocks in the fallback upload; the
            // returned path decides the outcome in ResultDispatchTask, where a non-empty path
            // means success. Synchronized on the wrapper, so retries of one upload run one at a
            // time.
            FallbackUploader client = new FallbackUploader(httpConfig);
            UploadOptions options = new UploadOptions();
            options.setFilePath(model.getStrFileName());
            options.setObjectKey(model.getStrFilePathName());
            options.setRetryCount(resolveMediaType(params));
            options.setProgressListener(QUICAndroid.getInstance().getProgressListener());
            String filePath = client.upload(options);
            // ResultDispatchTask calls the caller's listener directly instead of this wrapper's
            // onFail, so a failed retry is not retried again.
            new Handler(Looper.getMainLooper()).post(new ResultDispatchTask(this, filePath, result, client));
        }
    }

    /**
     * 图片已经上传过, 直接返回结果
     */
    boolean checkExistedFile(OSSTokenResult tokenResult, UnUploadPicModel model, ImageUploaderResultListener listener, int counter) {
        // Compares the model's file name with each name the token lists as existing. On the first
        // match it reports 100% progress and a complete result built like
        // OssCompletedCallback.onSuccess but without part size, and returns true even with no
        // listener. Returns false for a missing token, list, model or name, for no match, or when
        // any step throws.
        try {
            if (tokenResult == null || tokenResult.getExistedFiles() == null || model == null || model.getStrFileName() == null) {
                return false;
            }
            String[] syncFiles = tokenResult.getExistedFiles();
            for (String sync : syncFiles) {
                if (sync.equals(model.getStrFileName())) {
                    if (listener != null) {
                        listener.onProcess(model.getStrFilePathName(), 100);
                        PartInfo resultInfo = new PartInfo();
                        resultInfo.setComplete(true);
                        resultInfo.setLegacyEtag(tokenResult.getDomain());
                        resultInfo.setLegacyPath(tokenResult.getBucketName());
                        resultInfo.setLegacyMd5(tokenResult.getEndpoint());
                        resultInfo.setLegacyKey(tokenResult.getAvatarCallback());
                        resultInfo.setLegacyHost(tokenResult.getOssCallback());
                        resultInfo.setPartIndex(counter);
                        resultInfo.setLegacyUrl(model.getStrFilePathName());
                        String basePath = tokenResult.getDomain() != null ? tokenResult.getDomain() : tokenResult.getEndpoint();
                        basePath = basePath.endsWith("/") ? basePath : basePath + "/";
                        resultInfo.setObjectKey(basePath + model.getStrFileName());
                        listener.onSuccess(resultInfo);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
