package com.velnenex.calendar.util;

import android.view.View;

import com.oblatia.framework.ui.common.TitleBarCommon;

/**
 * Sets up a title bar of the record screens: a title, a cancel text on the left (in place of the
 * back icon) and a confirm text on the right.
 */
public class TitleBarHelper {

    public static class TitleBarBuilder {
        private final TitleBarCommon titleBar;
        private String title;
        private String cancelText;
        private String confirmText;
        private View.OnClickListener cancelListener;
        private View.OnClickListener confirmListener;

        public TitleBarBuilder(TitleBarCommon titleBar) {
            this.titleBar = titleBar;
        }

        public TitleBarBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public TitleBarBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public TitleBarBuilder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public TitleBarBuilder setCancelListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public TitleBarBuilder setConfirmListener(View.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public TitleBarCommon build() {
            if (titleBar == null) {
                return null;
            }
            if (title != null) {
                titleBar.setTitle(title);
            }
            if (cancelText != null) {
                titleBar.setLeftButtonRes(-1);
                titleBar.setLeftTextViewString(cancelText);
                titleBar.setLeftTextViewListener(cancelListener);
            }
            if (confirmText != null) {
                titleBar.setRightTextViewString(confirmText);
                titleBar.setRightTextViewListener(confirmListener);
            }
            return titleBar;
        }
    }
}
