package com.velnenex.calendar.view.help;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.velnenex.calendar.R;
import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.controller.LactationController;

import java.util.Locale;

/**
 * The state of the breast-feeding timer of each side (left and right), kept in the preferences so
 * it survives the screen and the process: when the side's current run began, the time of its
 * finished runs, whether it runs, and whether the feeding was ended.
 */
public class LactationTimerStateHelper {

    private static final String PREFS = "lactation_timer";

    /**
     * One side's timer.
     */
    public static class Status {
        public final String side;
        /** Start of the current run (ms), 0 when not running. */
        public long beginTime;
        /** Time of the finished runs (ms). */
        public long duration;
        public boolean running;
        public boolean ended;

        Status(String side) {
            this.side = side;
        }

        /**
         * The timed time of the side up to now (ms).
         */
        public long elapsed() {
            return duration + (running && beginTime > 0 ? Math.max(0, System.currentTimeMillis() - beginTime) : 0);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static Status getStatus(Context context, String side) {
        SharedPreferences prefs = prefs(context);
        Status status = new Status(side);
        status.beginTime = prefs.getLong(side + "_begin", 0);
        status.duration = prefs.getLong(side + "_duration", 0);
        status.running = prefs.getBoolean(side + "_running", false);
        status.ended = prefs.getBoolean(side + "_ended", false);
        return status;
    }

    public static void saveStatus(Context context, Status status) {
        prefs(context).edit()
                .putLong(status.side + "_begin", status.beginTime)
                .putLong(status.side + "_duration", status.duration)
                .putBoolean(status.side + "_running", status.running)
                .putBoolean(status.side + "_ended", status.ended)
                .apply();
    }

    private static Status left(Context context) {
        return getStatus(context, context.getString(R.string.left));
    }

    private static Status right(Context context) {
        return getStatus(context, context.getString(R.string.right));
    }

    /**
     * True while either side is timed.
     */
    public static boolean isRun(Context context) {
        return left(context).running || right(context).running;
    }

    /**
     * True while either side is timed, as stored now (the given states are those the timer
     * started with).
     */
    public static boolean isRun(Context context, Status startLeft, Status startRight) {
        return isRun(context);
    }

    /**
     * True once the feeding was ended on both sides.
     */
    public static boolean isEnd(Context context, Status startLeft, Status startRight) {
        return left(context).ended && right(context).ended;
    }

    private static String format(long millis) {
        long seconds = millis / 1000L;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * "左 mm:ss  右 mm:ss" of the current timed time of both sides.
     */
    public static String getRuningText(Context context, Status startLeft, Status startRight) {
        Status leftNow = left(context);
        Status rightNow = right(context);
        return context.getString(R.string.left) + " " + format(leftNow.elapsed()) + "  "
                + context.getString(R.string.right) + " " + format(rightNow.elapsed());
    }

    /**
     * Starts the ticking timer again when a side was left running (after the app was closed).
     */
    public static void checkTimerIsRun(Activity activity, boolean isTriggerNetCheck) {
        if (activity == null || !isRun(activity)) {
            return;
        }
        LactationController controller = new LactationController(AppContextHolder.getAppContext() == null
                ? activity.getApplicationContext() : AppContextHolder.getAppContext());
        AppContextHolder.inject(controller);
        controller.startTimer(activity.getApplicationContext());
    }
}
