package com.oblatia.message.summer;

import com.oblatia.framework.summer.Protocol;
import com.oblatia.message.MessageController;
import com.oblatia.message.db.ReplyNewsTableUtil;

/**
 * The message module's implementation of the "MessageReplyNewsFunctionImp" protocol: the stored
 * replies to news.
 */
@Protocol("MessageReplyNewsFunctionImp")
public class MessageReplyNewsFunction {

    /**
     * Deletes the replies of one news and its message row; returns the deleted row count.
     */
    public Object deleteData(Integer newsId) {
        int id = newsId == null ? 0 : newsId;
        int count = ReplyNewsTableUtil.getInstance().deleteData(id);
        MessageController.getInstance().delDataFromReplyNews(id);
        return count;
    }

    public Object deleteSub(Integer newsId, Integer subReviewId) {
        return ReplyNewsTableUtil.getInstance().deleteSub(newsId == null ? 0 : newsId, subReviewId == null ? 0 : subReviewId);
    }

    public Object deleteReview(Integer newsId, Integer reviewId) {
        return ReplyNewsTableUtil.getInstance().deleteReview(newsId == null ? 0 : newsId, reviewId == null ? 0 : reviewId);
    }

    public Object getReplyMessage(Integer newsId) {
        return ReplyNewsTableUtil.getInstance().selectDatas(newsId == null ? 0 : newsId);
    }
}
