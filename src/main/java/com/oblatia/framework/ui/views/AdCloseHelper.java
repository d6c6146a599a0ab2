/*
 * Shows a full-screen transparent popup with two close-ad choices, "occurs frequently" and "not
 * interested". getInstance keeps one helper built from the first context, and the content view is
 * inflated once. The popup is created on the first show and reused after that. show places
 * baseLayout over the parent view's screen rectangle and contentLayout just below the arrow view,
 * then animates the content height. Clicks run the matching runnable after the 300 ms duration.
 * The runnables and listener classes read the package-visible fields popupWindow, contentLayout,
 * clickListener, reversed and animating.
 */
package com.oblatia.framework.ui.views;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.sdk.core.DensityUtils;

/**
 * 广告关闭弹窗的Helper
 */
public class AdCloseHelper implements View.OnClickListener {
    /**
     * Later getInstance calls reuse this first instance, whatever context they pass.
     */
    private static AdCloseHelper instance;
    private Context context;
    PopupWindow popupWindow;
    private View contentView;
    private RelativeLayout baseLayout;
    LinearLayout contentLayout;
    private TextView occurFrequentlyView;
    private TextView noLikeView;// 不感兴趣按钮
    private String TAG = "AdCloseHelper";
    private int popupHeight;
    OnCloseAdClickListener clickListener;
    boolean reversed;
    boolean animating;
    private long duration = 300;

    public AdCloseHelper(Context context) {
        this.context = context;
        // Full display height, so the popup covers the whole screen.
        this.popupHeight = DensityUtils.getDisplayHeight(context);
        this.contentView = ViewFactory.getInstance(context).getLayoutInflater().inflate(R.layout.layout_ad_close_view, null, false);
        bindViews(this.contentView);
    }

    public static AdCloseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AdCloseHelper(context);
        }
        return instance;
    }

    /**
     * Each call replaces the click listener, so only the latest caller is notified.
     */
    public void show(View inParentView, View topArrowView, boolean hideOccurFrequently, OnCloseAdClickListener listener) {
        clickListener = listener;
        if (popupWindow == null) {
            // A non-null background, together with setOutsideTouchable, lets a touch outside the
            // content dismiss the popup.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight);
            popupWindow.setContentView(contentView);
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.bg_transparent));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchInterceptor(touchListener);
            popupWindow.setOnDismissListener(dismissListener);
        }
        // INVISIBLE keeps its layout space, so the other button does not move.
        occurFrequentlyView.setVisibility(hideOccurFrequently ? View.INVISIBLE : View.VISIBLE);
        popupWindow.showAtLocation(inParentView, Gravity.NO_GRAVITY, 0, 0);
        alignToAnchor(inParentView, topArrowView);
        startAnimation();

    }

    /**
     * Both locations are screen coordinates. For a parent at y=200 with height 800 and an arrow at
     * y=350, baseLayout gets topMargin 200 and height 800, and contentLayout gets topMargin
     * 150+10=160 px inside it.
     */
    private void alignToAnchor(View inParentView, View topArrowView) {
        int inParentHeight = inParentView.getMeasuredHeight();
        int[] inParentLocation = new int[2];
        inParentView.getLocationOnScreen(inParentLocation);

        int[] topArrowViewLocation = new int[2];
        topArrowView.getLocationOnScreen(topArrowViewLocation);

        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) baseLayout.getLayoutParams();
        rlp.topMargin = inParentLocation[1];
        rlp.height = inParentHeight;
        baseLayout.requestLayout();


        RelativeLayout.LayoutParams rlp2 = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        int topDiff = topArrowViewLocation[1] - inParentLocation[1];
        int contentTopPos = topDiff + 10;
        rlp2.topMargin = contentTopPos;
        contentLayout.requestLayout();
    }

    private void bindViews(View anchorView) {
        baseLayout = (RelativeLayout) anchorView.findViewById(R.id.rl_close_base_layout);
        contentLayout = (LinearLayout) anchorView.findViewById(R.id.ll_content);
        occurFrequentlyView = (TextView) anchorView.findViewById(R.id.tvOccurFrequently);
        noLikeView = (TextView) anchorView.findViewById(R.id.tvNoLike);

        occurFrequentlyView.setOnClickListener(this);
        noLikeView.setOnClickListener(this);
    }

    /**
     * These initializers run before the constructor body despite where they are declared, so show
     * finds both listeners set.
     */
    private PopupWindow.OnDismissListener dismissListener = new AdCloseDismissListener(this);
    private View.OnTouchListener touchListener = new AdCloseTouchListener(this);

    public interface OnCloseAdClickListener {
        void onCloseAdFrequentlyClick();

        void onCloseAdNoLikeClick();
    }

    /**
     * The delay equals the 300 ms animation duration. The runnable is posted on a new Handler
     * bound to the calling thread's looper.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvOccurFrequently) {
            // 反复出现
            new Handler().postDelayed(new AdCloseOccurFrequentlyRunnable(this), duration);
        } else if (id == R.id.tvNoLike) {
            // 不感兴趣按钮
            new Handler().postDelayed(new AdCloseNoLikeRunnable(this), duration);
        }
    }

    /**
     * The ValueAnimator in android.animation exists from API 11. Exceptions are printed and
     * swallowed.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void startAnimation() {
        try {
            if (animating)
                return;
            animating = true;
            final int height = DensityUtils.dpToPx(context.getApplicationContext(), 146.0F);

            final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            final ValueAnimator realAnimator;
            // The height runs between 0 and 146 dp in pixels; it shrinks when reversed and grows
            // otherwise. The update listener gets lp and the target height to apply each frame.
            if (reversed) {
                realAnimator = ValueAnimator.ofInt(height, 0);
            } else {
                realAnimator = ValueAnimator.ofInt(0, height);
            }

            realAnimator.addUpdateListener(new AdCloseAnimationUpdateListener(this, lp, realAnimator, height));
            realAnimator.setDuration(duration);
            realAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
