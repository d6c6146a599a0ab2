/*
 * Fills a section header view with a title, a hint and an arrow. The constructor looks up the
 * three child views once. bind then writes the values collected by the nested Builder. The setters
 * change one value at a time and update the matching view at once. Because the children are found
 * in the constructor, the setters work right after build, even before bind.
 */
package com.velnenex.calendar.activity.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenex.calendar.R;

/**
 * header 辅助类
 */
public class HabitHeadHelper {
    private View view;
    private String title;
    private String hint;
    private boolean arrowHidden;
    private View.OnClickListener clickListener;

    private TextView titleView;
    private TextView hintView;
    private View arrowView;

    /**
     * The builder's view must be set, or the findViewById calls throw a NullPointerException.
     */
    public HabitHeadHelper(Builder uiBuilder) {
        view = uiBuilder.view;
        title = uiBuilder.title;
        hint = uiBuilder.hint;
        arrowHidden = uiBuilder.arrowHidden;
        clickListener = uiBuilder.clickListener;

        titleView = (TextView) view.findViewById(R.id.tv_habit_head_title);
        hintView = (TextView) view.findViewById(R.id.tv_habit_head_hint);
        arrowView = view.findViewById(R.id.iv_habit_head_arrow);

    }


    public void bind() {
        // arrowHidden defaults to false in the Builder, so the arrow shows unless it was hidden.
        arrowView.setVisibility(arrowHidden ? View.GONE : View.VISIBLE);
        // Null or empty values are written as "", which clears any text left in the layout.
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        hintView.setText(TextUtils.isEmpty(hint) ? "" : hint);
        // Only the hint and the arrow react to clicks; the title gets no listener. With a null
        // listener, listeners set earlier stay in place.
        if (clickListener != null) {
            hintView.setOnClickListener(clickListener);
            arrowView.setOnClickListener(clickListener);
        }
    }

    /**
     * 清除top
     */
    public void clearTopMargin() {
        if (view != null) {
            // The cast assumes the header's parent is a RelativeLayout; any other parent makes it
            // throw ClassCastException. setLayoutParams is called again so the zero margin takes
            // effect.
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            linearParams.topMargin = 0;
            view.setLayoutParams(linearParams);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    public void setHint(String hint) {
        this.hint = hint;
        hintView.setText(TextUtils.isEmpty(hint) ? "" : hint);
    }

    /**
     * Has the same effect as setTitle: it stores the value and writes it with the empty-to-""
     * rule.
     */
    public void updateTitle(String title) {
        this.title = title;
        titleView.setText(TextUtils.isEmpty(this.title) ? "" : this.title);
    }

    public void setArrowHidden(boolean arrowHidden) {
        this.arrowHidden = arrowHidden;
        arrowView.setVisibility(arrowHidden ? View.GONE : View.VISIBLE);
    }

    public static class Builder {
        private View view;
        private String title;
        private String hint;
        private boolean arrowHidden;
        private View.OnClickListener clickListener;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setArrowHidden(boolean arrowHidden) {
            this.arrowHidden = arrowHidden;
            return this;
        }

        public Builder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public HabitHeadHelper build() {
            return new HabitHeadHelper(this);
        }

    }
}
