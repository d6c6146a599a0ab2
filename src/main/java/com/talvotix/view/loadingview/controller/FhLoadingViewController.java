/*
 * Drives a full-size status panel placed inside a given LinearLayout. It inflates one layout,
 * binds its child views through ButterKnife, and each show method then switches which sub-panel is
 * visible: progress, failure or no-network tip, no-goods tip, no-inform tip, or one of three
 * search tips. The show methods share the inherited loadingViewStatus code and a Boolean tag on
 * mLoadingLayout. That tag is true in the failed, no-data and no-network states and false while
 * loading. Refresh-button, re-search-button and keyword clicks go to the listeners stored by the
 * two listener setters.
 */
package com.talvotix.view.loadingview.controller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvotix.R;
import com.talvotix.R2;
import com.talvotix.view.LoadingView;
import com.talvotix.view.loadingview.controller.base.LoadingViewController;
import com.talvotix.view.loadingview.view.IFhLoadingView;
import com.library.util.CollectionUtil;
import com.library.util.DensityUtil;
import com.library.util.LogUtil;
import com.library.util.TextViewUtil;
import com.oblatia.framework.context.AppContextProvider;

public class FhLoadingViewController extends LoadingViewController implements View.OnClickListener,
		IFhLoadingView {
	@BindView(R2.id.layout_loading)
	RelativeLayout mLoadingLayout;
	@BindView(R2.id.pb_loading)
	View mProgress;
	@BindView(R2.id.iv_loading)
	ImageView mImageView;// 纠错图
	@BindView(R2.id.tv_loading)
	TextView mTextView;
	@BindView(R2.id.btn_refrush)
	Button mBtnRefrush;
	@BindView(R2.id.tv_loadding_second_tip)
	TextView mTextViewSecondTip;
	@BindView(R2.id.pb_loadding_tip)
	TextView pbLoaddingTip;//加载中的提示
	@BindView(R2.id.lin_loading_tip)
	LinearLayout linLoadingTip;//加载失败，显示刷新的提示
	@BindView(R2.id.rlSearchLoadingTip)
	RelativeLayout rlSearchLoadingTip;//搜索无结果，显示的提示view
	@BindView(R2.id.tvSearchTextTip)
	TextView tvSearchTextTip;
	@BindView(R2.id.btnReSearch)
	Button btnReSearch;
	@BindView(R2.id.linKeyWord)
	LinearLayout linKeyWord;
	@BindView(R2.id.tvSerachKeyword)
	TextView tvSerachKeyword;
	@BindView(R2.id.linLoading)
	LinearLayout linLoading;
	@BindView(R2.id.loadingLayoutLL)
	LinearLayout loadingLayoutLL;
	@BindView(R2.id.fl_no_goods_loading_tip)
	FrameLayout flNoGoodsLoadingTip;
	@BindView(R2.id.rl_no_inform_tip)
	RelativeLayout rlNoInformTip;
	@BindView(R2.id.iv_no_inform)
	ImageView ivNoInform;
	@BindView(R2.id.tv_no_inform)
	TextView tvNoInform;
	private LoadingView.OnReSearchClickListener mOnReSearchClickListener;
	private LoadingView.OnSubmitBtnClickListener mOnSubmitBtnClickListener;
	/**
	 * Drawable drawn above the loading tip text; its bounds are set once in initView because
	 * setCompoundDrawables draws with the bounds it is given.
	 */
	private Drawable loadingWord;
	/**
	 * Used for inflation, string lookups and color lookups throughout.
	 */
	private Context mContext;
	/**
	 * parentView must be non-null: with null, initView returns before binding, so every bound view
	 * field stays null.
	 */
	public FhLoadingViewController(Context context, LinearLayout parentView){
		mContext=context;
		mParentView=parentView;
		initView();
	}

	private void initView() {
		if(mParentView==null) {
			return ;
		}
		// Inflated with no root, so the layout's own root params are dropped; the MATCH_PARENT
		// params below decide its size in the parent.
		View view = LayoutInflater.from(mContext).inflate(R.layout.talvotix_loading_layout, null);
		// Binding has to come before the listener setup below, since it is what fills every
		// @BindView field.
		ButterKnife.bind(this, view);
		btnReSearch.setOnClickListener(this);
		tvSerachKeyword.setOnClickListener(this);
		// Starts with the same tag value that the loading states write.
		mLoadingLayout.setTag(false);
		// Setting a listener makes mLoadingLayout clickable, so it takes taps itself; onClick has
		// no branch for its id, so those taps do nothing further here.
		mLoadingLayout.setOnClickListener(this);
		mBtnRefrush.setOnClickListener(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		mParentView.addView(view,params);
		// Loaded through the application context rather than mContext.
		loadingWord = ContextCompat.getDrawable(AppContextProvider.getContext(), R.drawable.loading_word);
		loadingWord.setBounds(0, 0, loadingWord.getIntrinsicWidth(), loadingWord.getIntrinsicHeight());
	}

	public void addImageTopMargin(int margin){
		ViewGroup.LayoutParams params=mImageView.getLayoutParams();
		LinearLayout.LayoutParams layoutParams=null;
		if(params instanceof LinearLayout.LayoutParams){
			layoutParams=(LinearLayout.LayoutParams)params;
		}else{
			layoutParams=new LinearLayout.LayoutParams(params);
		}
		// Adds to the current top margin rather than replacing it: 16 plus 20 gives 36.
		layoutParams.topMargin+=margin;
	}
	@Override
	public LinearLayout getLoadingView() {
		return linLoading;
	}

	/**
	 * 点击操作
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Dispatches by view id; every branch does nothing when its listener is unset.
		if (R.id.btn_refrush == v.getId()) {
			if (mOnSubmitBtnClickListener != null) {
				mOnSubmitBtnClickListener.onLoadingSubmitBtnClick();
			}
		} else if (R.id.btnReSearch == v.getId()) {
			if (mOnReSearchClickListener != null) {
				mOnReSearchClickListener.onReSearchBtnClick();
			}
		} else if (R.id.tvSerachKeyword == v.getId()) {
			// Sends the keyword row's current text, which showSearchNotSupportTbPwd filled in.
			if (mOnReSearchClickListener != null && tvSerachKeyword.getText() != null) {
				mOnReSearchClickListener.onReSearchTextClick(tvSerachKeyword.getText().toString());
			}
		}
	}

	public void setIvNoInformImg(int resId) {
		// Any exception from setting the image is caught and printed, leaving the previous image.
		try {
			ivNoInform.setImageResource(resId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setIvNoInformTopMargin(int marginTop) {
		try {
			// The cast assumes ivNoInform sits in a RelativeLayout; a failed cast or null params
			// is caught below. The params object is changed in place, so the margin shows at the
			// next layout pass.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivNoInform.getLayoutParams();
			layoutParams.topMargin = marginTop;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setLoadingBackgroundColor(int resId) {
		// resId is a color resource id; unlike setLoadingViewRootBg there is no try, so a bad id
		// throws to the caller.
		linLoading.setBackgroundColor(ContextCompat.getColor(mContext, resId));
	}

	@Override
	public void setLoadingViewRootBg(int resId) {
		try {
			mLoadingLayout.setBackgroundColor(ContextCompat.getColor(mContext, resId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setNoNetImageVisibility(int visible) {
		mImageView.setVisibility(visible);
	}

	/**
	 * 设置无网络点击按钮监听
	 *
	 * @param onSubmitBtnClickListener
	 */
	@Override
	public void setOnLoadingBtnClickListener(LoadingView.OnSubmitBtnClickListener onSubmitBtnClickListener) {
		this.mOnSubmitBtnClickListener = onSubmitBtnClickListener;
	}

	/**
	 * 设置重新搜索监听
	 *
	 * @param listener
	 */
	@Override
	public void setOnReSearchBtnClickListener(LoadingView.OnReSearchClickListener listener) {
		this.mOnReSearchClickListener = listener;
	}

	@Override
	public void setRootViewFitsSystemWindows(boolean isTop) {
		// Guards the case where initView returned early and nothing was bound.
		if (null != mLoadingLayout) {
			mLoadingLayout.setFitsSystemWindows(isTop);
		}
	}

	public void setTvLoadingTopMargin(int marginTop) {
		// The cast assumes mTextView's parent is a LinearLayout; unlike the no-inform setters, a
		// mismatch throws to the caller.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTextView.getLayoutParams();
		layoutParams.topMargin = marginTop;
	}

	public void setTvNoInformText(String content) {
		// A value that CollectionUtil.isNotEmpty rejects leaves the previous text in place.
		if (CollectionUtil.isNotEmpty(content)) {
			tvNoInform.setText(content);
		}
	}

	public void setTvNoInformTopMargin(int marginTop) {
		try {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvNoInform.getLayoutParams();
			layoutParams.topMargin = marginTop;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showLoadFailed() {
		// Passes null so the message falls back to the default load-failed string.
		showLoadFailed(null);
	}

	@Override
	public void showLoading() {
		// Each show method starts with the inherited setVisible() and sets all seven sub-panel
		// visibilities, so the result does not depend on the previous state.
		setVisible();
		linLoading.setVisibility(View.VISIBLE);
		mProgress.setVisibility(View.VISIBLE);
		pbLoaddingTip.setVisibility(View.VISIBLE);
		linLoadingTip.setVisibility(View.GONE);
		flNoGoodsLoadingTip.setVisibility(View.GONE);
		rlNoInformTip.setVisibility(View.GONE);
		rlSearchLoadingTip.setVisibility(View.GONE);
		// Clears text and restores the drawable that showNoData(String) may have replaced or
		// removed.
		pbLoaddingTip.setText("");
		pbLoaddingTip.setCompoundDrawables(null, loadingWord, null, null);
		mLoadingLayout.setTag(false);
		loadingViewStatus=1;// loading
	}

	@Override
	public void showLoadingOffset(int offset) {
		setVisible();
		linLoading.setVisibility(View.VISIBLE);
		mProgress.setVisibility(View.VISIBLE);
		pbLoaddingTip.setVisibility(View.VISIBLE);
		linLoadingTip.setVisibility(View.GONE);
		flNoGoodsLoadingTip.setVisibility(View.GONE);
		rlNoInformTip.setVisibility(View.GONE);
		rlSearchLoadingTip.setVisibility(View.GONE);
		pbLoaddingTip.setText("");
		pbLoaddingTip.setCompoundDrawables(null, loadingWord, null, null);
		mLoadingLayout.setTag(false);
		loadingViewStatus=1;// loading
		if(offset>0){
			// measure(0,0) passes UNSPECIFIED specs, so the block reports its natural height even
			// before it has been laid out.
			loadingLayoutLL.measure(0,0);
			LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)loadingLayoutLL.getLayoutParams();
			layoutParams.gravity=Gravity.TOP;
			int tipViewHeight=loadingLayoutLL.getMeasuredHeight();
			LogUtil.debug("LoadingView==>height:"+tipViewHeight);
			// Top margin plus measured height equals offset: offset 300 with height 120 gives a
			// top margin of 180, while an offset below the height gives a negative margin.
			layoutParams.setMargins(0,offset-tipViewHeight,0,0);
			loadingLayoutLL.setLayoutParams(layoutParams);
		}
	}

	@Override
	public void showNoData() {
		setVisible();
		linLoading.setVisibility(View.GONE);
		mProgress.setVisibility(View.GONE);
		pbLoaddingTip.setVisibility(View.GONE);
		flNoGoodsLoadingTip.setVisibility(View.GONE);
		rlNoInformTip.setVisibility(View.GONE);
		linLoadingTip.setVisibility(View.VISIBLE);
		rlSearchLoadingTip.setVisibility(View.GONE);
		mImageView.setVisibility(View.VISIBLE);
		mImageView.setImageResource(R.drawable.error_nodata);
		mTextView.setVisibility(View.VISIBLE);
		mTextViewSecondTip.setVisibility(View.VISIBLE);
		mBtnRefrush.setVisibility(View.VISIBLE);
		TextViewUtil.setText(mTextView,mContext.getString(R.string.talvotix_load_no_data));
		TextViewUtil.setText(mTextViewSecondTip,mContext.getString(R.string.talvotix_load_failed_second_tip));
		// Marks an error state; the loading states set it back to false.
		mLoadingLayout.setTag(true);
		loadingViewStatus=4;// no data
	}

	@Override
	public void showNoGoodsData() {
		// Leaves loadingViewStatus and the mLoadingLayout tag as they were.
		setVisible();
		linLoading.setVisibility(View.GONE);
		mProgress.setVisibility(View.GONE);
		pbLoaddingTip.setVisibility(View.GONE);
		linLoadingTip.setVisibility(View.GONE);
		rlSearchLoadingTip.setVisibility(View.GONE);
		rlNoInformTip.setVisibility(View.GONE);
		flNoGoodsLoadingTip.setVisibility(View.VISIBLE);
	}

	@Override
	public void showNoInform() {
		// Leaves the mLoadingLayout tag unchanged.
		setVisible();
		linLoading.setVisibility(View.GONE);
		mProgress.setVisibility(View.GONE);
		pbLoaddingTip.setVisibility(View.GONE);
		linLoadingTip.setVisibility(View.GONE);
		rlSearchLoadingTip.setVisibility(View.GONE);
		flNoGoodsLoadingTip.setVisibility(View.GONE);
		rlNoInformTip.setVisibility(View.VISIBLE);
		loadingViewStatus=8;// no inform
	}

	@Override
	public void showNoNetwork() {
		setVisible();
		linLoading.setVisibility(View.GONE);
		mProgress.setVisibility(View.GONE);
		pbLoaddingTip.setVisibility(View.GONE);
		flNoGoodsLoadingTip.setVisibility(View.GONE);
		rlNoInformTip.setVisibility(View.GONE);
		linLoadingTip.setVisibility(View.VISIBLE);
		rlSearchLoadingTip.setVisibility(View.GONE);
		mImageView.setVisibility(View.VISIBLE);
		mImageView.setImageResource(R.drawable.no_network);
		mTextView.setVisibility(View.VISIBLE);
		mTextViewSecondTip.setVisibility(View.VISIBLE);
		mBtnRefrush.setVisibility(View.VISIBLE);
		TextViewUtil.setText(mTextView,mContext.getString(R.string.talvotix_load_no_network));
		TextViewUtil.setText(mTextViewSecondTip,mContext.getString(R.string.talvotix_load_no_network_second_tip));
		mLoadingLayout.setTag(true);
		loadingViewStatus=2;// no network
	}

	@Override
	public void showSearchNoResult(String content) {
		setVisible();
		linLoading.setVisibility(View.GONE);
		mProgress.setVisibility(View.GONE);
		pbLoaddingTip.setVisibility(View.GONE);
		linLoadingTip.setVisibility(View.GONE);
		flNoGoodsLoadingTip.setVisibility(View.GONE);
		rlNoInformTip.setVisibility(View.GONE);
		rlSearchLoadingTip.setVisibility(View.VISIBLE);
		// Plain no-result tip, with neither the re-search button nor the keyword row shown.
		btnReSearch.setVisibility(View.GONE);
		linKeyWord.setVisibility(View.GONE);
		TextViewUtil.setTextSafely(tvSearchTextTip, content);
		loadingViewStatus=5;// search without result
	}

	@Override
	public void showSearchNotSupportLink(String content) {
		setVisible();
		linLoading.setVisibility(View.GONE);
		mProgress.setVisibility(View.GONE);
		pbLoaddingTip.setVisibility(View.GONE);
		linLoadingTip.setVisibility(View.GONE);
		flNoGoodsLoadingTip.setVisibility(View.GONE);
		rlNoInformTip.setVisibility(View.GONE);
		rlSearchLoadingTip.setVisibility(View.VISIBLE);
		// The link case offers the re-search button but no keyword row.
		btnReSearch.setVisibility(View.VISIBLE);
		linKeyWord.setVisibility(View.GONE);
		TextViewUtil.setTextSafely(tvSearchTextTip, content);
		loadingViewStatus=6;// search link not supported
	}

	@Override
	public void showSearchNotSupportTbPwd(String content, String keyword) {
		setVisible();
		linLoading.setVisibility(View.GONE);
		mProgress.setVisibility(View.GONE);
		pbLoaddingTip.setVisibility(View.GONE);
		linLoadingTip.setVisibility(View.GONE);
		flNoGoodsLoadingTip.setVisibility(View.GONE);
		rlNoInformTip.setVisibility(View.GONE);
		rlSearchLoadingTip.setVisibility(View.VISIBLE);
		// With a keyword, the tappable keyword row replaces the button; otherwise only the button
		// is offered.
		if(CollectionUtil.isNotEmpty(keyword)){
			btnReSearch.setVisibility(View.GONE);
			linKeyWord.setVisibility(View.VISIBLE);
			TextViewUtil.setTextSafely(tvSerachKeyword, keyword);
		}else{
			btnReSearch.setVisibility(View.VISIBLE);
			linKeyWord.setVisibility(View.GONE);
		}
		TextViewUtil.setTextSafely(tvSearchTextTip, content);
		loadingViewStatus=7;// search password not supported
	}

	@Override
	public void showLoadFailed(String txt) {
		setVisible();
		linLoading.setVisibility(View.GONE);
		mProgress.setVisibility(View.GONE);
		pbLoaddingTip.setVisibility(View.GONE);
		flNoGoodsLoadingTip.setVisibility(View.GONE);
		rlNoInformTip.setVisibility(View.GONE);
		linLoadingTip.setVisibility(View.VISIBLE);
		rlSearchLoadingTip.setVisibility(View.GONE);
		mImageView.setVisibility(View.VISIBLE);
		mImageView.setImageResource(R.drawable.error_nodata);
		mTextView.setVisibility(View.VISIBLE);
		mTextViewSecondTip.setVisibility(View.VISIBLE);
		mBtnRefrush.setVisibility(View.VISIBLE);
		// An empty or null txt falls back to the default load-failed string.
		TextViewUtil.setText(mTextView,CollectionUtil.isNotEmpty(txt)?txt:mContext.getString(R.string.talvotix_load_failed));
		TextViewUtil.setText(mTextViewSecondTip,mContext.getString(R.string.talvotix_load_failed_second_tip));
		mLoadingLayout.setTag(true);
		loadingViewStatus=3;// load failed
	}

	@Override
	public void showLoading(int offset) {
		setVisible();
		linLoading.setVisibility(View.VISIBLE);
		mProgress.setVisibility(View.VISIBLE);
		pbLoaddingTip.setVisibility(View.VISIBLE);
		linLoadingTip.setVisibility(View.GONE);
		flNoGoodsLoadingTip.setVisibility(View.GONE);
		rlNoInformTip.setVisibility(View.GONE);
		rlSearchLoadingTip.setVisibility(View.GONE);
		pbLoaddingTip.setText("");
		pbLoaddingTip.setCompoundDrawables(null, loadingWord, null, null);
		mLoadingLayout.setTag(false);
		loadingViewStatus=1;// loading
		// Only a positive offset touches layout; 0 or less keeps the block's current params.
		if(offset>0){
			// Replaces the block's params entirely, so any gravity and top margin set by
			// showLoadingOffset are dropped.
			LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			int margin= DensityUtil.dip2px(mContext,offset);
			// Values over 50 get 50 more: if dip2px returns 80 the bottom margin is 130, while 40
			// stays 40.
			if(margin>50){
				margin+=50;
			}
			layoutParams.setMargins(0,0,0,margin);
			loadingLayoutLL.setLayoutParams(layoutParams);
		}
	}

	@Override
	public void showNoData(String txt) {
		setVisible();
		linLoading.setVisibility(View.GONE);
		mProgress.setVisibility(View.GONE);
		// Shows the tip text on its own: the loading drawable is removed and txt replaces the
		// text; the next loading call restores both.
		pbLoaddingTip.setVisibility(View.VISIBLE);
		flNoGoodsLoadingTip.setVisibility(View.GONE);
		rlNoInformTip.setVisibility(View.GONE);
		linLoadingTip.setVisibility(View.GONE);
		rlSearchLoadingTip.setVisibility(View.GONE);
		pbLoaddingTip.setCompoundDrawables(null, null, null, null);
		TextViewUtil.setTextSafely(pbLoaddingTip, txt);
		mLoadingLayout.setTag(true);
		loadingViewStatus=4;// no data
	}

}
