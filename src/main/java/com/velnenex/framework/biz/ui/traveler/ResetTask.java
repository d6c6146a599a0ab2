/*
 * Runnable that calls notifyUnionLogin on the TravelerManager it holds, so that call can be posted
 * or scheduled.
 */
package com.velnenex.framework.biz.ui.traveler;

class ResetTask implements Runnable{
	final TravelerManager manager;

	ResetTask( TravelerManager manager){
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.notifyUnionLogin();
	}
};
