/*
 * Builds the rows for one message type from messages stored for the current user on a background
 * task, and hands them to the screen as a YouzijieEvent through the default EventBus. Stored
 * messages are wrapped and sorted, optionally cut to those strictly earlier than a boundary date,
 * then trimmed to the final count entries. Each kept message becomes a date header row followed by
 * its sub-items. Each sub-item's uitype follows its position, so the adapter can draw the group as
 * one framed block.
 */
package com.oblatia.message.ui.msg.youzijie;

import com.oblatia.app.common.support.UserManager;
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

public class YouzijieController extends SyController {
	private YouzijieManager mYouzijieManager;
	
	private static final String TAG = "YouzijieController";
	private static YouzijieController instance;
	
	/**
	 * Created lazily on the first call and shared after that.
	 */
	public static YouzijieController getInstance() {
		if (instance == null) {
			instance = new YouzijieController();
		}
		return instance;
	}
	
	public YouzijieController(){
		this.mYouzijieManager = new YouzijieManager(UserManager.getInstance().getContext());
	}

	/**
	 * 加载友姐消息
	 * 
	 * @param count 请求的数据量
	 * @param updated_date 每页数据终止时间
	 * @param type 消息类型
	 */
	public void loadYouzijieData(final int count, final String updated_date, final int type) {
		// If anything throws inside the task, it is printed and an event with null data is
		// posted, as when nothing is stored.
		submitLocalTask("loadCommuntiyNewData", new Runnable() {
			public void run() {

				try {
					List<MessageYouzijieItem> listYouzijieItem = new ArrayList<MessageYouzijieItem>();
					List<MessageDO> list = MessageController.getInstance().getMessageDBManager()
							.getMessageListByType(MessageController.getInstance().getUserId(), type);
					// With no stored messages the event carries null data; a page filtered down to
					// nothing instead carries an empty list.
					if (list != null && list.size() > 0) {

						List<MessageAdapterModel> models = new ArrayList<MessageAdapterModel>();
						for (MessageDO mdo : list) {
							models.add(new MessageAdapterModel(mdo));
						}
						// The trimming below keeps the tail of this sorted list, so which messages
						// survive depends on the order sortList leaves.
						MessageController.getInstance().getMessageManager().sortList(models, true);
						// A boundary date marks a further page: every message at or after it is
						// removed, leaving only earlier ones.
						if (!StringUtils.isEmpty(updated_date)) {
							for (Iterator<MessageAdapterModel> it = models.iterator(); it.hasNext();) {
								MessageAdapterModel item = it.next();
								if (item.getCalendar().getTimeInMillis() >= CalendarDateUtil.getMillis(updated_date)) {
									it.remove();
								}
							}
						}
						// Keeps the last count models; e.g. count 10 of 25 gives start 15 and
						// positions 15 to 24, while 4 models give start -6, clamped to 0, so all 4
						// stay.
						int start = models.size() - count;
						if (start < 0) {
							start = 0;
						}
						List<MessageAdapterModel> latest = models.subList(start, models.size());
						if (latest != null && latest.size() > 0) {
							for (MessageAdapterModel msg : latest) {
								// The header row carries the parent message's date, type, avatar,
								// publisher id and sn, but no title or icon.
								MessageYouzijieItem youzijieItem = new MessageYouzijieItem();
								youzijieItem.setUpdated_date(msg.getUpdated_date());
								youzijieItem.setType(msg.getMessageDO().getType());
								youzijieItem.setUitype(YouzijieItemType.TYPE_TIME);
								youzijieItem.setAvatar(msg.getPushlisherAvatar());
								youzijieItem.setUserId(msg.getPublisherId());
								youzijieItem.setSn(msg.getMessageDO().getSn());
								listYouzijieItem.add(youzijieItem);
								// Sub-items come from the message and are stamped in place with
								// the same parent fields before being added after its header.
								List<MessageYouzijieItem> listMessageNoticeItem = msg.getListYouzijieItem();
								for (int i = 0; i < listMessageNoticeItem.size(); i++) {
									MessageYouzijieItem item = listMessageNoticeItem.get(i);
									item.setUpdated_date(msg.getUpdated_date());
									item.setType(msg.getMessageDO().getType());
									item.setAvatar(msg.getPushlisherAvatar());
									item.setUserId(msg.getPublisherId());
									item.setSn(msg.getMessageDO().getSn());
									item.setType(msg.getMessageDO().getType());

									// Uitype by position: a single item is TYPE_BING_ONE; three
									// give TYPE_BIG_IMAGE, TYPE_NOMAL, TYPE_LAST; two give
									// TYPE_BIG_IMAGE then TYPE_LAST.
									if (listMessageNoticeItem.size() == 1) {
										item.setUitype(YouzijieItemType.TYPE_BING_ONE);
									} else {
										if (i == listMessageNoticeItem.size() - 1) {
											item.setUitype(YouzijieItemType.TYPE_LAST);
										} else if (i == 0) {
											item.setUitype(YouzijieItemType.TYPE_BIG_IMAGE);
										} else {
											item.setUitype(YouzijieItemType.TYPE_NOMAL);
										}
									}
									listYouzijieItem.add(item);
								}
							}
						}
						// isAppend is true exactly when a boundary date was given, marking the
						// result as a further page.
						if (!StringUtils.isEmpty(updated_date)) {
							EventBus.getDefault().post(new YouzijieEvent(listYouzijieItem, true));
						} else {
							EventBus.getDefault().post(new YouzijieEvent(listYouzijieItem, false));
						}
					} else {
						if (!StringUtils.isEmpty(updated_date)) {
							EventBus.getDefault().post(new YouzijieEvent(null, true));
						} else {
							EventBus.getDefault().post(new YouzijieEvent(null, false));
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					EventBus.getDefault().post(new YouzijieEvent(null, !StringUtils.isEmpty(updated_date)));
				}
			}
		});
	}
	
}
