package com.quavolix.media.player.client.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view a player draws its video into.
 */
public class QuavolixPlayerView extends FrameLayout {

    public QuavolixPlayerView(Context context) {
        super(context);
    }

    public QuavolixPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
