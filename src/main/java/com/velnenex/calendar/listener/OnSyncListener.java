package com.velnenex.calendar.listener;

/**
 * Result of a record sync run by SynchroController.
 */
public interface OnSyncListener {
    /** The sync ran to the end; isSuccess tells whether the server accepted it. */
    void onComplete(boolean isSuccess);

    /** The sync could not start or the server refused it (message for the user/log). */
    void onFail(String message);

    /** The sync stopped on an exception. */
    void onException(String message);

    /** No logged-in user: nothing is synced. */
    void onNotLogin();
}
