package com.oblatia.framework.ui.model;

/**
 * Where a list item lies on screen: its top and its height, in pixels.
 */
public class ItemLayoutInfo {

    public int top;
    public int height;
}
