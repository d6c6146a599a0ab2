package com.velnenex.menstrualcycle.ui.identity;

/**
 * What ModeSettingActivity is told when it opens after a mode change; each flag goes into the
 * intent extra of the same name.
 */
public class ModeChangeParams {
    public boolean fromModeChange;
    public boolean fromPregnancy2Mother;
    public boolean toPregnancyOrMother;
    public boolean isModeChange;
}
