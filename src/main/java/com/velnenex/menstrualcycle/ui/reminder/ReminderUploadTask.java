/*
 * Background ThreadUtil task that syncs reminders. It loads all of the current user's reminders
 * through the owning ReminderDataManager, which also builds and encodes the payload, then posts
 * the result as JSON through AccountApi. onExcute returns whatever submitJson returns.
 */
package com.velnenex.menstrualcycle.ui.reminder;

import android.content.Context;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.account.api.AccountApi;
import com.velnenex.ui.activity.user.controller.UserController;

import org.json.JSONObject;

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
		// Sends the encoded payload of the current user's reminders under the key "remind" with the
		// user's settings; onFinish does nothing.
		List<ReminderModel> reminders = owner.loadAllReminders(context, UserController.getInstance().getUserIdentity(context));
		String rawReminderStr = owner.encodeReminders(owner.buildSyncPayload(reminders));
		Map<String, Object> map = new HashMap();
		map.put("remind", rawReminderStr);
		// The JSON object built from the map carries a single field.
		return AccountApi.initJoinPoints().submitJson(context, new JSONObject(map));
	}

	@Override
	public void onFinish(Object o){}
}
