package com.oblatia.framework.common;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * An action a screen runs for the user (passed in an intent, hence Serializable), e.g. the
 * sign-in that AlertDialogActivity's OK button starts.
 */
public interface UIAction extends Serializable {

    /** Runs the action; view is the view that triggered it, or null. */
    void fire(Context context, View view);
}
