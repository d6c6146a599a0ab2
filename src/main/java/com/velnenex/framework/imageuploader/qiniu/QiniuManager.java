/*
 * Uploads a list of local pictures to Qiniu storage and reports each outcome through an
 * UploadListener. uploadFile first makes sure every item carries an upload token. Only when some
 * item lacks one does it ask the server for tokens, in a single request, and write them back into
 * the items. It then starts one Qiniu put per item that has a file name, using that name as the
 * key. Progress and completion of each put come back through Qiniu handlers and are turned into
 * UploadResult objects for the listener, and all puts of an instance share one UploadManager.
 */
package com.velnenex.framework.imageuploader.qiniu;

import android.content.Context;
import android.text.TextUtils;

import com.velnenex.framework.imageuploader.UploadListener;
import com.velnenex.framework.imageuploader.model.UploadResult;
import com.velnenex.sdk.common.http.HttpProtocol;
import com.velnenex.sdk.common.http.HttpRequest;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.exception.HttpException;
import com.oblatia.sdk.common.taskold.TaskExecutor;
import com.oblatia.sdk.core.LogUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QiniuManager {
    private Context mContext;

    private HttpProtocol protocol;

    /**
     * ——————————————————————————————————————————以下是七牛对象—————————————————————————————————
     */
    private UploadManager mUploadManager;// 七牛管理

    private final static String TAG = "QiniuManager";

    /**
     * The UploadManager made here is reused for every put of this instance; uploadFileReally only
     * recreates it if the field is null.
     */
    public QiniuManager(Context mContext, HttpProtocol protocol) {
        this.mContext = mContext;
        this.protocol = protocol;
        mUploadManager = new UploadManager();
    }

    public void uploadFile(final List<UnUploadPicModel> listUploadImage, final UploadListener listener) {
        TaskExecutor.execute(mContext, "", new TaskExecutor.TaskCallback() {

            @Override
            public Object onExcute() {
                LogUtils.debug(TAG, "开始获取token");

                // Tokens are fetched only when at least one item has an empty strToken. If every
                // item already has one, the stored tokens are used, no request is made and the
                // result is true.
                if (!hasToken(listUploadImage)) {
                    return fillPicToken(listUploadImage) == true ? true : false;
                } else {
                    return true;
                }
            }

            @Override
            public void onFinish(Object result) {
                // The cast matches the Boolean values onExcute returns on both of its paths.
                if ((Boolean) result) {
                    LogUtils.debug(TAG, "获取token成功,开始上传图片");
                    for (int i = 0; i < listUploadImage.size(); i++) {
                        LogUtils.debug(TAG, "上传文件名:" + listUploadImage.get(i).strFileName + "-->文件状态:" + listUploadImage.get(i).status + "-->"
                                + "文件路径:" + listUploadImage.get(i).strFilePathName + " ->token为："
                                + (TextUtils.isEmpty(listUploadImage.get(i).strToken) ? "" : "***"));
                        // Items without a file name are not uploaded and get no listener callback,
                        // since the file name is the upload key.
                        if (!TextUtils.isEmpty(listUploadImage.get(i).strFileName)) {
                            uploadFileReally(listUploadImage.get(i), listener);
                        }
                    }
                } else {
                    LogUtils.debug(TAG, "获取token失败");
                    // On token failure each item with a file path gets one onFailure with error
                    // code "0", including items that have no file name.
                    for (int i = 0; i < listUploadImage.size(); i++) {
                        if (!TextUtils.isEmpty(listUploadImage.get(i).strFilePathName) && listener != null) {
                            UploadResult result_url = new UploadResult();
                            result_url.setSuccess(false);
                            result_url.setFilePath(listUploadImage.get(i).strFilePathName);
                            result_url.setErrorMessage("获取token失败");
                            result_url.setErrorCode("0");
                            listener.onFailure(result_url);
                        }
                    }
                }
            }

        });
    }

    private void uploadFileReally(final UnUploadPicModel model, final UploadListener listener) {
        try {
            if (mUploadManager == null) {
                mUploadManager = new UploadManager();
            }
            // Progress is reported as a whole percent for the item's path: 0.37 becomes 37, and
            // 0.999 becomes 99 because the int cast truncates. A value of exactly 0.0 is not
            // reported.
            UploadOptions options = new UploadOptions(null, null, false, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    if (listener != null && percent != 0.0) {
                        listener.onProgress(model.strFilePathName, (int) (percent * 100));
                    }
                }
            }, null);

            String strFileName = model.strFileName;
            String strToken = model.strToken;
            // Uploads the file at the local path under the key strFileName with the item's token,
            // and the completion handler hands every result to handleUploadImageResult.
            mUploadManager.put(model.getStrFilePathName(), strFileName, strToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    handleUploadImageResult(key, info, response, model, listener);
                }
            }, options);
        } catch (Exception e) {
            // An exception while setting up or starting the put is only printed, and the listener
            // hears nothing for this item.
            e.printStackTrace();
        }
    }

    private void handleUploadImageResult(String key, ResponseInfo info, JSONObject response, UnUploadPicModel model,
                                         UploadListener listener) {
        try {
            LogUtils.info(TAG, "" + key + ",\r\n " + info + ",\r\n " + response);

            // Success needs a non-null info that reports OK. On failure the error code is the HTTP
            // status as text, or "0" with an empty message when info is null.
            if (info != null && info.isOK()) {// 上传成功
                LogUtils.debug(TAG, "上传图片成功：" + model.strFilePathName + "-->statusCode:" + info.statusCode);
                if (listener != null) {
                    UploadResult result_success = new UploadResult();
                    result_success.setSuccess(true);
                    result_success.setFilePath(model.strFilePathName);
                    listener.onSuccess(result_success);
                }

            } else {// 上传失败
                int statusCode = info == null ? 0 : info.statusCode;
                String errorMessage = info == null ? "" : info.error;
                if (listener != null) {
                    UploadResult result_fail = new UploadResult();
                    result_fail.setSuccess(false);
                    result_fail.setFilePath(model.strFilePathName);
                    result_fail.setErrorMessage(errorMessage);
                    result_fail.setErrorCode("" + statusCode);
                    listener.onFailure(result_fail);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 本地有token的不需要填充
     */
    private boolean hasToken(List<UnUploadPicModel> listUploadImage) {
        // A null list gives false and an empty list gives true; otherwise the result is true only
        // when every item has a non-empty token.
        if (listUploadImage != null) {
            if (listUploadImage != null && listUploadImage.size() > 0) {
                for (UnUploadPicModel item : listUploadImage) {
                    if (TextUtils.isEmpty(item.strToken)) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /*
     * 准备七牛token,
     */
    private boolean fillPicToken(List<UnUploadPicModel> listUploadImage) {
        // Builds a scope of all non-empty file names, each followed by a comma: names "a.jpg", ""
        // and "b.jpg" give "a.jpg,b.jpg,".
        try {
            LogUtils.debug(TAG, "填充token");
            StringBuilder tokens = new StringBuilder();
            for (int i = 0; i < listUploadImage.size(); i++) {
                if (!TextUtils.isEmpty(listUploadImage.get(i).strFileName)) {
                    tokens.append(listUploadImage.get(i).strFileName).append(",");
                }
            }
            // With no protocol no request is made and the method returns false.
            if (protocol != null) {
                int requestCount = 0;
                String url = API.QINIU_TOKEN_GET.getUrl() + "?scope=" + tokens;
                HttpResult result = null;
                try {
                    result = new HttpRequest().request(url, requestCount, protocol, null);
                    // A successful response returns true even when the result is null or the array
                    // is empty, and items then keep whatever token they had.
                    if (result.isSuccess()) {// 获取token成功
                        if (result.getResult() != null) {
                            // 填充最新的图片token
                            JSONArray tmpJA = new JSONArray(result.getResult().toString());
                            // Tokens are assigned by position: array entry j goes to the j-th item with a file name.
                            if (tmpJA.length() > 0) {
                                // j counts the tokens used. For names ["a.jpg", "", "b.jpg"] and
                                // tokens ["t1", "t2"], item 0 gets t1 and item 2 gets t2; a
                                // shorter array leaves later items unchanged and extra entries are
                                // ignored.
                                int j = 0;
                                for (int i = 0; i < listUploadImage.size() && j < tmpJA.length(); i++) {
                                    if (!TextUtils.isEmpty(listUploadImage.get(i).strFileName)) {
                                        LogUtils.debug(TAG, "" + j + "获取token为：***");
                                        listUploadImage.get(i).strToken = tmpJA.getString(j++);
                                    }
                                }
                            }
                        }
                        return true;
                    } else {// 获取token失败
                        return false;
                    }
                } catch (HttpException e) {
                    // HTTP and I/O errors are printed and end in false. So does a response that
                    // fails to parse as a JSON array, which the outer handler catches.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
