/*
 * Declares the queries a list-embedded video view answers for auto-play handling: whether
 * auto-play is on, whether enough of its view is visible, and its playback state.
 */
package com.oblatia.framework.ui.video2;

import android.view.View;

public interface VideoAutoPlay {
    /**
     * 是否开启了自动播放
     */
     boolean isAutoPlayEnabled();

    /**
     * view的指定比例可见
     */
    boolean isVisibleOver(double visibleRatio);

    /**
     * 是否正在播放
     */
    boolean isPlaying();

    /**
     * 停留在listView的view
     */
    View getPlayView();

    /**
     * 是否暂停了
     */
     boolean isPaused();

    /**
     * 播放是否已经结束
     */
    boolean isCompleted();
}
