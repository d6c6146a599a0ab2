package com.velnenex.menstrualcycle.ui.identity;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub;

/**
 * Texts of the identity modes (period, pregnancy, pregnancy prepare, mother).
 */
public class IdentityHelper {

    /**
     * The title of the setting page of a mode; an unknown value gets the period title.
     */
    public static String getModeTitle(int mode) {
        CalendarRouterMainStub router = ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class);
        if (mode == router.getIdentifyModelValue_PREGNANCY_BABY()) {
            return "怀孕设置";
        }
        if (mode == router.getIdentifyModelValue_PREGNANCY_PREPARE()) {
            return "备孕设置";
        }
        if (mode == router.getIdentifyModelValue_MOTHIER()) {
            return "辣妈设置";
        }
        return "经期设置";
    }
}
