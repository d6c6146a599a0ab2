package com.syrora.http;

import com.syrora.entity.AccountBindInfo;
import com.syrora.entity.AccountInfo;
import com.syrora.entity.BindPhoneInfo;
import com.syrora.entity.ConvertInfo;
import com.syrora.entity.HotWord;
import com.syrora.entity.MallGroupListInfo;
import com.syrora.entity.MallInfo;
import com.syrora.entity.MallListInfo;
import com.syrora.entity.MallShoppingConfigs;
import com.syrora.entity.MallShoppingData;
import com.syrora.entity.MallSortListInfo;
import com.syrora.entity.OrderDetailInfo;
import com.syrora.entity.OrderInfo;
import com.syrora.entity.ReminderConvertInfo;
import com.syrora.entity.TaobaoSearchKeyword;
import com.syrora.entity.UserBindingInfo;
import com.syrora.ui.message.entity.MessageGroupInfoEntity;
import com.syrora.ui.message.entity.MessageRecordEntity;
import com.syrora.ui.message.entity.MessageSwitchGetBean;
import com.syrora.ui.message.entity.MessageSwitchSetBean;
import com.syrora.ui.message.entity.RemindMessageReportEntity;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.common.BaseApiManage;
import com.talvotix.entity.TaeBindSpecialIdInfo;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the requests of the mall, privilege, order, search, message and account pages to the
 * rebate server (the gw host of BaseApiManage, whose scheme follows the session's HTTPS switch),
 * with the signed-in user's token, and hands each parsed answer to a ResponseListener.
 */
public class ApiClient extends BaseApiManage {

    final String tag = "ApiClient";

    private static final String MALL_GROUPS = "/mall/privilege/groups";
    private static final String MALL_SORT_LIST = "/mall/privilege/sort";
    private static final String MALL_DETAIL = "/mall/detail";
    private static final String MALL_LIST = "/mall/list";
    private static final String SHOPPING_CONFIGS = "/mall/shopping/configs";
    private static final String SHOPPING_DATA = "/mall/shopping/data";
    private static final String SEARCH_RESULT = "/search/result";
    private static final String SEARCH_HOT_WORD = "/search/hotword";
    private static final String TB_SUGGEST = "/sug";
    private static final String ORDER_LIST = "/order/list";
    private static final String ORDER_DETAIL = "/order/detail";
    private static final String ACCOUNT_INFO = "/my/AccountInfo";
    private static final String ACCOUNT_BIND_INFO = "/my/AccountBindInfo";
    private static final String USER_BINDING = "/user/binding";
    private static final String BIND_SPECIAL_ID = "/user/tae/bindSpecialId";
    private static final String CONVERT_JD = "/convert/jd";
    private static final String CONVERT_PDD = "/convert/pdd";
    private static final String CONVERT_MEITUAN = "/convert/meituan";
    private static final String MESSAGE_GROUP = "/message/group";
    private static final String MESSAGE_DETAIL = "/message/detail";
    private static final String MESSAGE_SWITCH_GET = "/message/switch/get";
    private static final String MESSAGE_SWITCH_SET = "/message/switch/set";
    private static final String MESSAGE_REMIND_REPORT = "/message/remind/report";
    private static final String PHONE_CHECK_BOUND = "/user/phone/checkBound";
    private static final String PHONE_SEND_CODE = "/user/phone/sendCode";
    private static final String PHONE_BIND = "/user/phone/bind";

    private static volatile ApiClient instance;

    private final Gson gson = new Gson();

    private ApiClient() {
        super(Session.getInstance());
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Parses JSON text; null for null or empty text or text that does not parse.
     */
    <T> T parseJson(String json, Class<T> cls) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    <T> T parse(String json, Class<T> cls) {
        return parseJson(json, cls);
    }

    private String url(String path) {
        return getBaseUrlGw() + path;
    }

    private String token() {
        return Session.getInstance().getToken();
    }

    private void get(String path, Map<String, Object> params, ResponseCallBack callBack) {
        HttpClientUtil.getInstance().get(url(path), params, token(), callBack);
    }

    private void post(String path, Map<String, Object> params, ResponseCallBack callBack) {
        HttpClientUtil.getInstance().post(url(path), params, token(), callBack);
    }

    // ---- privilege mall

    public void getMallGroups(ResponseListener<MallGroupListInfo> listener) {
        get(MALL_GROUPS, null, new MallGroupListCallback(this, listener));
    }

    public void getSortList(String sortId, ResponseListener<MallSortListInfo> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sort_id", sortId);
        get(MALL_SORT_LIST, params, new MallSortListCallback(this, listener));
    }

    public void getMallDetail(String mallId, ResponseListener<MallInfo> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("mall_id", mallId);
        get(MALL_DETAIL, params, new MallInfoCallback(this, listener));
    }

    public void getMallList(int page, int pageSize, ResponseListener<MallListInfo> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("page_size", pageSize);
        get(MALL_LIST, params, new MallListCallback(this, listener));
    }

    // ---- online shopping

    public void getShoppingConfigs(String authToken, ResponseListener<MallShoppingConfigs> listener) {
        HttpClientUtil.getInstance().get(url(SHOPPING_CONFIGS), null, authToken,
                new MallShoppingConfigsCallback(this, listener));
    }

    public void getShoppingData(int platform, int page, int pageSize, ResponseListener<MallShoppingData> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("platform", platform);
        params.put("page", page);
        params.put("page_size", pageSize);
        get(SHOPPING_DATA, params, new MallShoppingDataCallback(this, listener));
    }

    // ---- search

    public void getSearchResult(int platform, int page, String keyword, int sortType,
                                ResponseListener<MallShoppingData> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("platform", platform);
        params.put("page", page);
        params.put("keyword", keyword);
        params.put("sort_type", sortType);
        get(SEARCH_RESULT, params, new SearchResultCallback(this, listener));
    }

    public void getSearchHotWord(ResponseListener<HotWord> listener) {
        get(SEARCH_HOT_WORD, null, new HotWordCallback(this, listener));
    }

    public void getTbSearchSuggestKeyWord(String keyword, ResponseListener<TaobaoSearchKeyword> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("q", keyword);
        params.put("code", "utf-8");
        HttpClientUtil.getInstance().get(getBaseTbSearch() + TB_SUGGEST, params, null,
                new TaobaoSearchKeywordCallback(this, listener));
    }

    // ---- orders

    public void requestOrderList(HashMap<String, Object> map, ResponseListener<OrderInfo> listener) {
        get(ORDER_LIST, map, new OrderListCallback(this, listener));
    }

    public void requestOrderDetail(HashMap<String, Object> map, ResponseListener<OrderDetailInfo> listener) {
        get(ORDER_DETAIL, map, new OrderDetailCallback(this, listener));
    }

    // ---- account

    public void getAccountInfo(ResponseListener<AccountInfo> listener) {
        get(ACCOUNT_INFO, null, new AccountInfoCallback(this, listener));
    }

    public void getAccountBindInfo(ResponseListener<AccountBindInfo> listener) {
        get(ACCOUNT_BIND_INFO, null, new AccountBindInfoCallback(this, listener));
    }

    public void getUserBindingInfo(ResponseListener<UserBindingInfo> listener) {
        get(USER_BINDING, null, new UserBindingCallback(this, listener));
    }

    public void bindSpecialId(HashMap<String, Object> map, ResponseListener<TaeBindSpecialIdInfo> listener) {
        post(BIND_SPECIAL_ID, map, new TaeBindSpecialIdCallback(this, listener));
    }

    // ---- link conversion

    public void getJdConvert(String url, ResponseListener<ConvertInfo> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        get(CONVERT_JD, params, new JdConvertCallback(this, listener));
    }

    public void getPddConvert(String url, ResponseListener<ConvertInfo> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        get(CONVERT_PDD, params, new PddConvertCallback(this, listener));
    }

    public void getMeituanConvert(String url, ResponseListener<ConvertInfo> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        get(CONVERT_MEITUAN, params, new MeituanConvertCallback(this, listener));
    }

    // ---- messages

    public void getMessageGroup(ResponseListener<MessageGroupInfoEntity> listener) {
        get(MESSAGE_GROUP, null, new JsonCallback<>(this, MessageGroupInfoEntity.class, listener));
    }

    /** The one caller, MessageDetailFragment, passes the box id, the page, the page size and the last read time. */
    public void getMessageDetail(int messageBoxId, int page, int size, int newMesReadTs,
                                 ResponseListener<MessageRecordEntity> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("message_box_id", messageBoxId);
        params.put("page", page);
        params.put("size", size);
        params.put("new_mes_read_ts", newMesReadTs);
        get(MESSAGE_DETAIL, params, new JsonCallback<>(this, MessageRecordEntity.class, listener));
    }

    public void getMessageSwitch(int messageBoxId, ResponseListener<MessageSwitchGetBean> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("message_box_id", messageBoxId);
        get(MESSAGE_SWITCH_GET, params, new MessageSwitchGetCallback(this, listener));
    }

    public void setMessageSwitch(int switchField, int switchValue, ResponseListener<MessageSwitchSetBean> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("switch_field", switchField);
        params.put("switch_value", switchValue);
        post(MESSAGE_SWITCH_SET, params, new MessageSwitchSetCallback(this, listener));
    }

    /**
     * Sends the reminders as a JSON list under "dataList".
     */
    public void reportReminderInfo(List<ReminderConvertInfo> infos, ResponseListener<RemindMessageReportEntity> listener) {
        Map<String, Object> body = new HashMap<>();
        body.put("dataList", infos);
        HttpClientUtil.getInstance().postJson(url(MESSAGE_REMIND_REPORT), gson.toJson(body), token(),
                new JsonCallback<>(this, RemindMessageReportEntity.class, listener));
    }

    // ---- phone binding

    public void checkPhoneBound(String phone, ResponseListener<BindPhoneInfo> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        post(PHONE_CHECK_BOUND, params, new JsonCallback<>(this, BindPhoneInfo.class, listener));
    }

    public void sendVerifyCode(String phone, ResponseListener<BindPhoneInfo> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        post(PHONE_SEND_CODE, params, new JsonCallback<>(this, BindPhoneInfo.class, listener));
    }

    public void bindPhone(String phone, String code, ResponseListener<BindPhoneInfo> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        post(PHONE_BIND, params, new JsonCallback<>(this, BindPhoneInfo.class, listener));
    }

    /**
     * Parses a 200 answer as the given class for the listener; other codes and transport errors
     * reach onFail.
     */
    static class JsonCallback<T> implements ResponseCallBack {
        final ApiClient client;
        final Class<T> cls;
        final ResponseListener<T> listener;

        JsonCallback(ApiClient client, Class<T> cls, ResponseListener<T> listener) {
            this.client = client;
            this.cls = cls;
            this.listener = listener;
        }

        @Override
        public void onSuccess(int statusCode, String response) {
            if (listener == null) {
                return;
            }
            if (statusCode == 200) {
                T result = client.parseJson(response, cls);
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    listener.onFail(statusCode, response);
                }
            } else {
                listener.onFail(statusCode, response);
            }
        }

        @Override
        public void onFailure(int statusCode, String message, Throwable error) {
            if (listener != null) {
                listener.onFail(statusCode, message);
            }
        }
    }
}
