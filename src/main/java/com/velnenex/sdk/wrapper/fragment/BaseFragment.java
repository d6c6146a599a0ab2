package com.velnenex.sdk.wrapper.fragment;

import android.support.v4.app.Fragment;

/**
 * The base of the app's fragments (support library).
 */
public abstract class BaseFragment extends Fragment {
}
