/*
 * Singleton task that re-reads the skin flag through isSkinEnabled and logs it. Only when the flag
 * differs from the stored one does it save the new value and, if data has been fetched, rerun the
 * hqpp check.
 */
package com.oblatia.common;

import com.oblatia.common.log.HqppLogger;

final class SkinUpdateTask implements Runnable {
    @Override
    public void run() {
        boolean skinEnable = HqppController.isSkinEnabled(HqppController.INSTANCE);
        HqppLogger.log("HqppController", "onSkinUpdate: skinEnableHqpp=" + skinEnable);
        boolean current = HqppController.getSkinEnabled(HqppController.INSTANCE);
        // An unchanged value does nothing, so repeated skin updates never rerun the check.
        if (current != skinEnable) {
            HqppController.setSkinEnabled(HqppController.INSTANCE, skinEnable);
            if (HqppController.getFetched(HqppController.INSTANCE)) {
                HqppController.runCheckUseHqpp(HqppController.INSTANCE);
            }
        }

    }

    public static final SkinUpdateTask INSTANCE = new SkinUpdateTask();

    SkinUpdateTask() {
    }
}
