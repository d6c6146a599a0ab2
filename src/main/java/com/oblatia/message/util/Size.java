package com.oblatia.message.util;

/**
 * 图片的显示尺寸（像素）。
 */
public class Size {
    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
