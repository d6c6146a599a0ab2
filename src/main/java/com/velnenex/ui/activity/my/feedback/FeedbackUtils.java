package com.velnenex.ui.activity.my.feedback;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * What the feedback screen asks of the server, and its time formats.
 */
public class FeedbackUtils {
    private static FeedbackUtils instance;
    private final Context context;

    private FeedbackUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FeedbackUtils getInstance(Context context) {
        if (instance == null) {
            instance = new FeedbackUtils(context);
        }
        return instance;
    }

    /**
     * The feedback records with the common questions; null offline or on failure.
     */
    public FeedBackAllModel getQuestions() {
        return FeedBackManager.getInstance(context).requestFeedBackAll();
    }

    /**
     * The conversation since latestTime (all of it when latestTime is null); null offline or on
     * failure.
     */
    public FeedBackAllModel getFeedbackList(String latestTime) {
        return FeedBackManager.getInstance(context).requestFeedBackAllByKey(latestTime);
    }

    public String formatTime(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * The time of text in pattern, in milliseconds; 0 when it cannot be read.
     */
    public static long parseTime(String text, String pattern) {
        if (text == null) {
            return 0;
        }
        try {
            return FeedBackManager.parseTimeMillis(text, pattern);
        } catch (Exception e) {
            return 0;
        }
    }
}
