/*
 * Runs the reply-news database work as background tasks through submitLocalTask and reports the
 * results through EventBus events and MessageController. Each data method wraps one
 * ReplyNewsTableUtil call in a task whose name joins TAG, the current millisecond time and the
 * action. Deleting a review or a sub-reply re-queries the article with isFromDel true. selectDatas
 * then posts a ReplyNewsDetailsEvent and either removes the main message-list item, when nothing
 * is left, or refreshes that item from the first remaining row. Deleting a whole article can also
 * post ReplyNewsDeleteEvent, which screens can use to close.
 */
package com.oblatia.message.ui.news;

import android.content.Context;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.listener.OnFollowListener;
import com.oblatia.message.MessageController;
import com.oblatia.message.db.ReplyNewsDetailsDo;
import com.oblatia.message.db.ReplyNewsTableUtil;
import com.oblatia.message.event.ReplyNewsDeleteEvent;
import com.oblatia.message.event.ReplyNewsDetailsEvent;
import com.oblatia.message.summer.IMsgModuleOperateStub;
import com.velnenex.period.base.controller.SyController;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReplyNewsController extends SyController {

    private static final String TAG = "ReplyNewsController";
    private ReplyNewsTableUtil mReplyNewsTableUtil;

    private ReplyNewsController() {
        mReplyNewsTableUtil = ReplyNewsTableUtil.getInstance();
    }

    /**
     * Holder idiom: the JVM builds the single instance when getInstance first touches Holder, so
     * creation is lazy and happens once without explicit locking.
     */
    private static class Holder {
        static ReplyNewsController instance = new ReplyNewsController();
    }

    public static ReplyNewsController getInstance() {
        return Holder.instance;
    }

    /**
     * 删除回复文章
     *
     * @param news_id        文章ID
     * @param isDelMessageDo 是否删除消息item
     */
    public void deleteData(final int news_id, final boolean isDelMessageDo) {
        // The millisecond timestamp makes task names differ between calls made at different times;
        // the suffix names the action.
        submitLocalTask(TAG + System.currentTimeMillis() + "deleteData", new Runnable() {
            @Override
            public void run() {
                mReplyNewsTableUtil.deleteData(news_id);
                // Only when the flag is set is the main message item removed and
                // ReplyNewsDeleteEvent posted, which the details screen answers with finish().
                if (isDelMessageDo) {
                    MessageController.getInstance().delDataFromReplyNews(news_id);//删除主页消息item
                    EventBus.getDefault().post(new ReplyNewsDeleteEvent());//关闭详情界面
                }
            }
        });
    }

    /**
     * 删除回复文章的回复
     *
     * @param news_id   文章ID
     * @param review_id 评论ID
     */
    public void deleteReview(final int news_id, final int review_id) {
        submitLocalTask(TAG + System.currentTimeMillis() + "deleteReview", new Runnable() {
            @Override
            public void run() {
                int delete = mReplyNewsTableUtil.deleteReview(news_id, review_id);
                // The list is refreshed only when the table reports at least one removed row; the
                // refresh runs as its own queued task with isFromDel true, so the message list is
                // also brought up to date.
                if (delete > 0) {
                    selectDatas(news_id, true);
                }
            }
        });
    }

    /**
     * 删除回复文章的回复的回复
     *
     * @param news_id       文章ID
     * @param sub_review_id 评论ID
     */
    public void deleteSub(final int news_id, final int sub_review_id) {
        submitLocalTask(TAG + System.currentTimeMillis() + "deleteSub", new Runnable() {
            @Override
            public void run() {
                int delete = mReplyNewsTableUtil.deleteSub(news_id, sub_review_id);
                if (delete > 0) {
                    selectDatas(news_id, true);
                }
            }
        });
    }

    /**
     * 插入消息数据库信息
     */
    public void insertReplyNews(final String jsonStringBase64) {
        submitLocalTask(TAG + System.currentTimeMillis() + "insertReplyNews", new Runnable() {
            @Override
            public void run() {
                mReplyNewsTableUtil.insertReplyNews(jsonStringBase64);
            }
        });
    }

    /**
     * 加载 所有回复文章信息
     */
    public void selectDatas(final int news_id, final boolean isFromDel) {
        submitLocalTask(TAG + System.currentTimeMillis() + "selectDatas", new Runnable() {
            @Override
            public void run() {
                List<ReplyNewsDetailsDo> datas = ReplyNewsTableUtil.getInstance().selectDatas(news_id);
                ReplyNewsDetailsEvent replyNewsDetailsEvent = new ReplyNewsDetailsEvent();
                replyNewsDetailsEvent.datas = datas;
                replyNewsDetailsEvent.isFromDel = isFromDel;
                // The event is posted from the background task; subscribers declared with
                // ThreadMode.MAIN receive it on the UI thread.
                EventBus.getDefault().post(replyNewsDetailsEvent);

                // Plain loads (isFromDel false) never touch the main message list.
                if (isFromDel) {
                    if (datas.isEmpty()) {
                        MessageController.getInstance().delDataFromReplyNews(news_id);//删除主页消息item
                    } else {
                        // The first remaining row supplies the news id and encoded JSON used to
                        // rewrite the message-list item, so the item reflects whatever row the
                        // query returns first.
                        ReplyNewsDetailsDo replyNewsDetailsDo = datas.get(0);
                        MessageController.getInstance().upDataFromReplyNews(replyNewsDetailsDo.getNews_id(), replyNewsDetailsDo.getJsonStringBase64());//更新主页消息item
                    }
                }
            }
        });
    }

    /**
     * 点击消息通知文章详情，改变该文章详情是否已读状态
     */
    public void updateIsRead(final String jsonStringBase64) {
        submitLocalTask(TAG + System.currentTimeMillis() + "updateIsReadWithSN", new Runnable() {
            @Override
            public void run() {
                mReplyNewsTableUtil.updateIsRead(jsonStringBase64);
            }
        });
    }

    /**
     * 点击消息通知文章详情，改变该文章详情是否已读状态
     * 如果是通过传递进来的数据来改变其是否已读状态
     */
    public void updateIsRead(final List<ReplyNewsDetailsDo> replyNewsDetailsModels) {
        submitLocalTask(TAG + System.currentTimeMillis() + "updateIsRead_s", new Runnable() {
            @Override
            public void run() {
                mReplyNewsTableUtil.updateIsRead(replyNewsDetailsModels);
            }
        });
    }

    public void jumpToPersonActivity(Context context, int userId, int roleType, String operationType) {
        // Same jump without a follow callback; null is passed as the listener.
        jumpToPersonActivity(context, userId, roleType, operationType, null);
    }

    /**
     * 跳转到个人主页
     */
    public void jumpToPersonActivity(Context context, int userId, int roleType, String operationType, OnFollowListener onFollowListener) {
        // Runs on the caller's thread, unlike the data methods, and delegates to whatever
        // implementation ProtocolInterpreter resolves for IMsgModuleOperateStub.
        ProtocolInterpreter.getDefault().create(IMsgModuleOperateStub.class).jumpToPersonActivity(context, userId, roleType, operationType, onFollowListener);
    }
}
