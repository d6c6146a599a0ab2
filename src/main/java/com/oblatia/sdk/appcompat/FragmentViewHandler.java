package com.oblatia.sdk.appcompat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes a fragment's view; by default the fragment's own onCreateView.
 */
public class FragmentViewHandler {

    public View createView(IFragmentHandler handler, ISuperFragmentHandler superHandler, LayoutInflater inflater,
                           ViewGroup container, Bundle savedInstanceState) {
        return superHandler.superOnCreateView(inflater, container, savedInstanceState);
    }
}
