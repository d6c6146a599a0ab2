/*
 * Shows a test screen that lists numbered push jump types. Tapping an item waits five seconds,
 * then builds a sample push message as JSON for that type. It wraps the JSON and its Base64 form
 * in a PushMsgModel, broadcasts the model inside the app's own package, and then hands it to
 * MessageController. getData fills hashMap and listData in the same insertion order. getPushType
 * maps a list position back to its key by matching label text, so the two structures must stay in
 * step.
 */
package com.oblatia.message.test.summertest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.oblatia.app.common.util.CalendarDateUtil;
import com.oblatia.framework.ui.base.LinganActivity;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.message.MessageController;
import com.oblatia.message.R;
import com.oblatia.pushsdk.model.BaseBizMsgModel;
import com.oblatia.pushsdk.model.PushMsgModel;
import com.velnenex.period.base.model.MessageType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Only onCreate is entered from outside; every other method is private and reached from the item
 * click path.
 */
public class YoumaTestActivity extends LinganActivity {
    private ListView mListView;
    /**
     * getData returns this same list instance and the adapter is built on it, so clearing or
     * refilling it changes what the ListView shows.
     */
    private List<String> listData = new ArrayList<>();
    /**
     * Keys are push types and values are display labels. LinkedHashMap keeps put order, which
     * fixes the list order. Keys skip numbers such as 17 and 19, so a list position is not key
     * minus one.
     */
    LinkedHashMap<Integer, String> hashMap = new LinkedHashMap<>();

    /**
     * Both collections are cleared before refilling, so calling this again rebuilds the same list
     * instead of appending duplicates.
     */
    private List<String> getData() {
        hashMap.clear();
        hashMap.put(1, "1话题");
        hashMap.put(2, "2圈子");
        hashMap.put(3, "3外链");
        hashMap.put(4, "4内嵌网页");
        hashMap.put(5, "5赚柚币任务");
        hashMap.put(6, "6美柚首页");
        hashMap.put(7, "7今日密报");
        hashMap.put(8, "8记录");
        hashMap.put(9, "9健康分析");
        hashMap.put(10, "10月经分析");
        hashMap.put(11, "11体重分析");
        hashMap.put(12, "12爱爱分析");
        hashMap.put(13, "13体温分析");
        hashMap.put(14, "14习惯分析");
        hashMap.put(15, "15症状分析");
        hashMap.put(16, "16她她圈首页");
        hashMap.put(18, "18添加提醒");
        hashMap.put(20, "20我的资料");
        hashMap.put(21, "21我的状态");
        hashMap.put(22, "22我的收货地址");
        hashMap.put(23, "23我的日记");
        hashMap.put(24, "24我的收藏");
        hashMap.put(25, "25我的话题");
        hashMap.put(26, "26百宝箱");
        hashMap.put(27, "27意见反馈");
        hashMap.put(28, "28去评价");
        hashMap.put(29, "29账号绑定");
        hashMap.put(30, "30个人主页");
        hashMap.put(31, "31添加关注");
        hashMap.put(32, "32发动态");
        hashMap.put(33, "33皮肤主题");
        hashMap.put(35, "35签到");
        hashMap.put(36, "36更多圈子");
        hashMap.put(37, "37搜索");
        hashMap.put(39, "39设置");
        hashMap.put(40, "40 柚币明细");
        hashMap.put(41, "41 美柚锁定密码");
        hashMap.put(42, " 42 设置的消息通知");
        hashMap.put(43, "43 设置的隐私");
        hashMap.put(44, "44 我的提醒");
        hashMap.put(45, "45 小工具");
        hashMap.put(47, "47蜜友圈");
        hashMap.put(48, "48消息");
        hashMap.put(49, "49我的兑换");
        hashMap.put(64, "64 柚币专场");
        hashMap.put(65, "65 商品详情（百川电商商品）");
        hashMap.put(67, "67 花柚币(柚币商城)");
        hashMap.put(68, " 68 皮肤某个专区列表");
        hashMap.put(69, "69 皮肤分类列表（若有分类id：attr_id，则跳转到这个分类里面的主题列表）");
        hashMap.put(70, "70 话题专题列表页 专题ID -> attr_id, 专题分类ID -> attr_text");
        hashMap.put(71, "71.电商首页（无底部TAB,无签到): 名称 今日特卖");
        hashMap.put(72, "72.电商首页（无底部TAB,有签到): 名称 签到 ----->重复不用");
        hashMap.put(73, " 73.电商专场商品列表页: attr_id -> 专场ID ----->重复");
        hashMap.put(74, " 74.电商活动列表页: attr_id -> 活动ID");
        hashMap.put(75, " 75.电商分类列表页: attr_id -> 分类ID");
        hashMap.put(76, " 76.电商商品详情页 attr_text -> / 电商穿衣推荐页面URL");
        hashMap.put(77, "77.电商商品详情页 attr_id ->（天猫百川):商品的OPEN_IID(TAE商品混淆ID)");
        hashMap.put(79, "79.使用百川web attr_text -> 跳转URL");
        hashMap.put(80, "80.电商商品详情页 attr_id ->（淘宝百川):商品的OPEN_IID(TAE商品混淆ID)");
        hashMap.put(84, " 84 求组区入口");
        hashMap.put(85, "85 达人堂入口");
        hashMap.put(86, "  86 专题（主题和表情的集合） attr_id -> 专题ID");
        hashMap.put(87, "87 专题列表");
        hashMap.put(88, "88 好友列表");
        hashMap.put(89, "89 帮助与反馈问题列表");
        hashMap.put(90, "  90 我的主题");
        hashMap.put(91, "91 修改密码");
        hashMap.put(92, " 92 我的订单");
        hashMap.put(94, "94 应用商店好评");
        hashMap.put(95, "95 宝宝发育");
        hashMap.put(96, " 96 妈妈变化");
        hashMap.put(97, " 97 我的昵称");
        hashMap.put(98, " 98 账号安全");
        hashMap.put(99, " 99 婚姻状况");
        hashMap.put(100, "7100 选择城市");
        hashMap.put(101, "101 模式切换");
        hashMap.put(103, "103 更多-通用");
        hashMap.put(104, " 104 柚子街购物帮助");
        hashMap.put(105, "105 更多-关于美柚");
        hashMap.put(106, " 106 身份数据设置");
        hashMap.put(107, "107 品牌特卖首页 attr_id -> 锚点类型");
        hashMap.put(108, "108 经期知识 attr_id -> 分类ID");
        hashMap.put(109, "109 今日建议");
        hashMap.put(110, " 110 排卵试纸");
        hashMap.put(111, "111 日记");
        hashMap.put(112, " 12 大肚照");
        hashMap.put(113, "113 产检单");
        hashMap.put(114, " 114 B超单解读");
        hashMap.put(115, " 115 数胎动");
        hashMap.put(116, " 116 哺乳");
        hashMap.put(117, " 117 臭臭");
        hashMap.put(118, "118 成长曲线");
        hashMap.put(119, "119 宝宝不舒服");
        hashMap.put(120, "120 哺乳分析");
        hashMap.put(121, " 121 臭臭分析");
        hashMap.put(122, "122 成长曲线分析");
        hashMap.put(123, "123 宝宝不舒服分析");
        hashMap.put(124, "124 胎教音乐");
        listData.clear();
        // Iteration follows put order, so index i of listData holds the i-th label put. For
        // example, index 16 holds the label for key 18 because 17 was never put.
        for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
            int topoicId = entry.getKey();
            String topoicName = entry.getValue();
            listData.add(topoicName);
        }
        return listData;
    }

    /**
     * Builds the push JSON for one type. push_type goes into the top-level push_type, the
     * message's uri_type and attr_id, and the title, content and push title texts. Every other
     * field is a fixed sample value, and publisher is a nested object.
     */
    private String getItemData(int push_type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", MessageType.TYPE_PUSH);
            jsonObject.put("push_type", push_type);
            jsonObject.put("leap_type", 1);
            jsonObject.put("name", "柚妈");
            jsonObject.put("sn", "13171032GgbWxr9");
            jsonObject.put("icon", "http://images.example/xxy_400.png");
            JSONObject messageObj = new JSONObject();
            messageObj.put("uri_type", push_type);//push_type
            messageObj.put("top_review_avatar", "top_review_avatar");
            messageObj.put("uri", "");
            messageObj.put("title", "title" + push_type);
            messageObj.put("content", "content" + push_type);
            // updated_date is the current time, converted and formatted by CalendarDateUtil, so
            // each tap carries a fresh timestamp.
            messageObj.put("updated_date", CalendarDateUtil.formatDate(CalendarDateUtil.fromCalendar(Calendar.getInstance())));
            messageObj.put("updates", 1);
            messageObj.put("is_float", true);
            messageObj.put("popup", true);
            messageObj.put("url", "http://rewards.example/luck/draw-betting?id=690&type=1");
            messageObj.put("topic_id", 32486339);
            messageObj.put("forum_id", 97);
            messageObj.put("forum_name", "综艺我最大");
            messageObj.put("review_id", 324863393);
            messageObj.put("sub_review_id", 10);
            messageObj.put("push_title", "推送标题" + push_type);
            messageObj.put("url_title", "url_title推送标题" + push_type);
            messageObj.put("user_id", 182320);
            messageObj.put("skin_id", 182);
            messageObj.put("tips_title", "tips_title");
            messageObj.put("keyword", "搜索字段");
            messageObj.put("attr_id", push_type);
            messageObj.put("attr_text", "2");
            messageObj.put("image", "http://images.example/avatar_113283575");
            JSONObject postersObj = new JSONObject();
            postersObj.put("id", 113283575);
            postersObj.put("screen_name", "screen_name");
            postersObj.put("avatar", "avatar_113283575");
            messageObj.put("publisher", postersObj);
            jsonObject.put("message", messageObj);
            // Any JSONException from a put lands in the catch, and the method then falls through
            // to return an empty string.
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Linear scan comparing label text. It returns the key of the first entry whose label equals
     * the one at position, or -1 if no label matches. For example, position 16 yields "18添加提醒",
     * which yields 18.
     */
    private int getPushType(int position) {
        String title = listData.get(position);
        for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
            int push_type = entry.getKey();
            String value = entry.getValue();
            if (value.equals(title)) return push_type;
        }
        return -1;
    }


    /**
     * Runs on the main thread after the five-second delay. The order is: resolve the type, build
     * the JSON, encode it, broadcast it, then notify the controller.
     */
    private void handleClickItem(int position) {
        int push_type = getPushType(position);
        // -1 is the not-found result from getPushType; a toast is shown and nothing is sent.
        if (push_type == -1) {
            ToastUtils.showToast(YoumaTestActivity.this, "没有找到跳转类型");
            return;
        }
        String jsonString = getItemData(push_type);
        // Base64 of the JSON's bytes in the platform default charset. The raw string and the
        // encoded string are both passed to the model.
        String string = new String(Base64Str.encode(jsonString.getBytes()));
        BaseBizMsgModel model = new PushMsgModel(jsonString, string);
        // Every tap reuses this same msg_id, whatever the push type.
        model.msg_id = "123123";
        // The in-app broadcast is sent before MessageController is notified with the same model
        // instance.
        sendBroadcast(model);
        MessageController.getInstance().notifyXiaomiNotificationMessagePushArrivedCallback(model);
    }

    private void handlePushData(String jsonString, String string, String msg_id) {
        try {
            PushMsgModel model = new PushMsgModel(jsonString, string);

            model.msg_id = msg_id;
            // 数据发广播出去
            sendBroadcast(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 发socket数据广播
     *
     * @param model
     */
    private void sendBroadcast(BaseBizMsgModel model) {
        // Packs the model into an Intent with action action_socket_data and delivers it as a
        // broadcast.
        Intent intent = new Intent();
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(getApplicationContext().getPackageName());
        intent.setAction("action_socket_data");
        // push_type_key is always 2 here, independent of the model's push_type.
        intent.putExtra("push_type_key", 2);
        Bundle bundle = new Bundle();
        // putSerializable requires BaseBizMsgModel to be Serializable; receivers read it back
        // under the socket_data key.
        bundle.putSerializable("socket_data", model);
        intent.putExtras(bundle);
        this.getApplicationContext().sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_youma);
        mListView = (ListView) findViewById(R.id.listview);
        // The adapter shows each label from getData in a single-line item layout. A click's
        // position indexes straight into listData.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_expandable_list_item_1, getData());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Handler() binds to the main looper because the click callback runs on the main
                // thread. Each tap schedules its own independent delayed task, and none is ever
                // cancelled. position is final so the anonymous Runnable can capture it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handleClickItem(position);
                    }
                }, 5000);
            }
        });
    }
}
