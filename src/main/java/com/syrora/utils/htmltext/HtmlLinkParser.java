package com.syrora.utils.htmltext;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.syrora.utils.html.listener.OnClickLinkSpanListener;

/**
 * Turns HTML text into styled text whose links call the OnClickLinkSpanListener (with the url
 * and the link's text) instead of opening a browser.
 */
public class HtmlLinkParser {

    @SuppressWarnings("deprecation")
    public CharSequence parse(String html, final OnClickLinkSpanListener listener) {
        if (html == null) {
            return "";
        }
        Spanned spanned = Html.fromHtml(html);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        URLSpan[] urls = builder.getSpans(0, builder.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int flags = builder.getSpanFlags(span);
            final String desc = builder.subSequence(start, end).toString();
            builder.removeSpan(span);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClickLink(span.getURL(), desc);
                    }
                }
            }, start, end, flags);
        }
        return builder;
    }
}
