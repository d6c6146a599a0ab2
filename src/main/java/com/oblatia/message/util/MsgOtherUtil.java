/*
 * Builds picture links from two fixed hosts and passes other calls through to the IAppMessage
 * implementation that ProtocolInterpreter resolves.
 */
package com.oblatia.message.util;

import android.content.Context;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.message.summer.IAppMessage;

public class MsgOtherUtil {
	private static final String aLiYunHost = "https://chat-pic.app.example";
	private static final String qiNiuHost = "http://sc.app.example";

	public static void doubtfulValiRedirect(Context context, boolean isBan, boolean isPass) {
		ProtocolInterpreter.getDefault().create(IAppMessage.class).doubtfulValiRedirect(context, isBan, isPass);
	}

	/**
	 * Joins the chosen host and content with one slash and no encoding. True picks the aLiYunHost
	 * base and false picks the qiNiuHost base. A null content becomes the text "null".
	 */
	public static String getPicNetUrl(String content, boolean aliYunSendSatus) {
		try {

			if (aliYunSendSatus) {
				return aLiYunHost + "/" + content;
			} else {

				return qiNiuHost + "/" + content;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	public static boolean isNeedGotoBindPhoneByMsg() {
		return ProtocolInterpreter.getDefault().create(IAppMessage.class).isNeedGotoBindPhoneByMsg();
	}

	public static String getALiYunHost() {
		return aLiYunHost;
	}

	public static String getQiNiuHost() {
		return qiNiuHost;
	}
}
