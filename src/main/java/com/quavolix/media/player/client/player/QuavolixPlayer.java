package com.quavolix.media.player.client.player;

/**
 * The engine's player (see {@link AbstractQuavolixPlayer}).
 */
public class QuavolixPlayer extends AbstractQuavolixPlayer {

    public QuavolixPlayer(String name) {
        super(name);
    }
}
