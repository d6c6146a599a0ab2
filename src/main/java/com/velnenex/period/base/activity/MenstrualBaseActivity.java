package com.velnenex.period.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.ui.common.TitleBarCommon;
import com.velnenex.period.base.LgActivity;

/**
 * The app's base screen. After the shared base layout with its title bar is built, the layout
 * named by {@link #getLayoutId()} is put below the title bar.
 */
public class MenstrualBaseActivity extends LgActivity {

    /** This screen, for the helpers that take an Activity. */
    protected Activity mActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId > 0) {
            setContentView(layoutId);
        }
    }

    /**
     * 页面内容布局, 0 for none.
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Whether a swipe to the right closes the screen; no screen gesture is set up unless a screen
     * turns it on.
     */
    protected boolean enableRightSliding() {
        return false;
    }

    @Override
    public TitleBarCommon getTitleBar() {
        return titleBarCommon;
    }

    /**
     * The page name the screen's statistics are reported under.
     */
    public String getClassName() {
        return getClass().getSimpleName();
    }

    /**
     * 设置标题
     */
    public void setBitTitle(String title) {
        if (titleBarCommon != null) {
            titleBarCommon.setTitle(title);
        }
    }

    /**
     * Sets the text of the layout's TextView with the given id (a title of the screen's own).
     */
    public void setTitle(int viewId, String text) {
        View view = findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * Shows or hides the title bar (View.VISIBLE / View.GONE ...).
     */
    public void setParentVisibile(int visibility) {
        if (titleBarCommon != null) {
            titleBarCommon.setVisibility(visibility);
        }
        if (head_layout != null) {
            head_layout.setVisibility(visibility);
        }
    }
}
