/*
 * Lets sync code switch lactation on or off through an injected controller that Dagger's Lazy
 * creates on first use.
 */
package com.velnenex.calendar.sync;

import com.velnenex.calendar.controller.LactationController;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * 哺乳期
 * 
 * 数据同步
 * 
 */
public class LactationSyncHelper extends BaseSyncHelper {

    @Inject
    Lazy<LactationController> mControl;
	
	public void setLactating(boolean lactating) {
		mControl.get().setLactating(lactating);
	}
}
