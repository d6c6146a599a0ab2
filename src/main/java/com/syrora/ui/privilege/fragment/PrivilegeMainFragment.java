/*
 * Shows privilege mall groups in a list and moves a LoadingViewController between its loading,
 * content, empty, no-network and error states. initViews binds the views, sizes the title bar,
 * builds the loading view, the RecyclerView with a footer and the presenter, in that order. Each
 * time the fragment becomes visible, getMallList asks PrivilegeMainPresenter to load, and the
 * result returns through updateMallList. A successful load fills the adapter and, on the first
 * success only, schedules ExposureRunnable, which reads the visible group rows into
 * mTempExposureEntities. Item and column-button clicks open their jump URL when it is present and
 * always log an analytics event.
 */
package com.syrora.ui.privilege.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvotix.annotation.SingleFuncClick;
import com.talvotix.view.LoadingView;
import com.syrora.R;
import com.syrora.R2;
import com.syrora.base.BaseLazyFragment;
import com.syrora.entity.ExposureEntity;
import com.syrora.entity.MallEntity;
import com.syrora.entity.MallGroupEntity;
import com.syrora.entity.MallGroupListEntity;
import com.syrora.entity.MallGroupListInfo;
import com.syrora.privilege.presenter.PrivilegeMainPresenter;
import com.syrora.relation.UrlJumper;
import com.syrora.ui.privilege.adapter.PrivilegeMainAdapter;
import com.syrora.ui.privilege.interfaces.OnMainMallClickListener;
import com.syrora.ui.privilege.view.IPrivilegeMainView;
import com.syrora.ui.privilege.viewholder.MainMallGroupViewHolder;
import com.syrora.utils.AnalyticsHelper;
import com.syrora.view.loading.LoadingViewController;
import com.syrora.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.syrora.view.headerfooterrecyclerview.HeaderFooterUtil;
import com.library.util.CollectionUtil;
import com.library.util.DensityUtil;
import com.library.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazy fragment listing privilege mall groups. It loads whenever it becomes visible to the user,
 * shows load state through LoadingViewController, and records which mall items are on screen.
 */
public class PrivilegeMainFragment extends BaseLazyFragment implements LoadingView.OnSubmitBtnClickListener, IPrivilegeMainView, OnMainMallClickListener {

    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.privilegeMainLoadingview)
    LoadingView loadingView;
    @BindView(R2.id.rvPrivilegeMallList)
    RecyclerView rvList;

    //标题：用于标识当前的页面
    private String mTitle;
    /**
     * Title bar height in pixels, set in initTitleBar. initViews runs that before initLoadingView,
     * which passes the height to the controller; in the other order the controller would get 0.
     */
    private int mTitleBarH;
    private Unbinder mUnbinder;
    private LoadingViewController mLoadingViewCtr;
    private PrivilegeMainAdapter mAdapter;
    private HeaderAndFooterRecyclerViewAdapter mDecorateAdapter;

    /**
     * Groups from the last successful load, or null before one. The position tag on each group row
     * indexes into this list in uploadMallListExposure.
     */
    private List<MallGroupEntity> mMallGroupList;
    private PrivilegeMainPresenter mPresenter;

    /**
     * Snapshot of the exposures found at the last upload. A non-scroll upload replaces it, and a
     * scroll upload replaces it with whatever presenter.recordExposure returns.
     */
    List<ExposureEntity> mTempExposureEntities;

    /**
     * Keeps the automatic exposure upload to the first successful load; later reloads do not
     * schedule one.
     */
    private boolean isFirstInit = true;
    /**
     * Set true in onResume and false in onPause.
     */
    boolean isVisible;//标识当前fragment所在的页面是否可见

    /**
     * Stores the title under the key "title". onAttach reads it through getArguments() with no
     * null check, so the fragment must be created this way.
     */
    public static PrivilegeMainFragment newInstance(String title) {
        PrivilegeMainFragment fragment = new PrivilegeMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fh_main_fragment_privilege_main;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // If mActivity is null, only the binding happens; the presenter is then created lazily by
        // getMallList.
        mUnbinder = ButterKnife.bind(this, rootView);
        if (mActivity != null) {
            initTitleBar();
            initLoadingView();
            initRecyclerView();
            initFooter();
            initData();
        }
    }

    private void initData() {
        // Must be non-null before any exposure upload, because the non-scroll path adds into it
        // directly.
        mTempExposureEntities = new ArrayList<>();
        mPresenter = new PrivilegeMainPresenter(this);
    }

    private void initLoadingView() {
        // Shows loading at once; the state only changes when updateMallList or the retry button
        // handles a result.
        mLoadingViewCtr = new LoadingViewController(loadingView).setTitleBarHeight(mTitleBarH).setOnSubmitBtnClickListener(this);
        mLoadingViewCtr.showLoading();
    }

    private void initFooter() {
        // The footer is a fixed 64dp high, converted to pixels for the current screen.
        View footerView = LayoutInflater.from(mActivity).inflate(R.layout.fh_main_common_empty_footer, null, false);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mActivity, 64.0F)));
        HeaderFooterUtil.setFooterView(rvList, footerView);
    }

    private void initTitleBar() {
        mTitleBarH = (int) (mActivity.getResources().getDimension(R.dimen.fh_main_title_bar_height));
        tvTitle.setText(mTitle);
    }

    private void initRecyclerView() {
        // Starts with no groups; showLoadSuccess supplies them later through setGroups.
        mAdapter = new PrivilegeMainAdapter(mActivity, null);
        // The wrapping adapter is the one set on rvList, so the footer can sit after the group
        // rows.
        mDecorateAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mAdapter.setClickListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(mActivity));
        rvList.setAdapter(mDecorateAdapter);

        initRecyclerViewListener();
    }

    private void initRecyclerViewListener() {
        rvList.addOnScrollListener(new MallListScrollListener(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mTitle = getArguments().getString("title");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Every switch to visible starts a new load, so paging back and forth repeats the request.
        // This call can come before initViews, which is why getMallList creates the presenter if
        // it is missing.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//页面可见时加载商品列表
            getMallList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    public void onLoadingSubmitBtnClick() {
        // After onDestroy, unbind has nulled loadingView, so a late click does nothing.
        if (mActivity == null || loadingView == null) return;
        mLoadingViewCtr.showLoading();

        if (!NetUtil.isNetworkAvailable(mActivity)) {
            // With no network, the loading state stays for 300ms and then switches to no-network
            // without a request.
            mLoadingViewCtr.showNoNetworkDelayed(300L);
        } else {
            getMallList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound views; updateMallList checks them for null for that reason.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    //***************************************************************业务实现*********************************************************

    /**
     * 获取底部专属商品列表
     */
    public void getMallList() {
        // Covers setUserVisibleHint arriving before initViews has created the presenter.
        if (mPresenter == null) {
            mPresenter = new PrivilegeMainPresenter(this);
        }
        mPresenter.loadMallList();
    }

    /**
     * 解析底部商品分组列表，并刷新列表
     */
    private void showLoadSuccess(MallGroupListInfo result) throws NoSuchMethodException {
        // Only called when the data list is non-empty, so mMallGroupList is non-null here.
        mMallGroupList = getMallGroupList(result);
        mAdapter.setGroups(mMallGroupList);
        mLoadingViewCtr.showContent();

        if (isFirstInit) {
            // Passes false, so the first upload takes the non-scroll branch and replaces the
            // snapshot instead of merging.
            delayUploadMallListExposure(false);
            isFirstInit = false;
        }
    }


    private List<MallGroupEntity> getMallGroupList(MallGroupListInfo data) {
        // Returns null when the wrapper or its inner entity is missing.
        if (data == null) return null;
        MallGroupListEntity groupListEntity = data.getData();
        if (groupListEntity == null) return null;

        return groupListEntity.getDataList();
    }

    /**
     * 上报底部商品列表曝光
     */
    @SingleFuncClick(timer = 500L)
    public void delayUploadMallListExposure(boolean isClearTemp) throws NoSuchMethodException {
        // Posts the upload 500ms later, giving the list time to lay out rows. Nothing is posted
        // once the activity or list is gone.
        if (mActivity != null && rvList != null) {
            rvList.postDelayed(new ExposureRunnable(this, isClearTemp), 500L);
        }
    }

    final void uploadMallListExposure(boolean isScroll) {
        // Only rows currently attached to the RecyclerView are counted, so the result reflects
        // what is on screen.
        int childCount = rvList.getChildCount();
        List<ExposureEntity> totalExposures = new ArrayList<>();
        // Not reset for each child: a row without an Integer tag reuses the previous row's
        // position.
        int position = -1;
        for (int i = 0; i < childCount; i++) {
            View itemView = rvList.getChildAt(i);
            if (itemView != null) {
                RecyclerView.ViewHolder viewHolder = rvList.getChildViewHolder(itemView);
                // Only group rows carry exposures; other holders, such as the footer, are skipped.
                if (viewHolder != null && viewHolder instanceof MainMallGroupViewHolder) {//内部子item
                    Object posObj = viewHolder.itemView.getTag(R.id.fh_main_privilege_list_group_item_pos);
                    if (posObj != null && posObj instanceof Integer) {
                        position = (int) posObj;
                    }
                    MallGroupEntity mallGroupEntity = mMallGroupList.get(position);
                    List<ExposureEntity> exposures = null;
                    if (mallGroupEntity != null) {
                        exposures = mAdapter.collectExposures((MainMallGroupViewHolder) viewHolder, mallGroupEntity.getMallList(), mallGroupEntity.getKsClassName());
                    }
                    if (CollectionUtil.isNotEmpty(exposures)) {
                        totalExposures.addAll(exposures);
                    }
                }
            }
        }

        if (isScroll) {
            mTempExposureEntities = mPresenter.recordExposure(totalExposures, mTempExposureEntities);
        } else {
            // Clears only when the new snapshot is non-empty, so an empty pass keeps the old
            // entries. With a snapshot of [A,B], a new total of [C] leaves [C], and an empty total
            // leaves [A,B].
            if (CollectionUtil.isNotEmpty(mTempExposureEntities) && CollectionUtil.isNotEmpty(totalExposures)) {
                mTempExposureEntities.clear();
            }
            if (CollectionUtil.isNotEmpty(totalExposures)) {
                mTempExposureEntities.addAll(totalExposures);
            }
        }
    }

    /**
     * 上报底部商品列表数据埋点
     */
    @Override
    public void onClick(View v, Object entity, int groupPosition, int position) {
        // Anything that is not a MallEntity is ignored. The analytics call runs even when the URL
        // is empty.
        if (entity == null || !(entity instanceof MallEntity)) {
            return;
        }
        MallEntity mallEntity = (MallEntity) entity;

        String jumpUrl = mallEntity.getJumpUrl();
        if (CollectionUtil.isNotEmptyString(jumpUrl)) { //判断跳转URL是否为空（非空通路跳转）
            UrlJumper.jump(mActivity, jumpUrl);
        }
        //数据统计
        AnalyticsHelper.trackTequanClick(mallEntity.getMallName());
    }

    @Override
    public void onClickColumnRightBtn(View v, Object entity, int groupPosition) {
        // Handles the group header's right button: it opens the group's "more" URL and always logs
        // the shop-list click.
        if (entity == null || !(entity instanceof MallGroupEntity)) {
            return;
        }
        MallGroupEntity mallEntity = (MallGroupEntity) entity;

        //跳转更多页
        String jumpUrl = mallEntity.getButtonJumpUrl();
        if (CollectionUtil.isNotEmptyString(jumpUrl)) { //判断跳转URL是否为空（非空通路跳转）
            UrlJumper.jump(mActivity, jumpUrl);
        }
        //数据统计
        AnalyticsHelper.trackTequanShopListClick();
    }

    @Override
    public void updateMallList(MallGroupListInfo data, int dataSource) {
        try {
            // A callback arriving after unbind or detach exits here without touching the views.
            if (mActivity == null || mAdapter == null || loadingView == null || rvList == null) return;
            // Code 4 means no network. Code 3, a null result or a status other than 200 shows the
            // error state. Status 200 shows content when the list is non-empty and the empty
            // layout otherwise. For example, (status 200, empty list, code 1) shows empty.
            if (dataSource == 4) {
                mLoadingViewCtr.showNoNetwork();
            } else if (dataSource != 3 && data != null && data.getStatus() == 200) {
                if (data.getData() != null && CollectionUtil.isNotEmpty(data.getData().getDataList())) {//显示获取到的到数据
                    showLoadSuccess(data);
                } else {//显示空布局
                    mLoadingViewCtr.showEmpty();
                }
            } else {
                mLoadingViewCtr.showError();
            }
        } catch (Exception e) {
            // Any exception, including the NoSuchMethodException declared on the success path, is
            // only printed.
            e.printStackTrace();
        }
    }
}
