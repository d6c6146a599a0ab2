package com.oblatia.sdk.common.http.mountain;

/**
 * The app's side of the mountain HTTP client: maps a host to the one to call and runs background work.
 */
public interface IMountainMaker {
    String mapHost(String host);

    void runTask(String type, String groupId, Runnable runnable);
}
