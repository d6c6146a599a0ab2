package com.quavolix.media.player.client.ui;

import android.view.View;

/**
 * What a player knows of the view that shows it.
 */
public interface IQuavolixViewBridge {

    View getView();

    void pause();

    void play();

    void reset();

    QuavolixPlayerView getQuavolixPlayerView();
}
