/*
 * Dispatches integer method ids to a MessageFunction instance, the widest table among these
 * dispatchers. invoke covers show dialogs, baby-album and read-state queries, and chat intents.
 * invokeNoResult covers initialization, push-client setup, listener and callback registration,
 * message insertion, read-state updates, and login, logout and account switching. Several
 * MessageFunction methods are overloaded, and each overload has its own id, because the switch
 * never looks at the argument array. The single instance is created in the constructor, may be
 * swapped by setImpl, and is read on every call.
 */
package com.oblatia.framework.summer.data.method;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.ui.common.ResultCallback;
import com.oblatia.framework.ui.listener.OnCallBackListener;
import com.oblatia.message.summer.MessageFunction;
import com.velnenex.period.base.adapter.MessageBaseAdapter;
import com.velnenex.period.base.listener.OnPushReceiverListener;
import com.velnenex.period.base.listener.OnPushRegListener;

import java.util.List;

public class MessageFunctionImp extends BaseMethod {

	private MessageFunction impl;

	public MessageFunctionImp() {
		impl = new MessageFunction();
	}

	@Override
	public Class getImplClass() {
		return MessageFunction.class;
	}

	@Override
	public Object invoke(String name, int methodId, Object... args) {
		// Results go back as Object, so callers cast according to the id they sent.
		switch (methodId) {
			case -698846045:
				// One-argument homeShow. The three-argument overload below has a separate id, so
				// sending this id with extra arguments silently ignores them.
				return impl.homeShow((Activity) args[0]);
			case -163715342:
				// The arguments are Activity, Boolean, Integer in that order. For example,
				// (activity, true, 3) calls homeShow(activity, true, 3).
				return impl.homeShow((Activity) args[0], (Boolean) args[1], (Integer) args[2]);
			case 454766409:
				return impl.imageTextShow((Activity) args[0], (Integer) args[1], (Boolean) args[2]);
			case 1361016145:
				// Unlike the other show calls, this one casts args[0] to Context, so a
				// non-Activity Context is accepted.
				return impl.showNewDialog((Context) args[0], (Integer) args[1], (Boolean) args[2]);
			case 1696133085:
				return impl.otherShow((Activity) args[0], (Integer) args[1]);
			case -1245199248:
				return impl.reminderShow((Activity) args[0]);
			case 1482513917:
				// args[0] must be a boxed Long. A literal 42 boxes to Integer and throws
				// ClassCastException, so callers pass 42L.
				return impl.getBabyAlbum((Long) args[0]);
			case 98245681:
				return impl.getSN();
			case 40525937:
				// This album call takes an Integer, while getBabyAlbum and the XiaoYouZi baby
				// calls take Long. Mixing the two fails the cast.
				return impl.updateBabyAlbumRead((Integer) args[0]);
			case -735382039:
				return impl.updateReadWithSn((String) args[0]);
			case 584337433:
				return impl.deleteBabyAlbum((Integer) args[0]);
			case -165053414:
				return impl.getPushJumpIntent();
			case 310606090:
				return impl.sendMessage((String) args[0]);
			case -631472048:
				return impl.getBabyAlbums();
			case 1545571126:
				return impl.getXiaoYouZiReadWithBabyAll();
			case -298826189:
				return impl.isInChatPage((String) args[0]);
			case 590212436:
				return impl.isXiaoyouziMessageExist((String) args[0]);
			case 1086911688:
				return impl.updateXiaoYouZiReadWithBaby((Long) args[0]);
			case -1555124448:
				return impl.deleteXiaoYouZiWithBaby((Long) args[0]);
			case 1133471323:
				// Four arguments: a Context, two Strings and an Integer.
				// getAccountChatActivityIntent below uses the same layout under its own id.
				return impl.getChatActivityIntent((Context) args[0],
						(String) args[1], (String) args[2], (Integer) args[3]);
			case 1772204796:
				return impl.getAccountChatActivityIntent((Context) args[0],
						(String) args[1], (String) args[2], (Integer) args[3]);
			case -349721735:
				return impl.isAtMessageActivity();
			default:
				name.split("$");
				Log.e("summer", "not found implements method com.oblatia.message.summer.MessageFunction$" + name + "\"   !!!!!!!!!!!!!!");
				return null;
		}
	}

	@Override
	public void invokeNoResult(String name, int methodId, Object... args) {
		// Every case ends in break, so exactly one MessageFunction method runs per call, or only
		// the log for an unknown id.
		switch (methodId) {
			case 1915158806:
				impl.addLocalMessageEncode((String) args[0]);
				break;
			case 116881043:
				impl.handleRebuildOldYouzijieMessageMove((List) args[0]);
				break;
			case 651863193:
				// init has three overloads, each selected by its own id: a Bundle alone here, two
				// Strings, and a Bundle with a registration listener and a receiver listener.
				impl.init((Bundle) args[0]);
				break;
			case 559097464:
				// Five arguments, ending with an OnCallBackListener in args[4].
				impl.enterChatActivity((Context) args[0], (String) args[1],
						(String) args[2], (Integer) args[3], (OnCallBackListener) args[4]);
				break;
			case -1937775568:
				impl.init((String) args[0], (String) args[1]);
				break;
			case -1858762178:
				impl.unsetAlias((Context) args[0], (String) args[1],
						(String) args[2]);
				break;
			case 841503069:
				// This form passes an int[] of types. The other queryMessageUnreadByType id passes
				// a single int.
				impl.queryMessageUnreadByType((int[]) args[0],
						(CommomCallBack) args[1]);
				break;
			case -23070684:
				impl.addPushPushReceiverListener((OnPushReceiverListener) args[0]);
				break;
			case 432991227:
				// The (int) cast on an Object unboxes through Integer, so a null args[0] throws
				// NullPointerException and a Long throws ClassCastException.
				impl.queryMessageUnreadByType((int) args[0],
						(CommomCallBack) args[1]);
				break;
			case -2134366957:
				impl.updateDynamicFollowMessageItem((String) args[0], (String) args[1]);
				break;
			case -1227374352:
				// Registration pairs with removeReceiverDataCallBack, which has its own id below.
				impl.addReceiverDataCallBack((CommomCallBack) args[0]);
				break;
			case -1579795437:
				impl.removeReceiverDataCallBack((CommomCallBack) args[0]);
				break;
			case 1174177089:
				impl.fixHospitalMsgInThread();
				break;
			case 174861371:
				impl.startInWelcome();
				break;
			case 173297592:
				impl.login((Integer) args[0], (Boolean) args[1]);
				break;
			case -396820570:
				impl.updateMyFollowTopicMessageItemReaded();
				break;
			case -1052762539:
				impl.saveSynData();
				break;
			case -402087691:
				impl.saveHomeTimes((Integer) args[0]);
				break;
			case -1505229063:
				impl.showMessageActivity((Context) args[0], (Bundle) args[1]);
				break;
			case 1889531593:
				impl.addRegCallback((CommomCallBack) args[0]);
				break;
			case -597330492:
				impl.getUnreadMsgCount((CommomCallBack) args[0]);
				break;
			case 643751463:
				impl.deleteChatSession((String) args[0], (CommomCallBack) args[1]);
				break;
			case -1074867655:
				// args[4] is an extra Integer that the enterChatActivity form lacks. That form
				// takes an OnCallBackListener last instead.
				impl.enterAccountChatActivity((Activity) args[0], (String) args[1],
						(String) args[2], (Integer) args[3], (Integer)args[4]);
				break;
			case 846706380:
				impl.addLocalMessage((String) args[0]);
				break;
			case -1362810496:
				// Nine-argument form. The first eight positions match the eight-argument
				// initAllPushClient id, and this one adds a trailing Boolean.
				impl.initAllPushClient((Context) args[0], (String) args[1],
						(String) args[2], (Integer) args[3], (String) args[4],
						(Integer) args[5], (String) args[6], (String) args[7], (Boolean) args[8]);
				break;
			case 1060899299:
				impl.handleInsertOrUpdateChatData((List) args[0]);
				break;
			case -1809978040:
				impl.notifyMsgChange();
				break;
			case -1293323670:
				impl.setNewUserPushEnable((Boolean) args[0]);
				break;
			case -663822923:
				// Both positions are cast to Long, so int literals fail and callers must pass
				// values like 1L and 2L.
				impl.updateAllMessageUserId((Long) args[0],
						(Long) args[1]);
				break;
			case 1706041992:
				impl.saveAppStartTimes();
				break;
			case -1348313964:
				impl.updateTopicMessageItemReaded((Integer) args[0]);
				break;
			case 954399428:
				impl.replyNewsSubDelete((Integer) args[0], (Integer) args[1]);
				break;
			case -1082159384:
				impl.updateCommunityZanMessageItemReaded();
				break;
			case -1571506853:
				impl.postTopicDeletedEvent((Integer) args[0]);
				break;
			case -1097329270:
				impl.logout();
				break;
			case 1811191285:
				// insertMessage is overloaded: a List here and a String at the next id, each
				// followed by a Boolean.
				impl.insertMessage((List) args[0],
						(Boolean) args[1]);
				break;
			case -786007617:
				impl.insertMessage((String) args[0], (Boolean) args[1]);
				break;
			case -612402070:
				impl.postTopicCommentDeleteEvent((Integer) args[0]);
				break;
			case -763245241:
				impl.removePushPushReceiverListener((OnPushReceiverListener) args[0]);
				break;
			case 1978560796:
				// The order is the listener first, then the MessageBaseAdapter.
				impl.addMessageBaseAdapter((OnPushReceiverListener) args[0],(MessageBaseAdapter) args[1]);
				break;
			case 451572796:
				impl.saveImageTextDay((Integer) args[0]);
				break;
			case 62540627:
				// Six Strings read by position. A shorter array throws
				// ArrayIndexOutOfBoundsException before addXiaoYouZiMsg runs.
				impl.addXiaoYouZiMsg((String) args[0], (String) args[1],
						(String) args[2], (String) args[3], (String) args[4],
						(String) args[5]);
				break;
			case 407625247:
				impl.entryOppoMsgSetTipAvtivity((String) args[0]);
				break;
			case 216603740:
				impl.reSetStartCount();
				break;
			case 578922585:
				impl.switchAccount();
				break;
			case -887660270:
				impl.init((Bundle) args[0], (OnPushRegListener) args[1],
						(OnPushReceiverListener) args[2]);
				break;
			case -55515369:
				impl.initHuawei();
				break;
			case 1397295729:
				impl.updateMyFollowTopicMessageItem((String) args[0], (String) args[1]);
				break;
			case 499560886:
				impl.replyNewsReviewDelete((Integer) args[0], (Integer) args[1]);
				break;
			case -2022810389:
				// Pairs with removeSocketLoginCallBack further down, which takes the same
				// ResultCallback type.
				impl.addSocketLoginCallBack((ResultCallback) args[0]);
				break;
			case 870556575:
				impl.unCommunityBroadcast((List) args[0]);
				break;
			case 1897605628:
				// Eight-argument form, the same layout as the nine-argument id without the
				// trailing Boolean.
				impl.initAllPushClient((Context) args[0],
						(String) args[1], (String) args[2], (Integer) args[3],
						(String) args[4], (Integer) args[5], (String) args[6],
						(String) args[7]);
				break;
			case 1367107123:
				impl.replyNewsDelete((Integer) args[0]);
				break;
			case 1563957006:
				impl.postTopicCommentEvent((Boolean) args[0]);
				break;
			case -592706893:
				impl.updateCommunityZanMessageItem((String) args[0], (String) args[1]);
				break;
			case -139649410:
				impl.reportMessageClicked((Context) args[0], (String) args[1]);
				break;
			case -987451826:
				impl.removeSocketLoginCallBack((ResultCallback) args[0]);
				break;
			case 1987212067:
				impl.finishMessageActivity();
				break;
			default:
				// Unknown ids are logged and swallowed, so a caller sees no error.
				Log.e("summer", "not found implements method com.oblatia.message.summer.MessageFunction$" + name + "\"   !!!!!!!!!!!!!!");
				break;
		}
	}

	@Override
	public <T> T invokeT(String name, int methodId, Object... args) {
		// Every call logs and returns null here, whatever the id.
		name.split("$");
		Log.e("summer", "not found implements method com.oblatia.message.summer.MessageFunction$" + name + "\"   !!!!!!!!!!!!!!");
		return null;
	}

	@Override
	public void setImpl(Object object) {
		// Objects that are not MessageFunction instances are ignored, and the existing instance
		// keeps serving calls.
		if (object instanceof MessageFunction) {
			impl = (MessageFunction) object;
		}
	}
}
