/*
 * Implements the app message interface by forwarding every method to the BaseMethod registered
 * under com.oblatia.framework.summer.data.method.IAppMessageFunction. Each call looks up that
 * BaseMethod again and passes the method name, a fixed int id and the arguments in their declared
 * order. Value-returning methods cast the result and fall back to false, null or 0 when the lookup
 * fails. Void methods use invokeNoResult and only log the failure. addFollowCallback and
 * removeFollowCallback hand the same callback object to the target, so any pairing of the two is
 * kept there and not here.
 */
package com.oblatia.framework.summer.data.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velnenex.calendar.contract.ResultCallback;
import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

/**
 * Forwards calls to the implementation registered as IAppMessageFunction,
 * passing the method name together with its numeric id.
 */
public class IAppMessage extends BaseImpl implements com.oblatia.message.summer.IAppMessage
{

	/**
	 * The returned name matches the last segment of the lookup key repeated in every method below.
	 */
	@Override
	public String getValue()
	{
		return "IAppMessageFunction";
	}

	@Override
	public boolean isNotificationChatShow(Context mContext)
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAppMessageFunction");

		if (method != null)
		{
			// The cast unboxes the result, so a null result would throw NullPointerException
			// instead of giving false.
			return (boolean) method.invoke("isNotificationChatShow", -689960511, mContext);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.message.summer.IAppMessage implements !!!!!!!!!!");
		}

		// Without a target, this check reads as false, the same as a real negative answer.
		return false;
	}

	@Override
	public boolean isNeedGotoBindPhoneByMsg()
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAppMessageFunction");

		if (method != null)
		{
			return (boolean) method.invoke("isNeedGotoBindPhoneByMsg", -1730274244);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.message.summer.IAppMessage implements !!!!!!!!!!");
		}

		return false;
	}

	@Override
	public void cleanShowActivity()
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAppMessageFunction");

		if (method != null)
		{
			method.invokeNoResult("cleanShowActivity", 1416677909);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.message.summer.IAppMessage implements !!!!!!!!!!");
		}
	}

	@Override
	public String getIdentifyString()
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAppMessageFunction");

		if (method != null)
		{
			return (String) method.invoke("getIdentifyString", 993398579);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.message.summer.IAppMessage implements !!!!!!!!!!");
		}

		return null;
	}

	@Override
	public boolean removeFollowCallback(ResultCallback callback)
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAppMessageFunction");

		if (method != null)
		{
			// Passes the same callback reference that was given to addFollowCallback. Whether
			// removal matches it is decided by the target.
			return (boolean) method.invoke("removeFollowCallback", -1521664405, callback);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.message.summer.IAppMessage implements !!!!!!!!!!");
		}

		return false;
	}

	@Override
	public boolean isQuavolixNotifyOpen(Context context)
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAppMessageFunction");

		if (method != null)
		{
			return (boolean) method.invoke("isQuavolixNotifyOpen", 1712325048, context);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.message.summer.IAppMessage implements !!!!!!!!!!");
		}

		return false;
	}

	@Override
	public String getFuliButton()
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAppMessageFunction");

		if (method != null)
		{
			return (String) method.invoke("getFuliButton", 58643668);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.message.summer.IAppMessage implements !!!!!!!!!!");
		}

		return null;
	}

	@Override
	public boolean isParseChatShuoshuoUrl()
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAppMessageFunction");

		if (method != null)
		{
			return (boolean) method.invoke("isParseChatShuoshuoUrl", -644012208);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.message.summer.IAppMessage implements !!!!!!!!!!");
		}

		return false;
	}

	@Override
	public boolean isShowMyFollowTopicInMessage()
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAppMessageFunction");

		if (method != null)
		{
			return (boolean) method.invoke("isShowMyFollowTopicInMessage", -346953);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.message.summer.IAppMessage implements !!!!!!!!!!");
		}

		return false;
	}

	@Override
	public void beginBiPosition(boolean isForce)
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAppMessageFunction");

		if (method != null)
		{
			method.invokeNoResult("beginBiPosition", 1012054685, isForce);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.message.summer.IAppMessage implements !!!!!!!!!!");
		}
	}

	@Override
	public boolean isPushOpen(Context context, int count)
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAppMessageFunction");

		if (method != null)
		{
			// The context and the count are passed by position in this order, after the id.
			return (boolean) method.invoke("isPushOpen", -268252272, context, count);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.message.summer.IAppMessage implements !!!!!!!!!!");
		}

		return false;
	}

	@Override
	public String getCommunityName()
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAppMessageFunction");

		if (method != null)
		{
			return (String) method.invoke("getCommunityName", -1645363618);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.message.summer.IAppMessage implements !!!!!!!!!!");
		}

		return null;
	}

	@Override
	public Intent getWelcomeActivityIntent()
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAppMessageFunction");

		if (method != null)
		{
			// Returns null when the lookup fails, so the Intent has to be checked before it is
			// used to start anything.
			return (Intent) method.invoke("getWelcomeActivityIntent", -1373440809);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.message.summer.IAppMessage implements !!!!!!!!!!");
		}

		return null;
	}

	@Override
	public int getPublishShuoshuoLimitImageCount()
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAppMessageFunction");

		if (method != null)
		{
			// The cast unboxes to int. When no target is found, the fallback limit is 0.
			return (int) method.invoke("getPublishShuoshuoLimitImageCount", 1045325240);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.message.summer.IAppMessage implements !!!!!!!!!!");
		}

		return 0;
	}

	@Override
	public void gotoModeSetting(Context context)
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAppMessageFunction");

		if (method != null)
		{
			method.invokeNoResult("gotoModeSetting", 722997953, context);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.message.summer.IAppMessage implements !!!!!!!!!!");
		}
	}

	@Override
	public void doubtfulValiRedirect(Context from, boolean showVali, boolean needFinishLast)
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAppMessageFunction");

		if (method != null)
		{
			// The three arguments are matched by position. Swapping the two booleans would compile
			// and pass through unnoticed.
			method.invokeNoResult("doubtfulValiRedirect", 1478389732, from, showVali, needFinishLast);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.message.summer.IAppMessage implements !!!!!!!!!!");
		}
	}

	@Override
	public boolean hasNewVersion(Context context)
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAppMessageFunction");

		if (method != null)
		{
			return (boolean) method.invoke("hasNewVersion", -531296695, context);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.message.summer.IAppMessage implements !!!!!!!!!!");
		}

		return false;
	}

	@Override
	public Intent getNotifyIntent(Context mContext, String msg0, String msg1, String sound, String pushurl, int pushId)
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAppMessageFunction");

		if (method != null)
		{
			// The six arguments are matched by position. msg0, msg1, sound and pushurl are all
			// Strings, so swapping any of them would compile and be forwarded without any error
			// here.
			return (Intent) method.invoke("getNotifyIntent", -2044634819, mContext, msg0, msg1, sound, pushurl, pushId);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.message.summer.IAppMessage implements !!!!!!!!!!");
		}

		return null;
	}

	@Override
	public void handleBackToMainActivity(Context mContext)
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAppMessageFunction");

		if (method != null)
		{
			method.invokeNoResult("handleBackToMainActivity", 110565385, mContext);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.message.summer.IAppMessage implements !!!!!!!!!!");
		}
	}

	@Override
	public void handleCheckNewVersion(Activity activity)
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAppMessageFunction");

		if (method != null)
		{
			method.invokeNoResult("handleCheckNewVersion", 1800999847, activity);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.message.summer.IAppMessage implements !!!!!!!!!!");
		}
	}

	@Override
	public void addFollowCallback(ResultCallback callback)
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAppMessageFunction");

		if (method != null)
		{
			// The callback is only forwarded and not stored here; this class keeps no registry of
			// callbacks.
			method.invokeNoResult("addFollowCallback", 1737944328, callback);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.message.summer.IAppMessage implements !!!!!!!!!!");
		}
	}

	@Override
	public boolean handleMessageItemClick(Context mContext, String messageType, String messageData, String lifetag, String pushtitle)
	{
		BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAppMessageFunction");

		if (method != null)
		{
			// The four String arguments after the context go by position, so their order must
			// match what the target expects.
			return (boolean) method.invoke("handleMessageItemClick", -1565354771, mContext, messageType, messageData, lifetag, pushtitle);
		}
		else
		{
			Log.e("summer", "not found com.oblatia.message.summer.IAppMessage implements !!!!!!!!!!");
		}

		// False is returned both when the target reports the click as unhandled and when no target
		// is registered.
		return false;
	}


}
