package com.oblatia.sdk.appcompat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A piece of behaviour added to a fragment: it sees the fragment's lifecycle steps.
 */
public class FragmentPlugin {
    private final Fragment fragment;
    private final IFragmentHandler handler;
    private final ISuperFragmentHandler superHandler;

    public FragmentPlugin(Fragment fragment, IFragmentHandler handler, ISuperFragmentHandler superHandler) {
        this.fragment = fragment;
        this.handler = handler;
        this.superHandler = superHandler;
    }

    protected final Fragment getFragment() {
        return fragment;
    }

    protected final IFragmentHandler getHandler() {
        return handler;
    }

    protected final ISuperFragmentHandler getSuperHandler() {
        return superHandler;
    }

    @CallSuper
    public void onAttach(Context context) {
    }

    @CallSuper
    public void onAttachFragment(Fragment childFragment) {
    }

    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
    }

    @CallSuper
    public void onCreateView(View view) {
    }

    @CallSuper
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @CallSuper
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    @CallSuper
    public void onStart() {
    }

    @CallSuper
    public void onResume() {
    }

    @CallSuper
    public void onPause() {
    }

    @CallSuper
    public void onStop() {
    }

    @CallSuper
    public void onHiddenChanged(boolean hidden) {
    }

    @CallSuper
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @CallSuper
    public void onDestroyView() {
    }

    @CallSuper
    public void onDestroy() {
    }

    @CallSuper
    public void onDetach() {
    }
}
