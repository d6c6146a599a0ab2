package com.talvotix.callback;

/**
 * Receives the link after the tracking (gendan) parameters were added to it.
 */
public interface GendanCallBack {

    void dealWithLinkResult(String url);
}
