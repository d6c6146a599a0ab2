/*
 * Touch listener for a TextView that finds the character under a touch and dispatches clicks to
 * the ClickableSpan there. Only ACTION_DOWN and ACTION_UP are examined. Both are consumed when
 * they land on a span, but only the up event calls onClick.
 */
package com.oblatia.framework.ui.views;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ClickableSpanTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View widget, MotionEvent event) {
        boolean ret = false;
        try {
            TextView textview = (TextView)widget;
            CharSequence text = textview.getText();
            // Spans are looked up on a Spannable built from the view's current text.
            Spannable stext = Spannable.Factory.getInstance().newSpannable(text);

            TextView widget_ = (TextView)widget;
            int action = event.getAction();
            if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_DOWN)) {
                int x = (int)event.getX();
                int y = (int)event.getY();

                // The touch point is converted from view coordinates to layout coordinates:
                // padding is subtracted and the scroll offset is added.
                x -= widget_.getTotalPaddingLeft();
                y -= widget_.getTotalPaddingTop();

                x += widget_.getScrollX();
                y += widget_.getScrollY();

                Layout layout = widget_.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // getOffsetForHorizontal clamps to the line's ends. A touch left or right of the
                // text is therefore forced to offset -1, so the lookup below finds no span for it.
                if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
                    off = -1;
                }

                ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget_);
                    }
                    // Returning true for ACTION_DOWN over a span keeps the matching ACTION_UP
                    // coming to this listener.
                    ret = true;
                }
            }
        }catch (Exception e){
            // Any exception here, for example a null layout before the first layout pass, is
            // printed, and the event is reported as not handled.
            e.printStackTrace();
        }
        return ret;
    }
}
