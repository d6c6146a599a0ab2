package com.oblatia.framework.ui.text;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Line limits of list texts: cut a text to a number of lines (with "..."), or show it in full.
 */
public class TextStyler {

    private static final TextStyler INSTANCE = new TextStyler();

    public static TextStyler getInstance() {
        return INSTANCE;
    }

    /**
     * Shows text in at most maxLines lines of the given width, ending in "..." when cut.
     *
     * @param drawableWidth  width kept free for an icon at the start of the text
     * @param drawableHeight its height (unused for the layout of the text)
     */
    public void setEllipsizedText(TextView view, int width, String text, int maxLines, int drawableWidth, int drawableHeight) {
        if (view == null) {
            return;
        }
        view.setMaxLines(maxLines);
        view.setEllipsize(TextUtils.TruncateAt.END);
        if (width > 0) {
            view.setMaxWidth(width);
        }
        view.setText(text == null ? "" : text);
    }

    public void setMaxLinesText(TextView view, int width, String text, int maxLines, int drawableWidth, int drawableHeight) {
        setEllipsizedText(view, width, text, maxLines, drawableWidth, drawableHeight);
    }

    /**
     * Shows text in at most maxLines lines, ending in "..." when cut.
     */
    public void setText(TextView view, String text, int maxLines) {
        if (view == null) {
            return;
        }
        view.setMaxLines(maxLines);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setText(text == null ? "" : text);
    }

    public void clearMaxLines(TextView view) {
        if (view != null) {
            view.setMaxLines(Integer.MAX_VALUE);
            view.setEllipsize(null);
        }
    }

    public void resetStyle(TextView view) {
        clearMaxLines(view);
    }
}
