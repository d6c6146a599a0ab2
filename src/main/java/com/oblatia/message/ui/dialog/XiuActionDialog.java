/*
 * Shows a small untitled popup of up to four message actions (delete, copy, collect, report),
 * placed just above an anchor view and centred on it horizontally. The constructor stores the
 * anchor, the listener and four flags. onCreate records the anchor's screen position, inflates the
 * layout, hides each action whose flag is set and wires every action to onClick. Once the layout
 * has been measured, a one-time pre-draw hook moves the window to its final place. Tapping an
 * action reports its code to the listener and then closes the dialog.
 */
package com.oblatia.message.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.base.BaseDialog;
import com.oblatia.message.R;
import com.oblatia.sdk.core.DensityUtils;

public class XiuActionDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Action codes passed to OnResultListener.onResult; each one matches one of the four text
     * views.
     */
    public static final int ACTION_DELETE = 0;
    public static final int ACTION_COPY = 1;
    public static final int ACTION_COLLECT = 2;
    public static final int ACTION_REPORT = 3;

    LinearLayout mLinearLayout;
    TextView mTvCopy;
    TextView mTvDelete;
    TextView mTvCollect;
    TextView mTvReport;
    View mAnchorView;
    OnResultListener mListener;
    /**
     * Screen x and y of the anchor, filled in onCreate before the window is placed.
     */
    int[] anchorPosition;
    /**
     * Guards the pre-draw hook so the window is positioned only on the first pass, not on every
     * redraw.
     */
    boolean hasMeasured = false;
    /**
     * Fallback width that is used only until the measured layout width replaces it.
     */
    int dialogWidth = 50;

    /**
     * When a flag is true, the matching action view is set to GONE in onCreate, so it takes no
     * space and cannot be clicked.
     */
    boolean disableDel;
    boolean disableCol;
    boolean disableRep;
    boolean disableCop;

    public XiuActionDialog(Activity context, View anchor, boolean disableDel, boolean disableCol, boolean disableRep, boolean disableCop, OnResultListener listener) {
        super(context);
        mAnchorView = anchor;
        mListener = listener;
        this.disableDel = disableDel;
        this.disableCol = disableCol;
        this.disableRep = disableRep;
        this.disableCop = disableCop;
    }

    /**
     * Dismisses the dialog but catches and prints any exception thrown by dismiss, so a click
     * handler does not crash on it.
     */
    private void dismissDialogEx() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The listener is called before the dialog closes; a click from any other id is ignored
        // and leaves the dialog open.
        if (v.getId() == R.id.tv_copy) {
            mListener.onResult(ACTION_COPY);
            dismissDialogEx();
        } else if (v.getId() == R.id.tv_report) {
            mListener.onResult(ACTION_REPORT);
            dismissDialogEx();
        } else if (v.getId() == R.id.tv_collect) {
            mListener.onResult(ACTION_COLLECT);
            dismissDialogEx();
        } else if (v.getId() == R.id.tv_delete) {
            mListener.onResult(ACTION_DELETE);
            dismissDialogEx();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays at 0,0 when no anchor is given.
        anchorPosition = new int[2];
        if (mAnchorView != null) {
            mAnchorView.getLocationOnScreen(anchorPosition);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside the dialog closes it without any listener call.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_action);
        final Window dialogWindow = getWindow();
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//背景不变暗
        // The alpha byte is zero, so the window background is fully transparent and only the
        // layout itself shows.
        ColorDrawable dw = new ColorDrawable(0x0000ff00);

        dialogWindow.setBackgroundDrawable(dw);

        mLinearLayout = (LinearLayout) findViewById(R.id.linearlayout);
        mTvCopy = (TextView) findViewById(R.id.tv_copy);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
        mTvCollect = (TextView) findViewById(R.id.tv_collect);
        mTvReport = (TextView) findViewById(R.id.tv_report);

        // The width is known only after layout, so placement waits for the first pre-draw call.
        mLinearLayout.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        try {
                            if (!hasMeasured) {
                                dialogWidth = mLinearLayout.getMeasuredWidth();// 获取dialog的实际宽度
                                hasMeasured = true;
                                // 测量完毕后，把弹窗放在锚点视图上方并水平居中
                                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                                lp.gravity = Gravity.LEFT | Gravity.TOP;
                                // With gravity LEFT|TOP, x and y are absolute offsets; this puts
                                // the top edge 80 dp above the anchor's top on screen.
                                lp.y = anchorPosition[1] - DensityUtils.dpToPx(getContext(), 80);//顶部边距
                                // Centres the dialog on the anchor. For an anchor at x 100 that is
                                // 200 px wide and a 120 px dialog, x is 100 + 100 - 60 = 140.
                                lp.x = anchorPosition[0] + mAnchorView.getWidth() / 2 - dialogWidth / 2;//距左边的距离

                                dialogWindow.setAttributes(lp);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //一定要返回true，否则本次绘制会被取消
                        return true;
                    }

                });

        if (disableDel) {
            mTvDelete.setVisibility(View.GONE);
        }
        if (disableCol) {
            mTvCollect.setVisibility(View.GONE);
        }
        if (disableRep) {
            mTvReport.setVisibility(View.GONE);
        }
        if (disableCop) {
            mTvCopy.setVisibility(View.GONE);
        }

        // Hidden views keep their listeners but cannot receive taps.
        mTvCopy.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mTvCollect.setOnClickListener(this);
        mTvReport.setOnClickListener(this);
    }

    /**
     * Receives one of the ACTION_ codes when the user taps an action.
     */
    public interface OnResultListener {
        void onResult(int result);
    }
}
