/*
 * Holds feedback-related helpers behind one lazily created shared instance that keeps the
 * application context. Network fetches check connectivity and call AccountApi. Outside debug
 * builds they unwrap a JSON envelope whose payload may be encrypted, then build a FeedBackAllModel
 * from the resulting JSON. Reply flags are kept in shared preferences under keys suffixed with the
 * current user identity, so each user has separate flags. Contact details go to shared
 * preferences, and feedback lists go to a serialized cache file. Static helpers parse and format
 * time strings.
 */
package com.velnenex.ui.activity.my.feedback;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblatia.framework.common.AppEnvironment;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.ObjectCacheUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.api.AccountApi;
import com.velnenex.account.protocol.AccountToCalendarStub;
import com.velnenex.account.protocol.SyToAccountStub;
import com.velnenex.period.base.util.DateUtil;
import com.velnenex.ui.activity.user.controller.UserController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FeedBackManager{
	/**
	 * File name passed to ObjectCacheUtils by both saveCachedFeedBacks and loadCachedFeedBacks, so
	 * the two read and write the same cache.
	 */
	public static final String CACHE_FILE_NAME = "feedback_cache_file";
	private Context appContext;
	private String logTag = "FeedBackController";
	private static FeedBackManager instance;

	public FeedBackManager(Context context) {
		super();
		// Keeps the application context rather than the caller's, so the long-lived static
		// instance does not hold on to an activity.
		appContext = context.getApplicationContext();
	}

	/**
	 * The first call creates the instance; every later call returns it and ignores its context
	 * argument.
	 */
	public static FeedBackManager getInstance(Context context) {
		if (instance == null) {
			instance = new FeedBackManager(context.getApplicationContext());;
		}
		return instance;
	}

    /**
     * Sorts the given list in place and returns that same list. If sorting throws, for example on
     * a null list or an entry whose calendar is null, the trace is printed and the list comes back
     * unsorted or partly sorted.
     */
    public List<FeedBackHelpModel> sortByTime(List<FeedBackHelpModel> raslist)
    {
        try
        {
            Collections.sort(raslist, new CalendarTimeComparator(this));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return raslist;
    }

    /**
     * Reads the flag stored by setHasNewMyReply for the current user, or false if none was stored.
     */
    public boolean hasNewMyReply(Context context)
    {
        return SharedPrefUtil.getBoolean(context, "has_new_my_replay_" + UserController.getInstance().getUserIdentity(context), false);
    }

    /**
     * Reads the flag stored by setHasNewReply for the current user, or false if none was stored.
     */
    public boolean hasNewReply(Context context)
    {
        return SharedPrefUtil.getBoolean(context, "has_new_replay_" + UserController.getInstance().getUserIdentity(context), false);
    }

    /**
     * Returns the position of the first tag whose id equals tagId, or -1 for a null list, an empty
     * list or no match.
     */
    public int indexOfTag(int tagId, List<FeedBackTagsModel> tags)
    {
        try
        {
            if(tags != null && tags.size() != 0)
            {
                for(int index = 0; index < tags.size(); index++)
                {
                    if(tags.get(index).id == tagId)
                    {
                        return index;
                    }
                }
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return -1;
    }

    /**
     * Builds the key the same way as hasNewReply, so the flag is visible only while the same user
     * identity is active.
     */
    public void setHasNewReply(Context context, boolean flag)
    {
        SharedPrefUtil.putBoolean(context, "has_new_replay_" + UserController.getInstance().getUserIdentity(context), flag);
    }

    /**
     * Stored under a fixed key, not per user, and read back by getPhoneFeedback.
     */
    public void savePhoneFeedback(String phone)
    {
        SharedPrefUtil.putString("phone_feedback", phone, appContext);
    }

    /**
     * Stored under a fixed key, not per user, and read back by getQqFeedback.
     */
    public void saveQqFeedback(String qq)
    {
        SharedPrefUtil.putString("qq_feedback", qq, appContext);
    }

    /**
     * Returns null when the network is unavailable, when the request fails, when the final body is
     * empty, or when any step throws.
     */
    public FeedBackAllModel requestFeedBackAll()
    {
        FeedBackAllModel feedbackalllist = null;
        try
        {
            if(NetworkUtils.isNetworkAvailable(appContext.getApplicationContext()))
            {
                HttpResult result = AccountApi.getInstance().fetchRecords(appContext);
                if(result.isSuccess())
                {
                    String body = result.getResult().toString();
                    // In debug builds the response body is parsed directly. Otherwise it is
                    // treated as an envelope that may carry an encrypted payload.
                    if(!AppEnvironment.isDebug())
                    {
                        JSONObject jsonobject = JSON.parseObject(body);
                        if(jsonobject != null)
                        {
                            // fastjson's getIntValue returns 0 for a missing key, so a body
                            // without "mode" falls through and is parsed unchanged.
                            int mode = jsonobject.getIntValue("mode");
                            // mode 1: the payload in "data" is encrypted
                            if(mode == 1)
                            {
                                String data = jsonobject.getString("data");
                                body = ProtocolInterpreter.getDefault().create(SyToAccountStub.class).decrypt(data);
                            }
                        }
                    }
                    if(!StringUtils.isEmpty(body))
                    {
                        // The envelope check uses fastjson, but the model is built from an
                        // org.json object, so the body must be valid for both parsers.
                        org.json.JSONObject bodyJson = new org.json.JSONObject(body);
                        // Uses the constructor that also takes the context, unlike
                        // requestFeedBackAllByKey.
                        feedbackalllist = new FeedBackAllModel(bodyJson, appContext);
                    }
                }
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return feedbackalllist;
    }

    public String getQqFeedback()
    {
        return SharedPrefUtil.getString("qq_feedback", appContext);
    }

    public void setHasNewMyReply(Context context, boolean flag)
    {
        SharedPrefUtil.putBoolean(context, "has_new_my_replay_" + UserController.getInstance().getUserIdentity(context), flag);
    }

    /**
     * Same flow as requestFeedBackAll, but it fetches messages for the given key and builds the
     * model without a context.
     */
    public FeedBackAllModel requestFeedBackAllByKey(String key)
    {
        FeedBackAllModel feedbackalllist = null;
        try
        {
            if(NetworkUtils.isNetworkAvailable(appContext.getApplicationContext()))
            {
                HttpResult result = AccountApi.getInstance().fetchMessages(appContext, key);
                if(result.isSuccess())
                {
                    String body = result.getResult().toString();
                    // The inner try catches decryption and parsing errors on their own. These
                    // still end with a null result, and the outer catch handles only failures in
                    // the connectivity check or the request.
                    try
                    {
                        if(!AppEnvironment.isDebug())
                        {
                            JSONObject jsonobject = JSON.parseObject(body);
                            if(jsonobject != null)
                            {
                                int mode = jsonobject.getIntValue("mode");
                                if(mode == 1)
                                {
                                    String data = jsonobject.getString("data");
                                    body = ProtocolInterpreter.getDefault().create(SyToAccountStub.class).decrypt(data);
                                }
                            }
                        }
                        if(!StringUtils.isEmpty(body))
                        {
                            org.json.JSONObject bodyJson = new org.json.JSONObject(body);
                            feedbackalllist = new FeedBackAllModel(bodyJson);
                        }
                    }
                    catch(Exception exception1)
                    {
                        exception1.printStackTrace();
                    }
                }
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return feedbackalllist;
    }

    public String getPhoneFeedback()
    {
        return SharedPrefUtil.getString("phone_feedback", appContext);
    }

	public void saveCachedFeedBacks(Context context, List<FeedBackModel> cachedFeedbacks) {
		ObjectCacheUtils.saveObject(context, cachedFeedbacks, CACHE_FILE_NAME);
	}

	/**
	 * Any exception while reading or casting is printed and an empty list is returned. The cast is
	 * unchecked, so element types are not verified here.
	 */
	public List<FeedBackModel> loadCachedFeedBacks(Context context) {
		try {
			return (List<FeedBackModel>) ObjectCacheUtils.readObject(context, CACHE_FILE_NAME);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<FeedBackModel>();
	}

	/**
	 * Delegates formatting to the AccountToCalendarStub protocol and returns null if creating or
	 * calling it throws.
	 */
	public String formatTime2(long longtime, String format){
		String time = null;
		try {
			time = ProtocolInterpreter.getDefault().create(AccountToCalendarStub.class).formatTime(longtime, format);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * Expects "yyyy-MM-dd HH:mm:ss" and throws ParseException otherwise. For example, a time today
	 * at 14:05:30 gives "14:05", the same time yesterday gives "昨天 14:05", and anything older is
	 * returned exactly as passed in.
	 */
	public static String formatDisplayTime(String time) throws ParseException{
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date sourceDate = simpleDateFormat.parse(time);
		String timeStr = new SimpleDateFormat("HH:mm").format(sourceDate);
		if(DateUtil.isToday(time)){
			return  timeStr;
		}else if(DateUtil.isYesterday(time)){
			return  "昨天 "+timeStr;
		}else{
			return  time;
		}
	}

	/**
	 * Returns milliseconds since the epoch, with the pattern interpreted in the default time zone.
	 * A string that does not match the pattern throws ParseException from parseDate.
	 */
	public static long parseTimeMillis(String date, String simpleDateFormatPattern) throws ParseException {
		Date result = parseDate(date, simpleDateFormatPattern);
		return null == result ? 0 : toMillis(result);
	}

	/**
	 * Throws NullPointerException for a null date.
	 */
	public static long toMillis(Date date) {
		return date.getTime();
	}

	public static Date parseDate(String date, String simpleDateFormatPattern) throws ParseException {
		// A new formatter is made on each call, using the default locale and time zone. It is
		// lenient by default, so out-of-range fields such as month 13 roll over instead of
		// failing.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(simpleDateFormatPattern);

		return simpleDateFormat.parse(date);
	}

	
}
