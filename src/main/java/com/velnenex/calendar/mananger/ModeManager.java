package com.velnenex.calendar.mananger;

import android.content.Context;

import com.oblatia.app.common.support.UserManager;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.velnenex.calendar.controller.BiModeController;
import com.velnenex.calendar.controller.UserInfoHelper;
import com.velnenex.calendar.event.IntHolder;
import com.velnenex.calendar.listener.OnCalendarListener;
import com.velnenex.calendar.util.CalendarHelper;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * 模式切换类
 */
public class ModeManager {
    private static final String TAG = "IdentifyManager";
	public static final String PREFS_NAME = "param_saver";

	private Context context;

	private OnCalendarListener listener;

	public ModeManager(Context context, OnCalendarListener listener) {
		this.listener = listener;
		this.context = context;
	}

	/** 取当前模式 */
	public int getMode() {
		// Mode numbers are 0 period, 1 pregnant, 2 preparing, 3 postpartum and 4 fourth. When
		// nothing is stored, the mode is 0.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getInt("mode", 0);
	}

	/** 取先前模式 */
	public int getOldMode() {
		return SharedPrefUtil.getInt("old_mode", context, 0);
	}

	/** 取当前模式描述 */
	public String getCurrentModeLabel() {
		int mode = getMode();
		return getModeLabel(mode);
	}

	/** 是否产后模式 */
	public boolean isPostpartumMode() {
		return getMode() == 3;
	}

	/**
	 * 是否在产后的3年期间
	 * @return
	 */
	public boolean isPostpartumActive() {
		if (!isPostpartumMode()) {
			return false;
		}
		// The birthday is cloned so that adding 3 years does not change the listener's calendar.
		Calendar birthday = (Calendar)listener.getBabyBirthday().clone();
		birthday.add(Calendar.YEAR, 3);
		return CalendarHelper.getDayDifference(Calendar.getInstance(), birthday) > 0;
	}

	/** 是否大姨妈模式 */
	public boolean isPeriodMode() {
		return getMode() == 0;
	}

    /** 是否怀孕模式 */
    public boolean isPregnantMode() {
        return getMode() == 1;
    }

    /** 是否备孕模式 */
    public boolean isPreparingMode() {
        return getMode() == 2;
    }

    /** 是否 第四种模式 */
    public boolean isFourthMode() {
        return getMode() == 4;
    }

	/**
	 * 是否需要显示模式切换弹框
	 * @return
	 */
	public boolean shouldShowModeDialog() {
		// The flag is stored separately for each getBizIntValue result.
		return SharedPrefUtil.getBoolean(context, "should_show_mode_dialog_" + UserInfoHelper.getBizIntValue(context), false);
	}

	/**
	 * 设置是否需要显示模式切换弹框
	 * @param should
	 */
	public void setShouldShowModeDialog(boolean should) {
		SharedPrefUtil.putBoolean(context, "should_show_mode_dialog_" + UserInfoHelper.getBizIntValue(context), should);
	}

	/**
	 * 切换模式,返回值为模式是否有变化
	 * @param mode
	 * @return
	 */
	public boolean changeMode(int mode) {
		try {
			int old = getMode();
			// The old mode is saved before the new one is written, so getOldMode returns the
			// previous value.
			if (old != mode) {
				// 埋点
				BiModeController.getInstance().reportMode(context, old, mode);
				// 存储
				SharedPrefUtil.putInt("old_mode", old, context);

                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                        .putInt("mode", mode).commit();
				UserManager.getInstance().saveUserIdentify(context, mode);
				// 切换
				listener.onIdentifyChange(mode);

				// 发送通知
				EventBus.getDefault().post(new IntHolder(mode));
				return true;
			} else {
                // When the mode is unchanged, it is still rewritten and the identify saved again,
                // but there is no listener call, no event and the return is false.
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                        .putInt("mode", mode).commit();
				UserManager.getInstance().saveUserIdentify(context, mode);
			}
		} catch (Exception e) {
			// An exception returns false even if some of the writes had already happened.
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 取模式描述
	 * @param mode
	 * @return
	 */
	public static String getModeLabel(int mode) {
		// Mode 0, mode 4 and any unknown value all get this label.
		String label = "经期";
		switch (mode) {
		case 3:
			label = "辣妈";
			break;
        case 1:
            label = "怀孕";
            break;
        case 2:
            label = "备孕";
            break;
		}
		return label;
	}

    // The mode queries under the names the calendar's callers use.

    public boolean isPregnancyMode() {
        return isPregnantMode();
    }

    public boolean isPregnant() {
        return isPregnantMode();
    }

    public boolean isPregnancy() {
        return isPregnantMode();
    }

    public boolean isMotherMode() {
        return isPostpartumMode();
    }

    public boolean isPreparePregnancy() {
        return isPreparingMode();
    }

    public int getModelValue() {
        return getMode();
    }

    public boolean setMode(int mode) {
        return changeMode(mode);
    }

    public boolean resetMode(int mode) {
        return changeMode(mode);
    }

    public boolean setModelValue(int mode) {
        return changeMode(mode);
    }

    public boolean shouldShowDialog() {
        return shouldShowModeDialog();
    }

    public void setShowDialog(boolean show) {
        setShouldShowModeDialog(show);
    }

    /**
     * The period analysis and its hints are not shown while pregnant.
     */
    public boolean isAnalysisHidden() {
        return isPregnantMode();
    }

    public boolean isHintHidden() {
        return isPregnantMode();
    }

    /**
     * True in mother mode: a pregnancy has ended with the baby's birth.
     */
    public boolean hasPregnancy() {
        return isPostpartumMode();
    }

    /**
     * The basal temperature is recorded while preparing for pregnancy.
     */
    public boolean isBasalTemperatureMode() {
        return isPreparingMode();
    }

    /**
     * Loads the symptom descriptions that the symptom models read.
     */
    public void loadData() {
        com.velnenex.calendar.mananger.analysis.SympDescManager.getInstance().loadSymptomDescs();
    }

    /**
     * True after the mode was switched (the previous mode differs from the current one).
     */
    public boolean isSwitchMode() {
        return getOldMode() != getMode();
    }

    /**
     * This build is the plain calendar app, not the Hicare variant (which counts walks instead of
     * sport among the habits).
     */
    public boolean isCategoryHicare() {
        return false;
    }

    /**
     * Ovulation test paper records are listed only in 备孕 mode, where the paper is recorded.
     */
    public boolean isPaperRecordShown() {
        return isPreparingMode();
    }

    /** True in 备孕 (trying to conceive) mode. */
    public boolean isPreparePregnancyMode() {
        return isPreparePregnancy();
    }

    /** Opens the mode switch screen. */
    public void onChange() {
        com.velnenex.calendar.util.CalendarJumpDispatcher.getInstance().jumpToModeActivity(context);
    }

    /** The current mode's label (经期, 怀孕, 备孕, 辣妈). */
    public String getIdentifyString() {
        return getCurrentModeLabel();
    }

    /** True in mother mode, where the baby's records are kept. */
    public boolean isPregnancyBaby() {
        return isPostpartumMode();
    }

    /**
     * Whether the ovulation paper panel is listed even on days without a paper record (in 备孕
     * mode, as isPaperRecordShown).
     */
    public boolean isPaperHidden() {
        return isPaperRecordShown();
    }

    /** True after a mode switch (isSwitchMode). */
    public boolean isModeEnabled() {
        return isSwitchMode();
    }

    /** The current mode (getMode): 0 period, 1 pregnant, 2 preparing, 3 mother. */
    public int getRunningStatus() {
        return getMode();
    }

    /**
     * True in pregnancy mode, where no cycle runs: the period reminder screens then cancel their
     * reminders and do not announce them.
     */
    public boolean isEnabled() {
        return isPregnantMode();
    }

    public boolean getCurrentCycleRange() {
        return isPregnantMode();
    }
}
