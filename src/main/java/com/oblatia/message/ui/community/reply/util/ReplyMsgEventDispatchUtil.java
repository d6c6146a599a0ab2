/*
 * Keeps a singleton list of listeners and fans each reply-message or topic event out to them,
 * synchronously and in the order they were added. Each send method loops over the list and calls
 * one matching callback on every listener. Null listeners are ignored on add and remove.
 */
package com.oblatia.message.ui.community.reply.util;

import java.util.ArrayList;

/**
 * 有关社区 回复 消息 的事件 分发工具类
 *
 */
public class ReplyMsgEventDispatchUtil {
    /**
     * 帖子回复消息的 监听接口
     *
     */
    public interface OnReplyMsgListener {
        /**
         * 消息id (id可以唯一确定)
         *
         * @param review_id 评论id
         */
        void onReplyMsgRemove(int review_id);

        /**
         * 消息id (id可以唯一确定)
         *
         * @param review_id 评论id
         */
        void onReplyMsgRead(int review_id);

        /**
         * @param topic_id            帖子id
         * @param content             评论content
         * @param reply_msg_review_id 消息id (id可以唯一确定)
         * @param review_id           评论id
         */
        void onReplyMsgUpdate(int topic_id, String content, int reply_msg_review_id, String review_id);

        /**
         * 删除了帖子里的一条回复
         *
         * @param review_id 评论id
         */
        void onPostTopicCommentDeleteEvent(int review_id);

        /**
         * 更新了帖子里的一条评论事件
         */
        void onPostTopicCommentEvent(boolean is_anonymous);

        /**
         * Sent with the id of the topic that was deleted.
         */
        void onPostTopicDeletedEvent(int topicId);
    }

    /**
     * 监听列表
     */
    private ArrayList<OnReplyMsgListener> listeners;

    private ReplyMsgEventDispatchUtil() {
        listeners = new ArrayList<OnReplyMsgListener>();
    }

    private volatile static ReplyMsgEventDispatchUtil instance;

    public static ReplyMsgEventDispatchUtil getInstance() {
        if (instance == null) {
            synchronized (ReplyMsgEventDispatchUtil.class) {
                if (instance == null) {
                    instance = new ReplyMsgEventDispatchUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 新增帖子回复消息的监听器
     *
     * @param listener
     */
    public void addOnReplyMsgListener(OnReplyMsgListener listener) {
        if (listener == null) {
            return;
        }
        // Listeners must not add or remove themselves inside a callback, because the for-each
        // loops in the send methods would then throw ConcurrentModificationException.
        listeners.add(listener);
    }

    /**
     * 清除帖子回复消息的监听，所有监听都会失效
     */
    public void clearOnReplyMsgListener() {
        // Drops the listeners of every screen at once, not only those of the caller.
        listeners.clear();
    }

    /**
     * 移除指定帖子回复消息的监听器
     *
     * @param listener
     */
    public void removeOnReplyMsgListener(OnReplyMsgListener listener) {
        if (listener == null) {
            return;
        }
        // Removes only the first matching entry, so a listener added twice needs two removals.
        listeners.remove(listener);
    }

    /**
     * 帖子回复消息该条已读,则发该事件
     *
     * @param review_id 评论id
     */
    public void sendReplyMsgRead(int review_id) {
        for (OnReplyMsgListener lister : listeners) {
            lister.onReplyMsgRead(review_id);
        }
    }

    /**
     * 帖子回复消息该条删除,则发该事件
     *
     * @param review_id 评论id
     */
    public void sendReplyMsgRemove(int review_id) {
        for (OnReplyMsgListener lister : listeners) {
            lister.onReplyMsgRemove(review_id);
        }
    }


    /**
     * The arguments are reordered for the listener, which receives topic_id first and
     * reply_msg_review_id third.
     */
    public void sendReplyMsgUpdate(int reply_msg_review_id, int topic_id, String content, String review_id) {
        for (OnReplyMsgListener lister : listeners) {
            lister.onReplyMsgUpdate(topic_id, content, reply_msg_review_id, review_id);
        }
    }

    /**
     * 删除了帖子里的回复事件
     *
     * @param replyId 评论id
     */
    public void sendPostTopicCommentDeleteEvent(int replyId) {
        for (OnReplyMsgListener lister : listeners) {
            lister.onPostTopicCommentDeleteEvent(replyId);
        }
    }

    /**
     * 添加了回复事件
     */
    public void sendPostTopicCommentEvent(boolean is_anonymous) {
        for (OnReplyMsgListener lister : listeners) {
            lister.onPostTopicCommentEvent(is_anonymous);
        }
    }

    public void sendPostTopicDeletedEvent(int topicId) {
        for (OnReplyMsgListener lister : listeners) {
            lister.onPostTopicDeletedEvent(topicId);
        }
    }
}
