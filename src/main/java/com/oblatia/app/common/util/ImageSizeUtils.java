package com.oblatia.app.common.util;

public class ImageSizeUtils {
}
