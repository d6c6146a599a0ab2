package com.oblatia.framework.ui.video;

import com.quavolix.media.player.client.ui.IQuavolixViewBridge;

/**
 * The framework's view bridge (a player's view: pause, play, reset).
 */
public interface XQuavolixViewBridge extends IQuavolixViewBridge {
}
