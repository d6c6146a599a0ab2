/*
 * A pair of callbacks for the start and end of a trace, each given the account type involved.
 */
package com.velnenex.framework.biz.ui.traveler;

public interface OnTraceEventCallBack {
	public void onTraceStart(AccountType accountType);
	public void onTraceEnd(AccountType accountType);
	
}
