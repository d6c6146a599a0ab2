package com.oblatia.framework.ui.listener;

/**
 * Passed along when a user's home page is opened, for the page to report follow changes through.
 */
public interface OnFollowListener {
}
