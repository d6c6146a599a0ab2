package com.syrora.ui.message.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvotix.utils.HandlerUtil;
import com.talvotix.view.LoadingView;
import com.syrora.base.BaseLazyFragment;
import com.syrora.controller.manager.MessageRedPointManager;
import com.syrora.mainmessage.presenter.MessageDetailPresenter;
import com.syrora.ui.message.activity.setting.MainMessageSettingActivity;
import com.syrora.ui.message.adapter.MessageDetailAdapter;
import com.syrora.ui.message.entity.MessageRecordEntity;
import com.syrora.ui.message.entity.MessageRecordItem;
import com.syrora.ui.message.view.IMessageDetailView;
import com.syrora.utils.LoadingStateManager;
import com.syrora.view.RecyclerFooterView;
import com.syrora.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.syrora.view.headerfooterrecyclerview.HeaderFooterUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.NetUtil;
import com.velnenex.menstrualcycle.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 消息二级页列表
 */
public class MessageDetailFragment extends BaseLazyFragment implements IMessageDetailView, LoadingView.OnSubmitBtnClickListener {
    public static final String GROUP_ID = "group_id";
    public static final String GROUP_NAME = "group_name";

    @BindView(R.id.status_bar_fix)
    View status_bar_fix;

    @BindView(R.id.fl_back)
    FrameLayout fl_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.ivMessageSetting)
    ImageView ivMessageSetting;

    @BindView(R.id.rvMessage)
    RecyclerView rvMessage;
    @BindView(R.id.loadingView)
    LoadingView loadingView;

    private int mTitleBarH;
    private MessageDetailPresenter mPresenter;
    private MessageDetailAdapter mAdapter;
    private RecyclerFooterView mFooterView;
    LinearLayoutManager mLayoutManager;
    private int mGroupId;
    private String mGroupName;
    private int mPage = 1;
    private int mNewMesReadTs = 0;
    private Unbinder unbinder;
    private boolean isRefreshMessageRedPoint;

    /**
     * 是否正在加载
     */
    boolean isLoadingMore;
    /**
     * 是否全部加载完成
     */
    boolean isAllLoad;

    public static MessageDetailFragment newInstance(int group_id, String group_name) {
        Bundle args = new Bundle();
        args.putInt(GROUP_ID, group_id);
        args.putString(GROUP_NAME, group_name);
        MessageDetailFragment fragment = new MessageDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return com.syrora.R.layout.fh_main_activity_message_recyclerview;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        initPresenter();
        initTitleBar();
        initLoadingView();
        initRecyclerView();
        initListener();
        getData();
    }

    private void initPresenter() {
        mPresenter = new MessageDetailPresenter(mActivity, this);
    }

    private void initListener() {
        RxView.clicks(fl_back)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                });

        RxView.clicks(ivMessageSetting)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> MainMessageSettingActivity.start(mActivity, mGroupId, mGroupName));

        rvMessage.addOnScrollListener(new MessageDetailScrollListener(this));
    }

    private void initLoadingView() {
        loadingView.setScreenCenterY(mTitleBarH);
        loadingView.showLoading();
        loadingView.setOnLoadingBtnClickListener(this);
    }

    private void initRecyclerView() {
        mAdapter = new MessageDetailAdapter(mActivity);
        HeaderAndFooterRecyclerViewAdapter wrapRvAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mLayoutManager = new LinearLayoutManager(mActivity);
        rvMessage.setLayoutManager(mLayoutManager);
        rvMessage.setAdapter(wrapRvAdapter);

        // 初始化底部加载更多FooterView
        mFooterView = new RecyclerFooterView(mActivity);
        HeaderFooterUtil.setFooterView(rvMessage, mFooterView);
        mFooterView.setState(RecyclerFooterView.STATE_LOADING);
        mFooterView.setOnRetryClickListener(view -> {
            isLoadingMore = true;
            startLoadMore();
        });
    }

    private void initTitleBar() {
        setStatusBarFix(status_bar_fix, com.syrora.R.color.fh_main_FAFAFA, true);
        mTitleBarH = (int) mActivity.getResources().getDimension(com.syrora.R.dimen.fh_main_title_bar_height);
        fl_back.setVisibility(View.VISIBLE);
        tv_title.setText(mGroupName);
    }

    @Override
    public void lazyInit(final View mRootView, Bundle savedInstanceState) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        mGroupId = bundle.getInt(GROUP_ID);
        mGroupName = bundle.getString(GROUP_NAME);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onLoadingSubmitBtnClick() {
        loadingView.showLoading();
        loadingView.postDelayed(() -> getData(), 300);
    }

    private void getData() {
        if (mPresenter != null) {
            mPresenter.loadMessageDetail(mGroupId, mPage, 10, mNewMesReadTs);
        }
    }

    private void showLoadingView(int type) {
        LoadingStateManager.LoadingStateBuilder builder = new LoadingStateManager.LoadingStateBuilder()
                .setEmptyText(getString(com.syrora.R.string.fh_main_no_message));
        builder.build().showStateByType(loadingView, mFooterView, mPage, type);
    }

    @Override
    public void showMessageDetailData(MessageRecordEntity messageRecordEntity, int type) {
        isLoadingMore = false;
        showLoadingView(type);
        if (messageRecordEntity == null) {
            return;
        }
        MessageRecordEntity.DataBean dataBean = messageRecordEntity.getData();
        if (dataBean == null) {
            return;
        }
        List<MessageRecordItem> dataList = dataBean.getDataList();
        mAdapter.setData(dataList, mPage == 1);
        refreshMessageRedPoint();
        int newMesReadTs = dataBean.getNewMesReadTs();
        int totalPage = dataBean.getTotalPage();
        isAllLoad = totalPage <= mPage;
        if (isAllLoad) {
            showLoadingView(1);
        }
        mNewMesReadTs = newMesReadTs;
        mPage++;
    }

    private void refreshMessageRedPoint() {
        if (!isRefreshMessageRedPoint) {
            MessageRedPointManager.getInstance().refreshRedPoint();
            isRefreshMessageRedPoint = true;
        }
    }

    final void startLoadMore() {
        mFooterView.setState(RecyclerFooterView.STATE_LOADING);
        if (NetUtil.checkNetwork(mActivity, true)) {
            getData();
        } else {
            HandlerUtil.getHandler().postDelayed(() -> {
                if (mFooterView != null) {
                    mFooterView.setState(RecyclerFooterView.STATE_FAILED);
                }
            }, 300);
        }
    }
}
