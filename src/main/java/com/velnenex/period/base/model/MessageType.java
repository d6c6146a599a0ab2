package com.velnenex.period.base.model;

/**
 * Types of the messages the message centre and push receive (MessageDO.getType(), getPushType()).
 * 201/202 (chat; 201 is MessageController.TYPE_CHAT), 24-26 (friend circle) and 28, 29, 304, 305,
 * 504, 505 (red dots) are not defined here. Every dynamic type is at or above
 * TRANSFER_MEESAGE_DYNAMIC (MessageManager tests it with >=).
 */
public class MessageType {
    public static final int YOUMA = 30;
    public static final int QA_ASSISTANT = 31;
    public static final int YOUMA_MESSAGE = 32;
    public static final int TOPIC_MESSAGE = 33;
    public static final int DYNAMIC_FOLLOW = 34;
    public static final int TOPIC_REPLY_MESSAGE = 35;
    public static final int YOUZIJIE = 36;
    public static final int XIAOYOUZI = 37;
    /** The same type as XIAOYOUZI. */
    public static final int XIAO_YOU_ZI = XIAOYOUZI;
    public static final int TYPE_REVIEW_REPLY = 38;
    public static final int TOOL = 39;
    public static final int TRANSFER_MSG_TYPE_RECEIVED_TOPIC_SHARE = 40;
    public static final int TRANSFER_MSG_TYPE_RECEIVED_TOPIC_REPLY = 41;
    public static final int TRANSFER_GINGERNANDE_REVIEWS = 42;
    public static final int REPLY = 43;
    public static final int RED_DOT_UPDATE = 302;
    public static final int RED_DOT_REMIND = 303;
    public static final int MSG_TYPE_COMMUNITY_ALL = 44;
    public static final int COMMUNITY_REPLY = 45;
    // a community's message: kept in the message table (the community list) and, in full, in the
    // community detail table (XiaomiProcessor, MsgCommunityController)
    public static final int COMMUNITY_DETAIL = MessageType.MSG_TYPE_COMMUNITY_ALL;
    public static final int TYPE_TOPIC_REPLY = 47;
    public static final int TYPE_PUSH = 48;
    public static final int TRANSFER_NEWS_ZAN = 49;
    public static final int TRANSFER_NEWS_REVIEW = 50;
    public static final int TRANSFER_MSG_TYPE_TOPIC_ZAN = 51;
    public static final int TRANSFER_MSG_TYPE_TOPIC = 52;
    public static final int TRANSFER_MSG_TYPE_RECEIVED_NOTICE = 53;
    public static final int TRANSFER_MSG_TYPE_RECEIVED_FINGER_CARD = 54;
    public static final int TRANSFER_MSG_TYPE_RECEIVED_APP_FAVARITE = 55;
    public static final int TRANSFER_MSG_TYPE_POST_DIARY_SUCCESS = 56;
    public static final int TRANSFER_MSG_TYPE_POST_DIARY_ERROR = 57;
    public static final int TRANSFER_MESSAGE_TYPE_SHIPMENT = 58;
    public static final int TRANSFER_MEESAGE_DYNAMIC = 1000;
    public static final int TRANSFER_GINGERNANDE_MSG_TOPICINFO = 59;
    public static final int TRANSFER_GINGERNANDE_MSG_COMMUNITYZAN = 60;
    public static final int REPLY_TOPIC = 61;
    // the news replies the push stores (XiaomiProcessor) are the ones the news-reply table takes
    // (ReplyNewsTableUtil): a reply to a sub-review and to a review
    public static final int REPLY_NEWS_ATTITUDE = 71;
    public static final int REPLY_NEWS = 72;
    public static final int REPLY_DETAIL_REVIEW = 64;
    public static final int REPLY_DETAIL_PRAISE = 65;
    public static final int REPLY_DETAIL = 66;
    public static final int REPLY_COMMENT = 67;
    public static final int REPLY_ANONYMOUS = 68;
    public static final int REMIND_MUM = 69;
    public static final int PUSH_USER_PORTRAIT_DOCTOR = 70;
    public static final int NEWS_SUB_REVIEW_REPLY = 71;
    public static final int NEWS_REVIEW_REPLY = 72;
    public static final int NEWS_COMMENT = 73;
    public static final int MY_PRAISE = 74;
    public static final int MSG_TYPE_SYSTEM = 75;
    public static final int MSG_TYPE_RECEIVED_USR_FOLLOW = 76;
    public static final int MSG_TYPE_EXPERT_ASK = 77;
    public static final int MSG_TYPE_EXPERIENCE = 78;
    public static final int MSG_TYPE_BUSINESS_ORDER = 79;
    public static final int MSG_TYPE_BUSINESS_ASK = 80;
    public static final int GROUPED_NOTIFY = 81;
    public static final int FULI_6 = 82;
    public static final int FULI_5 = 83;
    public static final int FULI_4 = 84;
    public static final int FULI_3 = 85;
    public static final int FULI_2 = 86;
    public static final int FULI_1 = 87;
    public static final int FOLLOW_TOPIC = 88;
    public static final int COMMUNITY_TOPIC = 89;
    public static final int COMMUNITY_PUSH_CIRCLE_MEMBERS_NUM_CHANGE = 90;
    public static final int CLEARABLE_MESSAGE = 91;
}
