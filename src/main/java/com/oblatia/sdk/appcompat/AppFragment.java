/*
 * Abstract support Fragment that forwards every lifecycle callback to a FragmentDelegate and its
 * plugins. Each framework override calls super first and then a public handleOnX method, which
 * passes the call on to the delegate. A subclass can therefore override handleOnX to change plugin
 * dispatch without losing the framework call. The fragment itself serves as the Fragment, the
 * IFragmentHandler and the ISuperFragmentHandler given to the delegate, and superOnCreateView
 * gives view handlers the base Fragment's view creation.
 */
package com.oblatia.sdk.appcompat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class AppFragment extends Fragment implements ISuperFragmentHandler, IFragmentHandler {
    /**
     * Built in a field initializer, so getFragmentPackages and getViewPackage run while the
     * fragment object is being created, before subclass fields are set and before onAttach.
     */
    private final FragmentDelegate mFragmentDelegate = new FragmentDelegate(this, this, this, getFragmentPackages(), getViewPackage());
    public abstract List<FragmentPackage> getFragmentPackages();
    /**
     * Null, the default, means the base Fragment onCreateView is used.
     */
    public FragmentViewHandler getViewPackage() {
        return null;
    }

    protected FragmentDelegate getFragmentDelegate() {
        return mFragmentDelegate;
    }

    /**
     * Each handleOnX below is what the matching framework override calls after super. Overriding
     * one in a subclass without calling it stops that callback from reaching plugins.
     */
    @Override
    public void handleOnActivityCreated(Bundle savedInstanceState) {
        mFragmentDelegate.dispatchActivityCreated(savedInstanceState);
    }

    @Override
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        mFragmentDelegate.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleOnAttach(Context context) {
        mFragmentDelegate.dispatchAttach(context);
    }

    @Override
    public void handleOnAttachFragment(Fragment childFragment) {
        mFragmentDelegate.dispatchAttachFragment(childFragment);
    }

    @Override
    public void handleOnCreate(Bundle savedInstanceState) {
        mFragmentDelegate.dispatchCreate(savedInstanceState);
    }

    @Override
    public void handleOnCreateView(View view) {
        mFragmentDelegate.dispatchCreateView(view);
    }

    @Override
    public void handleOnDestroy() {
        mFragmentDelegate.dispatchDestroy();
    }

    @Override
    public void handleOnDestroyView() {
        mFragmentDelegate.dispatchDestroyView();
    }

    @Override
    public void handleOnDetach() {
        mFragmentDelegate.dispatchDetach();
    }

    @Override
    public void handleOnHiddenChanged(boolean hidden) {
        mFragmentDelegate.dispatchHiddenChanged(hidden);
    }

    @Override
    public void handleOnPause() {
        mFragmentDelegate.dispatchPause();
    }

    @Override
    public void handleOnResume() {
        mFragmentDelegate.dispatchResume();
    }

    @Override
    public void handleOnStart() {
        mFragmentDelegate.dispatchStart();
    }

    @Override
    public void handleOnStop() {
        mFragmentDelegate.dispatchStop();
    }

    @Override
    public void handleOnViewCreated(View view, Bundle savedInstanceState) {
        mFragmentDelegate.dispatchViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleOnActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        handleOnAttach(context);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        handleOnAttachFragment(childFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleOnCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The delegate picks the view: a view handler if getViewPackage returned one, otherwise
        // Fragment.onCreateView through superOnCreateView. Plugins then receive exactly the view
        // that is returned, before the framework calls onViewCreated.
        View view = mFragmentDelegate.createView(inflater, container, savedInstanceState);
        handleOnCreateView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Unlike AppActivity.onDestroy, plugins here hear about destruction only after the base
        // Fragment has run its own onDestroy.
        super.onDestroy();
        handleOnDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handleOnDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        handleOnDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        handleOnHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        handleOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        handleOnResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        handleOnStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        handleOnStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handleOnViewCreated(view, savedInstanceState);
    }

    /**
     * Direct route to Fragment.onCreateView that FragmentDelegate uses when no view handler is
     * set. A view handler calling onCreateView instead would loop back into the delegate.
     */
    @Override
    public View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
