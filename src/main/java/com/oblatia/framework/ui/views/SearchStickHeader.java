package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The sticky header of a search list, and the image badge its items (and other screens) put on a
 * view.
 */
public class SearchStickHeader extends FrameLayout {

    public SearchStickHeader(Context context) {
        super(context);
    }

    public SearchStickHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A small image drawn over a corner of another view (for example the "V" of a verified user on
     * an avatar). The target is wrapped in a frame that also holds the badge; the badge starts
     * hidden.
     */
    public static class BadgeImageView extends ImageView {

        public static final int POSITION_TOP_LEFT = 1;
        public static final int POSITION_TOP_RIGHT = 2;
        public static final int POSITION_BOTTOM_LEFT = 3;
        public static final int POSITION_BOTTOM_RIGHT = 4;
        public static final int POSITION_CENTER = 5;

        private final View target;
        private int badgePosition = POSITION_TOP_RIGHT;

        public BadgeImageView(Context context, View target) {
            super(context);
            this.target = target;
            setVisibility(View.GONE);
            attachToTarget();
        }

        private void attachToTarget() {
            if (target == null) {
                return;
            }
            ViewParent parent = target.getParent();
            if (!(parent instanceof ViewGroup)) {
                return;
            }
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            FrameLayout container = new FrameLayout(getContext());
            group.removeView(target);
            group.addView(container, index, targetParams);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            applyPosition();
        }

        public void setBadgePosition(int badgePosition) {
            this.badgePosition = badgePosition;
            applyPosition();
        }

        private void applyPosition() {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (!(params instanceof FrameLayout.LayoutParams)) {
                return;
            }
            int gravity;
            switch (badgePosition) {
                case POSITION_TOP_LEFT:
                    gravity = Gravity.LEFT | Gravity.TOP;
                    break;
                case POSITION_BOTTOM_LEFT:
                    gravity = Gravity.LEFT | Gravity.BOTTOM;
                    break;
                case POSITION_BOTTOM_RIGHT:
                    gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    break;
                case POSITION_CENTER:
                    gravity = Gravity.CENTER;
                    break;
                default:
                    gravity = Gravity.RIGHT | Gravity.TOP;
                    break;
            }
            ((FrameLayout.LayoutParams) params).gravity = gravity;
            setLayoutParams(params);
        }

        public void show() {
            setVisibility(View.VISIBLE);
        }

        public void hide() {
            setVisibility(View.GONE);
        }
    }
}
