/*
 * Route paths for in-app navigation, plus the scheme prefix FH_SCHEME. The routes are grouped as
 * native pages, trade and shop jumps, and utility actions. Every path begins with a slash and
 * carries no scheme or host.
 */
package com.talvotix.common;

/**
 * URL上带参数请务必注意UrlCoder编码，解码工具
 */
public interface ProtocolConstants {
    /**
     * Interface fields are implicitly public static final, so these modifiers change nothing, and
     * every other constant here has the same status.
     */
    public static final String FH_SCHEME = "fanhuan://";

    // app首页
    String NATIVE_HOME = "/native/home";
    //商城
    String NATIVE_MALL = "/native/mall";
    //我的界面
    String NATIVE_MY = "/native/my";
    //任务界面
    String NATIVE_TASK = "/native/task";

    //新人专享
    String NATIVE_NEW_USER_EXCLUSIVE = "/native/user/newUserExclusive";

    //绑定手机号
    String NATIVE_BIND_PHONE = "/bind/phone";
    //商品详情
    String NATIVE_PRODUCT_DETAIL = "/native/productDetail";
    //系统推送开关设置界面
    String NATIVE_SYS_PUSH_SETTING = "/system/notificationSetting";

    //搜索中转
    String NATIVE_SEARCH_TRANSFER = "/native/searchTransfer";
    //搜索结果
    String NATIVE_SEARCH_RESULT = "/native/searchlist";
    //推广详情
    String NATIVE_PROMOTION_DETAIL = "/native/promotion/detail";
    //推广详情新版地址
    String NATIVE_PROMOTION_DETAIL_V2 = "/item/detail/page";

    //我的订单
    String NATIVE_ORDER_LIST = "/native/order/list";
    //账户资产
    String NATIVE_ACCOUNT_ASSETS = "/native/account/assets";

    //订单详情
    String NATIVE_ORDER_DETAIL = "/native/order/detail";
    //个人信息
    String NATIVE_USERINFO = "/userInfo";
    //消息列表
    String MESSAGE_LIST = "/message/list";
    //消息详情
    String MESSAGE_LIST_DETAIL = "/message/list/detail";

    //弹窗提示
    String NATIVE_SHOW_ALERT = "/native/showAlert";

    /**
     * These three share the /fh/ prefix with FH_JUMPLINK, FH_CONVERTLINKJUMP and
     * QUAVOLIX_REQUEST_REDIRECT below.
     */
    String QUAVOLIX_SM_HOME = "/fh/sm/home";
    String QUAVOLIX_TEA_MEMBER_AUTH = "/fh/tae/member/auth";
    String QUAVOLIX_TEA_STOPEN = "/fh/tae/stopen";

    /**
     * Unlike the /fh/ routes nearby, these two sit under /native/ with the page routes.
     */
    String NATIVE_JDFH = "/native/jdfh";
    String NATIVE_TBFH = "/native/tbfh";

    String QUAVOLIX_REQUEST_REDIRECT = "/fh/request/redirect";

    //启动第三方应用
    String OPEN_APP_THIRD_PARTY = "/openApp/thirdparty";

    String FH_JUMPLINK = "/fh/jumplink";
    String FH_CONVERTLINKJUMP = "/fh/convertlinkjump";

    //IMYFHSearch 搜索中转
    String IMYFHSEARCH_TRANSIT = "/IMYFHSearch/transit";
    //调用IMYFHSearch的搜索结果页
    String IMYFHSEARCH_RESULTS = "/IMYFHSearch/results";

    //检查登录
    String CHECK_LOGIN = "/check/login";

    //打开链接
    String OPEN_URL = "/open/url";
    //跳转H5页面
    String OPEN_H5_PAGE = "/open/h5Page";

    //打开应用市场
    String OPEN_MARKET = "/openMarket";

    //跳转到淘宝
    String OPEN_APP_TB = "/openApp/taobao";
    /**
     * Siblings of OPEN_APP_TB under /openApp/, alongside OPEN_APP_THIRD_PARTY.
     */
    String OPEN_APP_JD = "/openApp/jingdong";
    String OPEN_APP_PDD = "/openApp/pinduoduo";
    //打开网页
    String OPEN_WEB = "/trade/h5";

    //阿里百川：通过口令/链接打开交易页
    String OPEN_BC_BY_CODE = "/tae/alibcTradeByCode";
    /**
     * Counterpart of OPEN_BC_BY_CODE. Both paths sit under /tae/ and differ only in the last
     * segment.
     */
    String OPEN_BC_BY_URL = "/tae/alibcTradeByUrl";

    //三方交易链接跳转
    String TRADE_MALL_H5 = "/trade/mall/h5";
    /**
     * Same /trade/mall/ prefix as TRADE_MALL_H5, ending in web instead of h5.
     */
    String TRADE_MALL_WEB = "/trade/mall/web";

    //保存订单数据
    String TRADE_RECORD_MALL = "/trade/record/mall";

    /**
     * Another /trade/ route; the value keeps its mixed-case spelling exactly as written.
     */
    String TRADE_SHOW_REBATE = "/trade/showRebate";

    //用户轨迹跟踪
    String TRADE_USER_TRACE_MALL = "/trade/userTraceMall";

    //显示广告弹窗
    String SHOW_AD_DIALOG = "/show/AdvertWindow";

    /**
     * The path value is mixed case, like the /IMYFHSearch/ routes above.
     */
    String SEARCH_ESHOP = "/search/eShop";

    //自定义toast
    String SHOW_TEXT_TOAST = "/showTextToast";


}
