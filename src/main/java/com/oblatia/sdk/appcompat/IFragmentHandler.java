package com.oblatia.sdk.appcompat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * The lifecycle steps a fragment hands to its own code, after its plugins saw them.
 */
public interface IFragmentHandler {
    void handleOnActivityCreated(Bundle savedInstanceState);

    void handleOnActivityResult(int requestCode, int resultCode, Intent data);

    void handleOnAttach(Context context);

    void handleOnAttachFragment(Fragment childFragment);

    void handleOnCreate(Bundle savedInstanceState);

    void handleOnCreateView(View view);

    void handleOnDestroy();

    void handleOnDestroyView();

    void handleOnDetach();

    void handleOnHiddenChanged(boolean hidden);

    void handleOnPause();

    void handleOnResume();

    void handleOnStart();

    void handleOnStop();

    void handleOnViewCreated(View view, Bundle savedInstanceState);
}
