package com.oblatia.framework.skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.context.AppContextProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * Skin manager. No skin package is installed, so every resource comes from the app's own
 * resources: the getters return the app's colour or drawable, and the setters put the given
 * resource on the view (text colour, image, or background).
 */
public class SkinManager {

    private static volatile SkinManager sInstance;
    private Context mContext;

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        if (sInstance == null) {
            synchronized (SkinManager.class) {
                if (sInstance == null) {
                    sInstance = new SkinManager();
                }
            }
        }
        return sInstance;
    }

    public static SkinManager getInstance(Context context) {
        SkinManager manager = getInstance();
        if (manager.mContext == null && context != null) {
            manager.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return manager;
    }

    private Context getContext() {
        Context context = AppContextProvider.getContext();
        return context != null ? context : mContext;
    }

    private Resources getResources() {
        return getContext().getResources();
    }

    /**
     * No skin package is ever loaded here.
     */
    public boolean isSkinDisabled() {
        return true;
    }

    public LayoutInflater getInflater() {
        return LayoutInflater.from(getContext());
    }

    public LayoutInflater getLayoutInflater() {
        return getInflater();
    }

    public LayoutInflater createLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    // ---- getters

    public int getColor(int colorId) {
        return getResources().getColor(colorId);
    }

    public int getAdapterColor(int colorId) {
        return getColor(colorId);
    }

    public ColorStateList getColorStateList(int colorId) {
        return getResources().getColorStateList(colorId);
    }

    public Drawable getDrawable(int drawableId) {
        return getResources().getDrawable(drawableId);
    }

    // ---- text colour

    public void setTextColor(TextView view, int colorId) {
        if (view == null) {
            return;
        }
        view.setTextColor(getColorStateList(colorId));
    }

    public void setTextColor(View view, int colorId) {
        if (view instanceof TextView) {
            setTextColor((TextView) view, colorId);
        }
    }

    public void setTextColorRes(View view, int colorId) {
        setTextColor(view, colorId);
    }

    public void setSkinTextColor(View view, int colorId) {
        setTextColor(view, colorId);
    }

    public void setColor(View view, int colorId) {
        setTextColor(view, colorId);
    }

    // ---- images

    public void setImageDrawable(ImageView view, int drawableId) {
        if (view == null) {
            return;
        }
        view.setImageDrawable(getDrawable(drawableId));
    }

    public void setImageResource(ImageView view, int drawableId) {
        setImageDrawable(view, drawableId);
    }

    public void setImageRes(ImageView view, int drawableId) {
        setImageDrawable(view, drawableId);
    }

    public void setSkinResource(ImageView view, int drawableId) {
        setImageDrawable(view, drawableId);
    }

    public void setImage(ImageView view, int drawableId) {
        setImageDrawable(view, drawableId);
    }

    // ---- backgrounds

    public void setDrawable(View view, int drawableId) {
        if (view == null) {
            return;
        }
        view.setBackgroundDrawable(getDrawable(drawableId));
    }

    public void setViewBackground(View view, int drawableId) {
        setDrawable(view, drawableId);
    }

    public void setBackground(View view, int drawableId) {
        setDrawable(view, drawableId);
    }

    public void setBackgroundDrawable(View view, int drawableId) {
        setDrawable(view, drawableId);
    }

    public void setDrawableBackground(View view, int drawableId) {
        setDrawable(view, drawableId);
    }

    public void setBackgroundResource(View view, int drawableId) {
        setDrawable(view, drawableId);
    }

    public void setBackgroundRes(View view, int drawableId) {
        setDrawable(view, drawableId);
    }

    public void setSkinBackground(View view, int drawableId) {
        setDrawable(view, drawableId);
    }

    /**
     * Tells the open screens that the skin changed, so they re-apply their colours.
     */
    public void notifyChange(int type, String message) {
        EventBus.getDefault().post(new SkinUpdateEvent(type, message));
    }
}
