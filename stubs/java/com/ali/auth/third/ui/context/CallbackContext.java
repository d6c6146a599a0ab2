/*
 * Stand-in for the Alibaba Baichuan trade / login SDK, which no registry serves. Sign-in and
 * authorization are not available here (they report failure); trade pages open as plain web
 * links (the SDK's H5 degrade).
 */
package com.ali.auth.third.ui.context;

import android.content.Intent;

public class CallbackContext {
    /**
     * No sign-in screen is ever opened here, so there is no result to take.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
