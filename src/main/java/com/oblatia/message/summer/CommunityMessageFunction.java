package com.oblatia.message.summer;

import android.app.Activity;

import com.oblatia.framework.common.DaoFactory;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.message.http.API;
import com.oblatia.message.ui.community.reply.util.ReplyMsgEventDispatchUtil;
import com.oblatia.sdk.common.database.BaseDAO;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonRequestParams;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.period.base.manager.BaseManager;

import org.json.JSONObject;

/**
 * The "ICommunityMessageFunction" protocol, which a community module hands in where the app has
 * one; this app has none, so the message module keeps the topic reply messages in a community
 * database of its own and posts a reply to the community server itself.
 */
@Protocol("ICommunityMessageFunction")
public class CommunityMessageFunction {

    private static final String DB_NAME = "community.db";
    private static final int DB_VERSION = 1;
    private static BaseDAO sCommunityDAO;

    public synchronized BaseDAO getCommunityDAO() {
        if (sCommunityDAO == null) {
            sCommunityDAO = new DaoFactory(com.oblatia.message.MessageController.getInstance().getContext(), DB_NAME, DB_VERSION).getDao();
        }
        return sCommunityDAO;
    }

    /**
     * Posts a reply to a review of a topic; the outcome reaches the reply screens through
     * ReplyMsgEventDispatchUtil.
     */
    public void fastReply2Comment(final Activity activity, final int topicId, final int parentReferencedId, final String text, final int reviewId) {
        ThreadUtil.addTask(activity, "fastReply2Comment", new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                try {
                    JSONObject reply = new JSONObject();
                    reply.put("topic_id", topicId);
                    reply.put("referenced_id", reviewId);
                    reply.put("parent_referenced_id", parentReferencedId);
                    reply.put("content", text);
                    HttpResult result = new BaseManager(activity).requestWithoutParse(new HttpHelper(), API.POST_TOPIC_REVIEW.getUrl(),
                            API.POST_TOPIC_REVIEW.getMethod(), new JsonRequestParams(reply.toString(), null));
                    return result.isSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public void onFinish(Object success) {
                ReplyMsgEventDispatchUtil.getInstance().sendPostTopicCommentEvent((Boolean) success);
            }
        });
    }

    public boolean isSelectPictureWithMenu() {
        return true;
    }
}
