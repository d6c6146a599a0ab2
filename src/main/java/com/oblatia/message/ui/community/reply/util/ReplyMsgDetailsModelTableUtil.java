/*
 * Stores reply messages for each account in one table and keeps at most 100 rows per topic.
 * Incoming JSON passes through createReplyModel to become a ReplyMsgDetailsModel stamped with the
 * current account id, and then goes to the DAO. Every query, update and delete is filtered by that
 * account id, so switching users leaves the rows of the previous user alone. selectDatas and
 * deleteOverflowData share the same ordering and maxSize, so the rows shown are the rows that the
 * trimming keeps.
 */
package com.oblatia.message.ui.community.reply.util;

import com.lingan.seeyou.ui.activity.community.model.ReplyMsgDetailsModel;
import com.oblatia.app.common.util.DateUtils;
import com.oblatia.framework.app.AppManager;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.message.db.MessageDO;
import com.oblatia.message.summer.ICommunityMessage;
import com.oblatia.sdk.common.database.BaseDAO;
import com.oblatia.sdk.common.database.sqlite.SqlBuilder;
import com.oblatia.sdk.common.database.sqlite.SqlCondition;
import com.velnenex.period.base.model.MessageType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 帖子回复消息列表详情 数据库工具类
 */
public class ReplyMsgDetailsModelTableUtil {

    /**
     * 数据库操作
     */
    protected BaseDAO mBaseDAO = ProtocolInterpreter.getDefault().create(ICommunityMessage.class).getCommunityDAO();

    private ReplyMsgDetailsModelTableUtil() {

    }

    private volatile static ReplyMsgDetailsModelTableUtil instance;

    public static ReplyMsgDetailsModelTableUtil getInstance() {
        if (instance == null) {
            synchronized (ReplyMsgDetailsModelTableUtil.class) {
                if (instance == null) {
                    instance = new ReplyMsgDetailsModelTableUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Shared cap used both to trim each topic and to limit the rows returned by selectDatas.
     */
    private static final int maxSize = 100;    //只保存100条。
    /**
     * 插入
     *
     * @param json
     */
    public ReplyMsgDetailsModel insertData(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            ReplyMsgDetailsModel replyMsgDetailsModel = createReplyModel(jsonObject);
            int result = insertData(replyMsgDetailsModel);
            if (result > 0) {
                return replyMsgDetailsModel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清除不必要的数据
     */
    public int deleteOverflowData(int topic_id) {
        // Loads every row for this account and topic in updated_date order, so the cut below keeps
        // the first 100 in that order.
        List<ReplyMsgDetailsModel> model = mBaseDAO.query(ReplyMsgDetailsModel.class, SqlBuilder.forClass(ReplyMsgDetailsModel.class).where("accountId", "=", getAccountId()).and("topic_id", "=", topic_id).orderBy("updated_date", true));
        if (model == null) {
            return -1;
        }
        int size = model.size();
        // For example, 130 rows give subList(100, 130), and those 30 rows are deleted. With 100
        // rows or fewer nothing is deleted and the method returns 0.
        if (maxSize < size) {
            List<ReplyMsgDetailsModel> waitList = model.subList(maxSize, size);
            int result = mBaseDAO.deleteAll(waitList);
            return result;
        }
        return 0;
    }

    /**
     * 更新是否已读
     *
     * @param replyMsgDetailsModel
     */
    public int updateIsRead(ReplyMsgDetailsModel replyMsgDetailsModel) {
        // The blank model serves only as a template; naming "isRead" limits the update to that
        // single column for every row that matches.
        ReplyMsgDetailsModel data = new ReplyMsgDetailsModel();
        data.setRead(true);
        int result = mBaseDAO.update(data,
                SqlCondition.where("accountId", "=", getAccountId()).and("topic_id", "=",
                        replyMsgDetailsModel.getTopic_id()), "isRead");
        return result;
    }

    /**
     * @param jsonStringBase64 base64 编码的消息数据
     * @return
     */
    public int updateIsReadWithReviewId(String jsonStringBase64) {
        int result = -1;
        // Gets null back for a payload that is not a reply type or that fails to decode, and then
        // returns -1 without any update.
        ReplyMsgDetailsModel model = createReplyModel(jsonStringBase64);
        if (model != null) {
            ReplyMsgDetailsModel data = new ReplyMsgDetailsModel();
            data.setRead(true);
            result = mBaseDAO.update(data,
                    SqlCondition.where("accountId", "=", getAccountId()).and("topic_id", "=",
                            model.getTopic_id()).and("review_id", "=", model.getReview_id()), "isRead");
        }
        return result;
    }

    /**
     * 删除
     */
    public int deleteData(ReplyMsgDetailsModel replyMsgDetailsModel) {

        int result = mBaseDAO.delete(replyMsgDetailsModel);
        return result;
    }

    /**
     * 根据帖子id删除帖子回复消息列表详情
     *
     * @param topic_id 帖子id
     */
    public int deleteData(int topic_id) {
        int result = mBaseDAO.delete(ReplyMsgDetailsModel.class,
                SqlCondition.where("topic_id", "=", topic_id).and("accountId", "=", getAccountId()));
        return result;
    }

    public int updateIsRead(List<ReplyMsgDetailsModel> replyMsgDetailsModels) {
        List<ReplyMsgDetailsModel> data = new ArrayList<ReplyMsgDetailsModel>();
        // An empty list returns -1 here, before any template is built.
        int size = replyMsgDetailsModels.size();
        if (size <= 0) {
            return -1;
        }
        // Only the first element's topic is used, so a list with two topics marks just the first
        // one's rows.
        int topic_id = replyMsgDetailsModels.get(0).getTopic_id();
        // Builds one read-flag template per input model; with two models of topic 7, two templates
        // go to updateAll, filtered by account and topic 7.
        for (int i = 0; i < size; i++) {
            ReplyMsgDetailsModel replyMsgDetailsModel = new ReplyMsgDetailsModel();
            replyMsgDetailsModel.setRead(true);
            data.add(replyMsgDetailsModel);
        }
        int result = mBaseDAO.updateAll(data,
                SqlCondition.where("accountId", "=", getAccountId()).and("topic_id", "=",
                        topic_id), "isRead");
        return result;
    }

    /**
     * 插入
     *
     * @param replyMsgDetailsModel
     */
    public int insertData(ReplyMsgDetailsModel replyMsgDetailsModel) {
        int result = -1;
        if (replyMsgDetailsModel != null) {
            result = mBaseDAO.insert(replyMsgDetailsModel);
        }
        return result;
    }

    private ReplyMsgDetailsModel createReplyModel(String json) {

        try {
            // The raw string is given to MessageDO only to read the message type; anything other
            // than REPLY or REPLY_ANONYMOUS gives null.
            MessageDO dao = new MessageDO(json);
            int type = dao.getType();
            if (type == MessageType.REPLY || type == MessageType.REPLY_ANONYMOUS) {
                // The same string is then Base64-decoded, and the model is built from its
                // "message" object; a payload with no such object also gives null.
                String jsonStr = new String(Base64Str.decode(json.getBytes()));

                JSONObject jsonObject = new JSONObject(jsonStr);
                jsonObject = jsonObject.optJSONObject("message");
                if (jsonObject != null) {
                    return createReplyModel(jsonObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private ReplyMsgDetailsModel createReplyModel(JSONObject jsonObject) {
        // The opt getters never throw for missing keys: missing ints become 0 and missing strings
        // become empty. The publisher object is not guarded, though, so its absence throws on the
        // next use.
        int type = jsonObject.optInt("type");
        int topic_id = jsonObject.optInt("topic_id");
        int review_id = jsonObject.optInt("review_id");
        int forum_id = jsonObject.optInt("forum_id");
        String content = jsonObject.optString("content");
        String uri = jsonObject.optString("uri");
        // 原内容
        String referenced_content = jsonObject.optString("referenced_content");
        String created_date_str = jsonObject.optString("updated_date");

        // Only the value 1 counts as anonymous; 0, a missing key or any other number gives false.
        boolean is_anonymous = (jsonObject.optInt("is_anonymous") == 1 ? true
                : false);
        // 被回复id
        int parent_referenced_id = jsonObject.optInt("parent_referenced_id");
        JSONObject publisherJson = jsonObject.optJSONObject("publisher");
        int uid = publisherJson.optInt("id");
        String screen_name = publisherJson.optString("screen_name");
        String avatar = publisherJson.optString("avatar");
        String more_uri = jsonObject.optString("more_uri");
        int answer_state = jsonObject.optInt("answer_state", 0);


        // 更新 内容
        ReplyMsgDetailsModel replyMsgDetailsModel = new ReplyMsgDetailsModel();
        replyMsgDetailsModel.setType(type);
        replyMsgDetailsModel.setTopic_id(topic_id);
        replyMsgDetailsModel.setReview_id(review_id);
        replyMsgDetailsModel.setForum_id(forum_id);
        replyMsgDetailsModel.setContent(content);
        replyMsgDetailsModel.setUri(uri);
        replyMsgDetailsModel.setReferenced_content(referenced_content);
        replyMsgDetailsModel.setUpdated_date(DateUtils.parse(created_date_str));
        replyMsgDetailsModel.setUid(uid);
        replyMsgDetailsModel.setScreen_name(screen_name);
        replyMsgDetailsModel.setAvatar(avatar);
        // New rows always start unread and are tied to the account signed in when they are built.
        replyMsgDetailsModel.setRead(false);
        replyMsgDetailsModel.setAccountId(getAccountId()); // 设置accountId
        replyMsgDetailsModel.setIs_anonymous(is_anonymous);
        replyMsgDetailsModel.setParent_referenced_id(parent_referenced_id);
        replyMsgDetailsModel.setMore_uri(more_uri);
        replyMsgDetailsModel.setAnswer_state(answer_state);
        return replyMsgDetailsModel;
    }

    /**
     * 根据帖子id查询帖子回复消息列表详情
     *
     * @param topic_id 帖子id
     */
    public List<ReplyMsgDetailsModel> selectDatas(int topic_id) {
        // 根据帖子id查询，按更新时间排序
        List<ReplyMsgDetailsModel> query = mBaseDAO.query(ReplyMsgDetailsModel.class,
                SqlBuilder.forClass(ReplyMsgDetailsModel.class).where("accountId", "=", getAccountId())
                        .and("topic_id", "=", topic_id).orderBy("updated_date", true).limit(maxSize));
        // Callers never get null, so an empty result and a failed query look the same to them.
        if (query == null) {
            query = new ArrayList<ReplyMsgDetailsModel>();
        }
        return query;
    }

    /**
     * 获取accountId（getAccountId）
     *
     * @return
     */
    private int getAccountId() {
        // Parses the session's user id string as a long and keeps its int value; a non-numeric
        // string makes Long.valueOf throw NumberFormatException.
        String userIsStr = AppManager.getAccountSession().getUserIdStr();
        return Long.valueOf(userIsStr).intValue();
    }


}
