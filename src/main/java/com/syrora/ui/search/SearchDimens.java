package com.syrora.ui.search;

import com.oblatia.framework.context.AppContextProvider;

/**
 * dp to px with the app's display density.
 */
public class SearchDimens {

    public static int dip2px(float dp) {
        float density = AppContextProvider.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dip2px(dp);
    }
}
