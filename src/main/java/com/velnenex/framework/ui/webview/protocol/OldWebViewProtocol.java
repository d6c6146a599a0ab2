package com.velnenex.framework.ui.webview.protocol;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velnenex.framework.account.UserSession;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.velnenex.framework.ui.webview.WebViewController;
import com.velnenex.framework.ui.webview.WebViewDO;
import com.velnenex.framework.ui.webview.WebViewEvent;
import com.velnenex.framework.ui.widgets.dialog.CustomDialog;
import com.velnenex.framework.ui.widgets.dialog.CustomDialog.DialogClickListener;
import com.velnenex.framework.util.AppJumpUtils;
import com.velnenex.framework.util.Base64Utils;
import com.velnenex.framework.util.PackageHelper;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.sdk.core.StringUtil;
import com.tencent.smtt.sdk.WebView;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 拦截WebView中的外部链接及xiyu协议链接
 */
public class OldWebViewProtocol {

    /**
     * Marker for result messages; a URL containing it has its first seven characters dropped and
     * the rest split on "::".
     */
    public static final String MARK_HEADER = "xiyu::";

    /**
     * Activity that the commands finish and that dialogs and status views are built on; the
     * context argument of handleShouldOverrideUrl is used alongside it for toasts and sharing.
     */
    public Activity mContext;
    /**
     * The WebView, loading view and title view may each be null, and every use below checks before
     * touching them.
     */
    private WebView mWebview;
    private LoadingView mLoadingView;
    private TextView tvTitle;

    private static final String TAG = "InterceptUrl";

    public OldWebViewProtocol(Activity context, WebView webView,
                              LoadingView loadingView, TextView title) {
        this.mContext = context;
        this.mWebview = webView;
        this.mLoadingView = loadingView;
        this.tvTitle = title;

        // Runs on every construction, before handleShouldOverrideUrl reads Schema.APP_OUT_SCHEME.
        Schema.init();
    }

    /**
     * Returns true for the no-data command, for URLs no case matches, for success code 1023 and
     * for unlisted codes, for statuses other than success or failure, and whenever a step throws;
     * every other handled case returns false.
     */
    public boolean handleShouldOverrideUrl(Activity context, String url) {
        try {
            if (url != null) {
                // For each outside-app prefix the URL starts with, PackageHelper is asked about
                // mContext's own package name. If that reports not installed, the market opens for
                // that package and false is returned; otherwise the URL falls through to the
                // checks below.
                for (int i = 0; i < Schema.APP_OUT_SCHEME.size(); i++) {
                    /**
                     * 允许外部连接
                     */
                    if (url.startsWith(Schema.APP_OUT_SCHEME.get(i))) {
                        // 判断是否安装
                        if (!PackageHelper.isInstalled(mContext,
                                mContext.getPackageName())) {
                            // 没有安装进入应用市场
                            AppJumpUtils.jumpToMarket(context,
                                    mContext.getPackageName());
                            return false;
                        }
                    }
                }
            }
            // This check does not return, so a URL containing "cid=7" posts event 3 and still goes
            // through the cases below. A null url skips the loop above but throws here, and the
            // catch turns that into a return of true.
            if (url.contains("cid=7")) {
                EventBus.getDefault().post(new WebViewEvent(3));
            }
            // 处理返回到app里面事件
            if (url.contains("xiyu://backToApp")) {
                // Matching uses contains, not startsWith, so the first listed command found
                // anywhere in the URL wins; backToApp posts event 1 and only then finishes
                // mContext.
                EventBus.getDefault().post(new WebViewEvent(1));
                mContext.finish();
                return false;
            } else if (url.contains("xiyu://myTrial::nodata")) {
                // The no-data command hides the page and switches the loading view to its no-data
                // state; it is the only command that returns true.
                if (mWebview != null) {
                    mWebview.setVisibility(View.GONE);
                }
                if (mLoadingView != null) {
                    mLoadingView.showState(mContext, LoadingView.STATUS_NODATA);
                }
                return true;
            } else if (url.contains("xiyu://noWave")) {
                return false;
            } else if (url.contains("xiyu://starAnimation")) {
                if (mLoadingView != null) {
                    mLoadingView.showState(mContext, LoadingView.STATUS_LOADING);
                }
                return false;
            } else if (url.contains("xiyu://stopAnimation")) {
                if (mLoadingView != null) {
                    mLoadingView.stopAnimation();
                }
                return false;
            } else {
                // Only this branch decodes the URL (as UTF-8) before matching, so an encoded title
                // command is still recognised, while the commands above must appear unencoded.
                String parseStr = URLDecoder.decode(url, "utf-8");
                if (parseStr.contains("xiyu://title:")) { // 根據传回来的title的改变
                    // app顶部的title
                    if (tvTitle != null) {
                        tvTitle.setText(parseStr.substring(
                                14, parseStr.length()));
                    }
                    return false;
                }
                // 过滤淘宝订单详情链接
                if (filterTaobaoOrderDetailUrl(url)) {
                    // A matching link has already been swapped for a load of the rewritten URL
                    // when a WebView is set.
                    return false;
                }
            }

            // Reached only when no command and no order link matched; the page is made visible
            // again, since the no-data command may have hidden it.
            if (url.contains(MARK_HEADER)) {
                if (mWebview != null) {
                    mWebview.setVisibility(View.VISIBLE);
                }

                LogUtils.d(TAG, "返回" + MARK_HEADER + "结果为：" + url);
                // Drops seven characters, one more than MARK_HEADER, and splits on "::":
                // "xiyu:::success::<json>" gives status "success" and the encoded JSON in
                // params[1]. A message with nothing after the status makes params[1] throw, which
                // ends in a return of true.
                String content = url.substring(7, url.length()); // 获取内容
                String[] params = content.split("::"); // 解析内容
                String status = params[0];
                if (status.equals("success")) {
                    String encodedJson = params[1];
                    // The one-argument URLDecoder.decode uses the platform default charset, unlike
                    // the UTF-8 decode above.
                    String strJson = URLDecoder.decode(encodedJson);
                    WebViewDO wvdo = JSON.parseObject(strJson, WebViewDO.class);
                    int code = wvdo.getCode();
                    String message = wvdo.getMessage();
                    LogUtils.d(TAG, "返回成功code：" + code + "   message为：" + message);
                    // The share listener sees every success message first; if it returns false the
                    // message counts as handled and the code switch is skipped.
                    if (!handleShare(context, wvdo)) {
                        return false;
                    }
                    // Read here for case 2000, which falls back to the signed-in user when the
                    // message has no friend id.
                    long user_id = UserSession.getInstance().getUserId();

                    // Codes 1000 to 1015 toast a non-empty message and return false. 1000, 1001,
                    // 1003, 1004, 1010, 1011 and 1013 also finish the activity, 1002, 1008, 1012
                    // and 1015 only toast, and 1009 posts event 1 before finishing.
                    switch (code) {
                        case 1000:
                            if (!StringUtil.isEmpty(message)) {
                                ToastUtils.showToast(context, message);
                            }
                            context.finish();
                            return false;
                        case 1001:
                            if (!StringUtil.isEmpty(message)) {
                                ToastUtils.showToast(context, message);
                            }
                            context.finish();
                            return false;
                        case 1002:
                            if (!StringUtil.isEmpty(message)) {
                                ToastUtils.showToast(context, message);
                            }
                            return false;
                        case 1003:
                            if (!StringUtil.isEmpty(message)) {
                                ToastUtils.showToast(context, message);
                            }
                            context.finish();
                            return false;
                        case 1004:
                            if (!StringUtil.isEmpty(message)) {
                                ToastUtils.showToast(context, message);
                            }
                            context.finish();
                            return false;
                        case 1008:
                            if (!StringUtil.isEmpty(message)) {
                                ToastUtils.showToast(context, message);
                            }
                            return false;
                        case 1009:
                            if (!StringUtil.isEmpty(message)) {
                                ToastUtils.showToast(context, message);
                            }
                            EventBus.getDefault().post(new WebViewEvent(1));
                            context.finish();
                            return false;
                        case 1010:
                            if (!StringUtil.isEmpty(message)) {
                                ToastUtils.showToast(context, message);
                            }
                            context.finish();
                            return false;
                        case 1011:
                            if (!StringUtil.isEmpty(message)) {
                                ToastUtils.showToast(context, message);
                            }
                            context.finish();
                            return false;
                        case 1012:
                            if (!StringUtil.isEmpty(message)) {
                                ToastUtils.showToast(context, message);
                            }
                            return false;
                        case 1013:
                            if (!StringUtil.isEmpty(message)) {
                                ToastUtils.showToast(context, message);
                            }
                            context.finish();
                            return false;
                        case 1015:
                            if (!StringUtil.isEmpty(message)) {
                                ToastUtils.showToast(context, message);
                            }
                            return false;
                        case 1020: // 显示"确认，取消"框
                        {
                            // Code 1020 shows a confirm dialog holding the message and returns
                            // false at once; the user's choice is handled later by the listener.
                            CustomDialog dialog = new CustomDialog(mContext, "提示",
                                    message);
                            dialog.setOkText("确认并分享");
                            dialog.setCancelText("    取消     ");
                            dialog.show();
                            dialog.setClickListener(new DialogClickListener() {

                                @Override
                                public void onOk() {
                                    // strJson is captured here, so it must stay effectively final.
                                    // OK reads the "data" object of the original JSON as a second
                                    // WebViewDO and passes it to handleShare; parse errors are
                                    // only printed.
                                    try {
                                        JSONObject object = new JSONObject(strJson);
                                        if (object.has("data")) {
                                            WebViewDO wvdo = JSON.parseObject(object.getJSONObject("data").toString(),
                                                    WebViewDO.class);
                                            handleShare(context, wvdo);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onCancle() {
                                    try {
                                        // Cancel reads the same "data" object and steps back
                                        // through history by its b_count.
                                        JSONObject object = new JSONObject(strJson);
                                        if (object.has("data")) {
                                            WebViewDO wvdo = JSON.parseObject(object.getJSONObject("data").toString(),
                                                    WebViewDO.class);
                                            handleShareBack(wvdo.getB_count());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            return false;
                        }
                        case 1021: {
                            String code_type = wvdo.getType();
                            if (!StringUtil.isEmpty(code_type) && code_type.contains("phone")) {
                            }
                            return false;
                        }
                        // Finishes the activity and breaks out of the switch, so this code ends
                        // with the method's final return of true, as unlisted codes do.
                        case 1023: {
                            JSONObject obj = new JSONObject();
                            obj.put("isFromMsgType", 2);
                            new String(Base64Utils.encode(obj.toString().getBytes()));
                            context.finish();
                        }
                        break;
                        case 1050: {
                            JSONObject obj = new JSONObject();
                            obj.put("topicID", wvdo.getId());
                            obj.put("blockID", wvdo.getCategory());
                            String topicUri = "MY:///circles/group/topic?params="
                                    + new String(Base64Utils.encode(obj.toString().getBytes()));
                            return false;
                        }
                        case 2000: {
                            int friend_id = wvdo.getId();
                            JSONObject obj_json = new JSONObject();
                            // A friend id of 0 is replaced by the user id read above: with id 0
                            // and user 42 the JSON holds friend_id 42.
                            obj_json.put("friend_id", friend_id != 0 ? friend_id : user_id);
                            obj_json.put("formID", 0);
                            new String(Base64Utils.encode(obj_json.toString().getBytes()));
                            return false;
                        }
                        case 3000: {
                            String item_id = wvdo.getItem_id();
                            int shop_type = wvdo.getShop_type();
                            JSONObject obj_td = new JSONObject();
                            obj_td.put("item_id", item_id);
                            obj_td.put("shop_type", shop_type);
                            new String(Base64Utils.encode(obj_td.toString().getBytes()));
                            return false;
                        }
                        case 3001: {
                            String item_id = wvdo.getItem_id();
                            int quantity = wvdo.getQuantity();
                            String sku_id = wvdo.getSku_id();
                            int coin_amount = wvdo.getCoin_amount();
                            JSONObject obj_as = new JSONObject();
                            obj_as.put("item_id", item_id);
                            obj_as.put("quantity", quantity);
                            obj_as.put("sku_id", sku_id);
                            obj_as.put("coin_amount", coin_amount);
                            new String(Base64Utils.encode(obj_as.toString().getBytes()));
                            return false;
                        }
                        case 4000: {
                            String url1 = wvdo.getUrl();
                            JSONObject obj_toby = new JSONObject();
                            obj_toby.put("url", url1);
                            new String(Base64Utils.encode(obj_toby.toString().getBytes()));
                            return false;
                        }
                        default:
                            break;
                    }
                } else if (status.equals("failure")) {
                    // Failure JSON is read with org.json: code defaults to 0 and message to ""
                    // when absent, and a non-empty message is toasted before the code is checked.
                    String failureJson = URLDecoder.decode(params[1]);
                    JSONObject object = new JSONObject(failureJson);
                    int code = 0;
                    if (object.has("code")) {
                        code = object.getInt("code");
                    }
                    String message = "";
                    if (object.has("message")) {
                        message = object.getString("message");
                    }
                    if (!StringUtil.isEmpty(message))
                        ToastUtils.showToast(context, message);
                    // Codes 3, 4, 5, 6, 7, 12 and 13 finish mContext; every failure returns false,
                    // and code 1009 first posts event 2.
                    switch (code) {
                        case 3:
                        case 6:
                        case 4:
                        case 5:
                        case 7:
                        case 12:
                        case 13:
                            mContext.finish();
                            break;
                        default:
                            break;
                    }
                    if (code == 1009) {
                        EventBus.getDefault().post(new WebViewEvent(2));
                        return false;
                    }
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * 处理分享
     *
     * @param webViewDO
     * @return false表示已处理，不再执行下面的逻辑
     */
    private boolean handleShare(Activity context, WebViewDO webViewDO) {
        // Delegates to the WebViewController listener; with no listener set, or if it throws, true
        // is returned so the caller goes on to the code switch.
        try {
            if (WebViewController.getInstance().getWebViewListener() != null) {
                return WebViewController.getInstance().getWebViewListener().handleShare(context, webViewDO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Repeats backCount times: each step goes back one page while the WebView has history,
     * otherwise it finishes mContext. A count of 2 with one history entry goes back once and then
     * finishes; zero or negative counts do nothing.
     */
    private void handleShareBack(int backCount) {
        if (backCount > 0) {
            for (int i = 0; i < backCount; i++) {
                if (mWebview != null && mWebview.canGoBack()) {
                    mWebview.goBack();
                } else {
                    mContext.finish();
                }
            }
        }
    }


    /**
     * 过滤淘宝订单详情链接
     */
    private boolean filterTaobaoOrderDetailUrl(String url) {
        boolean result = false;
        int length = url.length();

        // Only URLs holding both "?ttid=" and "?orderId=" match, and every match returns true. The
        // part from "?orderId=" up to the next "&", or to the end, is rewritten and loaded:
        // "...?ttid=1?orderId=42&sku=3" loads "?orderId=42&archive=0".
        if (url.contains("?ttid=") && url.contains("?orderId=")) {
            int start = url.indexOf("?orderId=");
            int end = url.indexOf("&", start);
            if (end != -1) length = end;
            if (length > start) {
                String orderDetailUrl = url.substring(start, length);
                String newUrl = getTaoBaoOrderDetailUrl(orderDetailUrl);
                if (mWebview != null) {
                    mWebview.loadUrl(newUrl);
                }
            }
            result = true;
        }

        return result;
    }

    private String getTaoBaoOrderDetailUrl(String url) {
        // Joins with "&", so the input is expected to already start a query string.
        return url + "&archive=0";
    }

}
