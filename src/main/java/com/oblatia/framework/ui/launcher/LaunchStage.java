package com.oblatia.framework.ui.launcher;

/**
 * The launch stages reported to {@link QuavolixLauncherListener}, in launch order.
 */
public class LaunchStage {

    public static final LaunchStage instance = new LaunchStage();

    public static final int APPLICATION_START = 1;
    public static final int MAIN_ACTIVITY_AD_START = 2;
    public static final int MAIN_ACTIVITY_FOCUS = 3;
    public static final int MAIN_ACTIVITY_AD_BACK = 4;
    public static final int FIRST_PAGE = 5;
    public static final int OTHER_LOGIC = 6;

    public int applicationStart() {
        return APPLICATION_START;
    }

    public int mainActivityAdStart() {
        return MAIN_ACTIVITY_AD_START;
    }

    public int mainActivityFocus() {
        return MAIN_ACTIVITY_FOCUS;
    }

    public int mainActivityAdBack() {
        return MAIN_ACTIVITY_AD_BACK;
    }

    public int firstPage() {
        return FIRST_PAGE;
    }

    public int otherLogic() {
        return OTHER_LOGIC;
    }
}
