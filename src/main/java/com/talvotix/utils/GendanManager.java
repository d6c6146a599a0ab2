/*
 * Builds and opens tracked links. Static helpers choose a channel code string from a product's
 * page type, product type, shop name and coupon or source numbers. Instance methods rewrite a URL
 * so its query carries a user token, a user id, a server-supplied encrypted id or a derived
 * channel id, then hand it to a callback, the browser page, a mall detail page or BannerToTbUtil.
 * The numeric usertype query parameter (1 to 4) picks the rewrite, and paraname names the
 * parameter that gets filled. Mode 3 fetches asynchronously and stores the result in the shared
 * encryptionId field, which later calls with no logged-in user reuse until resetEncryptionId
 * restores its default.
 */
package com.talvotix.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.talvotix.R;
import com.talvotix.callback.EncryptyUnidCallBack;
import com.talvotix.callback.GendanCallBack;
import com.talvotix.common.BaseApiManage;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.protocol.IGendanManager;
import com.talvotix.protocol.ISwitchLogin;
import com.library.util.CollectionUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.net.URI;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 跟单链接处理类
 */

@SuppressWarnings("deprecation")
public class GendanManager {

    /**
     * Channel codes keyed by link source. The letter codes and numeric codes below are paired as
     * marketplace-side and mall-side arguments of dealProductChannelCode.
     */
    public static final String TAOBAOCODE = "n"; //跟单链接 攻略正文 淘宝
    public static final String MALLCODE = "41"; //跟单链接 攻略正文
    public static final String JD_BANNERCODE = "42";//跟单积分专区
    public static final String JS_JD_BANNERCODE = "43";//拒收跟单
    public static final String KQTXRCODE = "43"; // 跟单 开桥特卖会
    public static final String BANNERCODE = "44"; //跟单 banner九块九包邮
    public static final String CGFCODE = "46"; //好友分享 超高返url
    public static final String MSGCODE = "45"; //跟单 消息

    /**
     * Query parameter names read by getParaNameValue. usertype selects the rewrite mode, and
     * paraname holds the name of the other parameter whose value gets replaced.
     */
    public static final String PRODUCTID = "id";
    public static final String PARANAME = "paraname";
    public static final String ORDERID = "orderids";
    public static final String PAYORDERID = "pay_order_id";
    public static final String UNID = "unid";
    public static final String USERTYPE = "usertype";
    public static final String NOCODE = "";
    /**
     * Codes that dealProductType returns for marketplace shops when categoryType is 0. CHAOGAOFAN
     * is also the fallback for any product type it does not recognise.
     */
    public static final String LINGQUANJIAN = "ic";
    public static final String DISCOUNT = "ka";
    public static final String CHAOGAOFAN = "r";
    public static final String NOMAL_RETURN = "mc";

    /**
     * Marketplace-side codes that dealNinePointNineProductType returns for pageType 1.
     */
    public static final String NINE_LINGQUANJIAN = "qp";
    public static final String NINE_DISCOUNT = "np";
    public static final String NINE_CHAOGAOFAN = "rp";
    public static final String NINE_NOMAL_RETURN = "m";

    /**
     * Mall-side partners of the categoryType 0 codes. NOMAL_RETURN_MALL is also the mall fallback
     * for unknown product types on pageType 1 and on search pages.
     */
    public static final String LINGQUANJIAN_MALL = "49";
    public static final String DISCOUNT_MALL = "50";
    public static final String NOMAL_RETURN_MALL = "84";

    /**
     * Mall-side codes for pageType 1. dealSearchResultType also uses them as its fixed mall codes,
     * whatever the search page type.
     */
    public static final String NINE_LINGQUANJIAN_MALL = "61";
    public static final String NINE_DISCOUNT_MALL = "83";
    public static final String NINE_CHAOGAOFAN_MALL = "85";
    public static final String NINE_NOMAL_RETURN_MALL = "27";

    /**
     * Marketplace-side codes that dealProductType uses when categoryType is anything other than 0.
     */
    public static final String LINGQUANJIAN_CATEGORY = "qu";
    public static final String DISCOUNT_CATEGORY = "nu";
    public static final String CHAOGAOFAN_CATEGORY = "ru";
    public static final String NOMAL_RETURN_CATEGORY = "mu";

    /**
     * Mall-side partners of the category codes above, selected by the same productType tests.
     */
    public static final String LINGQUANJIAN_CATEGORY_MALL = "37";
    public static final String DISCOUNT_CATEGORY_MALL = "38";
    public static final String CHAOGAOFAN_CATEGORY_MALL = "35";
    public static final String NOMAL_RETURN_CATEGORY_MALL = "40";

    /**
     * Search-page codes. dealSearchResultType gets its marketplace-side code from ProductCodeUtil
     * by page type and does not read these names directly.
     */
    public static final String SEARCH_HOME_LINGQUANJIAN = "qe";//我要返淘气订单，我要领券也是qe
    public static final String SEARCH_HOME_DISCOUNT = "kc";
    public static final String SEARCH_HOME_NOMAL_RETURN = "k";
    public static final String SEARCH_HOME_CHAOGAOFAN = "ko";
    public static final String SEARCH_HOME_FANHUAN = "me";
    public static final String SEARCH_HOME_LINGQUANJIAN_SQ = "qs";
    public static final String SEARCH_HOME_LINGQUANJIAN_OUTSIDE = "sq";


    public static final String SEARCH_POP_LINGQUANJIAN = "ki";
    public static final String SEARCH_POP_DISCOUNT = "nh";

    ////有好货综合搜索结果  /超高反/九块九
    public static final String SEARCH_NINE_LINGQUANJIAN = "qw";
    public static final String SEARCH_NINE_DISCOUNT = "nw";
    public static final String SEARCH_NINE_NOMAL_RETURN = "lw";
    public static final String SEARCH_NINE_CHAOGAOFAN = "rw";
    public static final String SEARCH_NINE_FANHUAN = "mw";
    public static final String SEARCH_NINE_LINGQUANJIAN_SQ = "qt";//我要返淘气订单，我要领券也是qt
    public static final String SEARCH_NINE_LINGQUANJIAN_OUTSIDE = "sw";
    /**
     * The two codes that getJDChannelCode returns, for the lingquanjian and fanhuan product types
     * respectively.
     */
    public static final String SEARCH_JD_LINGQUANJIAN = "88";//京东自营搜索
    public static final String SEARCH_JD_FANHUAN = "89";//京东自营搜索

    public static final String SEARCH_POP_NOMAL_RETURN = "ak";
    public static final String SEARCH_POP_CHAOGAOFAN = "ri";

    /**
     * Shared, mutable substitute for the user's encrypted id. A mode-3 response overwrites it with
     * unidstring plus the channel. Mode 3 uses it when no user id is present, resetEncryptionId
     * restores the default, and setEncryptionId replaces it.
     */
    private String encryptionId = "947n";   //加密unid

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile GendanManager uniqueInstance;


    /**
     * productType values matched by the channel-code helpers. A type none of them tests, such as
     * zhanwailingquanjian, falls to the default return in dealSearchResultType and to the
     * chaogaofan branch in dealProductType.
     */
    public static final String DISCOUNT_PRODUCT_TYPE = "zhekou";  //特价
    public static final String LINGQUANJIAN_PRODUCT_TYPE = "lingquanjian"; //领券链接
    public static final String CHAOGAOFAN_PRODUCT_TYPE = "chaogaofan"; //超高反链接
    public static final String NOMAL_PRODUCT_TYPE = "putongfan";  //普通返
    public static final String FANHUAN_PRODUCT_TYPE = "fanhuan";  //返现
    public static final String ZHANWAILINGQUANJIAN_PRODUCT_TYPE = "zhanwailingquanjian";  //站外优惠券

    /**
     * Application-wide context from AppContextProvider, used for network checks, toasts, Session
     * and HTTP calls. Because of it the singleton keeps no reference to a caller's Activity.
     */
    private Context mAppContext;

    /**
     * 不要使用这个方法，使用getInstance()
     *
     * @param context
     */
    @Deprecated
    public GendanManager(Context context) {
        mAppContext = AppContextProvider.getContext();
    }

    /**
     * 不要使用这个方法，使用getInstance()
     */
    public GendanManager() {
        mAppContext = AppContextProvider.getContext();
    }

    @Deprecated
    public static GendanManager getInstance(Context context) {
        // Double-checked locking. The unsynchronized null test skips the lock once the instance
        // exists, and the second test inside the lock stops two racing threads from each building
        // one. Both getInstance overloads share this field, so whichever runs first creates the
        // instance.
        if (uniqueInstance == null) {
            synchronized (GendanManager.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new GendanManager(context);
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * Same lazy, thread-safe creation as the overload above, through the no-argument constructor.
     */
    public static GendanManager getInstance() {
        if (uniqueInstance == null) {
            synchronized (GendanManager.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new GendanManager();
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * 根据商品来源和类型获取渠道号，已有渠道号时直接返回
     */
    public static String getChannelCode(int pageType, String productType, String channelCode, String shopName,
                                        int couponType, int sourceType, int categoryType) {
        // A non-empty channelCode the caller already holds always wins, and none of the derivation
        // below runs.
        if (CollectionUtil.isNotEmpty(channelCode)) {
            return channelCode;
        }
        // pageType 1 has its own table. Other values are routed below: 2 and 8 go to the search
        // table as page 2, 3, 9 and 10 keep their own number, and any other value uses the product
        // table.
        if (pageType == 1) {
            return dealNinePointNineProductType(productType, shopName);
        }
        if (pageType != 2 && pageType != 8) {
            // Example: pageType 5 and categoryType 0 with productType zhekou and a shop name
            // lacking the marketplace markers gives DISCOUNT_MALL, "50".
            if (pageType != 3 && pageType != 9 && pageType != 10) {
                return dealProductType(productType, categoryType, shopName);
            }
            // pageType 3, 9 or 10 is passed on unchanged, so ProductCodeUtil can choose a code
            // specific to that page.
            return dealSearchResultType(productType, pageType, shopName, couponType, sourceType);
        }
        // pageType 8 is deliberately collapsed to 2. Example: productType zhekou and an empty shop
        // name give NINE_DISCOUNT_MALL, "83", and a marketplace shop name gives
        // getDiscountProductCode(2).
        return dealSearchResultType(productType, 2, shopName, couponType, sourceType);
    }

    /**
     * The code is taken from the URL's own unid query value and not from any product data.
     */
    public static String getH5ChannelCode(String url) {
        return dealH5channelCode(url);
    }

    /**
     * 京东商品的渠道号，已有渠道号时直接返回
     */
    public static String getJDChannelCode(String channelCode, String productType) {
        // Any non-empty incoming code is returned untouched. Otherwise lingquanjian maps to "88"
        // and fanhuan to "89". Any other or empty productType returns the channelCode argument as
        // it was passed, which may be null or empty.
        if (CollectionUtil.isNotEmpty(channelCode)) {
            return channelCode;
        }
        if (CollectionUtil.isNotEmpty(productType)) {
            if (LINGQUANJIAN_PRODUCT_TYPE.equals(productType)) {
                channelCode = SEARCH_JD_LINGQUANJIAN;
            } else if (FANHUAN_PRODUCT_TYPE.equals(productType)) {
                channelCode = SEARCH_JD_FANHUAN;
            }
        }
        return channelCode;
    }

    private static String dealH5channelCode(String url) {
        // An absent or empty unid returns "" without calling RegexUtil. Otherwise the result is
        // whatever RegexUtil.getLastLowCase extracts from the unid value.
        String unid = getParaNameValue(url, UNID);
        return CollectionUtil.isNotEmpty(unid) ? RegexUtil.getLastLowCase(unid) : "";
    }

    private static String dealNinePointNineProductType(String productType, String shopName) {
        // The emptiness check also keeps a null productType out of the String switch, which would
        // otherwise throw NullPointerException.
        if (CollectionUtil.isNotEmpty(productType)) {
            switch (productType) {
                case DISCOUNT_PRODUCT_TYPE:
                    return dealProductChannelCode(NINE_DISCOUNT, NINE_DISCOUNT_MALL, shopName);
                case LINGQUANJIAN_PRODUCT_TYPE:
                    return dealProductChannelCode(NINE_LINGQUANJIAN, NINE_LINGQUANJIAN_MALL, shopName);
                case FANHUAN_PRODUCT_TYPE:
                    return dealProductChannelCode(NINE_NOMAL_RETURN, NINE_NOMAL_RETURN_MALL, shopName);
                case CHAOGAOFAN_PRODUCT_TYPE:
                    return dealProductChannelCode(NINE_CHAOGAOFAN, NINE_CHAOGAOFAN_MALL, shopName);
                default:
                    break;
            }
        }
        // An unknown or empty productType pairs NINE_NOMAL_RETURN with NOMAL_RETURN_MALL ("84"),
        // not with the "27" used by fanhuan. Example: productType null with an empty shop name
        // gives "84", while fanhuan with an empty shop name gives "27".
        return dealProductChannelCode(NINE_NOMAL_RETURN, NOMAL_RETURN_MALL, shopName);
    }

    /**
     * 淘宝、天猫的商品使用淘宝渠道号，其他商城使用商城渠道号
     */
    private static String dealProductChannelCode(String taobaoCode, String mallCode, String shopName) {
        // Plain substring test against two Latin and two Chinese markers. Latin matching is
        // case-sensitive, so a capitalised spelling does not match. A null or empty shopName
        // always yields the mall code.
        if (CollectionUtil.isNotEmpty(shopName) && (shopName.contains("taobao") || shopName.contains("tmall")
                || shopName.contains("淘宝") || shopName.contains("天猫"))) {
            return taobaoCode;
        }
        return mallCode;
    }

    /**
     * equals is called on the constants, so a null productType is safe and simply matches nothing.
     * Note that putongfan (NOMAL_PRODUCT_TYPE) is not tested. Example: categoryType 0, putongfan
     * and no marketplace marker fall through to CGFCODE, "46".
     */
    private static String dealProductType(String productType, int categoryType, String shopName) {
        if (categoryType == 0) {
            if (DISCOUNT_PRODUCT_TYPE.equals(productType)) {
                return dealProductChannelCode(DISCOUNT, DISCOUNT_MALL, shopName);
            }
            if (LINGQUANJIAN_PRODUCT_TYPE.equals(productType)) {
                return dealProductChannelCode(LINGQUANJIAN, LINGQUANJIAN_MALL, shopName);
            }
            if (FANHUAN_PRODUCT_TYPE.equals(productType)) {
                return dealProductChannelCode(NOMAL_RETURN, NOMAL_RETURN_MALL, shopName);
            }
            // The fallback for any unrecognised type at categoryType 0 pairs CHAOGAOFAN with
            // CGFCODE and not with a *_MALL constant.
            return dealProductChannelCode(CHAOGAOFAN, CGFCODE, shopName);
        }
        // Any non-zero categoryType, negative values included, uses the category tables.
        if (DISCOUNT_PRODUCT_TYPE.equals(productType)) {
            return dealProductChannelCode(DISCOUNT_CATEGORY, DISCOUNT_CATEGORY_MALL, shopName);
        }
        if (LINGQUANJIAN_PRODUCT_TYPE.equals(productType)) {
            return dealProductChannelCode(LINGQUANJIAN_CATEGORY, LINGQUANJIAN_CATEGORY_MALL, shopName);
        }
        if (FANHUAN_PRODUCT_TYPE.equals(productType)) {
            return dealProductChannelCode(NOMAL_RETURN_CATEGORY, NOMAL_RETURN_CATEGORY_MALL, shopName);
        }
        // Unrecognised product types in a category also land on the chaogaofan pair, "ru" or "35".
        return dealProductChannelCode(CHAOGAOFAN_CATEGORY, CHAOGAOFAN_CATEGORY_MALL, shopName);
    }

    /**
     * The marketplace-side code depends on pageType through ProductCodeUtil, and the mall-side
     * code is fixed per product type. The coupon and source numbers only matter for lingquanjian
     * and fanhuan.
     */
    private static String dealSearchResultType(String productType, int pageType, String shopName, int couponType,
                                               int sourceType) {
        if (CollectionUtil.isNotEmpty(productType)) {
            switch (productType) {
                case CHAOGAOFAN_PRODUCT_TYPE:
                    return dealProductChannelCode(ProductCodeUtil.getChaoGaoFanProductCode(pageType),
                            NINE_CHAOGAOFAN_MALL, shopName);
                case DISCOUNT_PRODUCT_TYPE:
                    return dealProductChannelCode(ProductCodeUtil.getDiscountProductCode(pageType),
                            NINE_DISCOUNT_MALL, shopName);
                case LINGQUANJIAN_PRODUCT_TYPE:
                    // couponType 0 or 1 takes the outside coupon code and 996 takes the SQ code.
                    // Any other value, for example 2, takes the plain coupon code.
                    if (couponType == 0 || couponType == 1) {
                        return dealProductChannelCode(ProductCodeUtil.getLQJOutsideProductCode(pageType),
                                NINE_LINGQUANJIAN_MALL, shopName);
                    }
                    if (couponType == 996) {
                        return dealProductChannelCode(ProductCodeUtil.getLQJSQProductCode(pageType),
                                NINE_LINGQUANJIAN_MALL, shopName);
                    }
                    return dealProductChannelCode(ProductCodeUtil.getLQJProductCode(pageType),
                            NINE_LINGQUANJIAN_MALL, shopName);
                case FANHUAN_PRODUCT_TYPE:
                    // sourceType 5 or 14 takes the fanhuan code whatever the couponType is.
                    // sourceType 0 takes it only with couponType 998 or 999.
                    if (sourceType == 5 || sourceType == 14) {
                        return dealProductChannelCode(ProductCodeUtil.getFanhuanProductCode(pageType),
                                NINE_NOMAL_RETURN_MALL, shopName);
                    }
                    if (sourceType == 0 && (couponType == 998 || couponType == 999)) {
                        return dealProductChannelCode(ProductCodeUtil.getFanhuanProductCode(pageType),
                                NINE_NOMAL_RETURN_MALL, shopName);
                    }
                    // Example: fanhuan with sourceType 0 and couponType 1 matches neither test and
                    // gets getNomalFanhuanProductCode(pageType), with "27" for mall shops.
                    return dealProductChannelCode(ProductCodeUtil.getNomalFanhuanProductCode(pageType),
                            NINE_NOMAL_RETURN_MALL, shopName);
                default:
                    break;
            }
        }
        // Unknown or empty product types use the normal-return code but with mall code "84" rather
        // than the "27" used in the fanhuan case above.
        return dealProductChannelCode(ProductCodeUtil.getNomalFanhuanProductCode(pageType), NOMAL_RETURN_MALL,
                shopName);
    }

    /**
     * 带广告方式跳转到跟单广告链接
     *
     * @param activity
     * @param data
     * @param umengFrom
     * @param modudid
     */
    public void openGendangLink(Activity activity, Object data, String umengFrom, int modudid) {
        // Forwards to whatever IGendanManager implementation ProtocolInterpreter supplies. The
        // object-based entry points never touch encryptionId or the URL logic in this class.
        ProtocolInterpreter.getDefault().create(IGendanManager.class).openGendangLink(activity, data, umengFrom, modudid);
    }

    /**
     * 带广告方式跳转到跟单广告链接
     *
     * @param activity
     * @param data
     * @param umengFrom
     */
    public void openPBGendangLink(Activity activity, Object data, String umengFrom) {
        // Also delegated through ProtocolInterpreter, with no module id argument.
        ProtocolInterpreter.getDefault().create(IGendanManager.class).openPBGendangLink(activity, data, umengFrom);
    }


    /**
     * 获取url中指定参数的值，没有时返回空串
     *
     * @param url
     * @param currencyId
     * @return
     */
    public static String getParaNameValue(String url, String currencyId) {
        // Returns the first pair whose name matches and whose value is non-empty. A matching pair
        // with an empty value is skipped and the search continues. Example:
        // "a?usertype=&usertype=3" yields "3". Any exception, such as one from a null URL, is
        // swallowed and yields "".
        try {
            List<NameValuePair> list = parseQuery(url);
            if (CollectionUtil.hasItems(list)) {
                for (NameValuePair nameValuePair : list) {
                    String name = nameValuePair.getName();
                    String value = nameValuePair.getValue();
                    if (name.equals(currencyId) && CollectionUtil.isNotEmpty(value)) {
                        return value;
                    } else {
                        // Every pair examined before the match is logged at debug level.
                        LogUtil.d("name:" + name + " ,value:" + value);
                    }
                }
            }
            return "";
        } catch (Exception e) {
        	e.printStackTrace();
            return "";
        }
    }

    /**
     * 截取URL
     *
     * @param url
     * @return
     */
    public static List<NameValuePair> parseQuery(@NonNull String url) {
        // Returns null, not an empty list, for an empty URL or one that URI.create rejects.
        // Callers must test the result, as getParaNameValue does with hasItems.
        List<NameValuePair> params = null;
        if (CollectionUtil.isNotEmpty(url)) {
            // The URL passes through StringUtils.replaceSpecialCharset before URI.create, because
            // URI.create throws IllegalArgumentException on syntax it refuses.
            url = StringUtils.replaceSpecialCharset(url);
            URI uri;
            try {
                uri = URI.create(url);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("parseQuery:链接包含特殊字符");
                return params;
            }
            if (uri != null) {
                // The raw query string, still percent-encoded as it appears in the URL, is what
                // URIBuilder.parseQuery receives.
                params = URIBuilder.parseQuery(uri.getRawQuery());
            }
        }
        return params;
    }


    public void comonAd(Activity activity, String adUrl, String umengFrom, int modudid) {
		// An empty adUrl does nothing. The usertype test is a substring check on the whole URL, so
		// a path or value containing that word also skips getUrlTokenBasic.
		if (CollectionUtil.isNotEmpty(adUrl)) {
			if (!adUrl.contains(USERTYPE)) {
				adUrl = StringUtils.getUrlTokenBasic(activity, adUrl);
			}
			// Goes through the four-argument goToGendangLink, so modudid becomes its type
			// argument, where 1 means the BannerToTbUtil target.
			goToGendangLink(activity, adUrl, umengFrom, modudid);
		}
	}

    public void comonAd(Activity activity, Object data, String umengFrom, int modudid) {
        // This overload takes a data object instead of a URL and is fully delegated, unlike the
        // String overload above.
        ProtocolInterpreter.getDefault().create(IGendanManager.class).comonAd(activity, data, umengFrom, modudid);
    }


    /**
     * description:处理跟单链接
     */
    public void dealGendangLink(final Context context, final String url, final String channelCode,
                                final GendanCallBack callBack) {
        // Results go to the callback rather than opening a page. Every synchronous path reports
        // once at the end, while mode 3 with a user reports later from the network response.
        String urlAfter = url;
        if (CollectionUtil.isNotEmpty(url) && url.startsWith("fanhuan://") && callBack != null) {
            callBack.dealWithLinkResult(url);
            return;
        }
        String userType = getParaNameValue(url, USERTYPE);
        String userId = Session.getInstance().getUserId();
        // A URL without usertype gets a unid added by getGendanUrlWithUserId. A non-numeric
        // usertype leaves urlAfter as the original URL.
        if (CollectionUtil.isNotEmpty(userType)) {
            if (StringUtils.isNumeric(userType)) {
                Integer intType = Integer.parseInt(userType);
                final String paraName = getParaNameValue(url, PARANAME);
                // Modes 1 to 3 require paraname. Without it only mode 4 is handled, in the else-if
                // branch, and any other mode reports the URL unchanged.
                if (CollectionUtil.isNotEmpty(paraName)) {
                    switch (intType) {
                        case 1:
                            // TOKEN全站通解析
                            Session session = Session.getInstance();
                            String tokenEncode = session.getToken();
                            if (CollectionUtil.isNotEmpty(tokenEncode)) {
                                // The token is URL-encoded because it is written into a query
                                // value. The single-argument URLEncoder.encode uses the platform
                                // default charset.
                                tokenEncode = URLEncoder.encode(tokenEncode);
                            }
                            urlAfter = StringUtils.replaceParams(url, paraName, tokenEncode);
                            // Unlike modes 2 to 4, mode 1 also passes the rewritten URL through
                            // getBasicUrl, using the application context.
                            urlAfter = StringUtils.getBasicUrl(mAppContext, urlAfter);
                            StringUtils.checkUrl(context, urlAfter);
                            break;
                        case 2:
                            // 渠道号解析
                            if (!CollectionUtil.isNotEmpty(userId)) {
                                // The fallback value "947" is written when no user is logged in,
                                // so the parameter is never left empty.
                                userId = "947";
                            }
                            urlAfter = StringUtils.replaceParams(url, paraName, userId);
                            StringUtils.checkUrl(context, urlAfter);
                            break;
                        case 3:
                            // 动态加密
                            if (CollectionUtil.isNotEmpty(userId)) {
                                // With a user id present, mode 3 asks the server for an encrypted
                                // id. The method returns right after issuing the request, so the
                                // final callback below is skipped and only onSuccess may report.
                                if (NetUtil.isNetworkAvailable(mAppContext, true)) {
                                    RequestParams params = new RequestParams();
                                    params.put(UNID, userId);
                                    HttpClientUtil.getInstance().get(mAppContext,
                                            BaseApiManage.getInstance().getDynamicEncryption(),
                                            params, new AsyncHttpResponseHandler() {
                                                @Override
                                                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                                                    // A failed request only shows a toast, so the
                                                    // callback is not invoked for it.
                                                    ToastUtil.getInstance(mAppContext).showShort(
                                                            "连接失败，检查网络再试试");
                                                }

                                                @Override
                                                public void onSuccess(int statusCode, Header[] headers,
                                                                      byte[] responseBody) {
                                                    // An empty body, unparseable JSON or an rt value
                                                    // other than 1 ends silently, without a callback.
                                                    if (CollectionUtil.hasItems(responseBody)) {
                                                        String responseString = new String(
                                                                responseBody);
                                                        if (CollectionUtil.isNotEmpty(responseString)) {
                                                            LogUtil.d("获取结果" + responseString);
                                                            JSONObject jsonObject = null;
                                                            try {
                                                                jsonObject = new JSONObject(
                                                                        responseString);
                                                                if (jsonObject.has("rt")
                                                                        && jsonObject.getInt(
                                                                        "rt") == 1) {

                                                                    String unidstring = null;
                                                                    String channel = channelCode;
                                                                    if (!CollectionUtil.isNotEmpty(channel)) {
                                                                        // The channel suffix defaults to "n" when the caller
                                                                        // passed none. Example: unidstring "abc" with an
                                                                        // empty channelCode gives "abcn".
                                                                        channel = "n";
                                                                    }
                                                                    if (jsonObject.has("unidstring")) {
                                                                        unidstring = jsonObject.getString(
                                                                                "unidstring");
                                                                    }
                                                                    //不要丢掉渠道号，不能直接等于unidstring ,对应了每个链接
                                                                    String unidUrl = unidstring != null ? unidstring + channel : encryptionId;
                                                                    // Writing the result into the shared field lets
                                                                    // later mode-3 calls with no user id reuse it. When
                                                                    // unidstring is missing, the previous encryptionId,
                                                                    // including its old suffix, is used and stored
                                                                    // again.
                                                                    encryptionId = unidUrl;
                                                                    String formatUrl = StringUtils.replaceParams(
                                                                            url, paraName,
                                                                            unidUrl);

                                                                    StringUtils.checkUrl(context,
                                                                            formatUrl);
                                                                    if (callBack != null) {
                                                                        callBack.dealWithLinkResult(
                                                                                formatUrl);
                                                                    }
                                                                }
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                } else {
                                    // Offline with a user id: a toast is shown and the return
                                    // below still skips the callback.
                                    ToastUtil.getInstance(mAppContext).showShort(
                                            mAppContext.getResources().getString(R.string.no_network));
                                }
                                return;
                            } else {
                                // With no user id, the stored encryptionId is substituted
                                // synchronously, so this result depends on earlier mode-3
                                // responses or on setEncryptionId and resetEncryptionId.
                                urlAfter = StringUtils.replaceParams(url, paraName, encryptionId);
                                StringUtils.checkUrl(context, urlAfter);
                            }
                            break;
                        case 4:
                            String fanhuanChannelId;
                            if (CollectionUtil.isNotEmpty(userId)) {
                                // Mode 4 derives a channel id from record type "44" and the user
                                // id, or from "947" when logged out.
                                fanhuanChannelId = StringUtils.getFanhuanChannelId("44", userId);
                            } else {
                                fanhuanChannelId = StringUtils.getFanhuanChannelId("44", "947");
                            }
                            // checkUrl is given the unmodified URL here, before checkUnid fills
                            // the paraname parameter.
                            StringUtils.checkUrl(context, url);
                            urlAfter = StringUtils.checkUnid(url, fanhuanChannelId, paraName);
                            break;
                        default:
                            break;
                    }
                } else if (intType == 4) {
                    String channelId = "";
                    if (CollectionUtil.isNotEmpty(userId)) {
                        channelId = StringUtils.getFanhuanChannelId("44", userId);
                    } else {
                        channelId = StringUtils.getFanhuanChannelId("44", "947");
                    }

                    if (url.contains("$UserID") || url.contains("%24UserID")) {
                        urlAfter = StringUtils.replaceUserId(url, channelId);
                    } else {
                        urlAfter = StringUtils.replaceParams(url, "unid", channelId);
                    }
                    StringUtils.checkUrl(context, urlAfter);
                }
            }

        } else {
            // No usertype: recordType "" is non-null, so a logged-in user's id goes into the unid
            // parameter, and logged-out links get "947".
            StringUtils.checkUrl(context, url);
            urlAfter = getGendanUrlWithUserId("", url);
        }
        if (callBack != null) {
            callBack.dealWithLinkResult(urlAfter);
        }
    }

    /**
     * 携带渠道号，转换跟单url
     */
    public String getGendanUrl(String recordType, String originUrl) {
        // Null or empty URLs are returned as they are. recordType "" counts as present, because
        // only null selects the logged-out branch.
        if (!CollectionUtil.isNotEmpty(originUrl)) {
            return originUrl;
        }
        String unid = Session.newInstance(mAppContext).getUserId();
        String pagestoreurlafter = null;
        if (recordType != null && CollectionUtil.isNotEmpty(unid)) {
            // Logged in with a record type: the value written is the derived channel id, not the
            // raw user id.
            String tmpUnid = StringUtils.getFanhuanChannelId(recordType, unid);
            if (originUrl.contains("$UserID") || originUrl.contains("%24UserID")) {
                pagestoreurlafter = StringUtils.replaceUserId(originUrl, tmpUnid);
            } else {
                pagestoreurlafter = StringUtils.replaceTokenReg(originUrl, "unid", tmpUnid);
            }
        } else {
            // Otherwise "947" is written raw, without going through getFanhuanChannelId. Example:
            // a URL containing %24UserID gets that placeholder replaced by "947".
            if (originUrl.contains("$UserID") || originUrl.contains("%24UserID")) {
                pagestoreurlafter = StringUtils.replaceUserId(originUrl, "947");
            } else {
                pagestoreurlafter = StringUtils.replaceTokenReg(originUrl, "unid", "947");
            }
        }
        return pagestoreurlafter;
    }

    /**
     * 给单独的url带上渠道号
     */
    public String getGendanUrlWithUserId(String recordType, String originUrl) {
        // Null or empty URLs come back unchanged, and the user id is read fresh from
        // Session.newInstance on each call.
        if (!CollectionUtil.isNotEmpty(originUrl)) {
            return originUrl;
        }
        String pagestoreurlafter = null;
        String unid = Session.newInstance(mAppContext).getUserId();
        if (recordType != null && CollectionUtil.isNotEmpty(unid)) {
            // The test reduces to whether "unid=" appears anywhere, which the null and 0 forms
            // also satisfy. Such URLs get the raw user id in unid and skip getFanhuanChannelId.
            if (originUrl.contains("unid=null") || originUrl.contains("unid=0")
                    || originUrl.contains("unid=")) {
                pagestoreurlafter = StringUtils.replaceTokenReg(originUrl, "unid", unid);
            } else {
                // With no unid= present, the derived channel id replaces any $UserID placeholder
                // and is also added as a unid parameter.
                String tmpUnid = StringUtils.getFanhuanChannelId(recordType, unid);
                pagestoreurlafter = StringUtils.replaceUserId(originUrl, tmpUnid);
                pagestoreurlafter = StringUtils.addUnid(pagestoreurlafter, tmpUnid);
            }
        } else {
            // Logged out or with a null recordType, "947" is both substituted and added, even when
            // the URL already holds unid=.
            pagestoreurlafter = StringUtils.replaceUserId(originUrl, "947");
            pagestoreurlafter = StringUtils.addUnid(pagestoreurlafter, "947");
        }
        return pagestoreurlafter;
    }


    /**
     * Shorthand with an empty title, moduleCode 0 and an empty channelCode, so a link without
     * usertype takes the plain unid branch.
     */
    public void goToGendangLink(Activity activity, String url, String umengFrom) {
        goToGendangLink(activity, url, umengFrom, "", 0, "");
    }

    /**
     * 按usertype处理跟单链接后在浏览器页打开
     */
    public void goToGendangLink(final Activity activity, final String url, final String umengFrom, final String title,
                                final int moduleCode, final String channelCode) {
        // Same usertype modes as dealGendangLink, but it fills parameters with addGendanPara
        // instead of replaceParams and opens the browser page itself instead of reporting through
        // a callback.
        String userType = getParaNameValue(url, USERTYPE);
        String userId = Session.getInstance().getUserId();
        if (CollectionUtil.isNotEmpty(userType)) {
            if (StringUtils.isNumeric(userType)) {
                Integer intType = Integer.parseInt(userType);
                final String paraName = getParaNameValue(url, PARANAME);
                if (CollectionUtil.isNotEmpty(paraName)) {
                    switch (intType) {
                        case 1:
                            // TOKEN全站通解析
                            String tokenEncode = Session.newInstance(mAppContext).getToken();
                            if (CollectionUtil.isNotEmpty(tokenEncode)) {
                                tokenEncode = URLEncoder.encode(tokenEncode);
                            }
                            String basicUrl = StringUtils.getBasicUrl(activity,
                                    StringUtils.addGendanPara(url, paraName, tokenEncode));
                            StringUtils.checkUrl(activity, basicUrl);
                            // Mode 1 opens the browser with the title and umengFrom only.
                            // moduleCode is forwarded only on the mode-3 network path and the
                            // moduleCode 1 or 2 branch.
                            QuavolixDilutions.getInstance().create(IActivityJump.class)
                                    .switchToBrowerActivity(basicUrl, title, umengFrom);
                            break;
                        case 2:
                            // 渠道号解析
                            if (!CollectionUtil.isNotEmpty(userId)) {
                                userId = "947";
                            }
                            String channelUrl = StringUtils.addGendanPara(url, paraName, userId);
                            StringUtils.checkUrl(activity, channelUrl);
                            QuavolixDilutions.getInstance().create(IActivityJump.class)
                                    .switchToBrowerActivity(channelUrl, title, umengFrom);
                            break;
                        case 3:
                            // 动态加密
                            if (CollectionUtil.isNotEmpty(userId)) {
                                // Navigation happens only inside onSuccess with rt equal to 1.
                                // Failure or offline shows a toast, and bad JSON or another rt
                                // value opens nothing.
                                if (NetUtil.isNetworkAvailable(mAppContext, true)) {
                                    RequestParams params = new RequestParams();
                                    params.put(UNID, userId);
                                    HttpClientUtil.getInstance().get(mAppContext,
                                            BaseApiManage.getInstance().getDynamicEncryption(),
                                            params, new AsyncHttpResponseHandler() {
                                                @Override
                                                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                                                    ToastUtil.getInstance(mAppContext).showShort(
                                                            "连接失败，检查网络再试试");
                                                }

                                                @Override
                                                public void onSuccess(int statusCode, Header[] headers,
                                                                      byte[] responseBody) {
                                                    if (CollectionUtil.hasItems(responseBody)) {
                                                        String responseString = new String(responseBody);
                                                        if (CollectionUtil.isNotEmpty(responseString)) {
                                                            LogUtil.d("获取结果" + responseString);
                                                            String channel = channelCode;
                                                            try {
                                                                JSONObject jsonObject = new JSONObject(responseString);
                                                                if (jsonObject.has("rt") && jsonObject.getInt("rt") == 1) {
                                                                    if (!CollectionUtil.isNotEmpty(channel)) {
                                                                        channel = "n";
                                                                    }
                                                                    String unidstring = null;
                                                                    if (jsonObject.has("unidstring")) {
                                                                        unidstring = jsonObject.getString("unidstring");
                                                                    }
                                                                    // Updates the shared encryptionId before building
                                                                    // the URL, so an absent unidstring reuses the
                                                                    // previous value.
                                                                    encryptionId = unidstring != null ? unidstring + channel : encryptionId;
                                                                    String formatUrl = StringUtils.addGendanPara(url,
                                                                            paraName, encryptionId);
                                                                    StringUtils.checkUrl(activity, formatUrl);
                                                                    QuavolixDilutions.getInstance().create(IActivityJump.class)
                                                                            .switchToBrowerActivity(formatUrl, title,
                                                                                    umengFrom, 0, moduleCode);
                                                                }
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                } else {
                                    ToastUtil.getInstance(mAppContext).showShort(
                                            mAppContext.getResources().getString(R.string.no_network));
                                }
                            } else {
                                // No user id: the stored encryptionId is used without any request,
                                // and the page opens immediately.
                                String encryptUrl = StringUtils.addGendanPara(url, paraName, encryptionId);
                                StringUtils.checkUrl(activity, encryptUrl);
                                QuavolixDilutions.getInstance().create(IActivityJump.class)
                                        .switchToBrowerActivity(encryptUrl, title, umengFrom);
                            }
                            break;
                        case 4:
                            String fanhuanChannelId;
                            if (CollectionUtil.isNotEmpty(userId)) {
                                fanhuanChannelId = StringUtils.getFanhuanChannelId("44", userId);
                            } else {
                                fanhuanChannelId = StringUtils.getFanhuanChannelId("44", "947");
                            }
                            StringUtils.checkUrl(activity, url);
                            // checkUnid fills the paraname parameter with the channel id derived
                            // from "44" after checkUrl has seen the original URL.
                            String unidUrl = StringUtils.checkUnid(url, fanhuanChannelId, paraName);
                            QuavolixDilutions.getInstance().create(IActivityJump.class)
                                    .switchToBrowerActivity(unidUrl, title, umengFrom);
                            break;
                        default:
                            break;
                    }
                } else if (intType == 4) {
                    // The user id is re-read through Session.newInstance here, instead of reusing
                    // the userId read at the top.
                    String loginUserId = Session.newInstance(mAppContext).getUserId();
                    String channelId;
                    if (CollectionUtil.isNotEmpty(loginUserId)) {
                        channelId = StringUtils.getFanhuanChannelId("44", loginUserId);
                    } else {
                        channelId = StringUtils.getFanhuanChannelId("44", "947");
                    }
                    String urlAfter;
                    if (url.contains("$UserID") || url.contains("%24UserID")) {
                        urlAfter = StringUtils.replaceUserId(url, channelId);
                    } else {
                        // usertype was parsed from this URL's query, so a query exists and
                        // appending with & keeps it well formed.
                        urlAfter = url + "&unid=" + channelId;
                    }
                    StringUtils.checkUrl(activity, urlAfter);
                    // A link containing mallnew opens the mall detail page unless its mallCode
                    // marks it as the one isJDMall recognises, which still goes to the browser.
                    if (urlAfter.contains("mallnew") && !isJDMall(urlAfter)) {
                        ProtocolInterpreter.getDefault().create(IGendanManager.class).gotoMallDetail(activity, urlAfter);
                    } else {
                        QuavolixDilutions.getInstance().create(IActivityJump.class)
                                .switchToBrowerActivity(urlAfter, title, umengFrom);
                    }
                }
            } else {
                // A non-numeric usertype opens the URL exactly as given.
                QuavolixDilutions.getInstance().create(IActivityJump.class).switchToBrowerActivity(url, title, umengFrom);
            }
        } else if (moduleCode != 1 && moduleCode != 2) {
            StringUtils.checkUrl(activity, url);
            String gendanUrlWithUserId = getGendanUrlWithUserId("", url);
            QuavolixDilutions.getInstance().create(IActivityJump.class)
                    .switchToBrowerActivity(gendanUrlWithUserId, title, umengFrom);
        } else {
            // The encrypted id comes from BaseUtil, and the channel or "n" is appended before
            // checkUnid writes it into unid. On onFail nothing opens, and checkUrl is not called
            // on this path.
            BaseUtil.GetEncryptUnidString(activity, new EncryptyUnidCallBack() {
                @Override
                public void onSuccess(String unidString) {
                    String channel = channelCode;
                    String unid = unidString + (!CollectionUtil.isNotEmpty(channel) ? "n" : channel);
                    String formatUrl = StringUtils.checkUnid(url, unid, UNID);
                    QuavolixDilutions.getInstance().create(IActivityJump.class)
                            .switchToBrowerActivity(formatUrl, title, umengFrom, 0, moduleCode);
                }

                @Override
                public void onFail(String msg) {
                }
            });
        }
    }

    /**
     * 处理热销榜，猜你喜欢，分类专享，专享的直接跳转
     *
     * @param activity
     * @param url
     * @param umengFrom
     */
    public void openBubbleGendanLink(Activity activity, String url, String umengFrom) {
        //这里统一处理，带有Home/highreturntopic的链接，需要作为二级链接的样式打开
        if (CollectionUtil.isNotEmpty(url) && url.contains("/home/highreturntopic")) {
            // The substring test is case-sensitive and needs the leading slash. Matching links
            // open the brand page with an empty second argument and never reach the usertype
            // logic.
            QuavolixDilutions.getInstance().create(IActivityJump.class).switchToChaoGaoFanBrandActivity(url, "");
            return;
        }
        goToGendangLink(activity, url, umengFrom);
    }

    public void resetEncryptionId() {
        // Restores the same default that the field starts with, which mode 3 uses when no user id
        // is present.
        encryptionId = "947n";
    }

    public void setEncryptionId(String encryptionId) {
        // Replaces the shared id that mode-3 rewrites without a user id will insert.
        this.encryptionId = encryptionId;
    }

    /**
     * 统一处理打开url地址的入口
     *
     * @param activity
     * @param needLogin
     * @param url
     * @param umengFrom
     * @param modudid
     */
    public void openGendangLink(Activity activity, String needLogin, String url, String umengFrom, int modudid) {
        // Empty URLs are ignored. Login is enforced only when needLogin is exactly "1" and the
        // session is not logged in.
        if (CollectionUtil.isNotEmpty(url)) {
            //判断链接是否需要登录
            if (!CollectionUtil.isNotEmpty(needLogin) || !"1".equals(needLogin) || Session.newInstance(mAppContext).isLogin()) {
                if (CollectionUtil.isNotEmpty(url)) {
                    // This test lacks the leading slash used in openBubbleGendanLink and requires
                    // login on its own. Example: needLogin "0", logged out, and a URL containing
                    // home/highreturntopic opens the login screen.
                    if (url.contains("home/highreturntopic")) {
                        if (Session.newInstance(mAppContext).isLogin()) {
                            QuavolixDilutions.getInstance().create(IActivityJump.class).switchToChaoGaoFanBrandActivity(url, "");
                        } else {
                            ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(activity, umengFrom, modudid);
                        }
                        return;
                    }
                    //普通链接H5直接打开
                    goToGendangLink(activity, url, umengFrom);
                }
            } else {
                ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(activity, umengFrom, modudid);
            }
        }
    }

    public void openGendangLink(Activity activity, String needLogin, String url, String umengFrom, int modudid,
                                int requestCode) {
    }


    /**
     * modudid becomes the type argument, and channelCode and fromShekuan default to "" and 0.
     */
    public void goToGendangLink(Activity activity, String url, String umengFrom, int modudid) {
        goToGendangLink(activity, url, umengFrom, modudid, "", 0);
    }

    public void goToGendangLink(Activity activity, String url, String umengFrom, int modudid, String recordType, int fromShekuan) {
        // The recordType argument is passed on as the channelCode parameter of the full overload,
        // so in mode 4 it overrides the default record type "44".
        goToGendangLink(activity, url, umengFrom, modudid, recordType, fromShekuan, false);
    }

    public void goToGendangLink(Activity activity, String url, String umengFrom, int modudid, String recordType, int fromShekuan, boolean isFSH) {
        // Both tracking parameters default off, so BannerToTbUtil receives false and null unless
        // the full overload is called directly.
        goToGendangLink(activity, url, umengFrom, modudid, recordType, fromShekuan, isFSH, false, null);
    }

    /**
     * 按usertype处理跟单链接，type为1时跳转淘宝，否则在浏览器页打开
     */
    public void goToGendangLink(final Activity activity, final String url, final String umengFrom, final int type,
                                final String channelCode, int fromShekuan, boolean isFSH,
                                final boolean isReportTrackClick, final String trackClickPid) {
        // Empty URLs do nothing. In every branch, type 1 sends the result to BannerToTbUtil.gotoTb
        // with the tracking flags, and any other type opens the browser page with that type.
        if (!CollectionUtil.isNotEmpty(url)) {
            return;
        }
        String userType = getParaNameValue(url, USERTYPE);
        String userId = Session.newInstance(mAppContext).getUserId();
        if (CollectionUtil.isNotEmpty(userType)) {
            if (StringUtils.isNumeric(userType)) {
                Integer intType = Integer.parseInt(userType);
                final String paraName = getParaNameValue(url, PARANAME);
                // Record type used by mode 4 to derive the channel id. A non-empty channelCode
                // replaces it only in the two mode-4 branches.
                String recordType = "44";
                if (CollectionUtil.isNotEmpty(paraName)) {
                    switch (intType) {
                        case 1:
                            // TOKEN全站通解析
                            String tokenEncode = Session.getInstance().getToken();
                            if (CollectionUtil.isNotEmpty(tokenEncode)) {
                                tokenEncode = URLEncoder.encode(tokenEncode);
                            }
                            // Unlike the six-argument overload, this one uses replaceParams,
                            // matching dealGendangLink, before getBasicUrl.
                            String basicUrl = StringUtils.getBasicUrl(activity,
                                    StringUtils.replaceParams(url, paraName, tokenEncode));
                            StringUtils.checkUrl(activity, basicUrl);
                            if (type == 1) {
                                BannerToTbUtil.getInstance().gotoTb(activity, basicUrl, isReportTrackClick, trackClickPid);
                            } else {
                                QuavolixDilutions.getInstance().create(IActivityJump.class)
                                        .switchToBrowerActivity(basicUrl, "", umengFrom, type);
                            }
                            break;
                        case 2:
                            // 渠道号解析
                            if (!CollectionUtil.isNotEmpty(userId)) {
                                // The fallback value "947" stands in for a missing login in mode
                                // 2, as in the other entry points.
                                userId = "947";
                            }
                            String channelUrl = StringUtils.replaceParams(url, paraName, userId);
                            StringUtils.checkUrl(activity, channelUrl);
                            if (type == 1) {
                                BannerToTbUtil.getInstance().gotoTb(activity, channelUrl, isReportTrackClick, trackClickPid);
                            } else {
                                QuavolixDilutions.getInstance().create(IActivityJump.class)
                                        .switchToBrowerActivity(channelUrl, "", umengFrom, type);
                            }
                            break;
                        case 3:
                            // 动态加密
                            if (CollectionUtil.isNotEmpty(userId)) {
                                // As in the other modes-3: no action unless the response arrives
                                // with rt equal to 1. The target still follows type, and the
                                // result updates the shared encryptionId.
                                if (NetUtil.isNetworkAvailable(mAppContext, true)) {
                                    RequestParams params = new RequestParams();
                                    params.put(UNID, userId);
                                    HttpClientUtil.getInstance().get(mAppContext,
                                            BaseApiManage.getInstance().getDynamicEncryption(),
                                            params, new AsyncHttpResponseHandler() {
                                                @Override
                                                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                                                    ToastUtil.getInstance(mAppContext).showShort(
                                                            "连接失败，检查网络再试试");
                                                }

                                                @Override
                                                public void onSuccess(int statusCode, Header[] headers,
                                                                      byte[] responseBody) {
                                                    if (CollectionUtil.hasItems(responseBody)) {
                                                        String responseString = new String(responseBody);
                                                        if (CollectionUtil.isNotEmpty(responseString)) {
                                                            LogUtil.d("获取结果" + responseString);
                                                            try {
                                                                JSONObject jsonObject = new JSONObject(responseString);
                                                                if (jsonObject.has("rt") && jsonObject.getInt("rt") == 1) {
                                                                    String channel = channelCode;
                                                                    if (!CollectionUtil.isNotEmpty(channel)) {
                                                                        channel = "n";
                                                                    }
                                                                    String unidstring = null;
                                                                    if (jsonObject.has("unidstring")) {
                                                                        unidstring = jsonObject.getString("unidstring");
                                                                    }
                                                                    encryptionId = unidstring != null ? unidstring + channel : encryptionId;
                                                                    String formatUrl = StringUtils.replaceParams(url,
                                                                            paraName, encryptionId);
                                                                    StringUtils.checkUrl(activity, formatUrl);
                                                                    if (type == 1) {
                                                                        BannerToTbUtil.getInstance().gotoTb(activity,
                                                                                formatUrl, isReportTrackClick, trackClickPid);
                                                                    } else {
                                                                        QuavolixDilutions.getInstance().create(IActivityJump.class)
                                                                                .switchToBrowerActivity(formatUrl, "",
                                                                                        umengFrom, type);
                                                                    }
                                                                }
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                } else {
                                    ToastUtil.getInstance(mAppContext).showShort(
                                            mAppContext.getResources().getString(R.string.no_network));
                                }
                            } else {
                                // A missing user id skips the request and uses whatever
                                // encryptionId currently holds.
                                String encryptUrl = StringUtils.replaceParams(url, paraName, encryptionId);
                                StringUtils.checkUrl(activity, encryptUrl);
                                if (type == 1) {
                                    BannerToTbUtil.getInstance().gotoTb(activity, encryptUrl, isReportTrackClick, trackClickPid);
                                } else {
                                    QuavolixDilutions.getInstance().create(IActivityJump.class)
                                            .switchToBrowerActivity(encryptUrl, "", umengFrom, type);
                                }
                            }
                            break;
                        case 4:
                            // Example: channelCode "41" makes the channel id
                            // getFanhuanChannelId("41", userId) instead of the default "44".
                            if (CollectionUtil.isNotEmpty(channelCode)) {
                                recordType = channelCode;
                            }
                            String fanhuanChannelId;
                            if (CollectionUtil.isNotEmpty(userId)) {
                                fanhuanChannelId = StringUtils.getFanhuanChannelId(recordType, userId);
                            } else {
                                fanhuanChannelId = StringUtils.getFanhuanChannelId(recordType, "947");
                            }
                            StringUtils.checkUrl(activity, url);
                            String unidUrl = StringUtils.checkUnid(url, fanhuanChannelId, paraName);
                            if (type == 1) {
                                BannerToTbUtil.getInstance().gotoTb(activity, unidUrl, isReportTrackClick, trackClickPid);
                            } else {
                                // isFSH reaches the browser only in the two mode-4 branches. Modes
                                // 1 to 3 ignore it.
                                QuavolixDilutions.getInstance().create(IActivityJump.class)
                                        .switchToBrowerActivity(unidUrl, "", umengFrom, type, isFSH);
                            }
                            break;
                        default:
                            break;
                    }
                } else if (intType == 4) {
                    if (CollectionUtil.isNotEmpty(channelCode)) {
                        recordType = channelCode;
                    }
                    String loginUserId = Session.newInstance(mAppContext).getUserId();
                    String channelId;
                    if (CollectionUtil.isNotEmpty(loginUserId)) {
                        channelId = StringUtils.getFanhuanChannelId(recordType, loginUserId);
                    } else {
                        channelId = StringUtils.getFanhuanChannelId(recordType, "947");
                    }
                    String urlAfter;
                    if (url.contains("$UserID") || url.contains("%24UserID")) {
                        urlAfter = StringUtils.replaceUserId(url, channelId);
                    } else {
                        // Appending with & is well formed because the usertype was found in an
                        // existing query.
                        urlAfter = url + "&unid=" + channelId;
                    }
                    StringUtils.checkUrl(activity, urlAfter);
                    // The mallnew check takes precedence over type 1, so a matching mall link
                    // opens the mall detail page even when the target would otherwise be
                    // BannerToTbUtil.
                    if (urlAfter.contains("mallnew") && !isJDMall(urlAfter)) {
                        ProtocolInterpreter.getDefault().create(IGendanManager.class).gotoMallDetail(activity, urlAfter);
                    } else if (type == 1) {
                        BannerToTbUtil.getInstance().gotoTb(activity, urlAfter, isReportTrackClick, trackClickPid);
                    } else {
                        QuavolixDilutions.getInstance().create(IActivityJump.class)
                                .switchToBrowerActivity(urlAfter, "", umengFrom, type, isFSH);
                    }
                }
            } else {
                // A non-numeric usertype opens the URL unchanged in the browser and ignores type
                // and the tracking flags.
                QuavolixDilutions.getInstance().create(IActivityJump.class).switchToBrowerActivity(url, "", umengFrom);
            }
        } else if (fromShekuan == 1) {
            BaseUtil.GetEncryptUnidString(activity, new EncryptyUnidCallBack() {
                @Override
                public void onSuccess(String unidString) {
                    String channel = channelCode;
                    // The channel suffix defaults to "n". A failed fetch leaves onFail empty, so
                    // nothing opens.
                    String unid = unidString + (!CollectionUtil.isNotEmpty(channel) ? "n" : channel);
                    String formatUrl = StringUtils.checkUnid(url, unid, UNID);
                    if (type == 1) {
                        BannerToTbUtil.getInstance().gotoTb(activity, formatUrl, isReportTrackClick, trackClickPid);
                    } else {
                        QuavolixDilutions.getInstance().create(IActivityJump.class)
                                .switchToBrowerActivity(formatUrl, "", umengFrom, type);
                    }
                }

                @Override
                public void onFail(String msg) {
                }
            });
        } else {
            // The default path checks the original URL, then writes the user id, or "947", into
            // unid through getGendanUrlWithUserId.
            StringUtils.checkUrl(activity, url);
            String gendanUrlWithUserId = getGendanUrlWithUserId("", url);
            if (type == 1) {
                BannerToTbUtil.getInstance().gotoTb(activity, gendanUrlWithUserId, isReportTrackClick, trackClickPid);
            } else {
                QuavolixDilutions.getInstance().create(IActivityJump.class)
                        .switchToBrowerActivity(gendanUrlWithUserId, "", umengFrom, type);
            }
        }
    }

    /**
     * Returns true only when the mallCode query value equals the literal exactly. An empty URL, an
     * unparseable query or a missing parameter returns false.
     */
    public boolean isJDMall(String url) {
        if (!CollectionUtil.isNotEmpty(url)) {
            return false;
        }
        String mallCode = getParaNameValue(url, "mallCode");
        if ("360buy".equals(mallCode)) {
            return true;
        } else {
            return false;
        }
    }

}
