/*
 * Callback that FrameworkInit passes to QuavolixDilutions.init; when initialization finishes, it
 * registers three additional URI schemes on the QuavolixDilutions singleton.
 */
package com.oblatia.framework.ui.init;

import com.oblatia.dilutions.QuavolixDilutions;

class DilutionsInitFinishListener implements QuavolixDilutions.OnInitFinishListener {
	final FrameworkInit host;

	DilutionsInitFinishListener(FrameworkInit host) {
		this.host = host;
	}

	@Override
	public void onInitFinish() {
		QuavolixDilutions.getInstance().addScheme("wukong");
		QuavolixDilutions.getInstance().addScheme("meetyouopen");
		QuavolixDilutions.getInstance().addScheme("fanhuan");
	}
}
