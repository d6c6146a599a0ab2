/*
 * Lets the calendar module style text views and build drawables with the app's icon font, under
 * the IconfontCalendar protocol. Text views go through the shared CalendarTextHelper, fetched with
 * the application context. Drawables wrap an IconfontConfig in an IconDrawable; any color, size or
 * alpha a caller leaves out falls back to the config's defaults.
 */
package com.velnenex.menstrualcycle.protocol;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.oblatia.framework.summer.Protocol;
import com.velnenex.menstrualcycle.support.CalendarTextHelper;
import com.velnenex.menstrualcycle.support.IconDrawable;
import com.velnenex.menstrualcycle.support.IconfontConfig;

/**
 * 动态替换字体图标
 */
@Protocol("IconfontCalendar")
public class CalendarIconfontStub {

    //设置字体（通过日历自行判断是否更改）
    public void setIconfontByString(TextView calendarTv){
        CalendarTextHelper.getInstance(calendarTv.getContext().getApplicationContext()).applyIconTypeface(calendarTv);
    }

    //设置字体（直接设置）
    public void setIconfont(TextView calendarTv,int dateId){
        CalendarTextHelper.getInstance(calendarTv.getContext().getApplicationContext()).setDayText(calendarTv,dateId);
    }

    public Drawable getIconfont(ColorStateList colors,float font_size,String text){
        return new IconDrawable(new IconfontConfig(colors,text,font_size));
    }

    public Drawable getIconfont(ColorStateList colors, String text){
        return new IconDrawable(new IconfontConfig(colors,text));
    }

    public Drawable getIconfont(String text){
        // Only the text is given here, so the color is the skin's red_bt, the size is 14 and the
        // alpha is the config's default.
        return new IconDrawable(new IconfontConfig(text));
    }

    public Drawable getIconfont(ColorStateList colors,float font_size,String text,int alpha){
        // setAlpha returns the same config, so alpha can be set inline before the drawable is
        // built.
        return new IconDrawable(new IconfontConfig(colors,text,font_size).setAlpha(alpha));
    }
}
