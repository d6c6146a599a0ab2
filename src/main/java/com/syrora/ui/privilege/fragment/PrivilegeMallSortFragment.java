package com.syrora.ui.privilege.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syrora.R;
import com.syrora.base.BaseLazyFragment;
import com.syrora.entity.MallEntity;
import com.syrora.entity.MallSortListInfo;
import com.syrora.privilege.presenter.PrivilegeSortPresenter;
import com.syrora.relation.UrlJumper;
import com.syrora.ui.privilege.adapter.PrivilegeSortAdapter;
import com.syrora.ui.privilege.interfaces.OnMallItemClickListener;
import com.syrora.ui.privilege.view.IPrivilegeSortView;
import com.syrora.utils.AnalyticsHelper;
import com.syrora.view.loading.LoadingViewController;
import com.talvotix.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 特权-商城分类页：the malls of one class (ks_class_id) grouped by first letter, with a letter
 * index beside the list when there are many of them. A tap on a mall opens its jump url.
 */
public class PrivilegeMallSortFragment extends BaseLazyFragment implements IPrivilegeSortView,
        OnMallItemClickListener, LoadingView.OnSubmitBtnClickListener {

    private static final String KS_CLASS_ID = "ks_class_id";
    private static final String KS_CLASS_NAME = "ks_class_name";

    TextView tvTitle;
    View flBack;
    RecyclerView rvSortList;
    LinearLayout llLetterIndex;
    LoadingView loadingView;

    private String mKsClassId;
    private String mKsClassName;
    private Unbinder mUnbinder;
    private PrivilegeSortPresenter mPresenter;
    private PrivilegeSortAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private LoadingViewController mLoadingViewCtr;

    public static PrivilegeMallSortFragment newInstance(String ksClassId, String ksClassName) {
        PrivilegeMallSortFragment fragment = new PrivilegeMallSortFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KS_CLASS_ID, ksClassId);
        bundle.putString(KS_CLASS_NAME, ksClassName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mKsClassId = bundle.getString(KS_CLASS_ID);
            mKsClassName = bundle.getString(KS_CLASS_NAME);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fh_main_fragment_privilege_sort;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        mUnbinder = ButterKnife.bind(this, view);
        tvTitle.setText(mKsClassName);
        int titleBarHeight = (int) mActivity.getResources().getDimension(R.dimen.fh_main_title_bar_height);
        mLoadingViewCtr = new LoadingViewController(loadingView).setTitleBarHeight(titleBarHeight)
                .setOnSubmitBtnClickListener(this);
        mAdapter = new PrivilegeSortAdapter(mActivity, new ArrayList<>());
        mAdapter.setOnItemClickListener(this);
        mLayoutManager = new LinearLayoutManager(mActivity);
        rvSortList.setLayoutManager(mLayoutManager);
        rvSortList.setAdapter(mAdapter);
        mPresenter = new PrivilegeSortPresenter(this);
        loadData();
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }

    private void loadData() {
        mLoadingViewCtr.showLoading();
        mPresenter.loadSortList(mKsClassId);
    }

    @Override
    public void onLoadingSubmitBtnClick() {
        loadData();
    }

    /**
     * status 2 shows the groups (or the empty state), 3 the failure, 4 no network.
     */
    @Override
    public void updateMallList(MallSortListInfo mallSortListInfo, int status) {
        if (loadingView == null) {
            return;
        }
        if (status == 4) {
            mLoadingViewCtr.showNoNetwork();
        } else if (status == 3) {
            mLoadingViewCtr.showError();
        } else if (mallSortListInfo == null || mallSortListInfo.getData() == null
                || mallSortListInfo.getData().getDataList() == null
                || mallSortListInfo.getData().getDataList().isEmpty()) {
            mLoadingViewCtr.showEmpty();
        } else {
            mAdapter.updateSortList(mallSortListInfo.getData().getDataList());
            mLoadingViewCtr.showContent();
        }
    }

    /**
     * One letter per group; a tap scrolls the list to that group. An empty list hides the index.
     */
    @Override
    public void updateLetterIndexView(List<String> letterList) {
        if (llLetterIndex == null) {
            return;
        }
        llLetterIndex.removeAllViews();
        if (letterList == null || letterList.isEmpty()) {
            llLetterIndex.setVisibility(View.GONE);
            return;
        }
        llLetterIndex.setVisibility(View.VISIBLE);
        for (int i = 0; i < letterList.size(); i++) {
            final int position = i;
            TextView letter = new TextView(mActivity);
            letter.setText(letterList.get(i));
            letter.setGravity(Gravity.CENTER);
            letter.setTextColor(0xFF666666);
            letter.setTextSize(11);
            letter.setOnClickListener(v -> mLayoutManager.scrollToPositionWithOffset(position, 0));
            llLetterIndex.addView(letter, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    @Override
    public void onClick(View v, Object entity, int groupPosition, int position) {
        if (!(entity instanceof MallEntity)) {
            return;
        }
        MallEntity mallEntity = (MallEntity) entity;
        String jumpUrl = mallEntity.getJumpUrl();
        if (jumpUrl != null && jumpUrl.length() > 0) {
            UrlJumper.jump(mActivity, jumpUrl);
        }
        AnalyticsHelper.trackTequanClick(mallEntity.getMallName());
    }

    /**
     * The back button of the title bar.
     */
    public void onClickView(View view) {
        if (view.getId() == R.id.fl_back) {
            doBack();
        }
    }

    public void doBack() {
        AnalyticsHelper.trackShopListBackClick();
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
