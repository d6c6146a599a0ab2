/*
 * Uploads a batch of local images to Qiniu storage. uploadFile first makes sure every entry has an
 * upload token, fetching the missing ones in one request whose scope lists the file names, then
 * starts one UploadManager put per named file. Each put reports progress, and its final outcome
 * goes to the listener through handleUploadImageResult. If tokens cannot be obtained, every entry
 * with a path gets an onFail carrying error code "0". Token order in the server's JSON array must
 * match the order of the named files in the list.
 */
package com.oblatia.framework.imageuploader.qiniu;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.framework.imageuploader.ImageUploaderResultListener;
import com.oblatia.framework.imageuploader.result.ImageUploadResult;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.exception.HttpException;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 七牛上传处理
 */
public class QiniuManager {

    private static final String TAG = "QiniuManager";
    private Context mContext;
    /**
     * May be null, in which case fillPicToken returns false and the whole batch fails.
     */
    private HttpBizProtocol protocol;//httpprotocol

    private UploadManager mUploadManager;


    public QiniuManager(Context context, HttpBizProtocol protocol) {
        this.mContext = context;
        this.protocol = protocol;
        mUploadManager = new UploadManager();
    }


    /**
     * 处理token
     *
     * @param listUploadImage 待上传图片列表
     * @return false:未能获取token
     * true:token获取成功
     */
    private boolean fillPicToken(List<UnUploadPicModel> listUploadImage) {
        // Builds the scope as every non-empty file name followed by a comma, so "a.jpg", "" and
        // "b.jpg" give "a.jpg,b.jpg,". The response array is then consumed in order: a.jpg takes
        // element 0 and b.jpg element 1, skipping entries without a name exactly as the scope did.
        try {
            LogUtils.info(TAG, "填充token");
            StringBuilder strBfile = new StringBuilder();// 将要获取token的文件名
            for (int i = 0; i < listUploadImage.size(); i++) {
                if (!TextUtils.isEmpty(listUploadImage.get(i).strFileName)) {
                    strBfile.append(listUploadImage.get(i).strFileName).append(",");
                }
            }
            if (protocol != null) {
                try {
                    String url = API.QINIU_TOKEN_GET.getUrl() + "?scope=" + strBfile;
                    HttpHelper httpHelper = new HttpHelper();
                    HttpResult result = httpHelper.request(url, 0, protocol, null);
                    if (result.isSuccess()) {
                        if (result.getResult() != null) {
                            JSONArray ja = new JSONArray(result.getResult().toString());
                            if (ja.length() > 0) {
                                int j = 0;
                                // Stops at whichever runs out first, so if the server returns
                                // fewer tokens than names, the trailing entries keep their old
                                // token.
                                for (int k = 0; k < listUploadImage.size() && j < ja.length(); k++) {
                                    if (TextUtils.isEmpty(listUploadImage.get(k).strFileName)) {
                                        continue;
                                    }
                                    LogUtils.info(TAG, j + "获取token为：" + ja.getString(j));// 获取到token后输出结果便于调试
                                    listUploadImage.get(k).strToken = ja.getString(j);
                                    j++;
                                }
                            }
                        }
                        // A successful response counts as success even when it carries no tokens;
                        // the entries then keep whatever token they had.
                        return true;
                    } else {
                        return false;
                    }
                } catch (HttpException e) {
                    e.printStackTrace();
                    return false;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 处理上传图片结果
     */
    private void handleUploadImageResult(String key, ResponseInfo info, JSONObject response, UnUploadPicModel unUploadPicModel, ImageUploaderResultListener uploadListener) {
        try {
            LogUtils.debug(TAG, key + ",\r\n " + info + ",\r\n " + response);

            // A null ResponseInfo is treated as a failure with code 0 and an empty message.
            if (info != null && info.isOK()) {
                LogUtils.info(TAG, "上传图片成功：" + unUploadPicModel.strFilePathName +
                        "-->statusCode:" + info.statusCode);

                if (uploadListener != null) {
                    ImageUploadResult picResult = new ImageUploadResult();
                    picResult.setSuccess(true);
                    picResult.setFilePath(unUploadPicModel.strFilePathName);
                    uploadListener.onSuccess(picResult);
                }
            } else {
                int code = info == null ? 0 : info.statusCode;
                String msg = info == null ? "" : info.error;
                if (uploadListener != null) {
                    ImageUploadResult picResult = new ImageUploadResult();
                    picResult.setSuccess(false);
                    picResult.setFilePath(unUploadPicModel.strFilePathName);
                    picResult.setErrorMessage(msg);
                    picResult.setErrorCode("" + code);
                    uploadListener.onFail(picResult);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否已经存在TOKEN信息
     * @param listUploadImage
     * @return false:无token,去获取  true:token已经存在,不需要重新获取
     */
    private boolean hasToken(List<UnUploadPicModel> listUploadImage) {
        // A null list reports no token, while an empty list reports tokens present, so an empty
        // batch skips the token request and uploads nothing.
        if (listUploadImage == null) {
            return false;
        }
        if (listUploadImage != null && listUploadImage.size() > 0) {
            for (UnUploadPicModel unUploadPicModel : listUploadImage) {
                // One entry without a token is enough to refetch tokens for the whole list.
                if (TextUtils.isEmpty(unUploadPicModel.strToken)) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }


    private void uploadFileReally(final UnUploadPicModel unUploadPicModel, final ImageUploaderResultListener uploadListener) {
        try {
            if (mUploadManager == null) mUploadManager = new UploadManager();
            // The file name doubles as the storage key for the put.
            final String key = unUploadPicModel.strFileName;
            String token = unUploadPicModel.strToken;
            mUploadManager.put(unUploadPicModel.getStrFilePathName(), key, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response){
                    handleUploadImageResult(key, info, response, unUploadPicModel, uploadListener);
                }
            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    // Progress arrives as a fraction. A value of 0.0 is dropped and the others are
                    // scaled and truncated, so 0.456 is reported as 45.
                    if (uploadListener != null && percent != 0.0) {
                        uploadListener.onProcess(unUploadPicModel.strFilePathName,(int)(percent*100));
                    }
                }
            }, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传文件
     *
     * @param listUploadImage 待上传文件
     */
    public void uploadFile(final List<UnUploadPicModel> listUploadImage, final ImageUploaderResultListener listener) {

        // The token check and fetch run in the tasker's onExcute. onFinish casts its Boolean
        // result and uses it to choose between uploading and failing every entry.
        ThreadUtil.runTask(mContext, "", new ThreadUtil.ITasker()
        {
            @Override
            public Object onExcute() {
                LogUtils.info(TAG, "开始获取token");
                if (!hasToken(listUploadImage)) {
                    if (fillPicToken(listUploadImage)) {
                        return true;
                    } else {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public void onFinish(Object object) {
                if ((Boolean) object) {
                    LogUtils.info(TAG, "获取token成功,开始上传图片");
                    for (int i = 0; i < listUploadImage.size(); i++) {
                        LogUtils.info(TAG, "上传文件名:" + listUploadImage.get(i).strFileName
                                + "-->文件状态:" + listUploadImage.get(i).status
                                + "-->文件路径:" + listUploadImage.get(i).strFilePathName
                                + " ->token为：" + listUploadImage.get(i).strToken);

                        // Entries without a file name are skipped here, matching the entries that
                        // received no token.
                        if (TextUtils.isEmpty(listUploadImage.get(i).strFileName)) {
                            continue;
                        }
                        uploadFileReally(listUploadImage.get(i), listener);
                    }
                } else {
                    LogUtils.info(TAG, "获取token失败");
                    for (int i = 0; i < listUploadImage.size(); i++) {
                        // This branch filters on the file path instead, so an entry with a path
                        // but no name is still reported as failed.
                        if (TextUtils.isEmpty(listUploadImage.get(i).strFilePathName)) {
                            continue;
                        }
                        if (listener != null) {
                            ImageUploadResult picResult = new ImageUploadResult();
                            picResult.setSuccess(false);
                            picResult.setFilePath(listUploadImage.get(i).strFilePathName);
                            picResult.setErrorMessage("获取token失败");
                            picResult.setErrorCode("0");
                            listener.onFail(picResult);
                        }
                    }
                }
            }
        });


    }


}
