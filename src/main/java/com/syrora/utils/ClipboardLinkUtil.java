/*
 * Decides whether clipboard text is a link-like candidate that has not been seen yet.
 */
package com.syrora.utils;

import android.content.Context;

import com.talvotix.utils.Session;
import com.library.util.CollectionUtil;

public class ClipboardLinkUtil
{
    public static boolean isNewClipboardLink(String text, Context context)
    {
        // Compares the raw text with the clipboard text stored in Session, so text seen again
        // returns false.
        return (isValidLink(text)) && (!text.equals(Session.newInstance(context).getClipBoardText()));
    }

    public static boolean isValidLink(String text)
    {
        // Accepts non-empty text whose trimmed length is 10 to 50 and that does not start with
        // http. For example, a 12-character code passes and a 60-character one fails.
        return (CollectionUtil.isNotEmpty(text)) && (text.trim().length() >= 10) && (text.trim().length() <= 50) && (!text.startsWith("http")) && (!text.startsWith("https"));
    }
}
