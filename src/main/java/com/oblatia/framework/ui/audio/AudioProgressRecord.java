package com.oblatia.framework.ui.audio;

/**
 * The last played position and the duration of one audio resource, in ms, as AudioPositionCache
 * keeps them.
 */
class AudioProgressRecord {
    long position;
    long duration;
}
