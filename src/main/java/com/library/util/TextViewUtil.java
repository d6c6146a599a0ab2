package com.library.util;

import android.widget.TextView;

/**
 * Setting a TextView's text without failing on a missing view or text.
 */
public class TextViewUtil {

    public static void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }
    }

    public static void setTextSafely(TextView textView, String text) {
        setText(textView, text);
    }
}
