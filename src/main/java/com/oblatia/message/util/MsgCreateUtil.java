/*
 * Builds the JSON text of a push message and feeds a message into XiaomiProcessor as if it had
 * arrived by push. createXiaoYouZiMsg nests a message object inside an envelope. The message
 * object holds the title, content, link and current timestamp. The envelope carries the type,
 * fixed leap and push codes, the sn value, and a publisher with id 0 and an empty name and avatar.
 * sendMsg and sendMsgEncode both hand PushMsgModel the plain text first and its Base64 form
 * second; they differ only in which form the caller supplies.
 */
package com.oblatia.message.util;

import com.oblatia.app.common.util.CalendarDateUtil;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.message.push.XiaomiProcessor;
import com.oblatia.pushsdk.model.PushMsgModel;
import com.velnenex.period.base.model.MessageType;

import java.util.Calendar;

import org.json.JSONObject;

public class MsgCreateUtil {
	/**
	 * A JSON failure is only logged, so the returned string can lack every key not yet added when
	 * it happened.
	 */
	public static String createXiaoYouZiMsg(String title, String content, String image, String uri, String uriTitle, String sn) {
		JSONObject contentJson = new JSONObject();
		try {
			JSONObject message = new JSONObject();
			message.put("uri_type", 0);
			message.put("title", title);
			message.put("push_title", title);
			message.put("content", content);
			message.put("uri", uri);
			message.put("image", image);
			message.put("uri_title", uriTitle);
			message.put("updates", 1);
			message.put("updated_date", getDateTime());

			contentJson.put("type", MessageType.XIAO_YOU_ZI);
			contentJson.put("leap_type", 3);
			contentJson.put("push_type", 2);
			contentJson.put("sn", sn);
			contentJson.put("message", message);

			JSONObject publisherJson = getPublisher();
			contentJson.put("publisher", publisherJson);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return contentJson.toString();
	}

	private static JSONObject getPublisher() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("id", 0);
			jo.put("screen_name", "");
			jo.put("avatar", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jo;
	}

	private static String getDateTime() {
		String date = CalendarDateUtil.formatDateTime(CalendarDateUtil.fromCalendar(Calendar.getInstance()));
		return date;
	}

	public static void sendMsg(String content) {
		// content must be non-null, because getBytes on null throws before any model is built.
		PushMsgModel model = new PushMsgModel(content, new String(Base64Str.encode(content.getBytes())));
		new XiaomiProcessor(AppContextProvider.getContext(), model).execute();
	}

	public static void sendMsgEncode(String content) {
		byte[] base64str = Base64Str.decode(content.getBytes());
		// The reverse direction: the caller passes Base64 text, and the decoded bytes become the
		// plain form.
		PushMsgModel model = new PushMsgModel(new String(base64str), content);
		new XiaomiProcessor(AppContextProvider.getContext(), model).execute();
	}
}
