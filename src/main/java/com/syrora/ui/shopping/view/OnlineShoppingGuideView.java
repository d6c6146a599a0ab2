/*
 * Shows a step-by-step guide for a shopping flow and, when the answer icon is tapped, a picture
 * overlay that removes itself after a delay. The constructors inflate the layout and bind its
 * views, and the content layout starts hidden. initData must supply the host Activity and the
 * platform before the overlay can appear, since showTeachView returns early without an Activity.
 * showTeachView attaches the overlay to the window's decor view above tvStepTwo and posts
 * teachRunnable to remove it later. removeTeachView, also reached through changeTeachView when a
 * touch lands outside the overlay, cancels that post and detaches the overlay.
 */
package com.syrora.ui.shopping.view;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrora.R;
import com.syrora.R2;
import com.syrora.utils.AnalyticsHelper;
import com.library.util.DensityUtil;

/**
 * <p>描述：特泉在线购 - 引导视图 </p>
 */
public class OnlineShoppingGuideView extends RelativeLayout {


    /**
     * Delay in milliseconds before teachRunnable removes the overlay, unless removeTeachView runs
     * first.
     */
    private final static long TEACH_DELAY_MS = 3000;// 欢迎教程展示时间
    @BindView(R2.id.guideContentLayout)
    ConstraintLayout guideContentLayout;
    @BindView(R2.id.guideTopLayout)
    ConstraintLayout guideTopLayout;     // 顶部引导布局
    @BindView(R2.id.ivIconStep1)
    ImageView ivIconStep1;               // 图标：step1
    @BindView(R2.id.ivIconLineLeft)
    ImageView ivIconLineLeft;            // 图标：分割线 左
    @BindView(R2.id.ivIconStep2)
    ImageView ivIconStep2;               // 图标：step2
    @BindView(R2.id.ivIconLineRight)
    ImageView ivIconLineRight;           // 图标：分割线 右
    @BindView(R2.id.ivIconStep3)
    ImageView ivIconStep3;               // 图标：step3
    @BindView(R2.id.ivShoppingAnswer)
    ImageView ivShoppingAnswer;
    @BindView(R2.id.tvStepOne)
    TextView tvStepOne;                  // 文本：step1
    @BindView(R2.id.tvStepTwo)
    TextView tvStepTwo;                  // 文本：step2

    @BindView(R2.id.tvAllBuy)
    TextView tvAllBuy;                   // 全部购物

    /**
     * Field initializers run after the RelativeLayout constructor returns, so getContext() is
     * already set here. Both sizes are converted from dp to pixels, e.g. 336 dp at density 2 gives
     * 672 px.
     */
    private int teachWidth = DensityUtil.dp2px(getContext(), 336.0f);
    private int teachHeight = DensityUtil.dp2px(getContext(), 313.0f);
    /**
     * decorView, teachLayout and teachImage stay null until the first showTeachView call, and
     * removeTeachView checks all three before detaching anything.
     */
    private ViewGroup decorView;
    private RelativeLayout teachLayout;
    private ImageView teachImage;
    private int platform; // 跳转平台 1:淘宝 2:京东
    private Activity activity;
    /**
     * A single kept instance lets removeCallbacks in removeTeachView cancel exactly the task that
     * showTeachView posted.
     */
    Runnable teachRunnable = new GuideTeachRunnable(this); // 引导教程 延迟 任务

    public OnlineShoppingGuideView(Context context) {
        super(context);
        init();
    }

    public OnlineShoppingGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OnlineShoppingGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化布局数据
     */
    private void init() {
        // Inflating with this view as parent makes the layout's views children before ButterKnife
        // binds the fields, and hideContentLayout and bindClickListeners need those bound fields.
        View view = View.inflate(getContext(), R.layout.fh_main_fragment_online_shopping_guide_view, this);
        ButterKnife.bind(this, view);
        hideContentLayout();
        bindClickListeners();
    }

    private void bindClickListeners() {
        ivShoppingAnswer.setOnClickListener(new GuideViewClickListener(this));
    }

    private void hideContentLayout() {
        guideContentLayout.setVisibility(View.GONE);
    }

    /**
     * 展示教程
     */
    final void showTeachView() {
        // Without the Activity from initData there is no window to attach the overlay to, so
        // nothing is shown.
        if (activity == null) {
            return;
        }
        decorView = (ViewGroup) activity.getWindow().getDecorView();
        int[] location = new int[2];
        // Window coordinates of tvStepTwo, used to place the image directly above it.
        tvStepTwo.getLocationInWindow(location);

        teachLayout = getLayout();
        teachImage=getImageView();
        // getLayout and getImageView reuse cached instances, so after removeTeachView the same
        // image goes back into the same container.
        teachLayout.addView(teachImage);
        // The cast holds because RelativeLayout.addView converts the image's plain
        // ViewGroup.LayoutParams to its own type. Example at density 2, on a 1080 px wide screen
        // with tvStepTwo at y 1000: topMargin = 1000 - 626 = 374, so the image's bottom meets
        // tvStepTwo's top, and leftMargin = (1080 - 672) / 2 = 204, which centers it.
        LayoutParams layoutParams = (LayoutParams) teachImage.getLayoutParams();
        layoutParams.topMargin = location[1] - teachHeight;
        layoutParams.leftMargin = (activity.getResources().getDisplayMetrics().widthPixels - teachWidth) / 2;
        teachImage.requestLayout();

        // Adding to the decor view draws the overlay above the whole window content, and the task
        // posted on tvStepTwo removes it after 3000 ms.
        decorView.addView(teachLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvStepTwo.postDelayed(teachRunnable, TEACH_DELAY_MS);
    }

    private ImageView getImageView() {
        // The image is created and given its drawable only once. Platform 1 picks the first image
        // and any other value picks the second, and later initData calls do not change an image
        // already built.
        if (teachImage==null){
            teachImage = new ImageView(getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(teachWidth,teachHeight);
            teachImage.setLayoutParams(layoutParams);
            teachImage.setScaleType(ImageView.ScaleType.FIT_XY);
            teachImage.setImageResource(platform==1?R.drawable.image_pop_tbfh:R.drawable.image_pop_jdfh);
        }
        return teachImage;
    }

    private RelativeLayout getLayout() {
        if (teachLayout == null) {
            teachLayout = new RelativeLayout(getContext());
            teachLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return teachLayout;
    }

    /**
     * 触屏位置不在教程视图内时，移除教程
     *
     * @param rawX
     * @param rawY
     */
    public void changeTeachView(int rawX, int rawY) {
        // rawX and rawY are screen coordinates, matching getLocationOnScreen in isInsideView. If
        // no overlay was ever built, teachLayout is null, isInsideView returns false and
        // removeTeachView only cancels a pending task.
        if (!isInsideView(teachLayout, rawX, rawY)) {
            removeTeachView();
        }
    }

    public int getAllBuyHeight() {
        // Visible height plus top padding, e.g. 120 + 20 = 140 px; INVISIBLE and GONE both give 0.
        return tvAllBuy.getVisibility() == View.VISIBLE ? (tvAllBuy.getHeight() + tvAllBuy.getPaddingTop()) : 0;
    }

    /**
     * 初始化界面
     *
     * @param platform 1-淘宝，2-京东
     */
    public void initData(Activity activity, int platform) {
        this.activity = activity;
        this.platform = platform;
        // Only 2 selects the second resource set; 1 and any other value use the first.
        if (platform != 2) {
            ivIconStep1.setBackgroundResource(R.drawable.ico_step1_tb);
            ivIconLineLeft.setBackgroundResource(R.drawable.line_step_tb);
            ivIconStep2.setBackgroundResource(R.drawable.ico_step2_tb);
            ivIconLineRight.setBackgroundResource(R.drawable.line_step_tb);
            ivIconStep3.setBackgroundResource(R.drawable.ico_step3_tb);
            tvStepOne.setText("第1步\n" + "打开淘宝APP");
        } else {
            ivIconStep1.setBackgroundResource(R.drawable.ico_step1_jd);
            ivIconLineLeft.setBackgroundResource(R.drawable.line_step_jd);
            ivIconStep2.setBackgroundResource(R.drawable.ico_step2_jd);
            ivIconLineRight.setBackgroundResource(R.drawable.line_step_jd);
            ivIconStep3.setBackgroundResource(R.drawable.ico_step3_jd);
            tvStepOne.setText("第1步\n" + "打开京东APP");
        }
    }

    /**
     * 移出欢迎教程界面
     */
    public void removeTeachView() {
        // The pending auto-removal is cancelled first so it cannot run after a manual removal;
        // this does nothing if nothing was posted.
        tvStepTwo.removeCallbacks(teachRunnable);
        // All three exist only after showTeachView has run. Detaching the image from teachLayout
        // lets the cached instances be added again on the next show.
        if (decorView!=null&&teachLayout!=null&&teachImage!=null){
            teachLayout.removeView(teachImage);
            decorView.removeView(teachLayout);
        }
    }

    public void setGuideTopLayoutVisible(boolean isVisible) {
        // The content layout starts GONE from init. Whichever setter runs first reveals it, and no
        // code here hides it again.
        if (guideContentLayout.getVisibility() != View.VISIBLE) {
            guideContentLayout.setVisibility(View.VISIBLE);
        }
        guideTopLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {      // 如果可见，才曝光
            // Runs on every call with true, so repeated calls record repeated exposures.
            AnalyticsHelper.trackTequanMallCourseExposure(platform);
        }
    }

    public void setTvAllBuyVisible(boolean isVisible) {
        if (guideContentLayout.getVisibility() != View.VISIBLE) {
            guideContentLayout.setVisibility(View.VISIBLE);
        }
        tvAllBuy.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 点击事件是否在 view 内部
     *
     * @param view
     * @param x
     * @param y
     * @return
     */
    private boolean isInsideView(View view, int x, int y) {
        // No overlay counts as a touch outside, which makes changeTeachView call removeTeachView.
        if (view == null) {
            return false;
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int left = location[0];
        int top = location[1];
        // Uses the measured size rather than the laid-out size. Bounds are inclusive, e.g. left
        // 204 and width 672 cover x from 204 to 876, both edges included.
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();

        return y >= top && y <= bottom && x >= left && x <= right;
    }
}
