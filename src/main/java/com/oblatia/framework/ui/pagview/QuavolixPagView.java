package com.oblatia.framework.ui.pagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * View for a PAG animation file. The PAG engine is not in the build, so this view keeps the file
 * path and the play state but draws nothing.
 */
public class QuavolixPagView extends View {

    private String path;
    private int repeatCount;
    private boolean playing;

    public QuavolixPagView(Context context) {
        super(context);
    }

    public QuavolixPagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void play() {
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
