package com.velnenex.calendar.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The guide tip ("light") pointing at a view of the analysis screens: a layout with a short text
 * shown next to the anchor; a tap on it goes to the click listener.
 */
public class LightViewHelper {

    private static final LightViewHelper INSTANCE = new LightViewHelper();

    /**
     * Told when the tip is tapped (read at tap time by LightViewClickForwarder).
     */
    View.OnClickListener onClickListener;
    private PopupWindow popupWindow;

    public static LightViewHelper getInstance() {
        return INSTANCE;
    }

    public void setListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = findText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * Shows layoutRes (text in its first text view) below anchor, moved by xOffset and yOffset;
     * above puts it above the anchor instead, outsideTouchable lets a tap outside close it.
     */
    public void show(Activity activity, View anchor, String text, boolean above, boolean outsideTouchable,
                     int xOffset, int yOffset, int layoutRes) {
        if (activity == null || activity.isFinishing() || anchor == null) {
            return;
        }
        dismiss();
        View content = LayoutInflater.from(activity).inflate(layoutRes, null);
        TextView textView = findText(content);
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        content.setOnClickListener(new LightViewClickForwarder(this));
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(outsideTouchable);
        if (above) {
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popupWindow.showAsDropDown(anchor, xOffset, yOffset - anchor.getHeight() - content.getMeasuredHeight());
        } else {
            popupWindow.showAsDropDown(anchor, xOffset, yOffset);
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            try {
                popupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            popupWindow = null;
        }
    }
}
