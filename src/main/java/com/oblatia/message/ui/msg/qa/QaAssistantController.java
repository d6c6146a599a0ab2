/*
 * Reads question-assistant messages from the local database on background tasks and reports each
 * result by posting a QaResultEvent, which the activity handles on the main thread. loadCacheData
 * builds the first page and loadMoreData builds the older page; neither returns a value, and null
 * event data means nothing was found.
 */
package com.oblatia.message.ui.msg.qa;

import android.content.Context;

import com.oblatia.app.common.util.CalendarDateUtil;
import com.oblatia.message.MessageController;
import com.oblatia.message.db.MessageDBManager;
import com.oblatia.message.db.MessageDO;
import com.oblatia.message.event.UpdateMessageRead;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.message.util.CollectionUtils;
import com.oblatia.sdk.common.task.TaskManager;
import com.velnenex.period.base.model.MessageType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 问答小助手-数据管理
 *
 */
class QaAssistantController {

    QaAssistantController(Context context) {
    }

    /**
     * 首次加载数据
     */
    void loadCacheData() {
        TaskManager.getInstance().submitTask("load-cache", "qa", new Runnable() {
            @Override
            public void run() {
                boolean hasMore = false;
                int user_id = MessageController.getInstance().getUserId();
                int messageType = MessageType.QA_ASSISTANT;
                MessageDBManager manager = MessageController.getInstance().getMessageDBManager();

                // Unread messages come first; if there are none, the whole history of the type is
                // loaded instead and hasMore stays false.
                List<MessageDO> allMessages = manager.getMessageListByTypeUnread(user_id, messageType);
                if (CollectionUtils.isEmpty(allMessages)) {
                    allMessages = manager.getMessageListByType(user_id, messageType);
                } else {
                    // With unread messages shown, read ones become the next page, so their
                    // presence alone sets hasMore.
                    List<MessageDO> readMessageDOs = manager.getMessageListByTypeRead(messageType);
                    hasMore = !CollectionUtils.isEmpty(readMessageDOs);
                }

                if (!CollectionUtils.isEmpty(allMessages)) {
                    List<MessageAdapterModel> mixList = new ArrayList<>();
                    for (MessageDO messageDO : allMessages) {
                        mixList.add(new MessageAdapterModel(messageDO));
                    }
                    // Both loads use the same sort, so one page lines up when it is prepended to
                    // the other.
                    MessageController.getInstance().getMessageManager().sortList(mixList, true);

                    EventBus.getDefault().post(new QaResultEvent(mixList, false, hasMore));
                    // The read-state refresh is posted only when messages were found.
                    EventBus.getDefault().post(new UpdateMessageRead(messageType));
                } else {
                    EventBus.getDefault().post(new QaResultEvent(null, false, hasMore));
                }
            }
        });
    }

    /**
     * 加载更多数据
     *
     * @param date 列表第一条提醒时间
     */
    void loadMoreData(final String date) {

        TaskManager.getInstance().submitTask("load-more", "qa", new Runnable() {
            @Override
            public void run() {
                int user_id = MessageController.getInstance().getUserId();
                int messageType = MessageType.QA_ASSISTANT;
                // The full history is loaded and trimmed in memory rather than queried by date.
                List<MessageDO> allMessages = MessageController.getInstance().getMessageDBManager().getMessageListByType(user_id, messageType);
                if (!CollectionUtils.isEmpty(allMessages)) {
                    List<MessageAdapterModel> mixList = new ArrayList<>();
                    for (MessageDO messageDO : allMessages) {
                        mixList.add(new MessageAdapterModel(messageDO));
                    }
                    MessageController.getInstance().getMessageManager().sortList(mixList, true);

                    Iterator<MessageAdapterModel> iterator = mixList.iterator();
                    while (iterator.hasNext()) {
                        MessageAdapterModel adapterModel = iterator.next();
                        //去掉现在在列表第一条之后的数据
                        if (adapterModel.getCalendar().getTimeInMillis() >= CalendarDateUtil.toTimeInMillis(date)) {
                            iterator.remove();
                        }
                    }
                    // hasMore is always false here because all older rows come back at once, so
                    // the activity loads more at most once per instance.
                    EventBus.getDefault().post(new QaResultEvent(mixList, true, false));
                } else {
                    EventBus.getDefault().post(new QaResultEvent(null, true, false));
                }
            }
        });
    }
}
