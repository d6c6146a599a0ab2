package com.oblatia.framework.base;

/**
 * The title bar of a framework screen (implemented by the app's title bar view).
 */
public interface IFrameworkTitleBar {
}
