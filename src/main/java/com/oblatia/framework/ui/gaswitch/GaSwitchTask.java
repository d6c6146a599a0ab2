/*
 * Carries the requested enable flag, so that GaSwitchManager.updateSwitch can run applySwitch away
 * from the main thread.
 */
package com.oblatia.framework.ui.gaswitch;

class GaSwitchTask implements Runnable {
    final GaSwitchManager owner;
    final boolean enable;

    GaSwitchTask(GaSwitchManager owner, boolean enable) {
        this.owner = owner;
        this.enable = enable;
    }

    @Override
    public void run() {
        owner.applySwitch(enable);
    }
}
