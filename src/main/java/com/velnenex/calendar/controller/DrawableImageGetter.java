/*
 * Resolves an HTML img source written as a decimal resource id into a drawable from the analysis
 * controller's context, bounded to its intrinsic size so it is drawn at that size; a non-numeric
 * source throws NumberFormatException.
 */
package com.velnenex.calendar.controller;

import android.graphics.drawable.Drawable;
import android.text.Html;

class DrawableImageGetter implements Html.ImageGetter {

    final AnalysisController controller;

    DrawableImageGetter(AnalysisController controller) {
        this.controller = controller;
    }

    @Override
    public Drawable getDrawable(String source) {
        int resId = Integer.parseInt(source);
        Drawable drawable = this.controller.context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
