/*
 * fetchUploadInfo and requestMerge each POST a JSON body through the SDK HttpClient, while
 * uploadPart posts the raw part bytes through OkHttp. Each of the three picks the QUIC host and
 * interceptor only when params.isCancelled() is true and QUIC is available, and a non-empty
 * callback URL replaces either host. In uploadPart, building the client, creating the call and
 * executing it all run through AspectJ advice with the closure classes, which call back into the
 * static targets at the end of this class. The error text and last responses live in fields that
 * each call overwrites, so read them right after the call that set them.
 */
package com.oblatia.framework.imageuploader.oblatia;

import android.content.Context;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.common.aop.AspectjHttp;
import com.velnenex.framework.base.FrameworkManager;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.http.BizHttpProtocol;
import com.oblatia.framework.http.RequestHeaderHelper;
import com.oblatia.framework.quicdroid.QUICAndroid;
import com.oblatia.framework.quicdroid.QuicInterceptor;
import com.oblatia.framework.storage.NamedPrefStore;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.mountain.HttpClient;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.RequestBuilder;
import com.oblatia.sdk.core.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * Client for the multipart upload service, covering start (fetchUploadInfo), each part
 * (uploadPart) and merge (requestMerge). Per-upload values and flags are kept in the
 * "oblatia_upload_sp" store.
 */
public class OblatiaUploadManager extends FrameworkManager {
/**
 * Null until the first submitTask creates it.
 */
private ExecutorService executor;
private static final String TAG = "OblatiaManager";
// Join point descriptors passed to the AspectJ around-advice closures
private static JoinPoint.StaticPart builderCallPart;
private static JoinPoint.StaticPart newCallPart;
private static JoinPoint.StaticPart executeCallPart;
private static final int CPU_COUNT;
private BizHttpProtocol httpProtocol;
/**
 * Set by requestMerge and reset to null at its start, so it stays null if the merge fails before
 * the request runs.
 */
private HttpResponse lastResult;
private NamedPrefStore spStore;
/**
 * Response of the last fetchUploadInfo call, null when that call never got a response.
 */
private HttpResponse httpResult;
/**
 * Holds stage-labelled failure text from fetchUploadInfo; the later stages append to it.
 */
private String errorMessage;
/**
 * Only set when executing the start request throws, and then holds that exception's message.
 */
private String detailMessage = "";

static {
        // Runs before any instance exists, so uploadPart always finds the join point descriptors
        // ready.
        initJoinPoints();
        CPU_COUNT = Runtime.getRuntime().availableProcessors();
        }

public OblatiaUploadManager(BizHttpProtocol protocol) {
        this.httpProtocol = protocol;
        // Reads the context from AppContextProvider here, so the provider must be ready before the
        // manager is built.
        this.spStore = new NamedPrefStore(AppContextProvider.getContext(), "oblatia_upload_sp");
        }

private static void initJoinPoints() {
        // These descriptors are built once and reused to create a fresh join point on every
        // uploadPart call.
        Factory factory = new Factory("OblatiaManager.java", OblatiaUploadManager.class);
        builderCallPart = factory.makeSJP("constructor-call", factory.makeConstructorSig("1", "okhttp3.OkHttpClient$Builder", "", "", ""), 191);
        newCallPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "newCall", "okhttp3.OkHttpClient", "okhttp3.Request", "request", "", "okhttp3.Call"), 251);
        executeCallPart = factory.makeSJP("method-call", factory.makeMethodSig("401", "execute", "okhttp3.Call", "", "", "java.io.IOException", "okhttp3.Response"), 251);
        }

/**
 * Returns credentials with accessKey set from data.url and secretKey set from data.upload_id, or
 * null on any failure with errorMessage describing the stage that failed.
 */
public OssCredentials fetchUploadInfo(UploadOptions params, UploadRecord token) {
        // Cleared on each call so text from an earlier attempt is not reported again.
        this.errorMessage = "";
        this.detailMessage = "";
        this.httpResult = null;
        JSONObject requestJson = new JSONObject();

        try {
        // The JSON keys are filled from token getters as they stand, for example "upload_type"
        // from getPartCount and "file_md5" from getLocation.
        requestJson.put("name", token.getBucket());
        requestJson.put("upload_type", token.getPartCount());
        requestJson.put("part_size", token.getPartSize());
        requestJson.put("part_count", token.getUploadedParts());
        requestJson.put("file_size", token.getTimestamp());
        requestJson.put("file_type", token.getChecksum());
        requestJson.put("file_md5", token.getLocation());
        } catch (Exception e) {
        e.printStackTrace();
        // A JSON failure is only recorded; the request is still sent with the fields that were put
        // before the error.
        this.errorMessage = "一、调用接口获取文件UploadId信息失败。1、getUploadInfo JSON error，" + e.getMessage();
        }

        List<Interceptor> interceptors = new ArrayList<>();
        RequestBuilder request = null;

        try {
        // QUIC is used only when params is non-null, isCancelled() is true and QUIC reports itself
        // available.
        if(params != null && params.isCancelled() && QUICAndroid.getInstance().isAvailable()) {
        interceptors.add(new QuicInterceptor());
        }

        if(interceptors.size() > 0) {
        String url = UploadUrls.getQuicHost();
        if(params != null && !StringUtils.isEmpty(params.getCallbackUrl())) {
        url = params.getCallbackUrl();
        }

        request = HttpClient.newClient(url, null, true, true, interceptors).newRequest().path(UploadUrls.getStartPath()).body(requestJson.toString()).method("POST");
        String headerHost = UploadUrls.getQuicHeaderHost();
        // The Host header is added only when configured; getQuicHeaderHost returns null, so the
        // QUIC branch never adds one.
        if(!StringUtils.isEmpty(headerHost)) {
        request.addHeader("host", headerHost);
        }
        } else {
        String url = UploadUrls.getHost();
        if(params != null && !StringUtils.isEmpty(params.getCallbackUrl())) {
        url = params.getCallbackUrl();
        }

        request = HttpClient.newClient(url, null).newRequest().path(UploadUrls.getStartPath()).body(requestJson.toString()).method("POST");
        String headerHost = UploadUrls.getHeaderHost();
        if(!StringUtils.isEmpty(headerHost)) {
        request.addHeader("host", headerHost);
        }
        }
        } catch (Exception e) {
        e.printStackTrace();
        // When building fails, request stays null, so request.newCall() below throws and the stage
        // 3 text replaces this message.
        this.errorMessage = "一、调用接口获取文件UploadId信息失败。2、getUploadInfo RequestBuilder error，" + e.getMessage();
        }

        try {
        this.httpResult = request.newCall().execute();
        String content;
        // Failures are told apart by stage: stage 4 is a missing or unsuccessful response, stage 5
        // is an empty body, and stage 6 is a body with no "data" object.
        if(this.httpResult != null && this.httpResult.isSuccess()) {
        content = this.httpResult.getBody();
        if(!StringUtils.isEmpty(content)) {
        JSONObject data = (new JSONObject(content)).optJSONObject("data");
        if(data != null) {
        OssCredentials credentials = new OssCredentials();
        credentials.setAccessKey(data.optString("url"));
        credentials.setSecretKey(data.optString("upload_id"));
        return credentials;
        }

        content = this.httpResult != null?this.httpResult.getErrorMessage():"httpResult null";
        // Appended to any earlier text, so with no earlier error the message begins with ", ".
        this.errorMessage = this.errorMessage + ", 获取文件上传信息失败。6、getUploadInfo executeRequest jsonData，" + content;
        } else {
        content = this.httpResult != null?this.httpResult.getErrorMessage():"httpResult null";
        this.errorMessage = this.errorMessage + ", 获取文件上传信息失败。5、getUploadInfo executeRequest content，" + content;
        }
        } else {
        content = this.httpResult != null?this.httpResult.getErrorMessage():"httpResult null";
        this.errorMessage = this.errorMessage + ", 获取文件上传信息失败。4、getUploadInfo executeRequest httpResult，" + content;
        }

        return null;
        } catch (Exception e) {
        e.printStackTrace();
        this.detailMessage = e.getMessage();
        // Replaces rather than appends, so an earlier JSON or builder error text is lost here.
        this.errorMessage = "一、调用接口获取文件UploadId信息失败。3、getUploadInfo executeRequest error，" + e.getMessage();
        return null;
        }
        }

public String getErrorMessage() {
        return this.errorMessage;
        }

public HttpResponse getHttpResult() {
        return this.httpResult;
        }

public String getDetailMessage() {
        return this.detailMessage;
        }

@Override
public HttpBizProtocol getHttpBizProtocol() {
        // Auth headers are applied to the shared protocol on every call, just before it is
        // returned.
        Context context = AppContextProvider.getContext();
        RequestHeaderHelper.applyAuthHeaders(context, this.httpProtocol);
        return this.httpProtocol;
        }

public void saveStoredValue(String key, String value) {
        this.spStore.putString(key, value);
        }

public String getStoredString(String key) {
        return this.spStore.getString(key, "");
        }

public void markPartUploaded(String prefixKey, int resultCode) {
        // Example: prefix "abc" and value 3 store true under "abc_part_3".
        this.spStore.putBoolean4(prefixKey + "_part_" + resultCode, true);
        }

public boolean isPartUploaded(String key, int defaultValue) {
        // Reads the same "_part_" key format that markPartUploaded writes, and gives false when
        // the key is absent.
        return this.spStore.getBoolean(key + "_part_" + defaultValue, false);
        }

public void clearUploadedParts(String key) {
        try {
        // Every stored key that contains the given string anywhere is removed, including the key
        // itself, so "abc" also removes "xabc_part_1"; exceptions are printed and swallowed.
        String[] keys = this.spStore.getAllKeys();
        if(keys == null) {
        return;
        }

        for(String storedKey : keys) {
        if(storedKey.contains(key)) {
        this.spStore.remove(storedKey);
        }
        }
        } catch (Exception e) {
        e.printStackTrace();
        }

        }

public void submitTask(Runnable callback) {
        if(this.executor == null) {
        // A fixed pool of five threads with an unbounded queue, so tasks beyond five wait in order
        // rather than being rejected.
        this.executor = new ThreadPoolExecutor(5, 5, 60000L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
        }

        this.executor.submit(callback);
        }

/**
 * Returns 0 when the HTTP call succeeds and the JSON "code" is 0 or absent (optInt gives 0), -2
 * when it succeeds with any other code, and -1 on HTTP failure or any Exception.
 */
public int uploadPart(UploadOptions params, UploadFileInfo partRequest) {
        try {
        // The inner catch turns Exceptions into -1; the outer one rethrows any other Throwable,
        // such as an Error or a checked throwable from the advice, without wrapping it.
        try {
        JoinPoint builderPoint = Factory.makeJP(builderCallPart, this, null);
        AspectjHttp aspectjHttp = AspectjHttp.getInstance();
        Object[] builderState = {this, builderPoint};
        // The builder comes back from the builder advice, which may proceed through
        // ClientBuilderClosure to createClientBuilder.
        OkHttpClient.Builder clientBuilder = (OkHttpClient.Builder) aspectjHttp.aroundOkHttpBuilder(new ClientBuilderClosure(builderState).linkClosureAndJoinPoint(4096));
        String uploadEndpoint = UploadUrls.getHost();
        // The QUIC path both adds the interceptor and switches the endpoint; the callback URL
        // below still overrides the endpoint.
        if (params != null && params.isCancelled() && QUICAndroid.getInstance().isAvailable()) {
        clientBuilder.addInterceptor(new QuicInterceptor());
        uploadEndpoint = UploadUrls.getQuicHost();
        }

        String baseUrl = params != null && !StringUtils.isEmpty(params.getCallbackUrl()) ? params.getCallbackUrl() : uploadEndpoint;
        OkHttpClient client = clientBuilder.build();
        // getPath supplies the media type here and the Content-Type header below; getData is the
        // body.
        RequestBody requestBody = RequestBody.create(MediaType.parse(partRequest.getPath()), partRequest.getData());
        BizHttpProtocol protocol = (BizHttpProtocol)this.getHttpBizProtocol();
        // generate() runs before the header map is read, so the copied headers come from this
        // call.
        protocol.generate();
        Request.Builder builder = (new Request.Builder()).url(baseUrl + UploadUrls.getUploadPath() + "?upload_id=" + partRequest.getToken() + "&part_index=" + partRequest.getCode()).post(requestBody);
        for (Map.Entry<String, String> entry : protocol.getHeaderMap().entrySet()) {
        String headerName = entry.getKey();
        String headerValue = entry.getValue();
        // Only headers whose lower-cased name contains "authorization" or "myclient" are copied;
        // all others are skipped.
        if (!headerName.toLowerCase().contains("Authorization".toLowerCase())
        && !headerName.toLowerCase().contains("myclient")) {
        continue;
        }
        builder.addHeader(headerName, headerValue);
        }

        // With QUIC, getQuicHeaderHost returns null, so no Host header is sent; every other case
        // uses the configured header host, if there is one.
        if (params != null && params.isCancelled()) {
        String headerHost;
        if (QUICAndroid.getInstance().isAvailable()) {
        headerHost = UploadUrls.getQuicHeaderHost();
        if (!StringUtils.isEmpty(headerHost)) {
        builder.addHeader("host", headerHost);
        }
        } else {
        headerHost = UploadUrls.getHeaderHost();
        if (!StringUtils.isEmpty(headerHost)) {
        builder.addHeader("host", headerHost);
        }
        }
        } else {
        String headerHost = UploadUrls.getHeaderHost();
        if (!StringUtils.isEmpty(headerHost)) {
        builder.addHeader("host", headerHost);
        }
        }

        // Content-Length comes from getSize and Content-MD5 from getUrl.
        builder.addHeader("Content-Length", "" + partRequest.getSize());
        builder.addHeader("Content-MD5", partRequest.getUrl());
        builder.addHeader("Content-Type", partRequest.getPath());
        builder.removeHeader("Accept-Encoding");
        Request request = builder.build();
        // Call creation and execution each go through the handleOkHttp advice, which may proceed
        // via NewCallClosure and ExecuteCallClosure to the static newCall and executeCall.
        JoinPoint newCallPoint = Factory.makeJP(newCallPart, this, client, request);
        AspectjUtil callAspect = AspectjUtil.aspectOf();
        Object[] newCallState = {this, client, request, newCallPoint};
        Call call = (Call) callAspect.handleOkHttp(new NewCallClosure(newCallState).linkClosureAndJoinPoint(4112));
        JoinPoint executePoint = Factory.makeJP(executeCallPart, this, call);
        AspectjUtil executeAspect = AspectjUtil.aspectOf();
        Object[] executeState = {this, call, executePoint};
        Response response = (Response) executeAspect.handleOkHttp(new ExecuteCallClosure(executeState).linkClosureAndJoinPoint(4112));
        if(response != null && response.isSuccessful()) {
        // string() reads the whole body and closes it, so this path needs no explicit close.
        String content = response.body().string();
        if(new JSONObject(content).optInt("code") == 0) {
        return 0;
        }
        return -2;
        }
        // Only an unsuccessful response reaches this point, and it is closed before -1 is
        // returned.
        if(response != null) {
        response.close();
        }
        } catch (Exception e) {
        e.printStackTrace();
        }
        return -1;
        } catch (Throwable throwable) {
        throw sneakyThrow(throwable);
        }
        }

/**
 * Returns data.url from the merge response, or null when the call fails, the body is empty, "data"
 * is missing, or any Exception is swallowed.
 */
public String requestMerge(UploadOptions params, UploadStatus token) {
        try {
        this.lastResult = null;
        JSONObject requestJson = new JSONObject();
        requestJson.put("upload_id", token.getObjectKey());
        requestJson.put("upload_type", token.getStatus());
        requestJson.put("name", token.getUploadId());
        requestJson.put("file_size", token.getUploadedBytes());
        requestJson.put("file_type", token.getLocation());
        requestJson.put("file_md5", token.getMessage());
        List<Interceptor> interceptors = new ArrayList<>();
        String url = UploadUrls.getHost();
        // Unlike fetchUploadInfo, the QUIC host is chosen here first, and the callback URL then
        // overrides it; the resulting URL is the same.
        if(params != null && params.isCancelled() && QUICAndroid.getInstance().isAvailable()) {
        interceptors.add(new QuicInterceptor());
        url = UploadUrls.getQuicHost();
        }

        if(params != null && !StringUtils.isEmpty(params.getCallbackUrl())) {
        url = params.getCallbackUrl();
        }

        RequestBuilder request;
        String value;
        if(interceptors.size() > 0) {
        request = HttpClient.newClient(url, null, true, true, interceptors).newRequest().path(UploadUrls.getMergePath()).body(requestJson.toString()).method("POST");
        value = UploadUrls.getQuicHeaderHost();
        if(!StringUtils.isEmpty(value)) {
        request.addHeader("host", value);
        }
        } else {
        request = HttpClient.newClient(url, null).newRequest().path(UploadUrls.getMergePath()).body(requestJson.toString()).method("POST");
        value = UploadUrls.getHeaderHost();
        if(!StringUtils.isEmpty(value)) {
        request.addHeader("host", value);
        }
        }

        this.lastResult = request.newCall().execute();
        if(this.lastResult != null && this.lastResult.isSuccess()) {
        value = this.lastResult.getBody();
        if(!StringUtils.isEmpty(value)) {
        JSONObject data = (new JSONObject(value)).optJSONObject("data");
        if(data != null) {
        return data.optString("url");
        }
        }
        }
        } catch (Exception e) {
        e.printStackTrace();
        }

        return null;
        }

public HttpResponse getLastResult() {
        return this.lastResult;
        }

static final OkHttpClient.Builder createClientBuilder(OblatiaUploadManager manager, JoinPoint joinPoint) {
        // The manager and join point are not used; they exist to match the closure call shape.
        return new OkHttpClient.Builder();
        }

static final Call newCall(OblatiaUploadManager manager, OkHttpClient client, Request request, JoinPoint joinPoint) {
        return client.newCall(request);
        }

static final Response executeCall(OblatiaUploadManager manager, Call call, JoinPoint joinPoint) throws IOException {
        return call.execute();
        }

// Rethrows a checked throwable without declaring it
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes the cast unchecked, so a checked throwable escapes without a
        // throws clause; the RuntimeException return type lets callers write throw.
        throw (T) thrown;
        }
}
