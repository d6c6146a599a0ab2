package com.oblatia.framework.imageuploader.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.oblatia.framework.http.BizHttpProtocol;
import com.oblatia.framework.imageuploader.ImageUploaderMediaType;
import com.oblatia.framework.imageuploader.UploadParams;
import com.oblatia.framework.imageuploader.oblatia.UploadUrls;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.RequestParams;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Uploads to Aliyun OSS with the STS token the upload host hands out for each file
 * ({@link #fetchToken}). Images go up in one put, database files and files over 1 MB as a
 * resumable upload; a token with a server callback gets the callback, an avatar token its avatar
 * callback. Each try counts in {@link #uploadCount}; the callbacks retry while it is at most 2 and
 * the failure is not a cancel.
 */
public class OSSManager {

    private static final String TAG = "OSSManager";
    /** The token call on the upload host. */
    public static final String TOKEN_PATH = "/v2/oss_token";
    private static final long RESUMABLE_SIZE = 1024 * 1024;

    /**
     * Tries of the current upload, read and reset by the callbacks.
     */
    volatile int uploadCount = 0;
    private final Context context;
    private final BizHttpProtocol httpProtocol;
    /** The local file and endpoint of each object key, for the retries. */
    private final Map<String, String[]> targets = new ConcurrentHashMap<>();

    public OSSManager(Context context, BizHttpProtocol httpProtocol) {
        this.context = context != null && context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.httpProtocol = httpProtocol;
    }

    public int getUploadCount() {
        return uploadCount;
    }

    public boolean isCanceledError(ClientException e) {
        return e != null && Boolean.TRUE.equals(e.isCanceledException());
    }

    /**
     * Asks the upload host for the token of one file. The result holds an {@link OSSTokenResult}
     * when the call succeeded and its "data" has credentials.
     */
    public HttpResult fetchToken(HttpHelper helper, String fileName, int mediaType, Map<String, String> extraQueryParams) throws Exception {
        RequestParams params = new RequestParams();
        params.put("name", fileName);
        params.put("type", mediaType);
        if (extraQueryParams != null) {
            for (Map.Entry<String, String> entry : extraQueryParams.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        HttpResult result = helper.request(UploadUrls.getHost() + TOKEN_PATH, HttpHelper.GET, httpProtocol, params);
        if (result == null || !result.isSuccess() || !(result.getResult() instanceof String)) {
            return result;
        }
        OSSTokenResult token = parseToken((String) result.getResult());
        if (token == null) {
            result.setSuccess(false);
            result.setErrorMessage("token empty");
            return result;
        }
        result.setResult(token);
        return result;
    }

    static OSSTokenResult parseToken(String body) {
        try {
            JSONObject json = new JSONObject(body);
            JSONObject data = json.has("data") ? json.optJSONObject("data") : json;
            if (data == null || StringUtils.isEmpty(data.optString("access_key_id"))) {
                return null;
            }
            OSSTokenResult token = new OSSTokenResult();
            token.setAccessKeyId(data.optString("access_key_id"));
            token.setAccessKeySecret(data.optString("access_key_secret"));
            token.setSecurityToken(data.optString("security_token"));
            token.setExpiration(data.optString("expiration"));
            token.setEndpoint(optNull(data, "endpoint"));
            token.setBucketName(optNull(data, "bucket"));
            token.setDomain(optNull(data, "domain"));
            token.setOssCallback(optNull(data, "callback"));
            token.setAvatarCallback(optNull(data, "avatar_callback"));
            JSONArray existed = data.optJSONArray("existed_files");
            if (existed != null) {
                String[] files = new String[existed.length()];
                for (int i = 0; i < files.length; i++) {
                    files[i] = existed.optString(i);
                }
                token.setExistedFiles(files);
            }
            return token;
        } catch (Exception e) {
            LogUtils.logErrorFormatted(TAG, "token parse error " + e.getMessage());
            return null;
        }
    }

    private static String optNull(JSONObject data, String key) {
        String value = data.isNull(key) ? null : data.optString(key, null);
        return StringUtils.isEmpty(value) ? null : value;
    }

    /**
     * Starts the upload of the model's file (its local path) under its name with the token.
     */
    public OSSAsyncTask asyncUpload(OSSTokenResult token, UnUploadPicModel model, UploadParams params,
                                   OSSProgressCallback progressCallback, OSSCompletedCallback completedCallback) {
        uploadCount = 0;
        String objectKey = model.getStrFileName();
        targets.put(objectKey, new String[]{model.getStrFilePathName(), token.getEndpoint()});
        OSSFederationToken federationToken = new OSSFederationToken(token.getAccessKeyId(),
                token.getAccessKeySecret(), token.getSecurityToken(), token.getExpiration());
        int uploaderType = params != null ? params.getUploaderType() : 0;
        String folder = params != null ? params.getFolder() : null;
        boolean database = params != null && params.getMediaType() == ImageUploaderMediaType.DB;
        boolean large = new File(model.getStrFilePathName()).length() > RESUMABLE_SIZE;
        if (database || large) {
            if (!StringUtils.isEmpty(token.getOssCallback())) {
                return resumableUploadWithCallback(token.getBucketName(), objectKey, uploaderType, folder, federationToken, token.getOssCallback(), progressCallback, completedCallback);
            }
            return resumableUpload(token.getBucketName(), objectKey, uploaderType, folder, federationToken, progressCallback, completedCallback);
        }
        if (StringUtils.isEmpty(token.getOssCallback()) && !StringUtils.isEmpty(token.getAvatarCallback())) {
            return putObjectWithUserCallback(token.getBucketName(), objectKey, params, folder, token.getAvatarCallback(), federationToken, progressCallback, completedCallback);
        }
        return putObjectWithCallback(token.getBucketName(), objectKey, uploaderType, folder, federationToken, token.getOssCallback(), progressCallback, completedCallback);
    }

    /**
     * One put of the file, with the server callback when callbackBody is set; PutObjectCallback
     * retries.
     */
    @SuppressWarnings("unchecked")
    public OSSAsyncTask putObjectWithCallback(String bucketName, String objectKey, int uploaderType, String folder,
                                              OSSFederationToken federationToken, String callbackBody,
                                              OSSProgressCallback progressCallback, OSSCompletedCallback callback) {
        uploadCount++;
        PutObjectRequest request = new PutObjectRequest(bucketName, objectKey, localPath(objectKey));
        applyCallback(callbackBody, folder, request, null);
        if (progressCallback != null) {
            request.setProgressCallback(progressCallback);
        }
        return client(objectKey, federationToken).asyncPutObject(request,
                new PutObjectCallback(this, callback, bucketName, objectKey, uploaderType, folder, federationToken, callbackBody, progressCallback));
    }

    /**
     * One put of an avatar with the avatar callback; AvatarUploadCallback retries.
     */
    @SuppressWarnings("unchecked")
    public OSSAsyncTask putObjectWithUserCallback(String bucketName, String objectKey, UploadParams uploadParams, String folder,
                                                  String callbackBody, OSSFederationToken federationToken,
                                                  OSSProgressCallback progressCallback, OSSCompletedCallback completedCallback) {
        uploadCount++;
        PutObjectRequest request = new PutObjectRequest(bucketName, objectKey, localPath(objectKey));
        applyCallback(callbackBody, folder, request, null);
        if (progressCallback != null) {
            request.setProgressCallback(progressCallback);
        }
        return client(objectKey, federationToken).asyncPutObject(request,
                new AvatarUploadCallback(this, completedCallback, bucketName, objectKey, uploadParams, folder,
                        callbackBody, federationToken, progressCallback, completedCallback));
    }

    /**
     * A resumable upload (its record kept in the cache folder); ResumableCustomTokenCallback
     * retries.
     */
    @SuppressWarnings("unchecked")
    public OSSAsyncTask resumableUpload(String bucketName, String objectKey, int uploaderType, String folder,
                                       OSSFederationToken federationToken, OSSProgressCallback progressCallback,
                                       OSSCompletedCallback completedCallback) {
        uploadCount++;
        ResumableUploadRequest request = new ResumableUploadRequest(bucketName, objectKey, localPath(objectKey), recordDir());
        request.setProgressCallback(new ProgressCallbackWrapper(this, progressCallback));
        return client(objectKey, federationToken).asyncResumableUpload(request,
                new ResumableCustomTokenCallback(this, completedCallback, bucketName, objectKey, uploaderType, folder,
                        federationToken, progressCallback, completedCallback));
    }

    /**
     * A resumable upload with the server callback; ResumableUploadCallback retries.
     */
    @SuppressWarnings("unchecked")
    public OSSAsyncTask resumableUploadWithCallback(String bucketName, String objectKey, int uploaderType, String folder,
                                                   OSSFederationToken federationToken, String callbackBody,
                                                   OSSProgressCallback progressCallback, OSSCompletedCallback callback) {
        uploadCount++;
        ResumableUploadRequest request = new ResumableUploadRequest(bucketName, objectKey, localPath(objectKey), recordDir());
        applyCallback(callbackBody, folder, null, request);
        request.setProgressCallback(new ProgressCallbackWrapper(this, progressCallback));
        return client(objectKey, federationToken).asyncResumableUpload(request,
                new ResumableUploadCallback(this, callback, bucketName, objectKey, uploaderType, folder, federationToken, callbackBody, progressCallback));
    }

    /**
     * The callback text is the JSON of the OSS callback parameters (callbackUrl, callbackBody,
     * ...); the folder goes along as the callback variable "x:folder".
     */
    private void applyCallback(String callbackBody, String folder, PutObjectRequest put, ResumableUploadRequest resumable) {
        if (StringUtils.isEmpty(callbackBody)) {
            return;
        }
        Map<String, String> param = new HashMap<>();
        try {
            JSONObject json = new JSONObject(callbackBody);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                param.put(key, json.optString(key));
            }
        } catch (Exception e) {
            param.put("callbackUrl", callbackBody);
        }
        Map<String, String> vars = new HashMap<>();
        if (!StringUtils.isEmpty(folder)) {
            vars.put("x:folder", folder);
        }
        if (put != null) {
            put.setCallbackParam(param);
            put.setCallbackVars(vars);
        }
        if (resumable != null) {
            resumable.setCallbackParam(param);
            resumable.setCallbackVars(vars);
        }
    }

    private String localPath(String objectKey) {
        String[] target = targets.get(objectKey);
        return target != null ? target[0] : objectKey;
    }

    private String recordDir() {
        File dir = new File(context.getCacheDir(), "oss_record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    private OSS client(String objectKey, OSSFederationToken federationToken) {
        String[] target = targets.get(objectKey);
        String endpoint = target != null && !StringUtils.isEmpty(target[1]) ? target[1] : UploadUrls.getHost();
        ClientConfiguration conf = new ClientConfiguration();
        conf.setMaxErrorRetry(0);
        return new OSSClient(context, endpoint, new OSSStsTokenCredentialProvider(federationToken), conf);
    }

    /**
     * Passes a put's result on to the wrapped callback.
     */
    public class PutCallbackWrapper implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        private final OSSCompletedCallback callback;

        public PutCallbackWrapper(OSSCompletedCallback callback) {
            this.callback = callback;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            if (callback != null) {
                callback.onSuccess(request, result);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            if (callback != null) {
                callback.onFailure(request, clientException, serviceException);
            }
        }
    }

    /**
     * Passes a resumable upload's result on to the wrapped callback.
     */
    public class ResumableCallbackWrapper implements OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {
        private final OSSCompletedCallback callback;

        public ResumableCallbackWrapper(OSSCompletedCallback callback) {
            this.callback = callback;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
            if (callback != null) {
                callback.onSuccess(request, result);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
            if (callback != null) {
                callback.onFailure(request, clientException, serviceException);
            }
        }
    }
}
