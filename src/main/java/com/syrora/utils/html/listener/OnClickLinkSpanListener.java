package com.syrora.utils.html.listener;

/**
 * Told when a link inside rich text is tapped: its url and the text shown for it.
 */
public interface OnClickLinkSpanListener {

    void onClickLink(String link, String desc);
}
