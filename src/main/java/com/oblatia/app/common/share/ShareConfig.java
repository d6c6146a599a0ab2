package com.oblatia.app.common.share;

import android.content.Context;

import com.oblatia.framework.share.R;

/**
 * The look of the share list: its layouts, the gap between items and the divider and
 * Weibo options.
 */
public class ShareConfig {
    private static boolean sMarginStyle;
    private static boolean sSinaSuffixEnabled;
    private static boolean sBlackEDivider = true;
    private static boolean sSecondaryBlackEDivider;

    public static int getDialogLayoutId() {
        return R.layout.share_list_dialog;
    }

    public static int getItemLayoutId() {
        return R.layout.share_list_item;
    }

    public static int getShareItemLayout() {
        return getItemLayoutId();
    }

    /** The gap between share items in pixels (20dp). */
    public static int getItemMargin() {
        Context context = currentApplication();
        if (context == null) {
            return 0;
        }
        return context.getResources().getDimensionPixelSize(R.dimen.share_item_margin_p1);
    }

    public static int getShareItemMargin() {
        return getItemMargin();
    }

    public static boolean isMarginStyle() {
        return sMarginStyle;
    }

    public static void setMarginStyle(boolean marginStyle) {
        sMarginStyle = marginStyle;
    }

    public static boolean isSinaSuffixEnabled() {
        return sSinaSuffixEnabled;
    }

    public static void setSinaSuffixEnabled(boolean enabled) {
        sSinaSuffixEnabled = enabled;
    }

    public static boolean useBlackEDivider() {
        return sBlackEDivider;
    }

    public static boolean useSecondaryBlackEDivider() {
        return sSecondaryBlackEDivider;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
