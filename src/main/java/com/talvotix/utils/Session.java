/*
 * Keeps one process-wide Session that reads and writes app settings, login state, cached server
 * configs, ad display state and per-user counters through a PreferencesUtil built on the
 * application context. The private constructor runs readSettings, which first loads login and
 * launch fields from preferences, then lets getApplicationInfo compare the installed version code
 * with the cached one to set the first-launch and update flags and build the user agent, and
 * finally records screen size in initDisplay. Most accessors read or write one preference key
 * directly. A few keep an in-memory copy that is checked before the stored value. Several hand
 * stored JSON to an ISession implementation from ProtocolInterpreter for parsing, and some fields
 * live only in memory and reset when the process restarts.
 */
package com.talvotix.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.talvotix.protocol.ISession;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.PreferencesUtil;
import com.velnenex.sdk.core.StringUtil;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Session {

    /**
     * Preference key names start here. The string value, not the constant's name, is what gets
     * stored, so changing a value leaves data written under the old text unreachable. Several of
     * these keys are not used whole: the per-user counters (BRAND_SALE_NEWS, MYAWARDSUM and
     * similar) are appended to a user id, and the ad keys get "_" plus an extra part appended.
     */
    public static final String AB_TEST_DATA = "ab_test_data";
    public static final String AB_TEST_REQUEST_PARAMS_DATA = "ab_test_request_params_data";
    private static final String ACTIVITY_NEWER_URL = "activity_newer_url";
    public static final String AD_POPUPINFO = "ad_popupinfo";
    public static final String AD_POPUP_FHRELATIONTRANSFERURL = "ad_popup_fhrelationtransferurl";
    public static final String AD_POPUP_HREFURL2 = "ad_popup_hrefurl2";
    public static final String ALIBC_DETAIL_SWITCH = "fh_alibc_detail_switch";
    public static final String ALIBC_OPEN_BY_URL_SWITCH = "fh_alibc_open_by_url_switch";
    public static final String ALIBC_SWITCH = "alibc_switch";
    public static final String APP_VERSION_CODE = "app_version_code";
    public static final String APP_VERSION_NAME = "app_version_name";
    public static final String AUTHINFOPAGE_URL = "authInfoPageUrl";
    private static final String A_PLAN_BACK_GROUND_IMG = "a_plan_back_ground_img";
    public static final String A_PLAN_SEARCH_PAGE_WITH_ATB = "a_plan_search_page_with_atb";
    public static final String A_PLAN_SEARCH_PAGE_WITH_H5 = "a_plan_search_page_with_h5";
    public static final String BANNER_REMIND_ID = "Banner_remind_id";
    public static final String BOTTOM_MENU_CONFIGS = "bottom_menu_configs";
    public static final String BOTTOM_MENU_KEY = "bottom_menu_key";
    public static final String BOTTOM_POP_UP_PLAN = "bottom_pop_up_plan";
    public static final String BRAND_SALE_NEWS = "brand_sale_news";
    public static final String BUBBLE_IMG_URL = "bubble_img_url";
    /**
     * Holds the version code recorded on the previous start; getApplicationInfo compares the
     * installed code against it to decide between first launch, update and an ordinary start.
     */
    public static final String CACHE_VERSION_CODE = "pref.app.old.version.code";
    public static final String CATEGORY_GOODINFO_KEY = "category_goodinfo_key";
    public static final String CATEGORY_LIST_CURRENT_NUMBER = "category_list_current_number";
    public static final String CGF_ISBIGPIC_TAG = "cgf_isbigpic_tag";
    public static final String CGF_SHOW_SHARE_FRIEND_TIP = "cgf_show_share_friend_tip";
    public static final String CHAO_GAO_FAN_NEWS = "chao_gao_fan_news";
    public static final String CLEAN_GLIDE_DISK_CACHE = "clean_glide_disk_cache";
    public static final String CLIP_BOARD_TEXT = "clip_board_text";
    public static final String COLLECTION_PLAN = "collection_plan";
    public static final String COMMON_INTERCEPT_CONFIG = "common_intercept_config";
    public static final String COMMON_SHOW_VIEW_ORDER = "common_show_view_order";
    public static final String CONTROL_BY_ARRY_AND_DEVICE = "controlByArryAndDevice";
    public static final String CUR_BOX_BG_ALPHA_PERCENT = "cur_box_bg_alpha_percent";
    public static final String CUR_BOX_BG_COLOR = "cur_box_bg_color";
    public static final String CUR_MY_IMG_URL = "cur_my_img_url";
    public static final String CUR_SIGN_CIRCLE_TYPE = "cur_sign_circle_type";
    public static final String CUR_TOP_IMG_URL = "cur_top_img_url";
    private static final String DEFAULT_SEARCH_CONTENT = "default_search_content";
    public static final String ECO_NEWS = "eco_news";
    public static final String ENCRYPTION_UNID = "encryption_unid";
    public static final String FACE_CONFIG = "face_CONFIGconfig";
    public static final String FACE_KEY = "face_key";
    public static final String FAN_HUAN_STORE_DATA = "fan_huan_store_data";
    public static final String FAVORITE_MALL_DATA_INFO = "favorite_mall_group_data";
    public static final String FETCH_JD_SHOPPING_CART_LINK = "fetch_jd_shopping_cart_link";
    public static final String FETCH_JD_SHOPPING_CART_SWITCH = "fetch_jd_shopping_cart_switch";
    public static final String FETCH_TB_ORDER_LINK = "fetch_tb_order_link";
    public static final String FETCH_TB_ORDER_SWITCH = "fetch_tb_order_switch";
    public static final String FETCH_TB_SHOPPING_CART_LINK = "fetch_tb_shopping_cart_link";
    public static final String FETCH_TB_SHOPPING_CART_SWITCH = "fetch_tb_shopping_cart_switch";
    public static final String FH_SHOPPING_THUMB_NAIL_URL = "fh_shopping_thumb_mail_url";
    public static final String FH_SHOPPING_VIDEO_HEIGHT = "fh_shopping_video_height";
    public static final String FH_SHOPPING_VIDEO_URL = "fh_shopping_video_url";
    public static final String FH_SHOPPING_VIDEO_WIDTH = "fh_shopping_video_width";
    public static final String FIRST_LAUNCH = "first_launch";
    public static final String FLOW_MODEL = "flow_model";
    public static final String FULLGREENAD_BACKTARGETURL = "fullgreenad_sharebacktargeturl";
    public static final String FULLGREENAD_HREFURL = "fullgreeenad_hrefurl";
    public static final String FULLGREENAD_ID = "fullgreenad_id";
    public static final String FULLGREENAD_ID_HAS_SHOW = "fullgreenad_id_has_show";
    public static final String FULLGREENAD_ID_HAS_SHOW_COUNT = "fullgreenad_id_has_show_count";
    public static final String FULLGREENAD_ISNEEDLOGIN = "fullgreenad_isneedlogin";
    public static final String FULLGREENAD_LAST_ID = "fullgreenad_last_id";
    public static final String FULLGREENAD_NUM = "fullgreenad_num";
    public static final String FULLGREENAD_SERVICE_TYPE = "fullgreenad_service_type";
    public static final String FULLGREENAD_SHARECONTENT = "fullgreenad_sharecontent";
    public static final String FULLGREENAD_SHAREIMG = "fullgreenad_shareimg";
    public static final String FULLGREENAD_SHAREPLATFORM = "fullgreenad_shareplatform";
    public static final String FULLGREENAD_SHARETITLE = "fullgreenad_sharetitle";
    public static final String FULLGREENAD_SHARETYPE = "fullgreenad_sharetype";
    public static final String FULLGREENAD_SHAREURL = "fullgreenad_shareurl";
    private static final String GOOD_LIST_BG_CONFIG = "good_list_bg_config";
    public static final String GO_H5_ORDERS_PAGE = "go_h5_orders_page";
    public static final String GO_MOBILE_TAOBAO_TYPE_OF_CGF = "goMobileTabaoTypeOfCGF";
    public static final String GO_MOBILE_TAOBAO_TYPE_OF_LQJ = "goMobileTabaoTypeOfLQJ";
    public static final String GO_MOBILE_TAOBAO_TYPE_OF_PTF = "goMobileTabaoTypeOfPTF";
    public static final String GO_MOBILE_TAOBAO_TYPE_OF_ZK = "goMobileTabaoTypeOfZK";
    public static final String GO_TMALL_SWITCH = "goTmallApp";
    public static final String HAS_SHOWN_ACCOUNT_LOGIN = "has_shown_account_login";
    public static final String HAS_SHOWN_MAIN_LOGIN_BAR = "has_shown_main_login_bar";
    public static final String HAS_SHOWN_SMS_LOGIN = "has_shown_sms_login";
    public static final String HOMEBHEADER_RIGHT_IMG = "homeBHeaderRightImg";
    public static final String HOMEHEADER_BACKGROUND_IMG = "homeHeaderBackgroundImg";
    public static final String HOMEHEADER_RIGHT_IMG = "homeHeaderRightImg";
    public static final String HOMEHEADER_TITLE_IMG = "homeHeaderTitleImg";
    public static final String HOMEHEADER_TITLE_IMG_A = "homeHeaderTitleImgA";
    public static final String HOMETOPSEARCH_KEY = "hometop_search_key";
    public static final String HOME_BANNER_CACHE = "home_banner_cache";
    public static final String HOME_BANNER_KEY = "home_banner_key";
    public static final String HOME_CONFIGS = "home_configs";
    private static final String HOME_GOODS_DISPLAY_BUTTON = "home_goods_display_button";
    private static final String HOME_GOODS_DISPLAY_MODEL = "home_goods_display_model";
    private static final String HOME_GOODS_DISPLAY_MODEL_BY_USER = "home_goods_display_model_by_user";
    private static final String HOME_GOODS_INFO_APLAN = "HOME_GOODS_INFO_APLAN";
    public static final String HOME_HAOJIA_NEWS = "home_haojia_news";
    public static final String HOME_KEY = "home_key";
    private static final String HOME_NEW_HEADER_RIGHT_IMG_B1 = "home_new_header_right_imgb1";
    private static final String HOME_NEW_HEADER_RIGHT_IMG_B2 = "home_new_header_right_imgb2";
    private static final String HOME_NEW_HEADER_RIGHT_URL_B1 = "home_new_header_right_urlb1";
    private static final String HOME_NEW_HEADER_RIGHT_URL_B2 = "home_new_header_right_urlb2";
    private static final String HOME_OLD_HEADER_PLAN = "home_old_header_plan";
    public static final String HOME_SEARCH_DEFAULT_TAB = "home_search_default_tab";
    public static final String HOME_TIMEANDDATA_CACHA = "home_time_and_data_cache";
    public static final String HTTPS_SWITCH = "https_switch";
    private static final String IMG_CONFIG = "img_config";
    public static final String INTERCEPT_CONFIG = "intercept_config";
    public static final String INTERCEPT_KEY = "intercept_key";
    public static final String ISFIRSTSEARCH = "isfirstsearch";
    /**
     * Loaded into the isLogin field at startup, but isLogin() does not consult it and decides from
     * the token and userId fields instead.
     */
    public static final String ISLOGIN = "pref.isLogin";
    public static final String ISRELOAD_AD = "isreload_ad";
    public static final String ISSHOWSIGNDIALOG = "isshowsigndialog";
    public static final String ISSTOPPUSH = "isstoppush";
    public static final String IS_CLICK_KNOW = "is_click_know";
    public static final String IS_CLICK_PRAVICY_UPDATE_KNOW = "is_click_pravicy_update_know";
    public static final String IS_CLICK_PRIVACY_RED = "is_click_privacy_red";
    public static final String IS_COPIED_GOOD_TITLE = "is_copied_good_title";
    public static final String IS_FIRST_LAUNCH_OR_UPDATE = "is_first_launch_or_update";
    public static final String IS_MAIN_SHOW_PROTOCOL = "is_main_show_protocol";
    // 是否真是的超级会员
    public static final String IS_REAL_SUPPER_VIP = "is_real_super_vip";
    public static final String IS_SAVE_NATIVE_INFO = "is_save_native_info";
    // 是否获取过申请辅助权限标志key
    public static final String IS_SHOW_HELP_PERMISSIONS_DIALOG = "is_show_help_permissions_dialog";
    // 是否获取过定位权限标志key
    public static final String IS_SHOW_LOCATION_PERMISSION_DIALOG = "is_show_location_permission_dialog";
    // 是否启动弹窗标志key
    public static final String IS_SHOW_OPEN_NOTIFY_DIALOG = "is_show_open_notify_dialog";
    public static final String IS_SHOW_OTHER_LOGIN = "show_other_login";
    public static final String IS_SHOW_POLICY_CHANGED = "is_show_policy_changed";
    public static final String IS_SHOW_QiYU_PERMISSIONS_DIALOG = "is_show_qiyu_permissions_dialog";
    public static final String IS_SIGNED = "is_signed";
    public static final String IS_USE_CASH_GIFT = "is_use_cash_gift";
    private static final String JINGPIN_ABOVEBAR_IMG = "jingpin_abovebar_img";
    public static final String JIUJIUTOSEARCH_KEY = "jiujiuto_search_key";
    public static final String JIUJIU_CSS_KEY = "jiuJiu_css_key";
    public static final String JIUJIU_CSS_WITH_OLDKEY = "jiuJiu_css_with_old_key";
    public static final String JIUJIU_DISPLAY_MODE = "jiuJiuDisplayModel";
    public static final String JIU_JIU_SEARCH_DEFAULT_TAB = "jiu_jiu_search_default_tab";
    public static final String JS_LIST_DATA = "js_list_data";
    public static final String KEY_IS_POLICY_CONTENT_CHANGE = "policy_content_change";
    public static final String KEY_LAST_FAN_ALL_MONEY = "fan_all_money";
    public static final String KEY_LAST_WITHDRAW_ABLE_MONEY = "withdraw_able_money";
    public static final String KEY_POLICY_ANDROID_KEY = "policy_android_key";
    public static final String KEY_POLICY_DIALOG_ANDROID_KEY = "key_policy_dialog_android_key";
    public static final String LAST_NOTIFY_PERMISSION_STATUS = "last_notify_permissiont_status";
    public static final String LAST_PRIVATE_POLICY_CHANGED = "last_private_policy_changed";
    public static final String LATESTUSERNAME = "latest_username";
    public static final String LATEST_LOGIN_METHOD = "latest_login_method";
    public static final String LATEST_PHONE_NUM = "latest_phone_num";
    private static final String LINK_TO_ORIGINAL_JIUJIU_PAGE = "link_to_original_jiujiu_page";
    private static final String LINK_TO_ORIGINAL_SEARCH_RESULT_PAGE = "link_to_original_search_result_page";
    public static final String LOCATION_STRING_DATA = "location_string_data";
    private static final String LQJ_POPUP_HIGHT_SETTING = "lqj_popup_hight_setting";
    public static final String Load_Request_Tae_User_Info = "load_request_tae_user_info";
    private static final String MAINTENANCE_SETTING = "maintence_setting";
    private static final String MALL_ICON_CONFIG = "mall_icon_config";
    /**
     * Used as a suffix: the stored key is the caller's userId followed by this text, so each user
     * gets a separate award total.
     */
    public static final String MYAWARDSUM = "myawardsum";
    /**
     * 登录成功token信息
     */
    private static final String MY_AUTHENTICATION = "my_authentication";
    /**
     * 用户token
     */
    private static final String MY_AUTHENTICATION_TOKEN = "my_authentication_token";
    /**
     * 头像
     */
    private static final String MY_AVATAR = "my_avatar";
    /**
     * 当前时间
     */
    private static final String MY_CURRENT_AT = "my_current_at";
    private static final String MY_EXPIRES_AT = "my_expires_at";
    /**
     * 名称是否修改过
     */
    private static final String MY_HAS_NICKNAME_CHANGE = "my_has_nickname_change";
    public static final String MY_IMG_URL = "my_img_url";
    public static final String MY_JIFEN_TIPS = "my_jifen_tips";
    /**
     * 名称
     */
    private static final String MY_NICK_NAME = "my_nick_name";
    public static final String MY_ORDER_NEWS = "my_order_news";
    public static final String MY_REDBAG_NEWS = "my_redbag_news";
    /**
     * 刷新token
     */
    private static final String MY_REFRESH_TOKEN = "my_refresh_token";
    /**
     * 用户id
     */
    private static final String MY_USER_ID = "my_user_id";
    /**
     * 虚拟账号的id
     */
    public static final String MY_VIRTUAL_USER_ID = "my_virtual_user_id";
    /**
     * 虚拟账号信息
     */
    public static final String MY_VIRTUAL_USER_INFO = "my_virtual_user_info";
    /**
     * 虚拟账号的token
     */
    public static final String MY_VIRTUAL_USER_TOKEN = "my_virtual_user_token";
    public static final String MY_YAOQING_NEWS = "my_yaoqing_news";
    public static final String NATIVE_9K9_CATEGORY_LIST_CURRENT_CODE = "native_9k9_category_list_current_code";
    private static final String NATIVE_TAOBAO_FH_SEARCH_CONTENT = "native_taobao_fh_search_content";
    private static final String NEWCONFIG_COMMON_KEY = "newconfig_common_key";
    private static final String NEWCONFIG_HOME_KEY = "newconfig_home_key";
    private static final String NEWCONFIG_JINGPIN_KEY = "newconfig_jingpin_key";
    private static final String NEWCONFIG_MY_KEY = "newconfig_my_key";
    private static final String NEWCONFIG_SHARE_KEY = "newconfig_share_key";
    public static final String NEW_BOX_BG_ALPHA_PERCENT = "new_box_bg_alpha_percent";
    public static final String NEW_BOX_BG_ALPHA_PERCENT_B = "new_box_bg_alpha_percent_b";
    public static final String NEW_BOX_BG_COLOR = "new_box_bg_color";
    public static final String NEW_BOX_BG_COLOR_B = "new_box_bg_color_b";
    public static final String NEW_MY_IMG_URL = "new_my_img_url";
    private static final String NEW_PUT_DOWN_IMG = "new_putdown_img";
    public static final String NEW_SIGN_CIRCLE_TYPE = "new_sign_circle_type";
    public static final String NEW_TOP_BG_COLOR_B = "new_top_bg_color_b";
    public static final String NEW_TOP_IMG_URL = "new_top_img_url";
    public static final String NINE_POINT_NINE_NEWS = "nine_point_nine_news";
    public static final String NOVICE_HELP_PLAN = "novice_help_plan";
    public static final String NOVICE_HELP_SHOW_COUNT = "novice_help_show_count";
    public static final String OAID_SWITCH = "fh_android_oaid_switch";
    public static final String OPEN_AUTHINFO_SWITCH = "openAuthInfoSwitch";
    public static final String OPEN_GUESS_YOU_POPUP = "open_gusee_you_popup";
    public static final String OPEN_HOME_PLAN = "open_home_plan";
    public static final String OPEN_JD_APP = "open_jd_app";
    private static final String OPEN_LQJ_POPUP_APLAN = "open_lqj_popup_aplan";
    public static final String OPEN_PHONE_TB_SWITCH = "openPhoneTBSwitch";
    public static final String OPEN_SEARCH_GOODS_A_PLAN = "open_search_goods_a_plan";
    public static final String OPEN_TB_FOR_SHORT_KEYWORD = "open_tb_for_short_keyword";
    public static final String OPEN_TUISONG = "open_tuisong";
    public static final String OPEN_WIFI = "open_wifi";
    public static final String OUTER_IP_ADDRESS_URL = "outer_ip_address_url";
    private static final String PERSONALIZED_RECOMMEND_SWITCH = "personalized_recommend_switch";
    public static final String PLAN_AB = "plan_ab";
    public static final String POPAD_AB_TEST_ALIAS = "pop_ad_abtest_alias";
    public static final String POPAD_BACKTARGETURL = "popad_sharebacktargeturl";
    public static final String POPAD_HREFURL = "popad_hrefurl";
    public static final String POPAD_ID = "popad_id";
    public static final String POPAD_IDS_HAS_SHOW = "popad_ids_has_show";
    public static final String POPAD_ID_HAS_SHOW = "popad_id_has_show";
    public static final String POPAD_ISNEEDLOGIN = "popad_isneedlogin";
    public static final String POPAD_LAST_ID = "popad_last_id";
    public static final String POPAD_NUM = "popad_num";
    public static final String POPAD_SERVICE_TYPE = "popad_service_type";
    public static final String POPAD_SHARECONTENT = "popad_sharecontent";
    public static final String POPAD_SHAREIMG = "popad_shareimg";
    public static final String POPAD_SHAREPLATFORM = "popad_shareplatform";
    public static final String POPAD_SHARETITLE = "popad_sharetitle";
    public static final String POPAD_SHARETYPE = "popad_sharetype";
    public static final String POPAD_SHAREURL = "popad_shareurl";
    public static final String POPUP_WITH_REALTIME_PAID_ORDERS = "popup_with_realtime_paid_orders";
    public static final String POPWINDOW_SHOW_OK_BUTTON = "popwindow_show_ok_button";
    public static final String POP_AD_INFO = "fh_pop_ad_info";
    public static final String PRODUCT_DATA = "product_data";
    public static final String PUT_DOWN_IMG = "put_down_img";
    public static final String P_AVOID_MODE = "pref.avoid.mode";
    public static final String P_NOTIFICATION_IS_OPEN_PROMPT_VOICE = "pref.notification.is.open.prompt.voice";
    public static final String P_SOUND_SILENT_MODE = "pref.sound.silent.mode";
    public static final String REDPACKETCOUNT = "redpacketcount";
    public static final String RED_PACKET_TIP_CONTENT1 = "red_packet_tip_content1";
    public static final String RED_PACKET_TIP_CONTENT2 = "red_packet_tip_content2";
    public static final String RED_PACKET_TIP_SWITCH = "red_packet_tip_switch";
    public static final String REFUSE_FLOAT_VIEW_PERMISSION_COUNT = "refuse_float_view_permission_count";
    public static final String REFUSE_FLOAT_VIEW_PERMISSION_TIME = "refuse_float_view_permission_time";
    public static final String REFUSE_OPEN_NOTIFY_PERMISSION_COUNT = "refuse_open_notify_persmission_count";
    public static final String REFUSE_OPEN_NOTIFY_PERMISSION_TIME = "refuse_notify_permission_time";
    public static final String REMEMBER_CLICK_IDS = "remember_click_ids";
    public static final String REPORT_OPEN_PUSH_RESULT = "report_open_push_result";
    public static final String SAVE_CDN_DOMAIN = "save_cdn_domain";
    public static final String SAVE_DATA_MODE = "save_data_mode";
    public static final String SAVE_PRODUCTID = "save_productid";
    public static final String SAVE_STORE_LIST_DATA = "save_store_list_data";
    public static final String SAVE_STORE_LIST_KEY = "save_store_list_key";
    public static final String SEARCH_02_A_FAN_TAG_IMG = "search_02_a_fan_tag_img";
    public static final String SEARCH_BG_IMG_B_URL = "search_bg_img_b_url";
    private static final String SEARCH_CONTENT = "search_content";
    public static final String SEARCH_HISTORY = "search_history";
    public static final String SEARCH_HOT_WORD = "search_hot_word";
    private static final String SEARCH_LINK = "search_link";
    public static final String SEARCH_TAB_CONFIG = "search_tab_config";
    public static final String SEARCH_TAB_KEY = "search_tab_key";
    public static final String SERVER_TIME = "server_time";
    public static final String SETTING_NOTIFICATION_STATE = "setting_notification_state";
    public static final String SHANG_CHENG_FAN_NEWS = "shang_cheng_fan_news";
    public static final String SHOW_GUESS_YOU_LIKE_SINGLE_FINGER = "show_guess_you_like_single_finger";
    public static final String SHOW_TAB_SIGN_IMG = "show_tab_sign_img";
    public static final String SHOW_TB_ORDER_PAGE_ENTER = "show_Tb_Order_Page_Enter";
    public static final String SHOW_VIEW_ORDER = "show_view_order";
    public static final String SIGN_IN_SETTING_IMG = "sign_in_setting_img";
    public static final String SIGN_IN_SETTING_LINK = "sign_in_setting_link";
    public static final String SIGN_IN_SETTING_TYPE = "sign_in_setting_type";
    private static final String SILENT_CLIPBORAD_TEXT = "silent_clipboard_text";
    public static final String SING_IN_SETING_IMG_HEIGHT = "sign_in_setting_img_height";
    public static final String SING_IN_SETING_IMG_WIDTH = "sign_in_setting_img_width";
    // 广告的缓存信息
    public static final String SORT_AD_CACHE = "sort_ad_cache";
    // 广告的key
    public static final String SORT_AD_KEYS = "sort_ad_keys";
    public static final String STATUSBAR_COLOR = "StatusBarColor";
    public static final String STOP_ANIMATION = "stop_animation";
    public static final String STORE_LIST_DATA = "store_list_data";
    public static final String SUBSCRIBE_TOPIC = "subscribe_topic";
    public static final String SUCCESSIONNUM = "succession_num";
    public static final String SWITCH_KEY = "switch_key";
    public static final String TAB_COMMON_NEWS = "tab_common_news";
    public static final String TAB_INFO_DATA = "tab_info_data";
    public static final String TAB_INFO_PLAN = "tab_info_plan";
    private static final String TAB_SHADOW_ALPHA = "tab_shadow_alpha";
    private static final String TAB_SHADOW_COLOR = "tab_shadow_color";
    public static final String TAOBAO_PRODUCT_ID = "taobao_product_id";
    public static final String TB_AUTHORIZATION_EARLIER = "tb_authorization_earlier";
    public static final String TB_CONFIGS = "tb_configs";
    public static final String TB_LINK_WHITE_LIST = "tbLinkWhiteList";
    public static final String TB_URL_FOR_BIND_SPECIAL_ID = "tb_url_for_bind_specialid";
    public static final String TIME_CURRENT = "time_current";
    public static final String TIME_LIST_CURRENT_POSITION = "time_list_current_position";
    public static final String TIME_LIST_CURRENT_POSITION_TIME = "time_list_current_position_time";
    // 下次关闭悬浮窗的时间
    public static final String TIME_TO_GET_PERMISSION_OFF_LOATING_WINDOW = "time_to_get_permission_off_loating_window";
    public static final String TIP = "tip";
    public static final String TOKEN = "token";
    public static final String TOP_SEARCHRESULT_TYPE_KEY = "top_searchresult_type_key";
    public static final String TOP_SEARCHRESULT_WITH_H5_TYPE_KEY = "top_searchresult_with_h5_type_key";
    public static final String UN_LOGIN_IS_SIGNED = "un_login_is_signed";
    public static final String UPDATE_APP = "update_app";
    public static final String USERICON = "userIcon";
    public static final String USERID = "userId";
    public static final String USERNAME = "username";
    public static final String USERNICK = "userNick";
    public static final String USER_MALL_CLICK_INFO = "user_mall_click_info";
    public static final String USER_SWITCH_RED_PACKET_TIP = "user_switch_red_packet_tip";
    public static final String WEIBO_LOGIN = "weibo_login";

    /**
     * Fallback used by getTbUrlForBindSpecialId both when nothing is stored and when the stored
     * value is empty.
     */
    private static final String TB_URL_FOR_BIND_SPECIAL_ID_DEFAULT = "https://oauth.taobao.com/authorize?response_type=code&client_id=YOUR_CLIENT_ID&redirect_uri=https%3A%2F%2Fm.shop-app.example%2Fapp%2Fverblinktransfor%3Fusertype%3D1%26paraname%3Dtoken%26token%3D&state=7002&view=wap";

    /**
     * The single shared instance, created on first use by getInstance and never replaced
     * afterwards.
     */
    private static Session mInstance;
    /**
     * Key names kept in mutable static fields rather than constants; they are used as preference
     * keys in exactly the same way as the constants above.
     */
    private static String SEARCH_BANNER_KEY = "search_banner_key";
    private static String SEARCH_BANNER_DATA = "search_banner_data";
    private static String USER_RED_BAG_NO_FAN_MALLS = "user_red_bag_no_fan_malls";
    private static String MALL_INFO_CONFIG = "mall_info_config";
    private static String ALIBC_ANDROID_VERSION = "alibc_android_version";
    private static String POP_SEARCH_KEYWORD = "pop_search_keyword";
    private static String APP_LINK_WHITE_ARRY_FOR_MALL = "app_link_white_arry_for_mall";

    /**
     * Held only in memory; it is null until setAdResponseJson runs in the current process.
     */
    private String AdResponseJson;
    /**
     * In-memory copy preferred by getAbTestRequestParams whenever it is non-empty, so the stored
     * copy is read only until the setter has run once.
     */
    String abTestParams;
    private String appName;
    private int bigPicTag;
    /**
     * Last recorded version code, loaded from CACHE_VERSION_CODE; 0 means no earlier start was
     * recorded.
     */
    private int cacheVersionCode;
    /**
     * Lazily parsed from the stored JSON by getCategoryGoodInfoMap and replaced wholesale by
     * setCategoryGoodInfoMap.
     */
    private Map<String, String> categoryGoodInfoMap;
    private String clipBoardText;
    private float density;
    private int densityDpi;
    private int devHeight;
    private int devWidth;
    private String encryptUnid;
    private int fanCreditsOfMall;
    private String fanhuanStore;
    private String homeHeaderTitleImg;
    private boolean isAvoidMode;
    private boolean isFirstLaunch;
    private boolean isHasNativeTaskTab;
    private boolean isHasNativeTbfh;
    private Boolean isLogin;
    private String isOpenAliBCSwitch;
    private String isOpenHttpsSwitch;
    private String isOpenRedPacketPayTip;
    private boolean isShowShareTip;
    private String isSigned;
    private boolean isSilentMode;
    private boolean isSoundNotification;
    private boolean isUpdate;
    private boolean isUpdateSkin;
    private String jsList;
    private String lastLoginMethod;
    private String lastPhoneNum;
    String lastPopupWithRealTimePaidOrders;
    private String lastUserName;
    private String mIpAddress;
    private String mIsCopiedGoodTitle;
    private String mLoadRequestTaeUserInfo;
    private String mNoviceHelpPlan;
    private String mSortUpAdCache;
    private String mSortUpAdKey;
    /**
     * Ordered, duplicate-free set built once from the stored '|'-separated list plus built-in
     * entries; setTbLinkWhiteList resets it to null so the next read rebuilds it.
     */
    private LinkedHashSet<String> mTbWhiteList;
    /**
     * Filled only by setUseRedBagNoFanMalls and kept in memory; it is not written to preferences.
     */
    private ArrayList<String> mallRedBag;
    private int myAwardSum;
    private String myJifenTips;
    private String myOrderTips;
    String myVirtualToken;
    long myVirtualUserId;
    private String newRegisterEtText;
    private String packageName;
    private int redPacketCount;
    private int registerGuideId;
    private String relateQQ;
    private String relateSina;
    private String relateTaobao;
    private String relateWexin;
    private LinkedHashSet<String> searchHistory;
    private String searchHotWord;
    private String serverTime;
    private long showSignDialogTime;
    private long signInTime;
    /**
     * Maps each sort ad key to the suffix of its own cache entry; it lives only in memory and is
     * the only record of which cache entries cleanAllHomeBannerAdKeyAndCache must wipe.
     */
    private Map<String, String> sortAdKeyMap;
    public String sortUpAdFlag;
    private long startAppTime;
    private String storeList;
    private int successionNum;
    private String tabInfos;
    private int tabPlan;
    private String tbAuthorizationPlan;
    private String token;
    private String unLoginSignFlag;
    private String unidString;
    private String useCashGift;
    private String userAgent;
    private String userIcon;
    private String userId;
    private String userNick;
    private String userPhoneNum;
    private String username;
    private int versionCode;
    private String versionName;
    private boolean weiboLogin;
    /**
     * The list actually handed to callers of getTbLinkWhiteList, copied from mTbWhiteList; the
     * same object is returned on each call until setTbLinkWhiteList drops it.
     */
    private List<String> whiteLists;
    /**
     * Instance-level key names; they behave like the static keys but are declared per instance.
     */
    private final String USERPHONENUM = "userphonenum";
    private final String MY_ORDER_TIPS = "my_order_tips";
    /**
     * Seven in-memory slots for getProductsData and setProductsData; valid indexes are 0 to 6, and
     * any other index throws ArrayIndexOutOfBoundsException.
     */
    private String[] productsDate = {"", "", "", "", "", "", ""};
    /**
     * Flags from here on start with these literal values in every new process; several are written
     * to preferences by their setters but are never loaded back at startup.
     */
    private boolean isOpenWifeMark = false;
    private boolean isOpenTuisong = true;
    private boolean isRefreshUserInfo = false;
    private boolean isReSetRoot = false;
    private boolean isNeedJumpSignDialog = false;
    private boolean isShareThirdPlatform = false;
    private int totalRedMsgTipNum = 0;
    private boolean isShowGeneralRedTip = false;
    private boolean isVerifyCA = true;
    private boolean isVerifySSL = true;
    private String USER_GOLD = "user_gold";
    /**
     * Cached device id; it stays empty when getDeviceId is not allowed or not able to obtain one.
     */
    String deviceId = "";
    private String FULLSCREEN_WAKEUPTB = "fullscreen_wakeuptb";
    private String FULLSCREEN_WAKEUP_TYPE = "fullscreen_wakeup_type";
    private String FULLSCREEN_WAKEUP_CLIENT = "fullscreen_wakeup_client";
    private String FULLSCREEN_AD = "fullscreen_Ad";
    private String POP_AD_WAKEUP_TYPE = "pop_ad_wakeup_type";
    private String POP_AD_WAKEUP_TB = "pop_ad_wakeup_tb";
    private String POP_AD_WAKEUP_CLIENT_TYPE = "pop_ad_wakeup_client_type";
    private String CGF_CACHE_VERSION_NOW = "cgf_cache_version_now";
    private String CGF_CACHE_SHOW_TIME_NOW = "cgf_cache_show_time_now";
    private String CGF_CACHE_VERSION_FUTURE = "cgf_cache_version_future";
    private String CGF_CACHE_SHOW_TIME_FUTURE = "cgf_cache_show_time_future";
    private String CGF_CACHE_DATA_NOW = "cgf_cache_data_now";
    private String CGF_CACHE_DATA_FUTURE = "cgf_cache_data_future";
    private String WEB_INTERCEPT_LINKS_DATA = "web_intercept_links_data";
    String APP_LINK_WHITE_ARRAY = "app_link_white_array";
    String NINE_POINT_NINE_TITLE = "nine_point_nine_title";
    private String TIME_ROLLER_DATA = "time_roller_data";
    private String MY_NOTI_TIPS_SWITCH = "my_noti_tips_switch";
    private String MESSAGE_LIST_NOTI_TIPS_SWITCH = "message_list_noti_tips_switch";
    private String LQJ_OPEN_TYPE = "lqj_open_type";
    /**
     * isFirstLoad lets setOpenHomeOldHeaderPlan update curHomePlan only on its first call in a
     * process; later calls leave curHomePlan unchanged.
     */
    boolean isFirstLoad = true;
    boolean curHomePlan = true;
    boolean isChangePolicyKeyStatus = false;
    private Context mContext;
    private PreferencesUtil mPreferencesUtils;

    /**
     * Private, so instances come only from getInstance. The preferences helper must be assigned
     * before readSettings because every read in it goes through mPreferencesUtils.
     */
    private Session() {
        synchronized (this) {
            mContext = AppContextProvider.getContext();
            mPreferencesUtils = new PreferencesUtil(mContext);
            readSettings();
        }
    }

    /**
     * A result of 0 is PackageManager.PERMISSION_GRANTED, so true means the permission is granted
     * right now; it is checked against the application context, not an activity.
     */
    private boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(AppContextProvider.getContext(), permission) == 0;
    }

    /**
     * get application info: package info, API version
     */
    private void getApplicationInfo() {
        // Reads the app's own package with flags 0, which is enough for versionCode and
        // versionName.
        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            setVersionCode(pi.versionCode);
            // A cached code of 0 or less means no version was ever recorded, so this run counts as
            // the first launch. Example: cached 0, installed 120 gives first launch true; cached
            // 118, installed 120 gives first launch false and update true; cached 120, installed
            // 120 touches neither flag and keeps the values read from preferences.
            if (cacheVersionCode <= 0) {
                setIsFirstLaunch(true);
            } else if (versionCode > cacheVersionCode) {
                setIsFirstLaunch(false);
                setUpdate(true);
            }
            // Recorded after the comparison so the next start compares against this run's version;
            // storing it before the comparison would make every start look like an ordinary one.
            setCacheVersionCode(versionCode);

            setVersionName(pi.versionName);
            String agentVersion;
            // AppSettingUtil decides which prefix is used; the second prefix begins with a space,
            // and that space ends up in the agent string.
            if (AppSettingUtil.getInstance().isFanhuanApp()) {
                agentVersion = "rebateapp/" + pi.versionName;
            } else {
                agentVersion = " rebatelite/" + pi.versionName;
            }

            // Worked example: prefix "rebateapp/5.2.0" on release "10" gives
            // "rebateapp/5.2.0(Android;Android 10;Scale/2.00)rebateapp/5.2.0"; the prefix appears
            // at both ends and the scale text is fixed at 2.00 whatever the real density.
            setUserAgent(agentVersion + "(Android;Android " + Build.VERSION.RELEASE + ";Scale/2.00)" + agentVersion);

            // The label comes from the application info, so appName follows the app's manifest
            // label.
            appName = String.valueOf(pm.getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA).loadLabel(pm));

            packageName = mContext.getPackageName();

            // Stored separately from initDisplay, which records pixel sizes and densityDpi but not
            // this scale factor.
            density = mContext.getResources().getDisplayMetrics().density;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return Session
     */
    public static Session getInstance() {
        // The first call builds the instance, and its constructor reads preferences and package
        // info, so that work runs on whichever thread calls first.
        if (mInstance == null) {
            mInstance = new Session();
        }
        return mInstance;
    }

    /**
     * Splits on a literal pipe; the backslashes are needed because split takes a regular
     * expression. Example: "a.com|b.com|" gives ["a.com", "b.com"], since trailing empty parts are
     * dropped. A null input throws inside the try and yields null.
     */
    private String[] getList(String info) {
        try {
            return info.split("\\|");
        } catch (Exception e) {
            return null;
        }
    }

    private void initDisplay(final Context context) {
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            devWidth = dm.widthPixels;
            devHeight = dm.heightPixels;
            densityDpi = dm.densityDpi;
            // Swaps so devWidth always holds the shorter side and devHeight the longer one,
            // whatever the orientation at startup. Example: 2340 by 1080 measured in landscape
            // becomes width 1080 and height 2340.
            if (devWidth > devHeight) {
                int temp = devHeight;
                devHeight = devWidth;
                devWidth = temp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rejects null, text that is blank after trimming, and the literal word "null" even when
     * padded. Example: " null " and "  " are invalid, while " x " is valid.
     */
    public static boolean isValidate(final String value) {
        return value != null && !"".equals(value.trim()) && !"null".equals(value.trim());
    }

    /**
     * The context argument is ignored; the call only returns the shared instance.
     */
    @Deprecated
    public static Session newInstance(final Context context) {
        return getInstance();
    }

    /**
     * Loads the fields that several getters later return straight from memory, such as
     * fanCreditsOfMall, successionNum, serverTime, userPhoneNum, username and userIcon. With
     * nothing stored, the defaults start the app logged out with empty ids, first launch true and
     * the share tip shown.
     */
    private void readPreference() {
        isLogin = mPreferencesUtils.getBoolean(ISLOGIN, false);
        cacheVersionCode = mPreferencesUtils.getInt(CACHE_VERSION_CODE, 0);
        isFirstLaunch = mPreferencesUtils.getBoolean(FIRST_LAUNCH, true);
        isUpdate = mPreferencesUtils.getBoolean(UPDATE_APP, false);
        userId = mPreferencesUtils.getString(USERID, "");
        username = mPreferencesUtils.getString(USERNAME, "");
        userPhoneNum = mPreferencesUtils.getString(USERPHONENUM, "");
        userNick = mPreferencesUtils.getString(USERNICK, "");
        userIcon = mPreferencesUtils.getString(USERICON, "");
        token = mPreferencesUtils.getString(TOKEN, "");
        isSigned = mPreferencesUtils.getString(IS_SIGNED, "");
        // Credits live under the TIP key, so this read and setFanCreditsOfMall must keep using the
        // same key.
        fanCreditsOfMall = mPreferencesUtils.getInt(TIP, 0);
        successionNum = mPreferencesUtils.getInt(SUCCESSIONNUM, 0);
        // Reads the bare SERVER_TIME key; setServerTime writes SERVER_TIME followed by a type and
        // updates this field at the same time.
        serverTime = mPreferencesUtils.getString(SERVER_TIME, "");
        isShowShareTip = mPreferencesUtils.getBoolean(CGF_SHOW_SHARE_FRIEND_TIP, true);
    }

    /**
     * Order matters: getApplicationInfo compares with cacheVersionCode and may overwrite
     * isFirstLaunch and isUpdate, so preferences must be loaded first or the stored values would
     * replace those results.
     */
    private void readSettings() {
        readPreference();
        getApplicationInfo();
        initDisplay(mContext);
    }

    /**
     * Keeps the field and the stored value in step, so later getApplicationInfo calls in the same
     * process see this code as already recorded.
     */
    private void setCacheVersionCode(int versionCode) {
        cacheVersionCode = versionCode;
        mPreferencesUtils.putInt(CACHE_VERSION_CODE, versionCode);
    }

    /**
     * Overwrites the accumulated id list built by setBannerRemindId with null.
     */
    public void cleanAllBannerRemindId() {
        mPreferencesUtils.putString(BANNER_REMIND_ID, null);
    }

    /**
     * Clears cached payloads together with the version keys stored beside them: cgf slots, config
     * keys, home and search banners, sort ads and the time-and-data cache, which is also cleared
     * again through cleanHmoeData.
     */
    public void cleanAllCacheData() {
        cleanCgfCache();
        cleanConfigKey();
        setTimeAndDataCache("");
        setHomeBannerCache("");
        setHomeBannerKey("");
        cleanHmoeData();
        cleanAllHomeBannerAdKeyAndCache();
        setSearchBannerData("");
        setSearchBannerKey("");
    }

    /**
     * Each key in sortAdKeyMap names its own cache entry (SORT_AD_CACHE, "_", key), so the map
     * must be walked before it is dropped; once it is nulled, nothing records which entries exist.
     * When the map is already null the per-key caches are left alone, but the sort-up key and
     * cache are still cleared.
     */
    public void cleanAllHomeBannerAdKeyAndCache() {
        Map<String, String> keyMap = this.sortAdKeyMap;
        if (keyMap != null) {
            for (Map.Entry<String, String> entry : keyMap.entrySet()) {
                setSortAdCache(entry.getKey(), "");
            }
            mPreferencesUtils.putString(SORT_AD_KEYS, "");
            this.sortAdKeyMap = null;
        }
        cleanAllSortUpAdKeyAndCache();
    }

    /**
     * Both values live only in memory, so this clears nothing in preferences.
     */
    public void cleanAllSortUpAdKeyAndCache() {
        setSortUpAdKey("");
        setSortUpAdCache("");
    }

    public void cleanBannerKey() {
        setHomeBannerCache("");
        setHomeBannerKey("");
    }

    /**
     * Resets both the current slots and the pending future slots; versions go to 0L, which matches
     * what their getters return when nothing is stored.
     */
    public void cleanCgfCache() {
        setCgfCacheVersionFuture(0L);
        setCgfCacheShowTimeFuture("");
        setCgfCacheVersionNow(0L);
        setCgfCacheShowTimeNow("");
        setCgfCacheDataFuture("");
        setCgfCacheDataNow("");
    }

    /**
     * Empties every stored config version key. Writing "" to HTTPS_SWITCH makes isOpenHttpsSwitch
     * return false, because that getter returns true only for "0".
     */
    public void cleanConfigKey() {
        LogUtil.d("Session:cleanConfigKey");
        setSwitchKey("");
        setBottomMenuKey("");
        mPreferencesUtils.putString(HTTPS_SWITCH, "");
        setInterceptKey("");
        setSearchTabKey("");
        setHomeKey("");
        setNewConfigCommonKey("");
        setNewConfigShareKey("");
        setNewConfigHomeKey("");
        setNewConfigJingpinKey("");
        setNewConfigMyKey("");
    }

    /**
     * 关闭精选页面的时候需要清除的数据
     */
    public void cleanHmoeData() {
        // Same call that cleanAllCacheData makes before it.
        setTimeAndDataCache("");
    }

    /**
     * Stores "1", which isOpenHttpsSwitch reads as false; only "0" makes it true. The field is
     * updated as well, so both stay equal.
     */
    public void cleanHttpSwitch() {
        isOpenHttpsSwitch = "1";
        mPreferencesUtils.putString(HTTPS_SWITCH, "1");
    }

    /**
     * Clears the account stored under the MY_* keys, numbers to 0 and strings to empty;
     * setMYAuthenticationInfo(null, "") also hands null to the ISession implementation. It leaves
     * the USERID and TOKEN pair alone, which cleanUser handles.
     */
    public void cleanMYSessionLoginOut() {
        setMYAuthenticationInfo(null, "");
        setMYAuthentication("");
        setMYCurrentAt(0L);
        setMYExpiresAt(0L);
        setMYNickName("");
        setMYRefreshToken("");
        setMYUserId(0L);
        setMYAvatar("");
    }

    /**
     * Zero and empty values also reset the in-memory copies, so getMYVirtualUserId and
     * getMYVirtualToken fall back to preferences, which now hold the same cleared values.
     */
    public void cleanMYVirtualUserInfo() {
        setMYVirtualUserId(0L);
        setMYVirtualToken("");
        setMYVirtualInfo("");
    }

    /**
     * Clears the store list data and its version key together, plus the favorite malls group data.
     */
    public void cleanStoreData() {
        mPreferencesUtils.putString(SAVE_STORE_LIST_DATA, "");
        mPreferencesUtils.putString(SAVE_STORE_LIST_KEY, "");
        setFavoriteMallsGroupData("");
    }

    /**
     * Empty token and userId make isLogin() return false. The signed flag is set to the text
     * "False" rather than to empty, and setUserInfo(null) hands null to the ISession
     * implementation.
     */
    public void cleanUser() {
        setUsername("");
        setUserIcon("");
        setUserNick("");
        setUserId("");
        setToken("");
        setFanCreditsOfMall(0);
        setIsSigned("False");
        setSuccessionNum(0);
        setMyOrderTips("");
        setUnidString("");
        setEncryptUnid("");
        setUserInfo(null);
    }

    /**
     * The key is POPAD_ID_HAS_SHOW, "_" and ids, so each ids value has its own entry; with ids
     * "home" the key is "popad_id_has_show_home". It pairs with setPopAdIdHasShow.
     */
    public String gePopAdIdHasShow(String ids) {
        return mPreferencesUtils.getString(POPAD_ID_HAS_SHOW + "_" + ids, "");
    }

    /**
     * Unset reads as an empty string.
     */
    public String getAPlanBackGroundImgUrl() {
        return mPreferencesUtils.getString(A_PLAN_BACK_GROUND_IMG, "");
    }

    /**
     * 0 表示：原生
     * 1 表示：h5
     */
    public String getAPlanSearchPageWithATB() {
        return mPreferencesUtils.getString(A_PLAN_SEARCH_PAGE_WITH_ATB, "0");
    }

    /**
     * 0 表示：原生
     * 1 表示：h5
     */
    public String getAPlanSearchPageWithH5() {
        return mPreferencesUtils.getString(A_PLAN_SEARCH_PAGE_WITH_H5, "0");
    }

    /**
     * Raw stored text; unlike getAbTestRequestParams there is no in-memory copy.
     */
    public String getAbTestData() {
        return mPreferencesUtils.getString(AB_TEST_DATA, "");
    }

    /**
     * A non-empty in-memory copy from setABTestRequestParams wins; otherwise the stored value is
     * read but not cached, so the read repeats on each call until the setter runs.
     */
    public String getAbTestRequestParams() {
        if (StringUtil.isNotEmpty(abTestParams)) {
            return abTestParams;
        }
        return mPreferencesUtils.getString(AB_TEST_REQUEST_PARAMS_DATA, "");
    }

    /**
     * Falls back to a built-in page address when nothing has been stored.
     */
    public String getActivityNewerUrl() {
        return mPreferencesUtils.getString(ACTIVITY_NEWER_URL, "http://m.shop-app.example/tuiguang/guideDown");
    }

    public String getAdPopupFhrelationtransferurl() {
        return mPreferencesUtils.getString(AD_POPUP_FHRELATIONTRANSFERURL, "");
    }

    public String getAdPopupHrefurl2() {
        return mPreferencesUtils.getString(AD_POPUP_HREFURL2, "");
    }

    /**
     * Object form read with getObject; it pairs with setAdPopupInfo, which writes through
     * putObject under the same key.
     */
    public Object getAdPopupInfo() {
        return mPreferencesUtils.getObject(AD_POPUPINFO);
    }

    public String getAdResponseJson() {
        return AdResponseJson;
    }

    /**
     * Falls back to the built-in version text when nothing has been stored.
     */
    public String getAliBCVersionString() {
        return mPreferencesUtils.getString(ALIBC_ANDROID_VERSION, "8.0.0");
    }

    /**
     * Inverted: a stored 0, or no value at all, gives true, and any other number gives false.
     * Example: after setAlibcDetailSwitch(1) this returns false.
     */
    public boolean getAlibcDetailSwitch() {
        return mPreferencesUtils.getInt(ALIBC_DETAIL_SWITCH, 0) == 0;
    }

    /**
     * Comma-separated list. Text that isValidate rejects (null, blank or "null") gives null, not
     * an empty list. split drops trailing empty parts, so "a,b," gives [a, b], while ",,," gives
     * an empty array and therefore null; parts are not trimmed, so "a, b" keeps " b".
     */
    public ArrayList<String> getAppLinkWhiteArryForMall() {
        try {
            String linksStr = mPreferencesUtils.getString(APP_LINK_WHITE_ARRY_FOR_MALL, "");
            if (!isValidate(linksStr)) {
                return null;
            }
            ArrayList<String> resultLinks = new ArrayList<>();
            String[] linkArry = linksStr.split(",");
            if (linkArry != null && linkArry.length > 0) {
                for (int i = 0; i < linkArry.length; i++) {
                    resultLinks.add(linkArry[i]);
                }
                return resultLinks;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks PackageManager on every call instead of using the versionName field, and returns "" if
     * the own package cannot be found.
     */
    public String getAppVersionName() {
        PackageManager pm = mContext.getPackageManager();
        String appVersionName;
        try {
            appVersionName = pm.getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appVersionName = "";
        }
        return appVersionName;
    }

    /**
     * Raw stored text; callers split it themselves.
     */
    public String getApplinkWhiteArry() {
        return mPreferencesUtils.getString(APP_LINK_WHITE_ARRAY, "");
    }

    public String getAuthInfoPageUrl() {
        return mPreferencesUtils.getString(AUTHINFOPAGE_URL, "");
    }

    /**
     * Null when nothing was stored, so callers must handle null; otherwise the text is a series of
     * ids each ending in ";".
     */
    public String getBannerRemindId() {
        return mPreferencesUtils.getString(BANNER_REMIND_ID, (String) null);
    }

    /**
     * 商品详情页是否展示大图
     */
    public int getBigPic() {
        // Refreshes the bigPicTag field from preferences on every call, so the field always
        // mirrors the stored value; unset reads as 0.
        bigPicTag = mPreferencesUtils.getInt(CGF_ISBIGPIC_TAG, 0);
        return bigPicTag;
    }

    /**
     * Null when unset; the parsed form comes from getBottomMenuConifgs.
     */
    public String getBottomMenuConifg() {
        return mPreferencesUtils.getString(BOTTOM_MENU_CONFIGS, (String) null);
    }

    /**
     * Parsing belongs to the ISession implementation, which takes no argument here; the raw string
     * is still available from getBottomMenuConifg.
     */
    public List getBottomMenuConifgs() {
        return ProtocolInterpreter.getDefault().create(ISession.class).getBottomMenuConifg();
    }

    public String getBottomMenuKey() {
        return mPreferencesUtils.getString(BOTTOM_MENU_KEY, (String) null);
    }

    public int getBottomPopUpPlan() {
        return mPreferencesUtils.getInt(BOTTOM_POP_UP_PLAN, 0);
    }

    /**
     * Per-user counter: the key is userId followed by BRAND_SALE_NEWS with no separator, so userId
     * "42" uses "42brand_sale_news". A null userId turns into the text "null" by string
     * concatenation.
     */
    public int getBrandSaleNews(String userId) {
        return mPreferencesUtils.getInt(userId + BRAND_SALE_NEWS, 0);
    }

    public String getBubbleImgUrl() {
        return mPreferencesUtils.getString(BUBBLE_IMG_URL, (String) null);
    }

    /**
     * Parses the stored JSON only while no map is cached; while nothing is stored the result stays
     * null and the read repeats on each call. setCategoryGoodInfoMap replaces the cached map
     * directly.
     */
    public Map<String, String> getCategoryGoodInfoMap() {
        if (categoryGoodInfoMap == null) {
            String info = mPreferencesUtils.getString(CATEGORY_GOODINFO_KEY, (String) null);
            if (StringUtil.isNotEmpty(info)) {
                categoryGoodInfoMap = (Map) JsonUtil.fromJson(info, new TypeToken<Map<String, String>>() {}.getType());
            }
        }
        return categoryGoodInfoMap;
    }

    /**
     * Unset reads as an empty string; the value is whatever text setCategoryListCpt stored.
     */
    public String getCategoryListCpt() {
        return mPreferencesUtils.getString(CATEGORY_LIST_CURRENT_NUMBER, "");
    }

    /**
     * 读取将来生效的数据
     */
    public String getCgfCacheDataFuture() {
        return mPreferencesUtils.getString(CGF_CACHE_DATA_FUTURE, "");
    }

    /**
     * Current slot, paired with the future slot read by getCgfCacheDataFuture; cleanCgfCache
     * empties both.
     */
    public String getCgfCacheDataNow() {
        return mPreferencesUtils.getString(CGF_CACHE_DATA_NOW, "");
    }

    public String getCgfCacheShowTimeFuture() {
        return mPreferencesUtils.getString(CGF_CACHE_SHOW_TIME_FUTURE, "");
    }

    public String getCgfCacheShowTimeNow() {
        return mPreferencesUtils.getString(CGF_CACHE_SHOW_TIME_NOW, "");
    }

    /**
     * 0L is both the unset value and what cleanCgfCache writes.
     */
    public long getCgfCacheVersionFuture() {
        return mPreferencesUtils.getLong(CGF_CACHE_VERSION_FUTURE, 0L);
    }

    public long getCgfCacheVersionNow() {
        return mPreferencesUtils.getLong(CGF_CACHE_VERSION_NOW, 0L);
    }

    /**
     * Falls back to "product" when no channel was stored.
     */
    public String getChannel() {
        return mPreferencesUtils.getString("fh_channel_key", "product");
    }

    /**
     * Same per-user key pattern as getBrandSaleNews: userId followed by CHAO_GAO_FAN_NEWS.
     */
    public int getChaoGaoFanNews(String userId) {
        return mPreferencesUtils.getInt(userId + CHAO_GAO_FAN_NEWS, 0);
    }

    /**
     * A non-empty in-memory copy from setClipBoardText wins; otherwise the stored text is read
     * each call without filling the field.
     */
    public String getClipBoardText() {
        if (StringUtil.isNotEmpty(clipBoardText)) {
            return clipBoardText;
        }
        return mPreferencesUtils.getString(CLIP_BOARD_TEXT, "");
    }

    /**
     * True only when the stored int is exactly 1; unset reads as 0 and gives false.
     */
    public boolean getCloseBCWebviewSwitch() {
        return mPreferencesUtils.getInt(ALIBC_OPEN_BY_URL_SWITCH, 0) == 1;
    }

    /**
     * 通用拦截方法(目前只用登录拦截)
     */
    public String getCommonInterceptConfig() {
        return mPreferencesUtils.getString(COMMON_INTERCEPT_CONFIG, "");
    }

    /**
     * No stored string is passed; the ISession implementation supplies the parsed configs itself.
     */
    public List getCommonInterceptConfigs() {
        return ProtocolInterpreter.getDefault().create(ISession.class).getCommonInterceptConfigs();
    }

    /**
     * Passes the raw stored string, which may be empty, to the ISession implementation to parse.
     */
    public Object getControlByArryAndDevice() {
        String data = mPreferencesUtils.getString(CONTROL_BY_ARRY_AND_DEVICE, "");
        return ProtocolInterpreter.getDefault().create(ISession.class).getControlByArryAndDevice(data);
    }

    public String getCurBoxAlphaPercent() {
        // Current-skin values written together by setCurSkinConfig; each returns null when unset.
        return mPreferencesUtils.getString(CUR_BOX_BG_ALPHA_PERCENT, (String) null);
    }

    public String getCurBoxBgColor() {
        return mPreferencesUtils.getString(CUR_BOX_BG_COLOR, (String) null);
    }

    /**
     * Unset reads as 0; setCurSkinConfig writes it together with the other current-skin values.
     */
    public int getCurCircle() {
        return mPreferencesUtils.getInt(CUR_SIGN_CIRCLE_TYPE, 0);
    }

    /**
     * A user choice overrides the server model, and "-1" marks no user choice. Example: by-user
     * "-1" and server "2" gives "2"; by-user "1" gives "1". setOpenHomeGoodsDisplayButton("0")
     * resets the user choice to "-1".
     */
    public String getCurHomeGoodsDisplayModel() {
        String modelByUser = mPreferencesUtils.getString(HOME_GOODS_DISPLAY_MODEL_BY_USER, "-1");
        String homeGoodsDisplayModel = getHomeGoodsDisplayModel();
        if ("-1".equals(modelByUser)) {
            return homeGoodsDisplayModel;
        }
        return modelByUser;
    }

    public String getCurMyImgUrl() {
        return mPreferencesUtils.getString(CUR_MY_IMG_URL, (String) null);
    }

    public String getCurTopImgUrl() {
        return mPreferencesUtils.getString(CUR_TOP_IMG_URL, (String) null);
    }

    /**
     * In-memory value loaded at startup and updated by setServerTime for any type.
     */
    public String getCurrentServiceTime() {
        return serverTime;
    }

    /**
     * 获取默认搜索词
     */
    public String getDefaultSearchContent() {
        // Unset reads as an empty string.
        return mPreferencesUtils.getString(DEFAULT_SEARCH_CONTENT, "");
    }

    /**
     * Longer screen side after initDisplay's swap, unless setDevHeight replaced it since.
     */
    public int getDevHeight() {
        return devHeight;
    }

    /**
     * Shorter screen side after initDisplay's swap, unless setDevWidth replaced it since.
     */
    public int getDevWidth() {
        return devWidth;
    }

    @SuppressLint("MissingPermission")
    public String getDeviceId() {
        // A previously obtained id is returned without asking the platform again.
        if (StringUtil.isNotEmpty(deviceId)) {
            return deviceId;
        }

        // From API 29 on the call is not attempted, so callers get the empty cached value.
        if (Build.VERSION.SDK_INT >= 29) return deviceId;

        // Without READ_PHONE_STATE the cached value is returned unchanged instead of calling into
        // TelephonyManager.
        if (!checkPermission(Manifest.permission.READ_PHONE_STATE)) return deviceId;

        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // The result is cached in deviceId and returned directly by later calls once it is
                // non-empty.
                deviceId = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            return deviceId;
        } catch (Exception e) {
            e.printStackTrace();
            return deviceId;
        }
        return deviceId;
    }

    /**
     * Unset reads as an empty string.
     */
    public String getDomain() {
        return mPreferencesUtils.getString(SAVE_CDN_DOMAIN, "");
    }

    /**
     * Same per-user key pattern: userId followed by ECO_NEWS.
     */
    public int getEcoSaleNews(String userId) {
        return mPreferencesUtils.getInt(userId + ECO_NEWS, 0);
    }

    /**
     * Reads preferences even though setEncryptUnid also keeps a field; the field is not consulted
     * here.
     */
    public String getEncryptUnid() {
        return mPreferencesUtils.getString(ENCRYPTION_UNID, "");
    }

    /**
     * Null when nothing was stored.
     */
    public String getFaceKey() {
        return mPreferencesUtils.getString(FACE_KEY, (String) null);
    }

    /**
     * In-memory value loaded from the TIP key at startup and kept in step by setFanCreditsOfMall.
     */
    public int getFanCreditsOfMall() {
        return fanCreditsOfMall;
    }

    /**
     * A non-empty in-memory copy wins; otherwise the stored text is returned without being cached.
     */
    public String getFanhuanStore() {
        if (StringUtil.isNotEmpty(fanhuanStore)) {
            return fanhuanStore;
        }
        return mPreferencesUtils.getString(FAN_HUAN_STORE_DATA, "");
    }

    /**
     * Unset reads as an empty string; cleanStoreData also empties it.
     */
    public String getFavoriteMallsGroupData() {
        return mPreferencesUtils.getString(FAVORITE_MALL_DATA_INFO, "");
    }

    /**
     * 获取流量模式开关
     */
    public int getFlowModel() {
        return mPreferencesUtils.getInt(FLOW_MODEL, 0);
    }

    /**
     * Uses the FULLSCREEN_AD instance key, which pairs with setFullGreenAd.
     */
    public String getFullGreenAd() {
        return mPreferencesUtils.getString(FULLSCREEN_AD, "");
    }

    /**
     * Full-screen ad share fields from here down read "" for unset text and -1 for unset numbers.
     */
    public String getFullGreenAdBackTargetUrl() {
        return mPreferencesUtils.getString(FULLGREENAD_BACKTARGETURL, "");
    }

    public String getFullGreenAdHrefUrl() {
        return mPreferencesUtils.getString(FULLGREENAD_HREFURL, "");
    }

    /**
     * -1 means no ad id has been stored.
     */
    public int getFullGreenAdId() {
        return mPreferencesUtils.getInt(FULLGREENAD_ID, -1);
    }

    /**
     * One entry per key value: key "home" reads "fullgreenad_id_has_show_home".
     */
    public String getFullGreenAdIdHasShow(String key) {
        return mPreferencesUtils.getString(FULLGREENAD_ID_HAS_SHOW + "_" + key, "");
    }

    /**
     * One counter per key and ad id: key "home" with id 7 uses
     * "fullgreenad_id_has_show_count_home_7". Combinations never written read 0.
     */
    public int getFullGreenAdIdHasShowCount(String key, int adId) {
        return mPreferencesUtils.getInt(FULLGREENAD_ID_HAS_SHOW_COUNT + "_" + key + "_" + adId, 0);
    }

    public int getFullGreenAdIsNeedLogin() {
        return mPreferencesUtils.getInt(FULLGREENAD_ISNEEDLOGIN, -1);
    }

    public int getFullGreenAdNum() {
        return mPreferencesUtils.getInt(FULLGREENAD_NUM, -1);
    }

    public String getFullGreenAdShareContent() {
        return mPreferencesUtils.getString(FULLGREENAD_SHARECONTENT, "");
    }

    public String getFullGreenAdShareImg() {
        return mPreferencesUtils.getString(FULLGREENAD_SHAREIMG, "");
    }

    public int getFullGreenAdSharePlatform() {
        return mPreferencesUtils.getInt(FULLGREENAD_SHAREPLATFORM, -1);
    }

    public String getFullGreenAdShareTitle() {
        return mPreferencesUtils.getString(FULLGREENAD_SHARETITLE, "");
    }

    public int getFullGreenAdShareType() {
        return mPreferencesUtils.getInt(FULLGREENAD_SHARETYPE, -1);
    }

    public String getFullGreenAdShareUrl() {
        return mPreferencesUtils.getString(FULLGREENAD_SHAREURL, "");
    }

    /**
     * Unset gives -2, which differs from the -1 that getFullGreenAdId returns for no id, so an
     * unset last id never equals an unset current id.
     */
    public int getFullGreenLastId() {
        return mPreferencesUtils.getInt(FULLGREENAD_LAST_ID, -2);
    }

    /**
     * Unset gives 1, unlike the 0 default of getFullScreenWakeUpType.
     */
    public int getFullScreenWakeUpClient() {
        return mPreferencesUtils.getInt(FULLSCREEN_WAKEUP_CLIENT, 1);
    }

    public boolean getFullScreenWakeUpTb() {
        return mPreferencesUtils.getBoolean(FULLSCREEN_WAKEUPTB, false);
    }

    public int getFullScreenWakeUpType() {
        return mPreferencesUtils.getInt(FULLSCREEN_WAKEUP_TYPE, 0);
    }

    public int getFullgreenAdServiceType() {
        return mPreferencesUtils.getInt(FULLGREENAD_SERVICE_TYPE, -1);
    }

    public int getGoH5OrdersPage() {
        return mPreferencesUtils.getInt(GO_H5_ORDERS_PAGE, 0);
    }

    /**
     * Only the exact text "1" counts as on; unset falls back to "0".
     */
    public boolean getGoTmallApp() {
        if ("1".equals(mPreferencesUtils.getString(GO_TMALL_SWITCH, "0"))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Passes the raw stored string to the ISession implementation to parse.
     */
    public Object getGoodListBgConfig() {
        String data = mPreferencesUtils.getString(GOOD_LIST_BG_CONFIG, "");
        return ProtocolInterpreter.getDefault().create(ISession.class).getGoodListBgConfig(data);
    }

    /**
     * Per account: the key is MY_HAS_NICKNAME_CHANGE followed by the numeric user id, so id 42
     * uses "my_has_nickname_change42".
     */
    public boolean getHasNickNameChanged(long userId) {
        return mPreferencesUtils.getBoolean(MY_HAS_NICKNAME_CHANGE + userId, false);
    }

    /**
     * These shown-login flags all read false until their setters store true.
     */
    public boolean getHasShownAccountLogin() {
        return mPreferencesUtils.getBoolean(HAS_SHOWN_ACCOUNT_LOGIN, false);
    }

    public boolean getHasShownMainLoginBar() {
        return mPreferencesUtils.getBoolean(HAS_SHOWN_MAIN_LOGIN_BAR, false);
    }

    public boolean getHasShownSMSLogin() {
        return mPreferencesUtils.getBoolean(HAS_SHOWN_SMS_LOGIN, false);
    }

    /**
     * 获取Banner缓存
     */
    public String getHomeBannerCache() {
        // Null when unset; cleanBannerKey and cleanAllCacheData write "" instead.
        return mPreferencesUtils.getString(HOME_BANNER_CACHE, (String) null);
    }

    /**
     * 获取key，检测是否更新banner
     */
    public String getHomeBannerKey() {
        // Null when unset, empty after a clean; cleanBannerKey resets it together with the cache.
        return mPreferencesUtils.getString(HOME_BANNER_KEY, (String) null);
    }

    public String getHomeConfig() {
        return mPreferencesUtils.getString(HOME_CONFIGS, "");
    }

    /**
     * Parsed by the ISession implementation from the raw string returned by getHomeConfig.
     */
    public Object getHomeConfigs() {
        return ProtocolInterpreter.getDefault().create(ISession.class).getHomeConfigs(getHomeConfig());
    }

    /**
     * Server-chosen model, falling back to "0"; getCurHomeGoodsDisplayModel lets a user choice
     * override it.
     */
    public String getHomeGoodsDisplayModel() {
        return mPreferencesUtils.getString(HOME_GOODS_DISPLAY_MODEL, "0");
    }

    /**
     * Falls back to "1" when nothing was stored.
     */
    public String getHomeGoodsInfoAplan() {
        return mPreferencesUtils.getString(HOME_GOODS_INFO_APLAN, "1");
    }

    /**
     * Per-user counter: userId followed by HOME_HAOJIA_NEWS.
     */
    public int getHomeHaojiaNews(String userId) {
        return mPreferencesUtils.getInt(userId + HOME_HAOJIA_NEWS, 0);
    }

    public String getHomeHeaderBackgroundImg() {
        return mPreferencesUtils.getString(HOMEHEADER_BACKGROUND_IMG, "");
    }

    /**
     * Reads the HOMEHEADER_RIGHT_IMG key written by setHomeHeaderRightImgArry, not the one written
     * by setHomeBHeaderRightImgArry.
     */
    public List getHomeHeaderRightImgArry() {
        String data = mPreferencesUtils.getString(HOMEHEADER_RIGHT_IMG, "");
        return ProtocolInterpreter.getDefault().create(ISession.class).getHomeHeaderRightImgArry(data);
    }

    public String getHomeHeaderTitleImg() {
        return mPreferencesUtils.getString(HOMEHEADER_TITLE_IMG, "");
    }

    public String getHomeKey() {
        return mPreferencesUtils.getString(HOME_KEY, "");
    }

    /**
     * Maps the stored text to 1 only for "1"; any other value, including unset, gives 0.
     */
    public int getHomePlan() {
        if ("1".equals(mPreferencesUtils.getString(OPEN_HOME_PLAN, "0"))) {
            return 1;
        }
        return 0;
    }

    /**
     * Unset reads as 0.
     */
    public int getHomeSearchDefaultTab() {
        return mPreferencesUtils.getInt(HOME_SEARCH_DEFAULT_TAB, 0);
    }

    /**
     * 获取HomeTopSearch数据
     */
    public Object getHomeTopSearchData() {
        // Passes the raw stored string to the ISession implementation to parse; setHomeTopSearch
        // writes it.
        String data = mPreferencesUtils.getString(HOMETOPSEARCH_KEY, "");
        return ProtocolInterpreter.getDefault().create(ISession.class).getHomeTopSearchData(data);
    }

    public String getHomeheaderTitleImgA() {
        return mPreferencesUtils.getString(HOMEHEADER_TITLE_IMG_A, "");
    }

    /**
     * Passes the raw stored string to the ISession implementation to parse.
     */
    public Object getImgConfig() {
        String data = mPreferencesUtils.getString(IMG_CONFIG, "");
        return ProtocolInterpreter.getDefault().create(ISession.class).getImgConfig(data);
    }

    public String getInterceptConfig() {
        return mPreferencesUtils.getString(INTERCEPT_CONFIG, "");
    }

    /**
     * No stored string is passed; the ISession implementation supplies the parsed configs itself.
     */
    public List getInterceptConfigs() {
        return ProtocolInterpreter.getDefault().create(ISession.class).getInterceptConfigs();
    }

    /**
     * 拦截词
     */
    public String getInterceptKey() {
        // Unset reads as an empty string; cleanConfigKey also empties it.
        return mPreferencesUtils.getString(INTERCEPT_KEY, "");
    }

    public boolean getIsNeedFilter() {
        // Uses the literal key "IS_NEED_FILTER", which is not among the constants above; unset
        // reads as true.
        return mPreferencesUtils.getBoolean("IS_NEED_FILTER", true);
    }

    public boolean getIsOpenGuessYouPopup() {
        // Only "1" counts as open; unset falls back to "0".
        if ("1".equals(mPreferencesUtils.getString(OPEN_GUESS_YOU_POPUP, "0"))) {
            return true;
        }
        return false;
    }

    public boolean getIsOpenJDApp() {
        // Only "1" counts as open; unset falls back to "0".
        if ("1".equals(mPreferencesUtils.getString(OPEN_JD_APP, "0"))) {
            return true;
        }
        return false;
    }

    public boolean getIsOpenRedPacketPayTip() {
        // Loads the stored switch only while the field is null and then trusts the field;
        // setOpenRedPacketPayTip and setRedPacketPayTipConfig update both. If nothing is stored
        // the field stays null and the read repeats.
        if (isOpenRedPacketPayTip == null) {
            isOpenRedPacketPayTip = mPreferencesUtils.getString(RED_PACKET_TIP_SWITCH, (String) null);
        }
        // True only for the exact text "1".
        return StringUtil.isNotEmpty(isOpenRedPacketPayTip) && "1".equals(isOpenRedPacketPayTip);
    }

    public boolean getIsReSetRoot() {
        // In-memory flag; it resets to false when the process restarts.
        return isReSetRoot;
    }

    public boolean getIsReloadAd() {
        return mPreferencesUtils.getBoolean(ISRELOAD_AD, false);
    }

    public boolean getIsShowSignDialog() {
        // Unset reads as false.
        return mPreferencesUtils.getBoolean(ISSHOWSIGNDIALOG, false);
    }

    public String getIsSigned() {
        // Re-reads preferences and refreshes the field on every call, so the result reflects
        // setIsSigned and cleanUser.
        isSigned = mPreferencesUtils.getString(IS_SIGNED, "");
        return isSigned;
    }

    public int getJinBi() {
        // Uses the USER_GOLD instance key; unset reads as 0.
        return mPreferencesUtils.getInt(USER_GOLD, 0);
    }

    public String getJingPinAboveBarImg() {
        return mPreferencesUtils.getString(JINGPIN_ABOVEBAR_IMG, "");
    }

    /**
     * Unset reads as 0.
     */
    public int getJiuJiuCss() {
        return mPreferencesUtils.getInt(JIUJIU_CSS_KEY, 0);
    }

    public String getJiuJiuCssWithOld() {
        mPreferencesUtils.getString(JIUJIU_CSS_WITH_OLDKEY, "1");
        return "1";
    }

    public int getJiuJiuSearchDefaultTab() {
        return mPreferencesUtils.getInt(JIU_JIU_SEARCH_DEFAULT_TAB, 0);
    }

    public Object getJiuJiuToSearchData() {
        // Passes the raw stored string to the ISession implementation to parse.
        String data = mPreferencesUtils.getString(JIUJIUTOSEARCH_KEY, "");
        return ProtocolInterpreter.getDefault().create(ISession.class).getJiuJiuToSearchData(data);
    }

    public String getJsList() {
        // A non-empty in-memory copy from setJsList wins; otherwise the stored text is returned
        // without being cached.
        if (StringUtil.isNotEmpty(jsList)) {
            return jsList;
        }
        return mPreferencesUtils.getString(JS_LIST_DATA, "");
    }

    public int getLQJOpenType() {
        // Unset gives 1 rather than 0.
        return mPreferencesUtils.getInt(LQJ_OPEN_TYPE, 1);
    }

    public int getLQJPopupHeight() {
        return mPreferencesUtils.getInt(LQJ_POPUP_HIGHT_SETTING, 0);
    }

    public String getLastFanAllMoney() {
        // Unset reads as an empty string; the value is stored as text, not as a number.
        return mPreferencesUtils.getString(KEY_LAST_FAN_ALL_MONEY, "");
    }

    public String getLastGeofenceStr() {
        return mPreferencesUtils.getString(LOCATION_STRING_DATA, "");
    }

    public String getLastLoginMethod() {
        // Re-reads preferences and refreshes the field on every call.
        lastLoginMethod = mPreferencesUtils.getString(LATEST_LOGIN_METHOD, "");
        return lastLoginMethod;
    }

    /**
     * 存储最后一次推送开关打开状态
     */
    public boolean getLastNotifyPermissionStatus() {
        // Unset reads as true.
        return mPreferencesUtils.getBoolean(LAST_NOTIFY_PERMISSION_STATUS, true);
    }

    public String getLastPhoneNum() {
        // Re-reads preferences and refreshes the field on every call.
        lastPhoneNum = mPreferencesUtils.getString(LATEST_PHONE_NUM, "");
        return lastPhoneNum;
    }

    public String getLastPrivatePolicyChanged() {
        // Unset reads as "0".
        return mPreferencesUtils.getString(LAST_PRIVATE_POLICY_CHANGED, "0");
    }

    public String getLastUserName() {
        // Re-reads preferences and refreshes the field on every call.
        lastUserName = mPreferencesUtils.getString(LATESTUSERNAME, "");
        return lastUserName;
    }

    /**
     * 存储最后一次可提现金额
     */
    public String getLastWithdrawAbleMoney() {
        return mPreferencesUtils.getString(KEY_LAST_WITHDRAW_ABLE_MONEY, "");
    }

    public String getLinkToOriginalJiuJiuPage() {
        // Unset reads as "1".
        return mPreferencesUtils.getString(LINK_TO_ORIGINAL_JIUJIU_PAGE, "1");
    }

    public String getLinkToOriginalSearchResultPage() {
        return mPreferencesUtils.getString(LINK_TO_ORIGINAL_SEARCH_RESULT_PAGE, "1");
    }

    public boolean getLoadRequestTaeUserInfo() {
        // Loads the stored flag only while the field is null; setLoadRequestTaeUserInfo updates
        // both. Only "1" gives true, and unset falls back to "0".
        if (mLoadRequestTaeUserInfo == null) {
            mLoadRequestTaeUserInfo = mPreferencesUtils.getString(Load_Request_Tae_User_Info, "0");
        }
        if ("1".equals(mLoadRequestTaeUserInfo)) {
            return true;
        } else {
            return false;
        }
    }

    public String getMYAuthentication() {
        // Reads MY_AUTHENTICATION_TOKEN, while getMYAuthenticationInfo reads MY_AUTHENTICATION;
        // setMYAuthentication and setMYAuthenticationInfo write the same two keys, so each pair
        // matches.
        return mPreferencesUtils.getString(MY_AUTHENTICATION_TOKEN, "");
    }

    public String getMYAuthenticationInfo() {
        return mPreferencesUtils.getString(MY_AUTHENTICATION, "");
    }

    public Object getMYAuthenticationInfos() {
        // No stored string is passed; the ISession implementation supplies the object itself.
        return ProtocolInterpreter.getDefault().create(ISession.class).getMYAuthenticationInfos();
    }

    public String getMYAvatar() {
        return mPreferencesUtils.getString(MY_AVATAR, "");
    }

    public long getMYCurrentAt() {
        // Both timestamps read 0L when unset and are reset to 0L by cleanMYSessionLoginOut.
        return mPreferencesUtils.getLong(MY_CURRENT_AT, 0L);
    }

    public long getMYExpiresAt() {
        return mPreferencesUtils.getLong(MY_EXPIRES_AT, 0L);
    }

    public String getMYNickName() {
        return mPreferencesUtils.getString(MY_NICK_NAME, "");
    }

    public String getMYRefreshToken() {
        return mPreferencesUtils.getString(MY_REFRESH_TOKEN, "");
    }

    public long getMYUserId() {
        // 0L when no account is stored, which is also what cleanMYSessionLoginOut writes.
        return mPreferencesUtils.getLong(MY_USER_ID, 0L);
    }

    public String getMYVirtualInfo() {
        return mPreferencesUtils.getString(MY_VIRTUAL_USER_INFO, "");
    }

    public String getMYVirtualToken() {
        // Re-reads preferences whenever the cached token is empty, so an empty stored token is
        // read again on each call.
        if (!StringUtil.isNotEmpty(myVirtualToken)) {
            myVirtualToken = mPreferencesUtils.getString(MY_VIRTUAL_USER_TOKEN, "");
        }
        return myVirtualToken;
    }

    public long getMYVirtualUserId() {
        // A cached id is trusted only when positive; 0 or a negative value makes it re-read
        // preferences.
        if (myVirtualUserId <= 0L) {
            myVirtualUserId = mPreferencesUtils.getLong(MY_VIRTUAL_USER_ID, 0L);
        }
        return myVirtualUserId;
    }

    public String getMallIconConfig() {
        return mPreferencesUtils.getString(MALL_ICON_CONFIG, "");
    }

    public List getMallPopUp() {
        // Same stored string as getMallPopUpList; the ISession implementation turns it into a list
        // here and into a map there.
        String data = mPreferencesUtils.getString(MALL_INFO_CONFIG, "");
        return ProtocolInterpreter.getDefault().create(ISession.class).getMallPopUp(data);
    }

    public HashMap getMallPopUpList() {
        // Same stored string as getMallPopUp, returned as a map by the ISession implementation.
        String data = mPreferencesUtils.getString(MALL_INFO_CONFIG, "");
        return ProtocolInterpreter.getDefault().create(ISession.class).getMallPopUpList(data);
    }

    public int getMessageListNotiTips() {
        // Unset reads as 0.
        return mPreferencesUtils.getInt(MESSAGE_LIST_NOTI_TIPS_SWITCH, 0);
    }

    public int getMode() {
        // Unset gives 1, not 0.
        return mPreferencesUtils.getInt(SAVE_DATA_MODE, 1);
    }

    public int getMyAwardSum(String userId) {
        // Per-user key (userId followed by MYAWARDSUM); the field is refreshed on every call.
        myAwardSum = mPreferencesUtils.getInt(userId + MYAWARDSUM, 0);
        return myAwardSum;
    }

    /**
     * 获取 我的界面图片的url
     */
    public String getMyImgUrl() {
        return mPreferencesUtils.getString(MY_IMG_URL, (String) null);
    }

    public String getMyJifenTips() {
        // Unset reads as "on", and the field is refreshed on every call.
        myJifenTips = mPreferencesUtils.getString(MY_JIFEN_TIPS, "on");
        return myJifenTips;
    }

    public int getMyNotiTip() {
        // Unset reads as 0.
        return mPreferencesUtils.getInt(MY_NOTI_TIPS_SWITCH, 0);
    }

    public int getMyOrderNews(String userId) {
        // Per-user counter: userId followed by MY_ORDER_NEWS.
        return mPreferencesUtils.getInt(userId + MY_ORDER_NEWS, 0);
    }

    public String getMyOrderTips() {
        // Uses the MY_ORDER_TIPS instance key; unset reads as "on", and cleanUser stores "".
        myOrderTips = mPreferencesUtils.getString(MY_ORDER_TIPS, "on");
        return myOrderTips;
    }

    public int getMyRedBagNews(String userId) {
        // Per-user counter: userId followed by MY_REDBAG_NEWS.
        return mPreferencesUtils.getInt(userId + MY_REDBAG_NEWS, 0);
    }

    public int getMyYaoQingNews(String userId) {
        // Per-user counter: userId followed by MY_YAOQING_NEWS.
        return mPreferencesUtils.getInt(userId + MY_YAOQING_NEWS, 0);
    }

    public String getNativeTaobaoFhSearchContent() {
        return mPreferencesUtils.getString(NATIVE_TAOBAO_FH_SEARCH_CONTENT, "");
    }

    public String getNav9k9CategoryListCp() {
        return mPreferencesUtils.getString(NATIVE_9K9_CATEGORY_LIST_CURRENT_CODE, "");
    }

    public String getNewBoxAlphaPercent() {
        // New-skin values from here read null when unset; setNewSkinConfig writes the main ones
        // together.
        return mPreferencesUtils.getString(NEW_BOX_BG_ALPHA_PERCENT, (String) null);
    }

    public String getNewBoxAlphaPercentB() {
        return mPreferencesUtils.getString(NEW_BOX_BG_ALPHA_PERCENT_B, (String) null);
    }

    public String getNewBoxBgColor() {
        return mPreferencesUtils.getString(NEW_BOX_BG_COLOR, (String) null);
    }

    public String getNewBoxBgColorB() {
        return mPreferencesUtils.getString(NEW_BOX_BG_COLOR_B, (String) null);
    }

    public int getNewCircle() {
        // Unset reads as 0.
        return mPreferencesUtils.getInt(NEW_SIGN_CIRCLE_TYPE, 0);
    }

    public String getNewConfigCommonKey() {
        // Config version keys; each reads "" when unset and is emptied by cleanConfigKey.
        return mPreferencesUtils.getString(NEWCONFIG_COMMON_KEY, "");
    }

    public String getNewConfigHomeKey() {
        return mPreferencesUtils.getString(NEWCONFIG_HOME_KEY, "");
    }

    public String getNewConfigJingpinKey() {
        return mPreferencesUtils.getString(NEWCONFIG_JINGPIN_KEY, "");
    }

    public String getNewConfigMyKey() {
        return mPreferencesUtils.getString(NEWCONFIG_MY_KEY, "");
    }

    public String getNewConfigShareKey() {
        return mPreferencesUtils.getString(NEWCONFIG_SHARE_KEY, "");
    }

    public String getNewHomeHeaderRightImgB1() {
        // Header image and link pairs; each reads "" when unset.
        return mPreferencesUtils.getString(HOME_NEW_HEADER_RIGHT_IMG_B1, "");
    }

    public String getNewHomeHeaderRightImgB2() {
        return mPreferencesUtils.getString(HOME_NEW_HEADER_RIGHT_IMG_B2, "");
    }

    public String getNewHomeHeaderRightUrlB1() {
        return mPreferencesUtils.getString(HOME_NEW_HEADER_RIGHT_URL_B1, "");
    }

    public String getNewHomeHeaderRightUrlB2() {
        return mPreferencesUtils.getString(HOME_NEW_HEADER_RIGHT_URL_B2, "");
    }

    public String getNewMyImgUrl() {
        // Shares the NEW_MY_IMG_URL key with setNewSkinConfig, so either writer replaces the
        // other's value.
        return mPreferencesUtils.getString(NEW_MY_IMG_URL, (String) null);
    }

    public String getNewPutDownImg() {
        return mPreferencesUtils.getString(NEW_PUT_DOWN_IMG, "");
    }

    public String getNewRegisterEtText() {
        // In-memory only; null until setNewRegisterEtText runs.
        return newRegisterEtText;
    }

    public String getNewTopBGColorB() {
        return mPreferencesUtils.getString(NEW_TOP_BG_COLOR_B, "");
    }

    public String getNewTopImgUrl() {
        // Written both by setNewTopImgUrl and by setNewSkinConfig.
        return mPreferencesUtils.getString(NEW_TOP_IMG_URL, (String) null);
    }

    public int getNinePointNineNews(String userId) {
        // Per-user counter: userId followed by NINE_POINT_NINE_NEWS.
        return mPreferencesUtils.getInt(userId + NINE_POINT_NINE_NEWS, 0);
    }

    public String getNinePointNineTitle() {
        return mPreferencesUtils.getString(NINE_POINT_NINE_TITLE, "");
    }

    public int getNoviceHelpPlan() {
        // Loads the stored plan only while the field is null; only "1" maps to 1, and anything
        // else maps to 0.
        if (mNoviceHelpPlan == null) {
            mNoviceHelpPlan = mPreferencesUtils.getString(NOVICE_HELP_PLAN, "0");
        }
        if ("1".equals(mNoviceHelpPlan)) {
            return 1;
        } else {
            return 0;
        }
    }

    public int getNoviceHelpShowCount() {
        // Unset reads as 0.
        return mPreferencesUtils.getInt(NOVICE_HELP_SHOW_COUNT, 0);
    }

    public int getOpenAuthInfoSwitch() {
        // Unset reads as 0.
        return mPreferencesUtils.getInt(OPEN_AUTHINFO_SWITCH, 0);
    }

    public String getOpenHomeGoodsDisplayButton() {
        // Unset reads as "1", so the button counts as open until a value is stored.
        return mPreferencesUtils.getString(HOME_GOODS_DISPLAY_BUTTON, "1");
    }

    public String getOpenJDCartLink() {
        return mPreferencesUtils.getString(FETCH_JD_SHOPPING_CART_LINK, "");
    }

    public boolean getOpenSearchGoodsAPlan() {
        // Unset falls back to "1", so this is true until another value is stored.
        if ("1".equals(mPreferencesUtils.getString(OPEN_SEARCH_GOODS_A_PLAN, "1"))) {
            return true;
        }
        return false;
    }

    public String getOpenTBCartLink() {
        return mPreferencesUtils.getString(FETCH_TB_SHOPPING_CART_LINK, "");
    }

    public String getOpenTBOrderLink() {
        return mPreferencesUtils.getString(FETCH_TB_ORDER_LINK, "");
    }

    public boolean getOpenTbForShortKeyword() {
        // Unset falls back to "1", so this is true until another value is stored.
        if ("1".equals(mPreferencesUtils.getString(OPEN_TB_FOR_SHORT_KEYWORD, "1"))) {
            return true;
        } else {
            return false;
        }
    }

    public String getOuterIpAddress() {
        // In-memory only; null until setOuterIpAddress runs.
        return mIpAddress;
    }

    public String getOuterIpAddressUrl() {
        // Falls back to a built-in lookup address when none is stored.
        return mPreferencesUtils.getString(OUTER_IP_ADDRESS_URL, "http://pv.sohu.com/cityjson?ie=utf-8");
    }

    public int getPlanAb() {
        // Unset reads as 0.
        return mPreferencesUtils.getInt(PLAN_AB, 0);
    }

    public String getPolicyAndroidKey() {
        return mPreferencesUtils.getString(KEY_POLICY_ANDROID_KEY, "");
    }

    public String getPolicyDialogAndroidKey() {
        // Unset reads as "default", the placeholder that setPolicyDialogAndroidKey treats as "no
        // key seen yet".
        return mPreferencesUtils.getString(KEY_POLICY_DIALOG_ANDROID_KEY, "default");
    }

    public String getPopAdABTestAlias() {
        return mPreferencesUtils.getString(POPAD_AB_TEST_ALIAS, "");
    }

    public String getPopAdBackTargetUrl() {
        return mPreferencesUtils.getString(POPAD_BACKTARGETURL, "");
    }

    public String getPopAdHrefUrl() {
        return mPreferencesUtils.getString(POPAD_HREFURL, "");
    }

    public int getPopAdId() {
        // -1 means no pop ad id has been stored; the other pop ad numbers below use the same -1
        // default.
        return mPreferencesUtils.getInt(POPAD_ID, -1);
    }

    public String getPopAdIdsHasShow(String ids) {
        // Same key pattern as gePopAdIdHasShow but built on POPAD_IDS_HAS_SHOW.
        return mPreferencesUtils.getString(POPAD_IDS_HAS_SHOW + "_" + ids, "");
    }

    public String getPopAdInfo() {
        return mPreferencesUtils.getString(POP_AD_INFO, "");
    }

    public int getPopAdIsNeedLogin() {
        return mPreferencesUtils.getInt(POPAD_ISNEEDLOGIN, -1);
    }

    public int getPopAdNum() {
        return mPreferencesUtils.getInt(POPAD_NUM, -1);
    }

    public int getPopAdServiceType() {
        return mPreferencesUtils.getInt(POPAD_SERVICE_TYPE, -1);
    }

    public String getPopAdShareContent() {
        return mPreferencesUtils.getString(POPAD_SHARECONTENT, "");
    }

    public String getPopAdShareImg() {
        return mPreferencesUtils.getString(POPAD_SHAREIMG, "");
    }

    public int getPopAdSharePlatform() {
        return mPreferencesUtils.getInt(POPAD_SHAREPLATFORM, -1);
    }

    public String getPopAdShareTitle() {
        return mPreferencesUtils.getString(POPAD_SHARETITLE, "");
    }

    public int getPopAdShareType() {
        return mPreferencesUtils.getInt(POPAD_SHARETYPE, -1);
    }

    public String getPopAdShareUrl() {
        return mPreferencesUtils.getString(POPAD_SHAREURL, "");
    }

    public int getPopAdWakeUpClientType() {
        // Unset gives 1, unlike the 0 default of getPopAdWakeUpType.
        return mPreferencesUtils.getInt(POP_AD_WAKEUP_CLIENT_TYPE, 1);
    }

    public boolean getPopAdWakeUpTb() {
        return mPreferencesUtils.getBoolean(POP_AD_WAKEUP_TB, false);
    }

    public int getPopAdWakeUpType() {
        return mPreferencesUtils.getInt(POP_AD_WAKEUP_TYPE, 0);
    }

    public int getPopLastId() {
        // Unset gives -2, so it never equals the -1 that getPopAdId returns for no id.
        return mPreferencesUtils.getInt(POPAD_LAST_ID, -2);
    }

    public String getPopSearchKeyWord() {
        return mPreferencesUtils.getString(POP_SEARCH_KEYWORD, "");
    }

    public boolean getPopupWithRealTimePaidOrders() {
        // Re-reads preferences while the cached value is empty, falling back to "0"; only "1"
        // gives true.
        if (!StringUtil.isNotEmpty(lastPopupWithRealTimePaidOrders)) {
            lastPopupWithRealTimePaidOrders = mPreferencesUtils.getString(POPUP_WITH_REALTIME_PAID_ORDERS, "0");
        }
        if ("1".equals(lastPopupWithRealTimePaidOrders)) {
            return true;
        }
        return false;
    }

    public String getProductId() {
        return mPreferencesUtils.getString(SAVE_PRODUCTID, "");
    }

    public String getProductsData(int index) {
        // index must be 0 to 6 or the array access throws before preferences are consulted. A
        // non-empty slot wins; otherwise the method reads PRODUCT_DATA followed by the index
        // (index 3 uses "product_data3") without filling the slot.
        if (StringUtil.isNotEmpty(productsDate[index])) {
            return productsDate[index];
        }
        return mPreferencesUtils.getString(PRODUCT_DATA + index, "");
    }

    public String getPutDownImg() {
        return mPreferencesUtils.getString(PUT_DOWN_IMG, (String) null);
    }

    public int getRedPacketCount(String userId) {
        // Per-user key (userId followed by REDPACKETCOUNT); the field is refreshed on every call.
        redPacketCount = mPreferencesUtils.getInt(userId + REDPACKETCOUNT, 0);
        return redPacketCount;
    }

    public String getRedPacketPayTipContent1() {
        // Null when unset; setRedPacketPayTipConfig writes both contents together with the switch.
        return mPreferencesUtils.getString(RED_PACKET_TIP_CONTENT1, (String) null);
    }

    public String getRedPacketPayTipContent2() {
        return mPreferencesUtils.getString(RED_PACKET_TIP_CONTENT2, (String) null);
    }

    public Long getRefreshInTime(final String key) {
        // An unset key falls back to the current time, so elapsed time measured from a key never
        // written comes out as about zero.
        return mPreferencesUtils.getLong(key, Calendar.getInstance().getTimeInMillis());
    }

    public int getRefuseFloatViewPermissionCount() {
        // Unset reads as 0.
        return mPreferencesUtils.getInt(REFUSE_FLOAT_VIEW_PERMISSION_COUNT, 0);
    }

    /**
     * 点击后拒绝授权的时间，重新获取权限时用到
     */
    public long getRefuseFloatViewPermissionTime() {
        return mPreferencesUtils.getLong(REFUSE_FLOAT_VIEW_PERMISSION_TIME, 0L);
    }

    public int getRefuseOpenNotifyPermissionCount() {
        return mPreferencesUtils.getInt(REFUSE_OPEN_NOTIFY_PERMISSION_COUNT, 0);
    }

    /**
     * 点击后拒绝授权的时间，重新获取权限时用到
     */
    public long getRefuseOpenNotifyPermissionTime() {
        return mPreferencesUtils.getLong(REFUSE_OPEN_NOTIFY_PERMISSION_TIME, 0L);
    }

    public int getRegisterGuideId() {
        // In-memory values from here are set only through their setters and reset when the process
        // restarts.
        return registerGuideId;
    }

    public String getRelateQQ() {
        return relateQQ;
    }

    public String getRelateSina() {
        return relateSina;
    }

    public String getRelateTaobao() {
        return relateTaobao;
    }

    public String getRelateWeixin() {
        return relateWexin;
    }

    public String getRememberClickIds() {
        // Unset reads as an empty string.
        return mPreferencesUtils.getString(REMEMBER_CLICK_IDS, "");
    }

    public boolean getReportOpenPushResult() {
        // Unset reads as false.
        return mPreferencesUtils.getBoolean(REPORT_OPEN_PUSH_RESULT, false);
    }

    public String getSearch02AFanTagImg() {
        return mPreferencesUtils.getString(SEARCH_02_A_FAN_TAG_IMG, "");
    }

    public String getSearchBGImgBUrl() {
        return mPreferencesUtils.getString(SEARCH_BG_IMG_B_URL, "");
    }

    public String getSearchBannerData() {
        // Unset reads as an empty string; cleanAllCacheData empties it together with the key.
        return mPreferencesUtils.getString(SEARCH_BANNER_DATA, "");
    }

    /**
     * 搜索Banner图
     */
    public String getSearchBannerKey() {
        return mPreferencesUtils.getString(SEARCH_BANNER_KEY, "");
    }

    /**
     * 获取搜索页中正在搜索的内容
     */
    public String getSearchContent() {
        return mPreferencesUtils.getString(SEARCH_CONTENT, "");
    }

    public LinkedHashSet<String> getSearchHistory() {
        // Reads the stored set and replaces the field with it on each call.
        searchHistory = mPreferencesUtils.getStringSet(SEARCH_HISTORY);
        return searchHistory;
    }

    public String getSearchHotWord() {
        // A non-empty in-memory copy wins; otherwise the stored text is returned without being
        // cached.
        if (StringUtil.isNotEmpty(searchHotWord)) {
            return searchHotWord;
        }
        return mPreferencesUtils.getString(SEARCH_HOT_WORD, "");
    }

    public String getSearchLink() {
        return mPreferencesUtils.getString(SEARCH_LINK, "");
    }

    public String getSearchTabConfig() {
        // Null when unset; the parsed form comes from getSearchTabConfigs.
        return mPreferencesUtils.getString(SEARCH_TAB_CONFIG, (String) null);
    }

    public List getSearchTabConfigs() {
        // No stored string is passed; the ISession implementation supplies the parsed configs
        // itself.
        return ProtocolInterpreter.getDefault().create(ISession.class).getSearchTabConfigs();
    }

    public String getSearchTabKey() {
        return mPreferencesUtils.getString(SEARCH_TAB_KEY, (String) null);
    }

    public String getServerTime(String type) {
        // The key is SERVER_TIME followed by type, so type "home" reads "server_timehome".
        return mPreferencesUtils.getString(SERVER_TIME + type, "");
    }

    public boolean getSettingNotificationState() {
        // Scoped to the current MY_USER_ID: id 42 uses "setting_notification_state42", and every
        // logged-out state shares the entry for 0. Unset reads as true.
        return mPreferencesUtils.getBoolean(SETTING_NOTIFICATION_STATE + getMYUserId(), true);
    }

    public String getShadowAlpha() {
        return mPreferencesUtils.getString(TAB_SHADOW_ALPHA, "");
    }

    public String getShadowColor() {
        return mPreferencesUtils.getString(TAB_SHADOW_COLOR, "");
    }

    public Object getShippingAddress() {
        // Delegates entirely to the ISession implementation; nothing is read from preferences
        // here.
        return ProtocolInterpreter.getDefault().create(ISession.class).getShippingAddress();
    }

    public boolean getShowGuessYouLikeSingleFinger() {
        return mPreferencesUtils.getBoolean(SHOW_GUESS_YOU_LIKE_SINGLE_FINGER, false);
    }

    public boolean getShowOtherLogin() {
        return mPreferencesUtils.getBoolean(IS_SHOW_OTHER_LOGIN, false);
    }

    public boolean getShowPolicyRedTip() {
        // All three must hold: the policy content changed, the change prompt is still to be shown,
        // and the red dot has not been clicked. The defaults are true, true and false, so a fresh
        // install returns true.
        return isPolicyContentChange() && isShowPolicyChanged() && !isClickPrivacyRed();
    }

    public boolean getShowPopwindowOkButton() {
        // Unset reads as true.
        return mPreferencesUtils.getBoolean(POPWINDOW_SHOW_OK_BUTTON, true);
    }

    public long getShowSignDialogTime(String userId) {
        // Per-user key: userId followed by "ShowSignDialogTime"; the field is refreshed on every
        // call.
        showSignDialogTime = mPreferencesUtils.getLong(userId + "ShowSignDialogTime", 0L);
        return showSignDialogTime;
    }

    public int getShowStoreGeneralRedTip(String userId) {
        // Per-user counter: userId followed by SHANG_CHENG_FAN_NEWS.
        return mPreferencesUtils.getInt(userId + SHANG_CHENG_FAN_NEWS, 0);
    }

    public int getShowViewOrder() {
        return mPreferencesUtils.getInt(SHOW_VIEW_ORDER, 0);
    }

    public String getSignInImg() {
        return mPreferencesUtils.getString(SIGN_IN_SETTING_IMG, "");
    }

    /**
     * Unset reads as 0 for both image dimensions.
     */
    public int getSignInImgHeight() {
        return mPreferencesUtils.getInt(SING_IN_SETING_IMG_HEIGHT, 0);
    }

    public int getSignInImgWidth() {
        return mPreferencesUtils.getInt(SING_IN_SETING_IMG_WIDTH, 0);
    }

    public String getSignInLink() {
        return mPreferencesUtils.getString(SIGN_IN_SETTING_LINK, "");
    }

    public int getSignInSettingType() {
        return mPreferencesUtils.getInt(SIGN_IN_SETTING_TYPE, 0);
    }

    public long getSignInTime(String userId) {
        // Per-user key: userId followed by "SignInTime"; the field is refreshed on every call.
        signInTime = mPreferencesUtils.getLong(userId + "SignInTime", 0L);
        return signInTime;
    }

    public String getSilentClipBoardText() {
        return mPreferencesUtils.getString(SILENT_CLIPBORAD_TEXT, "");
    }

    public String getSortAdCache(String key) {
        // Key is SORT_AD_CACHE, "_" and key; null when unset.
        return mPreferencesUtils.getString(SORT_AD_CACHE + "_" + key, (String) null);
    }

    public Map<String, String> getSortAdKeyMap() {
        // In-memory map from setSortAdKeys; null at startup and after
        // cleanAllHomeBannerAdKeyAndCache.
        return sortAdKeyMap;
    }

    /**
     * 存储之前有附加参数的广告的所有的信息
     */
    public String getSortUpAdCache() {
        // In-memory only; reads null until setSortUpAdCache runs.
        return mSortUpAdCache;
    }

    public String getSortUpAdFlag() {
        return sortUpAdFlag;
    }

    public String getSortUpAdKey() {
        // In-memory only; reads null until setSortUpAdKey runs.
        return mSortUpAdKey;
    }

    /**
     * 获取app启动时间
     */
    public long getStartAppTime() {
        // Uses the literal key "StartAppTime"; unset reads as 0L, and the field is refreshed on
        // every call.
        startAppTime = mPreferencesUtils.getLong("StartAppTime", 0L);
        return startAppTime;
    }

    public int getStatusBarColor() {
        return mPreferencesUtils.getInt(STATUSBAR_COLOR, 0);
    }

    public int getStopAnimation() {
        return mPreferencesUtils.getInt(STOP_ANIMATION, 0);
    }

    /**
     * 是否停止推送
     */
    public boolean getStopPush() {
        // Unset reads as false.
        return mPreferencesUtils.getBoolean(ISSTOPPUSH, false);
    }

    public String getStoreKey() {
        // Unset reads as an empty string; cleanStoreData also empties it.
        return mPreferencesUtils.getString(SAVE_STORE_LIST_KEY, "");
    }

    public String getStoreList() {
        // A non-empty in-memory copy wins; otherwise the stored text is returned without being
        // cached.
        if (StringUtil.isNotEmpty(storeList)) {
            return storeList;
        }
        return mPreferencesUtils.getString(STORE_LIST_DATA, "");
    }

    public ArrayList getStoreListData() {
        // Reads the SAVE_STORE_LIST_DATA key written by setStoreData and passes it to the ISession
        // implementation to parse.
        String data = mPreferencesUtils.getString(SAVE_STORE_LIST_DATA, "");
        return ProtocolInterpreter.getDefault().create(ISession.class).getStoreListData(data);
    }

    public String getSubscribeTopic() {
        return mPreferencesUtils.getString(SUBSCRIBE_TOPIC, "");
    }

    public int getSuccessionNum() {
        // In-memory value loaded at startup and kept in step by setSuccessionNum.
        return successionNum;
    }

    public String getSwitchKey() {
        // Null when unset; cleanConfigKey stores "".
        return mPreferencesUtils.getString(SWITCH_KEY, (String) null);
    }

    public int getTabCommonNews(String userId) {
        // Per-user counter: userId followed by TAB_COMMON_NEWS.
        return mPreferencesUtils.getInt(userId + TAB_COMMON_NEWS, 0);
    }

    public String getTabInfos() {
        // A non-empty in-memory copy wins; otherwise the stored text is returned without being
        // cached.
        if (StringUtil.isNotEmpty(tabInfos)) {
            return tabInfos;
        }
        return mPreferencesUtils.getString(TAB_INFO_DATA, "");
    }

    public int getTabPlan() {
        // Reads preferences, not the tabPlan field that setTabPlan also sets.
        return mPreferencesUtils.getInt(TAB_INFO_PLAN, 0);
    }

    public boolean getTbAuthorizationPlan() {
        // Loads the stored plan only while the field is null; only "1" gives true, and unset falls
        // back to "1".
        if (tbAuthorizationPlan == null) {
            tbAuthorizationPlan = mPreferencesUtils.getString(TB_AUTHORIZATION_EARLIER, "1");
        }
        if ("1".equals(tbAuthorizationPlan)) {
            return true;
        } else {
            return false;
        }
    }

    public Object getTbConfigs() {
        // Passes the raw stored string to the ISession implementation to parse.
        String data = mPreferencesUtils.getString(TB_CONFIGS, "");
        return ProtocolInterpreter.getDefault().create(ISession.class).getTbConfigs(data);
    }

    /**
     * The stored list is '|'-separated and is turned into a set once per stored list. The built-in
     * host patterns are added after the stored entries. The LinkedHashSet drops duplicates and
     * keeps that order. Any exception returns null.
     */
    public List<String> getTbLinkWhiteList() {
        try {
            String whiteListStr = mPreferencesUtils.getString(TB_LINK_WHITE_LIST, "");
            // Built only once; setTbLinkWhiteList sets both caches to null so the next call
            // rebuilds from the new string.
            if (mTbWhiteList == null) {
                mTbWhiteList = new LinkedHashSet<>();
                if (StringUtil.isNotEmpty(whiteListStr)) {
                    String[] list = getList(whiteListStr);
                    if (list != null && list.length > 0) {
                        mTbWhiteList.addAll(Arrays.asList(list));
                    }
                }
                // Built-in entries are added after stored ones; if one is already stored, it keeps
                // its earlier position and is not added twice.
                mTbWhiteList.add("s.click.taobao.com");
                mTbWhiteList.add("detail.tmall.com/item");
                mTbWhiteList.add("h5.m.taobao.com/awp/core/detail");
                mTbWhiteList.add("detail.m.tmall.com");
            }
            // whiteLists is a separate LinkedList copy of the set; callers get this same list
            // object on every call, so any change they make is seen by later callers.
            if (whiteLists == null) {
                whiteLists = new LinkedList<>();
                whiteLists.addAll(mTbWhiteList);
            }
            // The list is refilled only when the stored string is shorter than 4 characters and
            // the list has been emptied, for example by a caller clearing it. With a longer stored
            // string an emptied list stays empty until setTbLinkWhiteList runs.
            if (whiteListStr.length() < 4 && whiteLists.isEmpty()) {
                whiteLists.addAll(mTbWhiteList);
            }
            return whiteLists;
        } catch (Exception e) {
            // Any exception, for example from a null stored string at length(), yields null
            // instead of a list.
            return null;
        }
    }

    public String getTbUrlForBindSpecialId() {
        // An empty stored value also falls back to the built-in address, not just a missing one.
        String url = mPreferencesUtils.getString(TB_URL_FOR_BIND_SPECIAL_ID, TB_URL_FOR_BIND_SPECIAL_ID_DEFAULT);
        if (!StringUtil.isNotEmpty(url)) {
            url = TB_URL_FOR_BIND_SPECIAL_ID_DEFAULT;
        }
        return url;
    }

    public String getThumbNailUrl() {
        // Falls back to a built-in image address when nothing is stored.
        return mPreferencesUtils.getString(FH_SHOPPING_THUMB_NAIL_URL, "http://cdn.shop-app.example/media/promo_thumbNailUrl_Android.png");
    }

    /**
     * 获取优惠页面所需缓存的时间和数据
     */
    public String getTimeAndDataCache() {
        // Unset reads as an empty string; cleanHmoeData and cleanAllCacheData store "".
        return mPreferencesUtils.getString(HOME_TIMEANDDATA_CACHA, "");
    }

    public long getTimeCurrent() {
        // Unset reads as 0L.
        return mPreferencesUtils.getLong(TIME_CURRENT, 0L);
    }

    public String getTimeListCpt() {
        return mPreferencesUtils.getString(TIME_LIST_CURRENT_POSITION_TIME, "");
    }

    public int getTimeListPosition() {
        // Unset reads as -1, so 0 is a real stored position.
        return mPreferencesUtils.getInt(TIME_LIST_CURRENT_POSITION, -1);
    }

    public String getTimeRollerData() {
        return mPreferencesUtils.getString(TIME_ROLLER_DATA, "");
    }

    public String getToken() {
        // Reads preferences, while isLogin() checks the token field; setToken keeps both equal.
        return mPreferencesUtils.getString(TOKEN, "");
    }

    public String getTopSearchPageWithH5() {
        // Unset reads as "0".
        return mPreferencesUtils.getString(TOP_SEARCHRESULT_WITH_H5_TYPE_KEY, "0");
    }

    public int getTopSearchResultType() {
        return mPreferencesUtils.getInt(TOP_SEARCHRESULT_TYPE_KEY, 0);
    }

    public int getTotalRedMsgTipNum() {
        // In-memory only; starts at 0 in each process.
        return totalRedMsgTipNum;
    }

    /**
     * 未登录标志位
     */
    public String getUnLoginSignFlag() {
        unLoginSignFlag = mPreferencesUtils.getString(UN_LOGIN_IS_SIGNED, "");
        return unLoginSignFlag;
    }

    public String getUnidString() {
        // In-memory only; setUnidString never stores it, and cleanUser resets it to "".
        return unidString;
    }

    public ArrayList<String> getUseRedBagNoFanMalls() {
        try {
            // Reads the string written by setUserRedBagNoFanMalls, not the mallRedBag list; text
            // rejected by isValidate gives null.
            String mallsStr = mPreferencesUtils.getString(USER_RED_BAG_NO_FAN_MALLS, "");
            if (!isValidate(mallsStr)) return null;

            ArrayList<String> resultMalls = new ArrayList<>();
            // Same comma splitting as getAppLinkWhiteArryForMall: trailing empty parts are
            // dropped, and a string of only commas gives an empty array and therefore null.
            String[] mallArry = mallsStr.split(",");
            if (mallArry != null && mallArry.length > 0) {
                for (int i = 0; i < mallArry.length; i++) {
                    resultMalls.add(mallArry[i]);
                }
            } else {
                return null;
            }
            return resultMalls;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getUserAgent() {
        // An empty agent reruns getApplicationInfo. After a successful earlier run the launch
        // flags stay as they are, because cacheVersionCode already equals the installed code.
        if (TextUtils.isEmpty(userAgent)) {
            getApplicationInfo();
        }
        return userAgent;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserId() {
        // Reads preferences, while isLogin() checks the userId field; setUserId keeps both equal.
        return mPreferencesUtils.getString(USERID, "");
    }

    public Object getUserInfo() {
        // Delegates entirely to the ISession implementation; nothing is read from preferences
        // here.
        return ProtocolInterpreter.getDefault().create(ISession.class).getUserInfo();
    }

    public String getUserMallClickInfo() {
        // The key follows the current user id, so each user has a separate entry; with no user it
        // is just "user_mall_click_info".
        return mPreferencesUtils.getString(getUserId() + USER_MALL_CLICK_INFO, "");
    }

    public String getUserNick() {
        // Reads preferences rather than the userNick field; setUserNick keeps both equal.
        return mPreferencesUtils.getString(USERNICK, "");
    }

    public String getUserPhoneNum() {
        // In-memory value loaded at startup from the USERPHONENUM instance key.
        return userPhoneNum;
    }

    public boolean getUserSwitchRedPacketTip() {
        // Unset reads as false; setOpenRedPacketPayTip forces it to false whenever the server
        // switch is not "1".
        return mPreferencesUtils.getBoolean(USER_SWITCH_RED_PACKET_TIP, false);
    }

    public String getUsername() {
        // In-memory value loaded at startup and kept in step by setUsername.
        return username;
    }

    public int getVersionCode() {
        // 0 means package info was never read successfully, so getApplicationInfo runs again
        // before returning.
        if (versionCode == 0) {
            getApplicationInfo();
        }
        return versionCode;
    }

    public String getVersionName() {
        // A stored name of "0" makes it rerun getApplicationInfo before returning.
        if (versionName.equals("0")) {
            getApplicationInfo();
        }
        return versionName;
    }

    public int getVideoHeight() {
        // Built-in fallback when no height is stored.
        return mPreferencesUtils.getInt(FH_SHOPPING_VIDEO_HEIGHT, 2416);
    }

    public String getVideoUrl() {
        // Falls back to a built-in media address when none is stored.
        return mPreferencesUtils.getString(FH_SHOPPING_VIDEO_URL, "http://cdn.shop-app.example/media/promo_Android.mp4");
    }

    public int getVideoWidth() {
        // Built-in fallback when no width is stored.
        return mPreferencesUtils.getInt(FH_SHOPPING_VIDEO_WIDTH, 1140);
    }

    /**
     * 获取webView中待拦截的url集合
     */
    public String getWebInterceptLinks() {
        // Unset reads as an empty string.
        return mPreferencesUtils.getString(WEB_INTERCEPT_LINKS_DATA, "");
    }

    /**
     * 获取新浪登录标志
     */
    public boolean getWeiboLogin() {
        // Re-reads preferences and refreshes the field on every call.
        weiboLogin = mPreferencesUtils.getBoolean(WEIBO_LOGIN, false);
        return weiboLogin;
    }

    public boolean isAvoidMode() {
        // In-memory flag; it starts false in each process and changes only through setAvoidMode.
        return isAvoidMode;
    }

    public boolean isChangePolicyKeyStatus() {
        // In-memory flag set by setPolicyDialogAndroidKey when the dialog key changes; it resets
        // on restart.
        return isChangePolicyKeyStatus;
    }

    public boolean isCleanGlideDiskCache() {
        // Unset reads as true.
        return mPreferencesUtils.getBoolean(CLEAN_GLIDE_DISK_CACHE, true);
    }

    public boolean isClickKnow() {
        // Unset reads as false; setPolicyDialogAndroidKey resets it when the dialog key changes.
        return mPreferencesUtils.getBoolean(IS_CLICK_KNOW, false);
    }

    public boolean isClickPrivacyRed() {
        return mPreferencesUtils.getBoolean(IS_CLICK_PRIVACY_RED, false);
    }

    public boolean isClickUpdateKnow() {
        // Unset reads as true; setPolicyDialogAndroidKey resets it to false when the dialog key
        // changes.
        return mPreferencesUtils.getBoolean(IS_CLICK_PRAVICY_UPDATE_KNOW, true);
    }

    public boolean isCopiedGoodTitle() {
        // Loads the stored text only while the field is null; only the exact text "true" gives
        // true, and unset falls back to "false".
        if (mIsCopiedGoodTitle == null) {
            mIsCopiedGoodTitle = mPreferencesUtils.getString(IS_COPIED_GOOD_TITLE, "false");
        }
        if ("true".equals(mIsCopiedGoodTitle)) {
            return true;
        }
        return false;
    }

    public boolean isFirstLaunch() {
        // Set at startup from preferences and possibly overwritten by getApplicationInfo's version
        // comparison.
        return isFirstLaunch;
    }

    public boolean isFirstLaunchOrUpdate() {
        // Unset reads as true; it is stored separately from isFirstLaunch and set only through
        // setFirstLaunchOrUpdate.
        return mPreferencesUtils.getBoolean(IS_FIRST_LAUNCH_OR_UPDATE, true);
    }

    /**
     * 是否第一次搜索
     */
    public boolean isFirstSearch() {
        // Unset reads as true.
        return mPreferencesUtils.getBoolean(ISFIRSTSEARCH, true);
    }

    public boolean isHasNativeTaskTab() {
        return isHasNativeTaskTab;
    }

    public boolean isHasNativeTbfhTab() {
        return isHasNativeTbfh;
    }

    /**
     * 是否登录,不牵扯网络请求
     *
     * @return true 已经登录, false 未登录
     */
    public boolean isLogin() {
        // Uses the in-memory token and userId fields, not the stored ISLOGIN flag; both must be
        // non-empty. setToken and setUserId keep the fields equal to preferences, and cleanUser
        // empties both.
        return StringUtil.isNotEmpty(token) && StringUtil.isNotEmpty(userId);
    }

    public boolean isMainShowPolicy() {
        // Unset reads as true.
        return mPreferencesUtils.getBoolean(IS_MAIN_SHOW_PROTOCOL, true);
    }

    public boolean isNeedJumpSignDialog() {
        return isNeedJumpSignDialog;
    }

    public boolean isNeedRefreshUserInfo() {
        return isRefreshUserInfo;
    }

    public boolean isOpenHttpsSwitch() {
        // Inverted encoding: true only when the stored text is "0". Unset falls back to "1" and
        // gives false; setOpenHttpsSwitch(0) makes it true.
        isOpenHttpsSwitch = mPreferencesUtils.getString(HTTPS_SWITCH, "1");
        return StringUtil.isNotEmpty(isOpenHttpsSwitch) && "0".equals(isOpenHttpsSwitch);
    }

    public boolean isOpenJDCartSwitch() {
        // True when the stored int is 1, and unset also reads as 1, so these fetch switches are on
        // until another value is stored.
        return mPreferencesUtils.getInt(FETCH_JD_SHOPPING_CART_SWITCH, 1) == 1;
    }

    public boolean isOpenNotificationSound() {
        // In-memory flag; it starts false in each process and changes only through
        // setIsOpenNotificationSound.
        return isSoundNotification;
    }

    public boolean isOpenPersonalizedRecommendSwitch() {
        // Unset reads as true.
        return mPreferencesUtils.getBoolean(PERSONALIZED_RECOMMEND_SWITCH, true);
    }

    public boolean isOpenTBCartSwitch() {
        return mPreferencesUtils.getInt(FETCH_TB_SHOPPING_CART_SWITCH, 1) == 1;
    }

    public boolean isOpenTBOrderSwitch() {
        return mPreferencesUtils.getInt(FETCH_TB_ORDER_SWITCH, 1) == 1;
    }

    /**
     * 屏蔽新消息推送
     */
    public boolean isOpenTuisong() {
        // In-memory flag; it starts true in each process and is not loaded from OPEN_TUISONG.
        return isOpenTuisong;
    }

    /**
     * 是否展示红包
     */
    public boolean isOpenUseCashGift(boolean isCashGift) {
        return isCashGift && isUseCashGift();
    }

    public boolean isOpenWifeMark() {
        // In-memory flag; it starts false in each process and is not loaded from OPEN_WIFI.
        return isOpenWifeMark;
    }

    public boolean isPolicyContentChange() {
        // Unset reads as true; setIsPolicyContentChange writes it.
        return mPreferencesUtils.getBoolean(KEY_IS_POLICY_CONTENT_CHANGE, true);
    }

    /**
     * 是否真是的超级会员
     */
    public boolean isRealSuperVip() {
        // Unset reads as false.
        return mPreferencesUtils.getBoolean(IS_REAL_SUPPER_VIP, false);
    }

    public boolean isSaveNative() {
        // Unset reads as false.
        return mPreferencesUtils.getBoolean(IS_SAVE_NATIVE_INFO, false);
    }

    public boolean isShareThirdPlatform() {
        return isShareThirdPlatform;
    }

    public boolean isShowGeneralRedTip() {
        return isShowGeneralRedTip;
    }

    public boolean isShowHelpPermissionDialog() {
        // Permission dialog flags read true until their setters store false.
        return mPreferencesUtils.getBoolean(IS_SHOW_HELP_PERMISSIONS_DIALOG, true);
    }

    public boolean isShowLocationDialog() {
        return mPreferencesUtils.getBoolean(IS_SHOW_LOCATION_PERMISSION_DIALOG, true);
    }

    /**
     * @return 获取启动弹窗标志
     */
    public boolean isShowOpenNotifyDialog() {
        // Unset reads as false, unlike the other dialog flags nearby.
        return mPreferencesUtils.getBoolean(IS_SHOW_OPEN_NOTIFY_DIALOG, false);
    }

    public boolean isShowPolicyChanged() {
        // Unset reads as true; setIsPolicyContentChange writes it.
        return mPreferencesUtils.getBoolean(IS_SHOW_POLICY_CHANGED, true);
    }

    public boolean isShowQiYuPermissionsDialog() {
        return mPreferencesUtils.getBoolean(IS_SHOW_QiYU_PERMISSIONS_DIALOG, true);
    }

    public boolean isShowShareTip() {
        // In-memory value loaded at startup from CGF_SHOW_SHARE_FRIEND_TIP and kept in step by
        // setIsShowShareTip.
        return isShowShareTip;
    }

    public boolean isShowTabSign() {
        // Unset reads as true.
        return mPreferencesUtils.getBoolean(SHOW_TAB_SIGN_IMG, true);
    }

    public boolean isSilentMode() {
        // In-memory flag; it starts false in each process and changes only through setSilentMode.
        return isSilentMode;
    }

    public boolean isUpdate() {
        // Set at startup from preferences and set to true by getApplicationInfo when the installed
        // code is higher than the cached one.
        return isUpdate;
    }

    public boolean isUpdateSkin() {
        return isUpdateSkin;
    }

    public boolean isVerifyCA() {
        // Both verification flags start true in each process and are kept only in memory.
        return isVerifyCA;
    }

    public boolean isVerifySSL() {
        return isVerifySSL;
    }

    public boolean oaidSwitch() {
        // True only when the stored int is exactly 1; unset reads as 0.
        return mPreferencesUtils.getInt(OAID_SWITCH, 0) == 1;
    }

    public void setABTestData(String data) {
        mPreferencesUtils.putString(AB_TEST_DATA, data);
    }

    public void setABTestRequestParams(String data) {
        // Sets the in-memory copy as well, so getAbTestRequestParams returns it without reading
        // preferences while it is non-empty.
        abTestParams = data;
        mPreferencesUtils.putString(AB_TEST_REQUEST_PARAMS_DATA, data);
    }

    public void setAPlanBackGroundImg(String imgUrl) {
        mPreferencesUtils.putString(A_PLAN_BACK_GROUND_IMG, imgUrl);
    }

    public void setAPlanSearchPageWithATB(String aPlanSearchPageWithATB) {
        mPreferencesUtils.putString(A_PLAN_SEARCH_PAGE_WITH_ATB, aPlanSearchPageWithATB);
    }

    public void setAPlanSearchPageWithH5(String aPlanUsePageValue) {
        mPreferencesUtils.putString(A_PLAN_SEARCH_PAGE_WITH_H5, aPlanUsePageValue);
    }

    public void setActivityNewerUrl(String activityNewerUrl) {
        mPreferencesUtils.putString(ACTIVITY_NEWER_URL, activityNewerUrl);
    }

    public void setAdPopupFhrelationtransferurl(String value) {
        mPreferencesUtils.putString(AD_POPUP_FHRELATIONTRANSFERURL, value);
    }

    public void setAdPopupHrefurl2(String mHref2) {
        mPreferencesUtils.putString(AD_POPUP_HREFURL2, mHref2);
    }

    public void setAdPopupInfo(Object adPopupInfo) {
        // Written with putObject, so it must be read back with getAdPopupInfo, which uses
        // getObject.
        mPreferencesUtils.putObject(AD_POPUPINFO, adPopupInfo);
    }

    public void setAdResponseJson(String mAdResponseJson) {
        // Held only in memory; the value is gone after a restart.
        this.AdResponseJson = mAdResponseJson;
    }

    public void setAliBCString(String abString) {
        // The stored text is what getAliBCVersionString returns in place of its built-in default.
        mPreferencesUtils.putString(ALIBC_ANDROID_VERSION, abString);
    }

    public void setAliBCSwitch(String aliBCSwitch) {
        mPreferencesUtils.putString(ALIBC_SWITCH, aliBCSwitch);
    }

    public void setAlibcDetailSwitch(int switchValue) {
        mPreferencesUtils.putInt(ALIBC_DETAIL_SWITCH, switchValue);
    }

    public void setAppLinkWhiteArryForMall(String links) {
        mPreferencesUtils.putString(APP_LINK_WHITE_ARRY_FOR_MALL, links);
    }

    public void setApplinkWhiteArry(String links) {
        mPreferencesUtils.putString(APP_LINK_WHITE_ARRAY, links);
    }

    public void setAuthInfoPageUrl(String url) {
        mPreferencesUtils.putString(AUTHINFOPAGE_URL, url);
    }

    /**
     * 免打扰模式设置。
     */
    public void setAvoidMode(boolean isOpen) {
        // Writes only when the value changes, comparing against the in-memory field rather than
        // the stored value.
        if (isAvoidMode == isOpen) {
            return;
        }

        isAvoidMode = isOpen;
        mPreferencesUtils.putBoolean(P_AVOID_MODE, isOpen);
    }

    public void setBannerRemindId(String id) {
        // Null or empty ids are ignored. Otherwise the id is appended to the stored list and ended
        // with ";": stored "a;" plus id "b" becomes "a;b;", and the first id "b" becomes "b;".
        if (StringUtil.isNotEmpty(id)) {
            String remindId = mPreferencesUtils.getString(BANNER_REMIND_ID, (String) null);
            if (StringUtil.isNotEmpty(remindId)) {
                id = remindId + id;
            }
            mPreferencesUtils.putString(BANNER_REMIND_ID, id + ";");
        }
    }

    public void setBigPic(int bigPicTag) {
        // Updates the field and preferences together, so getBigPic and the field agree.
        this.bigPicTag = bigPicTag;
        mPreferencesUtils.putInt(CGF_ISBIGPIC_TAG, bigPicTag);
    }

    public void setBottomMenuConfig(String config) {
        // Passes null, not config, to the ISession implementation's setBottomMenuConfig, then
        // stores the raw string.
        ProtocolInterpreter.getDefault().create(ISession.class).setBottomMenuConfig(null);
        mPreferencesUtils.putString(BOTTOM_MENU_CONFIGS, config);
    }

    public void setBottomMenuKey(String version) {
        mPreferencesUtils.putString(BOTTOM_MENU_KEY, version);
    }

    public void setBottomPopUpPlan(int plan) {
        mPreferencesUtils.putInt(BOTTOM_POP_UP_PLAN, plan);
    }

    public void setBrandSaleNews(String userId, int num) {
        // Per-user counter: userId followed by BRAND_SALE_NEWS.
        mPreferencesUtils.putInt(userId + BRAND_SALE_NEWS, num);
    }

    public void setBubbleImgUrl(String url) {
        mPreferencesUtils.putString(BUBBLE_IMG_URL, url);
    }

    public void setCategoryGoodInfoMap(Map<String, String> infoMap) {
        // A null map is ignored and the previous map stays. The caller's map object becomes the
        // cached one, and Gson writes it as a Map<String, String> JSON string that
        // getCategoryGoodInfoMap can parse back.
        if (infoMap != null) {
            categoryGoodInfoMap = infoMap;
            String info = new Gson().toJson(infoMap, new TypeToken<Map<String, String>>() {}.getType());
            mPreferencesUtils.putString(CATEGORY_GOODINFO_KEY, info);
        }
    }

    public void setCategoryListCpt(String numberCpt) {
        mPreferencesUtils.putString(CATEGORY_LIST_CURRENT_NUMBER, numberCpt);
    }

    /**
     * Future and current cgf slots are written separately; cleanCgfCache empties all of them.
     */
    public void setCgfCacheDataFuture(final String cgfDataFuture) {
        mPreferencesUtils.putString(CGF_CACHE_DATA_FUTURE, cgfDataFuture);
    }

    public void setCgfCacheDataNow(final String cgfDataNow) {
        mPreferencesUtils.putString(CGF_CACHE_DATA_NOW, cgfDataNow);
    }

    public void setCgfCacheShowTimeFuture(final String cgfCacheFutureTime) {
        mPreferencesUtils.putString(CGF_CACHE_SHOW_TIME_FUTURE, cgfCacheFutureTime);
    }

    public void setCgfCacheShowTimeNow(final String cgfCacheShowTimeNow) {
        mPreferencesUtils.putString(CGF_CACHE_SHOW_TIME_NOW, cgfCacheShowTimeNow);
    }

    public void setCgfCacheVersionFuture(final long cgfCacheVersionFuture) {
        mPreferencesUtils.putLong(CGF_CACHE_VERSION_FUTURE, cgfCacheVersionFuture);
    }

    public void setCgfCacheVersionNow(final long cgfCacheVersionNow) {
        mPreferencesUtils.putLong(CGF_CACHE_VERSION_NOW, cgfCacheVersionNow);
    }

    public void setChangePolicyKeyStatus(boolean changePolicyKeyStatus) {
        // In-memory only; setPolicyDialogAndroidKey sets it to true when the dialog key changes.
        isChangePolicyKeyStatus = changePolicyKeyStatus;
    }

    public void setChannel(String channel) {
        // Uses the literal key "fh_channel_key", shared with getChannel.
        mPreferencesUtils.putString("fh_channel_key", channel);
    }

    public void setChaoGaoFanNews(String userId, int num) {
        // Per-user counter: userId followed by CHAO_GAO_FAN_NEWS.
        mPreferencesUtils.putInt(userId + CHAO_GAO_FAN_NEWS, num);
    }

    public void setCleanGlideDiskCache(boolean clean) {
        mPreferencesUtils.putBoolean(CLEAN_GLIDE_DISK_CACHE, clean);
    }

    public void setClickPrivacyRed(boolean isClick) {
        mPreferencesUtils.putBoolean(IS_CLICK_PRIVACY_RED, isClick);
    }

    public void setClipBoardText(String clipBoardText) {
        // Sets the in-memory copy as well, so getClipBoardText returns it without reading
        // preferences while it is non-empty.
        this.clipBoardText = clipBoardText;
        mPreferencesUtils.putString(CLIP_BOARD_TEXT, clipBoardText);
    }

    public void setCloseBCWebviewSwitch(int switchKey) {
        // Stores the raw int; getCloseBCWebviewSwitch treats only 1 as on.
        mPreferencesUtils.putInt(ALIBC_OPEN_BY_URL_SWITCH, switchKey);
    }

    public void setCollectionPlan(String collectionPlan) {
        mPreferencesUtils.putString(COLLECTION_PLAN, collectionPlan);
    }

    public void setCommonInterceptConfig(String commonInterceptConfig) {
        // Raw stored text; getCommonInterceptConfigs does not read it here.
        mPreferencesUtils.putString(COMMON_INTERCEPT_CONFIG, commonInterceptConfig);
    }

    public void setCommonShowViewOrder(String isShow) {
        mPreferencesUtils.putString(COMMON_SHOW_VIEW_ORDER, isShow);
    }

    public void setControlByArryAndDevice(String data) {
        // Raw text later parsed through getControlByArryAndDevice.
        mPreferencesUtils.putString(CONTROL_BY_ARRY_AND_DEVICE, data);
    }

    /**
     * 设置切换皮肤后存储的信息
     * @param image 显示的图片
     * @param boxBgColor 荷包色
     * @param boxBgAlphaPercent 荷包透明度
     * @param myImageUrl 我的图片显示
     * @param signCircleType 圆圈叠加
     */
    public void setCurSkinConfig(String image, String boxBgColor, String boxBgAlphaPercent,
                                 String myImageUrl, int signCircleType) {
        // Writes all five current-skin values in one go; each is then read back by its own getter.
        mPreferencesUtils.putString(CUR_TOP_IMG_URL, image);
        mPreferencesUtils.putString(CUR_MY_IMG_URL, myImageUrl);
        mPreferencesUtils.putString(CUR_BOX_BG_COLOR, boxBgColor);
        mPreferencesUtils.putString(CUR_BOX_BG_ALPHA_PERCENT, boxBgAlphaPercent);
        mPreferencesUtils.putInt(CUR_SIGN_CIRCLE_TYPE, signCircleType);
    }

    public void setDefaultSearchContent(String content) {
        mPreferencesUtils.putString(DEFAULT_SEARCH_CONTENT, content);
    }

    public void setDevHeight(int devHeight) {
        // Replaces the value measured by initDisplay; it is not stored and is measured again on
        // the next start.
        this.devHeight = devHeight;
    }

    public void setDevWidth(int devWidth) {
        // Replaces the value measured by initDisplay; it is not stored and is measured again on
        // the next start.
        this.devWidth = devWidth;
    }

    public void setDomain(String domain) {
        mPreferencesUtils.putString(SAVE_CDN_DOMAIN, domain);
    }

    public void setEcoSaleNews(String userId, int num) {
        // Per-user counter: userId followed by ECO_NEWS.
        mPreferencesUtils.putInt(userId + ECO_NEWS, num);
    }

    public void setEncryptUnid(String mEncryptUnid) {
        // The field is updated, but getEncryptUnid reads from preferences.
        this.encryptUnid = mEncryptUnid;
        mPreferencesUtils.putString(ENCRYPTION_UNID, mEncryptUnid);
    }

    public void setFaceConfig(String config) {
        mPreferencesUtils.putString(FACE_CONFIG, config);
    }

    public void setFaceKey(String key) {
        mPreferencesUtils.putString(FACE_KEY, key);
    }

    public void setFanCreditsOfMall(int credit) {
        // Stored under TIP, the key readPreference loads this value from.
        this.fanCreditsOfMall = credit;
        mPreferencesUtils.putInt(TIP, credit);
    }

    public void setFanhuanStore(String store) {
        // Sets the in-memory copy as well, so getFanhuanStore returns it without reading
        // preferences while it is non-empty.
        this.fanhuanStore = store;
        mPreferencesUtils.putString(FAN_HUAN_STORE_DATA, store);
    }

    /**
     * 保存全局favoriteMall数据
     */
    public void setFavoriteMallsGroupData(String extras) {
        mPreferencesUtils.putString(FAVORITE_MALL_DATA_INFO, extras);
    }

    public void setFetchJDCartLink(String link) {
        mPreferencesUtils.putString(FETCH_JD_SHOPPING_CART_LINK, link);
    }

    public void setFetchJDCartSwitch(int switchValue) {
        // Stores the raw int; isOpenJDCartSwitch treats only 1 as on.
        mPreferencesUtils.putInt(FETCH_JD_SHOPPING_CART_SWITCH, switchValue);
    }

    public void setFetchTBCartLink(String link) {
        mPreferencesUtils.putString(FETCH_TB_SHOPPING_CART_LINK, link);
    }

    public void setFetchTBCartSwitch(int switchValue) {
        // Stores the raw int; isOpenTBCartSwitch treats only 1 as on.
        mPreferencesUtils.putInt(FETCH_TB_SHOPPING_CART_SWITCH, switchValue);
    }

    public void setFetchTBOrderLink(String link) {
        mPreferencesUtils.putString(FETCH_TB_ORDER_LINK, link);
    }

    public void setFetchTBOrderSwitch(int switchValue) {
        // Stores the raw int; isOpenTBOrderSwitch treats only 1 as on.
        mPreferencesUtils.putInt(FETCH_TB_ORDER_SWITCH, switchValue);
    }

    public void setFirstLaunchOrUpdate(boolean firstLaunchOrUpdate) {
        // Independent of setIsFirstLaunch and setUpdate, which getApplicationInfo drives.
        mPreferencesUtils.putBoolean(IS_FIRST_LAUNCH_OR_UPDATE, firstLaunchOrUpdate);
    }

    public void setFloatViewTimeLimit(String timeLimit) {
        mPreferencesUtils.putString(TIME_TO_GET_PERMISSION_OFF_LOATING_WINDOW, timeLimit);
    }

    /**
     * 切换流量模式
     */
    public void setFlowModel(int version) {
        mPreferencesUtils.putInt(FLOW_MODEL, version);
    }

    public void setFullGreenAd(String fullGreenAd) {
        // Uses the FULLSCREEN_AD instance key, shared with getFullGreenAd.
        mPreferencesUtils.putString(FULLSCREEN_AD, fullGreenAd);
    }

    public void setFullGreenAdBackTargetUrl(String url) {
        mPreferencesUtils.putString(FULLGREENAD_BACKTARGETURL, url);
    }

    public void setFullGreenAdHrefUrl(String url) {
        mPreferencesUtils.putString(FULLGREENAD_HREFURL, url);
    }

    public void setFullGreenAdId(int fullGreenAdId) {
        mPreferencesUtils.putInt(FULLGREENAD_ID, fullGreenAdId);
    }

    public void setFullGreenAdIdHasShow(String key, String ids) {
        // Same key pattern as getFullGreenAdIdHasShow: FULLGREENAD_ID_HAS_SHOW, "_" and key.
        mPreferencesUtils.putString(FULLGREENAD_ID_HAS_SHOW + "_" + key, ids);
    }

    public void setFullGreenAdIdHasShowCount(String key, int adId, int count) {
        // One counter per key and ad id, matching getFullGreenAdIdHasShowCount's key.
        mPreferencesUtils.putInt(FULLGREENAD_ID_HAS_SHOW_COUNT + "_" + key + "_" + adId, count);
    }

    public void setFullGreenAdIsNeedLogin(int isNeedLogin) {
        mPreferencesUtils.putInt(FULLGREENAD_ISNEEDLOGIN, isNeedLogin);
    }

    public void setFullGreenAdNum(int num) {
        mPreferencesUtils.putInt(FULLGREENAD_NUM, num);
    }

    public void setFullGreenAdShareContent(String content) {
        mPreferencesUtils.putString(FULLGREENAD_SHARECONTENT, content);
    }

    public void setFullGreenAdShareImg(String img) {
        mPreferencesUtils.putString(FULLGREENAD_SHAREIMG, img);
    }

    public void setFullGreenAdSharePlatform(int platform) {
        mPreferencesUtils.putInt(FULLGREENAD_SHAREPLATFORM, platform);
    }

    public void setFullGreenAdShareTitle(String title) {
        mPreferencesUtils.putString(FULLGREENAD_SHARETITLE, title);
    }

    public void setFullGreenAdShareType(int type) {
        mPreferencesUtils.putInt(FULLGREENAD_SHARETYPE, type);
    }

    public void setFullGreenAdShareUrl(String url) {
        mPreferencesUtils.putString(FULLGREENAD_SHAREURL, url);
    }

    public void setFullGreenLastId(int lastId) {
        mPreferencesUtils.putInt(FULLGREENAD_LAST_ID, lastId);
    }

    public void setFullScreenWakeUpClient(int type) {
        mPreferencesUtils.putInt(FULLSCREEN_WAKEUP_CLIENT, type);
    }

    public void setFullScreenWakeUpType(int type) {
        mPreferencesUtils.putInt(FULLSCREEN_WAKEUP_TYPE, type);
    }

    public void setFullSrceenAdWakeUpTb(boolean wakeUpTb) {
        mPreferencesUtils.putBoolean(FULLSCREEN_WAKEUPTB, wakeUpTb);
    }

    public void setFullgreenAdServiceType(int type) {
        mPreferencesUtils.putInt(FULLGREENAD_SERVICE_TYPE, type);
    }

    public void setGoH5OrdersPage(int goH5) {
        mPreferencesUtils.putInt(GO_H5_ORDERS_PAGE, goH5);
    }

    public void setGoTmallApp(String goTmallApp) {
        // getGoTmallApp treats only "1" as on.
        mPreferencesUtils.putString(GO_TMALL_SWITCH, goTmallApp);
    }

    public void setGoodListBgConfig(String config) {
        mPreferencesUtils.putString(GOOD_LIST_BG_CONFIG, config);
    }

    public void setGuessYouPopup(String open) {
        mPreferencesUtils.putString(OPEN_GUESS_YOU_POPUP, open);
    }

    public void setHasNativeTaskTab(boolean isHasNativeTaskTab) {
        // In-memory only; it resets to false on restart.
        this.isHasNativeTaskTab = isHasNativeTaskTab;
    }

    public void setHasNativeTbfhTab(boolean isHasNativeTbfh) {
        this.isHasNativeTbfh = isHasNativeTbfh;
    }

    public void setHasNickNameChanged(long userId, boolean changed) {
        // Per-account key: MY_HAS_NICKNAME_CHANGE followed by the numeric user id.
        mPreferencesUtils.putBoolean(MY_HAS_NICKNAME_CHANGE + userId, changed);
    }

    public void setHasShownAccountLogin(boolean flag) {
        mPreferencesUtils.putBoolean(HAS_SHOWN_ACCOUNT_LOGIN, flag);
    }

    public void setHasShownMainLoginBar(boolean flag) {
        mPreferencesUtils.putBoolean(HAS_SHOWN_MAIN_LOGIN_BAR, flag);
    }

    public void setHasShownSMSLogin(boolean flag) {
        mPreferencesUtils.putBoolean(HAS_SHOWN_SMS_LOGIN, flag);
    }

    public void setHomeBHeaderRightImgArry(String data) {
        // Writes HOMEBHEADER_RIGHT_IMG, which getHomeHeaderRightImgArry does not read.
        mPreferencesUtils.putString(HOMEBHEADER_RIGHT_IMG, data);
    }

    public void setHomeBannerCache(String json) {
        mPreferencesUtils.putString(HOME_BANNER_CACHE, json);
    }

    public void setHomeBannerKey(String json) {
        mPreferencesUtils.putString(HOME_BANNER_KEY, json);
    }

    public void setHomeConfig(String config) {
        mPreferencesUtils.putString(HOME_CONFIGS, config);
    }

    public void setHomeGoodsDisplayModel(String model) {
        // Server model; a user choice stored by setHomeGoodsDisplayModelByUser takes precedence
        // when not "-1".
        mPreferencesUtils.putString(HOME_GOODS_DISPLAY_MODEL, model);
    }

    public void setHomeGoodsDisplayModelByUser(String model) {
        // "-1" clears the user choice, so getCurHomeGoodsDisplayModel falls back to the server
        // model.
        mPreferencesUtils.putString(HOME_GOODS_DISPLAY_MODEL_BY_USER, model);
    }

    public void setHomeGoodsInfoAPlan(String aplan) {
        mPreferencesUtils.putString(HOME_GOODS_INFO_APLAN, aplan);
    }

    public void setHomeHaojiaNews(String userId, int num) {
        // Per-user counter: userId followed by HOME_HAOJIA_NEWS.
        mPreferencesUtils.putInt(userId + HOME_HAOJIA_NEWS, num);
    }

    public void setHomeHeaderBackgroundImg(String img) {
        mPreferencesUtils.putString(HOMEHEADER_BACKGROUND_IMG, img);
    }

    public void setHomeHeaderRightImgArry(String data) {
        // Read back and parsed by getHomeHeaderRightImgArry.
        mPreferencesUtils.putString(HOMEHEADER_RIGHT_IMG, data);
    }

    public void setHomeHeaderTitleImg(String img) {
        mPreferencesUtils.putString(HOMEHEADER_TITLE_IMG, img);
    }

    public void setHomeKey(String key) {
        mPreferencesUtils.putString(HOME_KEY, key);
    }

    public void setHomePlan(String plan) {
        // Logs the plan, then stores it; getHomePlan treats only "1" as plan 1.
        LogUtil.d("plan:" + plan);
        mPreferencesUtils.putString(OPEN_HOME_PLAN, plan);
    }

    public void setHomeSearchDefaultTab(int tab) {
        mPreferencesUtils.putInt(HOME_SEARCH_DEFAULT_TAB, tab);
    }

    /**
     * 设置HomeTopSearch数据
     */
    public void setHomeTopSearch(String data) {
        mPreferencesUtils.putString(HOMETOPSEARCH_KEY, data);
    }

    public void setHomeheaderTitleImgA(String img) {
        mPreferencesUtils.putString(HOMEHEADER_TITLE_IMG_A, img);
    }

    public void setHttpSwitch(String https) {
        // Stores the text without touching the isOpenHttpsSwitch field; isOpenHttpsSwitch re-reads
        // preferences anyway.
        mPreferencesUtils.putString(HTTPS_SWITCH, https);
    }

    public void setImgConfig(String config) {
        mPreferencesUtils.putString(IMG_CONFIG, config);
    }

    public void setInterceptConfig(String interceptConfig) {
        mPreferencesUtils.putString(INTERCEPT_CONFIG, interceptConfig);
    }

    public void setInterceptKey(String interceptVersion) {
        // Stored as the intercept key; cleanConfigKey empties it.
        mPreferencesUtils.putString(INTERCEPT_KEY, interceptVersion);
    }

    public void setIsClickKnow(boolean isClickKnow) {
        mPreferencesUtils.putBoolean(IS_CLICK_KNOW, isClickKnow);
    }

    public void setIsClickUpdateKnow(boolean isClickKnow) {
        mPreferencesUtils.putBoolean(IS_CLICK_PRAVICY_UPDATE_KNOW, isClickKnow);
    }

    public void setIsCopiedGoodTitle(String mIsCopiedGoodTitle) {
        // Sets the in-memory copy as well, so isCopiedGoodTitle does not read preferences again.
        this.mIsCopiedGoodTitle = mIsCopiedGoodTitle;
        mPreferencesUtils.putString(IS_COPIED_GOOD_TITLE, mIsCopiedGoodTitle);
    }

    public void setIsFirstLaunch(boolean isFirstLaunch) {
        // Updates the field and preferences together; getApplicationInfo calls this after
        // comparing version codes.
        this.isFirstLaunch = isFirstLaunch;
        mPreferencesUtils.putBoolean(FIRST_LAUNCH, isFirstLaunch);
    }

    public void setIsFirstSearch(boolean isFirstSearch) {
        mPreferencesUtils.putBoolean(ISFIRSTSEARCH, isFirstSearch);
    }

    public void setIsNeedFilter(boolean isNeedFilter) {
        // Uses the same literal key "IS_NEED_FILTER" as getIsNeedFilter.
        mPreferencesUtils.putBoolean("IS_NEED_FILTER", isNeedFilter);
    }

    public void setIsNeedJumpSignDialog(boolean needJumpSignDialog) {
        // In-memory only; it resets to false on restart.
        this.isNeedJumpSignDialog = needJumpSignDialog;
    }

    /**
     * 通知是否使用声音/震动提示。
     */
    public void setIsOpenNotificationSound(boolean isOpen) {
        // Writes only when the value changes, comparing against the in-memory field.
        if (isSoundNotification == isOpen) {
            return;
        }

        isSoundNotification = isOpen;
        mPreferencesUtils.putBoolean(P_NOTIFICATION_IS_OPEN_PROMPT_VOICE, isOpen);
    }

    public void setIsPolicyContentChange(String num) {
        // Compares num with the stored policy key. If equal, the content counts as unchanged and
        // the prompt is hidden; otherwise num becomes the new key and both flags turn true.
        // Example: stored "3", num "4" stores "4" with both flags true, and a second call with "4"
        // sets both false. A null num compares unequal and is stored as the key.
        if (getPolicyAndroidKey().equals(num)) {
            setIsShowPolicyChanged(false);
            mPreferencesUtils.putBoolean(KEY_IS_POLICY_CONTENT_CHANGE, false);
        } else {
            setPolicyAndroidKey(num);
            setIsShowPolicyChanged(true);
            mPreferencesUtils.putBoolean(KEY_IS_POLICY_CONTENT_CHANGE, true);
        }
    }

    public void setIsReLoadAd(boolean reload) {
        // Stored flag read back by getIsReloadAd.
        mPreferencesUtils.putBoolean(ISRELOAD_AD, reload);
    }

    public void setIsReSetRoot(boolean reSetRoot) {
        // In-memory only; it resets to false on restart.
        this.isReSetRoot = reSetRoot;
    }

    public void setIsSaveNative(boolean isSaveNative) {
        mPreferencesUtils.putBoolean(IS_SAVE_NATIVE_INFO, isSaveNative);
    }

    public void setIsShareThirdPlatform(boolean isShare) {
        // In-memory only; it resets to false on restart.
        this.isShareThirdPlatform = isShare;
    }

    /**
     * 设置状态，是否需要启动弹窗
     */
    public void setIsShowOpenNotifyDialog(boolean isShowOpenNotifyDialog) {
        // Stored flag; isShowOpenNotifyDialog reads false until this stores true.
        mPreferencesUtils.putBoolean(IS_SHOW_OPEN_NOTIFY_DIALOG, isShowOpenNotifyDialog);
    }

    public void setIsShowPolicyChanged(boolean isShowPolicyChanged) {
        // Also written by setIsPolicyContentChange.
        mPreferencesUtils.putBoolean(IS_SHOW_POLICY_CHANGED, isShowPolicyChanged);
    }

    public void setIsShowShareTip(boolean isShowShareTip) {
        // Updates the field and preferences together so isShowShareTip and the next start agree.
        this.isShowShareTip = isShowShareTip;
        mPreferencesUtils.putBoolean(CGF_SHOW_SHARE_FRIEND_TIP, isShowShareTip);
    }

    public void setIsShowSignDialog(boolean flag) {
        mPreferencesUtils.putBoolean(ISSHOWSIGNDIALOG, flag);
    }

    public void setIsSigned(String isSigned) {
        // Updates the field and preferences together; getIsSigned re-reads preferences anyway.
        this.isSigned = isSigned;
        mPreferencesUtils.putString(IS_SIGNED, isSigned);
    }

    public void setIsUpdateSkin(boolean isUpdateSkin) {
        // In-memory only; it resets to false on restart.
        this.isUpdateSkin = isUpdateSkin;
    }

    /**
     * 是否获取过红包开关
     */
    public void setIsUseCashGift(String isUseCashGift) {
        this.useCashGift = isUseCashGift;
        mPreferencesUtils.putString(IS_USE_CASH_GIFT, isUseCashGift);
    }

    public void setJinBi(int mGoldNum) {
        // Uses the USER_GOLD instance key, shared with getJinBi.
        mPreferencesUtils.putInt(USER_GOLD, mGoldNum);
    }

    public void setJingPinAboveBarImg(String img) {
        mPreferencesUtils.putString(JINGPIN_ABOVEBAR_IMG, img);
    }

    public void setJiuJiuCss(int css) {
        mPreferencesUtils.putInt(JIUJIU_CSS_KEY, css);
    }

    public void setJiuJiuCssWithOld(String css) {
        mPreferencesUtils.putString(JIUJIU_CSS_WITH_OLDKEY, css);
    }

    public void setJiuJiuDisplayModel(int model) {
        mPreferencesUtils.putInt(JIUJIU_DISPLAY_MODE, model);
    }

    public void setJiuJiuSearchDefaultTab(int tab) {
        mPreferencesUtils.putInt(JIU_JIU_SEARCH_DEFAULT_TAB, tab);
    }

    public void setJiuJiuToSearch(String data) {
        mPreferencesUtils.putString(JIUJIUTOSEARCH_KEY, data);
    }

    public void setJsList(String jsList) {
        // Sets the in-memory copy as well, so getJsList returns it without reading preferences
        // while it is non-empty.
        this.jsList = jsList;
        mPreferencesUtils.putString(JS_LIST_DATA, jsList);
    }

    public void setLQJOpenType(int lqjType) {
        mPreferencesUtils.putInt(LQJ_OPEN_TYPE, lqjType);
    }

    public void setLQJPopupHeight(int height) {
        mPreferencesUtils.putInt(LQJ_POPUP_HIGHT_SETTING, height);
    }

    public void setLastFanAllMoney(String lastFanAllMoney) {
        mPreferencesUtils.putString(KEY_LAST_FAN_ALL_MONEY, lastFanAllMoney);
    }

    public void setLastGeofenceStr(String geofenceStr) {
        mPreferencesUtils.putString(LOCATION_STRING_DATA, geofenceStr);
    }

    public void setLastLoginMethod(String lastLoginMethod) {
        // Updates the field and preferences; getLastLoginMethod re-reads preferences on every
        // call.
        this.lastLoginMethod = lastLoginMethod;
        mPreferencesUtils.putString(LATEST_LOGIN_METHOD, lastLoginMethod);
    }

    public void setLastNotifyPermissionStatus(boolean lastStatus) {
        mPreferencesUtils.putBoolean(LAST_NOTIFY_PERMISSION_STATUS, lastStatus);
    }

    public void setLastPhoneNum(String lastPhoneNum) {
        // Updates the field and preferences; getLastPhoneNum re-reads preferences on every call.
        this.lastPhoneNum = lastPhoneNum;
        mPreferencesUtils.putString(LATEST_PHONE_NUM, lastPhoneNum);
    }

    public void setLastPrivatePolicyChanged(String changed) {
        mPreferencesUtils.putString(LAST_PRIVATE_POLICY_CHANGED, changed);
    }

    public void setLastUserName(String userName) {
        // Updates the field and preferences; getLastUserName re-reads preferences on every call.
        this.lastUserName = userName;
        mPreferencesUtils.putString(LATESTUSERNAME, userName);
    }

    public void setLastWithdrawAbleMoney(String lastWithdrawAbleMoney) {
        mPreferencesUtils.putString(KEY_LAST_WITHDRAW_ABLE_MONEY, lastWithdrawAbleMoney);
    }

    public void setLinkToOriginalJiuJiuPage(String mode) {
        mPreferencesUtils.putString(LINK_TO_ORIGINAL_JIUJIU_PAGE, mode);
    }

    public void setLinkToOriginalSearchResultPage(String mode) {
        mPreferencesUtils.putString(LINK_TO_ORIGINAL_SEARCH_RESULT_PAGE, mode);
    }

    public void setLoadRequestTaeUserInfo(String load) {
        // Sets the in-memory copy as well, so getLoadRequestTaeUserInfo does not read preferences
        // again.
        mLoadRequestTaeUserInfo = load;
        mPreferencesUtils.putString(Load_Request_Tae_User_Info, load);
    }

    public void setMYAuthentication(String authentication) {
        // Writes MY_AUTHENTICATION_TOKEN, the key getMYAuthentication reads.
        mPreferencesUtils.putString(MY_AUTHENTICATION_TOKEN, authentication);
    }

    public void setMYAuthenticationInfo(Object info, String infoJson) {
        // The object goes to the ISession implementation and the JSON text to preferences;
        // cleanMYSessionLoginOut passes null and "" to clear both.
        ProtocolInterpreter.getDefault().create(ISession.class).setMYAuthenticationInfo(info);
        mPreferencesUtils.putString(MY_AUTHENTICATION, infoJson);
    }

    public void setMYAvatar(String avatar) {
        mPreferencesUtils.putString(MY_AVATAR, avatar);
    }

    public void setMYCurrentAt(long currentAt) {
        mPreferencesUtils.putLong(MY_CURRENT_AT, currentAt);
    }

    public void setMYExpiresAt(long expiresAt) {
        mPreferencesUtils.putLong(MY_EXPIRES_AT, expiresAt);
    }

    public void setMYNickName(String nickName) {
        // Hands the name to the ISession implementation first, then stores it.
        ProtocolInterpreter.getDefault().create(ISession.class).setMYNickName(nickName);
        mPreferencesUtils.putString(MY_NICK_NAME, nickName);
    }

    public void setMYRefreshToken(String refreshToken) {
        mPreferencesUtils.putString(MY_REFRESH_TOKEN, refreshToken);
    }

    public void setMYUserId(long userId) {
        // 0L is the "no account" value; setSettingNotificationState and
        // getSettingNotificationState scope their key by this id.
        mPreferencesUtils.putLong(MY_USER_ID, userId);
    }

    public void setMYVirtualInfo(String info) {
        mPreferencesUtils.putString(MY_VIRTUAL_USER_INFO, info);
    }

    public void setMYVirtualToken(String myVirtualToken) {
        // Sets the in-memory copy as well; getMYVirtualToken uses it while it is non-empty.
        this.myVirtualToken = myVirtualToken;
        mPreferencesUtils.putString(MY_VIRTUAL_USER_TOKEN, myVirtualToken);
    }

    public void setMYVirtualUserId(long myVirtualUserId) {
        // Sets the in-memory copy as well; getMYVirtualUserId uses it while it is positive.
        this.myVirtualUserId = myVirtualUserId;
        mPreferencesUtils.putLong(MY_VIRTUAL_USER_ID, myVirtualUserId);
    }

    public void setMainShowPolicy(boolean show) {
        mPreferencesUtils.putBoolean(IS_MAIN_SHOW_PROTOCOL, show);
    }

    public void setMallIconConfig(String key) {
        mPreferencesUtils.putString(MALL_ICON_CONFIG, key);
    }

    public void setMallInfo(String mallInfo) {
        // Logs the full config text, then stores it for getMallPopUp and getMallPopUpList.
        LogUtil.d("mallinfo:" + mallInfo);
        mPreferencesUtils.putString(MALL_INFO_CONFIG, mallInfo);
    }

    public void setMessageListNotiTips(int type) {
        mPreferencesUtils.putInt(MESSAGE_LIST_NOTI_TIPS_SWITCH, type);
    }

    public void setMode(int mode) {
        mPreferencesUtils.putInt(SAVE_DATA_MODE, mode);
    }

    public void setMyAwardSum(String userId, int myAwardSum) {
        // Per-user key: userId followed by MYAWARDSUM.
        this.myAwardSum = myAwardSum;
        mPreferencesUtils.putInt(userId + MYAWARDSUM, myAwardSum);
    }

    /**
     * 保存 我的界面图片的url
     */
    public void setMyImgUrl(String url) {
        mPreferencesUtils.putString(MY_IMG_URL, url);
    }

    public void setMyJifenTips(String tips) {
        // Updates the field and preferences; getMyJifenTips re-reads preferences on every call.
        myJifenTips = tips;
        mPreferencesUtils.putString(MY_JIFEN_TIPS, tips);
    }

    public void setMyNotiTip(int type) {
        mPreferencesUtils.putInt(MY_NOTI_TIPS_SWITCH, type);
    }

    public void setMyOrderNews(String userId, int num) {
        // Per-user counter: userId followed by MY_ORDER_NEWS.
        mPreferencesUtils.putInt(userId + MY_ORDER_NEWS, num);
    }

    public void setMyOrderTips(String tips) {
        // Updates the field and the MY_ORDER_TIPS instance key together.
        myOrderTips = tips;
        mPreferencesUtils.putString(MY_ORDER_TIPS, tips);
    }

    public void setMyRedBagNews(String userId, int num) {
        // Per-user counter: userId followed by MY_REDBAG_NEWS.
        mPreferencesUtils.putInt(userId + MY_REDBAG_NEWS, num);
    }

    public void setMyYaoQingNews(String userId, int num) {
        // Per-user counter: userId followed by MY_YAOQING_NEWS.
        mPreferencesUtils.putInt(userId + MY_YAOQING_NEWS, num);
    }

    public void setNativeTaobaoFhSearchContent(String content) {
        mPreferencesUtils.putString(NATIVE_TAOBAO_FH_SEARCH_CONTENT, content);
    }

    public void setNav9k9CategoryListCp(String mode) {
        mPreferencesUtils.putString(NATIVE_9K9_CATEGORY_LIST_CURRENT_CODE, mode);
    }

    public void setNeedRefreshUserInfo(boolean refreshUserInfo) {
        // In-memory only; it resets to false on restart.
        this.isRefreshUserInfo = refreshUserInfo;
    }

    public void setNewBoxAlphaPercent(String boxAlphaPercent) {
        mPreferencesUtils.putString(NEW_BOX_BG_ALPHA_PERCENT, boxAlphaPercent);
    }

    public void setNewBoxAlphaPercentB(String boxAlphaPercentB) {
        mPreferencesUtils.putString(NEW_BOX_BG_ALPHA_PERCENT_B, boxAlphaPercentB);
    }

    public void setNewBoxBgColor(String boxBgColor) {
        mPreferencesUtils.putString(NEW_BOX_BG_COLOR, boxBgColor);
    }

    public void setNewBoxBgColorB(String boxBgColor) {
        mPreferencesUtils.putString(NEW_BOX_BG_COLOR_B, boxBgColor);
    }

    public void setNewConfigCommonKey(String key) {
        mPreferencesUtils.putString(NEWCONFIG_COMMON_KEY, key);
    }

    public void setNewConfigHomeKey(String key) {
        mPreferencesUtils.putString(NEWCONFIG_HOME_KEY, key);
    }

    public void setNewConfigJingpinKey(String key) {
        mPreferencesUtils.putString(NEWCONFIG_JINGPIN_KEY, key);
    }

    public void setNewConfigMyKey(String key) {
        mPreferencesUtils.putString(NEWCONFIG_MY_KEY, key);
    }

    public void setNewConfigShareKey(String key) {
        mPreferencesUtils.putString(NEWCONFIG_SHARE_KEY, key);
    }

    public void setNewHomeheaderRightImgB1(String img) {
        mPreferencesUtils.putString(HOME_NEW_HEADER_RIGHT_IMG_B1, img);
    }

    public void setNewHomeheaderRightImgB2(String img) {
        mPreferencesUtils.putString(HOME_NEW_HEADER_RIGHT_IMG_B2, img);
    }

    public void setNewHomeheaderRightUrlB1(String url) {
        mPreferencesUtils.putString(HOME_NEW_HEADER_RIGHT_URL_B1, url);
    }

    public void setNewHomeheaderRightUrlB2(String url) {
        mPreferencesUtils.putString(HOME_NEW_HEADER_RIGHT_URL_B2, url);
    }

    public void setNewMyImgUrl(String myImgUrl) {
        mPreferencesUtils.putString(NEW_MY_IMG_URL, myImgUrl);
    }

    public void setNewPutDownImg(String imgUrl) {
        mPreferencesUtils.putString(NEW_PUT_DOWN_IMG, imgUrl);
    }

    public void setNewRegisterEtText(String newRegisterEtText) {
        // In-memory only; the value is gone after a restart.
        this.newRegisterEtText = newRegisterEtText;
    }

    /**
     * 设置切换皮肤后存储的信息
     * @param image 显示的图片
     * @param boxBgColor 荷包色
     * @param boxBgAlphaPercent 荷包透明度
     * @param myImageUrl 我的图片显示
     * @param signCircleType 圆圈叠加
     */
    public void setNewSkinConfig(String image,
                                 String boxBgColor, String boxBgAlphaPercent, String myImageUrl, int signCircleType) {
        // Writes all five new-skin values in one go; NEW_TOP_IMG_URL and NEW_MY_IMG_URL are also
        // written by their own setters, so the last writer wins.
        mPreferencesUtils.putString(NEW_TOP_IMG_URL, image);
        mPreferencesUtils.putString(NEW_MY_IMG_URL, myImageUrl);
        mPreferencesUtils.putString(NEW_BOX_BG_COLOR, boxBgColor);
        mPreferencesUtils.putString(NEW_BOX_BG_ALPHA_PERCENT, boxBgAlphaPercent);
        mPreferencesUtils.putInt(NEW_SIGN_CIRCLE_TYPE, signCircleType);
    }

    public void setNewTopBGColorB(String colorB) {
        mPreferencesUtils.putString(NEW_TOP_BG_COLOR_B, colorB);
    }

    public void setNewTopImgUrl(String topImgUrlB) {
        mPreferencesUtils.putString(NEW_TOP_IMG_URL, topImgUrlB);
    }

    public void setNinePointNineNews(String userId, int num) {
        // Per-user counter: userId followed by NINE_POINT_NINE_NEWS.
        mPreferencesUtils.putInt(userId + NINE_POINT_NINE_NEWS, num);
    }

    public void setNinePointNineTitle(String title) {
        mPreferencesUtils.putString(NINE_POINT_NINE_TITLE, title);
    }

    public void setNoviceHelpPlan(String planType) {
        // Sets the in-memory copy as well, so getNoviceHelpPlan does not read preferences again.
        this.mNoviceHelpPlan = planType;
        mPreferencesUtils.putString(NOVICE_HELP_PLAN, planType);
    }

    public void setNoviceHelpShowCount(int showCount) {
        mPreferencesUtils.putInt(NOVICE_HELP_SHOW_COUNT, showCount);
    }

    public void setOaidSwitch(int switchValue) {
        // Stores the raw int; oaidSwitch treats only 1 as on.
        mPreferencesUtils.putInt(OAID_SWITCH, switchValue);
    }

    public void setOpenAliBCSwitch(int switchValue) {
        // Stores the int as text, for example 1 becomes "1"; the field is updated as well.
        isOpenAliBCSwitch = "" + switchValue;
        mPreferencesUtils.putString(ALIBC_SWITCH, "" + switchValue);
    }

    public void setOpenAuthInfoSwitch(int switchValue) {
        mPreferencesUtils.putInt(OPEN_AUTHINFO_SWITCH, switchValue);
    }

    public void setOpenHomeGoodsDisplayButton(String open) {
        // Turning the button off with "0" also resets the user's model choice to "-1", so
        // getCurHomeGoodsDisplayModel falls back to the server model.
        mPreferencesUtils.putString(HOME_GOODS_DISPLAY_BUTTON, open);
        if ("0".equals(open)) {
            mPreferencesUtils.putString(HOME_GOODS_DISPLAY_MODEL_BY_USER, "-1");
        }
    }

    public void setOpenHomeOldHeaderPlan(String plan) {
        mPreferencesUtils.putString(HOME_OLD_HEADER_PLAN, plan);
        // Only the first call per process sets curHomePlan, to true when plan is "0". Later calls
        // store the new plan but leave curHomePlan at the first value until restart; for example,
        // first "0" gives true, and a later "1" is stored while curHomePlan stays true.
        if (isFirstLoad) {
            curHomePlan = "0".equals(plan);
            isFirstLoad = false;
        }
    }

    public void setOpenHttpsSwitch(int switchValue) {
        // Stores the int as text; isOpenHttpsSwitch returns true only for the stored text "0".
        isOpenHttpsSwitch = "" + switchValue;
        mPreferencesUtils.putString(HTTPS_SWITCH, "" + switchValue);
    }

    public void setOpenJDApp(String open) {
        mPreferencesUtils.putString(OPEN_JD_APP, open);
    }

    public void setOpenLQJPopupAPlan(String open) {
        mPreferencesUtils.putString(OPEN_LQJ_POPUP_APLAN, open);
    }

    public void setOpenPhoneTBSwitch(int switchValue) {
        mPreferencesUtils.putInt(OPEN_PHONE_TB_SWITCH, switchValue);
    }

    public void setOpenRedPacketPayTip(String isOpenRedPacketPayTip) {
        // Any value other than "1" also turns the user's own tip switch off; a later "1" does not
        // turn it back on.
        this.isOpenRedPacketPayTip = isOpenRedPacketPayTip;
        mPreferencesUtils.putString(RED_PACKET_TIP_SWITCH, isOpenRedPacketPayTip);
        if (!"1".equals(isOpenRedPacketPayTip)) {
            setUserSwitchRedPacketPayTip(false);
        }
    }

    public void setOpenSearchGoodsAPlan(String open) {
        mPreferencesUtils.putString(OPEN_SEARCH_GOODS_A_PLAN, open);
    }

    public void setOpenTbForShortKeyword(String open) {
        mPreferencesUtils.putString(OPEN_TB_FOR_SHORT_KEYWORD, open);
    }

    public void setOpenTuisong(final boolean isOpenTuisong) {
        // Updates the field and preferences; the field is not loaded from preferences at startup.
        this.isOpenTuisong = isOpenTuisong;
        mPreferencesUtils.putBoolean(OPEN_TUISONG, isOpenTuisong);
    }

    public void setOpenWifeMark(final boolean isOpenWifeMark) {
        // Updates the field and preferences; the field is not loaded from preferences at startup.
        this.isOpenWifeMark = isOpenWifeMark;
        mPreferencesUtils.putBoolean(OPEN_WIFI, isOpenWifeMark);
    }

    public void setOuterIpAddress(String mIpAddress) {
        // In-memory only; getOuterIpAddress returns null until this runs.
        this.mIpAddress = mIpAddress;
    }

    public void setOuterIpAddressUrl(String url) {
        mPreferencesUtils.putString(OUTER_IP_ADDRESS_URL, url);
    }

    public void setPersonalizedRecommendSwitch(boolean open) {
        mPreferencesUtils.putBoolean(PERSONALIZED_RECOMMEND_SWITCH, open);
    }

    public void setPlanAb(int plan) {
        mPreferencesUtils.putInt(PLAN_AB, plan);
    }

    public void setPolicyAndroidKey(String policyKey) {
        // Also written by setIsPolicyContentChange when a new policy key arrives.
        mPreferencesUtils.putString(KEY_POLICY_ANDROID_KEY, policyKey);
    }

    public void setPolicyDialogAndroidKey(String policyKey) {
        // Empty keys are ignored. If a previous real key (not the "default" placeholder) differs,
        // both acknowledgement flags reset to false and isChangePolicyKeyStatus becomes true; the
        // very first key is only stored. Example: stored "default", new "v2" is just stored;
        // stored "v2", new "v3" resets the flags and then stores "v3".
        if (StringUtil.isNotEmpty(policyKey)) {
            String lastPolicyKey = getPolicyDialogAndroidKey();
            if (!"default".equals(lastPolicyKey) && !lastPolicyKey.equals(policyKey)) {
                setIsClickUpdateKnow(false);
                setIsClickKnow(false);
                setChangePolicyKeyStatus(true);
            }
            mPreferencesUtils.putString(KEY_POLICY_DIALOG_ANDROID_KEY, policyKey);
        }
    }

    public void setPopAdABTestAlias(String alias) {
        mPreferencesUtils.putString(POPAD_AB_TEST_ALIAS, alias);
    }

    public void setPopAdBackTargetUrl(String url) {
        mPreferencesUtils.putString(POPAD_BACKTARGETURL, url);
    }

    public void setPopAdHrefUrl(String url) {
        mPreferencesUtils.putString(POPAD_HREFURL, url);
    }

    public void setPopAdId(int id) {
        mPreferencesUtils.putInt(POPAD_ID, id);
    }

    public void setPopAdIdHasShow(String key, String ids) {
        // Same key pattern as gePopAdIdHasShow, so the two pair up.
        mPreferencesUtils.putString(POPAD_ID_HAS_SHOW + "_" + key, ids);
    }

    public void setPopAdIdsHasShow(String key, String ids) {
        // Same key pattern as getPopAdIdsHasShow, so the two pair up.
        mPreferencesUtils.putString(POPAD_IDS_HAS_SHOW + "_" + key, ids);
    }

    public void setPopAdInfo(String info) {
        mPreferencesUtils.putString(POP_AD_INFO, info);
    }

    public void setPopAdIsNeedLogin(int isNeedLogin) {
        mPreferencesUtils.putInt(POPAD_ISNEEDLOGIN, isNeedLogin);
    }

    public void setPopAdNum(int num) {
        mPreferencesUtils.putInt(POPAD_NUM, num);
    }

    public void setPopAdServiceType(int type) {
        mPreferencesUtils.putInt(POPAD_SERVICE_TYPE, type);
    }

    public void setPopAdShareContent(String content) {
        mPreferencesUtils.putString(POPAD_SHARECONTENT, content);
    }

    public void setPopAdShareImg(String img) {
        mPreferencesUtils.putString(POPAD_SHAREIMG, img);
    }

    public void setPopAdSharePlatform(int platform) {
        mPreferencesUtils.putInt(POPAD_SHAREPLATFORM, platform);
    }

    public void setPopAdShareTitle(String title) {
        mPreferencesUtils.putString(POPAD_SHARETITLE, title);
    }

    public void setPopAdShareType(int type) {
        mPreferencesUtils.putInt(POPAD_SHARETYPE, type);
    }

    public void setPopAdShareUrl(String url) {
        mPreferencesUtils.putString(POPAD_SHAREURL, url);
    }

    public void setPopAdWakeUpClient(int type) {
        mPreferencesUtils.putInt(POP_AD_WAKEUP_CLIENT_TYPE, type);
    }

    public void setPopAdWakeUpTb(boolean wakeUpTb) {
        mPreferencesUtils.putBoolean(POP_AD_WAKEUP_TB, wakeUpTb);
    }

    public void setPopAdWakeUpType(int type) {
        mPreferencesUtils.putInt(POP_AD_WAKEUP_TYPE, type);
    }

    public void setPopLastId(int lastId) {
        mPreferencesUtils.putInt(POPAD_LAST_ID, lastId);
    }

    public void setPopSearchKeyWord(String keyWord) {
        mPreferencesUtils.putString(POP_SEARCH_KEYWORD, keyWord);
    }

    public void setPopupWithRealTimePaidOrders(String lastPopupWithRealTimePaidOrders) {
        // Sets the in-memory copy as well; getPopupWithRealTimePaidOrders uses it while it is
        // non-empty.
        this.lastPopupWithRealTimePaidOrders = lastPopupWithRealTimePaidOrders;
        mPreferencesUtils.putString(POPUP_WITH_REALTIME_PAID_ORDERS, lastPopupWithRealTimePaidOrders);
    }

    public void setProductId(String productId) {
        mPreferencesUtils.putString(SAVE_PRODUCTID, productId);
    }

    public void setProductsData(int index, String data) {
        // index must be 0 to 6 or the array write throws before anything is stored; the stored key
        // is PRODUCT_DATA followed by the index.
        productsDate[index] = data;
        mPreferencesUtils.putString(PRODUCT_DATA + index, data);
    }

    public void setPutDownImg(String imgUrl) {
        mPreferencesUtils.putString(PUT_DOWN_IMG, imgUrl);
    }

    /**
     * 是否真是的超级会员
     */
    public void setRealSuperVip(boolean realSuperVip) {
        mPreferencesUtils.putBoolean(IS_REAL_SUPPER_VIP, realSuperVip);
    }

    public void setRedPacketCount(String userId, int redPacketCount) {
        // Per-user key: userId followed by REDPACKETCOUNT.
        this.redPacketCount = redPacketCount;
        mPreferencesUtils.putInt(userId + REDPACKETCOUNT, redPacketCount);
    }

    public void setRedPacketPayTipConfig(int tipSwitch, String content1, String content2) {
        // Stores the int as text together with both contents. Unlike setOpenRedPacketPayTip, it
        // leaves the user's own tip switch untouched.
        isOpenRedPacketPayTip = "" + tipSwitch;
        mPreferencesUtils.putString(RED_PACKET_TIP_SWITCH, "" + tipSwitch);
        mPreferencesUtils.putString(RED_PACKET_TIP_CONTENT1, content1);
        mPreferencesUtils.putString(RED_PACKET_TIP_CONTENT2, content2);
    }

    public void setRedPacketPayTipContent1(String content) {
        mPreferencesUtils.putString(RED_PACKET_TIP_CONTENT1, content);
    }

    public void setRedPacketPayTipContent2(String content) {
        mPreferencesUtils.putString(RED_PACKET_TIP_CONTENT2, content);
    }

    public void setRefreshInTime(final String key, final long time) {
        // The caller's key is used as-is, with no prefix; getRefreshInTime reads the same key.
        mPreferencesUtils.putLong(key, time);
    }

    public void setRefuseFloatViewPermissionCount(int count) {
        mPreferencesUtils.putInt(REFUSE_FLOAT_VIEW_PERMISSION_COUNT, count);
    }

    public void setRefuseFloatViewPermissionTime(long time) {
        // Keeps the first refusal time: once a positive time is stored, later calls return without
        // writing.
        if (getRefuseFloatViewPermissionTime() > 0) {
            return;
        }
        mPreferencesUtils.putLong(REFUSE_FLOAT_VIEW_PERMISSION_TIME, time);
    }

    public void setRefuseOpenNotifyPermissionCount(int count) {
        mPreferencesUtils.putInt(REFUSE_OPEN_NOTIFY_PERMISSION_COUNT, count);
    }

    public void setRefuseOpenNotifyPermissionTime(long time) {
        // Overwrites on every call, unlike setRefuseFloatViewPermissionTime, which keeps the first
        // time.
        mPreferencesUtils.putLong(REFUSE_OPEN_NOTIFY_PERMISSION_TIME, time);
    }

    public void setRegisterGuideId(int registerGuideId) {
        // In-memory only; it resets to 0 on restart.
        this.registerGuideId = registerGuideId;
    }

    public void setRelateQQ(String relate) {
        this.relateQQ = relate;
    }

    public void setRelateSina(String relate) {
        this.relateSina = relate;
    }

    public void setRelateTaobao(String relate) {
        this.relateTaobao = relate;
    }

    public void setRelateWechat(String relate) {
        // Stored in the relateWexin field, which getRelateWeixin returns.
        this.relateWexin = relate;
    }

    public void setRememberClickIds(String ids) {
        mPreferencesUtils.putString(REMEMBER_CLICK_IDS, ids);
    }

    public void setReportOpenPushResult(boolean showPushResult) {
        mPreferencesUtils.putBoolean(REPORT_OPEN_PUSH_RESULT, showPushResult);
    }

    public void setSearch02AFanTagImg(String img) {
        mPreferencesUtils.putString(SEARCH_02_A_FAN_TAG_IMG, img);
    }

    public void setSearchBGImgBUrl(String url) {
        mPreferencesUtils.putString(SEARCH_BG_IMG_B_URL, url);
    }

    public void setSearchBannerData(String json) {
        mPreferencesUtils.putString(SEARCH_BANNER_DATA, json);
    }

    public void setSearchBannerKey(String json) {
        mPreferencesUtils.putString(SEARCH_BANNER_KEY, json);
    }

    /**
     * 设置搜索页中正在搜索的内容
     */
    public void setSearchContent(String searchContent) {
        mPreferencesUtils.putString(SEARCH_CONTENT, searchContent);
    }

    public void setSearchHistory(LinkedHashSet<String> searchHistory) {
        // The caller's set becomes the field and is also stored as a string set.
        this.searchHistory = searchHistory;
        mPreferencesUtils.putStringSet(SEARCH_HISTORY, searchHistory);
    }

    public void setSearchHotWord(String searchHotWord) {
        // Sets the in-memory copy as well, so getSearchHotWord returns it without reading
        // preferences while it is non-empty.
        this.searchHotWord = searchHotWord;
        mPreferencesUtils.putString(SEARCH_HOT_WORD, searchHotWord);
    }

    public void setSearchLink(String link) {
        mPreferencesUtils.putString(SEARCH_LINK, link);
    }

    public void setSearchTabConfig(String data) {
        mPreferencesUtils.putString(SEARCH_TAB_CONFIG, data);
    }

    public void setSearchTabKey(String version) {
        mPreferencesUtils.putString(SEARCH_TAB_KEY, version);
    }

    public void setServerTime(String type, String serverTime) {
        // The field takes the latest value for any type, while the stored key is SERVER_TIME
        // followed by type.
        this.serverTime = serverTime;
        mPreferencesUtils.putString(SERVER_TIME + type, serverTime);
    }

    public void setSettingNotificationState(boolean state) {
        // Scoped by the current MY_USER_ID, matching getSettingNotificationState.
        mPreferencesUtils.putBoolean(SETTING_NOTIFICATION_STATE + getMYUserId(), state);
    }

    public void setShadowAlpha(String alpha) {
        mPreferencesUtils.putString(TAB_SHADOW_ALPHA, alpha);
    }

    public void setShadowColor(String color) {
        mPreferencesUtils.putString(TAB_SHADOW_COLOR, color);
    }

    public void setShippingAddress(Object address) {
        // Delegates entirely to the ISession implementation; nothing is stored here.
        ProtocolInterpreter.getDefault().create(ISession.class).setShippingAddress(address);
    }

    public void setShowGeneralRedTip(boolean isShowGeneralRedTip) {
        // In-memory only; it resets to false on restart.
        this.isShowGeneralRedTip = isShowGeneralRedTip;
    }

    public void setShowGuessYouLikeSingleFinger(boolean show) {
        mPreferencesUtils.putBoolean(SHOW_GUESS_YOU_LIKE_SINGLE_FINGER, show);
    }

    public void setShowHelpPermissionDialog(boolean show) {
        mPreferencesUtils.putBoolean(IS_SHOW_HELP_PERMISSIONS_DIALOG, show);
    }

    public void setShowLocationDialog(boolean show) {
        mPreferencesUtils.putBoolean(IS_SHOW_LOCATION_PERMISSION_DIALOG, show);
    }

    public void setShowOtherLogin(boolean show) {
        mPreferencesUtils.putBoolean(IS_SHOW_OTHER_LOGIN, show);
    }

    public void setShowPopwindowOkButton(boolean show) {
        mPreferencesUtils.putBoolean(POPWINDOW_SHOW_OK_BUTTON, show);
    }

    public void setShowQiYuPermissionsDialog(boolean show) {
        mPreferencesUtils.putBoolean(IS_SHOW_QiYU_PERMISSIONS_DIALOG, show);
    }

    public void setShowSignDialogTime(String userId, long showSignDialogTime) {
        this.showSignDialogTime = showSignDialogTime;
        // Per-user key: userId followed by "ShowSignDialogTime".
        mPreferencesUtils.putLong(userId + "ShowSignDialogTime", showSignDialogTime);
    }

    public void setShowStoreGeneralRedTip(String userId, int num) {
        // Per-user counter: userId followed by SHANG_CHENG_FAN_NEWS.
        mPreferencesUtils.putInt(userId + SHANG_CHENG_FAN_NEWS, num);
    }

    public void setShowTaOrderPageEnter(String isShow) {
        mPreferencesUtils.putString(SHOW_TB_ORDER_PAGE_ENTER, isShow);
    }

    public void setShowTabSign(boolean show) {
        mPreferencesUtils.putBoolean(SHOW_TAB_SIGN_IMG, show);
    }

    public void setShowViewOrder(int showViewOrder) {
        mPreferencesUtils.putInt(SHOW_VIEW_ORDER, showViewOrder);
    }

    public void setSignInImgHeight(int height) {
        mPreferencesUtils.putInt(SING_IN_SETING_IMG_HEIGHT, height);
    }

    public void setSignInImgWidth(int width) {
        mPreferencesUtils.putInt(SING_IN_SETING_IMG_WIDTH, width);
    }

    public void setSignInSettingImg(String img) {
        mPreferencesUtils.putString(SIGN_IN_SETTING_IMG, img);
    }

    public void setSignInSettingLink(String link) {
        mPreferencesUtils.putString(SIGN_IN_SETTING_LINK, link);
    }

    public void setSignInSettingType(int type) {
        mPreferencesUtils.putInt(SIGN_IN_SETTING_TYPE, type);
    }

    public void setSignInTime(String userId, long signInTime) {
        this.signInTime = signInTime;
        // Per-user key: userId followed by "SignInTime".
        mPreferencesUtils.putLong(userId + "SignInTime", signInTime);
    }

    public void setSilentClipboardText(String text) {
        mPreferencesUtils.putString(SILENT_CLIPBORAD_TEXT, text);
    }

    /**
     * 静音模式设置
     */
    public void setSilentMode(boolean isStop) {
        // Writes only when the value changes, comparing against the in-memory field.
        if (isSilentMode == isStop) {
            return;
        }

        isSilentMode = isStop;
        mPreferencesUtils.putBoolean(P_SOUND_SILENT_MODE, isStop);
    }

    public void setSortAdCache(String key, String cache) {
        // Key is SORT_AD_CACHE, "_" and key; cleanAllHomeBannerAdKeyAndCache writes "" for every
        // key in sortAdKeyMap.
        mPreferencesUtils.putString(SORT_AD_CACHE + "_" + key, cache);
    }

    public void setSortAdKeys(Map<String, String> keys) {
        // A null map is ignored and the previous map stays. The caller's map is kept in memory
        // only, and its keys decide which cache entries a later clean empties.
        if (keys != null) {
            sortAdKeyMap = keys;
        }
    }

    public void setSortUpAdCache(String sortUpAdCache) {
        // In-memory only; the value is not written to preferences.
        mSortUpAdCache = sortUpAdCache;
    }

    public void setSortUpAdFlag(String sortUpAdFlag) {
        // In-memory only; the value is gone after a restart.
        this.sortUpAdFlag = sortUpAdFlag;
    }

    public void setSortUpAdKey(String value) {
        // In-memory only; the value is not written to preferences.
        mSortUpAdKey = value;
    }

    public void setStartAppTime(long startAppTime) {
        this.startAppTime = startAppTime;
        // Uses the literal key "StartAppTime", shared with getStartAppTime.
        mPreferencesUtils.putLong("StartAppTime", startAppTime);
    }

    public void setStatusBarColor(int color) {
        mPreferencesUtils.putInt(STATUSBAR_COLOR, color);
    }

    public void setStopAnimation(int stop) {
        mPreferencesUtils.putInt(STOP_ANIMATION, stop);
    }

    /**
     * 取消推送
     */
    public void setStopPush(boolean stopPush) {
        mPreferencesUtils.putBoolean(ISSTOPPUSH, stopPush);
    }

    public void setStoreData(String extras) {
        // Writes SAVE_STORE_LIST_DATA, the key getStoreListData parses.
        mPreferencesUtils.putString(SAVE_STORE_LIST_DATA, extras);
    }

    public void setStoreKey(String key) {
        mPreferencesUtils.putString(SAVE_STORE_LIST_KEY, key);
    }

    public void setStoreList(String storeList) {
        // Sets the in-memory copy as well, so getStoreList returns it without reading preferences
        // while it is non-empty.
        this.storeList = storeList;
        mPreferencesUtils.putString(STORE_LIST_DATA, storeList);
    }

    /**
     * 设置push订阅的topic
     */
    public void setSubscribeTopic(String topic) {
        mPreferencesUtils.putString(SUBSCRIBE_TOPIC, topic);
    }

    public void setSuccessionNum(int successionNum) {
        // Updates the field and preferences together; getSuccessionNum returns the field.
        this.successionNum = successionNum;
        mPreferencesUtils.putInt(SUCCESSIONNUM, successionNum);
    }

    public void setSwitchConfig(String config) {
        // Hands the config to the ISession implementation only; nothing is stored here.
        ProtocolInterpreter.getDefault().create(ISession.class).setSwitchConfig(config);
    }

    public void setSwitchKey(String switchKey) {
        mPreferencesUtils.putString(SWITCH_KEY, switchKey);
    }

    public void setTabCommonNews(String userId, int tabCommonNews) {
        mPreferencesUtils.putInt(userId + TAB_COMMON_NEWS, tabCommonNews);
    }

    /**
     * 保存TabInfo集合
     */
    public void setTabInfos(String tabInfos) {
        this.tabInfos = tabInfos;
        // Sets the in-memory copy as well, so getTabInfos returns it without reading preferences
        // while it is non-empty.
        mPreferencesUtils.putString(TAB_INFO_DATA, tabInfos);
    }

    /**
     * 保存计划标识
     */
    public void setTabPlan(int planFlag) {
        // getTabPlan reads preferences, not this field.
        this.tabPlan = planFlag;
        mPreferencesUtils.putInt(TAB_INFO_PLAN, planFlag);
    }

    /**
     * 保存淘宝productId
     */
    public void setTaobaoProductId(String taobaoProductId) {
        mPreferencesUtils.putString(TAOBAO_PRODUCT_ID, taobaoProductId);
    }

    public void setTbAuthorizationPlan(String tbAuthorizationPlan) {
        // Sets the in-memory copy as well, so getTbAuthorizationPlan does not read preferences
        // again.
        this.tbAuthorizationPlan = tbAuthorizationPlan;
        mPreferencesUtils.putString(TB_AUTHORIZATION_EARLIER, tbAuthorizationPlan);
    }

    public void setTbConfigs(String config) {
        mPreferencesUtils.putString(TB_CONFIGS, config);
    }

    public void setTbLinkWhiteList(String tbLinkWhiteList) {
        // Clears the old set, stores the new '|'-separated string and drops both caches so
        // getTbLinkWhiteList rebuilds on its next call. A list already handed out earlier is not
        // cleared and keeps its old entries.
        LinkedHashSet<String> whiteList = this.mTbWhiteList;
        if (whiteList != null && whiteList.size() > 0) {
            this.mTbWhiteList.clear();
        }
        mPreferencesUtils.putString(TB_LINK_WHITE_LIST, tbLinkWhiteList);
        this.mTbWhiteList = null;
        this.whiteLists = null;
    }

    public void setTbUrlForBindSpecialId(String tbUrlForBindSpecialId) {
        // An empty value stored here still makes getTbUrlForBindSpecialId return its built-in
        // fallback.
        mPreferencesUtils.putString(TB_URL_FOR_BIND_SPECIAL_ID, tbUrlForBindSpecialId);
    }

    public void setThumbNailUrl(String url) {
        mPreferencesUtils.putString(FH_SHOPPING_THUMB_NAIL_URL, url);
    }

    /**
     * 保存优惠页面所需缓存的时间和数据
     */
    public void setTimeAndDataCache(String js) {
        mPreferencesUtils.putString(HOME_TIMEANDDATA_CACHA, js);
    }

    public void setTimeCurrent(long time) {
        mPreferencesUtils.putLong(TIME_CURRENT, time);
    }

    public void setTimeListCpt(String position) {
        mPreferencesUtils.putString(TIME_LIST_CURRENT_POSITION_TIME, position);
    }

    public void setTimeListPosition(int position) {
        mPreferencesUtils.putInt(TIME_LIST_CURRENT_POSITION, position);
    }

    public void setTimeRollerData(String timeRollerData) {
        mPreferencesUtils.putString(TIME_ROLLER_DATA, timeRollerData);
    }

    public void setToken(String token) {
        // Updates the field that isLogin() checks and the stored value that getToken reads.
        this.token = token;
        mPreferencesUtils.putString(TOKEN, token);
    }

    public void setTopSearchPageWithH5(String type) {
        mPreferencesUtils.putString(TOP_SEARCHRESULT_WITH_H5_TYPE_KEY, type);
    }

    public void setTopSearchResultType(int topResult) {
        mPreferencesUtils.putInt(TOP_SEARCHRESULT_TYPE_KEY, topResult);
    }

    public void setTotalRedMsgTipNum(int totalRedMsgTipNum) {
        // In-memory only; it resets to 0 on restart.
        this.totalRedMsgTipNum = totalRedMsgTipNum;
    }

    public void setUnLoginSignFlag(String flag) {
        // Stores first, then updates the field; getUnLoginSignFlag re-reads preferences anyway.
        mPreferencesUtils.putString(UN_LOGIN_IS_SIGNED, flag);
        this.unLoginSignFlag = flag;
    }

    public void setUnidString(String mUnidString) {
        this.unidString = mUnidString;
    }

    public void setUpdate(boolean isUpdate) {
        // Updates the field and preferences; getApplicationInfo sets it to true when the installed
        // code is higher than the cached one.
        this.isUpdate = isUpdate;
        mPreferencesUtils.putBoolean(UPDATE_APP, isUpdate);
    }

    public void setUseRedBagNoFanMalls(ArrayList<String> malls) {
        // Replaces the contents of the in-memory list with malls; a null or empty argument leaves
        // the list empty. Nothing is stored, and getUseRedBagNoFanMalls reads preferences instead.
        ArrayList<String> redBagMalls = this.mallRedBag;
        if (redBagMalls != null && redBagMalls.size() > 0) {
            this.mallRedBag.clear();
        }
        if (this.mallRedBag == null) {
            this.mallRedBag = new ArrayList<>();
        }
        if (malls != null && malls.size() > 0) {
            this.mallRedBag.addAll(malls);
        }
    }

    public void setUserAgent(String userAgent) {
        // In-memory only; getUserAgent rebuilds it through getApplicationInfo while it is empty.
        this.userAgent = userAgent;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
        mPreferencesUtils.putString(USERICON, userIcon);
    }

    public void setUserId(String userId) {
        // Updates the field that isLogin() checks and the stored value that getUserId reads.
        this.userId = userId;
        mPreferencesUtils.putString(USERID, userId);
    }

    public void setUserInfo(Object user) {
        // Delegates entirely to the ISession implementation; cleanUser passes null here.
        ProtocolInterpreter.getDefault().create(ISession.class).setUserInfo(user);
    }

    public void setUserMallClickInfo(String info) {
        // The key follows the current user id, matching getUserMallClickInfo.
        mPreferencesUtils.putString(getUserId() + USER_MALL_CLICK_INFO, info);
    }

    public void setUserNick(String userNick) {
        // Updates the field and the stored value that getUserNick reads.
        this.userNick = userNick;
        mPreferencesUtils.putString(USERNICK, userNick);
    }

    public void setUserPhoneNum(String userPhoneNum) {
        // Updates the field and the USERPHONENUM instance key read at startup.
        this.userPhoneNum = userPhoneNum;
        mPreferencesUtils.putString(USERPHONENUM, userPhoneNum);
    }

    public void setUserRedBagNoFanMalls(String malls) {
        // Comma-separated text later split by getUseRedBagNoFanMalls.
        mPreferencesUtils.putString(USER_RED_BAG_NO_FAN_MALLS, malls);
    }

    public void setUserSwitchRedPacketPayTip(boolean open) {
        // setOpenRedPacketPayTip calls this with false whenever the server switch is not "1".
        mPreferencesUtils.putBoolean(USER_SWITCH_RED_PACKET_TIP, open);
    }

    public void setUsername(String username) {
        this.username = username;
        mPreferencesUtils.putString(USERNAME, username);
    }

    public void setVerifyCA(boolean isVerify) {
        // In-memory only; it starts true again on every restart.
        isVerifyCA = isVerify;
    }

    public void setVerifySSL(boolean isVerify) {
        isVerifySSL = isVerify;
    }

    public void setVersionCode(int versionCode) {
        // Also stored under APP_VERSION_CODE, separate from CACHE_VERSION_CODE, which
        // getApplicationInfo uses for the launch comparison.
        this.versionCode = versionCode;
        mPreferencesUtils.putInt(APP_VERSION_CODE, versionCode);
    }

    public void setVersionName(String versionName) {
        // Also stored under APP_VERSION_NAME; getVersionName returns the field.
        this.versionName = versionName;
        mPreferencesUtils.putString(APP_VERSION_NAME, versionName);
    }

    public void setVideoHeight(int height) {
        mPreferencesUtils.putInt(FH_SHOPPING_VIDEO_HEIGHT, height);
    }

    public void setVideoUrl(String url) {
        mPreferencesUtils.putString(FH_SHOPPING_VIDEO_URL, url);
    }

    public void setVideoWidth(int width) {
        mPreferencesUtils.putInt(FH_SHOPPING_VIDEO_WIDTH, width);
    }

    public void setWebInterceptLinks(String webInterceptLinks) {
        mPreferencesUtils.putString(WEB_INTERCEPT_LINKS_DATA, webInterceptLinks);
    }

    /**
     * 设置新浪登录
     */
    public void setWeiboLogin(boolean weiboLogin) {
        this.weiboLogin = weiboLogin;
        // Updates the field and preferences; getWeiboLogin re-reads preferences on every call.
        mPreferencesUtils.putBoolean(WEIBO_LOGIN, weiboLogin);
    }

    public void updateMyUserInfo(Object user) {
        // Delegates entirely to the ISession implementation; nothing is stored here.
        ProtocolInterpreter.getDefault().create(ISession.class).updateMyUserInfo(user);
    }

    public void updateUserInfo(Object user) {
        // Delegates entirely to the ISession implementation; nothing is stored here.
        ProtocolInterpreter.getDefault().create(ISession.class).updateUserInfo(user);
    }

    public String getCollectionPlan() {
        return "0";
    }

    public String getCommonShowViewOrder() {
        return "0";
    }

    public String getFloatViewTimeLimit() {
        return "3,30,90";
    }

    public int getJiuJiuDisplayModel() {
        return 0;
    }

    public boolean getOpenLQJPopupAPlan() {
        return true;
    }

    public int getOpenPhoneTBSwitch() {
        return 0;
    }

    public String getSearchHint() {
        return "";
    }

    public String getShowTaOrderPageEnter() {
        return "0";
    }

    public boolean isNewHomeHeaderPlan() {
        return false;
    }

    public boolean isOpenAliBCSwitch() {
        return false;
    }

    public boolean isUseCashGift() {
        return false;
    }
}
