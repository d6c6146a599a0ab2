/*
 * Bridge object whose @JavascriptInterface methods are called by page JavaScript with a JSON
 * params string and the name of a JavaScript callback. Answers go back by evaluating
 * javascript:callbackName(json) in mWebView. That call is posted to the WebView's thread because
 * bridge methods run on a background thread. loadWebView must run before any answer can reach the
 * page, and a close, top bar or go-back listener that is left unset turns its matching call into a
 * silent no-op.
 */
package com.syrora.webclient;

import android.app.Activity;
import android.support.annotation.Keep;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.syrora.R;
import com.syrora.common.CommonClickHandler;
import com.syrora.entity.BasicsEntity;
import com.syrora.entity.CommonH5Entity;
import com.syrora.entity.H5Entity;
import com.syrora.entity.H5RequestHeader;
import com.syrora.entity.NeedRefreshPrePageData;
import com.syrora.http.encrypt.EncryptCenter;
import com.syrora.relation.CommonParams;
import com.syrora.relation.UrlJumper;
import com.syrora.webclient.callback.TopbarChangeCallback;
import com.syrora.webclient.callback.ViewCloseListener;
import com.syrora.webclient.callback.WebMonitorCallBack;
import com.google.gson.Gson;
import com.library.util.CollectionUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.oblatia.framework.context.AppContextProvider;

import java.util.Map;

import org.json.JSONObject;

@Keep
public class JsInterface {
    public static final String AndroidApi = "AndroidApi";
    private final String TAG = "JsInterface==>";
    private WebView mWebView;
    private ViewCloseListener viewCloseListener;// 消息通知回调
    private TopbarChangeCallback topbarChangeCallback;// 顶部导航条类型变化消息回调
    private Activity mActivity;
    private CommonClickHandler commonClickUtil;
    private WebMonitorCallBack webMonitorCallBack;


    /**
     * mWebView stays null until loadWebView is called, so every callback to the page is skipped
     * before then.
     */
    public JsInterface(Activity mActivity) {
        this.mActivity = mActivity;
        commonClickUtil = new CommonClickHandler(mActivity);
    }

    /**
     * A duration of 0 gives a short toast and any other value gives a long one. Concatenating an
     * empty string turns a null message into the text "null". The toast is shown on the UI thread.
     */
    private void showToastTips(final String msg, final int duration) {
        if (mActivity != null && !mActivity.isFinishing()) {
            if (duration == 0) {
                mActivity.runOnUiThread(() -> ToastUtil.getInstance(mActivity).showShort(msg + ""));
            } else {
                mActivity.runOnUiThread(() -> ToastUtil.getInstance(mActivity).showLong(msg + ""));
            }
        }
    }

    public void setViewCloseListener(ViewCloseListener viewCloseListener) {
        this.viewCloseListener = viewCloseListener;
    }

    public void setTopbarCallback(TopbarChangeCallback topbarChangeCallback) {
        this.topbarChangeCallback = topbarChangeCallback;
    }

    @JavascriptInterface
    @Keep
    public void viewClose(String params, String aboutBlankCallback) {
        LogUtil.debug(TAG + "viewClose params:" + params + ",aboutBlankCallback:" + aboutBlankCallback);
        // Input that CollectionUtil.isNotEmpty rejects returns at once, with no callback to the
        // page.
        if (!CollectionUtil.isNotEmpty(params)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(params);
            if (viewCloseListener != null) {
                // Absent keys default to type 0 and timeOut 0, and both values go straight to the
                // close listener.
                int type = json.optInt("type");
                long timeOut = json.optLong("timeOut", 0);
                viewCloseListener.close(type, timeOut, aboutBlankCallback);
                // Success is reported as soon as the request is handed over, not once the page has
                // closed, and only when a listener is set. Malformed JSON goes to the catch block,
                // which reports failure.
                commonWebCallback(1, "成功", "", aboutBlankCallback);
            }
        } catch (Exception e) {
            LogUtil.debug("viewCloseListener:" + e.getMessage());
            commonWebCallback(0, "失败", "", aboutBlankCallback);
            e.printStackTrace();

        }
    }

    @JavascriptInterface
    @Keep
    public void gotopage(String params, String callback) {
        try {
            LogUtil.debug(TAG + "gotopage params:" + params + ",callback:" + callback);
            // The callback here serves only failures; a parsed entity is handed to
            // CommonClickHandler with no answer sent to the page.
            if (!CollectionUtil.isNotEmpty(params)) {
                commonWebCallback(0, "失败", "参数为空", callback);
                return;
            }
            BasicsEntity entity = JsonUtil.fromJson(params, BasicsEntity.class);
            if (entity != null) {
                // The entity carries the raw JSON and its Base64 form alongside the fields parsed
                // from it.
                entity.setJsonString(params);
                String base64 = StringUtils.getBase64(params);
                entity.setJsonStringBase64(base64);
                commonClickUtil.handleClick(entity);
            } else {
                commonWebCallback(0, "失败", "json解析异常", callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            commonWebCallback(0, "失败", e.getMessage(), callback);
        }
    }

    @JavascriptInterface
    @Keep
    public void serverRequestHeaders(String params, String callback) {
        try {
            LogUtil.debug(TAG + "serverRequestHeaders params:" + params + ",callback:" + callback);
            // The page gets an answer only when the activity is alive, the WebView is loaded and
            // the public headers are non-empty; in every other case the callback is never invoked.
            if (mActivity != null && !mActivity.isFinishing() && mWebView != null) {
                final Map publicHeads = CommonParams.getInstance().getPublicHeaders();
                if (publicHeads != null && publicHeads.size() > 0) {
                    // The posted block wraps publicHeads in a success H5RequestHeader and
                    // serializes it with Gson on the WebView's thread.
                    mWebView.post(() -> {
                        H5RequestHeader requestHeader = new H5RequestHeader();
                        requestHeader.setRt(CommonH5Entity.RT_SUCCESS);
                        requestHeader.setMsg("成功");
                        requestHeader.setData(publicHeads);
                        String encryptJson = new Gson().toJson(requestHeader);
                        LogUtil.debug(TAG + "serverRequestHeaders headersJson:" + encryptJson);
                        mWebView.loadUrl("javascript:" + callback + "(" + encryptJson + ")");
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void setTopbar(String params, String callback) {
        if (!CollectionUtil.isNotEmpty(params)) {
            return;
        }
        LogUtil.debug(TAG + "==setTopbar==params:" + params + ",callback:" + callback);
        try {
            JSONObject json = new JSONObject(params);
            // Missing keys default to 0, and the callback name is passed on to the top bar
            // listener instead of being answered here.
            int scrollPos = json.optInt("scrollpos");
            int topbarType = json.optInt("topbarType");
            if (topbarChangeCallback != null) {
                topbarChangeCallback.changeTopbar(scrollPos, topbarType, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void aboutBlank(String params, String aboutBlankCallback) {
        try {
            LogUtil.debug(TAG + "aboutBlank params:" + params + ",callback:" + aboutBlankCallback);
            boolean isNetworkAvailable = NetUtil.isNetworkAvailable(AppContextProvider.getContext());
            // When the network is available, the params are Base64-encoded into an in-app open-url
            // link and handed to UrlJumper on the UI thread. When it is not, only a toast appears.
            if (isNetworkAvailable) {
                if (CollectionUtil.isNotEmpty(params) && mActivity != null && !mActivity.isFinishing()) {
                    mActivity.runOnUiThread(() -> {
                        String url = "xiyou:///open/url?params=" + StringUtils.getBase64(params);
                        UrlJumper.jump(mActivity, url);
                    });
                }
            } else {
                showToastTips(mActivity.getResources().getString(R.string.show_not_network_tip),
                        ToastUtil.SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void encrypt(String params, String callback) {
        try {
            LogUtil.debug(TAG + "encrypt params:" + params + ",callback:" + callback);
            JSONObject jsonObject = new JSONObject(params);
            int encryption = jsonObject.optInt("encryption");
            // Only encryption 1 is handled; any other value returns with no callback. For example,
            // {encryption:1,data:{key:k,datainfo:{...}}} encrypts the datainfo JSON text with key
            // k and answers rt 1 with the result. A missing datainfo encrypts an empty string, and
            // a missing data object ends in the catch block, which answers rt 0.
            if (encryption == 1) {
                JSONObject dataObj = jsonObject.optJSONObject("data");
                String encryptKey = dataObj.optString("key");
                JSONObject dataInfo = dataObj.optJSONObject("datainfo");
                String datainfo = dataInfo != null ? dataInfo.toString() : "";
                String encryptData = EncryptCenter.getInstance().encrypt(datainfo, encryptKey);
                commonWebCallback(1, "成功", encryptData, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            commonWebCallback(0, "失败", "", callback);
        }
    }

    @JavascriptInterface
    @Keep
    public void handleGoBackMonitor(String params, String callback) {
        try {
            // params is ignored, and the callback name is only handed to the monitor listener.
            if (webMonitorCallBack != null) {
                webMonitorCallBack.onGoBackMonitor(callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an H5Entity from rt, msg and data, where the callers here use 1 for success and 0 for
     * failure, and runs javascript:callbackFunc(json) on the WebView's thread. For example, a
     * gotopage call with empty params and callback cb loads javascript:cb(...) with rt 0. Nothing
     * is sent while the activity is missing or finishing, or while no WebView is loaded.
     */
    private void commonWebCallback(final int rt, final String msg, final String data, final String callbackFunc) {
        try {
            if (mActivity != null && !mActivity.isFinishing() && mWebView != null) {
                mWebView.post(() -> {
                    H5Entity encryptInfo = new H5Entity();
                    encryptInfo.setRt(rt);
                    encryptInfo.setMsg(msg);
                    encryptInfo.setData(data);
                    String encryptJson = new Gson().toJson(encryptInfo);
                    LogUtil.debug(TAG + "commonWebCallback callbackFunc:" + callbackFunc);
                    LogUtil.debug(TAG + "commonWebCallback encryptJson:" + encryptJson);
                    mWebView.loadUrl("javascript:" + callbackFunc + "(" + encryptJson + ")");
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setWebMonitorCallBack(WebMonitorCallBack webMonitorCallBack) {
        this.webMonitorCallBack = webMonitorCallBack;
    }

    public void loadWebView(WebView mWebView) {
        this.mWebView = mWebView;
    }

    /**
     * Calls the page's global needRefreshPrePage function, passing rt success, isRefresh as a
     * string in msg, and the URL. loadUrl is called directly and not posted, so this method must
     * run on the WebView's thread. A WebView not yet loaded ends in the catch block and is only
     * logged.
     */
    public void needRefreshPrePage(int isRefresh, String refreshUrl) {
        try {
            NeedRefreshPrePageData prePageData = new NeedRefreshPrePageData();
            prePageData.setRt(CommonH5Entity.RT_SUCCESS);
            prePageData.setMsg("" + isRefresh);
            prePageData.setUrl(refreshUrl);
            String encryptJson = new Gson().toJson(prePageData);
            mWebView.loadUrl("javascript:needRefreshPrePage(" + encryptJson + ")");
        } catch (Exception e) {
            LogUtil.debug("needRefreshPrePage:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
