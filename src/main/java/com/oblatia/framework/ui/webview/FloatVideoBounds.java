/*
 * Plain mutable holder of top, left, width, height and a scale factor.
 */
package com.oblatia.framework.ui.webview;

public class FloatVideoBounds {
    public int top;
    public int left;
    public int width;
    public double scale;//窗口的大小
    public int height;

}
