package com.velnenex.period.base.util;

import android.app.Activity;
import android.content.Context;

import com.oblatia.framework.preference.PreferenceUtil;
import com.velnenex.period.base.view.DymAlertDialog;

/**
 * The one-time guide dialog of the analysis screen: it tells the user that the analyses need
 * period, mood and habit records, and marks itself as shown.
 */
public class AnalysisDialogHelper {

    /**
     * Key (in the framework preferences) set once the guide dialog has been shown.
     */
    public static final String ANALYSIS_DIALOG_SHOWN_KEY = "analysis_guide_dialog_shown";

    private static final String TITLE = "小提示";
    private static final String CONTENT = "记录经期、心情和习惯后，这里会为你生成分析报告，记录越多，分析越准确哦~";

    /**
     * Shows the guide dialog over activity and marks it as shown; listener (may be null) hears the
     * button.
     */
    public void showAnalysisDialog(Activity activity, DymAlertDialog.onDialogClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DymAlertDialog dialog = new DymAlertDialog(activity, TITLE, CONTENT);
        dialog.setButtonOkText("我知道了").setSingleButton();
        if (listener != null) {
            dialog.setOnButtonListener(listener);
        }
        dialog.display();
        markShown(activity);
    }

    private static void markShown(Context context) {
        context.getSharedPreferences(PreferenceUtil.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(ANALYSIS_DIALOG_SHOWN_KEY, true).apply();
    }
}
