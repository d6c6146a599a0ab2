/*
 * Reports how a traveler login ended: a JSON string on success, or reason text on failure.
 */
package com.velnenex.framework.biz.ui.traveler;

public interface TravelerListener {
	public void onSuccess(String json);
	public void onFail(String reason);
}
