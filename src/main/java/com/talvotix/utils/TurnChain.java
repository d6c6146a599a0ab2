/*
 * Routes in-app link strings to screens, login prompts, shop purchase flows and other apps. The
 * three-argument goToPage is the entry point: it checks the scheme prefix, tests path fragments in
 * a fixed order, and hands the link to one private handler. Each handler reads its arguments
 * either from a "params=" payload that ParamsParser turns into a JSONObject, or from a plain query
 * string read through getParams with RegexUtil or through GendanManager. Many handlers check
 * Session for login state and send logged-out users to the ISwitchLogin screen with the original
 * link, and plain-query links are often rebuilt into a "params=" link encoded by
 * StringUtils.getBase64 and passed back to QuavolixDilutions.handleUri. The static mParamMap is
 * set by gotoPage and consumed by personMatchOrder, and goToPage catches and prints any exception,
 * so a failing handler ends without navigation and without an error for the caller.
 */
package com.talvotix.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.callback.ProtocolCallBack;
import com.talvotix.entity.ProtocolResultEntity;
import com.talvotix.protocol.IAbTest;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.protocol.IFloatViewClickEvent;
import com.talvotix.protocol.IOrderMatch;
import com.talvotix.protocol.ISwitchLogin;
import com.talvotix.protocol.IUserInfoMessage;
import com.library.util.CollectionUtil;
import com.library.util.LogUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.utils.ParamsParser;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.NumericUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Has only static members, so callers use it without an instance; mParamMap is its one mutable
 * static and is shared by all calls.
 */
public class TurnChain {
    /**
     * Extra values for the current jump, set by gotoPage and read by personMatchOrder, which
     * removes the two keys it reads. The field holds the caller's own map object, so those
     * removals change that map, and the last map set stays in place for later three-argument
     * goToPage calls that do not go through gotoPage.
     */
    private static Map<String, Object> mParamMap;
    /**
     * Prefix for LogUtil messages; it is the simple class name, so messages start with
     * "TurnChain".
     */
    private static String TAG = TurnChain.class.getSimpleName();

    /**
     * 是否需要登陆
     */

    public static boolean checkNeedLogin(Activity context, String uri) {
        // Returns true at once for a logged-in session. For a logged-out one it returns false and
        // opens the login screen only when uri contains one of the five fragments below; any other
        // uri returns true with no screen. Example: logged out with a uri holding "/native/jdfh"
        // gives false plus the login screen, while "/native/abc" gives true and nothing shown.
        boolean isSuccess = true;
        if (Session.getInstance().isLogin()) return isSuccess;
        // Plain substring tests, so "/message/list" also matches "/message/list/detail". In
        // goToPage this check runs last, after earlier branches have already taken the three
        // "/openApp/..." fragments and "/message/list/detail", so there only "/message/list" and
        // "/native/jdfh" can still trigger the login screen.
        if (uri.contains("/openApp/taobao") || uri.contains("/openApp/pinduoduo")
                ||uri.contains("/openApp/jingdong")
                || uri.contains("/message/list")|| uri.contains("/native/jdfh")) {
            isSuccess = false;
            // The uri is handed to switchToLoginActivity with the same fixed arguments as the
            // other login hand-offs in this class, so the login flow receives the page that was
            // requested.
            ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(context,
                    null,
                    false, 331, uri, null);
        }
        return isSuccess;
    }

    /**
     * Turns a string into an int, giving 0 for anything StringUtils.isNumeric rejects and for any
     * exception, so null input also ends as 0. Example: "12" gives 12 and "abc" gives 0;
     * "99999999999" gives 0 if isNumeric accepts it, because Integer.valueOf throws past the int
     * range and the catch resets s.
     */
    private static int converString(String string){
        int s = 0;
        try {
            if(StringUtils.isNumeric(string)){
                s = Integer.valueOf(string);
            }else {
                s = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            s = 0;
        }
        return s;
    }

    /**
     * Wraps the result code in a ProtocolResultEntity via setRt and calls onResult on the caller's
     * thread; a null callback makes this a no-op. Callers pass 1 when something was opened and 0
     * when not.
     */
    private static void createProtocolCallBack(int isJump, ProtocolCallBack callback) {
        if (callback != null) {
            ProtocolResultEntity entity = new ProtocolResultEntity();
            entity.setRt(isJump);
            callback.onResult(entity);
        }
    }

    /**
     * 处理转绑跳转URL
     */
    public static String dealFhRelationTransferUrl() {
        // Builds the relation-transfer URL from the special id kept in Session, a fixed pid of "0"
        // and an empty channel id, leaving the format to IUserInfoMessage; switchToFhRelationBind
        // opens the result only when it is non-empty.
        String relationId = Session.getInstance().getTbUrlForBindSpecialId();
        String pid = "0";
        String channelId = "";
        return ProtocolInterpreter.getDefault().create(IUserInfoMessage.class).dealFhRelationTransferUrl(relationId, pid, channelId);
    }

    /**
     * Only logs the host that StringUtils.getUrlHost extracts; nothing is returned or stored.
     */
    private static void getHost(String url) {
        String host = StringUtils.getUrlHost(url);
        LogUtil.log(TAG+"==>host:"+host);
    }

    /**
     * 获取参数
     */
    private static String getParams(@NonNull String url) {
        String result = null;
        if (!url.contains("?") || url.endsWith("?")) {
            return result;
        }
        int indexStart = url.indexOf("?");
        String actParams = url.substring(indexStart + 1);
        return actParams;
    }

    /**
     * URL-encodes a non-empty title for the extra-params maps; an empty title, and any exception
     * from StringUtils.URLEncode, both yield "" because that is the starting value. Example: an
     * empty title puts "" under "title".
     */
    public static String getTitle(String title) {
        String urlEncodeTitle = "";
        try {
            if (CollectionUtil.isNotEmpty(title)) {
                urlEncodeTitle = StringUtils.URLEncode(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlEncodeTitle;
    }

    /**
     * Two-argument overload that handles only "/native/home", switching the main screen to the
     * "native_home" tab and returning true; every other uri returns false with no navigation. It
     * is separate from the three-argument dispatcher further down, which handles the full route
     * list.
     */
    public static boolean goToPage(Activity context, String uri) {
        boolean isJump = false;

        String weburl = GendanManager.getParaNameValue(uri, "paramsfornative");
        try {
            URLDecoder.decode(weburl, "UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (uri.contains("/native/home")) {
            QuavolixDilutions.getInstance().create(IActivityJump.class).switchToMainActivity("native_home");
            isJump = true;
        }

        return isJump;
    }


    /**
     * Stores paramMap in the static field before dispatching, so personMatchOrder can read it
     * later, including from a login callback that runs after this method has returned.
     */
    public static boolean gotoPage(Activity context, String url,Map<String, Object> paramMap) {
        mParamMap = paramMap;
        // Passing null for the third argument selects the three-argument goToPage, the full
        // dispatcher, so this call runs with no result callback.
        return goToPage(context, url, null);
    }

    /**
     * Delegates the binding check to IUserInfoMessage; the trade handlers below test it before
     * opening anything and otherwise start the relation-bind flow.
     */
    public static boolean isBindTb() {
        return ProtocolInterpreter.getDefault().create(IUserInfoMessage.class).isBindTb();
    }

    /**
     * Applies three gates in order: app login through Session, then isAlibcLogin, then isBindTb. A
     * logged-out user gets the login screen with url; a missing isAlibcLogin session starts
     * TaobaoUtil.login and continues only on success; an unbound account goes to
     * switchToFhRelationBind instead of openTbByCodeLive.
     */
    private static void openBcByCode(final Activity context, final String url, ProtocolCallBack protocolCallBack) {
        if (Session.getInstance().isLogin()) {
            if (TaobaoUtil.getInstance().isAlibcLogin()) {
                if (isBindTb()) {
                    openTbByCodeLive(context, url);
                } else {
                    switchToFhRelationBind(context);
                }
            } else {
                // The login finishes asynchronously, so context and url are declared final for the
                // anonymous callback. onFailure is empty, so a failed login ends the flow with
                // nothing opened.
                TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                    }

                    @Override
                    public void onSuccess(int loginResult) {
                        if (isBindTb()) {
                            openTbByCodeLive(context, url);
                        } else {
                            switchToFhRelationBind(context);
                        }
                        // Runs after a successful login whether or not the account is bound,
                        // consuming the mParamMap flags; the already-logged-in path above opens
                        // the link without calling it.
                        personMatchOrder(context);
                    }
                });
            }
        } else {
            ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(context,
                    null,
                    false, 331, url, null);
        }
    }

    /**
     * Opens a shop item by URL: reads itemUrl and a mall name, submits a click event, then calls
     * openTbByUrl. An empty itemUrl does nothing, and any exception is caught and printed.
     */
    private static void openBcByUrl(Activity context, String url) {
        try {
            LogUtil.log(TAG + "==>openBcByUrl url:" + url);
            String itemUrl = "";
            String mall = "";
            // A "params=" link carries a payload that ParamsParser turns into a JSONObject; other
            // links have their keys read straight from the query by
            // GendanManager.getParaNameValue.
            if (url.contains("params=")) {
                JSONObject params = ParamsParser.parse(url);
                LogUtil.log(TAG + "==>openBcByUrl params:" + params);
                itemUrl = params.getString("itemUrl");
                LogUtil.log(TAG + "==>openBcByUrl itemUrl:" + itemUrl);
                mall = ProtocolParamsUtil.getMallName(params);
                if (CollectionUtil.isNotEmpty(itemUrl)) {
                    // With no mall name from ProtocolParamsUtil, a fixed default mall name is
                    // used, so submitClickEvent always receives a non-empty label on this path.
                    if (!CollectionUtil.isNotEmpty(mall)) {
                        mall = "淘宝网";
                    }
                    // The click event is submitted before the item is opened, so it is recorded
                    // even if openTbByUrl then throws into the catch below.
                    submitClickEvent(context, mall);
                    TaobaoUtil.getInstance().openTbByUrl(context, itemUrl);
                }
            } else {
                itemUrl = GendanManager.getParaNameValue(url, "itemUrl");
                mall = ProtocolParamsUtil.getMallName(url);
                if (CollectionUtil.isNotEmpty(itemUrl)) {
                    if (!CollectionUtil.isNotEmpty(mall)) {
                        mall = "淘宝网";
                    }
                    submitClickEvent(context, mall);
                    TaobaoUtil.getInstance().openTbByUrl(context, itemUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads jumpType from either link format and hands it to the three-argument openMallList,
     * where "1" opens the store activity and any other value, including an empty or missing one,
     * opens the mall tab. Example: "?jumpType=1" opens the store, "?jumpType=2" opens the tab.
     */
    public static void openMallList(String url, ProtocolCallBack protocolCallBack) {
        try {
            String jumpType = "";
            if (url.contains("params=")) {
                JSONObject params = ParamsParser.parse(url);
                // The fastjson getString returns null for a missing key; "1".equals(null) is
                // false, so a payload without jumpType lands on the tab.
                jumpType = params.getString("jumpType");
                openMallList(jumpType, url, protocolCallBack);
            } else {
                String rest = getParams(url);
                if (CollectionUtil.isNotEmpty(rest)) {
                    jumpType = RegexUtil.getLinkValue(rest, "jumpType");
                }
                openMallList(jumpType, url, protocolCallBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A logged-in user is switched to the main screen with the "my" tab URI; a logged-out one gets
     * the login screen with url so it can return afterwards.
     */
    public static void openMy(Activity activity, String url, ProtocolCallBack callback) {
        if (Session.getInstance().isLogin()) {
            QuavolixDilutions.getInstance().create(IActivityJump.class).switchToMainActivity("fanhuan:///native/my");
        } else {
            ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(activity,
                    null,
                    false, 331, url, null);

        }
    }

    /**
     * Opens a shop product by code after collecting product fields from the link. Each field is
     * read under two spellings, the second used only when the first is empty; note that the JSON
     * branch tries the capitalised key first while the query branch tries the lower-case key
     * first.
     */
    private static void openTaeBcDetailByCode(final Activity context, final String uri) {
        try {
            String productId = "";
            String productIncId = "";
            String ccode = "";
            String subCcode = "";
            String mall = "";
            String img = "";
            String title = "";
            String pid = "";
            String code = "";
            String relationId = "";
            String dsMaterialId = "";
            String extParams = "";
            String couponActivityId = "";
            String vegasCode = "";
            String pageType = "";
            String flRate = "";
            String dlRate = "";
            String maxDlRate = "";
            String isvUserId = "";
            // The JSON branch fills extParams but leaves the seven coupon and rate fields as "",
            // which the query branch reads instead while leaving extParams as "".
            if (uri.contains("params=")) {
                JSONObject params = ParamsParser.parse(uri);
                productId = params.getString("ProductId");
                if (!CollectionUtil.isNotEmpty(productId)) {
                    productId = params.getString("productid");
                }
                productIncId = params.getString("ProductIncId");
                if (!CollectionUtil.isNotEmpty(productIncId)) {
                    productIncId = params.getString("productincid");
                }
                ccode = params.getString("Ccode");
                if (!CollectionUtil.isNotEmpty(ccode)) {
                    ccode = params.getString("ccode");
                }
                subCcode = params.getString("SubCcode");
                if (!CollectionUtil.isNotEmpty(subCcode)) {
                    subCcode = params.getString("subccode");
                }
                mall = params.getString("Mall");
                if (!CollectionUtil.isNotEmpty(mall)) {
                    mall = params.getString("mall");
                }
                if (!CollectionUtil.isNotEmpty(mall)) {
                    // When neither "Mall" nor "mall" is present, the mall name falls back to
                    // ProtocolParamsUtil.getMallName on the parsed payload.
                    mall = ProtocolParamsUtil.getMallName(params);
                }
                img = params.getString("Img");
                if (!CollectionUtil.isNotEmpty(img)) {
                    img = params.getString("img");
                }
                title = params.getString("Title");
                if (!CollectionUtil.isNotEmpty(title)) {
                    title = params.getString("title");
                }
                pid = params.getString("pid");
                code = params.getString("code");
                relationId = params.getString("relationId");
                if (!CollectionUtil.isNotEmpty(relationId)) {
                    relationId = params.getString("relationid");
                }
                dsMaterialId = params.getString("materialSourceUrl");
                if (!CollectionUtil.isNotEmpty(dsMaterialId)) {
                    dsMaterialId = params.getString("materialsourceurl");
                }
                extParams = params.getString("extParams");
                if (!CollectionUtil.isNotEmpty(extParams)) {
                    extParams = params.getString("extparams");
                }
            } else {

                // Query fields are read from the part after '?'; when getParams returns null or
                // empty, all of them stay "".
                String rest = getParams(uri);
                if (CollectionUtil.isNotEmpty(rest)) {

                    productId = RegexUtil.getLinkValue(rest, "productid");
                    if (!CollectionUtil.isNotEmpty(productId)) {
                        productId = RegexUtil.getLinkValue(rest, "ProductId");
                    }

                    productIncId = RegexUtil.getLinkValue(rest, "productincid");
                    if (!CollectionUtil.isNotEmpty(productIncId)) {
                        productIncId = RegexUtil.getLinkValue(rest, "ProductIncId");
                    }

                    ccode = RegexUtil.getLinkValue(rest, "ccode");
                    if (!CollectionUtil.isNotEmpty(ccode)) {
                        ccode = RegexUtil.getLinkValue(rest, "Ccode");
                    }
                    subCcode = RegexUtil.getLinkValue(rest, "subccode");
                    if (!CollectionUtil.isNotEmpty(subCcode)) {
                        subCcode = RegexUtil.getLinkValue(rest, "SubCcode");
                    }
                    mall = RegexUtil.getLinkValue(rest, "mall");
                    if (!CollectionUtil.isNotEmpty(mall)) {
                        mall = RegexUtil.getLinkValue(rest, "Mall");
                    }
                    if (!CollectionUtil.isNotEmpty(mall)) {
                        mall = ProtocolParamsUtil.getMallName(uri);
                    }
                    title = RegexUtil.getLinkValue(rest, "Title");
                    if (!CollectionUtil.isNotEmpty(title)) {
                        title = RegexUtil.getLinkValue(rest, "title");
                    }
                    code = RegexUtil.getLinkValue(rest, "code");
                    pid = RegexUtil.getLinkValue(rest, "pid");

                    relationId = RegexUtil.getLinkValue(rest, "relationId");
                    if (!CollectionUtil.isNotEmpty(relationId)) {
                        relationId = RegexUtil.getLinkValue(rest, "relationid");
                    }

                    couponActivityId = RegexUtil.getLinkValue(rest, "couponActivityId");
                    if (!CollectionUtil.isNotEmpty(couponActivityId)) {
                        couponActivityId = RegexUtil.getLinkValue(rest, "couponactivityid");
                    }

                    vegasCode = RegexUtil.getLinkValue(rest, "vegasCode");
                    if (!CollectionUtil.isNotEmpty(vegasCode)) {
                        vegasCode = RegexUtil.getLinkValue(rest, "vegascode");
                    }

                    pageType = RegexUtil.getLinkValue(rest, "pageType");
                    if (!CollectionUtil.isNotEmpty(pageType)) {
                        pageType = RegexUtil.getLinkValue(rest, "pagetype");
                    }

                    flRate = RegexUtil.getLinkValue(rest, "flRate");
                    if (!CollectionUtil.isNotEmpty(flRate)) {
                        flRate = RegexUtil.getLinkValue(rest, "flrate");
                    }

                    dlRate = RegexUtil.getLinkValue(rest, "dlRate");
                    if (!CollectionUtil.isNotEmpty(dlRate)) {
                        dlRate = RegexUtil.getLinkValue(rest, "dlrate");
                    }

                    maxDlRate = RegexUtil.getLinkValue(rest, "maxDlRate");
                    if (!CollectionUtil.isNotEmpty(maxDlRate)) {
                        maxDlRate = RegexUtil.getLinkValue(rest, "maxdlrate");
                    }

                    isvUserId = RegexUtil.getLinkValue(rest, "isvUserId");
                    if (!CollectionUtil.isNotEmpty(isvUserId)) {
                        isvUserId = RegexUtil.getLinkValue(rest, "isvuserid");
                    }
                }

                // Img and materialSourceUrl are looked up on the whole uri with GendanManager,
                // outside the rest check, so they are read even when the query part was empty.
                img = GendanManager.getParaNameValue(uri, "Img");
                if (!CollectionUtil.isNotEmpty(img)) {
                    img = GendanManager.getParaNameValue(uri, "img");
                }
                dsMaterialId = GendanManager.getParaNameValue(uri, "materialSourceUrl");
                if (!CollectionUtil.isNotEmpty(dsMaterialId)) {
                    dsMaterialId = GendanManager.getParaNameValue(uri, "materialsourceurl");
                }
            }
            // Although the local is named isLogin, it holds the isBindTb result; an unbound
            // account goes to the relation-bind flow and nothing is opened or reported.
            boolean isLogin = isBindTb();
            if (isLogin) {
                submitClickEvent(context, mall);
                // extParams from the payload is tried first; when jsonToExtParams returns null,
                // the map is built by getExtMap from the seven separately read fields, which are
                // only filled in the query branch.
                Map<String, String> extraParams = TaobaoUtil.getInstance().jsonToExtParams(extParams);
                if(extraParams == null){
                    extraParams = TaobaoUtil.getInstance().getExtMap(couponActivityId,vegasCode,pageType,flRate,dlRate,maxDlRate,isvUserId);
                }
                // These fixed keys are written after the ext params, so they replace any
                // same-named entries; the title goes in URL-encoded by getTitle.
                extraParams.put("productId", productId);
                extraParams.put("ccode", ccode);
                extraParams.put("productincid", productIncId);
                extraParams.put("mall", mall);
                extraParams.put("shareImg", img);
                extraParams.put("title", getTitle(title));
                LogUtil.log(TAG+"title:"+title);
                // The order match is reported before the item opens, with the pid, product ids and
                // mall read above; openByCode then receives "" for the live id because this path
                // has none.
                ProtocolInterpreter.getDefault().create(IOrderMatch.class).personMatchOrder(context, pid, productId, mall, productIncId);
                TaobaoUtil.getInstance().openByCode(context, code, "", productId, pid, relationId, dsMaterialId, extraParams);
            } else {
                switchToFhRelationBind(context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same three gates as openBcByCode, but it opens the item URL through openBcByUrl and calls
     * personMatchOrder right after it on both the immediate and the post-login path, only when the
     * account is bound.
     */
    private static void openTaeByUrl(final Activity context, final String url, ProtocolCallBack protocolCallBack) {
        if (Session.getInstance().isLogin()) {
            if (TaobaoUtil.getInstance().isAlibcLogin()) {
                if (isBindTb()) {
                    openBcByUrl(context, url);
                    personMatchOrder(context);
                } else {
                    switchToFhRelationBind(context);
                }
            } else {
                TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                    }

                    @Override
                    public void onSuccess(int loginResult) {
                        if (isBindTb()) {
                            openBcByUrl(context, url);
                            personMatchOrder(context);
                        } else {
                            switchToFhRelationBind(context);
                        }
                    }
                });
            }
        } else {
            ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(context,
                    null,
                    false, 331, url, null);
        }
    }

    /**
     * Opens an item URL in the shop app. The result callback gets 1 when showAliPage4Url was
     * called and 0 when the app is not installed or no itemUrl was found.
     */
    private static void openTaoBaoApp(Activity context, String url, ProtocolCallBack protocolCallBack) {
        try {
            // A logged-out user gets the login screen and the method returns before
            // createProtocolCallBack, so the callback is not called on this path.
            if (!Session.getInstance().isLogin()) {
                ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(context,
                        null,
                        false, 331, url, null);

                return;
            }

            String itemUrl = "";
            int isJump = 0;
            boolean isInstallTb = TaobaoUtil.getInstance().checkIsInstallTb
                    (context);
            // The installed-app check comes first, so a missing app shows the install toast and
            // reports 0 without parsing the link.
            if (isInstallTb) {
                if (url.contains("params=")) {
                    JSONObject params = ParamsParser.parse(url);
                    LogUtil.log("TurnChain==>params:" + params);
                    itemUrl = params.getString("itemUrl");
                    LogUtil.log("TurnChain==>itemUrl:" + itemUrl);
                    if (CollectionUtil.isNotEmpty(itemUrl)) {
                        submitClickEvent(context, "淘宝网");
                        TaobaoUtil.getInstance().showAliPage4Url(context, itemUrl);
                        isJump = 1;
                    }
                } else {
                    // In the query branch itemUrl is read from the full url with GendanManager,
                    // but only when getParams found a non-empty query part.
                    String rest = getParams(url);
                    LogUtil.log("TurnChain==>actParams:" + rest);
                    if (CollectionUtil.isNotEmpty(rest)) {
                        itemUrl = GendanManager.getParaNameValue(url, "itemUrl");
                        LogUtil.log("TurnChain==>itemUrl1:" + itemUrl);
                        if (CollectionUtil.isNotEmpty(itemUrl)) {
                            submitClickEvent(context, "淘宝网");
                            TaobaoUtil.getInstance().showAliPage4Url(context, itemUrl);
                            isJump = 1;
                        }
                    }
                }
            } else {
                // Toast asking the user to install the shop app; isJump stays 0 for the callback
                // below.
                ToastUtil.getInstance(context).show("请先下载淘宝APP", 0);
            }

            // Reached on every path past the login check unless an exception is thrown earlier, in
            // which case the catch prints it and no callback is sent.
            createProtocolCallBack(isJump, protocolCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a product or live page by code, gathering pid, code, live id, product fields and ext
     * params from either link format, and reports the order match and click before calling
     * openByCode. Nothing is opened, reported or clicked when code ends up empty.
     */
    private static void openTbByCodeLive(Activity context, String urlScheme) {
        try {
            LogUtil.log(TAG + "==>openTbByCodeLive url:" + urlScheme);
            String pid = "";
            String code = "";
            String liveid = "";
            String productId = "";
            String productIncId = "";
            String ccode = "";
            String subCcode = "";
            String mall = "";
            String img = "";
            String title = "";
            String relationId = "";
            String dsMaterialId = "";
            String extMap = "";
            // The JSON branch builds its extra map from a payload string; the query branch below
            // builds it from the separate coupon and rate keys instead.
            if (urlScheme.contains("params=")) {
                JSONObject params = ParamsParser.parse(urlScheme);
                LogUtil.log(TAG + "==>openTbByCodeLive params:" + params);
                pid = params.getString("pid");
                if (!CollectionUtil.isNotEmpty(pid)) {
                    pid = params.getString("Pid");
                }

                code = params.getString("code");
                if (!CollectionUtil.isNotEmpty(code)) {
                    code = params.getString("Code");
                }

                liveid = params.getString("liveid");
                if (!CollectionUtil.isNotEmpty(liveid)) {
                    liveid = params.getString("LiveId");
                }
                // The live id is tried under three spellings, "liveid", "LiveId" and "liveId", in
                // that order; the first non-empty one is kept.
                if (!CollectionUtil.isNotEmpty(liveid)) {
                    liveid = params.getString("liveId");
                }

                productId = params.getString("ProductId");
                if (!CollectionUtil.isNotEmpty(productId)) {
                    productId = params.getString("productid");
                }

                productIncId = params.getString("ProductIncId");
                if (!CollectionUtil.isNotEmpty(productIncId)) {
                    productIncId = params.getString("productincid");
                }

                ccode = params.getString("Ccode");
                if (!CollectionUtil.isNotEmpty(ccode)) {
                    ccode = params.getString("ccode");
                }

                subCcode = params.getString("SubCcode");
                if (!CollectionUtil.isNotEmpty(subCcode)) {
                    subCcode = params.getString("subccode");
                }

                mall = params.getString("Mall");
                if (!CollectionUtil.isNotEmpty(mall)) {
                    mall = params.getString("mall");
                }
                if (!CollectionUtil.isNotEmpty(mall)) {
                    mall = ProtocolParamsUtil.getMallName(params);
                }

                img = params.getString("Img");
                if (!CollectionUtil.isNotEmpty(img)) {
                    img = params.getString("img");
                }

                title = params.getString("Title");
                if (!CollectionUtil.isNotEmpty(title)) {
                    title = params.getString("title");
                }

                relationId = params.getString("relationId");
                if (!CollectionUtil.isNotEmpty(relationId)) {
                    relationId = params.getString("relationid");
                }

                dsMaterialId = params.getString("materialSourceUrl");
                if (!CollectionUtil.isNotEmpty(dsMaterialId)) {
                    dsMaterialId = params.getString("materialsourceurl");
                }
                // The ext string is tried under four keys, "extMap", "extmap", "extParams" and
                // "extparams"; the first non-empty one is parsed.
                extMap = params.getString("extMap");
                if(!CollectionUtil.isNotEmpty(extMap)){
                    extMap = params.getString("extmap");
                }
                if(!CollectionUtil.isNotEmpty(extMap)){
                    extMap = params.getString("extParams");
                }
                if(!CollectionUtil.isNotEmpty(extMap)){
                    extMap = params.getString("extparams");
                }
                Map<String, String> extraParams = TaobaoUtil.getInstance().jsonToExtParams(extMap);
                LogUtil.log(TAG+"==>openTbByCodeLive pid:"+pid);
                LogUtil.log(TAG+"==>openTbByCodeLive code:"+code);
                LogUtil.log(TAG+"==>openTbByCodeLive liveid:"+liveid);
                // A null result from jsonToExtParams is replaced by an empty HashMap so the fixed
                // keys below can still be written.
                if(extraParams == null){
                    extraParams = new HashMap<>();
                }
                extraParams.put("productId", productId);
                extraParams.put("ccode", ccode);
                extraParams.put("productincid", productIncId);
                extraParams.put("mall", mall);
                extraParams.put("shareImg", img);
                extraParams.put("title", getTitle(title));
                // Only a non-empty code leads to the click event, order match and openByCode; with
                // no code, this whole branch only logs.
                if (CollectionUtil.isNotEmpty(
                        code)) {
                    submitClickEvent(context, mall);
                    ProtocolInterpreter.getDefault().create(IOrderMatch.class).personMatchOrder(context, pid, productId, mall, productIncId);
                    TaobaoUtil.getInstance().openByCode(context, code, liveid, productId, pid, relationId, dsMaterialId, extraParams);
                }
            } else {
                // Here the map starts empty and receives the getExtMap entries first, so the fixed
                // product keys written after them win on any clash.
                Map<String,String> params = new HashMap<>();
                pid = GendanManager.getParaNameValue(urlScheme, "pid");
                if (!CollectionUtil.isNotEmpty(pid)) {
                    pid = GendanManager.getParaNameValue(urlScheme, "Pid");
                }
                code = GendanManager.getParaNameValue(urlScheme, "code");
                if (!CollectionUtil.isNotEmpty(code)) {
                    code = GendanManager.getParaNameValue(urlScheme, "Code");
                }
                liveid = GendanManager.getParaNameValue(urlScheme, "liveid");
                if (!CollectionUtil.isNotEmpty(liveid)) {
                    liveid = GendanManager.getParaNameValue(urlScheme, "LiveId");
                }
                if (!CollectionUtil.isNotEmpty(liveid)) {
                    liveid = GendanManager.getParaNameValue(urlScheme, "liveId");
                }

                productId = GendanManager.getParaNameValue(urlScheme, "ProductId");
                if (!CollectionUtil.isNotEmpty(productId)) {
                    productId = GendanManager.getParaNameValue(urlScheme, "productid");
                }
                productIncId = GendanManager.getParaNameValue(urlScheme, "ProductIncId");
                if (!CollectionUtil.isNotEmpty(productIncId)) {
                    productIncId = GendanManager.getParaNameValue(urlScheme, "productincid");
                }
                ccode = GendanManager.getParaNameValue(urlScheme, "Ccode");
                if (!CollectionUtil.isNotEmpty(ccode)) {
                    ccode = GendanManager.getParaNameValue(urlScheme, "ccode");
                }
                subCcode = GendanManager.getParaNameValue(urlScheme, "SubCcode");
                if (!CollectionUtil.isNotEmpty(subCcode)) {
                    subCcode = GendanManager.getParaNameValue(urlScheme, "subccode");
                }
                mall = GendanManager.getParaNameValue(urlScheme, "Mall");
                if (!CollectionUtil.isNotEmpty(mall)) {
                    mall = GendanManager.getParaNameValue(urlScheme, "mall");
                }
                if (!CollectionUtil.isNotEmpty(mall)) {
                    mall = ProtocolParamsUtil.getMallName(urlScheme);
                }
                img = GendanManager.getParaNameValue(urlScheme, "Img");
                if (!CollectionUtil.isNotEmpty(img)) {
                    img = GendanManager.getParaNameValue(urlScheme, "img");
                }
                title = GendanManager.getParaNameValue(urlScheme, "Title");
                if (!CollectionUtil.isNotEmpty(title)) {
                    title = GendanManager.getParaNameValue(urlScheme, "title");
                }
                String couponActivityId = GendanManager.getParaNameValue(urlScheme, "couponActivityId");
                if (!CollectionUtil.isNotEmpty(couponActivityId)) {
                    couponActivityId = GendanManager.getParaNameValue(urlScheme, "couponactivityid");
                }

                String vegasCode = GendanManager.getParaNameValue(urlScheme, "vegasCode");
                if(!CollectionUtil.isNotEmpty(vegasCode)){
                    vegasCode = GendanManager.getParaNameValue(urlScheme, "vegascode");
                }

                String pageType = GendanManager.getParaNameValue(urlScheme, "pageType");
                if(!CollectionUtil.isNotEmpty(pageType)){
                    pageType = GendanManager.getParaNameValue(urlScheme, "pagetype");
                }

                String flRate = GendanManager.getParaNameValue(urlScheme, "flRate");
                if(!CollectionUtil.isNotEmpty(flRate)){
                    flRate = GendanManager.getParaNameValue(urlScheme, "flrate");
                }

                String dlRate = GendanManager.getParaNameValue(urlScheme, "dlRate");
                if(!CollectionUtil.isNotEmpty(dlRate)){
                    dlRate = GendanManager.getParaNameValue(urlScheme, "dlrate");
                }

                String maxDlRate = GendanManager.getParaNameValue(urlScheme, "maxDlRate");
                if(!CollectionUtil.isNotEmpty(maxDlRate)){
                    maxDlRate = GendanManager.getParaNameValue(urlScheme, "maxdlrate");
                }

                String isvUserId = GendanManager.getParaNameValue(urlScheme, "isvUserId");
                if(!CollectionUtil.isNotEmpty(isvUserId)){
                    isvUserId = GendanManager.getParaNameValue(urlScheme, "isvuserid");
                }

                params.putAll(TaobaoUtil.getInstance().getExtMap(couponActivityId, vegasCode, pageType, flRate, dlRate, maxDlRate, isvUserId));
                params.put("productId", productId);
                params.put("ccode", ccode);
                params.put("productincid", productIncId);
                params.put("mall", mall);
                params.put("shareImg", img);
                params.put("title", getTitle(title));
                // relationId and materialSourceUrl go to openByCode as separate arguments rather
                // than into the params map.
                relationId = GendanManager.getParaNameValue(urlScheme, "relationId");
                if (!CollectionUtil.isNotEmpty(relationId)) {
                    relationId = GendanManager.getParaNameValue(urlScheme, "relationid");
                }
                dsMaterialId = GendanManager.getParaNameValue(urlScheme, "materialSourceUrl");
                if (!CollectionUtil.isNotEmpty(dsMaterialId)) {
                    dsMaterialId = GendanManager.getParaNameValue(urlScheme, "materialsourceurl");
                }
                // Same rule as the JSON branch: without a code nothing is submitted or opened.
                if (CollectionUtil.isNotEmpty(code)) {
                    submitClickEvent(context, mall);
                    ProtocolInterpreter.getDefault().create(IOrderMatch.class).personMatchOrder(context, pid, productId, mall, productIncId);
                    TaobaoUtil.getInstance().openByCode(context, code, liveid, productId, pid, relationId, dsMaterialId, params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of openMallList for the "/native/tbfh" route: jumpType "1" opens the dedicated
     * activity and any other value selects the main-screen tab given by its full URI string.
     */
    public static void openTbfh(String url, ProtocolCallBack protocolCallBack) {
        try {
            String jumpType = "";
            if (url.contains("params=")) {
                JSONObject params = ParamsParser.parse(url);
                jumpType = params.getString("jumpType");
                openTbfh(jumpType, url, protocolCallBack);
            } else {
                String rest = getParams(url);
                if (CollectionUtil.isNotEmpty(rest)) {
                    jumpType = RegexUtil.getLinkValue(rest, "jumpType");
                }
                openTbfh(jumpType, url, protocolCallBack);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches another app either by explicit component, when packageName and className are both
     * non-empty, or by a URI scheme otherwise. The callback gets 1 after startActivity succeeds
     * and 0 when nothing was started; with neither a component nor a scheme it gets 0 straight
     * away.
     */
    public static void openThirdPartApp(Activity context, String packageName, String className, String scheme, String appName, ProtocolCallBack callback) {
        boolean isJump = false;
        try {
            if (CollectionUtil.isNotEmpty(packageName) && CollectionUtil.isNotEmpty(className)) {
                // A target package equal to this app reports 0 and returns without starting
                // anything.
                if (packageName.equals(context.getPackageName())) {
                    createProtocolCallBack(0, callback);
                    return;
                }
                // An installed package is started with an explicit class and ACTION_VIEW in a new
                // task; a missing one shows the install toast only when appName is non-empty, then
                // reports 0.
                if (AppUtils.isAppInstalled(context, packageName)) {
                    Intent intent = new Intent();
                    intent.setClassName(packageName, className);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    isJump = true;
                } else {
                    if (CollectionUtil.isNotEmpty(appName)) {
                        ToastUtil.getInstance(context).show("请先下载" + appName + "APP", 0);
                    }
                }
            } else if (CollectionUtil.isNotEmpty(scheme)) {
                Uri uri = Uri.parse(scheme);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // resolveActivity finds which activity would handle the scheme; when that activity
                // belongs to this app, the method reports 0 and returns instead of starting it.
                ComponentName target = intent.resolveActivity(context.getPackageManager());
                if (target != null && context.getPackageName().equals(target.getPackageName())) {
                    createProtocolCallBack(0, callback);
                    return;
                }
                // When no activity resolves, target is null and startActivity throws
                // ActivityNotFoundException, which the catch turns into the install toast and a
                // callback of 0.
                context.startActivity(intent);
                isJump = true;
            }
            createProtocolCallBack(isJump ? 1 : 0, callback);
        } catch (Exception e) {
            // isJump is still false when startActivity itself threw, so the callback from the
            // catch reports 0 in that case.
            if (CollectionUtil.isNotEmpty(appName)) {
                ToastUtil.getInstance(context).show("请先下载" + appName + "APP", 0);
            }
            createProtocolCallBack(isJump ? 1 : 0, callback);
            e.printStackTrace();
        }
    }

    /**
     * Reports an order match using two one-shot flags from mParamMap; with no map set, nothing is
     * reported. Example: a map holding isReportTrackClick true and trackClickPid "p1" reports
     * (true, "p1") and loses both keys, so a second call reports (false, null).
     */
    private static void personMatchOrder(Activity context) {
        try {
            if (mParamMap != null) {
                boolean isReportTrackClick = false;
                String trackClickPid = null;
                if (mParamMap.containsKey("isReportTrackClick")) {
                    Object obj = mParamMap.get("isReportTrackClick");
                    // A value that is not a Boolean leaves the flag false, and a non-String pid
                    // leaves it null; both keys are removed either way.
                    if (obj != null && obj instanceof Boolean) {
                        isReportTrackClick = (boolean) mParamMap.get("isReportTrackClick");
                    }
                    mParamMap.remove("isReportTrackClick");
                }
                if (mParamMap.containsKey("trackClickPid")) {
                    Object obj = mParamMap.get("trackClickPid");
                    if (obj != null && obj instanceof String) {
                        trackClickPid = (String) mParamMap.get("trackClickPid");
                    }
                    mParamMap.remove("trackClickPid");
                }
                // The report runs whenever a map is set, even when neither key was present, with
                // the defaults false and null.
                ProtocolInterpreter.getDefault().create(IOrderMatch.class).personMatchOrder(context, isReportTrackClick, trackClickPid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a non-empty keyword to the LinkedHashSet kept by Session and writes the set back; a
     * null set from Session means nothing is saved, and the method returns false in all cases.
     */
    private static boolean saveSearchHistory(String keyword) {
        LinkedHashSet<String> searchHistoryList = Session.getInstance().getSearchHistory();
        if (CollectionUtil.isNotEmpty(keyword)) {
            if (searchHistoryList != null) {
                // size() above 9 means ten or more entries; the first element in insertion order
                // is removed before the add, keeping the set at ten. Example: ten entries and a
                // new keyword leave ten with the oldest dropped, while a keyword already present
                // leaves nine, because adding an existing element does not grow the set.
                if (searchHistoryList.size() > 9) {//超过九条删除头部首位
                    searchHistoryList.iterator();
                    searchHistoryList.remove(searchHistoryList.iterator().next());
                    searchHistoryList.add(keyword);
                    Session.getInstance().setSearchHistory(searchHistoryList);
                } else {
                    searchHistoryList.add(keyword);
                    Session.getInstance().setSearchHistory(searchHistoryList);
                }
            }
        }
        return false;
    }

    /**
     * Collects the ad image URL and default image name from either link format, then asks the
     * router to open the advert window URI with them plus the activity and callback as live
     * objects.
     */
    private static void showAdDialog(Activity context, String url, ProtocolCallBack callback) {
        try {
            String imageUrl = "";
            String image = "";
            HashMap<String, Object> objectMap = new HashMap<>();
            if (url.contains("params=")) {
                JSONObject params = ParamsParser.parse(url);
                imageUrl = params.getString("imageUrl");
                image = params.getString("defaultImageName");
            } else {
                String rest = getParams(url);
                if (CollectionUtil.isNotEmpty(rest)) {
                    imageUrl = RegexUtil.getLinkValue(rest, "imageUrl");
                    image = RegexUtil.getLinkValue(rest, "defaultImageName");
                }
            }
            // Both keys are written even when empty; in the JSON branch a missing key puts null
            // here.
            objectMap.put("imageUrl", imageUrl);
            objectMap.put("defaultImageName", image);
            HashMap<String, Object> argMap = new HashMap();
            // context is still held by the parameter, so get() returns it here unless context is
            // null, in which case the "activity" entry is omitted.
            SoftReference softActivity = new SoftReference(context);
            if (softActivity.get() != null) {
                argMap.put("activity", softActivity.get());
            }
            argMap.put("callback", callback);
            QuavolixDilutions.getInstance().handleUriWithParams("fanhuan:///show/AdvertWindow", objectMap, argMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //应用市场
    public static void startAppMarket(Activity context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.getInstance(context).show("您的手机没有安装Android应用市场", 0);
            e.printStackTrace();
        }
    }

    /**
     * 跳转第三方app
     */
    public static void startThirdPartApp(Activity context, String url, ProtocolCallBack callback) {
        // Reads the launch fields from either link format and calls openThirdPartApp only when all
        // four are non-empty; otherwise the callback is not called.
        try {
            String jumpLink = "";
            String packageName = "";
            String className = "";
            String appName = "";
            if (url.contains("params=")) {
                JSONObject params = ParamsParser.parse(url);
                jumpLink = params.getString("androidRedirectUI");
                packageName = params.getString("androidPackageName");
                className = params.getString("scheme");
                appName = params.getString("appName");
            } else {
                String rest = getParams(url);
                if (CollectionUtil.isNotEmpty(rest)) {
                    jumpLink = RegexUtil.getLinkValue(rest, "androidRedirectUI");
                    packageName = RegexUtil.getLinkValue(rest, "androidPackageName");
                    className = RegexUtil.getLinkValue(rest, "scheme");
                    appName = RegexUtil.getLinkValue(rest, "appName");
                }
            }
            if (CollectionUtil.isNotEmpty(packageName) && CollectionUtil.isNotEmpty(jumpLink)
                    && CollectionUtil.isNotEmpty(className) && CollectionUtil.isNotEmpty(appName)) {
                // The locals line up with openThirdPartApp's parameters in shifted order: the
                // "androidRedirectUI" value becomes the class name and the "scheme" value the
                // scheme. Since package and class must be non-empty here, openThirdPartApp takes
                // its explicit-component path, not its scheme path.
                openThirdPartApp(context, packageName, jumpLink, className, appName, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to IFloatViewClickEvent; callers here pass the mall name, or a fixed default one,
     * as jumpFromPage.
     */
    public static void submitClickEvent(Activity context, String jumpFromPage) {
        ProtocolInterpreter.getDefault().create(IFloatViewClickEvent.class).
                submitClickEvent(context, jumpFromPage);
    }

    /**
     * 前往转绑
     */
    public static void switchToFhRelationBind(Activity context) {
        // Opens the relation-transfer page only when dealFhRelationTransferUrl returns a non-empty
        // URL; otherwise the call does nothing.
        String url = dealFhRelationTransferUrl();
        if (CollectionUtil.isNotEmpty(url)) {
            ProtocolInterpreter.getDefault().create(IUserInfoMessage.class).switchToFhRelationTransfer(context, url);
        }
    }

    /**
     * 跳转H5推广页
     */
    private static void switchToH5Page(Activity context, String url) {
        // Needs a non-empty AppPromotionUrl; without one it returns before any navigation or click
        // event.
        try {
            String AppPromotionUrl = "";
            String mall = "";
            if (url.contains("params=")) {
                JSONObject params = ParamsParser.parse(url);
                AppPromotionUrl = params.getString("AppPromotionUrl");
                mall = ProtocolParamsUtil.getMallName(params);
                if (!CollectionUtil.isNotEmpty(AppPromotionUrl)) {
                    return;
                }
                // The login test lowercases the promotion URL, so "IsNeedLogin=1" and
                // "isneedlogin=1" both require login; a logged-out user then gets the login screen
                // with the original url.
                if (AppPromotionUrl.toLowerCase().contains("isneedlogin=1") && !Session.getInstance().isLogin()) {
                    ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(context,
                            null,
                            false, 331, url, null);
                } else {
                    // A "params=" link is passed to the router unchanged.
                    QuavolixDilutions.getInstance().handleUri(url);
                }
            } else {
                AppPromotionUrl = GendanManager.getParaNameValue(url, "AppPromotionUrl");
                mall = ProtocolParamsUtil.getMallName(url);
                if (!CollectionUtil.isNotEmpty(AppPromotionUrl)) {
                    return;
                }
                if (AppPromotionUrl.toLowerCase().contains("isneedlogin=1") && !Session.getInstance().isLogin()) {
                    ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(context,
                            null,
                            false, 331, url, null);
                } else {
                    // A plain-query link is rebuilt as an "/open/h5Page" link whose params value
                    // is the JSON object {"AppPromotionUrl": ...} run through
                    // StringUtils.getBase64.
                    Map<String, String> params = new HashMap<>();
                    params.put("AppPromotionUrl", AppPromotionUrl);
                    LogUtil.log(TAG + "==>scheme:" + StringUtils.getBase64(JSON.toJSONString(params)));
                    String scheme = "fanhuan:///open/h5Page?params=" + StringUtils.getBase64(JSON.toJSONString(params));
                    QuavolixDilutions.getInstance().handleUri(scheme);
                }
            }
            // The click event is sent after the login screen or the page is opened, with the mall
            // name possibly empty.
            submitClickEvent(context, mall);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息详情
     */
    private static void switchToMessageDetail(Activity context, String url) {
        // Requires app login; a logged-out user gets the login screen with url.
        try {
            if (Session.getInstance().isLogin()) {
                if (url.contains("params=")) {
                    // A "params=" link is passed to the router unchanged; a plain-query link is
                    // rebuilt into the same route with an encoded JSON payload.
                    QuavolixDilutions.getInstance().handleUri(url);
                } else {
                    String messageType = "";
                    String messageTypeText = "";
                    String rest = getParams(url);
                    if (CollectionUtil.isNotEmpty(rest)) {
                        messageType = RegexUtil.getLinkValue(rest, "messageType");
                        messageTypeText = RegexUtil.getLinkValue(rest, "messageTypeText");
                    }
                    Map<String, Object> params = new HashMap<>();
                    // messageType goes into the payload as an int through converString, so a
                    // missing or non-numeric value becomes 0. Example:
                    // "?messageType=3&messageTypeText=abc" yields JSON holding the number 3 and
                    // the text "abc".
                    params.put("messageType", converString(messageType));
                    params.put("messageTypeText", messageTypeText);
                    LogUtil.log(TAG + "==>scheme:" + StringUtils.getBase64(JSON.toJSONString(params)));
                    String scheme = "fanhuan:///message/list/detail?params=" + StringUtils.getBase64(JSON.toJSONString(params));
                    QuavolixDilutions.getInstance().handleUri(scheme);
                }
            } else {
                ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(context,
                        null,
                        false, 331, url, null);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 产品详情
     */
    private static void switchToNativeProductsDetailActivity(final Activity context, final String url, ProtocolCallBack callback) {
        // Chooses between the native product detail screen and the shop trade flow, reading
        // product fields under two spellings with the same preference order as
        // openTaeBcDetailByCode.
        LogUtil.log(TAG + "==>switchToNativeProductsDetailActivity url:" + url);
        try {
            String productId = null;
            String productIncId = null;
            String ccode = null;
            String subCcode = null;
            String mall = null;
            String code = null;
            if (url.contains("params=")) {
                JSONObject params = ParamsParser.parse(url);
                productId = params.getString("ProductId");
                if (!CollectionUtil.isNotEmpty(productId)) {
                    productId = params.getString("productid");
                }
                productIncId = params.getString("ProductIncId");
                if (!CollectionUtil.isNotEmpty(productIncId)) {
                    productIncId = params.getString("productincid");
                }
                ccode = params.getString("Ccode");
                if (!CollectionUtil.isNotEmpty(ccode)) {
                    ccode = params.getString("ccode");
                }
                subCcode = params.getString("SubCcode");
                if (!CollectionUtil.isNotEmpty(subCcode)) {
                    subCcode = params.getString("subccode");
                }
                mall = params.getString("Mall");
                if (!CollectionUtil.isNotEmpty(mall)) {
                    mall = params.getString("mall");
                }
                code = params.getString("code");
            } else {
                String rest = getParams(url);
                if (CollectionUtil.isNotEmpty(rest)) {
                    productId = RegexUtil.getLinkValue(rest, "productid");
                    if (!CollectionUtil.isNotEmpty(productId)) {
                        productId = RegexUtil.getLinkValue(rest, "ProductId");
                    }
                    productIncId = RegexUtil.getLinkValue(rest, "productincid");
                    if (!CollectionUtil.isNotEmpty(productIncId)) {
                        productIncId = RegexUtil.getLinkValue(rest, "ProductIncId");
                    }
                    ccode = RegexUtil.getLinkValue(rest, "ccode");
                    if (!CollectionUtil.isNotEmpty(ccode)) {
                        ccode = RegexUtil.getLinkValue(rest, "Ccode");
                    }
                    subCcode = RegexUtil.getLinkValue(rest, "subccode");
                    if (!CollectionUtil.isNotEmpty(subCcode)) {
                        subCcode = RegexUtil.getLinkValue(rest, "SubCcode");
                    }
                    mall = RegexUtil.getLinkValue(rest, "mall");
                    if (!CollectionUtil.isNotEmpty(mall)) {
                        mall = RegexUtil.getLinkValue(rest, "Mall");
                    }
                    code = RegexUtil.getLinkValue(rest, "code");

                }
            }
            // Without a code the method goes straight to the native detail screen below, whatever
            // the mall and login state.
            if (CollectionUtil.isNotEmpty(code)) {
                boolean isTbOrTmall = TaobaoUtil.getInstance().isTbOrTmall(mall);
                if (isTbOrTmall) {
                    IAbTest iAbTest = ProtocolInterpreter.getDefault().create(IAbTest.class);
                    // A true isFhNavProductDetail turns the flag off, so even a mall matched by
                    // isTbOrTmall opens the native screen. Example: code "x" with a matching mall
                    // and the test on gives native detail; with the test off it takes the trade
                    // path.
                    isTbOrTmall = !iAbTest.isFhNavProductDetail();
                }
                if (!isTbOrTmall) {
                    QuavolixDilutions.getInstance().create(IActivityJump.class).
                            switchToNativeProductsDetailActivity(productId,
                                    productIncId, ccode, subCcode, mall);
                } else {
                    // The trade path needs app login and then the isAlibcLogin session;
                    // openTaeBcDetailByCode parses url again for the fields it needs.
                    if (Session.getInstance().isLogin()) {
                        LogUtil.log(TAG + "==>isAlibcLogin:" + TaobaoUtil.getInstance().isAlibcLogin());
                        if (TaobaoUtil.getInstance().isAlibcLogin()) {
                            openTaeBcDetailByCode(context, url);
                        } else {
                            // onFailure is empty, so a failed login opens nothing; on success the
                            // product opens and personMatchOrder consumes the mParamMap flags,
                            // which the already-logged-in path does not do.
                            TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
                                @Override
                                public void onFailure(int code, String msg) {
                                }

                                @Override
                                public void onSuccess(int loginResult) {
                                    openTaeBcDetailByCode(context, url);
                                    personMatchOrder(context);
                                }
                            });
                        }
                    } else {
                        ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(context,
                                null,
                                false, 331, url, null);
                    }
                }
            } else {
                QuavolixDilutions.getInstance().create(IActivityJump.class).
                        switchToNativeProductsDetailActivity(productId, productIncId, ccode, subCcode, mall);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a non-empty keyword to search history, then opens the search result screen; values
     * missing from the link are passed on as null.
     */
    private static void switchToNativeSearchResultCategoryActivity(String url,
                                                                   ProtocolCallBack callback) {
        try {
            String keyword = null;
            String ccode = null;
            String tabIndex = null;
            if (url.contains("params=")) {
                JSONObject params = ParamsParser.parse(url);
                keyword = params.getString("keyword");
                tabIndex = params.getString("tabIndex");
                ccode = params.getString("ccode");
            } else {
                String rest = getParams(url);
                if (CollectionUtil.isNotEmpty(rest)) {
                    keyword = RegexUtil.getLinkValue(rest, "keyword");
                    ccode = RegexUtil.getLinkValue(rest, "ccode");
                    tabIndex = RegexUtil.getLinkValue(rest, "tabIndex");
                }
            }
            if (CollectionUtil.isNotEmpty(keyword)) {
                //fanhuan:///native/searchlist?keyword=123&ccode=124
                saveSearchHistory(keyword);
            }
            // The screen opens even with a null keyword; only the history save is skipped.
            QuavolixDilutions.getInstance().create(IActivityJump.class).
                    switchToNativeSearchResultCategoryActivity(keyword, ccode, tabIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转任务页，jumpType 为 1 时打开任务Activity
     */
    public static void switchToNativeTask(String url, ProtocolCallBack callback) {
        // Reads jumpType from either link format; a missing key in the JSON payload gives null.
        try {
            String jumpType = "";
            if (url.contains("params=")) {
                JSONObject params = ParamsParser.parse(url);
                jumpType = params.getString("jumpType");
            } else {
                String rest = getParams(url);
                if (CollectionUtil.isNotEmpty(rest)) {
                    jumpType = RegexUtil.getLinkValue(rest, "jumpType");
                }
            }
            // The task activity also opens when Session reports no native task tab, whatever
            // jumpType is. Example: jumpType "" with the tab present selects the "native_task"
            // tab; the same link with no tab opens the activity.
            if ("1".equals(jumpType) || !Session.getInstance().isHasNativeTaskTab()) {
                QuavolixDilutions.getInstance().create(IActivityJump.class).switchToNativeTaskActivity(1);
            } else {
                QuavolixDilutions.getInstance().create(IActivityJump.class).switchToMainActivity("native_task");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A "params=" link is passed to the router; a plain link opens the activity directly and its
     * query string is not read.
     */
    private static void switchToNewUserExclusive(String url){
        if(url.contains("params=")){
            QuavolixDilutions.getInstance().handleUri(url);
        }else {
            QuavolixDilutions.getInstance().
                    create(IActivityJump.class).switchToNewUserExclusiveActivity();
        }
    }

    /**
     * Requires app login, then either passes a "params=" link to the router or rebuilds a plain
     * one as an encoded JSON payload with itemUrl and channel.
     */
    private static void switchToOpenJD(Activity activity, String url) {
        try {
            if(!Session.getInstance().isLogin()){
                ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(activity,
                        null,
                        false, 331, url, null);
                return;
            }
            String itemUrl = "";
            String channel = "";
            String mall = "";
            if (url.contains("params=")) {
                JSONObject params = ParamsParser.parse(url);
                mall = ProtocolParamsUtil.getMallName(params);
                QuavolixDilutions.getInstance().handleUri(url);
            } else {
                itemUrl = GendanManager.getParaNameValue(url, "itemUrl");
                channel = GendanManager.getParaNameValue(url, "channel");
                mall = ProtocolParamsUtil.getMallName(url);
                Map<String, String> params = new HashMap<>();
                params.put("itemUrl", itemUrl);
                params.put("channel", channel);
                LogUtil.log(TAG + "==>scheme:" + StringUtils.getBase64(JSON.toJSONString(params)));
                String scheme = "fanhuan:///openApp/jingdong?params=" + StringUtils.getBase64(JSON.toJSONString(params));
                QuavolixDilutions.getInstance().handleUri(scheme);
            }
            // With no mall name from the link, a fixed default mall name is used for the click
            // event.
            if (!CollectionUtil.isNotEmpty(mall)) {
                mall = "京东";
            }
            submitClickEvent(activity, mall);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires app login; a "params=" link is passed to the router and only its mall name is read
     * here.
     */
    private static void switchToOpenPdd(Activity activity, String url) {
        try {
            if(!Session.getInstance().isLogin()){
                ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(activity,
                        null,
                        false, 331, url, null);
                return;
            }
            String AppPromotionUrl = "";
            String mallProductId = "";
            String channel = "";
            String pid = "";
            String mall = "";
            if (url.contains("params=")) {
                JSONObject params = ParamsParser.parse(url);
                mall = ProtocolParamsUtil.getMallName(params);
                LogUtil.log(TAG+"==>switchToOpenPdd mall:"+mall);
                QuavolixDilutions.getInstance().handleUri(url);
            } else {
                AppPromotionUrl = GendanManager.getParaNameValue(url, "AppPromotionUrl");
                // The query key is "MallProductID" but it is stored in the rebuilt payload as
                // "mallProductId".
                mallProductId = GendanManager.getParaNameValue(url, "MallProductID");
                pid = GendanManager.getParaNameValue(url, "pid");
                channel = GendanManager.getParaNameValue(url, "channel");
                mall = GendanManager.getParaNameValue(url, "Mall");
                if(!CollectionUtil.isNotEmpty(mall)){
                    // "Mall" from the query is preferred, then ProtocolParamsUtil.getMallName, and
                    // finally the fixed default below.
                    mall = ProtocolParamsUtil.getMallName(url);
                }
                LogUtil.log(TAG+"==>switchToOpenPdd mall:"+mall);
                Map<String, String> params = new HashMap<>();
                params.put("AppPromotionUrl", AppPromotionUrl);
                params.put("mallProductId", mallProductId);
                params.put("pid", pid);
                params.put("channel", channel);
                LogUtil.log(TAG + "==>scheme:" + StringUtils.getBase64(JSON.toJSONString(params)));
                String scheme = "fanhuan:///openApp/pinduoduo?params=" + StringUtils.getBase64(JSON.toJSONString(params));
                QuavolixDilutions.getInstance().handleUri(scheme);
            }
            if (!CollectionUtil.isNotEmpty(mall)) {
                mall = "拼多多";
            }
            submitClickEvent(activity, mall);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires app login with no try block, so an exception here reaches the try in goToPage.
     */
    private static void switchToOrderDetail(Activity context,String url){
        if(Session.getInstance().isLogin()){
            if(url.contains("params=")){
                QuavolixDilutions.getInstance().handleUri(url);
            }else {
                String ntd = "";
                String type = "";
                String subTradeNtd = "";
                // ntd, type and subTradeNtd start as "" and stay so when the link has no query
                // part; each is then written into the rebuilt payload.
                String rest = getParams(url);
                if (CollectionUtil.isNotEmpty(rest)) {
                    ntd = RegexUtil.getLinkValue(rest, "ntd");
                    type = RegexUtil.getLinkValue(rest, "type");
                    subTradeNtd = RegexUtil.getLinkValue(rest, "subTradeNtd");
                }
                Map<String, Object> params = new HashMap<>();
                params.put("ntd",ntd);
                params.put("type",type);
                params.put("subTradeNtd",subTradeNtd);
                LogUtil.log(TAG + "==>scheme:" + StringUtils.getBase64(JSON.toJSONString(params)));
                String scheme = "fanhuan:///native/order/detail?params=" + StringUtils.getBase64(JSON.toJSONString(params));
                QuavolixDilutions.getInstance().handleUri(scheme);
            }
        }else {
            ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(context,
                    null,
                    false, 331, url, null);

        }
    }

    /**
     * Requires app login; a plain link is rebuilt with an "index" value, while a "params=" link is
     * passed on unchanged.
     */
    private static void switchToOrderList(Activity context,String url) {
        if (Session.getInstance().isLogin()) {
            if (url.contains("params=")) {
                QuavolixDilutions.getInstance().handleUri(url);
            } else {
                String index = "";
                String rest = getParams(url);
                if (CollectionUtil.isNotEmpty(rest)) {
                    index = RegexUtil.getLinkValue(rest, "index");
                } else {
                    // Without a query part the index defaults to "0"; a query without an index key
                    // leaves whatever RegexUtil.getLinkValue returns. The value stays a string in
                    // the payload, unlike messageType in switchToMessageDetail.
                    index = "0";
                }
                Map<String, Object> params = new HashMap<>();
                params.put("index", index);
                LogUtil.log(TAG + "==>scheme:" + StringUtils.getBase64(JSON.toJSONString(params)));
                String scheme = "fanhuan:///native/order/list?params=" + StringUtils.getBase64(JSON.toJSONString(params));
                QuavolixDilutions.getInstance().handleUri(scheme);
            }
        } else {
            ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(context,
                    null,
                    false, 331, url, null);
        }
    }


    /**
     * No login check; a plain link is rebuilt with id and ccode, each left as "" when there is no
     * query part.
     */
    private static void switchToPromotionDetail(String url){
        if(url.contains("params=")){
            QuavolixDilutions.getInstance().handleUri(url);
        }else {
            String id = "";
            String ccode = "";
            String rest = getParams(url);
            if (CollectionUtil.isNotEmpty(rest)) {
                id = RegexUtil.getLinkValue(rest, "id");
                ccode = RegexUtil.getLinkValue(rest, "ccode");
            }
            Map<String, Object> params = new HashMap<>();
            params.put("id",id);
            params.put("ccode",ccode);
            LogUtil.log(TAG + "==>scheme:" + StringUtils.getBase64(JSON.toJSONString(params)));
            String scheme = "fanhuan:///native/promotion/detail?params=" + StringUtils.getBase64(JSON.toJSONString(params));
            QuavolixDilutions.getInstance().handleUri(scheme);
        }
    }

    /**
     * Opens the search screen with keyword, hint and a tab index; missing keyword and hint stay
     * null.
     */
    private static void switchToSearchTransfer(String url, ProtocolCallBack callback) {
        try {
            String keyword = null;
            String hint = null;
            String index = "";
            if (url.contains("params=")) {
                JSONObject params = ParamsParser.parse(url);
                keyword = params.getString("keyword");
                hint = params.getString("hint");
                index = params.getString("tabIndex");
            } else {
                String rest = getParams(url);
                if (CollectionUtil.isNotEmpty(rest)) {
                    keyword = RegexUtil.getLinkValue(rest, "keyword");
                    hint = RegexUtil.getLinkValue(rest, "hint");
                    index = RegexUtil.getLinkValue(rest, "tabIndex");
                }
            }
            int tabIndex = 0;
            // A non-numeric or empty index leaves tab 0; a numeric value past the int range makes
            // Integer.valueOf throw, and the catch ends without opening the screen.
            if (NumericUtil.isNumeric(index)) {
                tabIndex = Integer.valueOf(index);
            }
            //fanhuan:///native/searchTransfer?keyword=123&hint=124&tabIndex=1
            QuavolixDilutions.getInstance().create(IActivityJump.class).
                    switchToSearchTaoBaoActivity(keyword, hint, tabIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Main dispatcher: returns whether the link counts as handled.
     */
    public static boolean goToPage(final Activity activity, String url, ProtocolCallBack callback) {
        LogUtil.log(TAG+"goToPage url:"+url);
        boolean isJump = false;
        try {
            if (CollectionUtil.isNotEmpty(url)) {
                // Only links starting with this scheme prefix are dispatched; an empty url or any
                // other scheme returns false with no action.
                if (url.startsWith("fanhuan://")) {
                    // isJump is set before the branch chain, so every recognised fragment reports
                    // true even when its handler only shows a login screen, a toast or nothing.
                    // Example: a logged-out "/native/order/list" link shows login and returns
                    // true.
                    isJump = true;
                    // Matching uses contains on the whole string, query included, so the first
                    // fragment in this chain found anywhere in the link wins, and reordering
                    // branches changes which handler runs.
                    if (url.contains("/native/home")) {
                        QuavolixDilutions.getInstance().create(IActivityJump.class).switchToMainActivity("native_home");
                    } else if (url.contains("/native/mall")) {
                        openMallList(url, callback);
                    } else if (url.contains("/native/my")) {
                        openMy(activity, url, callback);
                    } else if (url.contains("/native/tbfh")) {
                        openTbfh(url, callback);
                    } else if (url.contains("/native/searchTransfer")) {
                        switchToSearchTransfer(url, callback);
                    } else if (url.contains("/native/searchlist")) {
                        switchToNativeSearchResultCategoryActivity(url, callback);
                    } else if (url.contains("/userInfo")) {
                        if (Session.getInstance().isLogin()) {
                            QuavolixDilutions.getInstance().create(IActivityJump.class).switchToUserInfoActivity();
                        } else {
                            // Unlike the other login hand-offs, this one passes the caller's
                            // callback to switchToLoginActivity.
                            ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(activity,
                                    null,
                                    false, 331, url, callback);

                        }
                    } else if (url.contains("/system/notificationSetting")) {
                        new PermissionPageUtil(activity).jumpNotificationSetting();
                    } else if (url.contains("/native/productDetail")) {
                        switchToNativeProductsDetailActivity(activity, url, callback);
                    } else if (url.contains("/openMarket")) {
                        startAppMarket(activity);
                    } else if (url.contains("/show/AdvertWindow")) {
                        showAdDialog(activity, url, callback);
                    } else if (url.contains("/openApp/taobao")) {
                        openTaoBaoApp(activity, url, callback);
                    } else if (url.contains("/openApp/thirdparty")) {
                        startThirdPartApp(activity, url, callback);
                    } else if (url.contains("/native/task")) {
                        switchToNativeTask(url, callback);
                    } else if (url.contains("/tae/alibcTradeByCode")) {
                        openBcByCode(activity, url, callback);
                    } else if (url.contains("/tae/alibcTradeByUrl")) {
                        openTaeByUrl(activity, url, callback);
                    } else if (url.contains("/message/list/detail")) {
                        switchToMessageDetail(activity, url);
                    } else if (url.contains("/openApp/pinduoduo")) {
                        switchToOpenPdd(activity, url);
                    } else if (url.contains("/openApp/jingdong")) {
                        switchToOpenJD(activity, url);
                    } else if (url.contains("/open/h5Page")) {
                        switchToH5Page(activity, url);
                    } else if (url.contains("/native/order/list")) {
                        switchToOrderList(activity, url);
                    } else if (url.contains("/native/order/detail")) {
                        switchToOrderDetail(activity, url);
                    }
                    else if (url.contains("/native/user/newUserExclusive")) {
                        switchToNewUserExclusive(url);
                    }else if (url.contains("/native/promotion/detail")) {
                        switchToPromotionDetail(url);
                    } else if (checkNeedLogin(activity, url)) {
                        // Only here does the result come from the router itself, via handleUri's
                        // return value.
                        isJump = QuavolixDilutions.getInstance().handleUri(url);
                    }
                }
            }
            LogUtil.log(TAG+"goToPage isJump:"+isJump);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isJump;
    }

    /**
     * Only the literal "1" opens the store activity; any other value, null included, selects the
     * "native_mall" tab on the main screen.
     */
    private static void openMallList(String type, String url, ProtocolCallBack entity) {
        if ("1".equals(type)) {
            QuavolixDilutions.getInstance().create(IActivityJump.class).
                    switchToNativeStoreActivity("1");
        } else {
            //跳到tab页
            QuavolixDilutions.getInstance().create(IActivityJump.class).
                    switchToMainActivity("native_mall");
        }
    }

    /**
     * Only the literal "1" opens the dedicated activity; anything else selects the main-screen tab
     * identified by its full route URI rather than a short tab id.
     */
    private static void openTbfh(String type, String url, ProtocolCallBack entity) {
        if ("1".equals(type)) {
            QuavolixDilutions.getInstance().create(IActivityJump.class).
                    switchToNativeTaoBaoFHActivity("1");
        } else {
            QuavolixDilutions.getInstance().create(IActivityJump.class).switchToMainActivity("fanhuan:///native/tbfh");
        }
    }
}
