/*
 * Runnable that copies the manager's config into a new TravelerInfo and passes it to
 * saveLoginInfo, logging the account name first.
 */
package com.velnenex.framework.biz.ui.traveler;

import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

class UpdateAccountTask implements Runnable {
	final TravelerManager manager;

	UpdateAccountTask(TravelerManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// Saves only when isBlank reports the token as not blank, so no account is recorded
		// without a token.
		if (!StringUtils.isBlank(manager.config.getToken())) {
			LogUtils.logDebugFormatted("AppTraveler", "-->updateAccountInfo 帐号名称:" + manager.config.getAccountName());
			TravelerInfo info = new TravelerInfo(manager.config.getAppName(), manager.config.getAccountType().value(), manager.config.getAccountName(), manager.config.getAvatar(), manager.config.getUserId(),manager.config.getToken());
			manager.saveLoginInfo(info);
		}
	}
}
