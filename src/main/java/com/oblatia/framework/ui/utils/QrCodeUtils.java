package com.oblatia.framework.ui.utils;

import android.graphics.Bitmap;

/**
 * Draws a QR code for a text. No QR encoder library is in this build, so there is no image:
 * createQrCode gives null and the page is told that the code could not be made.
 */
public class QrCodeUtils {

    public static Bitmap createQrCode(String text, int width, int height) {
        return null;
    }
}
