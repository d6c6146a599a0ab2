package com.oblatia.framework.ui.floatphone;

/**
 * Plain data for one float call popup. callType 4 selects the video and close icons in
 * FloatPhoneView, and any other value selects voice and hangup.
 */
public class FloatPhoneInfo {
    public int offsetX = 0;
    public int offsetY = 0;
    public int width = -1;
    public int height = -1;
    public int callType = 4;
    public String imageUrl;
    public String title;
    public String content;
}
