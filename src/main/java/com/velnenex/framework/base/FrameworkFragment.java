/*
 * Provides the base fragment. It records its creation time as text for statistics, requires each
 * subclass to supply a title bar, and meets the SkinAware contract with no attribute and a hook
 * that does nothing.
 */
package com.velnenex.framework.base;

import android.os.Bundle;
import android.view.View;

import com.oblatia.framework.skin.SkinAware;
import com.velnenex.framework.skin.attr.MutableAttr;
import com.velnenex.sdk.wrapper.fragment.BaseFragment;

import java.util.List;

public abstract class FrameworkFragment extends BaseFragment implements SkinAware {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDilutions();
	}

	private void initDilutions() {

	}

	public abstract TitleBar getTitleBar();

	/** When this page was created, for statistics. */
	private final String pageTime = String.valueOf(System.currentTimeMillis());

	/**
	 * When this page was created (milliseconds, as text).
	 */
	public String getPageTime() {
		return pageTime;
	}

	@Override
	public MutableAttr createMutableAttr(String attrValue, int resId) {
		// Returning null means no skin attribute is created for any value.
		return null;
	}

	@Override
	public void addRuntimeView(View view, List<MutableAttr> mutableAttrs) {

	}
}
