package com.velnenex.menstrualcycle.ui.reminder;

import android.content.Context;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.ui.activity.user.controller.UserController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回调接口
 */
class ReminderUploadTask implements ThreadUtil.ITasker{
	final ReminderDataManager owner;
	final Context context;

	ReminderUploadTask(ReminderDataManager dataManager, Context context)
	{
		owner = dataManager;
		this.context = context;
	}

	@Override
	public Object onExcute()
	{
		// Builds the encoded payload of the current user's reminders under the key "remind".
		// onExcute always returns null and onFinish does nothing.
		List<ReminderModel> reminders = owner.loadAllReminders(context, UserController.getInstance().getUserIdentity(context));
		String rawReminderStr = owner.encodeReminders(owner.buildSyncPayload(reminders));
		Map<String, Object> map = new HashMap();
		map.put("remind", rawReminderStr);
		return null;
	}

	@Override
	public void onFinish(Object o){}
}
