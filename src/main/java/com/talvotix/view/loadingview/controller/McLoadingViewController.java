/*
 * Inflates a loading layout into the given parent LinearLayout and switches it between three
 * panels: a spinner panel, an error tip (no network or load failed) and a no-data tip. Each show
 * method makes the parent visible, shows one panel and hides the other two. It then records a
 * status code (1 loading, 2 no network, 3 load failed, 4 no data) and sets a Boolean tag on the
 * root. Last, it pads the shown panel's top so the panel's content sits at the vertical center of
 * the screen. The padding depends on loadingViewStatus, so the status is always set before
 * getParentPaddingTop runs. Clicks on the refresh button go to the listener set through
 * setOnLoadingBtnClickListener.
 */
package com.talvotix.view.loadingview.controller;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvotix.R;
import com.talvotix.statusbar.ScreenUtils;
import com.talvotix.view.LoadingView;
import com.talvotix.view.loadingview.controller.base.LoadingViewController;
import com.library.util.TextViewUtil;

public class McLoadingViewController extends LoadingViewController implements View.OnClickListener {
    @BindView(R.id.layout_loading)
    RelativeLayout mLoadingLayout;
    @BindView(R.id.btn_refrush)
    Button mBtnRefrush;
    @BindView(R.id.lin_error_tip)
    LinearLayout linErrorTip;
    @BindView(R.id.rl_no_data_tip)
    RelativeLayout rlNoDataTip;
    @BindView(R.id.lin_loading)
    LinearLayout linLoading;
    @BindView(R.id.iv_error_tip)
    ImageView mIvErrorTip;
    @BindView(R.id.tv_error_tip)
    TextView tvErrorTip;
    @BindView(R.id.tv_no_inform)
    TextView tvNoInform;
    private Context mContext;
    private LoadingView.OnSubmitBtnClickListener mOnSubmitBtnClickListener;
    /**
     * Screen center Y measured below the status bar; 0 means not yet computed, and
     * getParentPaddingTop then fills it with no extra height.
     */
    private int mScreenCenterY;

    /**
     * Context and parent are stored before initView because it reads both; with a null parent
     * nothing is inflated and every bound view field stays null.
     */
    public McLoadingViewController(Context context, LinearLayout parentView) {
        mContext = context;
        this.mParentView = parentView;
        initView();
    }

    /**
     * 计算使提示内容在屏幕中垂直居中所需的顶部内边距
     */
    private int getParentPaddingTop() {

        // Any exception here, such as a missing dimension resource, is logged and the padding
        // falls back to 0.
        try {
            // A nonzero value given through setParentPaddingTop is returned as is, and the
            // computed centering is skipped.
            if (parentPaddingTop != 0) {
                return parentPaddingTop;
            }
            float contentHeight = 0;
            Resources resources = mContext.getResources();
            float mTextViewHeight = resources.getDimension(R.dimen.talvotix_mc_loadding_tv_h);

            float topTextImgMargin = resources.getDimension(R.dimen.talvotix_mc_loadding_tv_margin_top);
            float loadImgHeight = resources.getDimension(R.dimen.talvotix_mc_loadding_img_h);


            // Content height is chosen per status; status 0 or any unknown code leaves it 0, so
            // the padding equals the screen center Y.
            switch (loadingViewStatus) {
                case 1:
                    // loading高度
                    contentHeight = resources.getDimension(R.dimen.talvotix_mc_loading_height);
                    break;
                case 2:
                case 3:
                    // 图片高度+图片到文本的间距+文本高度+文本到按钮的距离+按钮高度
                    float btnTopMargin = resources.getDimension(R.dimen.talvotix_mc_loadding_btn_margin_top);
                    float btnHeight = resources.getDimension(R.dimen.talvotix_mc_loadding_btn_height);
                    contentHeight = loadImgHeight + topTextImgMargin + mTextViewHeight + btnTopMargin + btnHeight;
                    break;
                case 4:
                    // The no-data panel has no button, so only image, gap and text count here.
                    contentHeight = loadImgHeight + topTextImgMargin + mTextViewHeight;

                    break;
            }

            if (mScreenCenterY == 0) {
                setScreenCenterY(0);
            }

            // Subtracts half the content height so the content's middle lands on the center line,
            // e.g. center 800 and content 300 give 800 - 150 = 650.
            int padaddingTop = (int) (mScreenCenterY - contentHeight / 2.0 - 0);

            return padaddingTop;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void initView() {
        if (mParentView == null) {
            return;
        }
        // Inflated with no root, so the root's layout params come from the params passed to
        // addView below.
        View root = LayoutInflater.from(mContext).inflate(R.layout.talvotix_mc_loading_layout, null);
        ButterKnife.bind(this, root);
        // The root's tag is false while the spinner shows and true while an error or no-data tip
        // shows.
        mLoadingLayout.setTag(false);
        mLoadingLayout.setFitsSystemWindows(false);
        mBtnRefrush.setOnClickListener(this);
        // MATCH_PARENT both ways so the overlay covers the whole parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mParentView.addView(root, params);
    }

    @Override
    public LinearLayout getLoadingView() {
        return linLoading;
    }

    @Override
    public void onClick(View v) {
        // Only the refresh button registers this listener; the click is dropped when no listener
        // is set.
        if (v.getId() == R.id.btn_refrush) {
            if (null != mOnSubmitBtnClickListener) {
                mOnSubmitBtnClickListener.onLoadingSubmitBtnClick();
            }
        }
    }

    @Override
    public void setLoadingBackgroundColor(int colorId) {
        // colorId is a color resource id resolved through ContextCompat, not a packed ARGB value.
        linLoading.setBackgroundColor(ContextCompat.getColor(mContext, colorId));
    }

    @Override
    public void setLoadingViewRootBg(int colorId) {
        try {
            // A bad resource id throws here; it is logged and the background is left unchanged.
            mLoadingLayout.setBackgroundColor(ContextCompat.getColor(mContext, colorId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOnLoadingBtnClickListener(LoadingView.OnSubmitBtnClickListener onLoadingSubmitBtnClick) {
        mOnSubmitBtnClickListener = onLoadingSubmitBtnClick;
    }

    @Override
    public void setRootViewFitsSystemWindows(boolean fitsSystemWindows) {
        // Null when initView returned early for a null parent.
        if (mLoadingLayout != null) {
            mLoadingLayout.setFitsSystemWindows(fitsSystemWindows);
        }
    }

    @Override
    public void setScreenCenterY(int extraHeight) {

        int statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
        int screenHeight = ScreenUtils.getScreenHeight(mContext);
        // E.g. a screen 1920 high, a 60 status bar and extraHeight 100 give 960 - 60 - 100 = 800.
        mScreenCenterY = (int) (screenHeight / 2f - statusBarHeight - extraHeight);
    }

    @Override
    public void showLoadFailed() {
        setVisible();
        linErrorTip.setVisibility(View.VISIBLE);
        // Shares the no-network image; only the text and status code 3 tell the two error states
        // apart.
        mIvErrorTip.setImageResource(R.drawable.talvotix_mc_error_nonetwork);
        TextViewUtil.setText(tvErrorTip, mContext.getString(R.string.talvotix_mc_load_failed));
        linLoading.setVisibility(View.GONE);
        rlNoDataTip.setVisibility(View.GONE);
        mLoadingLayout.setTag(true);
        loadingViewStatus = 3;

        // Runs after the status is set because the padding calculation reads it.
        linErrorTip.setPadding(0, getParentPaddingTop(), 0, 0);
    }

    @Override
    public void showLoading() {
        setVisible();
        linLoading.setVisibility(View.VISIBLE);
        linErrorTip.setVisibility(View.GONE);
        rlNoDataTip.setVisibility(View.GONE);
        mLoadingLayout.setTag(false);
        loadingViewStatus = 1;
        linLoading.setPadding(0, getParentPaddingTop(), 0, 0);
    }

    @Override
    public void showNoData() {
        // Falls back to the default no-data text.
        showNoData(mContext.getResources().getString(R.string.talvotix_mc_load_no_data));
    }

    @Override
    public void showNoData(String tip) {
        setVisible();
        rlNoDataTip.setVisibility(View.VISIBLE);
        TextViewUtil.setText(tvNoInform, tip);
        linLoading.setVisibility(View.GONE);
        linErrorTip.setVisibility(View.GONE);
        mLoadingLayout.setTag(true);
        // The no-data text changes nothing in the height, so any tip gives the same padding.
        loadingViewStatus = 4;
        rlNoDataTip.setPadding(0, getParentPaddingTop(), 0, 0);
    }

    @Override
    public void showNoInform() {
        // Reuses the no-data panel with different text, so it also records status 4.
        showNoData(mContext.getResources().getString(R.string.talvotix_mc_load_message_no_inform));
    }

    @Override
    public void showNoNetwork() {
        setVisible();
        linErrorTip.setVisibility(View.VISIBLE);
        mIvErrorTip.setImageResource(R.drawable.talvotix_mc_error_nonetwork);
        TextViewUtil.setText(tvErrorTip, mContext.getString(R.string.talvotix_mc_load_no_network));
        linLoading.setVisibility(View.GONE);
        rlNoDataTip.setVisibility(View.GONE);
        mLoadingLayout.setTag(true);
        // Status 2 takes the same content height as status 3 in getParentPaddingTop.
        loadingViewStatus = 2;

        linErrorTip.setPadding(0, getParentPaddingTop(), 0, 0);
    }
}
