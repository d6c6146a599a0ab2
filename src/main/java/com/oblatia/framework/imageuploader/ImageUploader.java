/*
 * Runs image uploads through one shared instance. setup stores the context and config and opens
 * the upload database. Each public upload method reaches uploadTask with one UnUploadPicModel per
 * file. uploadTask checks the input, then either posts a watermark task or hands the file to the
 * lazily built OssImageUploader, with all caller listeners wrapped in an UploadCallbackWrapper.
 * The wrapper sends each per-file callback to those listeners and to analytics, and for batches
 * feeds the shared progress and result recorders keyed by params.hashCode() until the whole batch
 * ends. Batch bookkeeping is serialized on the ImageUploader instance.
 */
package com.oblatia.framework.imageuploader;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.oblatia.framework.imageuploader.a.PartInfo;
import com.oblatia.framework.imageuploader.a.UploadState;
import com.oblatia.framework.imageuploader.a.UploadTaskHolder;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.framework.summer.IStat;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageUploader {

    /**
     * Single shared instance returned by getInstance; the field is public and not final, so code
     * outside can also assign it.
     */
    public static ImageUploader instance;
    /**
     * Null until setup runs; uploadTask treats a null context as bad input and reports failure for
     * every file.
     */
    Context context;
    /**
     * Created by init; callbacks also use it to delete a row after a successful watermark upload.
     */
    UploadDbManager dbManager;
    private boolean uploading = false;
    /**
     * Built on first use by getUploader and reset to null by init, so a later setup takes effect
     * with the next upload.
     */
    private AbstractImageUploader uploader;
    private ImageUploaderConfig config;
    private static final String LOG_TAG = "ImageUploader-Oss";

    /**
     * The context and config are stored before the check, so a failed call still replaces them
     * while dbManager and uploader keep their old values.
     */
    private void init(Context context,
                      ImageUploaderConfig config) {
        this.context = context;
        this.config = config;
        if (this.config == null || this.config.getHttpConfig() == null) {
            throw new RuntimeException("imageUploaderConfig params error");
        }
        dbManager = new UploadDbManager(this.context);
        uploader = null;
    }

    /**
     * Builds one OssImageUploader from the stored context and config and keeps it until init
     * resets the field.
     */
    private AbstractImageUploader getUploader() {
        if (uploader == null) {
            uploader = new OssImageUploader(context, config);
        }
        return uploader;
    }

    /**
     * Queues an UploaderBackgroundTask for this instance through ThreadUtil with an empty tag; a
     * failure to queue is printed and swallowed, so the caller gets no signal.
     */
    public void cleanUpAsync() {
        try {
            ThreadUtil.addTask(context, "", new UploaderBackgroundTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Public entry for init; call it before any upload, since uploadTask needs the stored context.
     */
    public void setup(Context context, ImageUploaderConfig config) {
        init(context, config);
    }

    @Deprecated
    public List<UploadTaskHolder> uploadFiles(List<UnUploadPicModel> files, UploadParams params,
                                              ImageUploadListener listener) {
        // Passing no total listener means no batch recorders are initialized for this call.
        return uploadFilesWithTotal(files, params, listener, null);
    }


    @Deprecated
    public List<UploadTaskHolder> uploadFilesWithTotal(List<UnUploadPicModel> files,
                                                       UploadParams params,
                                                       ImageUploadListener listener,
                                                       final ImageUploaderTotalListener totalListener) {
        List<UploadTaskHolder> holders = new ArrayList<>();
        // Empty or null input is reported once to the per-file listener with error code "0" and an
        // empty path and message, and no upload starts.
        if (files == null || files.size() == 0) {
            if (listener != null) {
                listener.onFail("", "0", "");
            }
            return holders;
        }
        // This default object's hashCode becomes the batch key used by the recorders and by every
        // callback wrapper of this call.
        if (params == null) {
            params = UploadParams.builder().build();
        }
        // Paths are recorded in list order, one per file, under params.hashCode(); the wrappers
        // later report progress and results under the same key, which is how the recorders can
        // tell when every file is done.
        if (totalListener != null) {//需要初始化记录上传总进度操作
            List<String> futrue = new ArrayList<>();
            for (UnUploadPicModel modle : files) {
                futrue.add(modle.getStrFilePathName());
            }
            UploadProgressRecorder.getInstance().init(params.hashCode(), futrue);
            UploadResultRecorder.getInstance().init(params.hashCode(), futrue);
        }
        // Index i goes with each file into its wrapper and on to the progress recorder; a null
        // holder from the uploader is left out, so the returned list can be shorter than the
        // input.
        for (int i = 0; i < files.size(); i++) {
            UnUploadPicModel model = files.get(i);
            UploadTaskHolder holder = uploadTask(i, model, params, listener, totalListener, null, null);
            if (holder != null) {
                holders.add(holder);
            }
        }
        return holders;
    }

    /**
     * Lazy singleton, synchronized so concurrent first calls share one instance; it starts
     * unconfigured and setup must be called on it.
     */
    public static synchronized ImageUploader getInstance() {
        if (instance == null) {
            instance = new ImageUploader();
        }
        return instance;
    }

    public boolean isUploading() {
        return uploading;
    }

    /**
     * Every branch returns the same cached uploader from getUploader, so the uploader type in
     * params, including the QINIU value, does not change which uploader runs.
     */
    AbstractImageUploader selectUploader(UploadParams params) {
        if (params != null) {
            if (params.getUploaderType() == ImageupLoaderType.QINIU.value()) {
                return getUploader();
            } else if (params.getUploaderType() == ImageupLoaderType.OSS.value()) {
                return getUploader();
            }
        }
        return getUploader();
    }


    @Deprecated
    public void dispatchFiles(List<UnUploadPicModel> files, UploadParams params,
                              ImageUploadListener listener) {
        // The holders returned by the delegate are dropped, so callers of this method cannot track
        // the tasks.
        uploadFilesWithTotal(files, params, listener, null);
    }

    @Deprecated
    public void dispatchFilesWithTotal(List<UnUploadPicModel> files, UploadParams params,
                                       ImageUploadListener listener,
                                       ImageUploaderTotalListener totalListener) {
        uploadFilesWithTotal(files, params, listener, totalListener);
    }

    @Deprecated
    public void dispatchFilesWithResult(final List<UnUploadPicModel> files, UploadParams params, ImageUploaderResultListener resultListener, ImageUploaderTotalListener totalListener) {
        // Drops the holders returned by uploadFilesWithResult.
        uploadFilesWithResult(files, params, resultListener, totalListener);
    }

    @Deprecated
    public List<UploadTaskHolder> uploadFilesWithResult(final List<UnUploadPicModel> files, UploadParams params, ImageUploaderResultListener resultListener, ImageUploaderTotalListener totalListener) {
        List<UploadTaskHolder> holders = new ArrayList<>();
        // With no files, only the result listener hears of it: a failed PartInfo whose part name
        // carries the error code "0" and whose MD5 field carries the message, the same layout
        // reportFailure uses.
        if (files == null || files.size() == 0) {
            if (resultListener != null) {
                PartInfo info = new PartInfo();
                info.setComplete(false);
                info.setMd5("uploadFile list can not be null");
                info.setPartName("0");
                resultListener.onFail(info);
            }
            return holders;
        }
        if (params == null) {
            params = UploadParams.builder().build();
        }
        if (totalListener != null) {//需要初始化记录上传总进度操作
            List<String> futrue = new ArrayList<>();
            for (UnUploadPicModel modle : files) {
                futrue.add(modle.getStrFilePathName());
            }
            UploadProgressRecorder.getInstance().init(params.hashCode(), futrue);
            UploadResultRecorder.getInstance().init(params.hashCode(), futrue);
        }
        for (int i = 0; i < files.size(); i++) {
            UnUploadPicModel model = files.get(i);
            // No per-file ImageUploadListener is passed here; per-file results go to
            // resultListener and batch totals to totalListener.
            UploadTaskHolder holder = uploadTask(i, model, params, null, totalListener, resultListener, null);
            if (holder != null) {
                holders.add(holder);
            }
        }
        return holders;
    }

    /**
     * 暴露外部的上传方法，处理多个图片
     */
    public List<UploadTaskHolder> uploadFilesWithListResult(List<UnUploadPicModel> files,
                                                            UploadParams params,
                                                            ImageUploaderResultListener resultListener,
                                                            ImageUploaderListResultListener resultListener2) {
        List<UploadTaskHolder> holders = new ArrayList<>();
        // Empty input notifies both listeners: the per-file one with a failed PartInfo and the
        // list one with a failed UploadState carrying error code "0".
        if (files == null || files.size() == 0) {
            if (resultListener != null) {
                PartInfo info = new PartInfo();
                info.setComplete(false);
                info.setMd5("uploadFile list can not be null");
                info.setPartName("0");
                resultListener.onFail(info);

            }
            if (resultListener2 != null) {
                UploadState state = new UploadState();
                state.setSuccess(false);
                state.setErrorCode("0");
                state.setMessage("uploadFile list can not be null");
                resultListener2.onResult(state);
            }
            return holders;
        }
        if (params == null) {
            params = UploadParams.builder().build();
        }
        // Recorders are set up only when a list listener is given, because only the list listener
        // receives batch progress and the final UploadState.
        if (resultListener2 != null) {//需要初始化记录上传总进度操作
            List<String> futrue = new ArrayList<>();
            for (UnUploadPicModel modle : files) {
                futrue.add(modle.getStrFilePathName());
            }
            UploadProgressRecorder.getInstance().init(params.hashCode(), futrue);
            UploadResultRecorder.getInstance().init(params.hashCode(), futrue);
        }
        for (int i = 0; i < files.size(); i++) {
            UnUploadPicModel model = files.get(i);
            // Only result-style listeners are wired: each file's wrapper gets resultListener for
            // per-file events and resultListener2 for batch progress and the batch outcome.
            UploadTaskHolder holder = uploadTask(i, model, params, null, null, resultListener, resultListener2);
            if (holder != null) {
                holders.add(holder);
            }
        }
        return holders;
    }

    /**
     * 暴露外部的上传方法
     *
     * @param path           文件路径
     * @param params         上传参数
     * @param resultListener 回调
     */
    public UploadTaskHolder uploadFilePath(String path, UploadParams params, ImageUploaderResultListener
            resultListener) {
        // The stored file name is the last path segment as getFileName computes it, or "" for an
        // empty path.
        UnUploadPicModel model = new UnUploadPicModel();
        model.setStrFilePathName(path);
        model.setStrFileName(getFileName(path));
        if (params == null) {
            params = UploadParams.builder().build();
        }
        // A single path goes in at index 0 with no batch listener, so no recorder is initialized
        // for it.
        return uploadModelInternal(model, params, null, null, resultListener);
    }


    /**
     * 暴露外部的上传方法
     *
     * @param model    上传model
     * @param params   上传参数
     * @param listener 回调
     */
    @Deprecated
    public UploadTaskHolder uploadModel(UnUploadPicModel model, UploadParams params,
                                        ImageUploadListener listener) {
        if (params == null) {
            params = UploadParams.builder().build();
        }
        // Wires only the legacy per-file listener; no batch or result listener is attached.
        return uploadModelInternal(model, params, listener, null, null);
    }


    /**
     * 暴露外部的上传方法，处理单个图片
     *
     * @param path           文件路径
     * @param params         上传参数
     * @param resultListener 回调
     */
    @Deprecated
    public void uploadFileByPath(String path, UploadParams params, ImageUploaderResultListener
            resultListener) {
        UnUploadPicModel model = new UnUploadPicModel();
        model.setStrFilePathName(path);
        model.setStrFileName(getFileName(path));
        if (params == null) {
            params = UploadParams.builder().build();
        }
        // Same steps as uploadFilePath, except that the task holder is dropped.
        uploadModelInternal(model, params, null, null, resultListener);
    }


    /**
     * 暴露外部的上传方法，处理单个图片
     */
    @Deprecated
    public UploadTaskHolder uploadModelWithResult(UnUploadPicModel model,
                                                  UploadParams params,
                                                  ImageUploadListener listener,
                                                  ImageUploaderResultListener resultListener) {
        if (params == null) {
            params = UploadParams.builder().build();
        }
        return uploadModelInternal(model, params, listener, null, resultListener);
    }

    /**
     * 获取数据库没有上传成功的数据，再次上传
     */
    @Deprecated
    public void retryUnUploaded() {
        try {
            // On the main thread the reset goes to ResetUnUploadedTask on the "opt" queue; on any
            // other thread the database work runs right here on the caller's thread.
            boolean isInMain = Thread.currentThread() == Looper.getMainLooper().getThread();
            if (isInMain) {
                TaskManager.getInstance().submitTask("opt", new ResetUnUploadedTask(this));
            } else {
                List<UnUploadPicModel> models = dbManager.queryAll();
                if (models != null) {
                    for (UnUploadPicModel model : models) {
                        if (model != null) {
                            // Status 0 is the value UploadDbManager.queryPending selects, so every
                            // stored row becomes pending again.
                            model.status = 0;
                        }
                    }
                    // Rows are rewritten by deleting the whole table and inserting the reset list
                    // back.
                    dbManager.deleteAll();
                    dbManager.insertAll(models);
                }
            }
        } catch (Exception e) {
            // Any exception, including one from the database, is printed and not passed on to the
            // caller.
            e.printStackTrace();
        }

    }

    @Deprecated
    public void uploadSingle(UnUploadPicModel model, UploadParams params,
                             ImageUploadListener listener) {
        if (params == null) {
            params = UploadParams.builder().build();
        }
        uploadModelInternal(model, params, listener, null, null);
    }


    /**
     * 兼容内部图片上传接口
     */
    @Deprecated
    public void uploadSingleWithResult(UnUploadPicModel model, UploadParams params,
                                       ImageUploadListener listener, ImageUploaderResultListener resultListener) {
        if (params == null) {
            params = UploadParams.builder().build();
        }
        uploadModelInternal(model, params, listener, null, resultListener);
    }

    /**
     * 内部上传接口
     *
     * @param model          上传实体
     * @param params         上传参数
     * @param listener       进度回调
     * @param totalListener  进度回调
     * @param resultListener 进度回调
     */
    private UploadTaskHolder uploadModelInternal(final UnUploadPicModel model,
                                                 final UploadParams params,
                                                 final ImageUploadListener listener,
                                                 final ImageUploaderTotalListener totalListener,
                                                 final ImageUploaderResultListener resultListener) {
        // Single uploads use index 0 and no list listener.
        return uploadTask(0, model, params, listener, totalListener, resultListener, null);
    }

    private UploadTaskHolder uploadTask(int index,
                                        final UnUploadPicModel model,
                                        final UploadParams params,
                                        final ImageUploadListener
                                                listener,
                                        final ImageUploaderTotalListener imageUploaderTotalListener,
                                        final ImageUploaderResultListener resultListener,
                                        ImageUploaderListResultListener resultListListener) {
        // The holder starts empty and is returned as is on every path that does not reach the
        // uploader, including the watermark path.
        UploadTaskHolder holder = new UploadTaskHolder();
        // A null model, a missing context or no uploader fails at once with code "0"; the final
        // true also sends an analytics failure event. params is read for its hashCode here, so it
        // must be non-null, which each caller in this class ensures by building a default.
        if (model == null || context == null || selectUploader(params) == null) {
            reportFailure(params.hashCode(),
                    listener,
                    imageUploaderTotalListener,
                    resultListener,
                    resultListListener,
                    model != null ? model.getStrFileName() : "",
                    model != null ? model.getStrFilePathName() : "",
                    "0",
                    "参数为空",
                    OssImageUploader.resolveMediaType(params),
                    true);
            return holder;
        }
        // A non-empty folder value in params replaces the model's file name before upload.
        if (params != null && !StringUtils.isNull(params.getFolder())) {
            model.setStrFileName(params.getFolder());
        }
        // Existence is checked only for a non-empty path. An empty or null path goes on to the
        // uploader unchecked. A missing file fails through the same wrapper as a failed upload, so
        // in a batch it is one failed file of the records and the batch still gets its final result.
        if (!StringUtils.isNull(model.getStrFilePathName()) && !new File(model.getStrFilePathName()).exists()) {
            PartInfo info = new PartInfo();
            info.setComplete(false);
            info.setMd5("文件不存在");
            info.setContentType("文件不存在");
            info.setPartName("0");
            info.setLegacyUrl(model.getStrFilePathName());
            new UploadCallbackWrapper(index, model, params, listener, imageUploaderTotalListener, resultListener, resultListListener).onFail(info);
            return holder;
        }
        // Watermark uploads are posted to the upload handler's thread as a WatermarkUploadTask
        // that carries the same index and listeners.
        if (params != null && params.isWatermark()) {
            UploadHandlerProvider.getInstance().getHandler().post(new WatermarkUploadTask(this, params, model, index, listener, imageUploaderTotalListener, resultListener, resultListListener));
        } else {
            // params decides async or sync; both get a fresh wrapper bound to this file's index
            // and listeners, and the holder they return goes back to the caller.
            if (params != null && params.isAsync()) {
                holder = selectUploader(params).uploadAsync(model, params,
                        new UploadCallbackWrapper(index, model, params, listener, imageUploaderTotalListener, resultListener, resultListListener));
            } else {
                holder = selectUploader(params).uploadSync(model, params,
                        new UploadCallbackWrapper(index, model, params, listener, imageUploaderTotalListener, resultListener, resultListListener));
            }
        }
        return holder;
    }

    final void reportFailure(int taskHashCode,
                             ImageUploadListener imageUploadListener,
                             ImageUploaderTotalListener totalListener,
                             ImageUploaderResultListener
                                     resultListener,
                             ImageUploaderListResultListener resultListListener,
                             String name,
                             String futureName,
                             String errorCode,
                             String message,
                             int uploadType,
                             boolean saveFailedUnUploadModel) {
        // Listeners are called in a fixed order: per-file listener, result listener, total
        // listener, list listener. All run inside one try, so an exception from one skips the
        // later ones and the cache release.
        try {
            // The flag only decides whether an analytics failure event is sent; nothing is written
            // to the database here.
            if (saveFailedUnUploadModel) {
                reportGaUploadFail(name, futureName, errorCode, message, "", uploadType, 0, 0, 0, 0);
            }
            if (imageUploadListener != null) {
                imageUploadListener.onFail(futureName, errorCode, message);
            }
            if (resultListener != null) {
                PartInfo info = new PartInfo();
                info.setComplete(false);
                info.setMd5(message);
                info.setContentType(message);//contentType 同样携带错误信息
                // The error code goes in the part name and the message in MD5 and content type,
                // the layout UploadCallbackWrapper.onFail reads back.
                info.setPartName(errorCode);
                info.setLegacyUrl(futureName);
                resultListener.onFail(info);
            }
            if (totalListener != null) {
                List<String> futrue = new ArrayList<>();
                // The total listener gets a one-element list holding just this file's path.
                futrue.add(futureName);
                totalListener.onFail(futrue, errorCode, message);
            }
            if (resultListListener != null) {
                UploadState uploadState = new UploadState();
                uploadState.setSuccess(false);
                uploadState.setErrorCode(errorCode);
                uploadState.setMessage(message);
                resultListListener.onResult(uploadState);
            }
            // Clears the whole batch entry under this key in both recorders, not just this file's
            // record.
            releaseTaskCache(taskHashCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears progress and result records for one batch key; errors are printed and swallowed so
     * failure paths can call it freely.
     */
    private void releaseTaskCache(final int key) {
        try {
            UploadProgressRecorder.getInstance().clear(key);
            UploadResultRecorder.getInstance().clear(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Per-file callback handed to the uploader: it forwards each event to the caller's listeners
     * and, for batches, folds progress and results into the shared recorders under
     * request.hashCode().
     */
    class UploadCallbackWrapper implements ImageUploaderResultListener {

        UnUploadPicModel model;
        UploadParams request;
        private ImageUploadListener imageListener;
        private ImageUploaderTotalListener totalListener;
        private ImageUploaderResultListener resultListener;
        private ImageUploaderListResultListener listListener;
        /**
         * Position of this file in its batch, passed with the path to the progress recorder.
         */
        private int index;

        public UploadCallbackWrapper(int index, UnUploadPicModel model, UploadParams request, ImageUploadListener imageListener, ImageUploaderTotalListener totalListener, ImageUploaderResultListener resultListener, ImageUploaderListResultListener listListener) {
            this.model = model;
            this.imageListener = imageListener;
            this.totalListener = totalListener;
            this.request = request;
            this.resultListener = resultListener;
            this.listListener = listListener;
            this.index = index;
        }

        @Override
        public void onFail(PartInfo partInfo) {
            // Analytics reads the PartInfo in the reportFailure layout: legacy URL as path, part
            // name as error code, MD5 as message, legacy ETag as server response; totalCount,
            // partIndex, partSize and offset fill tokenRetry, ossRetry, ecsRetry and ossChannel in
            // that order.
            if (partInfo != null) {
                reportGaUploadFail(model != null ? model.getStrFileName() : "",
                        partInfo.getLegacyUrl(),
                        partInfo.getPartName(),
                        partInfo.getMd5(),
                        partInfo.getLegacyEtag(),
                        OssImageUploader.resolveMediaType(request),
                        partInfo.getTotalCount(),
                        partInfo.getPartIndex(),
                        partInfo.getPartSize(),
                        partInfo.getOffset());
            }
            if (imageListener != null) {
                imageListener.onFail(partInfo.getLegacyUrl(), partInfo.getPartName(), partInfo.getMd5());
            }
            if (resultListener != null) {
                resultListener.onFail(partInfo);
            }
            // Recording the failure lets the last file of a batch trigger the batch outcome even
            // when that file failed.
            saveResult(partInfo);
        }

        @Override
        public void onProcess(String futureName, int percent) {
            if (imageListener != null) {
                imageListener.onProcess(futureName, percent);
            }
            // Batch progress is computed only when a total or list listener exists, since only
            // they receive it.
            if (totalListener != null || listListener != null) {
                updateProgress(index, futureName, percent);
            }
            if (resultListener != null) {
                resultListener.onProcess(futureName, percent);
            }
        }

        @Override
        public void onSuccess(PartInfo partInfo) {
            if (partInfo != null) {
                reportGaUploadSuccess(partInfo, model != null ? model.getStrFileName() : "", OssImageUploader.resolveMediaType(request));
            }
            // On the main thread row cleanup goes to DeleteUploadedTask on the "opt" queue; on
            // other threads the row is deleted right away, and only for watermark uploads.
            boolean isInMain = Thread.currentThread() == Looper.getMainLooper().getThread();
            if (isInMain) {
                TaskManager.getInstance().submitTask("opt", new DeleteUploadedTask(this));
            } else {
                if (request.isWatermark() && model != null && dbManager != null) {
                    dbManager.deleteModel(model);
                    List<UnUploadPicModel> models = dbManager.queryAll();
                    LogUtils.logInfoFormatted(LOG_TAG, "上传成功后，删除数据库数据，未上传成功的数据有：" + (models != null ? models.size() : 0));
                }
            }

            if (imageListener != null) {
                // With deleteSource set, the per-file listener gets the object key instead of the
                // legacy URL.
                if (request.isDeleteSource()) {
                    imageListener.onSuccess(partInfo.getObjectKey());
                } else {
                    imageListener.onSuccess(partInfo.getLegacyUrl());
                }
            }
            if (resultListener != null) {
                resultListener.onSuccess(partInfo);
            }
            // Runs after the caller's listeners, so the batch outcome is reported after this
            // file's own success.
            saveResult(partInfo);
        }


        private void saveResult(PartInfo partInfo) {
            try {
                // This locks the shared uploader, so results for different files of one batch are
                // serialized by this block.
                synchronized (ImageUploader.this) {
                    // Outcomes: a complete part when the recorder reports all success ends the
                    // batch as a success; a complete part with all finished but not all
                    // successful, or an incomplete part with all finished, ends it as a failure
                    // listing the failed paths; in every other case nothing is reported and later
                    // files decide.
                    int key = request.hashCode();
                    UploadResultRecorder.getInstance().addResult(key, partInfo);
                    if (partInfo.isComplete()) {
                        if (UploadResultRecorder.getInstance().isAllSuccess(request.hashCode())) {
                            LogUtils.logDebugFormatted(LOG_TAG, "===>updateStatus 全部成功");
                            // Each listener call has its own try, so one throwing listener does
                            // not stop the other or the release of the batch key.
                            try {
                                if (totalListener != null) {
                                    totalListener.onSuccess();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (listListener != null) {
                                    List<PartInfo> success = UploadResultRecorder.getInstance().getResults(request.hashCode(), true);
                                    UploadState uploadState = new UploadState();
                                    uploadState.setSuccess(true);
                                    uploadState.setParts(success);
                                    listListener.onResult(uploadState);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            releaseTaskCache(key);
                            return;
                        }
                        if (UploadResultRecorder.getInstance().isAllFinished(request.hashCode())) {
                            LogUtils.logDebugFormatted(LOG_TAG, "===>updateStatus 全部完成");
                            try {
                                if (totalListener != null) {
                                    // The message is the MD5 field of the part recorded last; for
                                    // a failed part that field holds the error text.
                                    totalListener.onFail(UploadResultRecorder.getInstance().getFailedFutures(request.hashCode()), "0", partInfo == null ? "" : (partInfo.getMd5() + ""));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (listListener != null) {
                                    List<PartInfo> success = UploadResultRecorder.getInstance().getResults(request.hashCode(), true);
                                    List<PartInfo> failed = UploadResultRecorder.getInstance().getResults(request.hashCode(), false);
                                    UploadState uploadState = new UploadState();
                                    uploadState.setSuccess(false);
                                    uploadState.setParts(success);
                                    uploadState.setFailedParts(failed);
                                    listListener.onResult(uploadState);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            releaseTaskCache(key);
                            return;
                        }
                    } else {
                        // Example: in a batch of three where two files succeed first and the third
                        // fails, the third call lands here and, once the recorder reports all
                        // finished, both listeners get the failure with the success and failed
                        // part lists.
                        if (UploadResultRecorder.getInstance().isAllFinished(request.hashCode())) {
                            LogUtils.logDebugFormatted(LOG_TAG, "===>updateStatus 没有全部成功");
                            try {
                                if (totalListener != null) {
                                    totalListener.onFail(UploadResultRecorder.getInstance().getFailedFutures(request.hashCode()), "0", partInfo == null ? "" : (partInfo.getMd5() + ""));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (listListener != null) {
                                    List<PartInfo> success = UploadResultRecorder.getInstance().getResults(request.hashCode(), true);
                                    List<PartInfo> failed = UploadResultRecorder.getInstance().getResults(request.hashCode(), false);
                                    UploadState uploadState = new UploadState();
                                    uploadState.setSuccess(false);
                                    uploadState.setParts(success);
                                    uploadState.setFailedParts(failed);
                                    listListener.onResult(uploadState);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            releaseTaskCache(key);
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void updateProgress(int index, String imagePath, int process) {
            synchronized (ImageUploader.this) {
                int key = request.hashCode();
                // The recorder returns current and total progress for the key; for example,
                // current 150 and total 200 give (150 / 200.0) * 100 = 75.
                UploadProgressRecorder.getInstance().update(key, imagePath, index, process);
                int currentProgress = UploadProgressRecorder.getInstance().getCurrentProgress(key);
                int totalProgress = UploadProgressRecorder.getInstance().getTotalProgress(key);
                // Once current reaches total the key is cleared, yet this call still reports 100
                // from the values already read.
                if (currentProgress == totalProgress) {
                    UploadProgressRecorder.getInstance().clear(key);
                }
                // A current value above a non-zero total is capped at the total. With total 0
                // there is no cap: 0 over 0.0f is NaN and casts to 0, while a positive current
                // over 0.0f is infinity and casts to Integer.MAX_VALUE.
                if (currentProgress > totalProgress && totalProgress != 0) {
                    currentProgress = totalProgress;
                }
                int progress = (int) ((currentProgress / (totalProgress * 1.0f)) * 100);

                if (totalListener != null) {
                    totalListener.onProgress(progress);
                }
                if (listListener != null) {
                    // The list listener gets this file's path and raw percent along with the batch
                    // percentage.
                    listListener.onProgress(imagePath, process, progress);
                }
                LogUtils.logDebugFormatted(LOG_TAG, "===>currentProgress:" + currentProgress + "===>totalProgress:" + totalProgress + "==》hashCode：" + key + "==>process:" + process);
            }
        }
    }

    private void reportGaUploadFail(
            final String applicationId,
            final String futureName,
            final String errorCode,
            final String message,
            final String ecsResponse,
            final int uploadType,
            final int tokenRetry,
            final int ossRetry,
            final int ecsRetry,
            final int ossChannel) {
        // Failure analytics runs off the caller's thread as a GaUploadFailTask on the
        // "handleGaUploadFail" queue; applicationId carries the model's file name at both call
        // sites.
        TaskManager.getInstance().submitTask("handleGaUploadFail", new GaUploadFailTask(this, applicationId, uploadType, errorCode, message, ecsResponse, futureName, tokenRetry, ossRetry, ecsRetry, ossChannel));
    }

    private void reportGaUploadSuccess(PartInfo partInfo,
                                       final String applicationId,
                                       final int uploadType) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("name", applicationId == null ? "" : applicationId);
            map.put("uploadType", uploadType);
            // File size is added only when the legacy URL names an existing local file; otherwise
            // the key is absent from the event.
            String filePath = "";
            if (partInfo.getLegacyUrl() != null) {
                filePath = partInfo.getLegacyUrl();
            }
            if (!StringUtils.isNull(filePath)) {
                File f = new File(filePath);
                if (f.exists()) {
                    map.put("fileSize", f.length());
                }
            }
            // partIndex, partSize, offset and totalCount fill tokenRetry, ossRetry, ecsRetry and
            // ossChannel.
            map.put("tokenRetry", partInfo.getPartIndex());
            map.put("ossRetry", partInfo.getPartSize());
            map.put("ecsRetry", partInfo.getOffset());
            map.put("ossChannel", partInfo.getTotalCount());
            // Sent through the IStat service from ProtocolInterpreter's default instance; any
            // exception is printed, and the caller's listeners still run afterwards.
            ProtocolInterpreter.getDefault().create(IStat.class).onEventGa("/oss_upload_success", map);
            LogUtils.logInfoFormatted(LOG_TAG, "handleGaUploadSuccess ");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    private String getFileName(String fileUrl) {
        try {
            if (TextUtils.isEmpty(fileUrl)) {
                return "";
            }
            // Returns the text after the last slash: "a/b/c.jpg" gives "c.jpg", and a path with no
            // slash is returned whole. split drops trailing empty pieces, so "dir/" gives "dir",
            // and "/" yields an empty array whose index -1 throws and is caught, giving "".
            String[] urls = fileUrl.split("/");
            if (urls != null) {
                String fileName = urls[urls.length - 1];
                LogUtils.logDebug("获取文件名为：" + fileName);
                return fileName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //////////////////////////// 废弃的方法

    @Deprecated
    public void initDeprecated(Context context, ImageUploaderConfig config) {
    }

    /**
     * Kept as a no-op; it neither retries nor calls the listener.
     */
    @Deprecated
    public void retryDeprecated(boolean isDelete, ImageUploadListener uploadListener) {
    }

    /**
     * Reports false without touching any rows.
     */
    @Deprecated
    public boolean deleteUnUploaded(List<UnUploadPicModel> files) {
        return false;
    }

    @Deprecated
    public void reinitDeprecated(Context context, ImageUploaderConfig config) {
    }
}
