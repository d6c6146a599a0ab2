package com.syrora.ui.privilege.fragment;

/**
 * Runs the first-screen exposure pass of the mall list; isClearTemp first forgets the malls
 * already reported, so all of those on screen are reported again.
 */
class ExposureRunnable implements Runnable {

    final PrivilegeMainFragment fragment;
    final boolean isClearTemp;

    ExposureRunnable(PrivilegeMainFragment fragment, boolean isClearTemp) {
        this.fragment = fragment;
        this.isClearTemp = isClearTemp;
    }

    @Override
    public void run() {
        if (fragment.rvList == null) {
            return;
        }
        if (isClearTemp && fragment.mTempExposureEntities != null) {
            fragment.mTempExposureEntities.clear();
        }
        fragment.uploadMallListExposure(false);
    }
}
