/*
 * Stores and reads reply notifications on news reviews in a local table through a shared BaseDAO,
 * scoped to the current user id from AppManager. Incoming messages arrive as Base64 JSON strings:
 * creatReplyNewsDetailsDo turns one into a ReplyNewsDetailsDo, insertReplyNews saves it, and
 * updateIsRead(String) uses it to find the rows to mark read. Every query, delete and update adds
 * a userId condition, so rows of other accounts on the same device are left alone. The single
 * instance is created lazily by getInstance and keeps the DAO it took from MessageDaoFactory at
 * construction.
 */
package com.oblatia.message.db;

import com.oblatia.app.common.util.ListUtils;
import com.oblatia.app.common.util.DateUtils;
import com.oblatia.framework.app.AppManager;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.sdk.common.database.BaseDAO;
import com.oblatia.sdk.common.database.sqlite.Selector;
import com.oblatia.sdk.common.database.sqlite.WhereBuilder;
import com.velnenex.period.base.model.MessageType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyNewsTableUtil {
    protected BaseDAO mBaseDAO;
    /**
     * Upper bound on how many rows selectDatas returns for one news item.
     */
    private static final int maxSize = 100;

    /**
     * volatile so that a thread passing the unlocked check in getInstance sees a fully constructed
     * object.
     */
    private static volatile ReplyNewsTableUtil instance;

    private ReplyNewsTableUtil() {
        mBaseDAO = MessageDaoFactory.getInstance().getBaseDao();
    }

    public static ReplyNewsTableUtil getInstance() {
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both passed the first check from building two instances.
        if (instance == null) {
            synchronized (ReplyNewsTableUtil.class) {
                if (instance == null) {
                    instance = new ReplyNewsTableUtil();
                }
            }
        }
        return instance;
    }

    /**************
     * description:private
     *****************************************/

    private long getAccountId() {


        // Read on each call rather than cached, so every query uses whichever account is current
        // at that moment.
        return AppManager.getInstance().getUserId();
    }

    /**
     * Description:创建Do
     */
    private ReplyNewsDetailsDo creatReplyNewsDetailsDo(String json) throws JSONException {

        try {
            // MessageDO reads the type from the same Base64 string; any type other than the two
            // review-reply types yields null and no row.
            MessageDO messageDO = new MessageDO(json);
            int type = messageDO.getType();
            if (type != MessageType.NEWS_REVIEW_REPLY && type != MessageType.NEWS_SUB_REVIEW_REPLY) {
                return null;
            }
            // The string is decoded a second time here to reach the reply fields; when the object
            // has a "message" child, the fields are read from that child instead of the top level.
            JSONObject jsonObj = new JSONObject(new String(Base64Str.decode(json)));
            // the payload may be wrapped in a "message" object
            JSONObject oMessage = jsonObj.optJSONObject("message");
            if (oMessage != null) {
                jsonObj = jsonObj.getJSONObject("message");
            }
            if (jsonObj == null)
                return null;
            int review_id = ListUtils.getInt(jsonObj, "review_id");
            int sub_review_id = ListUtils.getInt(jsonObj, "sub_review_id");
            int news_id = ListUtils.getInt(jsonObj, "news_id");
            String updated_date = ListUtils.getString(jsonObj, "updated_date");
            // getJSONObject throws JSONException when "publisher" is absent or is not an object;
            // the catch below handles it and the method returns null.
            String avatar = ListUtils.getString(jsonObj.getJSONObject("publisher"), "avatar");
            String top_review_avatar = ListUtils.getString(jsonObj, "top_review_avatar");
            String nickname = ListUtils.getString(jsonObj, "nickname");
            String review_content = ListUtils.getString(jsonObj, "review_content");
            String reference_context = ListUtils.getString(jsonObj, "reference_content");
            String nick_uid = ListUtils.getString(jsonObj, "nick_uid");
            String uri = ListUtils.getString(jsonObj, "uri");
            String news_uri = ListUtils.getString(jsonObj, "news_uri");

            ReplyNewsDetailsDo replyNewsDetailsDo = new ReplyNewsDetailsDo();
            replyNewsDetailsDo.setReview_id(review_id);
            replyNewsDetailsDo.setSub_review_id(sub_review_id);
            replyNewsDetailsDo.setNews_id(news_id);
            replyNewsDetailsDo.setUpdated_date(DateUtils.parseDate(updated_date));
            replyNewsDetailsDo.setAvatar(avatar);
            replyNewsDetailsDo.setTop_review_avatar(top_review_avatar);
            replyNewsDetailsDo.setNickname(nickname);
            replyNewsDetailsDo.setNick_uid(nick_uid);
            replyNewsDetailsDo.setUri(uri);
            replyNewsDetailsDo.setReview_content(review_content);
            replyNewsDetailsDo.setReference_content(reference_context);
            // New rows always start unread and keep the original Base64 string alongside the
            // parsed fields.
            replyNewsDetailsDo.setRead(false);
            replyNewsDetailsDo.setUserId(getAccountId());
            replyNewsDetailsDo.setNews_uri(news_uri);
            replyNewsDetailsDo.setJsonStringBase64(json);
            return replyNewsDetailsDo;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**************************
     * description:public
     ***********************************************/

    /**
     * Description:删除新闻的信息
     * return int
     */
    public int deleteData(int news_id) {
        // Deletes all of the current user's reply rows for this news id and returns the int from
        // BaseDAO.delete.
        return mBaseDAO.delete(ReplyNewsDetailsDo.class, WhereBuilder.create("news_id", "=", news_id)
                .and("userId", "=", getAccountId()));
    }

    /**
     * Description:删除新闻的评论
     * return int
     */
    public int deleteReview(int news_id, int review_id) {
        // Narrower than deleteData: only rows of this news id that also match review_id, for the
        // current user.
        return mBaseDAO.delete(ReplyNewsDetailsDo.class,
                WhereBuilder.create("news_id", "=", news_id)
                        .and("review_id", "=", review_id)
                        .and("userId", "=", getAccountId()));
    }

    /**
     * Description:删除新闻评论的评论
     * return int
     */
    public int deleteSub(int news_id, int sub_review_id) {
        // Same as deleteReview but matches on sub_review_id, so it targets replies to a
        // sub-review.
        return mBaseDAO.delete(ReplyNewsDetailsDo.class,
                WhereBuilder.create("news_id", "=", news_id)
                        .and("sub_review_id", "=", sub_review_id)
                        .and("userId", "=", getAccountId()));
    }

    /**
     * Description:插入数据
     */
    public void insertReplyNews(String json) {
        try {
            // A null result, from a non-reply type or unparsable JSON, means nothing is inserted.
            ReplyNewsDetailsDo replyNewsDetailsDo = creatReplyNewsDetailsDo(json);
            if (replyNewsDetailsDo != null) {
                mBaseDAO.insert(replyNewsDetailsDo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Description:查询新闻新闻的信息
     */
    public List<ReplyNewsDetailsDo> selectDatas(int news_id) {
        // Returns at most maxSize (100) rows of the current user for this news id, ordered on
        // updated_date.
        List<ReplyNewsDetailsDo> replyNews = mBaseDAO.query(ReplyNewsDetailsDo.class,
                Selector.from(ReplyNewsDetailsDo.class)
                        .where("userId", "=", getAccountId())
                        .and("news_id", "=", news_id)
                        .orderBy("updated_date", true).limit(maxSize));
        // Callers get an empty list instead of null when the DAO returns none.
        if (replyNews == null) {
            replyNews = new ArrayList<ReplyNewsDetailsDo>();
        }
        return replyNews;
    }


    /**
     * Description:更新已读
     * return int
     */
    public int updateIsRead(ReplyNewsDetailsDo replyNewsDetailsDo) {

        // Only "isRead" is named as the column to write, so this otherwise blank object changes
        // just that column on every matching row; the match uses review_id and sub_review_id, not
        // news_id.
        ReplyNewsDetailsDo updata = new ReplyNewsDetailsDo();
        updata.setRead(true);
        return mBaseDAO.update(updata,
                WhereBuilder.create("userId", "=", getAccountId())
                        .and("sub_review_id", "=", replyNewsDetailsDo.getSub_review_id())
                        .and("review_id", "=", replyNewsDetailsDo.getReview_id()),
                "isRead");
    }
    /**
     * Description:更新已读
     * return int
     */
    public int updateIsRead(String json) {
        try {
            ReplyNewsDetailsDo replyNewsDetailsDo = creatReplyNewsDetailsDo(json);
            // Returns -1 when the message is not a review reply or fails to parse, 0 if an
            // exception escapes, and otherwise the result of the update.
            if (replyNewsDetailsDo==null)return -1;
            return updateIsRead(replyNewsDetailsDo);
        } catch (Exception e){
            e.printStackTrace();
        }


        return 0;
    }

    /**
     * Description:更新所有的已读
     * return int
     */
    public int updateIsRead(List<ReplyNewsDetailsDo> list) {

        List<ReplyNewsDetailsDo> updataList = new ArrayList<>();
        // An empty list returns -1 before any database access; a null list throws
        // NullPointerException here.
        int size=list.size();
        if (size<=0){
            return -1;
        }
        // Only the first element's news_id is read; the other elements only set how many update
        // objects are built. For example, three replies of news 7 mark all of the user's rows with
        // news_id 7 as read.
        int news_id=list.get(0).getNews_id();

        for (int i = 0; i < size; i++) {
            ReplyNewsDetailsDo updata = new ReplyNewsDetailsDo();
            updata.setRead(true);
            updataList.add(updata);
        }
        // Passes one read=true object per list entry, all with the same where clause, and only the
        // isRead column is written.
        return mBaseDAO.updateAll(updataList,
                WhereBuilder.create("userId", "=", getAccountId()).and("news_id","=",news_id),
                "isRead");
    }
}
