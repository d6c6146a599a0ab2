package com.oblatia.framework.ui.webview;

/**
 * A page paused (1) or resumed (2) its audio; other players may follow.
 */
public class AudioStateEvent {
    public final int state;

    public AudioStateEvent(int state) {
        this.state = state;
    }
}
