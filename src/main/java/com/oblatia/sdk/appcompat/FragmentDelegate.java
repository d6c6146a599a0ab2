/*
 * Collects fragment plugins from the given packages into one list and relays each fragment
 * callback to all of them in list order. That order is package order, then each package's own
 * order. View creation is the one call that is not broadcast: it goes to the optional
 * FragmentViewHandler, or else to the fragment's super onCreateView. AppFragment decides when each
 * dispatch runs relative to the framework.
 */
package com.oblatia.sdk.appcompat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentDelegate {
    /**
     * A list rather than a map, so duplicates and several plugins of the same class are all kept
     * and each one is called. Unlike ActivityDelegate, there is no lookup by class.
     */
    private final List<FragmentPlugin> plugins;
    private final Fragment fragment;
    private final IFragmentHandler handler;
    private final FragmentViewHandler viewHandler;
    private final ISuperFragmentHandler superHandler;

    public FragmentDelegate(Fragment fragment, IFragmentHandler handler, ISuperFragmentHandler superHandler, List<FragmentPackage> packages, FragmentViewHandler viewHandler) {
        this.plugins = new ArrayList<>();
        this.fragment = fragment;
        this.handler = handler;
        this.superHandler = superHandler;
        this.viewHandler = viewHandler;

        // Null packages, or a package returning null, yield no plugins, and every dispatch then
        // does nothing.
        if (packages != null) {
            for (FragmentPackage fragPackage : packages) {
                // This local list shadows the field. addAll copies its elements into this.plugins,
                // so later changes to the package's own list do not affect dispatch.
                List<FragmentPlugin> plugins = fragPackage.createPlugins(this.fragment, this.handler, this.superHandler);
                if (plugins != null) {
                    this.plugins.addAll(plugins);
                }
            }
        }
    }

    protected void dispatchCreateView(View view) {
        for (FragmentPlugin plugin : plugins) {
            plugin.onCreateView(view);
        }
    }

    protected void dispatchCreate(Bundle savedInstanceState) {
        for (FragmentPlugin plugin : plugins) {
            plugin.onCreate(savedInstanceState);
        }
    }

    protected void dispatchDetach() {
        for (FragmentPlugin plugin : plugins) {
            plugin.onDetach();
        }
    }

    protected void dispatchPause() {
        for (FragmentPlugin plugin : plugins) {
            plugin.onPause();
        }
    }

    protected void dispatchResume() {
        for (FragmentPlugin plugin : plugins) {
            plugin.onResume();
        }
    }

    protected void dispatchStart() {
        for (FragmentPlugin plugin : plugins) {
            plugin.onStart();
        }
    }

    protected void dispatchStop() {
        for (FragmentPlugin plugin : plugins) {
            plugin.onStop();
        }
    }

    /**
     * Returns a single view and does not notify plugins; AppFragment passes the result to
     * dispatchCreateView afterwards. When built by AppFragment, handler and superHandler are the
     * same fragment, so a view handler can fall back on superOnCreateView.
     */
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (viewHandler != null) {
            return viewHandler.createView(handler, superHandler, inflater, container, savedInstanceState);
        }
        return superHandler.superOnCreateView(inflater, container, savedInstanceState);
    }

    protected void dispatchDestroyView() {
        for (FragmentPlugin plugin : plugins) {
            plugin.onDestroyView();
        }
    }

    protected void dispatchAttach(Context context) {
        for (FragmentPlugin plugin : plugins) {
            plugin.onAttach(context);
        }
    }

    protected void dispatchActivityCreated(Bundle savedInstanceState) {
        for (FragmentPlugin plugin : plugins) {
            plugin.onActivityCreated(savedInstanceState);
        }
    }

    protected void dispatchViewCreated(View view, Bundle savedInstanceState) {
        for (FragmentPlugin plugin : plugins) {
            plugin.onViewCreated(view, savedInstanceState);
        }
    }

    protected void dispatchDestroy() {
        for (FragmentPlugin plugin : plugins) {
            plugin.onDestroy();
        }
    }

    protected void dispatchHiddenChanged(boolean hidden) {
        for (FragmentPlugin plugin : plugins) {
            plugin.onHiddenChanged(hidden);
        }
    }

    protected void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        for (FragmentPlugin plugin : plugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void dispatchAttachFragment(Fragment childFragment) {
        for (FragmentPlugin plugin : plugins) {
            plugin.onAttachFragment(childFragment);
        }
    }
}
