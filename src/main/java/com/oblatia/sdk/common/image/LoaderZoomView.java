package com.oblatia.sdk.common.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A {@link LoaderImageView} for images the user may zoom; it remembers its source the same way.
 */
public class LoaderZoomView extends LoaderImageView {

    public LoaderZoomView(Context context) {
        super(context);
    }

    public LoaderZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
