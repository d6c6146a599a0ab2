/*
 * Builds the community message list off the calling thread and delivers it through EventBus.
 * loadCommtntiyNewData reads the current user's stored messages of one type, sorts them,
 * optionally keeps only those older than a cursor date, and takes the last page. It then flattens
 * each message into a time header row followed by its item rows, giving them the uitypes the
 * adapter switches on. The result is posted as a CommuntiyNewEvent whose append flag is set
 * exactly when a cursor date was given, so a subscriber knows whether to extend or replace its
 * list.
 */
package com.oblatia.message.ui.msg.community;

import com.oblatia.app.common.util.CalendarDateUtil;
import com.oblatia.message.MessageController;
import com.oblatia.message.db.MessageDO;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.message.model.MessageYouzijieItem;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.period.base.controller.SyController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommuntiyNewController extends SyController {
    /**
     * Created lazily on the first getInstance call and kept in this static field afterwards.
     */
    private static CommuntiyNewController mInstance;

    public static CommuntiyNewController getInstance() {
        if (mInstance == null) {
            mInstance = new CommuntiyNewController();
        }
        return mInstance;
    }

    /**
     * 加载小组文章消息数据
     *
     * @param pagrCount
     * @param updateDate
     * @param type
     */
    public void loadCommtntiyNewData(final int pagrCount, final String updateDate, final int type) {
        // The work is submitted through SyController.submitLocalTask under the name
        // loadYouzijieData; results arrive only as an event, and an exception is only logged, in
        // which case no event is posted.
        submitLocalTask(
                "loadYouzijieData",
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //DB获取小组消息
                            List<MessageYouzijieItem> streetMsgItems = new ArrayList<MessageYouzijieItem>();
                            List<MessageDO> messageDOList = MessageController.getInstance().getMessageDBManager()
                                    .getMessageListByType(MessageController.getInstance().getUserId(), type);
                            // With no stored messages an event with null data is still posted, so
                            // subscribers handle null as well as an empty list.
                            if (messageDOList != null && messageDOList.size() > 0) {
                                List<MessageAdapterModel> sourceList = new ArrayList<MessageAdapterModel>();
                                for (MessageDO messageDO : messageDOList) {
                                    MessageAdapterModel messageAdapterModel = new MessageAdapterModel(messageDO);
                                    sourceList.add(messageAdapterModel);
                                }
                                // Sorting happens before filtering and paging, so the page is cut
                                // from the sorted order.
                                MessageController.getInstance().getMessageManager().sortList(sourceList, true);
                                //过滤掉时间不早于updateDate的消息
                                List<MessageAdapterModel> list;
                                // Every message at or after the cursor is removed, keeping only
                                // strictly earlier ones; a message exactly at updateDate is
                                // dropped.
                                if (!StringUtils.isEmpty(updateDate)) {
                                    for (Iterator<MessageAdapterModel> iterator = sourceList.iterator(); iterator.hasNext(); ) {
                                        MessageAdapterModel messageAdapterModel = iterator.next();
                                        if (messageAdapterModel.getCalendar().getTimeInMillis() >= CalendarDateUtil.parseTimeMillis(updateDate)) {
                                            iterator.remove();
                                        }
                                    }
                                }
                                //取最后pagrCount条源数据
                                int fromIndex = sourceList.size() - pagrCount;
                                if (fromIndex < 0) {
                                    fromIndex = 0;
                                }
                                int toIndex = sourceList.size();

                                list = sourceList.subList(fromIndex, toIndex);

                                //讲获取到的MessageYouzijieItem重新组装为显示的形式
                                if (list != null && list.size() > 0) {
                                    for (final MessageAdapterModel messageAdapterModel : list) {
                                        MessageYouzijieItem item = new MessageYouzijieItem();
                                        item.setUpdated_date(messageAdapterModel.getUpdated_date());
                                        item.setType(messageAdapterModel.getMessageDO().getType());
                                        // Each message first contributes a TYPE_TIME header
                                        // carrying its date, type, avatar, publisher id and sn.
                                        item.setUitype(CommuntiyNewType.TYPE_TIME);
                                        item.setAvatar(messageAdapterModel.getPushlisherAvatar());
                                        item.setUserId(messageAdapterModel.getPublisherId());
                                        item.setSn(messageAdapterModel.getMessageDO().getSn());
                                        streetMsgItems.add(item);
                                        // The message's own item objects are modified in place and
                                        // added, not copied; a message with no items yields only
                                        // its header.
                                        List<MessageYouzijieItem> listYouzijieItem = messageAdapterModel.getListYouzijieItem();
                                        for (int j = 0; j < listYouzijieItem.size(); j++) {
                                            MessageYouzijieItem youzijieItem = listYouzijieItem.get(j);
                                            youzijieItem.setUpdated_date(messageAdapterModel.getUpdated_date());
                                            youzijieItem.setType(messageAdapterModel.getMessageDO().getType());
                                            youzijieItem.setAvatar(messageAdapterModel.getPushlisherAvatar());
                                            youzijieItem.setUserId(messageAdapterModel.getPublisherId());
                                            youzijieItem.setSn(messageAdapterModel.getMessageDO().getSn());
                                            youzijieItem.setType(messageAdapterModel.getMessageDO().getType());
                                            // The single-item check must come first, since a lone
                                            // item is both first and last and would otherwise
                                            // become TYPE_LAST. Three items get BIG_IMAGE, NOMAL,
                                            // LAST; two get BIG_IMAGE then LAST.
                                            if (listYouzijieItem.size() == 1) {
                                                youzijieItem.setUitype(CommuntiyNewType.TYPE_BING_ONE);
                                                youzijieItem.setContent(messageAdapterModel.getContent());
                                            } else if (j == listYouzijieItem.size() - 1) {
                                                youzijieItem.setUitype(CommuntiyNewType.TYPE_LAST);
                                            } else if (j == 0) {
                                                youzijieItem.setUitype(CommuntiyNewType.TYPE_BIG_IMAGE);
                                            } else {
                                                youzijieItem.setUitype(CommuntiyNewType.TYPE_NOMAL);
                                            }
                                            streetMsgItems.add(youzijieItem);
                                        }
                                    }
                                }

                                //updateDate不为空时为追加数据
                                if (!StringUtils.isEmpty(updateDate)) {
                                    EventBus.getDefault().post(new CommuntiyNewEvent(streetMsgItems, true));
                                } else {
                                    EventBus.getDefault().post(new CommuntiyNewEvent(streetMsgItems, false));
                                }
                            }else{
                                if (!StringUtils.isEmpty(updateDate)) {
                                    EventBus.getDefault().post(new CommuntiyNewEvent(null, true));
                                } else {
                                    EventBus.getDefault().post(new CommuntiyNewEvent(null, false));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
