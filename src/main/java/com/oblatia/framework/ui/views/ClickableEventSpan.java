/*
 * A clickable text span. On click it posts a NamedValueEvent carrying its text and event id to the
 * default EventBus. It draws in a chosen color resource, with no underline and a transparent
 * background.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.event.NamedValueEvent;

import org.greenrobot.eventbus.EventBus;

public class ClickableEventSpan extends ClickableSpan {
    private Context context;
    private String text;
    private int eventId;
    private int colorRes;

    public ClickableEventSpan(Context context, String text,int eventId,int colorRes) {
        super();
        this.context = context;
        this.text = text;
        this.eventId = eventId;
        this.colorRes = colorRes;

    }

    @Override
    public void onClick(View widget) {
        try {
            // An exception thrown while posting is printed and swallowed, so it does not propagate
            // out of the click handling.
            EventBus.getDefault().post(new NamedValueEvent(text, eventId));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // A colorRes of zero or below counts as not given, and the library's red_a color is used
        // instead.
        if (colorRes > 0) {
            ds.setColor(context.getResources().getColor(colorRes));
        } else {
            ds.setColor(context.getResources().getColor(R.color.red_a));
        }
        // A bgColor of 0 is transparent, so the span text gets no highlight background.
        ds.bgColor = 0;
        ds.setUnderlineText(false);
    }
}
