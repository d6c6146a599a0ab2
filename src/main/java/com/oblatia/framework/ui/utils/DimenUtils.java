package com.oblatia.framework.ui.utils;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.sdk.core.DensityUtils;

/**
 * dp to pixels on the app's screen.
 */
public class DimenUtils {

    public static int dp2px(float dp) {
        return DensityUtils.dpToPx(AppContextProvider.getContext(), dp);
    }
}
