package com.syrora.utils;

import android.content.Context;

import com.talvotix.utils.Session;
import com.library.util.CollectionUtil;

public class ClipboardLinkUtil
{
    public static boolean isNewClipboardLink(String paramString, Context paramContext)
    {
        return (isValidLink(paramString)) && (!paramString.equals(Session.newInstance(paramContext).getClipBoardText()));
    }

    public static boolean isValidLink(String paramString)
    {
        return (CollectionUtil.isNotEmpty(paramString)) && (paramString.trim().length() >= 10) && (paramString.trim().length() <= 50) && (!paramString.startsWith("http")) && (!paramString.startsWith("https"));
    }
}
