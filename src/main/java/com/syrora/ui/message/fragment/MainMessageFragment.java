package com.syrora.ui.message.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvotix.utils.HandlerUtil;
import com.talvotix.view.LoadingView;
import com.syrora.R;
import com.syrora.base.BaseLazyFragment;
import com.syrora.controller.manager.MessageRedPointManager;
import com.syrora.mainmessage.presenter.MainMessagePresenter;
import com.syrora.ui.message.adapter.MainMessageAdapter;
import com.syrora.ui.message.entity.MessageGroupInfoEntity;
import com.syrora.ui.message.entity.MessageGroupInfoItem;
import com.syrora.ui.message.view.IMainMessageView;
import com.syrora.utils.LoadingStateManager;
import com.syrora.utils.event.message.CustomEvent;
import com.syrora.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.library.util.NetUtil;
import com.oblatia.framework.context.AppContextProvider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息主列表
 */
public class MainMessageFragment extends BaseLazyFragment implements IMainMessageView, LoadingView.OnSubmitBtnClickListener {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.rvMainMessage)
    RecyclerView rvMainMessage;
    @BindView(R.id.loadingView)
    LoadingView loadingView;

    private int mTitleBarH;
    private String mTitle;
    private MainMessagePresenter mPresenter;
    private MainMessageAdapter mAdapter;

    public static MainMessageFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        MainMessageFragment fragment = new MainMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fh_main_fragment_main_message;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        initTitleBar();
        initLoadingView();
        initRecyclerView();
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new MainMessagePresenter(mActivity, this);
    }

    private void initLoadingView() {
        loadingView.setScreenCenterY(mTitleBarH);
        loadingView.showLoading();
        loadingView.setOnLoadingBtnClickListener(this);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        rvMainMessage.setLayoutManager(layoutManager);
        mAdapter = new MainMessageAdapter(mActivity);
        HeaderAndFooterRecyclerViewAdapter wrapRvAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        rvMainMessage.setAdapter(wrapRvAdapter);
    }

    private void initTitleBar() {
        mTitleBarH = (int) mActivity.getResources().getDimension(R.dimen.fh_main_title_bar_height);
        if (mActivity != null) {
            tv_title.setText(mTitle);
        }
    }

    @Override
    public void lazyInit(final View mRootView, Bundle savedInstanceState) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        mTitle = bundle.getString("title");
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyroRaRefreshMessageEvent(CustomEvent event) {
        if (event == null) {
            return;
        }
        int type = event.type;
        switch (type) {
            case 4102:
                getData();
                break;
            case 4103:
                mAdapter.clearData();
                break;
        }
    }

    @Override
    public void onLoadingSubmitBtnClick() {
        loadingView.showLoading();
        if (NetUtil.isNetworkAvailable(AppContextProvider.getContext())) {
            getData();
        } else {
            HandlerUtil.getHandler().postDelayed(() -> loadingView.showNoNetwork(), 300);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        if (mPresenter != null) {
            mPresenter.loadMessageGroup();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getData();
        }
    }

    private void showLoadingView(int type) {
        LoadingStateManager.LoadingStateBuilder builder = new LoadingStateManager.LoadingStateBuilder()
                .setEmptyText(getString(R.string.fh_main_no_message));
        builder.build().showStateWithFooter(loadingView, null, type);
    }

    @Override
    public void showMessageGroup(MessageGroupInfoEntity messageGroupInfoEntity, int type) {
        showLoadingView(type);
        if (type != 2) {
            mAdapter.setLoadIncomplete(true);
            return;
        } else {
            mAdapter.setLoadIncomplete(false);
            if (messageGroupInfoEntity == null) {
                return;
            }
            MessageGroupInfoEntity.DataBean dataBean = messageGroupInfoEntity.getData();
            if (dataBean == null) {
                return;
            }
            List<MessageGroupInfoItem> dataList = dataBean.getGroupInfoList();
            boolean haveUnRead = dataBean.isHaveUnread();
            int unReadCount = dataBean.getUnreadAllCount();
            MessageRedPointManager.getInstance().updateUnreadState(haveUnRead, unReadCount);
            mAdapter.setData(dataList, true);
        }
    }
}
