/*
 * Hosts a WebView page with a configurable top bar and reacts to the page's navigation and
 * JavaScript requests. `initializeViews` installs a custom WebViewClient and a JS bridge, and
 * registers this activity as the bridge's close and top-bar listener. `shouldOverrideUrlLoading`
 * checks URL patterns in a fixed order, so that it can close the screen, copy an order number,
 * save a preference, set the title or hand applink URLs to another app. Closing is two-staged:
 * `finish` first reports success to a JS callback when one is set, and only `forceFinish`, by
 * setting `closing`, really finishes. `onDestroy` undoes the thread, queued handler messages and
 * broadcast receiver set up earlier.
 */
package com.syrora.webclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.webclient.BaseWebViewClient;
import com.syrora.R;
import com.syrora.entity.CommonH5Entity;
import com.syrora.utils.SoftInputUtils;
import com.syrora.webclient.helper.TopbarManager;
import com.syrora.webclient.callback.TopbarChangeCallback;
import com.syrora.webclient.callback.ViewCloseListener;
import com.google.gson.Gson;
import com.library.util.CollectionUtil;
import com.library.util.LogUtil;

import java.net.URLDecoder;
import java.util.ArrayList;

    public class BrowerActivity extends BaseBrowerActivity implements ViewCloseListener, TopbarChangeCallback {
        String TAG = "BrowerActivity==>";
        private Session session;
        @SuppressLint("HandlerLeak")
        Handler uiHandler = new BrowerMessageHandler(this);
        private Thread closeThread;
        /**
         * While true, `onPageFinished` may copy the page title into the top bar. It is switched
         * off once a fixed search-results title is set, and turned back on by `back`.
         */
        private boolean autoTitle = true;
        private boolean pageLoaded = false;
        private CloseSelfReceiver closeSelfReceiver;
        private ArrayList<String> applinkWhiteList;
        private int openTbType;
        /**
         * Set by `back` and read in `onPageStarted`. Nothing in this class sets it back to false.
         */
        private boolean backNavigated = false;
        private boolean closing = false; //强制关闭Activity
        private long lastBackTime = 0L;


        @Override
        public void back() {
            // Steps back in the WebView's history when it has any. It also clears the cache, shows
            // the close button so the user can leave in one tap, and hides the keyboard. With no
            // history, the screen finishes.
            if (webView != null && webView.canGoBack()) {
                autoTitle = true;
                webView.goBack();
                backNavigated = true;
                webView.clearCache(true);
                webView.destroyDrawingCache();
                mTopBarClose.setVisibility(View.VISIBLE);
                SoftInputUtils.hideActivitySoftInput(this);
            } else {
                finish();
            }
        }


        /**
         * Holds the last message sent, so that `onDestroy` can remove pending messages with the
         * same `what` code.
         */
        Message topbarMessage;

        @Override
        public void changeTopbar(int topbarType, int bgColor, String params) {
            if (uiHandler != null && !isFinishing()) {
                try {
                    // The message carries the background color in arg1, the top-bar type in arg2
                    // and the raw params string in obj. The params are also applied to the WebView
                    // directly, using the current top-bar height.
                    topbarMessage = uiHandler.obtainMessage();
                    if (topbarMessage != null) {
                        topbarMessage.what = 34;
                        topbarMessage.arg2 = topbarType;
                        topbarMessage.arg1 = bgColor;
                        topbarMessage.obj = params;
                        uiHandler.sendMessage(topbarMessage);
                        TopbarManager.getInstance().applyTopbarParams(params, webView, mRlTopBar.getHeight());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        @Override
        public void close(int closeType, long delay, String jsCallback) {
            LogUtil.debug(TAG + "close closeType:" + closeType + ",timeOut:" + delay + ",callback:" + jsCallback);
            // Only one close request is active at a time: a running earlier thread is interrupted
            // and replaced by the new one.
            if (closeThread != null) {
                if (closeThread.isAlive()) {
                    closeThread.interrupt();
                }
                closeThread = null;
            }
            closeThread = new DelayedMessageThread(this, closeType, delay, jsCallback);
            closeThread.start();
        }

        public class CloseSelfReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        }

        @Override
        public void finish() {
            // When `closing` is false and a JS callback is set, the page gets a success result
            // instead and the activity stays open. Only `forceFinish`, or a missing callback,
            // really finishes. If building or sending the result throws, the activity finishes
            // anyway.
            if (closing)
                super.finish();
            else {
                try {
                    if (webView != null && CollectionUtil.isNotEmpty(jsCallback)) {
                        CommonH5Entity entity = new CommonH5Entity();
                        entity.setRt(CommonH5Entity.RT_SUCCESS);
                        entity.setMsg("成功");
                        Gson gson = new Gson();
                        String resultJson = gson.toJson(entity);
                        webView.loadUrl("javascript:" + jsCallback + "(" + resultJson + ")");
                    } else {
                        super.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    super.finish();
                }
            }
        }

        @Override
        protected void initializeViews() {
            // The superclass runs first, so the views and fields used below exist before the
            // client is attached and the URL is loaded.
            super.initializeViews();
            initWebView();
            // The receiver is registered here and unregistered in `onDestroy`. Both need to stay
            // paired, or the receiver leaks.
            setupJsInterface(jsBridge);

            registerCloseReceiver();
            switchTopbar(getTopbarType(url));

        }

        @Override
        protected void initializeData() {
        }

        private void registerCloseReceiver() {
            closeSelfReceiver = new CloseSelfReceiver();
            IntentFilter filter = new IntentFilter();
            // Any broadcast with this action finishes the activity through `CloseSelfReceiver`,
            // and so takes the same callback rule as `finish`.
            filter.addAction("com.fanhuan.android.ORDER_DETAIL_CLOSE");
            registerReceiver(closeSelfReceiver, filter);
        }

        /**
         * 初始化Webview
         */
        private void initWebView() {
            webViewClient = new BrowerWebViewClient(this);
            // The client is attached before `loadUrl`, so the first page load already goes through
            // its callbacks.
            webViewClient.setIsFinishSelf(finishSelf);
            webView.setWebViewClient(webViewClient);
            if (CollectionUtil.isNotEmpty(url)) {
                loadUrl(url);
            }
        }

        class BrowerWebViewClient extends BaseWebViewClient {

            public BrowerWebViewClient(Activity activity) {
                super(activity, null, mLoadingView);
            }

            @Override
            public void onPageFinished(WebView webView, String pageUrl) {
                super.onPageFinished(webView, pageUrl);
                // Image loading is turned back on after each page finishes, in case it was
                // switched off while the page loaded.
                if (webView.getSettings().getLoadsImagesAutomatically() == false) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }

                if (BrowerActivity.this.webView != null) {
                    pageLoaded = true;
                }
                if (autoTitle) {
                    String t = mTopBarText.getText().toString();
                    // The title is replaced only when the bar shows the search-results title, or
                    // text contained in the fixed title string. An empty bar also matches, since
                    // every string contains the empty string. A page title that looks like a URL,
                    // with "http", "/", "=" or "?", blanks the bar instead.
                    if ("搜索结果-淘宝网".equals(t) || "淘宝返还".contains(t)) {
                        String title = webView.getTitle();
                        if (CollectionUtil.isNotEmpty(title)) {
                            if (!title.contains("http") && !title.contains("/") && !title.contains("=") && !title.contains("?")) {
                                mTopBarText.setText("" + webView.getTitle());
                            } else {
                                mTopBarText.setText("");
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageStarted(WebView webView, String pageUrl, Bitmap bitmap) {
                super.onPageStarted(webView, pageUrl, bitmap);
                // Going back onto a page whose URL contains this path closes the screen instead of
                // showing that page again.
                if (CollectionUtil.isNotEmpty(pageUrl) && pageUrl.contains("rebateapp/tdjconver") && backNavigated) {
                    finish();
                    return;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // The checks below run in order, and the first one that returns true stops the
                // load. The user-center match calls `finish` but does not return, so later checks
                // still run for that URL.
                setTmpTitle("");
                if (CollectionUtil.isNotEmpty(url) && url.contains("xinshoujiaochen")) {
                    finish();
                    return true;
                }

                boolean booleans = saveOrderTipsOff(url);//保存我的订单的入口状态
                if (booleans) {
                    return booleans;
                }

                if (CollectionUtil.isNotEmpty(url) && url.contains("/m.rebateapp.example/user")) {
                    finish();//屏蔽去个人中心，页面关闭
                }
                // Example: ".../my/orderdetail?copy&txt=12%2034" takes "12%2034" after "txt=",
                // decodes it to "12 34" and copies it. The load is consumed even when "txt=" is
                // absent.
                if (CollectionUtil.isNotEmpty(url) && url != null && url.contains("/my/orderdetail?copy")) {
                    if (url.contains("txt=")) {
                        if (url.indexOf("txt=") + 4 > 0) {
                            StringUtils.copy(URLDecoder.decode(url.substring(url.indexOf("txt=") + 4, url.length())), BrowerActivity.this);
                            ToastUtil.getInstance(BrowerActivity.this).showShort("订单号已复制到剪贴板");
                        }
                    }
                    return true;
                }
                if (CollectionUtil.isNotEmpty(url) && url.contains("closecurrentpage")) {
                    finish();
                    return true;
                } else if (CollectionUtil.isNotEmpty(url)) {
                    // For outside URLs, a fixed search-results title is set and auto-titling is
                    // disabled, or a URL-like page title is cleared. For the app's own URLs, only
                    // the loading path sets the same fixed title.
                    if (!url.contains("rebateapp")) {
                        if (url.contains("ai.m.taobao")) {
                            autoTitle = false;
                            mTopBarText.setVisibility(View.VISIBLE);
                            mTopBarText.setText("搜索结果-淘宝网");
                            setTmpTitle("搜索结果-淘宝网");
                        } else {
                            String title = webView.getTitle();
                            if (CollectionUtil.isNotEmpty(title) && (title.contains("/") || title.contains("=") || title.contains("?"))) {
                                mTopBarText.setText("");
                            }
                        }
                    } else {
                        if (url.contains("/home/loading")) {
                            mTopBarText.setVisibility(View.VISIBLE);
                            mTopBarText.setText("搜索结果-淘宝网");
                            autoTitle = false;
                            setTmpTitle("搜索结果-淘宝网");
                        }
                    }
                }

                // Whitelisted applinks open outside the WebView. Anything else falls through to
                // the base client's handling.
                if (tryOpenWhiteListUrl(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }

        void applyTopbarType(int type) {
            // The bar is only rebuilt when the type really changes, so repeated requests with the
            // same type do nothing.
            if (type != topbarType) {
                topbarType = type;
                switchTopbar(type);
            }
        }


        @Override
        public void onBackPressed() {
            // In this mode, back needs a double press. First press at t=10000 ms shows a toast. A
            // press at 11500 (gap 1500 < 2000) finishes and kills the process. A press at 12500
            // would only show the toast again.
            if (getIntent().getBooleanExtra("web_isshowback", false)) {
                long systemTime = System.currentTimeMillis();
                if (lastBackTime == 0 || systemTime - lastBackTime >= 2000) {
                    ToastUtil.getInstance(this).showShort("再按一次退出" + getResources().getString(R.string.fh_main_app_name));
                    lastBackTime = systemTime;
                } else {
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                return;
            } else {
                back();
            }

        }

        @Override
        public void onCloseClick() {
            finish();
        }

        @SuppressLint("JavascriptInterface")
        private void setupJsInterface(JsInterface jsInterface) {
            // A new bridge is created and added as "AndroidApi" only when none is passed in. A
            // passed-in bridge only gets its listeners set here.
            if (jsInterface == null) {
                jsInterface = new JsInterface(this);
                if (webView != null) {
                    webView.addJavascriptInterface(jsInterface, "AndroidApi");
                    jsInterface.loadWebView(webView);
                }
            }
            jsInterface.setViewCloseListener(this);
            jsInterface.setTopbarCallback(this);
            jsInterface.setWebMonitorCallBack(new MonitorCallbackImpl(this));

        }


        @Override
        protected void prepareData() {
            // `dataReady` is set before the superclass's preparation runs.
            dataReady = true;
            super.prepareData();
            session = Session.getInstance();
            Intent intent = getIntent();
            if (intent != null) {
                // The default is 0, which makes `tryOpenWhiteListUrl` return false for every URL.
                openTbType = intent.getIntExtra("open_tb_type", 0);
                LogUtil.debug(TAG + "openTbType:" + openTbType);
            }
            loadApplinkWhiteList();
        }

        /**
         * 加入applink白名单
         */
        private void loadApplinkWhiteList() {
            try {
                String applinkWhiteArry = session.getApplinkWhiteArry();
                applinkWhiteList = new ArrayList<>();
                if (CollectionUtil.isNotEmpty(applinkWhiteArry)) {
                    String[] applinkWhiteArryStr = applinkWhiteArry.split(",");
                    if (applinkWhiteArryStr != null && applinkWhiteArryStr.length > 0) {
                        for (int i = 0; i < applinkWhiteArryStr.length; i++) {
                            applinkWhiteList.add(applinkWhiteArryStr[i]);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private boolean tryOpenWhiteListUrl(String url) {
            if (openTbType <= 0) {
                return false;
            }
            // Only type 6 checks the whitelist. A URL matches when it starts with any non-empty
            // prefix, and the first match that launches an activity ends the search.
            if (openTbType == 6) {
                if (applinkWhiteList != null && applinkWhiteList.size() > 0) {
                    for (int i = 0; i < applinkWhiteList.size(); i++) {
                        String baseApplink = applinkWhiteList.get(i);
                        if (CollectionUtil.isNotEmpty(baseApplink) && url.startsWith(baseApplink)) {
                            if (openExternalUrl(url)) {//如果用户打开了deeplink
                                return true;
                            }
                        }
                    }
                }
            }

            return false;
        }

        private boolean openExternalUrl(String url) {
            try {
                if (CollectionUtil.isNotEmpty(url)) {
                    Intent action = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // If no app can handle the URI, or launching throws, this returns false, so
                    // the WebView loads the URL itself.
                    action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(action);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return false;
        }

        @Override
        protected void onResume() {
            super.onResume();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Interrupting the close thread keeps it from acting on this activity after it has
            // been destroyed.
            if (closeThread != null) {
                if (closeThread.isAlive()) {
                    closeThread.interrupt();
                }
                closeThread = null;
            }
            if (uiHandler != null && topbarMessage != null) {
                uiHandler.removeMessages(topbarMessage.what);
            }
            if (closeSelfReceiver != null) {
                unregisterReceiver(closeSelfReceiver);
                closeSelfReceiver = null;
            }
        }

        String jsCallback;

        void handleCloseCallback(int type, long timeOut, String callback) {
            try {
                // Type 1 closes at once. Type 3 closes after `timeOut` ms, or at once if that is 0
                // or less. Other types do nothing. The failure result is sent to `callback` only
                // when an exception is thrown.
                if (type == 1) {
                    forceFinish();
                } else if (type == 3) {
                    if (timeOut <= 0) {
                        forceFinish();
                    } else {
                        if (uiHandler != null) {
                            uiHandler.postDelayed(() -> forceFinish(), timeOut);
                        }
                    }
                }
            } catch (Exception e) {
                if (CollectionUtil.isNotEmpty(callback)) {
                    CommonH5Entity entity = new CommonH5Entity();
                    entity.setRt(CommonH5Entity.RT_FAIL);
                    entity.setMsg("fail");
                    Gson gson = new Gson();
                    String resultJson = gson.toJson(entity);
                    if (webView != null) {
                        webView.loadUrl("javascript:" + callback + "(" + resultJson + ")");
                    }
                }
            }
        }

        private void forceFinish() {
            // Setting `closing` makes `finish` skip the JS callback and really finish. The
            // `isFinishing` check keeps a second delayed close from running again.
            if (!isFinishing()) {
                closing = true;
                finish();
            }
        }

        /**
         * 保存我的订单的入口状态
         */
        private boolean saveOrderTipsOff(String url) {
            // A match saves "off" under "myorderTips" with a synchronous `commit` and returns
            // true, so the WebView does not load the URL.
            if (CollectionUtil.isNotEmpty(url) && url.contains("/my/neworder?tips=off")) {
                SharedPreferences sp = getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("myorderTips", "off");
                editor.commit();
                return true;
            } else {
                return false;
            }
        }


    }
