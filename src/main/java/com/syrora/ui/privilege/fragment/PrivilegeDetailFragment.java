/*
 * Shows one mall's privilege detail page: a header with the logo, name, tags and an optional
 * shopping button, a list of detail groups below it, and a loading view covering the loading,
 * error and empty states. initViews binds the views, then sizes the status bar spacer, shows
 * loading, reveals the back button, sets up the list, starts the request through the presenter and
 * attaches the scroll listener. The presenter reports back through updateDetail, which picks the
 * state and fills the header via showLoadSuccess. The mall id is read from the arguments in
 * onAttach, which the lifecycle runs before the view exists, so the first request sees it.
 */
package com.syrora.ui.privilege.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.talvotix.utils.StringUtils;
import com.talvotix.view.LoadingView;
import com.syrora.R;
import com.syrora.R2;
import com.syrora.base.BaseLazyFragment;
import com.syrora.common.CommonClickHandler;
import com.syrora.entity.MallEntity;
import com.syrora.entity.MallInfo;
import com.syrora.privilege.presenter.PrivilegeDetailPresenter;
import com.syrora.relation.UrlJumper;
import com.syrora.ui.privilege.adapter.PrivilegeDetailAdapter;
import com.syrora.ui.privilege.view.IPrivilegeDetailView;
import com.syrora.ui.search.ClickRouteUtils;
import com.syrora.utils.AnalyticsHelper;
import com.syrora.utils.statusbar.StatusBarUtil;
import com.syrora.utils.html.listener.OnClickLinkSpanListener;
import com.syrora.utils.reportburypoint.ReportUMClicksEventsManager;
import com.syrora.view.CircleImageView;
import com.syrora.view.loading.LoadingViewController;
import com.syrora.view.popup.manager.PopupManager;
import com.syrora.view.flowlayout.FlowLayout;
import com.syrora.view.flowlayout.TagAdapter;
import com.syrora.view.flowlayout.TagFlowLayout;
import com.library.util.CollectionUtil;
import com.library.util.DensityUtil;
import com.library.util.NetUtil;
import com.library.util.glide.BaseGlideUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家特权详情页
 */
public class PrivilegeDetailFragment extends BaseLazyFragment implements IPrivilegeDetailView, LoadingView.OnSubmitBtnClickListener, OnClickLinkSpanListener {

    // 标题栏
    @BindView(R2.id.privilegeDetailStatusBarFix)
    View mStatusBarFix;
    @BindView(R2.id.privilegeDetailLoadingView)
    LoadingView loadingView;
    @BindView(R2.id.fl_back)
    FrameLayout flBack;
    //top
    @BindView(R2.id.civMallIcon)
    CircleImageView civMallIcon;
    @BindView(R2.id.tvTitleDesc)
    TextView tvTitleDesc;
    @BindView(R2.id.tagFlow)
    TagFlowLayout tagFlow;
    /**
     * Floating shopping entry. Its top margin and texts are set in initGotoBuy.
     */
    @BindView(R2.id.llGotoBuy)//立即购物浮层
            LinearLayout llGotoBuy;
    @BindView(R2.id.tvGotoBuyText)
    TextView tvGotoBuyText;
    @BindView(R2.id.tvReturnRate)
    TextView tvReturnRate;
    /**
     * Shown only after the list has scrolled past its first item; see setTopDivideLine.
     */
    @BindView(R2.id.vTopDivideLine)
    View vTopDivideLine;
    @BindView(R2.id.rvMallDetail)
    RecyclerView rvMallDetail;

    /**
     * Created in initData after the load request, and used when the shopping entry is clicked.
     */
    private CommonClickHandler mClickUtil;
    /**
     * Stays null if the fragment was created without arguments.
     */
    private String mMallId;
    private LoadingViewController mLoadingViewCtr;
    private PrivilegeDetailAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private PrivilegeDetailPresenter mPresenter;
    /**
     * Null until updateDetail delivers data; the click handlers read it for routing and analytics.
     */
    private MallEntity mMallEntity;

    private Unbinder unbinder;

    public PrivilegeDetailFragment() {
    }

    /**
     * The argument key "id" must match the key read in onAttach.
     */
    public static PrivilegeDetailFragment newInstance(String id) {
        PrivilegeDetailFragment fragment = new PrivilegeDetailFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The presenter is created with this fragment as its view before the first load.
     */
    private void initData() {
        mPresenter = new PrivilegeDetailPresenter(this);
        mPresenter.loadMallDetail(mMallId);
        mClickUtil = new CommonClickHandler(mActivity);
    }

    /**
     * 立即购物
     *
     * @param entity 店铺数据
     */
    private void initGotoBuy(MallEntity entity) {
        // Only the exact value 1 shows the button; any other value hides it.
        boolean showGotoBuy = entity.getDisplayShoppingButton() == 1;
        if (showGotoBuy) {
            int top;
            // 根据标签是否显示计算浮层的上边距
            if (tagFlow.getVisibility() == View.VISIBLE) {
                top = DensityUtil.dipToPx(mActivity, 29.0F);
            } else {
                top = DensityUtil.dipToPx(mActivity, 58.0F);
            }
            ((RelativeLayout.LayoutParams) llGotoBuy.getLayoutParams()).topMargin = top;
            tvGotoBuyText.setText(entity.getBtnTxt());
            tvReturnRate.setText(entity.getFhRateDesc());
            llGotoBuy.setVisibility(View.VISIBLE);
        } else {
            llGotoBuy.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        rvMallDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on both scroll steps and idle, so the divider matches the final position
                // after a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 停止
                    setTopDivideLine();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                setTopDivideLine();
            }
        });
    }

    /**
     * 初始化LoadingView
     */
    private void initLoadingView() {
        // The title bar height, converted to pixels, becomes the loading controller's top offset.
        int heightOffset = (int) mActivity.getResources().getDimension(R.dimen.fh_main_title_bar_height);
        mLoadingViewCtr = new LoadingViewController(loadingView)
                .setTopOffset(heightOffset)
                .setListener(this);
        // Loading is shown before initData starts the request.
        mLoadingViewCtr.showLoading();
    }

    private void initRecyclerView() {
        // Starts with no groups; setGroups fills it on success. This fragment is also the link
        // click listener, so links go through onClickLink.
        mAdapter = new PrivilegeDetailAdapter(mActivity, null);
        mAdapter.setClickListener(this);
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        rvMallDetail.setLayoutManager(mLinearLayoutManager);
        rvMallDetail.setAdapter(mAdapter);
    }

    private void initTagList(List<String> tags) {
        if (CollectionUtil.isNotEmpty(tags)) {
            // Builds tag views the same way as PrivilegeMallTagAdapter, but inflates through the
            // host activity.
            TagAdapter tagsAdapter = new TagAdapter(tags) {
                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    TextView tv = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.fh_main_flow_textview,
                            tagFlow, false);
                    tv.setText((String) o);
                    return tv;
                }
            };
            tagFlow.setAdapter(tagsAdapter);
            tagFlow.setVisibility(View.VISIBLE);
            tagFlow.setClickable(false);
        } else {
            tagFlow.setVisibility(View.GONE);
        }
    }

    private void initTopBar() {
        flBack.setVisibility(View.VISIBLE);
    }

    /**
     * Makes status bar text dark, sizes the spacer to the status bar height, and on KITKAT and
     * later gives it the light background color resource.
     */
    private void setStatusBarFix() {
        //1、设置StatusBar字体颜色
        StatusBarUtil.setLightStatusBar(mActivity, true);

        //2、设置遮挡View的大小
        mStatusBarFix.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                com.andview.refreshview.utils.Utils.getStatusBarHeight(mActivity)));

        //3、设置背景颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (StatusBarUtil.isMiui() || StatusBarUtil.isFlyme() || Build.VERSION.SDK_INT >= 23) { //miui、flyme或6.0以上
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.fh_main_FAFAFA));
            } else { //其他情况
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.fh_main_FAFAFA));
            }
        }
    }

    /***
     * 设置上边的分割线
     */
    final void setTopDivideLine() {
        // Does nothing until the layout manager and the divider view exist, or after unbind has
        // cleared the view.
        if (mActivity != null
                && mLinearLayoutManager != null
                && vTopDivideLine != null) {
            int firstPos = mLinearLayoutManager.findFirstVisibleItemPosition();
            // A first visible position of 0 hides the divider. An empty list gives NO_POSITION
            // (-1), which also hides it.
            vTopDivideLine.setVisibility(firstPos >= 1 ? View.VISIBLE : View.GONE);
        }
    }

    private void showLoadSuccess(MallEntity entity) {
        // Assigned even when entity is null or the activity is gone, so the click handlers always
        // see the latest result.
        mMallEntity = entity;
        if (mActivity != null && entity != null && mAdapter != null) {
            // icon
            BaseGlideUtil.loadImage(mActivity, entity.getLogoUrl(),
                    civMallIcon,
                    R.drawable.fh_main_defalut_cicrle_bg);
            // 标题
            tvTitleDesc.setText(entity.getMallName());
            // 标签
            initTagList(entity.getTagList());
            // 立即购物
            initGotoBuy(entity);
            // 详情数据-分组列表
            mAdapter.setGroups(entity.getMallDetailModuleList());
            // 埋点
            AnalyticsHelper.trackTequanUvExposure(entity.getMallName());
        }
    }

    /**
     * Finishes the whole host activity.
     */
    public void doBack() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fh_main_fragment_privilege_detail;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        setStatusBarFix();// Fix StatusBar
        initLoadingView();
        initTopBar();
        initRecyclerView();
        initData();
        initListener();
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (getArguments() != null) {
            mMallId = getArguments().getString("id");
        }
    }

    /**
     * 自定义LinkText的地址点击
     *
     * @param link 地址
     * @param desc 标识符（文本）
     */
    @Override
    public void onClickLink(String link, String desc) {
        // A null or blank link is ignored.
        if (!CollectionUtil.isNotBlank(link)) {
            return;
        }
        // Links that start with the app's own URL prefix are opened directly. Any other link is
        // put in a map as {"link": link}, turned into JSON, Base64-encoded and passed as the
        // params of the in-app open-url route.
        if (link.startsWith(UrlJumper.urlPrefix)) {
            UrlJumper.openUrl(mActivity, link);
        } else {
            Map<String, String> map = new HashMap<>(1);
            map.put("link", link);
            UrlJumper.openUrl(mActivity, "xiyou:///open/url?params=" + StringUtils.getBase64(JSON.toJSONString(map)));
        }
    }

    @OnClick({R2.id.fl_back, R2.id.llGotoBuy})
    public void onClickView(View v) {
        // Any exception in either branch is logged and swallowed, so a failed click leaves the
        // page unchanged.
        try {
            int id = v.getId();
            if (id == R.id.fl_back) {
                if (mMallEntity != null) {
                    AnalyticsHelper.trackTequanBackClick(mMallEntity.getMallName());
                }
                doBack();
            } else if (id == R.id.llGotoBuy) {
                // Routes to an empty string when nothing has loaded. The callback hands the mall
                // and a popup built from it to the common click handler, and it returns null
                // because the callback type needs a return value.
                String redirectUrl = mMallEntity != null ? mMallEntity.getRedirectRoute() : "";
                ClickRouteUtils.Companion.getInstance().routeUri(redirectUrl, () -> {
                    mClickUtil.handleClick(mMallEntity, PopupManager.buildPopupInfo(mMallEntity));
                    return null;
                });
                ReportUMClicksEventsManager.getInstance().reportMallClick((Context) mActivity, mMallEntity != null ? mMallEntity.getMallName() : null);
                AnalyticsHelper.trackTequanGoClick(mMallEntity.getMallName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is detached and the bindings are cleared. After unbind the bound view
        // fields are null, which is why setTopDivideLine checks vTopDivideLine.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 因网络重新加载逻辑
     */
    @Override
    public void onLoadingSubmitBtnClick() {
        // A retry first shows loading. When offline it schedules a delayed retry of 300 ms instead
        // of requesting; otherwise it reloads the same mall id.
        if (mActivity != null && loadingView != null) {
            mLoadingViewCtr.showLoading();
            if (!NetUtil.isNetworkAvailable(mActivity)) {// 没网络，做一个时延
                mLoadingViewCtr.retryDelayed(300L);
            } else {
                mPresenter.loadMallDetail(mMallId);
            }
        }
    }

    @Override
    public void updateDetail(MallInfo mallInfo, int status) {
        try {
            // The states are chosen in this order: status 4 gives a network error; status 3, a
            // null result or a response status other than 200 gives an error; a 200 with null data
            // gives empty. For example, status 0 with response status 200 and data present shows
            // content.
            if (status == 4) {//断网
                mLoadingViewCtr.showNetworkError();
            } else if (status == 3 || mallInfo == null || mallInfo.getStatus() != 200) {//状态不对或者为空
                mLoadingViewCtr.showError();
            } else {
                if (mallInfo.getData() == null) {
                    mLoadingViewCtr.showEmpty();
                } else {
                    // The header is filled before the content is revealed.
                    showLoadSuccess(mallInfo.getData());
                    mLoadingViewCtr.showContent();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
