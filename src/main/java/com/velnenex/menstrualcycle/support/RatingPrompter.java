package com.velnenex.menstrualcycle.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.velnenex.menstrualcycle.util.TipConfig;
import com.velnenex.period.base.view.DymAlertDialog;

/**
 * Asks once for a rating in the app market, after the app has been launched
 * {@link #LAUNCHES_BEFORE_PROMPT} times (TipConfig counts the launches).
 */
public class RatingPrompter {
    public static final int LAUNCHES_BEFORE_PROMPT = 10;
    private static final String PREFS_NAME = "rating_prompter";
    private static final String KEY_PROMPTED = "prompted";

    public boolean shouldPrompt(Context context) {
        return !prefs(context).getBoolean(KEY_PROMPTED, false)
                && TipConfig.getGoodCommentCount() >= LAUNCHES_BEFORE_PROMPT;
    }

    public void showRatingPrompt(final Activity activity) {
        try {
            if (activity == null || activity.isFinishing() || !shouldPrompt(activity)) {
                return;
            }
            prefs(activity).edit().putBoolean(KEY_PROMPTED, true).apply();
            DymAlertDialog dialog = new DymAlertDialog(activity, "给个好评吧", "喜欢西柚大姨妈吗？去应用市场给我们打个分吧~");
            dialog.setButtonOkText("去好评");
            dialog.setButtonCancelText("以后再说");
            dialog.setOnButtonListener(new DymAlertDialog.onDialogClickListener() {
                @Override
                public void onOk() {
                    openMarket(activity);
                }

                @Override
                public void onCancle() {
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void openMarket(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
