package com.oblatia.framework.ui.widgets.wheel;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.oblatia.framework.ui.R;

/**
 * Dialog that sits at the bottom of the screen across its whole width (pickers, menus). The
 * constructor sets the layout of {@link #getLayoutId()}, then calls {@link #initDatas} and
 * {@link #initUI} with the constructor's parameters (the views are filled from the data).
 */
public abstract class BaseBottomDialog extends Dialog {

    protected Context mContext;
    protected View mRootView;

    public BaseBottomDialog(Context context, Object... params) {
        this(0, context, params);
    }

    /**
     * @param layout a layout to use instead of getLayoutId(); 0 for getLayoutId()
     */
    public BaseBottomDialog(int layout, Context context, Object... params) {
        super(context, R.style.BottomDialogStyle_p4);
        mContext = context;
        setContentView(layout != 0 ? layout : getLayoutId());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.windowAnimations = R.style.BottomDialogAnimation_p4;
            window.setAttributes(lp);
        }
        setCanceledOnTouchOutside(true);
        mRootView = getRootView();
        initDatas(params);
        initUI(params);
    }

    /**
     * 布局
     */
    public abstract int getLayoutId();

    /**
     * The dialog's root view (by default the content view).
     */
    public View getRootView() {
        Window window = getWindow();
        if (window == null) {
            return null;
        }
        ViewGroup content = (ViewGroup) window.findViewById(android.R.id.content);
        return content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
    }

    /**
     * 初始化界面
     */
    public void initUI(Object... params) {
    }

    /**
     * 初始化数据
     */
    public void initDatas(Object... params) {
    }
}
