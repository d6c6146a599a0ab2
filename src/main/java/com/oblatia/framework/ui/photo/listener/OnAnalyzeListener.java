package com.oblatia.framework.ui.photo.listener;

/**
 * Set by a screen that analyses the picked photo; the picker drops it when it closes.
 */
public interface OnAnalyzeListener {
}
