package com.oblatia.message.swipemenulistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 一行：菜单按钮排在右侧，内容视图盖在上面；内容向左移开时露出菜单。
 */
class SwipeMenuLayout extends FrameLayout {
    private final View mContentView;
    private final LinearLayout mMenuView;
    private final SwipeMenu mMenu;
    private int mPosition;
    private int mMenuWidth;

    interface OnMenuItemClickListener {
        void onItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index, View view);
    }

    SwipeMenuLayout(Context context, View contentView, SwipeMenu menu, final OnMenuItemClickListener listener) {
        super(context);
        mContentView = contentView;
        mMenu = menu;
        mMenuView = new LinearLayout(context);
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            if (item.getTitleSize() > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            button.setTextColor(item.getTitleColor());
            if (item.getBackground() != null) {
                button.setBackground(item.getBackground());
            }
            if (item.getIcon() != null) {
                button.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            }
            button.setAlpha(item.getAlpha());
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(SwipeMenuLayout.this, mMenu, index, v);
                    }
                }
            });
            mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            mMenuWidth += Math.max(item.getWidth(), 0);
        }
        addView(mMenuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        if (mContentView.getLayoutParams() == null) {
            mContentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(mContentView);
        mMenuView.setVisibility(INVISIBLE);
    }

    View getContentView() {
        return mContentView;
    }

    SwipeMenu getMenu() {
        return mMenu;
    }

    int getPosition() {
        return mPosition;
    }

    void setPosition(int position) {
        mPosition = position;
    }

    int getMenuWidth() {
        return mMenuWidth;
    }

    /**
     * Moves the content by offset pixels to the left (0 = closed, menu width = open).
     */
    void setOffset(float offset) {
        float clamped = Math.max(0, Math.min(offset, mMenuWidth));
        mMenuView.setVisibility(clamped > 0 ? VISIBLE : INVISIBLE);
        mContentView.setTranslationX(-clamped);
    }

    float getOffset() {
        return -mContentView.getTranslationX();
    }

    boolean isOpen() {
        return getOffset() > 0;
    }

    void open() {
        setOffset(mMenuWidth);
    }

    void close() {
        setOffset(0);
    }
}
