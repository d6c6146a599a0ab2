/*
 * Global URI hook that FrameworkInit installs on QuavolixDilutions. interceptUri claims null or
 * empty URIs and any URI containing "//web/". onUri turns such a web URI into the internal web
 * route, either bare or carrying the original params query value. The result hooks never intercept
 * anything.
 */
package com.oblatia.framework.ui.init;

import android.net.Uri;

import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.data.DilutionsGlobalListener;
import com.oblatia.dilutions.data.DilutionsResult;
import com.oblatia.sdk.core.StringUtils;

class DilutionsUrlListener implements DilutionsGlobalListener {
	final FrameworkInit host;

	DilutionsUrlListener(FrameworkInit host) {
		this.host = host;
	}

	@Override
	public boolean interceptUri(String url) {
		if (StringUtils.isNull(url)) {
			return true;
		}
		if (url.contains("//web/")) {
			return true;
		}
		return false;
	}

	@Override
	public boolean onUri(String url) {
		if (StringUtils.isNull(url)) {
			return false;
		}
		if (url.contains("//web/")) {
			Uri uri = Uri.parse(url);
			String webUrl = uri.getQueryParameter("params");
			if (StringUtils.isBlank(webUrl)) {
				QuavolixDilutions.getInstance().open("oblatia:///web");
			} else {
				// getQueryParameter returns the decoded value, and Uri.encode escapes it again so
				// characters inside it stay part of params. For example, a value a=1&b=2 is sent
				// as a%3D1%26b%3D2.
				QuavolixDilutions.getInstance().open("oblatia:///web?params=" + Uri.encode(webUrl));
			}
		}
		// Returns false even after opening the web route.
		return false;
	}

	@Override
	public boolean interceptResult(DilutionsResult result) {
		return false;
	}

	@Override
	public boolean onResult(DilutionsResult result) {
		return false;
	}
}
