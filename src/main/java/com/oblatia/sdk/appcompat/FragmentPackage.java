/*
 * Factory that creates the plugins a fragment's FragmentDelegate registers, given both handler
 * roles.
 */
package com.oblatia.sdk.appcompat;

import android.support.v4.app.Fragment;

import java.util.List;

public interface FragmentPackage {
    List<FragmentPlugin> createPlugins(Fragment fragment, IFragmentHandler handler, ISuperFragmentHandler superHandler);
}
