/*
 * Answers commands that web pages send over the JS bridge; each public handle method does device,
 * UI, navigation, payment, upload or network work and then reports back. Results travel one of two
 * ways: when the caller passes a CommomCallBack, its onResult gets a JSON string, often posted to
 * the main looper; otherwise OblaTiaJSBridgeUtil dispatches the string to a WebView under a path
 * such as "userInfo/get". That WebView is chosen by getWebView(multimedia), which prefers the
 * passed view unless the "disableWebViewProtocolOpt" config is on, and otherwise falls back to the
 * base class's current one. Title-bar handlers find views by id in the top title bar held by
 * ProtocolUIManager, and the page-opening handlers build WebViewParams and start WebViewActivity.
 * Mutable state shared across calls is small: the two paying flags and the hasSelectd toggle.
 */
package com.oblatia.framework.ui.protocol;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.quavolix.media.player.client.util.Utils;
import com.oblatia.app.common.abtest.AbTestHelper;
import com.oblatia.app.common.abtest.bean.ABTestBean;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.app.common.door.DoorHelper;
import com.oblatia.app.common.protocol.IReactProtocol;
import com.oblatia.common.apm.ApmEventManager;
import com.oblatia.common.new_apm.db.ApmEvent;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.codec.ParamsCodec;
import com.oblatia.dilutions.data.DilutionsListener;
import com.velnenex.framework.base.FrameworkActivity;
import com.oblatia.framework.common.AppEnvironment;
import com.oblatia.framework.common.UserInfoProvider;
import com.oblatia.framework.config.ConfigHolder;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.app.AppManager;
import com.oblatia.framework.experiment.ExpManager;
import com.oblatia.framework.http.HttpCommomHeaderController;
import com.oblatia.framework.imageuploader.ImageCacheFiles;
import com.oblatia.framework.imageuploader.ImageUploader;
import com.oblatia.framework.imageuploader.ImageUploaderResultListener;
import com.oblatia.framework.imageuploader.ImageupLoaderType;
import com.oblatia.framework.imageuploader.UploadParams;
import com.oblatia.framework.imageuploader.a.PartInfo;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager;
import com.velnenex.framework.permission.PermissionManager;
import com.oblatia.framework.permission.PermissionsResultAction;
import com.oblatia.framework.share.ui.TranscultShareActivity;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.statistics.apm.controller.SessionCreator;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.LinganActivity;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK;
import com.oblatia.framework.ui.configcenter.ConfigValue;
import com.oblatia.framework.ui.configcenter.OnConfigCenterCallback;
import com.oblatia.framework.ui.configlist.ConfigHelper;
import com.oblatia.framework.ui.event.CodeEvent;
import com.oblatia.framework.ui.flutter.IFlutterProtocol;
import com.oblatia.framework.ui.host.HostChecker;
import com.oblatia.framework.ui.http.HttpHelper;
import com.oblatia.framework.ui.keyboard.KeyboardHelper;
import com.oblatia.framework.ui.pay.OnPayListener;
import com.oblatia.framework.ui.pay.PayHelper;
import com.oblatia.framework.ui.pay.SubmitOrderModel;
import com.oblatia.framework.ui.permission.GpsPermissionActivity;
import com.oblatia.framework.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.statusbar.ImmersiveStatusBarHelper;
import com.oblatia.framework.ui.statusbar.StatusBarColorHelper;
import com.oblatia.framework.ui.statusbar.StatusBarController;
import com.oblatia.framework.ui.utils.DimenUtils;
import com.oblatia.framework.ui.utils.FileDirUtils;
import com.oblatia.framework.ui.utils.FloatPermissionUtils;
import com.oblatia.framework.ui.utils.OrientationUtils;
import com.oblatia.framework.ui.utils.QrCodeUtils;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.utils.UrlUtils;
import com.oblatia.framework.ui.utils.VibrateHelper;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.webview.AudioStateEvent;
import com.oblatia.framework.ui.webview.BirthdayEvent;
import com.oblatia.framework.ui.webview.FollowStatusEvent;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.webview.PageSheetParams;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.framework.ui.webview.WebViewDO;
import com.oblatia.framework.ui.webview.WebViewEvent;
import com.oblatia.framework.ui.webview.WebViewFloatVideoManager;
import com.oblatia.framework.ui.webview.WebViewFragment;
import com.oblatia.framework.ui.webview.WebViewParams;
import com.oblatia.framework.ui.webview.WebViewParamsExtra;
import com.oblatia.framework.ui.webview.WebViewToolParams;
import com.oblatia.framework.ui.webview.WebViewTransActivity;
import com.oblatia.framework.ui.webview.impl.PhotoChooseController;
import com.oblatia.framework.ui.webview.impl.PhotoPreviewController;
import com.oblatia.framework.ui.webview.protocol.model.AdPageLoadStatistics;
import com.oblatia.framework.ui.webview.protocol.model.PageLoadStatistics;
import com.oblatia.framework.ui.webview.protocol.model.SharePageInfo;
import com.oblatia.framework.ui.webview.intercept.SchemeWhitelist;
import com.oblatia.framework.ui.webview.webmodule.WebCacheManager;
import com.oblatia.framework.ui.widgets.dialog.DialogUtils;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.framework.util.BitmapUtil;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.DownloadPathHelper;
import com.oblatia.notifications_permission.NotificationPermissionHelper;
import com.oblatia.sdk.common.download.bizs.DLManager;
import com.oblatia.sdk.common.download.interfaces.DownloadFinishListener;
import com.oblatia.sdk.common.http.mountain.HttpClient;
import com.oblatia.sdk.common.http.mountain.HttpRequestBuilder;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NavigationBarUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.UniqueIdUtils;
import com.oblatia.sdk.wrapper.task.HttpRunnable;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getWebView(), getTitleBar(), getCurrentActivity() and fixUrl are called unqualified throughout
 * and are not declared here, so they come from ProtocolWebBaseImp; the no-argument getWebView() is
 * the fallback target whenever a handler gets no usable view of its own.
 */
public class ProtocolWebViewImp extends ProtocolWebBaseImp {
    private static final String TAG = "ProtocolWebViewImp";

    /**
     * Application context taken once when the object is built. Activities are started from it,
     * which is why the intents this class builds add FLAG_ACTIVITY_NEW_TASK, and several handlers
     * return early when it is null.
     */
    private Context mContext = AppContextProvider.getContext();

    /**
     * Paying flags read back by handleisPaying: 1 while a PayHelper payment started here is
     * waiting for its listener, 0 otherwise. isWechatPaying relies on the Java default of 0.
     * handlePay and handleOblatiaPay reset both flags to 0 on entry, so a new request clears a
     * flag left by an older payment that never reported.
     */
    private int isWechatPaying;
    private int isZfbPaying = 0;

    /**
     * Bridge path handlePay uses to tell the page a payment finished; the payload is "1" after a
     * type 1 payment and "0" after a type 2 payment.
     */
    public static final String PATH_PAY_GO_BACK = "pay/goback";

    /**
     * Wraps an HTTP outcome in the code/data/message envelope that handleRequest sends when nowrap
     * is not 1. A null data or message becomes an empty string, so all three keys are present. If
     * building the JSON throws, an empty string is returned. Example: formatResult(-1, null, "")
     * gives code -1 with empty data and empty message.
     */
    private String formatResult(int code, Object data, String message) {
        try {
            JSONObject object = new JSONObject();
            object.put("code", code);
            object.put("data", data == null ? "" : data);
            object.put("message", message == null ? "" : message);
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Copies the top-level keys of the "params" object inside a JSON string into a map. Blank
     * input gives an empty map. If the string is not JSON, or "params" is absent so temp is null,
     * the exception is caught and the map comes back with whatever was added before it.
     */
    private HashMap<String, Object> getMap(String url) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        try {
            if (!StringUtils.isEmpty(url)) {
                JSONObject json = new JSONObject(url);
                JSONObject temp = json.optJSONObject("params");
                Iterator<String> it = temp.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    params.put(key, temp.get(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 判断是否是Dilutions的Url
     */
    private boolean isDilutionUrl(String dilutionUrl) {
        // Blank or null input is rejected before any startsWith call can run on it.
        if (StringUtils.isBlank(dilutionUrl)) {
            return false;
        }
        return (dilutionUrl.startsWith("http") == false && (dilutionUrl.startsWith("oblatia:///") || SchemeWhitelist.isWhitelisted(dilutionUrl)));

    }

    /**
     * Reports whether app notifications are enabled as {"enable":1} or {"enable":0}. A
     * CommomCallBack caller gets the string on the main looper; any other callback, null included,
     * makes it go to the page under "device/remotePush".
     */
    public void handleNotificationEnabled(final CustomWebView multimedia, final Object callback) {
        LogUtils.d(TAG, "handleNotificationEnabled:");
        try {
            boolean enabled = NotificationPermissionHelper.isEnabled(AppContextProvider.getContext());
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("enable", enabled ? 1 : 0);
            if (callback != null && callback instanceof CommomCallBack) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((CommomCallBack) callback).onResult(jsonObject.toString());
                    }
                });
            } else {
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), "device/remotePush", jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves location access in stages: the app permission first, then the device location
     * setting through GpsPermissionActivity. Each finished path ends in permissionOkAfterAllow
     * (status 2 once location is started) or permissionDeny (status 1). When the top activity is
     * not a LinganActivity the method returns at once and the page gets no answer, because the
     * runtime request goes through that activity's requestPermissions.
     */
    public void handleRequestPermission(Object callback, CustomWebView multimedia) {
        try {
            LogUtils.d(TAG, "handleRequestPermission");
            // All three checks are needed for the fast path: the app holds the location
            // permission, GPS is enabled (stored in isWifiOpen), and the location service reports
            // on (stored in isGranted).
            boolean isPositionOpen = FloatPermissionUtils.hasLocationPermission();
            boolean isWifiOpen = FloatPermissionUtils.isGpsEnabled(AppContextProvider.getContext());
            boolean isGranted = FloatPermissionUtils.isLocationServiceOn();
            Activity activity = ActivityWatcherManager.getInstance().getManager().getTopActivity();
            if (activity instanceof LinganActivity == false) {
                return;
            }
            // Everything is already in place, so no prompt is shown and location is started right
            // away.
            if (isPositionOpen && isWifiOpen && isGranted) {
                LogUtils.i(TAG, "\u5df2\u6709\u6743\u9650\uff0c\u65e0\u9700\u7533\u8bf7");
                permissionOkAfterAllow(callback, multimedia);
                return;
            } else {
                // The app permission is missing, so both coarse and fine location are requested
                // together. A grant alone is not treated as success; the GPS setting is checked
                // again in onGranted.
                if (isPositionOpen == false) {
                    ((LinganActivity) activity).requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, false, new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            try {
                                //检验是否获取定位权限
                                boolean mGetLocPerm = FloatPermissionUtils.isGpsEnabled(AppContextProvider.getContext());

                                // Only the GPS setting is re-checked here, not
                                // isLocationServiceOn. When GPS is off the user is sent to
                                // GpsPermissionActivity, whose Boolean result picks ok or deny.
                                if (mGetLocPerm) {
                                    permissionOkAfterAllow(callback, multimedia);
                                } else {
                                    GpsPermissionActivity.enterActivity(AppContextProvider.getContext(), new CommomCallBack() {
                                        @Override
                                        public void onResult(Object object) {
                                            if ((Boolean) object) {
                                                permissionOkAfterAllow(callback, multimedia);
                                            } else {
                                                permissionDeny(callback, multimedia);
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDenied(String permission) {
                            // A refusal of either permission in the request reports status 1
                            // through permissionDeny.
                            permissionDeny(callback, multimedia);
                        }
                    });
                } else if (isWifiOpen == false || FloatPermissionUtils.isLocationServiceOn() == false) {
                    // The permission is held but GPS or the location service is off. The service
                    // state is queried again here instead of reusing isGranted, and
                    // GpsPermissionActivity's Boolean result decides the answer.
                    GpsPermissionActivity.enterActivity(AppContextProvider.getContext(), new CommomCallBack() {

                        @Override
                        public void onResult(Object object) {
                            if ((Boolean) object) {
                                permissionOkAfterAllow(callback, multimedia);
                            } else {
                                permissionDeny(callback, multimedia);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {"status":1} for refused or unavailable location. Unlike most handlers here, a
     * CommomCallBack is called directly on the current thread instead of being posted to the main
     * looper; otherwise the page gets it under "request/locationpermission".
     */
    private void permissionDeny(Object callback, CustomWebView multimedia) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", 1);
            CustomWebView webView = getWebView(multimedia);
            if (callback != null && callback instanceof CommomCallBack) {
                ((CommomCallBack) callback).onResult(jsonObject.toString());
            } else {
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(webView, "request/locationpermission", jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Success counterpart of permissionDeny: same routing and path, with {"status":2}.
     */
    private void permissionOk(Object callback, CustomWebView multimedia) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", 2);
            CustomWebView webView = getWebView(multimedia);
            if (callback != null && callback instanceof CommomCallBack) {
                ((CommomCallBack) callback).onResult(jsonObject.toString());
            } else {
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(webView, "request/locationpermission", jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts location through the IUI service that ProtocolInterpreter creates and reports status
     * 2 only once startLocation calls back, whatever object it passes. If creating the service or
     * starting location throws, status 2 is sent at once so the page still gets an answer.
     */
    private void permissionOkAfterAllow(final Object callback, final CustomWebView multimedia) {
        try {
            IUI iUI = ProtocolInterpreter.getDefault().create(IUI.class);
            iUI.startLocation(new CommomCallBack() {
                @Override
                public void onResult(Object object) {
                    permissionOk(callback, multimedia);
                }
            });
        } catch (Exception e) {
            try {
                e.printStackTrace();
                permissionOk(callback, multimedia);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    /**
     * The callback argument is expected to be the hosting WebViewActivity; the top bar map is
     * handed to it unchanged, and any other object is ignored.
     */
    public void handleMiniToolTopBar(final Object callback, HashMap<String, String> toolTopBar) {
        if (callback != null && callback instanceof WebViewActivity) {
            ((WebViewActivity) callback).updateMiniToolTopbar(toolTopBar);
        }
    }

    /**
     * Collects the "name" of each object in a JSON array and passes the list to
     * WebViewActivity.updateMiniToolMore. Non-object entries are skipped, and invalid JSON leaves
     * the activity unchanged. Example: [{"name":"a"},3,{"name":"b"}] gives ["a","b"].
     */
    public void handleMiniToolMore(final Object callback, String toolMore) {
        if (callback != null && callback instanceof WebViewActivity) {
            ArrayList<String> list = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(toolMore);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject itemObject = jsonArray.optJSONObject(i);
                    if (itemObject != null) {
                        list.add(itemObject.optString("name"));
                    }
                }
                ((WebViewActivity) callback).updateMiniToolMore(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public void handleMaskViewAlpha(double alpha, CustomWebView multimedia) {
        LogUtils.d(TAG, "handleMaskViewAlpha:");
        // Converts the page's 0 to 1 alpha to the 0 to 255 drawable scale by multiplying and
        // truncating, so 0.5 gives 127.5 and then 127.
        double color = 255 * alpha;
        CustomWebView webView = getWebView(multimedia);
        if (webView != null) {
            // The background is reset to Color.TRANSPARENT first, and the alpha is then set on the
            // resulting background drawable.
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getBackground().setAlpha((int) color);
        }
    }

    public void handleHideRightTopLayer() {
        try {
            LogUtils.d(TAG, "handleHideRightTopLayer:");
            // Removes the floating view WebViewController shows at the top right; failures are
            // only logged.
            WebViewController.getInstance().removeFloatView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleShowRightTopLayer() throws Throwable {
        try {
            LogUtils.d(TAG, "handleShowRightTopLayer:");
            // Shows the floating view over the base class's current activity, tied to its current
            // WebView rather than a passed one.
            WebViewController.getInstance().showFloatView(getCurrentActivity(), getWebView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void vibrateWithStyle(String type, int style, float intensity, boolean withSound) throws Throwable {
        // Duration depends only on style: any non-zero style vibrates for 2000 ms and style 0 for
        // 500 ms. withSound also plays the bundled vibrate audio for that duration.
        if (withSound) {
            VibrateHelper.getInstance(AppContextProvider.getContext()).vibrateWithSound(R.raw.vibrateaudio, style != 0 ? 2000L : 500L);
        } else {
            VibrateHelper.getInstance(AppContextProvider.getContext()).vibrate(style != 0 ? 2000L : 500L);
        }
    }

    /**
     * Creates the float video and installs a listener on the shared WebViewFloatVideoManager.
     * Creation uses getWebView(), while the listener's events go to getWebView(multimedia); the
     * two differ only when a view is passed and the switch is off. Events use dispatchListener, so
     * the page receives them as unsolicited events under "/FloatVideo/..." paths rather than as
     * answers to a request.
     */
    public void creatFloatVideo(String seektime, String location, String size, final CustomWebView multimedia, final Object callback) {
        LogUtils.d(TAG, "FloatVideo:create()");
        WebViewFloatVideoManager.getInstance().create(getWebView(), seektime, location, size);
        WebViewFloatVideoManager.getInstance().setOnFloatVideoListener(new WebViewFloatVideoManager.OnFloatVideoListener() {
            @Override
            public void onStopSeek(float oldTime, float newTime) {
                // Seek times are sent as the float values the manager reports, under oldTime and
                // newTime.
                LogUtils.d(TAG, "FloatVideo:seekTimeChange()  oldTime=" + oldTime + " newTime=" + newTime);
                try {
                    JSONObject seekTime = new JSONObject();
                    seekTime.put("oldTime", oldTime);
                    seekTime.put("newTime", newTime);
                    OblaTiaJSBridgeUtil.getInstance().dispatchListener((WebView) getWebView(multimedia), "/FloatVideo/seekTimeChange", seekTime.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onActionChange(String action) {
                LogUtils.d(TAG, "FloatVideo:onActionChange()" + action);
                try {
                    JSONObject actionChange = new JSONObject();
                    actionChange.put("action", action);
                    OblaTiaJSBridgeUtil.getInstance().dispatchListener((WebView) getWebView(multimedia), "/FloatVideo/actionChange", actionChange.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPlayStateChange(int oldState, int newState) {
                // Equal states are dropped, so the page only sees real transitions.
                if (oldState == newState) {
                    LogUtils.d(TAG, "FloatVideo:onPlayStateChange() state never changed");
                    return;
                }
                LogUtils.d(TAG, "FloatVideo:onPlayStateChange()  oldState=" + oldState + " newState=" + newState);
                try {
                    JSONObject playStateChange = new JSONObject();
                    playStateChange.put("oldstate", oldState);
                    playStateChange.put("newstate", newState);
                    // The manager's current info is parsed as JSON and nested under "info"; if
                    // getInfo does not return valid JSON, the exception is logged and this
                    // transition is not reported.
                    playStateChange.put("info", new JSONObject(WebViewFloatVideoManager.getInstance().getInfo(getWebView())));
                    OblaTiaJSBridgeUtil.getInstance().dispatchListener((WebView) getWebView(multimedia), "/FloatVideo/playStateChange", playStateChange.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void getFloatVideoInfo(CustomWebView multimedia) {
        // The info string goes to the page unchanged as the "/FloatVideo/getInfo" answer; it is
        // read for the base class's current WebView.
        String result = WebViewFloatVideoManager.getInstance().getInfo(getWebView());
        OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), "/FloatVideo/getInfo", result);
        LogUtils.d(TAG, "FloatVideo:getFloatVideoInfo() info=" + result);
    }

    public void setFloatVideoAction(String action, CustomWebView multimedia) {
        LogUtils.d(TAG, "FloatVideo:setFloatVideoAction() ");
        // Passes the action string straight to the manager for the selected WebView; nothing is
        // reported back.
        WebViewFloatVideoManager.getInstance().setAction(getWebView(multimedia), action);
    }

    public void setInfoToFloatVideo(String seekTime, String location, String size, String hide, String url, CustomWebView multimedia) {
        LogUtils.d(TAG, "FloatVideo:setInfoToFloatVideo() seektime=" + seekTime + " location=" + location + " size=" + size + " hide=" + hide + "url=" + url);
        // Updates seek time, placement, size, hidden flag and url in one call; every value is
        // handed over as a string without parsing here.
        WebViewFloatVideoManager.getInstance().setInfo(getWebView(multimedia), seekTime, location, size, hide, url);
    }

    public void invlidFloatVideo(CustomWebView multimedia) {
        LogUtils.d(TAG, "FloatVideo:invlidFloatVideo() ");
        // Invalidates the float video bound to the selected WebView.
        WebViewFloatVideoManager.getInstance().invalid(getWebView(multimedia));
    }

    /**
     * Turns a page APM report into an ApmEvent of type cmd. The params JSON gets a "page" key
     * holding the top page name; if params is not valid JSON, the event is still sent, only
     * without data.
     */
    public void handleApm(String cmd, String params) {
        try {
            LogUtils.w("ApmTag", "handleApm type\uff1a" + cmd + " body:" + params);
            ApmEvent apmEvent = new ApmEvent();
            apmEvent.type = cmd;
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(params);
                jsonObject.put("page", "" + ActivityWatcherManager.getInstance().getManager().getTopPageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                apmEvent.data = jsonObject.toString();
            }
            ApmEventManager.getInstance().onEvent(apmEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleLocalWeb(String status, final CustomWebView multimedia, final Object callback, String url) {
        try {
            LogUtils.i(TAG, "handleLocalWeb keyPath:" + url);
            // Opens url in WebViewActivity from the application context; no result is reported
            // back.
            WebViewActivity.enterActivity(mContext, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleWebEnableScroll(boolean def, CustomWebView multimedia) {
        try {
            LogUtils.i(TAG, "handleWebEnableScroll enable:" + def);
            CustomWebView webView = getWebView(multimedia);

            // If getWebView returns null, this call fails inside the try and is only logged.
            webView.setEnableScroll(def);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the share flags into a WebViewDO and then picks a route. miniTool 1 starts the
     * mini-tool share activity by action and skips interceptors; otherwise each registered share
     * interceptor may replace the object in turn. Types 0 to 6 open TranscultShareActivity unless
     * the share-do-activity interceptor claims the share, type 7 copies url to the clipboard, and
     * any other type does nothing.
     */
    public void handleShareDo(int type, String title, String content, String imageUrl, String url, int mediaType, String location, boolean noStatusBar, int miniTool, int showDynamic, String uri, int showImage, int showSaveButton, String miniProgramUserName, String miniProgramPath, int miniProgramType, int showCopylinks, int showCollectTip, int collectTipStatus, int clickCallback, int showReportError, String reportErrorTitle, String reportErrorTypeId, int from, boolean showDingTalk, int showFeedback, String feedbackName) {
        try {
            LogUtils.d(TAG, "handleShareDo:");
            WebViewDO webViewDO = new WebViewDO();
            webViewDO.setType("" + type);
            webViewDO.setTitle(title);
            webViewDO.setNoStatusBar(noStatusBar);
            webViewDO.setContent(content);
            webViewDO.setImage_url(imageUrl);
            webViewDO.setUrl(url);
            webViewDO.setLocation(location);
            webViewDO.setMediaType(mediaType);
            // Flags arrive as ints and only exactly 1 turns a feature on, so values such as 2 or
            // -1 count as off.
            webViewDO.setShowDynamic(showDynamic == 1);
            webViewDO.setUri(uri);
            webViewDO.setShowImage(showImage);
            webViewDO.setShowSaveButton(showSaveButton);
            webViewDO.showCopylinks(showCopylinks == 1);
            webViewDO.showCollectTip(showCollectTip == 1);
            webViewDO.setShowCollectTipStatus(collectTipStatus == 1);
            webViewDO.showReportError(showReportError == 1);
            webViewDO.setShowReportErrorTitle(reportErrorTitle);
            webViewDO.setShowFeedback(showFeedback == 1);
            webViewDO.setShowFeedbackName(feedbackName);
            webViewDO.setClickCallback(clickCallback == 1);
            webViewDO.setShowReportErrorTypeID(reportErrorTypeId);
            // Must stay after the copy-link, collect-tip and report-error setters above, because
            // isShowShareMoreDialog reads those flags back from webViewDO.
            webViewDO.setUseMoreShareDialog(isShowShareMoreDialog(webViewDO));
            webViewDO.setFrom(from);
            webViewDO.setShowDingTalk(showDingTalk);
            try {
                if (ProtocolUIManager.getInstance().getTopTitleBar() != null) {
                    View line = ProtocolUIManager.getInstance().getTopTitleBar().findViewById(R.id.line);
                    if (line != null) {
                        line.getVisibility();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            webViewDO.setMinProgramPath(miniProgramPath);
            webViewDO.setMinProgramUserName(miniProgramUserName);
            webViewDO.setMiniProgramType(miniProgramType);
            // Mini-tool shares go straight to an activity found by action inside this app's
            // package. The intent carries the WebViewDO as it stands here: before any interceptor
            // and without the current page url.
            if (miniTool == 1) {
                Intent intent = new Intent();
                intent.setPackage(mContext.getPackageName());
                intent.putExtra("share_data", webViewDO);
                intent.setAction("com.quavolix.tool.share.MINI_TOOL_SHARE_ACTIVITY");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                return;
            } else {
                // Interceptors run in list order and each one sees the result of the previous one.
                // A null return keeps the current object, so an interceptor can observe without
                // replacing anything.
                if (ProtocolInteceptor.getShareInterceptorList() != null && ProtocolInteceptor.getShareInterceptorList().size() > 0) {
                    for (ProtocolInteceptor.ProtocolShareInteceptor protocolShareInteceptor : ProtocolInteceptor.getShareInterceptorList()) {
                        WebViewDO webViewDO1 = protocolShareInteceptor.beforeShare(webViewDO);
                        if (webViewDO1 != null) {
                            webViewDO = webViewDO1;
                        }
                    }
                }
            }
            // The current page url is attached after the interceptors, so it is present whatever
            // object they returned.
            if (getWebView() != null) {
                webViewDO.setCurrentWebViewUrl(getWebView().getUrl());
            }
            switch (type) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6: {
                    try {
                        // A true return from this interceptor means it handled the share itself,
                        // and no activity is started.
                        if (ProtocolInteceptor.getShareDoActivityInterceptor() != null && ProtocolInteceptor.getShareDoActivityInterceptor().onIntercept(webViewDO)) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setClass(AppContextProvider.getContext(), TranscultShareActivity.class);
                        intent.putExtra("share_data", webViewDO);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                //复制链接
                case 7: {
                    // The copy needs a non-null content as well as a non-blank url, though only
                    // url is copied. The page is answered and the toast shown only when the
                    // clipboard copy reports success.
                    if (content != null && !StringUtils.isBlank(url)) {
                        if (StringUtils.copyToClipboard(mContext, url)) {
                            // The "share/do" answer for a copy is the getUserInfo object, not a
                            // copy status.
                            JSONObject result = getUserInfo(mContext);
                            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "share/do", result.toString());
                            ToastUtils.showToastRes(mContext, R.string.copy_already);
                        }
                    }
                    break;
                }
                default:
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private boolean isShowShareMoreDialog(WebViewDO webViewDO) {
        if (webViewDO == null) {
            return false;
        }
        // True when at least one of copy links, collect tip, refresh url or report error is on;
        // the negated AND of the four negations is the same as OR-ing them. A null object gives
        // false.
        return !(!webViewDO.isShowCopylinks() && !webViewDO.isShowCollectTip() && !webViewDO.isShowRefreshUrl() && !webViewDO.isShowReportError());
    }

    public void handleGallery(int id, String type) {
        try {
            // type holds a JSON array of image urls and id is the index the preview opens at.
            // optString turns non-string items into their text and null slots into empty strings,
            // so each array slot yields one list entry.
            JSONArray array = new JSONArray(type);
            LogUtils.d(TAG, "handleGallery:");
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0, length = array.length(); i < length; i++) {
                String url = array.optString(i);
                list.add(url);
            }
            PhotoPreviewController.getInstance().preview(mContext, id, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleMobClick(String event, final String params) {
        try {
            LogUtils.d(TAG, "handleMobClick:" + event + "==>attributes:" + params);
            // Empty params send a plain event. Otherwise params is parsed with fastjson and passed
            // as the attribute map; parse errors are logged and no event is sent.
            if (TextUtils.isEmpty(params)) {
                StatisticsHelper.onEvent(mContext, event);
            } else {
                Map<String, String> jsonAttributes = (Map<String, String>) JSON.parse(params);
                StatisticsHelper.onEventWithAttributes(mContext, event, jsonAttributes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a page in WebViewActivity without the native title bar but with share enabled.
     * Dilutions urls are handed to QuavolixDilutions and never reach fixUrl. The same extra object
     * is stored both on WebViewController and inside the params.
     */
    public void handleWebCool(String url, SharePageInfo sharePageInfo, String navBarStyle, int hideNavBarBottomLine, PageLoadStatistics statistics, int noBack, int noAutoPlay, int isDownloadApk, int immersive, String uriCallAll, int isThirdUrl, int hideShowLeftCool, String statusBarColor, int statusBarAlpha, int orientation, int transparentTitleBar, int isGestureFinish, AdPageLoadStatistics adPageLoadStatistics, String searchKey, int showSearch, int isCheckUrl, int fromType) {
        LogUtils.d(TAG, "handleWebCool:" + url);
        if (mContext == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (isDilutionUrl(url)) {
            QuavolixDilutions.getInstance().open(url);
            return;
        }
        url = fixUrl(url);

        boolean showtitlebar = true;
        WebViewParamsExtra extra = new WebViewParamsExtra();
        extra.setDilutionUri(uriCallAll);
        WebViewController.getInstance().setParamsExtra(extra);
        // Flag mapping: a value of 1 turns on noBack, downloadApk, immersive, gestureFinish,
        // checkUrl, transparent title bar and showSearch, while noAutoPlay 1 and hideShowLeftCool
        // 1 turn autoplay and the left button off. isThirdUrl 1 or 3 marks a third-party url, 2
        // marks it limited, and the raw value is kept as the type; for example 3 gives thirdUrl
        // true, limited false and type 3.
        WebViewParams webViewParams = WebViewParams.newBuilder().setPure(false).setUrl(url).setDilutionUri(uriCallAll).setSharePageInfo(sharePageInfo).setUseWebTitle(showtitlebar).setShowShare(true).setRefresh(false).setShowTitleBar(false).setShowLeftButton(hideShowLeftCool != 1).setImmersive(immersive == 1).setHideNavBarBottomLine(hideNavBarBottomLine)
                .setNoBack(noBack == 1).setAutoPlay(noAutoPlay != 1).setDownloadApk(isDownloadApk == 1).setNavBarStyle(navBarStyle).setParamsExtra(extra).setPageLoadStatistics(statistics)
                .setThirdUrl(isThirdUrl == 1 || isThirdUrl == 3).setThirdUrlType(isThirdUrl).setOrientation(orientation).setThirdUrlLimited(isThirdUrl == 2)
                .setGestureFinish(isGestureFinish == 1).setStatusBarAlpha(statusBarAlpha).setStatusBarColor(statusBarColor).setCheckUrl(isCheckUrl == 1).setTransparentTitleBar(transparentTitleBar == 1).setAdPageLoadStatistics(adPageLoadStatistics).setSearchKey(searchKey).setFromType(fromType).setShowSearch(showSearch == 1).build();
        WebViewActivity.enterActivity(mContext, webViewParams);
    }

    /**
     * Rebuilds the right button strip from a JSON array of button objects, each parsed by
     * TopbarButton. With two or more buttons the title's maximum width is set from
     * title_maxwidth_in_two_img. Once any button exists, the standard right text and image are
     * hidden. An empty array clears the strip without showing it or touching the standard buttons.
     */
    public void handleTopbarRightButtonList(String key, CustomWebView multimedia, Object callback) {
        RelativeLayout titleBar = ProtocolUIManager.getInstance().getTopTitleBar();
        if (titleBar == null) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(key);
            int length = jsonArray.length();
            LinearLayout rightButtonLayout = getTopbarRightButtonLayout(titleBar);
            if (rightButtonLayout == null) {
                return;
            }
            rightButtonLayout.removeAllViews();
            // The title is looked up in getTitleBar() from the base class, while the buttons use
            // ProtocolUIManager's top title bar.
            TextView tvTitle = getTvTitle(getTitleBar());
            if (length >= 2 && tvTitle != null) {
                tvTitle.setMaxWidth((int) mContext.getResources().getDimension(R.dimen.title_maxwidth_in_two_img));
            }
            for (int i = 0; i < length; i++) {
                // A malformed item makes the TopbarButton constructor throw JSONException, which
                // ends the loop; buttons added before it stay in the strip and the standard
                // buttons stay as they were.
                String cmd = jsonArray.optString(i);
                TopbarButton button = new TopbarButton(cmd);
                // Buttons without a callbackID report under "topbar/rightButton".
                if (StringUtils.isEmpty(button.callbackid)) {
                    button.callbackid = "topbar/rightButton";
                }
                // Resets the shared toggle; buttons built here use their own per-button hasSelectd
                // instead.
                hasSelectd = false;
                handleTopbarButtonItem(button, rightButtonLayout, multimedia, callback);
            }
            if (length > 0) {
                rightButtonLayout.setVisibility(View.VISIBLE);
                //隐藏原有的右侧按钮
                ImageView ivRight = getIvRight(titleBar);
                TextView tvRight = getTvRight(titleBar);
                if (ivRight != null) {
                    ivRight.setVisibility(View.GONE);
                }
                if (tvRight != null) {
                    tvRight.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Left-side version of the list handler: the default callback is "topbar/leftButton", no title
     * width cap applies, and once any button exists the standard left image and close button are
     * hidden.
     */
    public void handleTopbarLeftButtonList(String key, CustomWebView multimedia, Object callback) {
        RelativeLayout titleBar = ProtocolUIManager.getInstance().getTopTitleBar();
        if (titleBar == null) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(key);
            int length = jsonArray.length();
            LinearLayout leftButtonLayout = getTopbarLeftButtonLayout(titleBar);
            if (leftButtonLayout == null) {
                return;
            }
            leftButtonLayout.removeAllViews();
            for (int i = 0; i < length; i++) {
                String cmd = jsonArray.optString(i);
                TopbarButton button = new TopbarButton(cmd);
                if (StringUtils.isEmpty(button.callbackid)) {
                    button.callbackid = "topbar/leftButton";
                }
                hasSelectd = false;
                handleTopbarButtonItem(button, leftButtonLayout, multimedia, callback);
            }
            if (length > 0) {
                leftButtonLayout.setVisibility(View.VISIBLE);
                //隐藏原有的左侧按钮和关闭按钮
                ImageView ivLeft = getIvLeft(titleBar);
                View tvClose = getTopbarTvCloseButton(titleBar);
                if (ivLeft != null) {
                    ivLeft.setVisibility(View.GONE);
                }
                if (tvClose != null) {
                    tvClose.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggle for the standard right text button: handleClickTitleBarView reads it to choose which
     * text to show and which selected value to send, and the click listener then flips it.
     * Handlers that rebuild title bar buttons reset it to false.
     */
    boolean hasSelectd = false;

    /**
     * 标题栏按钮：只有title时添加文本按钮，只有image时添加图片按钮
     */
    public void handleTopbarButtonItem(final TopbarButton button, LinearLayout parentLayout, final CustomWebView multimedia,
                                       final Object callback) {
        // Exactly one of title and image must be non-blank; a button with both or with neither
        // adds nothing, since each branch below requires the other field to be blank.
        LogUtils.d(TAG, "handleTopbarRightButtonItem");
        if (StringUtils.isBlank(button.image) && StringUtils.isNotBlank(button.title)) {
            final TextView textView = addTopbarTvButton(parentLayout);
            textView.setText(button.title);
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Passes this button's own state and then flips it, so the first click shows
                    // the "selected" text and reports selected 1, and the second restores the
                    // title and reports 0.
                    handleClickTitleBarView(button.hasSelectd, button.title, button.selected, button.callbackid, textView,
                            multimedia, callback);
                    button.hasSelectd = !button.hasSelectd;
                }
            });
        }

        if (StringUtils.isBlank(button.title) && StringUtils.isNotBlank(button.image)) {
            // Image buttons are skipped on activities whose simple class name contains
            // "SynchroActivity" and on contexts ProtocolUIManager lists as ignoring the title bar;
            // the text buttons above are not filtered this way.
            if (parentLayout.getContext() instanceof Activity) {
                if (((Activity) parentLayout.getContext()).getClass().getSimpleName().contains("SynchroActivity")) {
                    return;
                }
            }
            if (ProtocolUIManager.getInstance().isInIgnoreTitleBarList(parentLayout.getContext())) {
                return;
            }
            // The view is added to the strip before its image is loaded, so a failed load leaves
            // an empty slot of the requested width with no click listener.
            final ImageView imageView = addTopbarIvButton(parentLayout, button.width);
            // This name picks a bundled drawable instead of a download. Its layout width is
            // switched to wrap content with 15dp horizontal padding, and the click listener is set
            // at once.
            if (StringUtils.isEqual(button.image, "nav_btn_back_black")) {
                imageView.setImageResource(R.drawable.nav_btn_back_black);
                imageView.setVisibility(View.VISIBLE);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;

                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        handleClickTitleBarRightView(button.callbackid, multimedia, callback);
                    }
                });
                int dip_15 = (int) mContext.getResources().getDimension(R.dimen.dp_15);
                imageView.setPadding(dip_15, 0, dip_15, 0);
            } else {
                // Any other image value is fetched as a url; the image appears and the click
                // listener is attached only after a non-null bitmap arrives, and a failed load
                // changes nothing.
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ImageOptions imageOptions = new ImageOptions();
                ImageLoader.getInstance().requestBitmap(mContext, button.image, imageOptions, new AbstractImageLoader.onCallBack() {
                    @Override
                    public void onSuccess(ImageView iv, final Bitmap bitmap, String url, Object... extend) {
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    handleClickTitleBarRightView(button.callbackid, multimedia, callback);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(String error, Object... extend) {
                    }

                    @Override
                    public void onProgress(int progress, int max) {
                    }

                    @Override
                    public void onExtend(Object... extend) {
                    }
                });
            }
        }
    }

    /**
     * Sets up the standard single right button. The bar is the custom title bar of the
     * WebViewActivity's fragment when activityObject is such an activity with a fragment,
     * otherwise ProtocolUIManager's top bar. A blank image shows title as text; a non-blank image
     * hides the text and loads the image. Registered right-button interceptors get before() with
     * the inputs and aftrer() once a button is ready.
     */
    public void handleTopbarRightButton(String image, final String title, final String selected, String callbackId, Object activityObject, int width, final CustomWebView multimedia, final Object callback) {
        LogUtils.d(TAG, "handleTopbarRightButton:");
        String rightCallbackId;
        if (StringUtils.isEmpty(callbackId)) {
            rightCallbackId = "topbar/rightButton";
        } else {
            rightCallbackId = callbackId;
        }
        WebViewFragment webViewFragment;
        RelativeLayout customTitleBar;
        if (activityObject != null && activityObject instanceof WebViewActivity
                && (webViewFragment = ((WebViewActivity) activityObject).webViewFragment) != null) {
            customTitleBar = webViewFragment.rl_custom_title_bar;
        } else {
            customTitleBar = null;
        }
        RelativeLayout titleBar = customTitleBar == null ? ProtocolUIManager.getInstance().getTopTitleBar() : customTitleBar;
        if (titleBar == null) {
            return;
        }
        hasSelectd = false;
        try {
            // before() runs against the current views before any visibility change, so
            // interceptors see the bar as the previous call left it.
            List<ProtocolInteceptor.ProtocolRightBtnInterceptor> rightBtnInterceptors = ProtocolInteceptor.getRightBtnInterceptors();
            if (rightBtnInterceptors != null && rightBtnInterceptors.size() > 0) {
                TextView tvRightBefore = getTvRight(titleBar);
                ImageView ivRightBefore = getIvRight(titleBar);
                for (ProtocolInteceptor.ProtocolRightBtnInterceptor interceptor : rightBtnInterceptors) {
                    interceptor.before(tvRightBefore, ivRightBefore, image, title, selected, rightCallbackId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final TextView tvRight = getTvRight(titleBar);
        if (tvRight != null) {
            // The text is hidden first so that a call with an image ends with only the image
            // visible.
            tvRight.setVisibility(View.GONE);
            if (StringUtils.isBlank(image)) {
                // With a blank image the text view is shown even for a blank title, but then it
                // gets no click listener and stays inert.
                tvRight.setText(title);
                tvRight.setVisibility(View.VISIBLE);
                if (!StringUtils.isBlank(title)) {
                    final String callbackID = rightCallbackId;
                    tvRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Uses the shared hasSelectd field, which this call reset to false, so
                            // the first click shows the selected text and sends selected 1.
                            handleClickTitleBarView(hasSelectd, title, selected, callbackID, tvRight, multimedia, callback);
                            hasSelectd = !hasSelectd;
                        }
                    });
                    try {
                        List<ProtocolInteceptor.ProtocolRightBtnInterceptor> rightBtnInterceptors = ProtocolInteceptor.getRightBtnInterceptors();
                        if (rightBtnInterceptors != null && rightBtnInterceptors.size() > 0) {
                            ImageView ivRightAfter = getIvRight(titleBar);
                            for (ProtocolInteceptor.ProtocolRightBtnInterceptor interceptor : rightBtnInterceptors) {
                                interceptor.aftrer(tvRight, ivRightAfter);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    tvRight.setOnClickListener(null);
                }
            } else {
                tvRight.setVisibility(View.GONE);
            }
        }
        final ImageView ivRight = getIvRight(titleBar);
        if (ivRight != null) {
            // The image view is hidden before the activity filters, so on a SynchroActivity or an
            // ignored context a previous right image is cleared and nothing new appears.
            ivRight.setVisibility(View.GONE);
            if (ivRight.getContext() instanceof Activity
                    && ((Activity) ivRight.getContext()).getClass().getSimpleName().contains("SynchroActivity")) {
                return;
            }
            if (ProtocolUIManager.getInstance().isInIgnoreTitleBarList(ivRight.getContext())) {
                return;
            }
            if (!StringUtils.isBlank(image)) {
                ImageOptions imageOptions = new ImageOptions();
                final String callbackID = rightCallbackId;
                ImageLoader.getInstance().requestBitmap(mContext, image, imageOptions, new AbstractImageLoader.onCallBack() {
                    @Override
                    public void onSuccess(ImageView iv, Bitmap bitmap, String url, Object... extend) {
                        // The image, its click listener and the aftrer() calls only happen after a
                        // non-null bitmap arrives; a failed load leaves the image hidden.
                        if (bitmap != null) {
                            ivRight.setImageBitmap(bitmap);
                            ivRight.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            ivRight.setVisibility(View.VISIBLE);
                            ivRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    handleClickTitleBarRightView(callbackID, multimedia, callback);
                                }
                            });
                            try {
                                List<ProtocolInteceptor.ProtocolRightBtnInterceptor> rightBtnInterceptors = ProtocolInteceptor.getRightBtnInterceptors();
                                if (rightBtnInterceptors != null && rightBtnInterceptors.size() > 0) {
                                    for (ProtocolInteceptor.ProtocolRightBtnInterceptor interceptor : rightBtnInterceptors) {
                                        interceptor.aftrer(tvRight, ivRight);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onExtend(Object... extend) {
                    }

                    @Override
                    public void onFail(String error, Object... extend) {
                    }

                    @Override
                    public void onProgress(int progress, int max) {
                    }
                });
            }
        }
    }

    public void handleisPaying(int status, CustomWebView multimedia, Object callback) {
        try {
            //1,微信isWechatPaying,2,支付宝isZfbPaying
            int result = 0;
            // Any status other than 1 or 2 reports 0. The flags are raised just before
            // PayHelper.pay and cleared in its listener.
            if (status == 1) {
                result = isWechatPaying;
            } else if (status == 2) {
                result = isZfbPaying;
            }
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("isPaying", result);

            if (callback != null && callback instanceof CommomCallBack) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((CommomCallBack) callback).onResult(jsonObject.toString());
                    }
                });
            } else {
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), "/oblatia/isPaying", jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a payment through PayHelper on the top activity. Type 1 builds the model from
     * orderInfo and html and uses channel 1; types 2 and 5 parse orders as JSON and use channels 2
     * and 5. Only types 1 and 2 install a listener, which clears the matching flag and sends
     * PATH_PAY_GO_BACK to the page. Without a top activity nothing starts and both flags stay 0.
     */
    public void handlePay(int type, String orderInfo, String html, String orders, final CustomWebView multimedia) {
        try {
            this.isWechatPaying = 0;
            this.isZfbPaying = 0;
            LogUtils.d(TAG, "handlePay:");
            Activity activity = ActivityWatcherManager.getInstance().getManager().getTopActivity();
            if (type == 1) {
                //1支付宝
                SubmitOrderModel model = new SubmitOrderModel();
                model.order_info = orderInfo;
                model.html = html;

                if (activity != null) {
                    // The flag goes up just before pay() so handleisPaying reports 1 until the
                    // listener fires.
                    isZfbPaying = 1;
                    PayHelper.getInstance().pay(activity, 1, model, new OnPayListener() {

                        @Override
                        public void onResult(final SubmitOrderModel alipayInfo) {
                            isZfbPaying = 0;
                            // The null check is on getWebView() while the answer goes to
                            // getWebView(multimedia), so a passed view is only answered when the
                            // base class also has a current WebView.
                            if (getWebView() != null) {
                                getWebView().post(new Runnable() {
                                    public void run() {
                                        OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), PATH_PAY_GO_BACK, "1");
                                    }
                                });
                            }
                        }
                    });
                }

            } else if (type == 2) {
                //2微信
                SubmitOrderModel model = new SubmitOrderModel(new JSONObject(orders));
                // new JSONObject(orders) throws for null or invalid orders; the outer catch logs
                // it, no payment starts and both flags stay 0.
                if (activity != null) {
                    isWechatPaying = 1;
                    PayHelper.getInstance().pay(activity, 2, model, new OnPayListener() {

                        @Override
                        public void onResult(SubmitOrderModel data) {
                            isWechatPaying = 0;
                            if (getWebView() != null) {
                                getWebView().post(new Runnable() {
                                    public void run() {
                                        OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), PATH_PAY_GO_BACK, "0");
                                    }
                                });
                            }
                        }
                    });
                }
            } else if (type == 5) {
                // Type 5 passes no listener, so no paying flag is set and the page gets no
                // completion message.
                SubmitOrderModel model = new SubmitOrderModel(new JSONObject(orders));
                if (activity != null) {
                    PayHelper.getInstance().pay(activity, 5, model, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测是否安装支付宝
     */
    public void handlePayInstallAlipay(final CustomWebView multimedia, final Object callback) {
        try {
            LogUtils.d(TAG, "handlePayInstallAlipay:");
            // Answers "1" or "0" by whether this package name is installed. Both branches go
            // through getWebView().post first, so when the base class has no current WebView
            // nothing is sent, not even to a CommomCallBack.
            if (DensityUtils.isAppInstalled(mContext, "com.eg.android.AlipayGphone")) {
                if (getWebView() != null) {
                    getWebView().post(new Runnable() {
                        public void run() {
                            // Inside the post, a CommomCallBack gets a second hop through a
                            // main-looper Handler, while a bridge answer goes to
                            // getWebView(multimedia).
                            if (callback != null && callback instanceof CommomCallBack) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((CommomCallBack) callback).onResult("1");
                                    }
                                });
                            } else {
                                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), "/pay/install/alipay", "1");
                            }
                        }
                    });
                }
            } else {
                if (getWebView() != null) {
                    getWebView().post(new Runnable() {
                        public void run() {
                            if (callback != null && callback instanceof CommomCallBack) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((CommomCallBack) callback).onResult("0");
                                    }
                                });
                            } else {
                                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), "/pay/install/alipay", "0");
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handlePayInstallWechat(final CustomWebView multimedia, final Object callback) {
        try {
            LogUtils.d(TAG, "handlePayInstallWechat:");
            // Same flow as the check above with a different package name, answering under
            // "/pay/install/wechat".
            if (DensityUtils.isAppInstalled(mContext, "com.tencent.mm")) {
                if (getWebView() != null) {
                    getWebView().post(new Runnable() {
                        public void run() {
                            if (callback != null && callback instanceof CommomCallBack) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((CommomCallBack) callback).onResult("1");
                                    }
                                });
                            } else {
                                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), "/pay/install/wechat", "1");
                            }
                        }
                    });
                }
            } else {
                if (getWebView() != null) {
                    getWebView().post(new Runnable() {
                        public void run() {
                            if (callback != null && callback instanceof CommomCallBack) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((CommomCallBack) callback).onResult("0");
                                    }
                                });
                            } else {
                                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), "/pay/install/wechat", "0");
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callPhone(String phone) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
            // NEW_TASK is needed because the application context is not an activity, and any
            // failure such as a missing dialer is swallowed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            AppContextProvider.getContext().startActivity(intent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void handleTopbarBottomLine(boolean hidden) {
        try {
            LogUtils.d(TAG, "handleTopbarBottomLine:" + hidden);
            View line = getLineView(getTitleBar());
            if (line != null) {
                // INVISIBLE rather than GONE, so the line keeps its space in the bar. getLineView
                // tries the web layout's line id and then the base layout's.
                line.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleMyFavor(String url) {
        LogUtils.d(TAG, "handleMyFavor:");
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // Fixed title with the web title disabled, the native title bar shown and share enabled.
        WebViewParams webViewParams = WebViewParams.newBuilder().setUrl(url).setTitle("\u6211\u7684\u6536\u85cf").setUseWebTitle(false).setShowShare(true).setRefresh(false).setShowTitleBar(true).build();
        WebViewActivity.enterActivity(mContext.getApplicationContext(), webViewParams);
    }


    /**
     * Downloads one image into the save directory, creating it when missing, and asks
     * PhotoController to notify the gallery once the file is done. It returns before the download
     * finishes, so handleAlbumSave reports success without waiting for any file.
     */
    private void saveImage(String url) {
        File rootFile = FileDirUtils.getSaveImageDir();
        if (rootFile.exists() == false) {
            rootFile.mkdirs();
        }
        DLManager.getInstance(mContext).download(url, null, rootFile.getAbsolutePath(), true, new DownloadFinishListener() {

            @Override
            public void onFinish(File file) {
                PhotoController.notifyGallery(mContext, file);
            }

        });
    }

    private boolean canOpenIntent(Context context, Intent intent) {
        // True when at least one activity can handle the intent; queryIntentActivities with flags
        // 0 lists every match.
        return context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }

    /**
     * Runs on the "opt" task queue, so a CommomCallBack here is called on that worker thread.
     * Builds the user info object, lays any IUI dynamic values on top so a shared key is
     * overwritten, then narrows it when url is a JSON array of key names. If none of those keys
     * exist, or url is null or not an array, the full object is sent.
     */
    private void doGetUserInfo(String url, Object callback, CustomWebView multimedia) {
        // Local copy of the field; the null check returns without any answer.
        Context mContext = this.mContext;
        if (mContext == null) {
            return;
        }
        try {
            JSONObject result = getUserInfo(mContext);
            JSONObject returnValue = null;
            Map<String, Object> dynamic_params = null;
            try {
                IUI iUI = ProtocolInterpreter.getDefault().create(IUI.class);
                dynamic_params = iUI.getUserInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (dynamic_params != null) {
                for (Map.Entry<String, Object> entry : dynamic_params.entrySet()) {
                    String mapKey = entry.getKey();
                    Object mapValue = entry.getValue();
                    try {
                        result.put(mapKey, mapValue);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (url != null) {
                try {
                    JSONArray urlArray = new JSONArray(url);
                    int length = urlArray.length();
                    JSONObject selected = new JSONObject();
                    for (int i = 0; i < length; i++) {
                        String keyString = urlArray.optString(i);
                        // result.opt returns null for a missing key, so unknown names are skipped
                        // rather than sent as null. Example: ["userid","nope"] returns only
                        // userid.
                        if (!StringUtils.isBlank(keyString) && result.opt(keyString) != null) {
                            selected.put(keyString, result.opt(keyString));
                        }
                    }
                    if (selected.length() > 0) {
                        returnValue = selected;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (returnValue != null) {
                result = returnValue;
            }
            if (callback != null && callback instanceof CommomCallBack) {
                ((CommomCallBack) callback).onResult(result.toString());
            } else {
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), "userInfo/get", result.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gathers login, token, channel and preference values into one JSON object. Optional values
     * (tokens, channel id, app id, tbuid, exp, isol) are added only when non-blank or non-zero.
     * HttpCommomHeaderController merges the common request parameters last; if any step throws,
     * the object built so far is returned.
     */
    public JSONObject getUserInfo(Context context) {
        JSONObject object = new JSONObject();
        try {
            BizHelper helper = BizHelper.getInstance();
            // getUserId() is narrowed to int for userid, while hasLogin tests getRealUserId() > 0.
            object.put("userid", (int) AppManager.getInstance().getUserId());
            object.put("hasLogin", AppManager.getInstance().getRealUserId() > 0L);
            String userToken = AppManager.getInstance().getToken();
            if (!StringUtils.isBlank(userToken)) {
                object.put("userToken", userToken);
            }
            String virtualToken = helper.getVirtualToken();
            if (!StringUtils.isBlank(virtualToken)) {
                object.put("virtualToken", virtualToken);
            }
            object.put("myclient", ChannelUtil.getMyClient(AppContextProvider.getContext()));
            object.put("userMode", AppManager.getInstance().getMode());
            object.put("babyBirthday", AppManager.getInstance().getBabyBirthday());
            String channelId = ChannelUtil.getChannelId(context);
            if (!StringUtils.isBlank(channelId)) {
                object.put("channelID", channelId);
            }
            int appId = helper.getAppId();
            if (appId != 0) {
                object.put("app_id", appId);
            }
            String tbuid = helper.getTbUid();
            if (!StringUtils.isBlank(tbuid)) {
                object.put("tbuid", tbuid);
            }
            String exp = ExpManager.getInstance().getExp();
            String isol = ExpManager.getInstance().getIsol();
            if (!TextUtils.isEmpty(exp)) {
                object.put("exp", exp);
            }
            if (!TextUtils.isEmpty(isol)) {
                object.put("isol", isol);
            }
            // "recomm" appears only when personal recommendation is off and "young" only in young
            // mode, while both "open-person" keys are written every time, "1" for on and "2" for
            // off.
            if (!AppManager.getInstance().isOpenPersonalRecommand()) {
                object.put("recomm", "0");
            }
            if (AppManager.getInstance().isYoungMode()) {
                object.put("young", "1");
            }
            if (!AppManager.getInstance().isOpenAdRecommand()) {
                object.put("open-person-ad", "2");
            } else {
                object.put("open-person-ad", "1");
            }
            if (!AppManager.getInstance().isOpenEcoRecommend()) {
                object.put("open-person-eb-recomm", "2");
            } else {
                object.put("open-person-eb-recomm", "1");
            }
            // The object is replaced by what appendCommonParams returns, so that call's result is
            // what callers receive.
            object = HttpCommomHeaderController.getInstance().appendCommonParams(object, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public void handleTopbarTitle(final String status, String content, boolean isAnim, final CustomWebView multimedia) {
        try {
            LogUtils.d(TAG, "handleTopbarTitle:" + status);
            // In baby or pregnancy mode the title is left alone while the top activity's simple
            // name is MainActivity or YunyuHomeActivity.
            if (AppEnvironment.isInBabyMode() || AppEnvironment.isInPregnancyMode()) {
                //宝宝记  MainActivity 状态下直接返回
                Activity activity = ActivityWatcherManager.getInstance().getManager().getTopActivity();
                if (activity != null) {
                    String name = activity.getClass().getSimpleName();
                    if (name.equals("MainActivity") || name.equals("YunyuHomeActivity")) {
                        LogUtils.i(TAG, "handleTopbarTitle \u547d\u4e2d\u5b9d\u5b9d\u8bb0  MainActivity \u6216  YunyuHomeActivity return");
                        return;
                    }
                }
            }

            if (getTitleBar() != null) {
                final LoaderImageView ivTitle = getIvTitle(getTitleBar());
                final TextView tvTitle = getTvTitle(getTitleBar());
                final ViewGroup titleLayout = getLayoutTitle(getTitleBar());
                if (tvTitle == null) {
                    return;
                }
                // Tapping the title layout, or the text when the layout is missing, sends an empty
                // "/topbar/title" event to the page.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OblaTiaJSBridgeUtil.getInstance().dispatchListener((WebView) getWebView(multimedia), "/topbar/title", "");
                    }
                };
                if (titleLayout != null) {
                    titleLayout.setOnClickListener(listener);
                } else {
                    tvTitle.setOnClickListener(listener);
                }
                // Fade mode needs isAnim and empty content. An empty status fades out over 100 ms
                // and sets the text at the end; a non-empty one sets the text at the start and
                // fades in. fillAfter keeps the end alpha, so a faded-out title stays invisible
                // until a later fade-in.
                if (isAnim && TextUtils.isEmpty(content)) {
                    final boolean isHide = TextUtils.isEmpty(status);
                    AlphaAnimation alphaAnimation1 = null;
                    if (isHide) {
                        alphaAnimation1 = new AlphaAnimation(1.0f, 0.0f);
                    } else {
                        alphaAnimation1 = new AlphaAnimation(0.0f, 1.0f);
                    }
                    alphaAnimation1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            if (!isHide) {
                                tvTitle.setText(status);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (isHide) {
                                tvTitle.setText(status);
                            }
                        }
                    });
                    alphaAnimation1.setDuration(100);
                    alphaAnimation1.setFillAfter(true);
                    tvTitle.startAnimation(alphaAnimation1);
                } else {
                    // Without fade, the text is set directly; a non-empty content is loaded as an
                    // auto-sized title image and an empty one hides the image view.
                    tvTitle.setText(status);
                    if (ivTitle != null) {
                        if (!TextUtils.isEmpty(content)) {
                            ivTitle.setVisibility(View.VISIBLE);
                            ImageOptions imageOptions = new ImageOptions();
                            imageOptions.autoSize = true;
                            ImageLoader.getInstance().displayImage(mContext, ivTitle, content, imageOptions, null);
                        } else {
                            ivTitle.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleOnShared() {
        // Notifies EventBus subscribers with WebViewEvent code 17; nothing goes back to the page.
        EventBus.getDefault().post(new WebViewEvent(17));
    }


    /**
     * 从栈顶开始关闭url中包含like的WebViewActivity或ReactActivity，遇到不匹配的即停止
     */
    public void handleRemoveWebPage(String like, String uri) {
        LogUtils.i(TAG, "handleRemoveWebPage like:" + like + " uri:" + uri);
        try {
            List<SoftReference<Activity>> list = ActivityWatcherManager.getInstance().getManager().getActivityList();
            // A blank like skips the whole walk, including finishing the top page; uri is still
            // opened below when it is a Dilutions url.
            if (list != null && list.size() > 0 && !StringUtils.isBlank(like)) {
                // The top entry is finished without checking its url. Below it, null or collected
                // references are skipped, and WebViewActivity or ReactActivity entries are
                // finished while their start url contains like; the first that does not match
                // stops the walk. Other activity types are passed over without stopping it.
                int stopIndex = list.size() - 1;
                // Example: from bottom to top [A, Web with like, Web without like, Web with like,
                // top] finishes top and the third Web, then stops at the non-matching one; A and
                // the lower match stay.
                for (int index = stopIndex, length = 0; index >= length; index--) {
                    SoftReference<Activity> itemActivity = list.get(index);
                    if (itemActivity == null || itemActivity.get() == null) {
                        continue;
                    }
                    Activity activity = itemActivity.get();
                    if (index == stopIndex) {
                        activity.finish();
                        continue;
                    }
                    if (activity instanceof WebViewActivity) {
                        String startUrl = ((WebViewActivity) activity).getStartUrl();
                        LogUtils.i(TAG, "\u904d\u5386url:" + startUrl);
                        if (StringUtils.isBlank(startUrl) == false && startUrl.contains(like)) {
                            LogUtils.i(TAG, "handleRemoveWebPage finish activity:" + activity.getClass().getName());
                            activity.finish();
                        } else {
                            LogUtils.i(TAG, "handleRemoveWebPage \u4e0d\u5339\u914d\uff0c\u7ed3\u675f" + activity.getClass().getName());
                            break;
                        }
                    } else if (activity.getClass().getSimpleName().equalsIgnoreCase("ReactActivity")) {
                        String startUrl = "";
                        try {
                            // A React page's start url comes from the IUI service; if that throws,
                            // the empty url fails the match and the walk stops.
                            startUrl = ProtocolInterpreter.getDefault().create(IUI.class).getRNH5Source(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtils.i(TAG, "\u904d\u5386React startUrl:" + startUrl);
                        if (StringUtils.isBlank(startUrl) == false && startUrl.contains(like)) {
                            LogUtils.i(TAG, "ReactActivity handleRemoveWebPage finish activity:" + activity.getClass().getName());
                            activity.finish();
                        } else {
                            LogUtils.i(TAG, "ReactActivity  handleRemoveWebPage \u4e0d\u5339\u914d\uff0c\u7ed3\u675f" + activity.getClass().getName());
                            break;
                        }

                    }
                }

            }
            if (isDilutionUrl(uri)) {
                QuavolixDilutions.getInstance().open(uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uploads one image to OSS on a ThreadUtil task with a loading indicator and answers
     * "/oss/upload". The image comes from imgPath when given; otherwise base64 is decoded into a
     * cache file named from objKey. The answer has success 1 or 0 from part.isComplete(), plus url
     * and, on failure, error when they are present.
     */
    public void handleOssUpload(final String objKey, final String base64, final String imgPath, final int packageType, final String gotoUri, final CustomWebView multimedia) {
        ThreadUtil.addTaskWithLoading(mContext, true, "", new ThreadUtil.ITasker() {

            @Override
            public Object onExcute() {
                try {
                    File image;
                    if (StringUtils.isBlank(imgPath)) {
                        //base64模式，先写入本地文件
                        image = ImageCacheFiles.getFile(mContext, objKey);
                        // Any old cache file is deleted and recreated so old bytes cannot mix with
                        // the new content; the stream is closed in finally even if the write
                        // fails.
                        if (image != null && image.exists()) {
                            image.delete();
                        }
                        if (!image.getParentFile().exists()) {
                            image.getParentFile().mkdirs();
                        }
                        if (!image.exists()) {
                            image.createNewFile();
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(image);
                        try {
                            fileOutputStream.write(Base64Str.decode(base64));
                        } finally {
                            fileOutputStream.close();
                        }
                    } else {
                        image = new File(imgPath);
                        // A missing file returns with no answer to the page, unlike the exception
                        // path below, which sends success 0.
                        if (!image.exists()) {
                            LogUtils.i(TAG, "handleOssUpload \u6587\u4ef6\u4e0d\u5b58\u5728\uff1a" + imgPath);
                            return null;
                        }
                    }

                    UnUploadPicModel upLoadImage = new UnUploadPicModel();
                    upLoadImage.strFileName = image.getName();
                    upLoadImage.strFilePathName = image.getAbsolutePath();
                    //上传
                    UploadParams uploadParams = UploadParams.builder().withUploaderType(ImageupLoaderType.OSS.value()).setPackageType(packageType).withCompress(true).build();
                    // Resolved once and captured, so both upload callbacks answer the same view.
                    final CustomWebView webView = getWebView(multimedia);
                    ImageUploader.getInstance().uploadSingleWithResult(upLoadImage, uploadParams, null,
                            new ImageUploaderResultListener() {

                                @Override
                                public void onSuccess(PartInfo part) {
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    if (part != null) {
                                        try {
                                            map.put("success", part.isComplete() ? 1 : 0);
                                            String url = part.getLegacyUrl();
                                            if (!TextUtils.isEmpty(url)) {
                                                map.put("url", url);
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                    OblaTiaJSBridgeUtil.getInstance().dispatchWait(webView, "/oss/upload", JSON.toJSONString(map));
                                }

                                @Override
                                public void onFail(PartInfo part) {
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    if (part != null) {
                                        try {
                                            map.put("success", part.isComplete() ? 1 : 0);
                                            String msg = part.getErrorMessage();
                                            String url = part.getLegacyUrl();
                                            if (!TextUtils.isEmpty(url)) {
                                                map.put("url", url);
                                            }
                                            if (!TextUtils.isEmpty(msg)) {
                                                map.put("error", msg);
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                    OblaTiaJSBridgeUtil.getInstance().dispatchWait(webView, "/oss/upload", JSON.toJSONString(map));
                                }

                                @Override
                                public void onProcess(String transferred, int current) {
                                }

                            });

                } catch (Exception e) {
                    // Any exception before the upload is handed off, such as a bad base64 string
                    // or a file error, still answers {"success":0}.
                    LogUtils.d(TAG, "handleOssUpload failed, occurs exception:" + e);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("success", 0);
                    OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), "/oss/upload", JSON.toJSONString(map));
                }

                return null;
            }

            @Override
            public void onFinish(Object result) {
            }

        });

    }


    /**
     * Maps the network type to the page's state code: wifi 1, 2G 2, 3G 3, 4G 4; any other value
     * gives 0.
     */
    public static int getStatusByNet(Context context) {
        int state = 0;
        int net = NetworkUtils.getNetworkType(context);
        switch (net) {
            case NetworkUtils.NETWORK_2G:
                state = 2;
                break;
            case NetworkUtils.NETWORK_3G:
                state = 3;
                break;
            case NetworkUtils.NETWORK_4G:
                state = 4;
                break;
            case NetworkUtils.NETWORK_WIFI:
                state = 1;
                break;
        }
        return state;
    }

    public static int getEnableByNet(Context context) {
        // 1 when connected, else 0; paired with getStatusByNet in the network answers.
        return NetworkUtils.isConnected(context) ? 1 : 0;
    }

    public void handleAlbumSelector(int maxCount, String callbackId, String tip, String storageTip, String cameraTip, int aspectX, int aspectY, String mode, boolean isCrop, String uploadType, int selectType, int quality, String title, String channel, int maxSize, int cameraType, final CustomWebView multimedia) {
        try {
            LogUtils.d(TAG, "handleAlbumSelector:");
            // The controller is bound to the current activity and the selected WebView and answers
            // under "/album/selector" itself; this method only configures and starts it.
            PhotoChooseController photoChooseController = new PhotoChooseController(getCurrentActivity(), getWebView(multimedia), "/album/selector", maxCount, selectType);
            photoChooseController.setQuality(quality);
            photoChooseController.setUploadType(uploadType);
            photoChooseController.setMaxSize(maxSize);
            photoChooseController.setTitle(title);
            photoChooseController.setChannel(channel);
            // Blank storage and camera tips are replaced with defaults that start with the app
            // name from resources.
            String firstTip = AppContextProvider.getApplication().getResources().getString(R.string.app_name);
            firstTip += "\u8bf7\u6c42\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4e0a\u4f20\u76f8\u518c\u76f8\u7247";
            if (StringUtils.isBlank(storageTip)) {
                storageTip = firstTip;
            }

            String firstTip2 = AppContextProvider.getApplication().getResources().getString(R.string.app_name);
            firstTip2 += "\u8bf7\u6c42\u62cd\u6444\u6743\u9650\uff0c\u7528\u4e8e\u62cd\u6444\u7167\u7247";
            if (StringUtils.isBlank(cameraTip)) {
                cameraTip = firstTip2;
            }
            photoChooseController.start(mode, isCrop, cameraType, aspectX, aspectY, storageTip, cameraTip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleAlbumAuthorized(final CustomWebView multimedia, final Object obj) {
        try {
            LogUtils.d(TAG, "handleAlbumAuthorized.");
            // status 2 when external storage write permission is held and 1 when not, the same
            // codes as the location answers.
            boolean isPermison = PermissionManager.getInstance().hasPermission(AppContextProvider.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            final JSONObject jsonObject = new JSONObject();
            if (isPermison) {
                jsonObject.put("status", 2);
            } else {
                jsonObject.put("status", 1);
            }
            if (obj != null && obj instanceof CommomCallBack) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((CommomCallBack) obj).onResult(jsonObject.toString());
                    }
                });
            } else {
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), "album/authorized", jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests storage write permission and then saves each url of the JSON array. Answers
     * "album/save" with success and error codes: 1 and 0 once every download is started, 0 and 3
     * when parsing or starting throws (with a failure toast), 0 and 1 on denial without rationale,
     * 0 and 2 on denial with rationale.
     */
    public void handleAlbumSave(final String url, final CustomWebView multimedia, final Object lastObj) {
        try {
            final String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionManager.getInstance().requestPermissions(mContext, permissions, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    try {
                        JSONArray array = new JSONArray(url);
                        LogUtils.d(TAG, "handleAlbumSave:");
                        for (int i = 0; i < array.length(); i++) {
                            String urls = array.optString(i);
                            saveImage(urls);
                        }
                        final Map<String, Integer> map = new HashMap<String, Integer>();
                        map.put("success", 1);
                        map.put("error", 0);
                        if (lastObj != null && lastObj instanceof CommomCallBack) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    ((CommomCallBack) lastObj).onResult(JSON.toJSONString(map));
                                }
                            });
                        } else {
                            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), "album/save", JSON.toJSONString(map));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast(mContext, "\u4fdd\u5b58\u56fe\u7247\u5931\u8d25");
                        final Map<String, Integer> map = new HashMap<String, Integer>();
                        map.put("success", 0);
                        map.put("error", 3);
                        if (lastObj != null && lastObj instanceof CommomCallBack) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    ((CommomCallBack) lastObj).onResult(JSON.toJSONString(map));
                                }
                            });
                        } else {
                            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), "album/save", JSON.toJSONString(map));
                        }
                    }

                }

                @Override
                public void onDenied(String permission) {
                    final Map<String, Integer> map = new HashMap<String, Integer>();
                    map.put("success", 0);
                    Activity activity = ActivityWatcherManager.getInstance().getManager().getTopActivity();
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // A false rationale after a denial usually means the user chose not to be
                    // asked again, so it gets its own error code 1 instead of 2.
                    if (!showRationale) {
                        map.put("error", 1);
                    } else {
                        map.put("error", 2);
                    }
                    if (lastObj != null && lastObj instanceof CommomCallBack) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ((CommomCallBack) lastObj).onResult(JSON.toJSONString(map));
                            }
                        });
                    } else {
                        OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), "album/save", JSON.toJSONString(map));
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells each cached WebView except the one that sent this command to pause its audio,
     * comparing by identity, then posts AudioStateEvent 1. With no sender recorded no page is
     * notified, but the event is still posted.
     */
    public void handleAudioPause() {
        List<CustomWebView> views = ProtocolUIManager.getInstance().getCacheWebView();
        CustomWebView sendTarget = ProtocolUIManager.getInstance().getSendProtocolWebView();
        if (views != null && views.size() > 0 && sendTarget != null) {
            for (CustomWebView target : views) {
                // 通知除发起者以外的所有WebView
                if (target != sendTarget) {
                    OblaTiaJSBridgeUtil.getInstance().dispatchListener((WebView) target, "/audio/pause/listen", "");
                }
            }
        }
        EventBus.getDefault().post(new AudioStateEvent(1));
    }

    /**
     * Resume version of the loop above; it notifies the other cached pages but posts no EventBus
     * event.
     */
    public void handleAudioResume() {
        List<CustomWebView> views = ProtocolUIManager.getInstance().getCacheWebView();
        CustomWebView sendTarget = ProtocolUIManager.getInstance().getSendProtocolWebView();
        if (views != null && views.size() > 0 && sendTarget != null) {
            for (CustomWebView target : views) {
                // 通知除发起者以外的所有WebView
                if (target != sendTarget) {
                    OblaTiaJSBridgeUtil.getInstance().dispatchListener((WebView) target, "/audio/resume/listen", "");
                }
            }
        }
    }

    public void handlePullRefreshClose() {
        try {
            LogUtils.d(TAG, "handlePullRefreshClose:");
            // Turns pull-to-refresh off on the top refresh view when one exists;
            // handlePullRefreshOpen turns it back on.
            if (ProtocolUIManager.getInstance().getTopPullToRefreshView() != null) {
                ProtocolUIManager.getInstance().getTopPullToRefreshView().setPullToRefreshEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handlePullRefreshOpen() {
        try {
            LogUtils.d(TAG, "handlePullRefreshOpen:");
            if (ProtocolUIManager.getInstance().getTopPullToRefreshView() != null) {
                ProtocolUIManager.getInstance().getTopPullToRefreshView().setPullToRefreshEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleRNPreload(String key, String scheme) {
        try {
            // Returns early only when both key and scheme are blank; either one is enough to ask
            // IReactProtocol to preload.
            if (StringUtils.isBlank(key) && StringUtils.isBlank(scheme)) {
                return;
            }
            IReactProtocol reactProtocol = ProtocolInterpreter.getDefault().create(IReactProtocol.class);
            reactProtocol.handleRNPreload(key, scheme);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasPermission(String key) {
        boolean isSuccess = false;
        try {
            // From API 23 on the result is exactly PermissionManager's answer, and below 23 it is
            // true. If the lookup throws, false is returned on any version.
            isSuccess = PermissionManager.getInstance().hasPermission(mContext, key) && Build.VERSION.SDK_INT >= 23;
            if (isSuccess == true) return true;
            //6.0以下一律认为有权限
            if (Build.VERSION.SDK_INT < 23) return true;
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * These three handlers move their work onto the "opt" TaskManager queue, so the do methods,
     * including their CommomCallBack calls, run off the caller's thread.
     */
    public void handleAppInfoGet(final String params, final Object callback, final CustomWebView webview) {
        LogUtils.d(TAG, "handleAppInfoGet:");
        TaskManager.getInstance().submit("opt", new Runnable() {
            @Override
            public void run() {
                doAppInfoGet(params, callback, webview);
            }
        });
    }

    public void handleUserInfoGet(final String params, final Object callback, final CustomWebView webview) {
        LogUtils.d(TAG, "handleUserInfoGet:");
        TaskManager.getInstance().submit("opt", new Runnable() {
            @Override
            public void run() {
                doGetUserInfo(params, callback, webview);
            }
        });
    }

    public void handleGetConfig(final String params, final Object callback, final CustomWebView webview) {
        LogUtils.d(TAG, "handleGetConfig:" + params);
        TaskManager.getInstance().submit("opt", new Runnable() {
            @Override
            public void run() {
                doGetConfig(params, callback, webview);
            }
        });
    }

    public void handleGA(String name, HashMap<String, Object> params) {
        try {
            LogUtils.d(TAG, "handleGA.");
            // Passes the event name and params straight to GaController; failures are only logged.
            GaController.getInstance(mContext).trackEvent(name, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the AB test alias and answers its fastjson form, or "{}" when none exists. A
     * CommomCallBack reply goes to handleId, not callback; callback only helps choose the WebView
     * through getReallyWebView.
     */
    public void handleAbtest(String alias, final Object callback, final CustomWebView multimedia, final Object handleId) {
        try {
            final CustomWebView tWebView = getReallyWebView(callback, multimedia);
            ABTestBean.ABTestAlias abTest = AbTestHelper.getAlias(AppContextProvider.getContext(), alias);
            String jsonResult = "{}";
            if (abTest != null) {
                jsonResult = JSON.toJSONString(abTest);
            }
            LogUtils.i(TAG, "handleAbtest key:" + alias);
            if (handleId != null && handleId instanceof CommomCallBack) {
                final String finalJsonResult = jsonResult;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((CommomCallBack) handleId).onResult(finalJsonResult);
                    }
                });
            } else {
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(tWebView, "/abtest", jsonResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main looper and answers {"tool": n} when the tool AB string parses as an int,
     * else {}. A non-numeric string is swallowed, so the page gets an empty object rather than an
     * error.
     */
    public void handleToolAbtest(final Object callback, final CustomWebView multimedia, final Object handleId) {
        try {
            final CustomWebView tWebView = getReallyWebView(callback, multimedia);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Map<String, Object> params = new HashMap<String, Object>();
                        String periodToolInnerABString = ProtocolInterpreter.getDefault().create(ToolsProxyUIStub.class).getPeriodToolInnerABString();
                        try {
                            if (!TextUtils.isEmpty(periodToolInnerABString)) {
                                params.put("tool", Integer.parseInt(periodToolInnerABString));
                            }
                        } catch (Exception e) {
                        }
                        if (handleId != null && handleId instanceof CommomCallBack) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    ((CommomCallBack) handleId).onResult(JSON.toJSONString(params));
                                }
                            });
                        } else {
                            OblaTiaJSBridgeUtil.getInstance().dispatchWait(tWebView, "/tool/abtest", JSON.toJSONString(params));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleOrientation(int mode) {
        Activity activity = getCurrentActivity();
        // Applies the orientation mode to the base class's current activity.
        OrientationUtils.getInstance().setOrientation(activity, mode);
    }

    /**
     * Answers "/statusbar/info/get" with the height from StatusBarColorHelper; a CommomCallBack
     * reply goes to handleId.
     */
    public void handleStatusBarInfo(final Object callback, final CustomWebView multimedia, final Object handleId) {
        int heightDp = StatusBarColorHelper.getStatusBarHeight(AppContextProvider.getContext());
        final Map<String, Integer> params = new HashMap<String, Integer>();
        params.put("height", heightDp);
        if (handleId != null && handleId instanceof CommomCallBack) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ((CommomCallBack) handleId).onResult(JSON.toJSONString(params));
                }
            });
        } else {
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getReallyWebView(callback, multimedia), "/statusbar/info/get", JSON.toJSONString(params));
        }
    }

    /**
     * 设置状态栏颜色
     */
    public void handleChangeStatusBar(String color, int alpha) {
        Activity activity = ActivityWatcherManager.getInstance().getManager().getTopActivity();
        if (activity == null) return;
        // 0 doubles as no colour: a blank string, or a colour that parses to 0 such as
        // "#00000000", is not applied. Color.parseColor throws IllegalArgumentException for an
        // unparseable string, and this method has no catch.
        int c = 0;
        if (!StringUtils.isBlank(color)) {
            c = Color.parseColor(color);
        }
        // Only above KITKAT, that is API 21 and later, is the colour applied.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && c != 0) {
            StatusBarColorHelper.setStatusBarColor(activity, c, alpha);
        }
    }

    public void handleStatusBar(final int hideStatusBar, final int alpha) {
        LogUtils.d(TAG, "handleStatusBar: hide=" + hideStatusBar + " style=" + alpha);
        Activity activity = ActivityWatcherManager.getInstance().getManager().getTopActivity();
        if (activity == null) {
            return;
        }
        // A non-zero hideStatusBar hides the bar and ignores alpha. Otherwise alpha 2 and 1 pick
        // setStatusBarStyle with false and true as its second argument, and other values change
        // nothing.
        if (hideStatusBar != 0) {
            StatusBarController.getInstance().hideStatusBar(activity, true);
        } else {
            if (alpha == 2) {
                StatusBarController.getInstance().setStatusBarStyle(activity, false, true);
            } else if (alpha == 1) {
                StatusBarController.getInstance().setStatusBarStyle(activity, true, true);
            }
        }
    }

    /**
     * Same three location checks as handleRequestPermission, but it only reports, without
     * prompting: status 2 when all pass, else 1. A CommomCallBack is called directly on the
     * current thread.
     */
    public void handleGpsAuthorized(Object callback, CustomWebView multimedia) {
        try {
            boolean isPositionOpen = FloatPermissionUtils.hasLocationPermission();
            boolean isWifiOpen = FloatPermissionUtils.isGpsEnabled(AppContextProvider.getContext());
            boolean isGranted = FloatPermissionUtils.isLocationServiceOn();
            boolean result = false;
            if (isPositionOpen && isWifiOpen && isGranted) {
                result = true;
            }
            JSONObject jsonObject = new JSONObject();
            if (result) {
                jsonObject.put("status", 2);
            } else {
                jsonObject.put("status", 1);
            }
            if (callback != null && callback instanceof CommomCallBack) {
                ((CommomCallBack) callback).onResult(jsonObject.toString());
            } else {
                CustomWebView webView = getWebView(multimedia);
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(webView, "gps/authorized", jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleRemoveSelf(Object callback, Object multimedia) {
        // Finishes the activity passed as callback, or else the one owning the view's context; a
        // view whose context is only a wrapper around an activity is left alone.
        if (callback != null && callback instanceof Activity) {
            ((Activity) callback).finish();
        } else if (multimedia != null && multimedia instanceof View) {
            Context context = ((View) multimedia).getContext();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    public void handleShareShowTopRightButton() {
        LogUtils.d(TAG, "handleShareShowTopRightButton:");
        if (getTitleBar() != null) {
            TextView right = getTvRight(getTitleBar());
            if (right != null) {
                // Shows the standard right text button; the hide handler below uses INVISIBLE, so
                // the slot keeps its space.
                right.setVisibility(View.VISIBLE);
            }
        }
    }

    public void handleTemplateCacheHtml(CustomWebView multimedia) {
        LogUtils.d(TAG, "handleTemplateCacheHtml:");
        try {
            CustomWebView webView = getWebView(multimedia);
            if (webView != null) {
                // The selected view's web module fetches the HTML, with the base class's current
                // WebView passed as the argument.
                webView.getWebModule().fetchHtmlSource(getWebView());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleShareHideTopRightButton() {
        LogUtils.d(TAG, "handleShareHideTopRightButton:");
        if (getTitleBar() != null) {
            TextView right = getTvRight(getTitleBar());
            if (right != null) {
                right.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void handleShiyongRefresh(int code) {
        LogUtils.d(TAG, "handleShiyongRefresh:" + code);
        // Forwards the code to EventBus as a CodeEvent.
        EventBus.getDefault().post(new CodeEvent(code));
    }

    public void handleYoubiTask() {
        try {
            LogUtils.d(TAG, "handleYoubiTask:");
            // Opens the coin detail activity by class name through reflection with isFromMsgType
            // 0; the exchange and record handlers open it with 2 and 1. A ClassNotFoundException
            // is caught when that class is absent.
            Class c = Class.forName("com.lingan.seeyou.ui.activity.my.coin.UCoinDetailActivity");
            Intent intent = new Intent(mContext, c);
            intent.putExtra("isFromMsgType", 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Controls swipe-back on the current FrameworkActivity. enable 0 turns it off. enable 1 turns
     * it on and sets the edge: type 1 uses edge size 0, otherwise margin 0 calls forceSwipeEdge
     * and any other margin is used as the edge size. Other enable values change nothing.
     */
    public void handlePopGesture(int enable, int type, int margin) {
        try {
            LogUtils.d(TAG, "handlePopGesture:");
            if (getCurrentActivity() instanceof FrameworkActivity) {
                FrameworkActivity curActivity = (FrameworkActivity) getCurrentActivity();
                if (enable == 0) {
                    curActivity.setSwipeBackEnable(false);
                } else if (enable == 1) {
                    curActivity.setSwipeBackEnable(true);
                    if (type == 1) {
                        curActivity.setSwipeEdgeSize(0);

                    } else if (margin == 0) {
                        curActivity.forceSwipeEdge();
                    } else {
                        curActivity.setSwipeEdgeSize(margin);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleFullPopGesture(int status) {
        try {
            LogUtils.d(TAG, "handleFullPopGesture:");
            if (getCurrentActivity() instanceof FrameworkActivity) {
                FrameworkActivity curActivity = (FrameworkActivity) getCurrentActivity();
                // status 1 sets edge size 0 and status 0 calls forceSwipeEdge, as in
                // handlePopGesture; other values do nothing.
                if (status == 1) {
                    curActivity.setSwipeEdgeSize(0);
                } else if (status == 0) {
                    curActivity.forceSwipeEdge();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the callback id on a top WebViewActivity and, for a non-blank imageUrl, loads it into
     * the standard left image. The click listener is attached on success and also on a failed
     * load, so the existing left image stays tappable and reports to the page either way. A blank
     * imageUrl changes only the stored id.
     */
    public void handleTopbarLeftBtn(String imageUrl, String title, String selected, String key, final CustomWebView multimedia, final Object callback) {
        LogUtils.d(TAG, "handleTopbarLeftBtn:");
        // An empty key falls back to "topbar/leftButton".
        final String callbackID = StringUtils.isEmpty(key) ? "topbar/leftButton" : key;

        RelativeLayout titleBar = ProtocolUIManager.getInstance().getTopTitleBar();
        if (titleBar == null) {
            return;
        }
        hasSelectd = false;
        Activity activity = ActivityWatcherManager.getInstance().getManager().getTopActivity();
        if (activity instanceof WebViewActivity) {
            ((WebViewActivity) activity).setLeftButtonCallbackId(callbackID);
        }
        final ImageView ivLeft = getIvLeft(titleBar);
        if (ivLeft != null) {
            if (ProtocolUIManager.getInstance().isInIgnoreTitleBarList(ivLeft.getContext())) {
                return;
            }
            if (!(StringUtils.isBlank(imageUrl))) {
                ImageOptions imageOptions = new ImageOptions();
                ImageLoader.getInstance().requestBitmap(mContext, imageUrl, imageOptions, new AbstractImageLoader.onCallBack() {
                    @Override
                    public void onSuccess(ImageView iv, final Bitmap bitmap, String url, Object... extend) {
                        if (bitmap != null) {
                            ivLeft.setImageBitmap(bitmap);
                            ivLeft.setVisibility(View.VISIBLE);
                            ivLeft.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    handleClickTitleBarRightView(callbackID, multimedia, callback);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(String error, Object... extend) {
                        ivLeft.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                handleClickTitleBarRightView(callbackID, multimedia, callback);
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, int max) {
                    }

                    @Override
                    public void onExtend(Object... extend) {
                    }
                });
            }
        }
    }

    /**
     * Drives the loading view of a pure page by status: 0 hides it and reveals the WebView and
     * pull view, 2 loading, 3 retry, 4 no data, 5 no network; 1 and other values change nothing.
     * Config switches pick the view: unless "disalbe_webpure_opt1" is on, the WebView's own
     * loading view is used, and unless "disalbe_webpure_opt" is on, one whose context is
     * SeeyouActivity is swapped for it too.
     */
    public void handleWebPureChangeLoadingState(int status, CustomWebView multimedia) {
        try {
            LogUtils.i(TAG, "handleWebPureChangeLoadingState:" + status);
            LoadingView loadingView = ProtocolUIManager.getInstance().getTopLoadingView();
            if (!ConfigHelper.reader.isEnabled(AppContextProvider.getContext(), "disalbe_webpure_opt1")) {
                loadingView = ProtocolUIManager.getInstance().getWebViewTopLoadingView();
            }

            if (loadingView != null) {
                if (!ConfigHelper.reader.isEnabled(AppContextProvider.getContext(), "disalbe_webpure_opt") && loadingView.getContext().getClass().getSimpleName().equalsIgnoreCase("SeeyouActivity")) {
                    loadingView = ProtocolUIManager.getInstance().getWebViewTopLoadingView();
                }
                if (status == 0) {
                    loadingView.hide();
                    LogUtils.w(TAG, "/web/pure/changeLoadingState \u534f\u8bae\u9690\u85cfloadingview\uff0ccontext\uff1a" + loadingView.getContext());
                    WebView webView = getWebView(multimedia);
                    if (webView != null) {
                        LogUtils.w(TAG, "webview hashcode:" + webView.hashCode());
                        webView.setVisibility(View.VISIBLE);
                    }
                    LinearLayout pullView = ProtocolUIManager.getInstance().getPullRefreshView();
                    if (pullView != null) {
                        LogUtils.w(TAG, "PullRefreshView hashcode:" + pullView.hashCode());
                        pullView.setVisibility(View.VISIBLE);
                    }
                    // The left close image is hidden once the page has loaded.
                    if (ProtocolUIManager.getInstance().getIvLeftClose() != null) {
                        ProtocolUIManager.getInstance().getIvLeftClose().setVisibility(View.GONE);
                    }
                    // The status bar is tinted only while the immersive helper is enabled and the
                    // top activity's simple name is WebViewActivity: the dark variant without
                    // network, the light one with it. The error states 4 and 5 below always use
                    // the dark variant.
                    if (!ImmersiveStatusBarHelper.impl.isDisabled()) {
                        Activity activity = ActivityWatcherManager.getInstance().getManager().getTopActivity();
                        if (activity.getClass().getSimpleName().equals(WebViewActivity.class.getSimpleName())) {
                            if (!NetworkUtils.hasNetwork(AppContextProvider.getContext())) {
                                ImmersiveStatusBarHelper.impl.setDarkStatusBar(activity, true);
                            } else {
                                ImmersiveStatusBarHelper.impl.setLightStatusBar(activity, true);
                            }
                        }
                    }
                } else if (status == 1) {//普通加载状态

                } else if (status == 2) {
                    loadingView.setStatus(LoadingView.STATUS_LOADING);
                } else if (status == 3) {
                    loadingView.setStatus(LoadingView.STATUS_RETRY);
                } else if (status == 4) {
                    loadingView.setStatus(LoadingView.STATUS_NODATA);
                    if (!ImmersiveStatusBarHelper.impl.isDisabled()) {
                        Activity activity = ActivityWatcherManager.getInstance().getManager().getTopActivity();
                        if (activity.getClass().getSimpleName().equals(WebViewActivity.class.getSimpleName())) {
                            ImmersiveStatusBarHelper.impl.setDarkStatusBar(activity, true);
                        }
                    }
                } else if (status == 5) {
                    loadingView.setStatus(LoadingView.STATUS_NONETWORK);
                    if (!ImmersiveStatusBarHelper.impl.isDisabled()) {
                        Activity activity = ActivityWatcherManager.getInstance().getManager().getTopActivity();
                        if (activity.getClass().getSimpleName().equals(WebViewActivity.class.getSimpleName())) {
                            ImmersiveStatusBarHelper.impl.setDarkStatusBar(activity, true);
                        }
                    }
                }
            } else {
                LogUtils.w(TAG, "loadinngview \u4e3a\u7a7a");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void handleFollowStatusChanged(int followType, int status, com.alibaba.fastjson.JSONObject data) {
        try {
            LogUtils.d(TAG, "handleFollowStatusChanged:");
            String followModelJson = null;
            if (data != null) {
                followModelJson = data.toString();
            }
            // status 1 or 4 posts FollowStatusEvent with first argument 0, any other status with
            // 1; the data object travels as its JSON string, or null.
            if (status == 1 || status == 4) {
                EventBus.getDefault().post(new FollowStatusEvent(0, followType, true, followModelJson, false));
            } else {
                EventBus.getDefault().post(new FollowStatusEvent(1, followType, true, followModelJson, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs an HTTP request for the page on the "request" task queue and answers a CommomCallBack
     * on that worker thread, or the page under "request". The url is split into a domain and a
     * relative path with query. GET and HEAD put params into the query; other methods send them as
     * form fields when the content-type header contains "form", and as a JSON body otherwise.
     */
    public void handleRequest(final String url, final String method, final HashMap<String, String> headerMap, final HashMap<String, Object> params, final Object callback, int isEncryption, final int nowrap, final CustomWebView multimedia) {
        LogUtils.d(TAG, "handleRequest:");
        TaskManager.getInstance().submit("request", new HttpRunnable() {
            @Override
            public void run() {
                try {
                    String adjustUrl = HttpHelper.adjustUrl(url);
                    Uri uri = null;
                    try {
                        uri = Uri.parse(adjustUrl);
                    } catch (Exception e) {
                        // If parsing throws, the url is encoded and parsed again; a second failure
                        // goes to the outer catch, which answers code -1.
                        uri = Uri.parse(UrlUtils.encode(adjustUrl));
                    }
                    String domain = uri.getScheme() + "://" + uri.getHost();
                    int port = uri.getPort();
                    if (port != -1) {
                        domain += ":" + port;
                    }
                    String path = null;
                    if (!StringUtils.isEmpty(uri.getPath())) {
                        path = uri.getPath();
                    }
                    if (!StringUtils.isEmpty(uri.getEncodedQuery())) {
                        path = (path == null ? "" : path) + "?" + uri.getEncodedQuery();
                    }
                    if (StringUtils.startsWith(path, "/")) {
                        path = path.substring(1, path.length());
                    }
                    String upperMethod = method;
                    if (TextUtils.isEmpty(upperMethod)) {
                        upperMethod = "GET";
                    }
                    // Params are appended in HashMap order, each value encoded with Uri.encode and
                    // each key left as is. Example: path "a" with k set to "x y" becomes
                    // "a?k=x%20y", and a second key is joined with "&".
                    if (upperMethod.equalsIgnoreCase("GET") || upperMethod.equalsIgnoreCase("HEAD")) {
                        if (params != null && params.size() > 0) {
                            for (String key : params.keySet()) {
                                if (path != null && path.contains("?")) {
                                    path += "&" + key + "=" + Uri.encode(String.valueOf(params.get(key)));
                                } else {
                                    path = (path == null ? "" : path) + "?" + key + "=" + Uri.encode(String.valueOf(params.get(key)));
                                }
                            }
                        }
                    }
                    // The method is upper-cased here, so a page may send "get" or "Get"; an empty
                    // method defaults to GET.
                    HttpRequestBuilder xyrequest = HttpClient.create(domain, null).newBuilder().method(upperMethod.toUpperCase()).url(path);
                    xyrequest.setUseCommonHeader(true);
                    Map<String, String> headersMap = new HashMap<String, String>();
                    Map<String, Object> paramsMap = new HashMap<String, Object>();
                    if (headerMap != null) {
                        headersMap.putAll(headerMap);
                    }
                    if (params != null) {
                        paramsMap.putAll(params);
                    }
                    String contentType = null;
                    if (headersMap.size() > 0) {
                        Iterator<Map.Entry<String, String>> iterator = headersMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();
                            Object value = entry.getValue();
                            try {
                                if (value == null) {
                                    xyrequest.addHeader(entry.getKey(), "");
                                } else if (value.getClass() == int.class) {
                                    xyrequest.addHeaderInt(entry.getKey(), (Integer) value);
                                } else if (value.getClass() == long.class) {
                                    xyrequest.addHeaderLong(entry.getKey(), (Long) value);
                                } else if (value.getClass() == float.class) {
                                    xyrequest.addHeaderFloat(entry.getKey(), (Float) value);
                                } else if (value.getClass() == boolean.class) {
                                    xyrequest.addHeaderBoolean(entry.getKey(), (Boolean) value);
                                } else if (value.getClass() == String.class) {
                                    xyrequest.addHeader(entry.getKey(), (String) value);
                                } else if (value.getClass() == double.class) {
                                    xyrequest.addHeaderDouble(entry.getKey(), (Double) value);
                                } else {
                                    LogUtils.d(TAG, "\u4e0d\u8bc6\u522b\u7684\u53c2\u6570");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The content-type name matches case-insensitively; its value is sent
                            // as a normal header and also decides form versus JSON body below.
                            if (StringUtils.equalsIgnoreCase(entry.getKey(), "content-type")) {
                                contentType = entry.getValue();
                            }
                        }
                    }
                    // Form mode accepts null, Integer, Long, Float, Boolean, String and Double
                    // values; any other type, such as a nested map or list, throws and ends in the
                    // code -1 answer.
                    if (StringUtils.contains(contentType, "form")) {
                        if (paramsMap.size() > 0) {
                            Iterator<Map.Entry<String, Object>> iterator = paramsMap.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<String, Object> entry = iterator.next();
                                Object value = entry.getValue();
                                if (value == null) {
                                    xyrequest.addParam(entry.getKey(), null);
                                } else if (value.getClass() == Integer.class) {
                                    xyrequest.addParamInt(entry.getKey(), (Integer) value);
                                } else if (value.getClass() == Long.class) {
                                    xyrequest.addParamLong(entry.getKey(), (Long) value);
                                } else if (value.getClass() == Float.class) {
                                    xyrequest.addParamFloat(entry.getKey(), (Float) value);
                                } else if (value.getClass() == Boolean.class) {
                                    xyrequest.addParamBoolean(entry.getKey(), (Boolean) value);
                                } else if (value.getClass() == String.class) {
                                    xyrequest.addParam(entry.getKey(), (String) value);
                                } else if (value.getClass() == Double.class) {
                                    xyrequest.addParamDouble(entry.getKey(), (Double) value);
                                } else {
                                    LogUtils.d(TAG, "\u4e0d\u8bc6\u522b\u7684\u53c2\u6570");
                                    throw new IllegalArgumentException("unsupported param: " + entry.getKey());
                                }
                            }
                        }
                    } else {
                        // Non-form requests get all params as a fastjson body, then GET and HEAD
                        // clear it again because their params already went into the query.
                        xyrequest.setBody(JSON.toJSONString(paramsMap));
                        if (upperMethod.equalsIgnoreCase("GET") || upperMethod.equalsIgnoreCase("HEAD")) {
                            xyrequest.setBody(null);
                        }
                    }
                    HttpResponse hr = xyrequest.build().execute();
                    String resultJson = null;
                    // nowrap 1 passes the raw body through, with a blank body sent as "", whether
                    // the request succeeded or not. Otherwise a body with no parsed data is passed
                    // through raw, and anything else is wrapped by formatResult with code 0 on
                    // success or the response code on failure.
                    if (hr.isSuccess()) {
                        if (nowrap == 1) {
                            if (!StringUtils.isBlank(hr.getBody())) {
                                resultJson = hr.getBody();
                            } else {
                                resultJson = "";
                            }
                        } else {
                            if (hr.getData() == null && !TextUtils.isEmpty(hr.getBody())) {
                                resultJson = hr.getBody();
                            } else {
                                resultJson = formatResult(0, hr.getData(), hr.getMessage());
                            }
                        }
                    } else {
                        if (nowrap == 1) {
                            if (!StringUtils.isBlank(hr.getBody())) {
                                resultJson = hr.getBody();
                            } else {
                                resultJson = "";
                            }
                        } else {
                            // 只有请求有数据时才透传请求内容
                            if (hr.getData() == null && !TextUtils.isEmpty(hr.getBody())) {
                                resultJson = hr.getBody();
                            } else {
                                resultJson = formatResult(hr.getCode(), hr.getData(), hr.getMessage());
                            }
                        }
                    }
                    if (callback != null && callback instanceof CommomCallBack) {
                        ((CommomCallBack) callback).onResult(resultJson);
                    } else {
                        OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), "request", resultJson);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // Any exception answers code -1 with empty data and message; an error
                        // while answering is dropped.
                        String resultJson = formatResult(-1, null, "");
                        if (callback != null && callback instanceof CommomCallBack) {
                            ((CommomCallBack) callback).onResult(resultJson);
                        } else {
                            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), "request", resultJson);
                        }
                    } catch (Exception e1) {
                    }
                }
            }
        });
    }

    /**
     * Main page-opening handler. A Flutter interceptor looks first and ends the call when it
     * returns true; Dilutions urls then go to QuavolixDilutions; everything else goes through
     * fixUrl into WebViewActivity, with enterActivity's third argument false. The native title bar
     * shows unless navBarStyle is exactly "hide".
     */
    public void handleWeb(String url, SharePageInfo sharePageInfo, String navBarStyle, int hideNavBarBottomLine, PageLoadStatistics statistics,
                          int noBack, int noAutoPlay, int isDownloadApk, int immersive, int hideShowLeftCool, String uriCallAll, int isThirdUrl, String statusBarColor, int statusBarAlpha, int orientation, int transparentTitleBar, int isGestureFinish, AdPageLoadStatistics adPageLoadStatistics, HashMap<String, Integer> statusBarInfo, int closeType, String source, int keepPage, int showBottomBar,
                          String searchKey, String fromUri, int showSearch, int useFixedTitle, String referer, int isCheckUrl, String title, int needLogin, String bizName, String bizParams, String bizExtra, int fromType) {
        LogUtils.d(TAG, "handleWeb:" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }
        //Flutter页面拦截
        try {
            // If the Flutter service cannot be created, the exception is logged and normal
            // handling continues.
            IFlutterProtocol flutterProtocol = ProtocolInterpreter.getDefault().create(IFlutterProtocol.class);
            if (flutterProtocol.webInterceptor(url)) {
                //处理之后结束
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isDilutionUrl(url)) {
            QuavolixDilutions.getInstance().open(url);
            return;
        }

        url = fixUrl(url);
        boolean showtitlebar = navBarStyle == null || !navBarStyle.equals("hide");
        WebViewParamsExtra extra = new WebViewParamsExtra();
        extra.setDilutionUri(uriCallAll);
        WebViewController.getInstance().setParamsExtra(extra);
        // The web page title is used only when useFixedTitle is 0 and title is blank. Example:
        // useFixedTitle 0 with title "" gives useWebTitle true; title "X" gives false and passes
        // "X" as the title.
        WebViewParams webViewParams = WebViewParams.newBuilder().setPure(false).setAutoPlay(noAutoPlay != 1).setDilutionUri(uriCallAll).setDownloadApk(isDownloadApk == 1).setUrl(url).setUseWebTitle(useFixedTitle == 0 && StringUtils.isBlank(title)).setTitle(title).setShowTitleBar(showtitlebar).setShowLeftButton(hideShowLeftCool != 1)
                .setNoBack(noBack == 1).setSharePageInfo(sharePageInfo).setNavBarStyle(navBarStyle).setHideNavBarBottomLine(hideNavBarBottomLine).setParamsExtra(extra).setOrientation(orientation).setImmersive(immersive == 1).setPageLoadStatistics(statistics).setThirdUrl(isThirdUrl == 1 || isThirdUrl == 3).setThirdUrlType(isThirdUrl)
                .setThirdUrlLimited(isThirdUrl == 2).setStatusBarAlpha(statusBarAlpha).setStatusBarColor(statusBarColor).setStatusBarInfo(statusBarInfo).setTransparentTitleBar(transparentTitleBar == 1).setGestureFinish(isGestureFinish == 1).setAdPageLoadStatistics(adPageLoadStatistics).setCloseType(closeType).setSource(source).setKeepPage(keepPage == 1)
                .setShowBottomBar(showBottomBar == 1).setSearchKey(searchKey).setFromUri(fromUri).setCheckUrl(isCheckUrl == 1).setShowSearch(showSearch == 1).setNeedLogin(needLogin == 1).setBizName(bizName).setBizParams(bizParams).setBizExtra(bizExtra).setFromType(fromType).setReferer(referer).build();
        WebViewActivity.enterActivity(mContext, webViewParams, false);
    }

    /**
     * Reads the network once on a ThreadUtil task and reports state and enable. The
     * "/register/networkchange" event goes to the page each time, even when a CommomCallBack was
     * also given. Nothing here subscribes to later changes; each call reports the state at that
     * moment.
     */
    public void handleRegisterNetworkChange(final CustomWebView multimedia, final Object callback) {
        try {
            LogUtils.d(TAG, "handleRegisterNetworkChange:");
            ThreadUtil.addTask(AppContextProvider.getContext(), new ThreadUtil.ITasker() {
                @Override
                public Object onExcute() {
                    final Map<String, Integer> map = new HashMap<String, Integer>();
                    int state = getStatusByNet(mContext);
                    int enable = getEnableByNet(mContext);
                    map.put("state", state);
                    map.put("enable", enable);
                    if (callback != null && callback instanceof CommomCallBack) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ((CommomCallBack) callback).onResult(JSON.toJSONString(map));
                            }
                        });
                    }
                    OblaTiaJSBridgeUtil.getInstance().dispatchListener((WebView) getWebView(multimedia), "/register/networkchange", JSON.toJSONString(map));
                    return null;
                }

                @Override
                public void onFinish(Object result) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleDeviceNetwork(final CustomWebView multimedia, final Object callback) {
        try {
            LogUtils.d(TAG, "handleDeviceNetwork:");
            // Same state and enable snapshot, answered once under "/device/network"; here a
            // CommomCallBack replaces the bridge answer.
            final Map<String, Integer> map = new HashMap<String, Integer>();
            int state = getStatusByNet(mContext);
            int enable = getEnableByNet(mContext);
            map.put("state", state);
            map.put("enable", enable);
            if (callback != null && callback instanceof CommomCallBack) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((CommomCallBack) callback).onResult(JSON.toJSONString(map));
                    }
                });
            } else {
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), "/device/network", JSON.toJSONString(map));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Preloads a page into WebCacheManager. A non-blank adjustedUrl wins; otherwise the "params"
     * query parameter of uri is decoded with ParamsCodec, parsed as JSON and its "url" preloaded.
     * A uri without params or with invalid JSON fails inside the try and preloads nothing.
     */
    public void handlePrefetch(String adjustedUrl, String uri) {
        try {
            if (!StringUtils.isBlank(adjustedUrl)) {
                WebCacheManager.getInstance().preload(AppContextProvider.getContext(), adjustedUrl);
            } else if (!StringUtils.isBlank(uri)) {
                Uri httpUri = Uri.parse(uri);
                String params = httpUri.getQueryParameter("params");
                params = ParamsCodec.decode(params);
                JSONObject jsonObject = new JSONObject(params);
                String tempUrl = jsonObject.optString("url");
                if (!StringUtils.isBlank(tempUrl)) {
                    WebCacheManager.getInstance().preload(AppContextProvider.getContext(), tempUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleWebCoolRefresh(String url, SharePageInfo sharePageInfo, int noBack, String navBarStyle, int hideNavBarBottomLine, PageLoadStatistics statistics) {
        LogUtils.d(TAG, "handleWebCoolRefresh:" + url);
        if (mContext == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        url = fixUrl(url);
        // Refresh, share and web title on, native title bar hidden. Unlike handleWebCool there is
        // no Dilutions check and no params extra.
        WebViewParams webViewParams = WebViewParams.newBuilder().setUrl(url).setSharePageInfo(sharePageInfo).setUseWebTitle(true).setShowShare(true).setRefresh(true).setShowTitleBar(false).setNoBack(noBack == 1).setNavBarStyle(navBarStyle).setHideNavBarBottomLine(hideNavBarBottomLine).setPageLoadStatistics(statistics).build();
        WebViewActivity.enterActivity(mContext, webViewParams);
    }

    public void handleWebRefresh(String url, SharePageInfo sharePageInfo, String navBarStyle, int hideNavBarBottomLine, PageLoadStatistics statistics, String uriCallAll) {
        LogUtils.d(TAG, "handleWebRefresh:" + url);
        if (mContext == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        url = fixUrl(url);
        WebViewParamsExtra extra = new WebViewParamsExtra();
        extra.setDilutionUri(uriCallAll);
        WebViewController.getInstance().setParamsExtra(extra);
        // Refresh version that keeps the native title bar unless navBarStyle is "hide" and records
        // uriCallAll in a params extra.
        boolean showtitlebar = navBarStyle == null || !navBarStyle.equals("hide");
        WebViewParams webViewParams = WebViewParams.newBuilder().setDilutionUri(uriCallAll).setUrl(url).setSharePageInfo(sharePageInfo).setUseWebTitle(true).setShowShare(true).setRefresh(true).setShowTitleBar(showtitlebar).setNavBarStyle(navBarStyle).setParamsExtra(extra).setHideNavBarBottomLine(hideNavBarBottomLine).setPageLoadStatistics(statistics).build();
        WebViewActivity.enterActivity(mContext, webViewParams);
    }

    /**
     * Opens a pure page with setPure(true) and immersive forced on. Urls containing "/photo-book/"
     * are instead packed, with each argument, into a map and opened at "/picture/book" through
     * QuavolixDilutions. The immersive argument only reaches that map; the WebViewActivity route
     * sets immersive true whatever it is.
     */
    public void handleWebPure(String url, SharePageInfo sharePageInfo, String navBarStyle, int hideNavBarBottomLine, PageLoadStatistics statistics, int noBack,
                              int noAutoPlay, int isDownloadApk, int immersive, int hideShowLeftCool, String uriCallAll, int isThirdUrl, String statusBarColor, int statusBarAlpha, int orientation, int simple, int isGestureFinish, int backStyle,
                              HashMap<String, Integer> statusBarInfo, boolean isHandleLoadingView, String searchKey, int isCheckUrl) {
        LogUtils.d(TAG, "handleWebPure:" + url);
        if (mContext == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (isDilutionUrl(url)) {
            QuavolixDilutions.getInstance().open(url);
            return;
        }
        url = fixUrl(url);
        if (!StringUtils.isEmpty(url) && url.contains("/photo-book/")) {
            // The map keys differ from the parameter names, for example "noback", "uri-call-all"
            // and "search_key"; whatever reads this map must use these exact keys.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("url", url);
            map.put("sharePageInfo", sharePageInfo);
            map.put("navBarStyle", navBarStyle);
            map.put("hideNavBarBottomLine", hideNavBarBottomLine);
            map.put("adStatistics", statistics);
            map.put("noback", noBack);
            map.put("noAutoPlay", noAutoPlay);
            map.put("isdownloadapk", isDownloadApk);
            map.put("immersive", immersive);
            map.put("hideShowLeftCool", hideShowLeftCool);
            map.put("uri-call-all", uriCallAll);
            map.put("isThirdUrl", isThirdUrl);
            map.put("statusBarColor", statusBarColor);
            map.put("statusBarAlpha", statusBarAlpha);
            map.put("orientation", orientation);
            map.put("simple", simple);
            map.put("isGestureFinish", isGestureFinish);
            map.put("backStyle", backStyle);
            map.put("statusBarInfo", statusBarInfo);
            map.put("isHandleLoadingView", isHandleLoadingView);
            map.put("search_key", searchKey);
            map.put("isCheckUrl", isCheckUrl);
            QuavolixDilutions.getInstance().openPath("oblatia://", "/picture/book", map);
        } else {
            WebViewParamsExtra extra = new WebViewParamsExtra();
            extra.setDilutionUri(uriCallAll);
            WebViewController.getInstance().setParamsExtra(extra);
            WebViewParams webViewParams = WebViewParams.newBuilder().setUrl(url).setDilutionUri(uriCallAll).setSharePageInfo(sharePageInfo).setUseWebTitle(true).setShowShare(true).setRefresh(false).setShowTitleBar(false).setShowLeftButton(hideShowLeftCool != 1).setImmersive(true).setHideNavBarBottomLine(hideNavBarBottomLine).setNoBack(noBack == 1)
                    .setAutoPlay(noAutoPlay != 1).setDownloadApk(isDownloadApk == 1).setNavBarStyle(navBarStyle).setParamsExtra(extra).setPageLoadStatistics(statistics).setThirdUrl(isThirdUrl == 1 || isThirdUrl == 3).setThirdUrlType(isThirdUrl).setThirdUrlLimited(isThirdUrl == 2).setStatusBarAlpha(statusBarAlpha)
                    .setStatusBarColor(statusBarColor).setStatusBarInfo(statusBarInfo).setOrientation(orientation).setCheckUrl(isCheckUrl == 1).setHandleLoadingView(isHandleLoadingView).setSimple(simple).setBackStyle(backStyle).setGestureFinish(isGestureFinish == 1).setPure(true).setSearchKey(searchKey).build();
            WebViewActivity.enterActivity(mContext, webViewParams);
        }
    }

    /**
     * Opens url in a new WebViewActivity and closes the current page: the top ReactActivity when
     * it is on top, otherwise the activity owning ProtocolUIManager's top web view. With
     * "disaleWebRemoveSelfOpt" on, that page is finished before the new one opens; otherwise the
     * new page opens first and the old one is finished 1000 ms later on the main looper.
     */
    public void handleWebRemoveSelf(String url, SharePageInfo sharePageInfo, String navBarStyle, int hideNavBarBottomLine, PageLoadStatistics statistics,
                                    int noBack, int noAutoPlay, int isDownloadApk, int immersive, int hideShowLeftCool, String uriCallAll, int isThirdUrl, String statusBarColor, int statusBarAlpha, int orientation, int transparentTitleBar, int isGestureFinish,
                                    AdPageLoadStatistics adPageLoadStatistics, HashMap<String, Integer> statusBarInfo, int closeType, String source, int keepPage) {
        LogUtils.d(TAG, "handleWebRemoveSelf:" + url);
        if (mContext == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        url = fixUrl(url);
        boolean finishFirst = ConfigHelper.reader.isEnabled(AppContextProvider.getContext(), "disaleWebRemoveSelfOpt");
        Activity activityToFinish = null;
        Activity topActivity = ActivityWatcherManager.getInstance().getManager().getTopActivity();
        if (topActivity != null && topActivity.getClass().getSimpleName().equalsIgnoreCase("ReactActivity")) {
            if (finishFirst) {
                topActivity.finish();
            }
            activityToFinish = topActivity;
        } else {
            FrameLayout topWebView = ProtocolUIManager.getInstance().getTopWebView();
            if (topWebView != null && topWebView.getContext() instanceof Activity) {
                activityToFinish = (Activity) topWebView.getContext();
                if (finishFirst) {
                    activityToFinish.finish();
                }
            }
        }
        boolean showtitlebar = navBarStyle == null || !navBarStyle.equals("hide");
        WebViewParamsExtra extra = new WebViewParamsExtra();
        extra.setDilutionUri(uriCallAll);
        WebViewController.getInstance().setParamsExtra(extra);
        WebViewParams webViewParams = WebViewParams.newBuilder().setUrl(url).setUseWebTitle(true).setDilutionUri(uriCallAll).setShowTitleBar(showtitlebar).setNavBarStyle(navBarStyle).setHideNavBarBottomLine(hideNavBarBottomLine).setPageLoadStatistics(statistics).setAutoPlay(noAutoPlay != 1).setDownloadApk(isDownloadApk == 1)
                .setShowLeftButton(hideShowLeftCool != 1).setNoBack(noBack == 1).setSharePageInfo(sharePageInfo).setParamsExtra(extra).setOrientation(orientation).setImmersive(immersive == 1).setThirdUrl(isThirdUrl == 1 || isThirdUrl == 3).setThirdUrlType(isThirdUrl).setThirdUrlLimited(isThirdUrl == 2)
                .setStatusBarAlpha(statusBarAlpha).setStatusBarColor(statusBarColor).setStatusBarInfo(statusBarInfo).setTransparentTitleBar(transparentTitleBar == 1).setGestureFinish(isGestureFinish == 1).setAdPageLoadStatistics(adPageLoadStatistics).setCloseType(closeType).setSource(source).setKeepPage(keepPage == 1).build();
        WebViewActivity.enterActivity(mContext, webViewParams);
        if (!finishFirst) {
            // 新页面打开后再关闭当前页
            final Activity finalActivityFinish = activityToFinish;
            // If no page was found, only the new page opens and the delayed task does nothing.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (finalActivityFinish != null) {
                            finalActivityFinish.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000L);
        }
    }

    public void handleWebPageSheet(String url, String title, int type, int style, int height, double alpha, int cornerRadius) {
        LogUtils.i(TAG, "-->handleWebPageSheet url:" + url);
        // type, style, height, corner radius and background alpha go into PageSheetParams
        // unchanged; the sheet opens in WebViewTransActivity with no title bar and refresh on.
        PageSheetParams sheetParams = new PageSheetParams();
        sheetParams.type = type;
        sheetParams.style = style;
        sheetParams.height = height;
        sheetParams.cornerRadius = cornerRadius;
        sheetParams.alpha = alpha;
        WebViewTransActivity.enterActivity(AppContextProvider.getContext(), WebViewParams.newBuilder().setUrl(url).setShowTitleBar(false).setUseWebTitle(true).setTitle(title).setRefresh(true).setPageSheetParams(sheetParams).build());
    }

    /**
     * Closes the top sheet when it is a live WebViewTransActivity, then opens gotoUri, which takes
     * precedence. Without gotoUri, replaceFromWeb is passed to WebViewController only when the
     * activity from getActivity(1), fetched before the finish, is a WebViewActivity.
     */
    public void handleWebPageSheetDismiss(String gotoUri, String replaceFromWeb) {
        LogUtils.i(TAG, "handleWebPageSheetDismiss goto_uri:" + gotoUri + " replace_from_web:" + replaceFromWeb);
        Activity activity = ActivityWatcherManager.getInstance().getManager().getTopActivity();
        Activity previousActivity = ActivityWatcherManager.getInstance().getManager().getActivity(1);
        if (activity instanceof WebViewTransActivity && !activity.isDestroyed()) {
            activity.finish();
        }
        if (!StringUtils.isBlank(gotoUri)) {
            QuavolixDilutions.getInstance().open(gotoUri);
            return;
        }
        if (!StringUtils.isBlank(replaceFromWeb) && previousActivity != null
                && previousActivity.getClass().getSimpleName().equals(WebViewActivity.class.getSimpleName())) {
            WebViewController.getInstance().replaceFromWeb(replaceFromWeb);
        }
    }

    /**
     * Overload that only sets whether back closes a top WebViewActivity: 1 on, anything else off.
     */
    public void handleWeb(int finishIfClickBack) {
        try {
            Activity activity = ActivityWatcherManager.getInstance().getManager().getTopActivity();
            if (activity instanceof WebViewActivity) {
                ((WebViewActivity) activity).setFinishIfClickBack(finishIfClickBack == 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleDisalbeBackPress(int enable) {
        try {
            LogUtils.i(TAG, "handleDisalbeBackPress enable:" + enable);
            final Activity activity = ActivityWatcherManager.getInstance().getManager().getTopActivity();
            if (activity instanceof LinganActivity) {
                // enable 0 blocks back press on a top LinganActivity through its enableBackPress
                // field and any other value allows it; other activity types are untouched.
                if (enable == 0) {
                    ((LinganActivity) activity).enableBackPress = false;
                } else {
                    ((LinganActivity) activity).enableBackPress = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleUserBirthday(String birthday) {
        try {
            LogUtils.d(TAG, "handleUserBirthday:");
            // Blank birthdays are ignored; otherwise BirthdayEvent carries the raw string.
            if (!StringUtils.isBlank(birthday)) {
                EventBus.getDefault().post(new BirthdayEvent(birthday));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleUserInfoYouBiSigned() {
        LogUtils.d(TAG, "handleUserInfoYouBiSigned:");
        // The signed and refresh commands post the same WebViewEvent 6.
        EventBus.getDefault().post(new WebViewEvent(6));
    }

    public void handleUserInfoYouBiRefresh() {
        LogUtils.d(TAG, "handleUserInfoYouBiRefresh:");
        EventBus.getDefault().post(new WebViewEvent(6));
    }

    public void handleYoubiExchange() {
        try {
            LogUtils.d(TAG, "handleYoubiExchange:");
            Class c = Class.forName("com.lingan.seeyou.ui.activity.my.coin.UCoinDetailActivity");
            Intent intent = new Intent(mContext, c);
            // Coin detail opened with isFromMsgType 2.
            intent.putExtra("isFromMsgType", 2);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleYoubiRecord() {
        try {
            LogUtils.d(TAG, "handleYoubiRecord:");
            Class c = Class.forName("com.lingan.seeyou.ui.activity.my.coin.UCoinDetailActivity");
            Intent intent = new Intent(mContext, c);
            // Coin detail opened with isFromMsgType 1.
            intent.putExtra("isFromMsgType", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers DoorHelper's content for invoker, or "{}" when blank. The bridge answer goes to the
     * base class's getWebView(), not to a passed view.
     */
    public void handleDoor(String invoker, final Object callback) {
        try {
            LogUtils.d(TAG, "handleDoor:");
            String result = DoorHelper.getDoorContent(mContext, invoker);
            if (StringUtils.isBlank(result)) {
                result = "{}";
            }
            if (callback != null && callback instanceof CommomCallBack) {
                final String contentFinal = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((CommomCallBack) callback).onResult(contentFinal);
                    }
                });
            } else {
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "/door", result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleConfigsGet(String cmd, final CustomWebView webview, final Object callback, final String project_key, final String grop_key) {
        try {
            LogUtils.i(TAG, "handleConfigsGet project_key:" + project_key + " group_key:" + grop_key);
            // Waits for the config center to load the group, then reads it again with getGroup
            // instead of using the callback's value, answering "{}" when absent. A CommomCallBack
            // runs on whatever thread the config center calls back on.
            ConfigCenterSDK.getInstance().getGroupAsync(AppContextProvider.getContext(), project_key, grop_key, new OnConfigCenterCallback() {
                @Override
                public void onResult(@Nullable ConfigValue value) {
                    JSONObject jsonObject = ConfigCenterSDK.getInstance().getGroup(AppContextProvider.getContext(), project_key, grop_key);
                    if (jsonObject == null) {
                        jsonObject = new JSONObject();
                    }
                    final String resultJson = jsonObject.toString();
                    if (callback != null && callback instanceof CommomCallBack) {
                        ((CommomCallBack) callback).onResult(resultJson);
                    } else {
                        OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(webview), "/newconfigs/get", resultJson);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleCollectStatusUpdate(int enable, int collect, int report, String key) {
        LogUtils.d(TAG, "handleCollectStatusUpdate: collectTip=" + enable + " collectTipStatus=" + collect + " , reportError : " + report + " , reportErrorTitle : " + key);
        Activity activity = ActivityWatcherManager.getInstance().getManager().getTopActivity();
        if (activity == null) {
            return;
        }
    }

    public void handleNewsCommentOpen(int id) {
        try {
            LogUtils.d(TAG, "handleNewsCommentOpen:");
            // Positive ids post WebViewEvent 18 with the id as a string; zero and negative ids are
            // ignored.
            if (id > 0) {
                EventBus.getDefault().post(new WebViewEvent(18, "" + id, ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a mini-tool page in WebViewActivity with setMiniTool(true), no native title bar and
     * loading view handling off, plus WebViewToolParams built from toolParams and toolMores.
     * fullscreen 1 sets both isFullScreen and immersive.
     */
    public void handleWebMiniTool(String url, SharePageInfo sharePageInfo, String navBarStyle, int hideNavBarBottomLine, PageLoadStatistics statistics,
                                  int noBack, int noAutoPlay, int isDownloadApk, int fullscreen, int hideShowLeftCool, String uriCallAll, int isThirdUrl, String statusBarColor, String title, int statusBarAlpha, int orientation, int simple, int isGestureFinish,
                                  HashMap<String, Integer> statusBarInfo, HashMap<String, String> toolParams, String toolMores, String searchKey, int fromType) {
        LogUtils.d(TAG, "handleWebMiniTool:" + url);
        if (mContext == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (isDilutionUrl(url)) {
            QuavolixDilutions.getInstance().open(url);
            return;
        }
        url = fixUrl(url);
        WebViewParamsExtra extra = new WebViewParamsExtra();
        extra.setDilutionUri(uriCallAll);
        WebViewController.getInstance().setParamsExtra(extra);
        WebViewToolParams webViewToolParams = new WebViewToolParams();
        webViewToolParams.isFullScreen = fullscreen == 1;
        if (toolParams != null) {
            String toolTitle = null;
            String backgroundColor = null;
            String style = null;
            String titleColor = null;
            String closeKeyboard = null;
            String shortcutIcon = null;
            boolean parsed = false;
            try {
                toolTitle = toolParams.get("toolTitle");
                backgroundColor = toolParams.get("backgroundColor");
                // style is joined with "", so a missing key becomes the string "null";
                // Integer.parseInt then throws below, and the shared catch leaves the background
                // and title colours unset.
                style = "" + toolParams.get("style");
                titleColor = toolParams.get("titleColor");
                closeKeyboard = toolParams.get("closeKeyboard");
                shortcutIcon = toolParams.get("shortcutIcon");
                parsed = true;
            } catch (Exception e) {
            }
            if (parsed) {
                // Each toolMores item becomes text through "" plus opt(i), so objects keep their
                // JSON form; a bad array leaves mores unset while the other fields still apply.
                if (!TextUtils.isEmpty(toolMores)) {
                    try {
                        JSONArray jsonArray = new JSONArray(toolMores);
                        ArrayList<String> toolMore = new ArrayList<String>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            toolMore.add("" + jsonArray.opt(i));
                        }
                        webViewToolParams.mores = toolMore;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // One try covers all assignments: the first failure, a bad style number or colour,
                // stops the ones after it, while toolTitle, set first, is kept.
                try {
                    webViewToolParams.toolTitle = toolTitle;
                    if (!TextUtils.isEmpty(closeKeyboard)) {
                        webViewToolParams.closeKeyboard = closeKeyboard;
                    }
                    if (!TextUtils.isEmpty(shortcutIcon)) {
                        webViewToolParams.shortcutIcon = shortcutIcon;
                    }
                    if (!TextUtils.isEmpty(style)) {
                        webViewToolParams.toolRightButtonStyle = Integer.parseInt(style);
                    }
                    if (!TextUtils.isEmpty(backgroundColor)) {
                        webViewToolParams.toolBackgroundColor = Color.parseColor(backgroundColor);
                    }
                    if (!TextUtils.isEmpty(titleColor)) {
                        webViewToolParams.titleColor = Color.parseColor(titleColor);
                    }
                } catch (Exception e) {
                }
            }
        }
        WebViewParams webViewParams = WebViewParams.newBuilder().setUrl(url).setPure(false).setDilutionUri(uriCallAll).setTitle(title).setSharePageInfo(sharePageInfo).setUseWebTitle(true).setShowShare(true).setRefresh(false).setShowTitleBar(false).setShowLeftButton(hideShowLeftCool != 1).setImmersive(fullscreen == 1).setHideNavBarBottomLine(hideNavBarBottomLine)
                .setNoBack(noBack == 1).setAutoPlay(noAutoPlay != 1).setDownloadApk(isDownloadApk == 1).setNavBarStyle(navBarStyle).setParamsExtra(extra).setPageLoadStatistics(statistics).setThirdUrl(isThirdUrl == 1 || isThirdUrl == 3).setThirdUrlType(isThirdUrl).setThirdUrlLimited(isThirdUrl == 2)
                .setStatusBarAlpha(statusBarAlpha).setStatusBarColor(statusBarColor).setStatusBarInfo(statusBarInfo).setOrientation(orientation).setShowLeftButton(false).setHandleLoadingView(false).setSimple(simple).setToolParams(webViewToolParams).setGestureFinish(isGestureFinish == 1).setMiniTool(true).setSearchKey(searchKey).setFromType(fromType).build();
        WebViewActivity.enterActivity(mContext, webViewParams);
    }

    /**
     * Blocks swipe-back in a vertical band the page gives in dp. Only the first object of the
     * array is used, and a band with neither top nor bottom above 0 is ignored. Example: top 100
     * and bottom 150 with isShowTitle false and isShowStatus true give a start of 100dp plus 44dp
     * in px and an end 50dp in px below that.
     */
    public void handleNoSwipeRange(String dataJson, boolean isShowTitle, boolean isShowStatus) {
        try {
            LogUtils.i(TAG, "/h5/disablePop/size SwipeLayout handleNoSwipeRange\uff1a" + dataJson);
            if (StringUtils.isBlank(dataJson)) return;
            JSONArray jsonArray = new JSONArray(dataJson);
            if (jsonArray.length() > 0) {
                // A first item that is not an object makes optJSONObject return null, and the next
                // line throws into the catch, leaving the swipe range unchanged.
                JSONObject jsonObject = jsonArray.optJSONObject(0);
                int top = jsonObject.optInt("top");
                int bottom = jsonObject.optInt("bottom");
                if (top > 0 || bottom > 0) {
                    LogUtils.i(TAG, "top:" + top + " bottom:" + bottom);
                    int topPx = DensityUtils.dpToPx(AppContextProvider.getContext(), top);
                    int height = DensityUtils.dpToPx(AppContextProvider.getContext(), bottom - top);
                    //H5传递的是dp，转px后需按是否有标题栏和状态栏加上对应高度
                    LogUtils.i(TAG, "\u8f6c\u6362\u4e3apx\u540e\uff1atop:" + topPx + " bottom:" + bottom);
                    Activity curActivity = ActivityWatcherManager.getInstance().getManager().getTopActivity();
                    // Only a top FrameworkActivity can take the range; for any other activity the
                    // band is computed and dropped.
                    if (curActivity instanceof FrameworkActivity) {
                        LogUtils.i(TAG, "SwipeLayout ActivityName\uff1a" + curActivity.getClass().getSimpleName());
                        if (!isShowTitle) {
                            int titlebarHeight = DensityUtils.dpToPx(AppContextProvider.getContext(), 44.0F);
                            int fromY = topPx + titlebarHeight;
                            if (!isShowStatus) {
                                int statusBar = DensityUtils.getStatusBarHeight(ActivityWatcherManager.getInstance().getManager().getTopActivity());
                                fromY += statusBar;
                                LogUtils.i(TAG, "\u6709\u6807\u9898\u680f\u548c\u72b6\u6001\u680f SwipeLayout\u8bbe\u7f6eFromY:" + fromY + " toY:" + (fromY + height) + " titlebarHeight:" + titlebarHeight + " statusBar:" + statusBar);
                            } else {
                                LogUtils.i(TAG, "\u6709\u6807\u9898\u680f,\u65e0\u72b6\u6001\u680f\uff0cSwipeLayout\u8bbe\u7f6eFromY:" + fromY + " toY:" + (fromY + height) + " titlebarHeight:" + titlebarHeight);
                            }
                            ((FrameworkActivity) curActivity).setNoSwipeRange(fromY, height + fromY);
                        } else {
                            if (!isShowStatus) {
                                int statusBar = DensityUtils.getStatusBarHeight(ActivityWatcherManager.getInstance().getManager().getTopActivity());
                                topPx += statusBar;
                                LogUtils.i(TAG, "\u65e0\u6807\u9898\u680f\uff0c\u6709\u72b6\u6001\u680f SwipeLayout\u8bbe\u7f6eFromY:" + topPx + " toY:" + (topPx + height) + " statusBar:" + statusBar);
                            } else {
                                LogUtils.i(TAG, "\u65e0\u6807\u9898\u680f\uff0c\u65e0\u72b6\u6001\u680f\uff0cSwipeLayout\u8bbe\u7f6eFromY:" + topPx + " toY:" + (topPx + height));
                            }
                            ((FrameworkActivity) curActivity).setNoSwipeRange(topPx, height + topPx);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleCirclesFind() {
        try {
            LogUtils.d(TAG, "handleCirclesFind:");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("community_category_tab", "1");

            // Opens SeeyouActivity by class name with uri-call extras for the "/circles" path and
            // a category tab parameter of "1".
            Class c = Class.forName("com.lingan.seeyou.ui.activity.main.SeeyouActivity");
            Intent intent = new Intent(mContext, c);
            intent.putExtra("uri-call-path", "/circles");
            intent.putExtra("uri-call-param", jsonObject.toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleAppSetting() {
        try {
            LogUtils.d(TAG, "handleAppSetting.");
            // Opens the system Settings screen, not this app's own details page.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextProvider.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports keyboard visibility as isShow 1 or 0 plus its height for the top activity; a
     * CommomCallBack is called directly on the current thread.
     */
    public void handleGetKeyboardStatus(Object callback, CustomWebView multimedia) {
        LogUtils.d(TAG, "handleGetKeyboardStatus");
        try {
            Activity activity = ActivityWatcherManager.getInstance().getManager().getTopActivity();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isShow", KeyboardHelper.getInstance().isKeyboardShowing(activity) ? 1 : 0);
            jsonObject.put("height", KeyboardHelper.getInstance().getKeyboardHeight(activity));
            if (callback != null && callback instanceof CommomCallBack) {
                ((CommomCallBack) callback).onResult(jsonObject.toString());
            } else {
                CustomWebView webView = getWebView(multimedia);
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(webView, "keyboard/getStatus", jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleGoback(int count) {
        LogUtils.d(TAG, "handleGoback:");
        if (mContext == null) {
            return;
        }
        // A count of 0 is treated as 1; any other value, negatives included, goes to
        // ProtocolUIManager unchanged.
        int backCount = count == 0 ? 1 : count;
        ProtocolUIManager.getInstance().handleGoBack(backCount);
    }

    public void handleGobackDismiss() {
        LogUtils.d(TAG, "handleGobackDismiss:");
        if (mContext == null) {
            return;
        }
        // Delegates to ProtocolUIManager behind the same null context guard as handleGoback.
        ProtocolUIManager.getInstance().handleGoBackDismiss();
    }

    public void handleGobackTop() {
        LogUtils.d(TAG, "handleGobackTop:");
        if (mContext == null) {
            return;
        }
        ProtocolUIManager.getInstance().handleGoBackTop();
    }

    public void handleKeepScreenOn() {
        try {
            // The flag stays on that window until it is cleared or the window goes away; a null
            // top activity throws into the catch.
            ActivityWatcherManager.getInstance().getManager().getTopActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handlePushSystem() {
        LogUtils.d(TAG, "handlePushSystem:");
        // Opens notification settings every time; pushSettings below opens them only while
        // notifications are off.
        NotificationPermissionHelper.openSettings(AppContextProvider.getContext(), AppContextProvider.getContext().getString(R.string.app_name));
    }

    public void pushSettings() {
        if (!NotificationPermissionHelper.isEnabled(AppContextProvider.getContext())) {
            NotificationPermissionHelper.openSettings(AppContextProvider.getContext(), AppContextProvider.getContext().getString(R.string.app_name));
        }
    }

    public void handleToast(String message) {
        LogUtils.d(TAG, "handleToast message :" + message);
        // Empty messages are ignored.
        if (StringUtils.isEmpty(message)) {
            return;
        }
        ToastUtils.showToast(AppContextProvider.getContext(), message);
    }

    public void handleToastHide() {
        Activity activity = ActivityWatcherManager.getInstance().getManager().getTopActivity();
        if (activity != null) {
            // Dismisses the loading dialog on the top activity; ordinary toasts are not affected.
            DialogUtils.dismissLoading(activity);
        }
    }

    public void handleToastShow(String text, boolean loading) {
        try {
            LogUtils.d(TAG, "handleToastShow text :" + text + "==>loading:" + loading);
            // loading true shows a loading dialog on the top activity, empty text allowed, with a
            // no-op cancel listener; loading false shows a plain toast and ignores empty text.
            if (loading) {
                if (StringUtils.isEmpty(text)) {
                    text = "";
                }
                Activity activity = ActivityWatcherManager.getInstance().getManager().getTopActivity();
                if (activity != null) {
                    DialogUtils.showLoading(activity, text, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
                }
            } else {
                if (StringUtils.isEmpty(text)) {
                    return;
                }
                ToastUtils.showToast(AppContextProvider.getContext(), text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handlerunURI(String uri) {
        LogUtils.d(TAG, "handlerunURI uri :" + uri);
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // Only Dilutions urls are opened, tagged with callBackProtocol "/runURI"; other uris are
        // ignored.
        if (isDilutionUrl(uri)) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("callBackProtocol", "/runURI");
            QuavolixDilutions.getInstance().openWithExtras(uri, map, (DilutionsListener) null);
        }
    }

    public void handleOpen(String url, CustomWebView multimedia) {
        try {
            LogUtils.d(TAG, "handleOpen:" + url);
            // Empty url or missing context returns with no answer. Otherwise the url opens outside
            // the app and "/open" gets "1"; on an exception "0" goes to getWebView(), not the
            // passed view.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (mContext == null) {
                return;
            }
            WebViewActivity.enterActivityOutside(mContext, url);
            CustomWebView webView = getWebView(multimedia);
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(webView, "/open", "1");
        } catch (Exception e) {
            e.printStackTrace();
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "/open", "0");
        }
    }

    public void handleCanOpen(String url, CustomWebView multimedia) {
        try {
            LogUtils.d(TAG, "handleCanOpen:" + url);
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (mContext == null) {
                return;
            }
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // "1" when at least one activity handles ACTION_VIEW for the url, else "0"; errors
            // answer "0", and an empty url returns with no answer.
            String value = canOpenIntent(AppContextProvider.getContext(), intent) ? "1" : "0";
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), "/canOpen", value);
        } catch (Exception e) {
            e.printStackTrace();
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), "/canOpen", "0");
        }
    }

    /**
     * Draws a QR bitmap on a ThreadUtil task and saves it under a name from Utils.base64(text);
     * onFinish uploads the saved file and answers "qrcode/create" with url or error. A failed draw
     * or save answers a fixed error through getWebView(), while upload results go to the passed
     * view.
     */
    public void handleCreateQrcode(final String text, final int width, final int height, final CustomWebView multimedia) {
        LogUtils.d(TAG, "handleCreateQrcode:" + text + ",width:" + width + ",height:" + height);
        ThreadUtil.addTask(AppContextProvider.getContext(), new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                try {
                    Bitmap bitmap = QrCodeUtils.createQrCode(text, width, height);
                    String path = Utils.base64(text);
                    boolean isSuccess = BitmapUtil.saveBitmap(AppContextProvider.getContext(), bitmap, path, 0, 2147483647L);
                    // Only a true return from saveBitmap yields a path; false or an exception
                    // makes onFinish send the error answer.
                    if (isSuccess) {
                        return path;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onFinish(Object result) {
                try {
                    String path = (String) result;
                    if (path == null) {
                        LogUtils.d(TAG, "\u4e8c\u7ef4\u7801\u8def\u5f84\uff1anull");
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("error", "Create QrCode error in client.");
                        OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "qrcode/create", jsonObject.toString());
                        return;
                    }
                    LogUtils.d(TAG, "\u4e8c\u7ef4\u7801\u8def\u5f84\uff1a" + path);
                    // The file is found again in DownloadPathHelper's image dir by the same name,
                    // so saveBitmap must have written it to that directory.
                    File fileImg = new File(DownloadPathHelper.getImageDir(AppContextProvider.getContext()), path);
                    UnUploadPicModel upLoadImage = new UnUploadPicModel();
                    upLoadImage.setStrFilePathName(fileImg.getAbsolutePath());
                    upLoadImage.setStrFileName(path);
                    ImageUploader.getInstance().uploadSingleWithResult(upLoadImage, null, null, new ImageUploaderResultListener() {

                        @Override
                        public void onSuccess(PartInfo part) {
                            try {
                                String url = part.getLegacyUrl();
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("url", url);
                                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), "qrcode/create", jsonObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(PartInfo part) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("error", part.getErrorMessage());
                                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), "qrcode/create", jsonObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onProcess(String transferred, int current) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

    }

    private void doAppInfoGet(String url, Object callback, CustomWebView multimedia) {
        try {
            // Blank url sends everything from getAllParams. Otherwise url is a JSON array of key
            // names, each mapped to one value; unknown names add nothing. IUI app info is then
            // merged over the chosen keys and can overwrite them, and on any exception the full
            // getAllParams object is sent instead.
            if (!StringUtils.isNotBlank(url)) {
                if (callback != null && callback instanceof CommomCallBack) {
                    ((CommomCallBack) callback).onResult(getAllParams().toString());
                    return;
                }
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), "/appInfo/get", getAllParams().toString());
                return;
            }
            JSONArray urlArray = new JSONArray(url);
            int length = urlArray.length();
            JSONObject returnValue = new JSONObject();
            for (int i = 0; i < length; i++) {
                String keyString = urlArray.optString(i);
                // Names are compared exactly and case-sensitively; a repeated name writes its key
                // again.
                if (keyString.equals("device_id")) {
                    returnValue.put("device_id", DeviceUtils.getDeviceId(mContext));
                }
                if (keyString.equals("openudid")) {
                    returnValue.put("openudid", DeviceUtils.getOpenUDID(mContext));
                }
                if (keyString.equals("mac_real")) {
                    returnValue.put("mac_real", UniqueIdUtils.getDeviceInfo(mContext, UniqueIdUtils.DEVICES_INFO.MAC));
                }
                // statinfo is left out when HostChecker blocks the stats host.
                if (keyString.equals("statinfo") && !HostChecker.instance.isBlocked("data.stats.example")) {
                    returnValue.put("statinfo", ChannelUtil.getStatInfoByUrl(mContext, "data.stats.example"));
                }
                if (keyString.equals("myclient")) {
                    returnValue.put("myclient", ChannelUtil.getMyClient(mContext));
                }
                if (keyString.equals("ua")) {
                    returnValue.put("ua", DensityUtils.getUserAgent(mContext));
                }
                if (keyString.equals("sdkversion")) {
                    returnValue.put("sdkversion", Build.VERSION.SDK_INT);
                }
                if (keyString.equals("resolution")) {
                    returnValue.put("resolution", DensityUtils.getScreenWidth(mContext) + "," + DensityUtils.getScreenHeight(mContext));
                }
                if (keyString.equals("themeid")) {
                    // themeid is a constant 0.
                    returnValue.put("themeid", 0);
                }
                if (keyString.equals("auth")) {
                    returnValue.put("auth", AppManager.getInstance().getRealToken());
                }
                if (keyString.equals("v_auth")) {
                    returnValue.put("v_auth", AppManager.getInstance().getVirtualToken());
                }
                if (keyString.equals("source")) {
                    returnValue.put("source", ChannelUtil.getSource());
                }
                if (keyString.equals("platform")) {
                    returnValue.put("platform", DensityUtils.getPlatform());
                }
                if (keyString.equals("isnotch")) {
                    // Notch detection uses the activity from getActivity(0) when there is one,
                    // else the application context.
                    Activity activity = ActivityWatcherManager.getInstance().getManager().getActivity(0);
                    if (activity != null) {
                        returnValue.put("isnotch", NavigationBarUtils.isNotch(activity));
                    } else {
                        returnValue.put("isnotch", NavigationBarUtils.isNotch(mContext));
                    }
                }
                if (keyString.equals("session_id")) {
                    returnValue.put("session_id", SessionCreator.getInstance().getSessionId());
                }
                if (keyString.equals("is-em")) {
                    UserInfoProvider<String> provider = ConfigHolder.getInstance().checkEmulator(mContext);
                    // is-em is included only when the emulator provider exists and is valid.
                    if (provider != null && provider.isValid()) {
                        returnValue.put("is-em", provider.getValue());
                    }
                }
            }
            Map<String, Object> dynamic_params = null;
            try {
                IUI iUI = ProtocolInterpreter.getDefault().create(IUI.class);
                dynamic_params = iUI.getAppInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (dynamic_params != null) {
                for (Map.Entry<String, Object> entry : dynamic_params.entrySet()) {
                    String mapKey = entry.getKey();
                    Object mapValue = entry.getValue();
                    try {
                        returnValue.put(mapKey, mapValue);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (callback != null && callback instanceof CommomCallBack) {
                ((CommomCallBack) callback).onResult(returnValue.toString());
                return;
            }
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), "/appInfo/get", returnValue.toString());
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null && callback instanceof CommomCallBack) {
                ((CommomCallBack) callback).onResult(getAllParams().toString());
            } else {
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), "/appInfo/get", getAllParams().toString());
            }
        }
    }

    /**
     * Full app-info object used for blank or failed doAppInfoGet requests. It lacks auth, v_auth,
     * source and themeid, which only the keyed path returns. IUI app info is merged before is-em,
     * openudid and mac_real, so those three override any dynamic values with the same names.
     */
    private JSONObject getAllParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("device_id", DeviceUtils.getDeviceId(mContext));
            if (!HostChecker.instance.isBlocked("data.stats.example")) {
                object.put("statinfo", ChannelUtil.getStatInfoByUrl(mContext, "data.stats.example"));
            }
            object.put("myclient", ChannelUtil.getMyClient(mContext));
            object.put("ua", DensityUtils.getUserAgent(mContext));
            object.put("sdkversion", Build.VERSION.SDK_INT);
            object.put("platform", DensityUtils.getPlatform());
            object.put("session_id", SessionCreator.getInstance().getSessionId());
            object.put("resolution", DensityUtils.getScreenWidth(mContext) + "," + DensityUtils.getScreenHeight(mContext));
            Activity activity = ActivityWatcherManager.getInstance().getManager().getActivity(0);
            if (activity != null) {
                object.put("isnotch", NavigationBarUtils.isNotch(activity));
            } else {
                object.put("isnotch", NavigationBarUtils.isNotch(mContext));
            }
            Map<String, Object> appInfo = null;
            try {
                appInfo = ProtocolInterpreter.getDefault().create(IUI.class).getAppInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (appInfo != null) {
                for (Map.Entry<String, Object> entry : appInfo.entrySet()) {
                    String mapKey = entry.getKey();
                    Object mapValue = entry.getValue();
                    try {
                        object.put(mapKey, mapValue);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            UserInfoProvider<String> provider = ConfigHolder.getInstance().checkEmulator(mContext);
            if (provider != null && provider.isValid()) {
                object.put("is-em", provider.getValue());
            }
            object.put("openudid", DeviceUtils.getOpenUDID(mContext));
            object.put("mac_real", UniqueIdUtils.getDeviceInfo(mContext, UniqueIdUtils.DEVICES_INFO.MAC));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    private void doGetConfig(String url, Object callback, CustomWebView multimedia) {
        if (mContext == null) {
            return;
        }
        try {
            // A blank name returns with no answer. Otherwise the config's "list" object is sent,
            // or "{}" when the config or its list is missing.
            if (StringUtils.isBlank(url)) {
                return;
            }
            String resultJson = new JSONObject().toString();
            JSONObject jsonObject = ConfigHelper.reader.getConfig(AppContextProvider.getContext(), url);
            if (jsonObject != null) {
                JSONObject jsonData = jsonObject.optJSONObject("list");
                if (jsonData != null) {
                    resultJson = jsonData.toString();
                }
            }
            if (callback != null && callback instanceof CommomCallBack) {
                ((CommomCallBack) callback).onResult(resultJson);
            } else {
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), "common/config", resultJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleBackButtonHidden(Object callback, boolean hideShowLeftMine) {
        // Forwards hideShowLeftMine to setBackButtonHidden when callback is a WebViewActivity.
        if (callback != null && callback instanceof WebViewActivity) {
            ((WebViewActivity) callback).setBackButtonHidden(hideShowLeftMine);
        }
    }

    /**
     * Picks the fragment's WebView when callback is a WebViewActivity, else the base class's
     * current one.
     */
    @Deprecated
    private CustomWebView getReallyWebView(final Object callback) {
        if (callback != null && callback instanceof WebViewActivity) {
            return ((WebViewActivity) callback).webViewFragment.mWebView;
        }
        return getWebView();
    }

    /**
     * Same switch rules as getWebView(multimedia), but its fallback also considers a
     * WebViewActivity callback. With "disableWebViewProtocolOpt" on, multimedia is ignored.
     */
    private CustomWebView getReallyWebView(final Object callback, final CustomWebView multimedia) {
        try {
            //允许通过配置禁用
            if (ConfigHelper.reader.isEnabled(AppContextProvider.getContext(), "disableWebViewProtocolOpt")) {
                return getReallyWebView(callback);
            }
            if (multimedia == null) return getReallyWebView(callback);
            return multimedia;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getReallyWebView(callback);
    }

    /**
     * These finders return null for a null bar, and findViewById may still return null when the
     * bar uses another layout, so callers check the result.
     */
    private LinearLayout getTopbarLeftButtonLayout(RelativeLayout titleBar) {
        if (titleBar == null) {
            return null;
        }
        return (LinearLayout) titleBar.findViewById(R.id.web_leftbutton_layout);
    }

    private LinearLayout getTopbarRightButtonLayout(RelativeLayout titleBar) {
        if (titleBar == null) {
            return null;
        }
        return (LinearLayout) titleBar.findViewById(R.id.web_rightbutton_layout);
    }

    private View getTopbarTvCloseButton(RelativeLayout titleBar) {
        if (titleBar == null) {
            return null;
        }
        return titleBar.findViewById(R.id.web_tv_close);
    }

    /**
     * Tries the web title bar's line id first and then the base layout's, so both bar layouts
     * work; getIvRight, getTvRight and getTvTitle fall back the same way.
     */
    private View getLineView(RelativeLayout titleBar) {
        if (titleBar == null) {
            return null;
        }
        View lineView = titleBar.findViewById(R.id.line);
        if (lineView == null) {
            lineView = titleBar.findViewById(R.id.baselayout_bottom_line);
        }
        return lineView;
    }

    /**
     * Adds an image slot title_height tall, as wide as title_height when width is 0 or
     * dp2px(width) otherwise; for example width 32 gives dp2px(32). Returns null only for a null
     * parent.
     */
    private ImageView addTopbarIvButton(ViewGroup rightButtonLayout, int width) {
        if (rightButtonLayout == null) {
            return null;
        }
        ImageView ivRightButton = new ImageView(rightButtonLayout.getContext());
        int defaultWidth = (int) mContext.getResources().getDimension(R.dimen.title_height);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.height = defaultWidth;
        params.width = width != 0 ? DimenUtils.dp2px(width) : defaultWidth;
        ivRightButton.setLayoutParams(params);
        ivRightButton.setBackgroundResource(R.drawable.selector_trans_grey_bg);
        rightButtonLayout.addView(ivRightButton);
        return ivRightButton;
    }

    /**
     * Adds a 16sp text button. A 45px left margin is added unless the last child is an ImageView;
     * on an empty layout getChildAt(-1) returns null, which is not an ImageView, so the first text
     * button gets the margin.
     */
    private TextView addTopbarTvButton(ViewGroup rightButtonLayout) {
        if (rightButtonLayout == null) {
            return null;
        }
        TextView tvRightButton = new TextView(rightButtonLayout.getContext());
        float textSize = 16.0f;
        tvRightButton.setTextSize(textSize);
        tvRightButton.setTextColor(rightButtonLayout.getContext().getResources().getColor(R.color.black_at));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (rightButtonLayout.getChildAt(rightButtonLayout.getChildCount() - 1) instanceof ImageView == false) {
            params.setMargins(45, 0, 0, 0);
        }
        params.gravity = Gravity.CENTER;
        tvRightButton.setLayoutParams(params);
        rightButtonLayout.addView(tvRightButton);
        return tvRightButton;
    }

    private ImageView getIvRight(RelativeLayout titleBar) {
        if (titleBar == null) {
            return null;
        }
        ImageView ivRight = (ImageView) titleBar.findViewById(R.id.web_iv_right);
        if (ivRight == null) {
            ivRight = (ImageView) titleBar.findViewById(R.id.baselayout_iv_right);
        }
        return ivRight;
    }

    private ImageView getIvLeft(RelativeLayout titleBar) {
        if (titleBar == null) {
            return null;
        }
        return (ImageView) titleBar.findViewById(R.id.web_iv_left);
    }

    private LoaderImageView getIvTitle(RelativeLayout titleBar) {
        if (titleBar == null) {
            return null;
        }
        return (LoaderImageView) titleBar.findViewById(R.id.web_img_title);
    }

    private TextView getTvRight(RelativeLayout titleBar) {
        if (titleBar == null) {
            return null;
        }
        TextView tvRight = (TextView) titleBar.findViewById(R.id.web_tv_right);
        if (tvRight == null) {
            tvRight = (TextView) titleBar.findViewById(R.id.baselayout_tv_right_yunqi);
        }
        return tvRight;
    }

    private TextView getTvTitle(RelativeLayout titleBar) {
        if (titleBar == null) {
            return null;
        }
        TextView tvTitle = (TextView) titleBar.findViewById(R.id.web_tv_title);
        if (tvTitle == null) {
            tvTitle = (TextView) titleBar.findViewById(R.id.baselayout_tv_title);
        }
        return tvTitle;
    }

    /**
     * Target of most bridge answers: the passed view unless the "disableWebViewProtocolOpt" config
     * is on or the view is null, in which case the base class's getWebView() is used. A failing
     * config read also falls back.
     */
    private CustomWebView getWebView(CustomWebView multimedia) {
        try {
            if (ConfigHelper.reader.isEnabled(AppContextProvider.getContext(), "disableWebViewProtocolOpt")) {
                return getWebView();
            }
            if (multimedia == null) {
                return getWebView();
            }
            return multimedia;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getWebView();
    }

    private ViewGroup getLayoutTitle(RelativeLayout titleBar) {
        if (titleBar == null) {
            return null;
        }
        return (ViewGroup) titleBar.findViewById(R.id.web_title_layout);
    }


    /**
     * selected true means the button is already selected: title1 is restored and selected 0 sent;
     * otherwise title2 is shown and selected 1 sent. A blank label leaves the text as is. The
     * report goes to a CommomCallBack on the main looper, or as a listener event under callbackId.
     */
    private void handleClickTitleBarView(boolean selected, String title1, String title2, String callbackId, final TextView textView, CustomWebView multimedia, final Object callback) {
        try {
            final JSONObject jsonObject = new JSONObject();
            if (selected) {
                if (!StringUtils.isBlank(title1)) {
                    textView.setText(title1);
                }
                jsonObject.put("selected", 0);
            } else {
                if (!StringUtils.isBlank(title2)) {
                    textView.setText("" + title2);
                }
                jsonObject.put("selected", 1);
            }
            if (callback != null && callback instanceof CommomCallBack) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((CommomCallBack) callback).onResult(jsonObject.toString());
                    }
                });
            } else {
                OblaTiaJSBridgeUtil.getInstance().dispatchListener((WebView) getWebView(multimedia), callbackId, jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleClickTitleBarRightView(String callbackId, CustomWebView multimedia, final Object callback) {
        try {
            // Image and left buttons have no selected state, so they report an empty JSON object
            // under callbackId.
            final JSONObject jsonObject = new JSONObject();
            if (callback != null && callback instanceof CommomCallBack) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((CommomCallBack) callback).onResult(jsonObject.toString());
                    }
                });
            } else {
                OblaTiaJSBridgeUtil.getInstance().dispatchListener((WebView) getWebView(multimedia), callbackId, jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One button from a title bar JSON item; hasSelectd belongs to each button and starts false,
     * so every rebuilt button starts unselected.
     */
    class TopbarButton {
        String title;
        String callbackid;
        String selected;
        String image;
        int width;
        boolean hasSelectd;

        public TopbarButton() {

        }

        /**
         * Missing string keys become "" through optString and width defaults to 0, which
         * addTopbarIvButton reads as the default width; invalid JSON throws JSONException to the
         * caller.
         */
        public TopbarButton(String json) throws JSONException {
            JSONObject jsonObject = new JSONObject(json);
            this.title = jsonObject.optString("title");
            this.callbackid = jsonObject.optString("callbackID");
            this.selected = jsonObject.optString("selected");
            this.image = jsonObject.optString("image");
            this.width = jsonObject.optInt("width", 0);
        }
    }

    public void handleMapGet(String key, final Object callback, final CustomWebView multimedia, boolean isMapGet) {
        try {
            // A new MapGetSetManager is made for each call; its string result goes to a
            // CommomCallBack or to "/map/get".
            MapGetSetManager mapGetSetManager = new MapGetSetManager(mContext);
            mapGetSetManager.handleMapGet(key, isMapGet, new CommomCallBack() {
                @Override
                public void onResult(Object object) {
                    String value = (String) object;
                    if (callback != null && callback instanceof CommomCallBack) {
                        ((CommomCallBack) callback).onResult(value);
                    } else {
                        OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), "/map/get", value);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void handleMapSet(String key) {
        LogUtils.d(TAG, "handleMapSet:" + key);
        // Stores through a fresh MapGetSetManager; nothing is reported back.
        MapGetSetManager mapGetSetManager = new MapGetSetManager(mContext);
        mapGetSetManager.handleMapSet(key);
    }

    /**
     * Payment entry that reports a result payload. Its type numbers differ from handlePay: type 2
     * uses channel 1 with orderInfo as both order_info and html, and type 1 parses orderInfo as
     * JSON for channel 2. Types 5, 6 and 7 parse the JSON and pay with no listener. Results go to
     * "/oblatia/pay" as errorCode, errorMsg and result.
     */
    public void handleOblatiaPay(int type, String orderInfo, final CustomWebView multimedia, final Object callback) {
        try {
            isWechatPaying = 0;
            isZfbPaying = 0;
            LogUtils.d(TAG, "handleOblatiaPay:");
            Activity activity = ActivityWatcherManager.getInstance().getManager().getTopActivity();
            if (type == 2) {
                //支付宝
                SubmitOrderModel model = new SubmitOrderModel();
                model.order_info = orderInfo;
                model.html = orderInfo;
                if (activity != null) {
                    isZfbPaying = 1;
                    PayHelper.getInstance().pay(activity, 1, model, new OnPayListener() {

                        @Override
                        public void onResult(final SubmitOrderModel data) {
                            isZfbPaying = 0;
                            // This branch hops to the main looper twice before a CommomCallBack
                            // runs; the type 1 branch builds the map on the listener's thread and
                            // hops once.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    final Map<String, Object> map = new HashMap<String, Object>();
                                    // A null result reports errorCode -1. Otherwise errorCode is
                                    // out_trade_no, and errorMsg repeats pay_result only when that
                                    // code is non-zero; for example out_trade_no 0 with pay_result
                                    // "ok" gives errorCode 0, an empty errorMsg and result "ok".
                                    if (data == null) {
                                        map.put("errorCode", -1);
                                        map.put("errorMsg", "");
                                        map.put("result", "");
                                    } else {
                                        map.put("errorCode", data.out_trade_no);
                                        map.put("errorMsg", data.out_trade_no != 0 ? data.pay_result : "");
                                        map.put("result", data.pay_result);
                                    }
                                    if (callback != null && callback instanceof CommomCallBack) {
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ((CommomCallBack) callback).onResult(JSON.toJSONString(map));
                                            }
                                        });
                                    } else {
                                        OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), "/oblatia/pay", JSON.toJSONString(map));
                                    }
                                }
                            });

                        }
                    });
                }

            } else if (type == 1) {
                //微信
                SubmitOrderModel model = new SubmitOrderModel(new JSONObject(orderInfo));
                if (activity != null) {
                    isWechatPaying = 1;
                    PayHelper.getInstance().pay(activity, 2, model, new OnPayListener() {

                        @Override
                        public void onResult(SubmitOrderModel data) {
                            isWechatPaying = 0;
                            final Map<String, Object> map = new HashMap<String, Object>();
                            if (data == null) {
                                map.put("errorCode", -1);
                                map.put("errorMsg", "");
                                map.put("result", "");
                            } else {
                                map.put("errorCode", data.out_trade_no);
                                map.put("errorMsg", data.out_trade_no != 0 ? data.pay_result : "");
                                map.put("result", data.pay_result);
                            }
                            if (callback != null && callback instanceof CommomCallBack) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((CommomCallBack) callback).onResult(JSON.toJSONString(map));
                                    }
                                });
                            } else {
                                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(multimedia), "/oblatia/pay", JSON.toJSONString(map));
                            }
                        }
                    });
                }
            } else if (type == 5) {
                SubmitOrderModel model = new SubmitOrderModel(new JSONObject(orderInfo));
                if (activity != null) {
                    PayHelper.getInstance().pay(activity, 5, model, null);
                }
            } else if (type == 6) {
                SubmitOrderModel model = new SubmitOrderModel(new JSONObject(orderInfo));
                if (activity != null) {
                    PayHelper.getInstance().pay(activity, 6, model, null);
                }
            } else if (type == 7) {
                SubmitOrderModel model = new SubmitOrderModel(new JSONObject(orderInfo));
                if (activity != null) {
                    PayHelper.getInstance().pay(activity, 7, model, null);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleMineHospital() {
        try {
            // Calls jumpToSetHospital on the IUI service; creation or call failures are only
            // logged.
            IUI iUI = ProtocolInterpreter.getDefault().create(IUI.class);
            iUI.jumpToSetHospital();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
