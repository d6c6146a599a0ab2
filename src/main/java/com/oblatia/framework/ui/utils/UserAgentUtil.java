package com.oblatia.framework.ui.utils;

import android.content.Context;

import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.PackageUtil;

/**
 * The parts the app appends to the User-Agent of its requests: the channel, and the app's
 * version with it.
 */
public class UserAgentUtil {

    /** " Channel/<channel>", or "" when the channel is unknown. */
    public static String getChannelSuffix(Context context) {
        String channel = ChannelUtil.getChannel(context);
        return channel == null || channel.isEmpty() ? "" : " Channel/" + channel;
    }

    /** The channel suffix and " AppVersion/<version name>". */
    public static String getUserAgentSuffix(Context context) {
        return getChannelSuffix(context) + " AppVersion/" + PackageUtil.getVersionName(context);
    }
}
