/*
 * Shows an empty-state block that is inflated from a ViewStub the first time show is called. On
 * that first call it fills in the optional description and the optional click listener for the
 * record button. After that, show and hide only toggle the container's visibility. Instances come
 * from the nested Builder. hide and applySkinColor do nothing until show has run once, because the
 * container is still null.
 */
package com.velnenex.calendar.activity.main;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.velnenex.calendar.R;

/**
 * 空状态View
 */
public class EmptyStateView {
    private ViewStub stub;
    private String emptyText;
    private View.OnClickListener clickListener;

    /**
     * Stays null until the first show and marks whether the stub has been inflated.
     */
    private LinearLayout container;


    private EmptyStateView(Builder uiBuilder) {
        this.stub = uiBuilder.stub;
        this.emptyText = uiBuilder.emptyText;
        this.clickListener = uiBuilder.clickListener;
    }

    public void show() {
        // A ViewStub can be inflated only once, so this guard keeps inflate to the first call;
        // later calls reuse the same container.
        if (container == null) {
            View rootView = stub.inflate();
            container = (LinearLayout) rootView.findViewById(R.id.empty_container);

            TextView emptyView = (TextView) rootView.findViewById(R.id.empty_des);
            Button recordView = (Button) rootView.findViewById(R.id.btn_record);

            // A null or empty text keeps whatever description the inflated layout already holds.
            if (!TextUtils.isEmpty(emptyText)) {
                emptyView.setText(emptyText);
            }
            // With no listener the record button keeps its layout default and gets no click
            // handler from here.
            if (clickListener != null) {
                recordView.setOnClickListener(clickListener);
            }
        }
        container.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public void applySkinColor(int bgId){
        if(container!=null){
            // bgId is a colour resource id, resolved through the skin manager so the current
            // skin's colour is used.
            int color = SkinManager.getInstance().getColor(bgId);
            container.setBackgroundColor(color);
        }
    }


    public static class Builder {
        private ViewStub stub;
        private String emptyText;
        private View.OnClickListener clickListener;

        public Builder setStub(ViewStub stub) {
            this.stub = stub;
            return this;
        }

        public Builder setText(String emptyText) {
            this.emptyText = emptyText;
            return this;
        }

        public Builder setClickListener( View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        /**
         * Nothing is checked here; a missing stub only fails at the first show, when inflate is
         * called on null.
         */
        public EmptyStateView build() {
            return new EmptyStateView(this);
        }
    }
}
