/*
 * Listener set by FrameworkInit.initPullRefresh, so the pull-refresh library gets its
 * LayoutInflater from the skin ViewFactory for the context it passes in.
 */
package com.oblatia.framework.ui.init;

import android.content.Context;
import android.view.LayoutInflater;

import com.quavolix.pullrefresh.PullRefreshUtils;
import com.oblatia.framework.skin.ViewFactory;

class PullRefreshViewFactory implements PullRefreshUtils.ViewFactoryListener {
	final FrameworkInit host;

	PullRefreshViewFactory(FrameworkInit host) {
		this.host = host;
	}

	@Override
	public LayoutInflater getLayoutInflater(Context context) {
		return ViewFactory.from(context).getLayoutInflater();
	}
}
