/*
 * Turns stored message records into the rows of a message list and talks to the message backend.
 * handleFilterMessage wraps each MessageDO in a MessageAdapterModel and moves most kinds into
 * per-type buckets, summing their unread updates as it goes. It then collapses each bucket into
 * its newest entry through handleDataList and its two variants, which use the three sort methods.
 * The HTTP methods build a request and hand it to the inherited requestWithoutParse, returning a
 * freshly constructed HttpResult if anything throws. Push arrival reporting, push unregistering
 * and a database-backed community list complete the class.
 */
package com.oblatia.message;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.app.common.event.PushArrivedReporter;
import com.oblatia.framework.common.AppEnvironment;
import com.oblatia.message.notifycation.NotifycationController;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.message.db.MessageDBManager;
import com.oblatia.message.db.MessageDO;
import com.oblatia.message.db.VersionCodeType;
import com.oblatia.message.http.API;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.message.summer.MessageManagerImp;
import com.oblatia.message.util.SortUtil;
import com.oblatia.pushsdk.PushClient;
import com.oblatia.pushsdk.model.PushMsgModel;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonRequestParams;
import com.oblatia.sdk.common.http.RequestParams;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.period.base.manager.BaseManager;
import com.velnenex.period.base.model.MessageType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 消息数据处理业务类
 */
public class MessageManager extends BaseManager {
    private int mRegisterId;
    private static final String TAG = "MessageManager";
    /**
     * Context used for StatisticsAgent events in handleCountMessagePushArrived; the same context
     * is also passed up to BaseManager.
     */
    private Context mContext;


    public MessageManager(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * 把message集合排序
     */
    public List<MessageAdapterModel> sortList(List<MessageAdapterModel> srcMessages, final boolean bAsc) {
        // Sorts the caller's list in place by each model's calendar time and returns that same
        // list, so the caller's list is reordered too. With bAsc true the oldest comes first, and
        // handleDataList relies on that to take the newest as the last element. Each model needs a
        // non-null calendar or the sort throws.
        Collections.sort(srcMessages, new Comparator<Object>() {
            public int compare(Object lhs, Object rhs) {
                MessageAdapterModel message1 = (MessageAdapterModel) lhs;
                MessageAdapterModel message2 = (MessageAdapterModel) rhs;
                if (bAsc) {
                    // Ascending compares the Date values directly; the descending branch swaps the
                    // operands rather than negating the result, giving the exact reverse order.
                    return message1.getCalendar().getTime().compareTo(message2.getCalendar().getTime());
                } else {
                    return message2.getCalendar().getTime().compareTo(message1.getCalendar().getTime());
                }
            }
        });
        return srcMessages;
    }

    /**
     * 把message集合排序
     */
    public List<MessageAdapterModel> sortDynamicFollowList(List<MessageAdapterModel> srcMessages, final boolean bAsc) {
        // Same in-place sort, keyed on the calendar of getMessageItemDynamicFollow();
        // handleDynamicFollowList uses it for circle member-count messages, so each model needs
        // that item.
        Collections.sort(srcMessages, new Comparator<Object>() {
            public int compare(Object lhs, Object rhs) {
                MessageAdapterModel message1 = (MessageAdapterModel) lhs;
                MessageAdapterModel message2 = (MessageAdapterModel) rhs;
                if (bAsc) {
                    return message1.getMessageItemDynamicFollow().getCalendar().compareTo(message2.getMessageItemDynamicFollow().getCalendar());
                } else {
                    return message2.getMessageItemDynamicFollow().getCalendar().compareTo(message1.getMessageItemDynamicFollow().getCalendar());
                }
            }
        });
        return srcMessages;
    }

    /**
     * 把message集合排序
     */
    public List<MessageAdapterModel> sortPublicChatList(List<MessageAdapterModel> srcMessages, final boolean bAsc) {
        // Same in-place sort, keyed on the peer model's message time; handlePublicChatDataList
        // uses it, so every model here needs a peer model.
        Collections.sort(srcMessages, new Comparator<Object>() {
            public int compare(Object lhs, Object rhs) {
                MessageAdapterModel message1 = (MessageAdapterModel) lhs;
                MessageAdapterModel message2 = (MessageAdapterModel) rhs;
                if (bAsc) {
                    return message1.getPeerModel().getMsgTime().compareTo(message2.getPeerModel().getMsgTime());
                } else {
                    return message2.getPeerModel().getMsgTime().compareTo(message1.getPeerModel().getMsgTime());
                }
            }
        });
        return srcMessages;
    }


    /**
     * 获取会话聊天列表的信息
     */
    public List<MessageAdapterModel> getAccountChatMessage(List<MessageDO> srcMessages) {
        // Always returns a non-null list; null input yields an empty one.
        List<MessageAdapterModel> returnMessages = new ArrayList<MessageAdapterModel>();
        if (srcMessages == null) {
            return returnMessages;
        }

        for (MessageDO messageDO : srcMessages) {
            // Only records whose isPublicChat() is exactly 1 are kept; any other value is skipped.
            if (messageDO.isPublicChat() != 1) {
                continue;
            }
            returnMessages.add(new MessageAdapterModel(messageDO));
        }
        // Newest first, because bAsc is false.
        return sortList(returnMessages, false);
    }

    public int getRegisterId() {
        return mRegisterId;
    }


    public HttpResult getUserInfo() {
        // Created up front so the caller gets a default result rather than null if building the
        // helper or the request throws; the exception is only printed.
        HttpResult result = new HttpResult();
        try {
            HttpHelper httpHelper = new HttpHelper();
            // No parameters are sent; both URL and HTTP method come from the API entry.
            result = requestWithoutParse(httpHelper, API.GET_USER_INFO.getUrl(), API.GET_USER_INFO.getMethod(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 获取商家信息接口
     */
    public HttpResult getYiMeiBusiness(String user_ids) {
        HttpResult result = new HttpResult();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            // The ids go as a single string under user_ids, so any joining of several ids is left
            // to the caller.
            params.put("user_ids", user_ids);
            RequestParams entity = new RequestParams(params);
            HttpHelper httpHelper = new HttpHelper();
            result = requestWithoutParse(httpHelper, API.GET_YI_MEI_BUSINESS.getUrl(), API.GET_YI_MEI_BUSINESS.getMethod(), entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reports to PushArrivedReporter that a push reached the device. A push with a serial number
     * sends a short record. Otherwise the push's JSON body is parsed and, when it has a message
     * object, a richer record is sent. In both paths channel 3 also fires a statistics event. Any
     * exception, for example malformed JSON, is printed and the push goes unreported.
     */
    public void handleCountMessagePushArrived(PushMsgModel msg) {
        try {
            // App id stays 0 when none of the three checks match; the pregnancy check runs first,
            // so it wins if more than one would be true.
            int app_id = 0;
            if (AppEnvironment.isPregnancyApp())
                app_id = 1;
            else if (AppEnvironment.isParentingApp())
                app_id = 2;
            else if (MessageController.getInstance().isXiyoudayimaApp())
                app_id = 17;


            // When StringUtils.isNull finds a serial number, the record holds sn, the current
            // millisecond timestamp and app_id, the last two put as strings.
            if (!StringUtils.isNull(msg.getMsgSn())) {
                JSONObject json = new JSONObject();
                json.put("sn", msg.getMsgSn());
                json.put("timestamp", System.currentTimeMillis() + "");
                json.put("app_id", app_id + "");
                PushArrivedReporter.getInstance().report(json.toString());
                // Only pushChange 3 logs the jghdtzsend statistics event, in addition to the
                // report already sent.
                if (msg.pushChange == 3) {
                    StatisticsAgent.onEvent(mContext, "jghdtzsend");
                }

            } else {
                // getJsonString must be valid JSON; otherwise the constructor throws, the outer
                // catch swallows it and nothing is reported.
                JSONObject jsonPush = new JSONObject(msg.getJsonString());
                JSONObject jsonMessage = jsonPush.optJSONObject("message");
                // A push body without a message object reports nothing at all.
                if (jsonMessage != null) {
                    // optInt yields 0 for missing or non-numeric ids, so such pushes report
                    // topic_id and forum_id as "0".
                    int forum_id = jsonMessage.optInt("forum_id");
                    int topic_id = jsonMessage.optInt("topic_id");
                    JSONObject json = new JSONObject();
                    json.put("type", msg.getPushType() + "");
                    json.put("topic_id", topic_id + "");
                    json.put("forum_id", forum_id + "");

                    // Unlike the id fields, data_type and channel are put with their own types
                    // rather than as strings.
                    json.put("data_type", msg.getDataType());
                    json.put("data", msg.getJsonStringBase64());

                    json.put("channel", msg.pushChange); //推送渠道
                    json.put("app_id", app_id + "");
                    PushArrivedReporter.getInstance().report(json.toString());

                    if (msg.pushChange == 3) {
                        StatisticsAgent.onEvent(mContext, "jghdtzsend");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消消息通知接口
     */
    public HttpResult handleCountMessagePushNotifyCancle(int push_type, int data_id) {
        // Asks the server to clear pushes for one type and data id. The JSON body holds every
        // value as a string, with category fixed at "1". Failures return the default result.
        HttpResult result = new HttpResult();
        try {
            JSONObject object = new JSONObject();
            object.put("category", "1");
            object.put("type", push_type + "");
            object.put("data_id", data_id + "");
            JsonRequestParams entity = new JsonRequestParams(object.toString(), null);
            HttpHelper httpHelper = new HttpHelper();
            result = requestWithoutParse(httpHelper, API.POST_METHOD_COMMUNITY_PUSH_CLEAR.getUrl(), API.POST_METHOD_COMMUNITY_PUSH_CLEAR.getMethod(), entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the rows of the message list from stored records. Every record is wrapped, then one
     * pass moves most kinds into buckets keyed by type, news id or config-listed type while
     * summing updates. Afterwards each non-empty bucket adds one row, its newest member, carrying
     * the bucket's total. Private chats, post-diary results and the first comment per topic stay
     * as their own rows, as do some version-dependent zans and reviews. Null input returns an
     * empty list.
     */
    public List<MessageAdapterModel> handleFilterMessage(List<MessageDO> list) {
        List<MessageAdapterModel> models = new ArrayList<MessageAdapterModel>();
        try {
            if (list != null) {
                // Logs only the size of the incoming list; the per-model log inside the loop
                // prints each row's details.
                LogUtils.logInfoFormatted("MessageManager", "得到本地数据大小为:" + list.size());
                // Both branches build the same model, so chat and non-chat records are wrapped
                // identically.
                for (MessageDO messageDO : list) {
                    if (messageDO.getType() == MessageController.TYPE_CHAT) {
                        models.add(new MessageAdapterModel(messageDO));
                    } else {
                        models.add(new MessageAdapterModel(messageDO));
                    }
                }

                // Each bucket list is paired with a running total of getUpdates(); later that
                // total overwrites the updates of the bucket's newest record.
                List<MessageAdapterModel> message_notice = new ArrayList<MessageAdapterModel>();
                int notice_updates = 0;

                List<MessageAdapterModel> message_businessAsk = new ArrayList<MessageAdapterModel>();
                int businessAsk_updates = 0;

                List<MessageAdapterModel> message_expertAsk = new ArrayList<MessageAdapterModel>();
                int expertAsk_updates = 0;

                List<MessageAdapterModel> message_zan = new ArrayList<MessageAdapterModel>();
                int zan_updates = 0;

                List<MessageAdapterModel> message_topic = new ArrayList<MessageAdapterModel>();
                int topic_updates = 0;


                List<MessageAdapterModel> message_giftCard = new ArrayList<MessageAdapterModel>();
                int giftCard_updates = 0;

                List<MessageAdapterModel> message_collection = new ArrayList<MessageAdapterModel>();
                int collection_updates = 0;

                List<MessageAdapterModel> message_experience = new ArrayList<MessageAdapterModel>();
                int experience_updates = 0;

                List<MessageAdapterModel> message_followTopic = new ArrayList<MessageAdapterModel>();
                int followTopic_updates = 0;

                List<MessageAdapterModel> message_communityZan = new ArrayList<MessageAdapterModel>();
                int communityZan_updates = 0;

                //用于合并同一帖子的评论
                List<MessageAdapterModel> message_comment = new ArrayList<MessageAdapterModel>();

                // Private chats stay in models as separate rows; this total is only logged.
                int chat_updates = 0;

                //公共聊天
                List<MessageAdapterModel> messageChatPublic = new ArrayList<MessageAdapterModel>();
                int messageChatPublic_updates = 0;

                List<MessageAdapterModel> message_hospitalMsg = new ArrayList<MessageAdapterModel>();
                int hospitalMsg_updates = 0;

                List<MessageAdapterModel> message_businessOrder = new ArrayList<MessageAdapterModel>();
                int businessOrder_updates = 0;

                List<MessageAdapterModel> message_dynamicFollow = new ArrayList<MessageAdapterModel>();
                int dynamicFollow_updates = 0;

                //按news_id合并
                HashMap<Integer, List<MessageAdapterModel>> message_dynamic_map = new HashMap<Integer, List<MessageAdapterModel>>();
                // Kept in step with message_dynamic_map: every key is put into both maps together,
                // so the later get() calls never unbox null for a mapped id.
                HashMap<Integer, Integer> message_dynamic_count_map = new HashMap<Integer, Integer>();

                List<MessageAdapterModel> message_communityAll = new ArrayList<MessageAdapterModel>();
                int communityAll_updates = 0;

                List<MessageAdapterModel> message_communityTopic = new ArrayList<MessageAdapterModel>();
                int messagecommunityTopic_updates = 0;

                List<MessageAdapterModel> message_system = new ArrayList<MessageAdapterModel>();
                int messageSystem_updates = 0;

                List<MessageAdapterModel> message_pickUpNotice = new ArrayList<MessageAdapterModel>();
                int pickUpNotice_updates = 0;

                // Groups every type at or above TRANSFER_MEESAGE_DYNAMIC, keyed by the exact type
                // value, with a matching map of totals.
                HashMap<Integer, List<MessageAdapterModel>> dynamic_map = new HashMap<Integer, List<MessageAdapterModel>>();
                HashMap<Integer, Integer> dynamic_count_map = new HashMap<Integer, Integer>();

                //按类型合并需要展示的其他消息
                HashMap<Integer, List<MessageAdapterModel>> message_dynamicCategory_map = new HashMap<Integer, List<MessageAdapterModel>>();
                HashMap<Integer, Integer> message_dynamicCategory_count_map = new HashMap<Integer, Integer>();

                // An explicit iterator is used because most branches remove the current model, and
                // ite.remove() avoids a ConcurrentModificationException. Each branch ends in
                // continue, so the first matching check decides a model's fate and the order of
                // the checks matters.
                for (Iterator<MessageAdapterModel> ite = models.iterator(); ite.hasNext(); ) {
                    MessageAdapterModel model = ite.next();
                    LogUtils.logInfoFormatted(TAG, "updates:" + model.getMessageDO().getUpdates() + "类型是：" + model.getMessageDO().getType() + "--review_id：" + model.getReview_id() + "--->内容：" + model.getContent() + "-->getChatTitle:" + model.getChatTitle() + "-->头像地址：" + model.getPushlisherAvatar() + "-->时间：" + model.getUpdated_date() + "-->getChatAvatar：" + model.getChatAvatar());
                    // Example: three notice records with updates 2, 0 and 5 all leave models here
                    // and later return as one row, the newest of the three, with updates 7.
                    if (model.getMessageDO().getType() == MessageType.TRANSFER_MSG_TYPE_RECEIVED_NOTICE) {//通知
                        notice_updates = notice_updates + model.getMessageDO().getUpdates();
                        message_notice.add(model);
                        ite.remove();
                        continue;
                    }

                    if (model.getMessageDO().getType() == MessageType.MSG_TYPE_BUSINESS_ASK) {
                        businessAsk_updates = businessAsk_updates + model.getMessageDO().getUpdates();
                        message_businessAsk.add(model);
                        ite.remove();
                        continue;
                    }

                    if (model.getMessageDO().getType() == MessageType.MSG_TYPE_EXPERT_ASK) {
                        expertAsk_updates = expertAsk_updates + model.getMessageDO().getUpdates();
                        message_expertAsk.add(model);
                        ite.remove();
                        continue;
                    }

                    if (model.getMessageDO().getType() == MessageType.TRANSFER_MSG_TYPE_TOPIC_ZAN) {
                        zan_updates = zan_updates + model.getMessageDO().getUpdates();
                        message_zan.add(model);
                        ite.remove();
                        continue;
                    }


                    if (model.getMessageDO().getType() == MessageType.TRANSFER_MSG_TYPE_TOPIC) {
                        topic_updates = topic_updates + model.getMessageDO().getUpdates();
                        message_topic.add(model);
                        ite.remove();
                        continue;
                    }

                    if (model.getMessageDO().getType() == MessageType.TRANSFER_MSG_TYPE_RECEIVED_FINGER_CARD) {
                        giftCard_updates = giftCard_updates + model.getMessageDO().getUpdates();
                        message_giftCard.add(model);
                        ite.remove();
                        continue;
                    }

                    if (model.getMessageDO().getType() == MessageType.TRANSFER_MSG_TYPE_RECEIVED_APP_FAVARITE) {
                        collection_updates = collection_updates + model.getMessageDO().getUpdates();
                        message_collection.add(model);
                        ite.remove();
                        continue;
                    }

                    if (model.getMessageDO().getType() == MessageType.MSG_TYPE_EXPERIENCE) {
                        experience_updates = experience_updates + model.getMessageDO().getUpdates();
                        message_experience.add(model);
                        ite.remove();
                        continue;
                    }

                    // If isShowMyFollowTopicInMessage() is false this check fails, and the model
                    // falls through to the later checks down to the config-listed types.
                    if (model.getMessageDO().getType() == MessageType.TRANSFER_GINGERNANDE_MSG_TOPICINFO && MessageController.getInstance().isShowMyFollowTopicInMessage()) {
                        followTopic_updates = followTopic_updates + model.getMessageDO().getUpdates();
                        message_followTopic.add(model);
                        ite.remove();
                        continue;
                    }

                    if (model.getMessageDO().getType() == MessageType.TRANSFER_GINGERNANDE_MSG_COMMUNITYZAN && MessageController.getInstance().isShowCommunityZanMessage()) {//社区赞
                        // At or above V61 the model stays in models as its own row. This applies
                        // only when the show-zan switch above is on; otherwise the model falls
                        // through to later checks.
                        if (model.getMessageDO().getVersionCode() < VersionCodeType.getV61()) {//6.1之前的消息
                            communityZan_updates = communityZan_updates + model.getMessageDO().getUpdates();
                            message_communityZan.add(model);
                            ite.remove();
                        }

                        continue;
                    }

                    if (model.getMessageDO().getType() == MessageType.TRANSFER_GINGERNANDE_REVIEWS || model.getMessageDO().getType() == MessageType.TRANSFER_MSG_TYPE_RECEIVED_TOPIC_REPLY || model.getMessageDO().getType() == MessageType.TRANSFER_MSG_TYPE_RECEIVED_TOPIC_SHARE) {//评论
                        // A later comment on a topic already seen is folded into the earlier row
                        // and dropped. The first one stays in models as its own row rather than
                        // going into a bucket.
                        if (isRepeatTopicOrReply(model, message_comment)) {
                            ite.remove();
                            continue;
                        }
                        // Marks the row new only when the topic is found in the community.
                        if (MessageController.getInstance().isTopicExsitedInCommunity(model.getTopic_id())) {//帖子信息存在
                            model.setMesssageNew(true);
                        } else {
                            model.setMesssageNew(false);
                        }
                        // Collected only so isRepeatTopicOrReply can find earlier rows;
                        // message_comment is never collapsed through handleDataList.
                        message_comment.add(model);
                        continue;
                    }

                    if (model.getMessageDO().getType() == MessageController.TYPE_CHAT) {//聊天信息
                        // Public chats (isPublicChat 1) are bucketed into one row; private chats
                        // stay in models individually and only add to chat_updates.
                        if (model.getMessageDO().isPublicChat() == 1) {
                            messageChatPublic.add(model);
                            messageChatPublic_updates = messageChatPublic_updates + model.getMessageDO().getUpdates();
                            ite.remove();
                        } else {
                            chat_updates = chat_updates + model.getMessageDO().getUpdates();
                        }
                        continue;
                    }

                    if (model.getMessageDO().getType() == MessageType.PUSH_USER_PORTRAIT_DOCTOR) {
                        message_hospitalMsg.add(model);
                        hospitalMsg_updates = hospitalMsg_updates + model.getMessageDO().getUpdates();
                        ite.remove();
                        continue;
                    }

                    if (model.getMessageDO().getType() == MessageType.MSG_TYPE_BUSINESS_ORDER) {
                        message_businessOrder.add(model);
                        businessOrder_updates = businessOrder_updates + model.getMessageDO().getUpdates();
                        ite.remove();
                        continue;
                    }

                    if (model.getMessageDO().getType() == MessageType.COMMUNITY_PUSH_CIRCLE_MEMBERS_NUM_CHANGE) {
                        dynamicFollow_updates = dynamicFollow_updates + model.getMessageDO().getUpdates();
                        message_dynamicFollow.add(model);
                        ite.remove();
                        continue;
                    }

                    if (model.getMessageDO().getType() == MessageType.TRANSFER_NEWS_ZAN || model.getMessageDO().getType() == MessageType.TRANSFER_NEWS_REVIEW) {
                        // From V61 on, news zans and reviews are grouped by news id, so every
                        // reaction to one news item becomes one row. For example, a zan with
                        // updates 1 and a review with 3 on news id 10 give one row with 4. Older
                        // ones stay as individual rows.
                        if (model.getMessageDO().getVersionCode() >= VersionCodeType.getV61()) {
                            int main_id = model.getNews_id();
                            int updates = model.getMessageDO().getUpdates();
                            if (message_dynamic_map.containsKey(main_id)) {
                                message_dynamic_map.get(main_id).add(model);
                                // Unboxing is safe because both maps receive each key together.
                                message_dynamic_count_map.put(main_id, message_dynamic_count_map.get(main_id) + updates);
                            } else {
                                List<MessageAdapterModel> list_ = new ArrayList<MessageAdapterModel>();
                                list_.add(model);
                                message_dynamic_map.put(main_id, list_);
                                message_dynamic_count_map.put(main_id, updates);
                            }
                            ite.remove();
                        }
                        continue;
                    }

                    if (model.getMessageDO().getType() == MessageType.MSG_TYPE_COMMUNITY_ALL) {
                        communityAll_updates = communityAll_updates + model.getMessageDO().getUpdates();
                        message_communityAll.add(model);
                        ite.remove();
                        continue;
                    }

                    if (model.getMessageDO().getType() == MessageType.TRANSFER_MSG_TYPE_POST_DIARY_SUCCESS || model.getMessageDO().getType() == MessageType.TRANSFER_MSG_TYPE_POST_DIARY_ERROR) {
                        //保留在列表中
                        continue;
                    }

                    if (model.getMessageDO().getType() == MessageType.MSG_TYPE_RECEIVED_USR_FOLLOW) {
                        message_communityTopic.add(model);
                        messagecommunityTopic_updates = messagecommunityTopic_updates + model.getMessageDO().getUpdates();
                        ite.remove();
                        continue;
                    }

                    if (model.getMessageDO().getType() == MessageType.MSG_TYPE_SYSTEM) {
                        messageSystem_updates = messageSystem_updates + model.getMessageDO().getUpdates();
                        message_system.add(model);
                        ite.remove();
                        continue;
                    }

                    if (model.getMessageDO().getType() == MessageType.TRANSFER_MESSAGE_TYPE_SHIPMENT) {
                        pickUpNotice_updates = pickUpNotice_updates + model.getMessageDO().getUpdates();
                        message_pickUpNotice.add(model);
                        ite.remove();
                        continue;
                    }

                    // This is a range check, not equality: every remaining type at or above
                    // TRANSFER_MEESAGE_DYNAMIC gets its own group keyed by the exact type. It must
                    // stay after the exact-type checks above, or types in this range would be
                    // caught here first.
                    if (model.getMessageDO().getType() >= MessageType.TRANSFER_MEESAGE_DYNAMIC) {//动态
                        int type = model.getMessageDO().getType();
                        int updates = 0;
                        if (dynamic_map.containsKey(type)) {
                            dynamic_map.get(type).add(model);
                            updates = dynamic_count_map.get(type) + model.getMessageDO().getUpdates();
                        } else {
                            List<MessageAdapterModel> list_ = new ArrayList<MessageAdapterModel>();
                            list_.add(model);
                            dynamic_map.put(type, list_);
                            updates = model.getMessageDO().getUpdates();
                        }
                        dynamic_count_map.put(type, updates);
                        ite.remove();
                        continue;
                    }

                    //其他类型：只保留配置中需要展示的类型，其余移除
                    int type = model.getMessageDO().getType();
                    try {
                        // The show list is fetched again for each model reaching this point. A
                        // null list, a type not in it, or an exception all leave the model
                        // ungrouped; it is still removed below, so such a message is absent from
                        // the result.
                        List<Integer> showMessageTypes = ProtocolInterpreter.getDefault().create(MessageManagerImp.class).getShowMessageTypes();
                        if (showMessageTypes != null && showMessageTypes.contains(type)) {
                            if (message_dynamicCategory_map.containsKey(type)) {
                                message_dynamicCategory_map.get(type).add(model);
                                int updates = message_dynamicCategory_count_map.get(type) + model.getMessageDO().getUpdates();
                                message_dynamicCategory_count_map.put(type, updates);
                            } else {
                                List<MessageAdapterModel> list_ = new ArrayList<MessageAdapterModel>();
                                list_.add(model);
                                message_dynamicCategory_map.put(type, list_);
                                message_dynamicCategory_count_map.put(type, model.getMessageDO().getUpdates());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs for every type that gets here, listed or not; listed types come back
                    // later through their group.
                    ite.remove();
                }


                LogUtils.logInfoFormatted(TAG, "等到通知列表大小为:" + message_notice.size() + "未读数目为：" + notice_updates);
                LogUtils.logInfoFormatted(TAG, "聊天未读数为:" + chat_updates);

                // The order of these calls sets the order of the summary rows, which are appended
                // after the single rows the loop left in models, in their original order.
                handleDataList(models, message_notice, notice_updates);
                handleDataList(models, message_hospitalMsg, hospitalMsg_updates);
                handleDataList(models, message_businessOrder, businessOrder_updates);
                handleDataList(models, message_businessAsk, businessAsk_updates);
                handleDataList(models, message_expertAsk, expertAsk_updates);
                handleDataList(models, message_zan, zan_updates);
                handleDataList(models, message_topic, topic_updates);
                handleDataList(models, message_giftCard, giftCard_updates);
                handleDataList(models, message_collection, collection_updates);
                handleDataList(models, message_experience, experience_updates);
                handleDataList(models, message_followTopic, followTopic_updates);
                handleDataList(models, message_communityZan, communityZan_updates);
                handleDynamicFollowList(models, message_dynamicFollow, dynamicFollow_updates);
                handlePublicChatDataList(models, messageChatPublic, messageChatPublic_updates);

                // HashMap iteration order is unspecified, so the relative order of the per-news
                // rows is not fixed.
                Iterator iter = message_dynamic_map.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    // The raw iterator needs casts; the keys are the Integer news ids put above.
                    int id = (int) entry.getKey();
                    List<MessageAdapterModel> dynamicModels = (List<MessageAdapterModel>) entry.getValue();
                    handleDataList(models, dynamicModels, message_dynamic_count_map.get(id));
                }

                handleDataList(models, message_communityAll, communityAll_updates);
                handleDataList(models, message_communityTopic, messagecommunityTopic_updates);
                handleDataList(models, message_system, messageSystem_updates);
                handleDataList(models, message_pickUpNotice, pickUpNotice_updates);

                Iterator<Map.Entry<Integer, List<MessageAdapterModel>>> entries = dynamic_map.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<Integer, List<MessageAdapterModel>> entry = entries.next();
                    int id = (int) entry.getKey();
                    List<MessageAdapterModel> dynamicModels = entry.getValue();
                    handleDataList(models, dynamicModels, dynamic_count_map.get(id));
                }


                // Guarded on its own so a failure while appending these rows loses only the
                // remaining ones, not the list built so far.
                try {
                    for (Map.Entry<Integer, List<MessageAdapterModel>> entry : message_dynamicCategory_map.entrySet()) {
                        Integer key = entry.getKey();
                        handleDataList(models, entry.getValue(), message_dynamicCategory_count_map.get(key));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Also reached, with an empty list, when the input is null.
            return models;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An exception escaping the steps above discards the partial work and yields a new empty
        // list.
        return new ArrayList<MessageAdapterModel>();
    }


    public HttpResult loadBottomMenuDatas() {
        HttpResult result = new HttpResult();
        try {
            HttpHelper httpHelper = new HttpHelper();
            // Menu items are fetched with no parameters and returned unparsed; failures give the
            // default result.
            result = requestWithoutParse(httpHelper, API.GET_MENU_ITEMS.getUrl(),API.GET_MENU_ITEMS.getMethod(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 处理开放聊天分组
     */
    private void handlePublicChatDataList(List<MessageAdapterModel> models,
                                          List<MessageAdapterModel> model, int updates) {
        // Same collapse as handleDataList, but ordered by the peer model's message time.
        MessageAdapterModel messageModel1;
        if (model.size() > 0) {
            messageModel1 = sortPublicChatList(model, true).get(model.size() - 1);
            messageModel1.getMessageDO().setUpdates(updates);
            models.add(messageModel1);
        }
    }

    /**
     * Collapses one bucket into a single row. It sorts the bucket ascending in place, takes the
     * last and newest element, overwrites its stored updates with the bucket total and appends it
     * to models. For a bucket with updates 2, 0 and 5, the appended row shows 7. An empty bucket
     * adds nothing.
     */
    private void handleDataList(List<MessageAdapterModel> models,
                                List<MessageAdapterModel> model, int updates) {
        MessageAdapterModel messageModel1;
        if (model.size() > 0) {
            messageModel1 = sortList(model, true).get(model.size() - 1);
            messageModel1.getMessageDO().setUpdates(updates);
            models.add(messageModel1);
        }

    }

    /**
     * Same collapse as handleDataList, but ordered by the dynamic-follow item's calendar.
     */
    private void handleDynamicFollowList(List<MessageAdapterModel> models,
                                         List<MessageAdapterModel> model, int updates) {
        MessageAdapterModel messageModel1;
        if (model.size() > 0) {
            messageModel1 = sortDynamicFollowList(model, true).get(model.size() - 1);
            messageModel1.getMessageDO().setUpdates(updates);
            models.add(messageModel1);
        }
    }


    /**
     * Looks for an earlier comment row on the same topic id. On a match it sums both updates,
     * rebuilds the earlier row from the incoming record's MessageDO and sets the sum on it. It
     * restores the old title if the rebuilt row has none, then returns true so the caller drops
     * the incoming model. Only the first match is merged. An exception before the match is
     * complete returns false.
     */
    private boolean isRepeatTopicOrReply(MessageAdapterModel model, List<MessageAdapterModel> messages) {
        boolean isRepeat = false;
        try {
            for (MessageAdapterModel adapterModel : messages) {
                if (adapterModel.getTopic_id() == model.getTopic_id()) {//帖子ID相同
                    // Every model in message_comment already has one of these three types, so in
                    // practice the topic id match decides.
                    if (adapterModel.getMessageDO().getType() == MessageType.TRANSFER_GINGERNANDE_REVIEWS
                            || adapterModel.getMessageDO().getType() == MessageType.TRANSFER_MSG_TYPE_RECEIVED_TOPIC_REPLY
                            || adapterModel.getMessageDO().getType() == MessageType.TRANSFER_MSG_TYPE_RECEIVED_TOPIC_SHARE) {//评论类消息
                        // Updates and title are read before reBuildMessage, which regenerates the
                        // row's data. For example, 2 existing plus 3 incoming gives 5.
                        int updates = adapterModel.getMessageDO().getUpdates() + model.getMessageDO().getUpdates();
                        String title = adapterModel.getTitle();
                        adapterModel.reBuildMessage(model.getMessageDO());//重新生成数据，请注意
                        adapterModel.getMessageDO().setUpdates(updates);
                        // Keeps the earlier non-empty title when the incoming record brings none.
                        if (TextUtils.isEmpty(adapterModel.getTitle()) && !TextUtils.isEmpty(title)) {
                            adapterModel.setTitle(title);
                        }
                        isRepeat = true;
                        break;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRepeat;
    }


    /**
     * 清除通知并注销推送
     */
    public void unRegisterUser() {
        try {
            // Clears notifications with argument 0 first, then unregisters the push client; if
            // clearing throws, unregistering is skipped as well.
            NotifycationController.getInstance().clearNotifycation(0);
            PushClient.getInstance().unRegister();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取来消息社区list列表
     */
    public List<MessageAdapterModel> loadMsgCommunity(
            MessageDBManager messageDBManager, int hasReadCount) {
        // Returns an empty list when no manager is given or the query returns null or nothing.
        List<MessageAdapterModel> messageCommunitylist = new ArrayList<MessageAdapterModel>();
        if (messageDBManager == null) {
            return messageCommunitylist;
        }
        // hasReadCount is passed straight to the query along with the community-all type.
        List<MessageDO> list = messageDBManager.getMessageListByType(
                hasReadCount, MessageType.MSG_TYPE_COMMUNITY_ALL);
        if (list != null && !list.isEmpty()) {

            for (MessageDO m : list) {
                messageCommunitylist.add(new MessageAdapterModel(m));

            }
            // Sorted through SortUtil with false rather than the local sort helpers, and only when
            // the list is non-empty.
            SortUtil.messageSort(messageCommunitylist, false);
        }
        return messageCommunitylist;
    }


}
