package com.velnenex.calendar.procotol;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * Icon-font drawables for the calendar's panels, served by the app through the summer protocol
 * "IconfontCalendar".
 */
@ProtocolShadow("IconfontCalendar")
public interface IconfontProtocal {

    Drawable getIconfont(ColorStateList colors, float size, String text, int textSize);

    Drawable getIconfont(ColorStateList colors, float size, String text);

    Drawable getIconfont(ColorStateList colors, String text);

    Drawable getIconfont(String text);

    void setIconfont(TextView tv, int value);

    void setIconfontByString(TextView tv);
}
