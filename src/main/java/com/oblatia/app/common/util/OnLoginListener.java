package com.oblatia.app.common.util;

/**
 * A screen that follows login and logout: they reach it as app-wide operations.
 */
public interface OnLoginListener extends ExtendOperationListener {
}
