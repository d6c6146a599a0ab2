package com.syrora.ui.shopping.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.syrora.R;
import com.syrora.base.BaseLazyFragment;
import com.syrora.common.CommonClickHandler;
import com.syrora.entity.ExposureEntity;
import com.syrora.entity.MallShoppingConfigs;
import com.syrora.entity.MallShoppingData;
import com.syrora.entity.MallShoppingItem;
import com.syrora.http.ResponseListener;
import com.syrora.ui.shopping.adapter.CommonShoppingAdapter;
import com.syrora.ui.shopping.model.IOnlineShoppingModel;
import com.syrora.ui.shopping.model.impl.OnlineShoppingModelImpl;
import com.syrora.ui.shopping.view.OnlineShoppingGuideView;
import com.syrora.ui.shopping.view.OnlineShoppingSearchView;
import com.syrora.utils.AnalyticsHelper;
import com.syrora.utils.ExposureListUtil;
import com.syrora.view.RecyclerFooterView;
import com.syrora.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.syrora.view.headerfooterrecyclerview.HeaderFooterUtil;
import com.syrora.view.popup.manager.PopupManager;
import com.talvotix.interfaces.OnItemClickListener;
import com.talvotix.utils.Session;
import com.talvotix.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 特权在线购: the goods of one platform (1 Taobao, 2 JD) page by page, under the search box and
 * the shopping guide; a tap opens the good. The goods on screen are reported as exposures once
 * each.
 */
public class OnlineShoppingFragment extends BaseLazyFragment implements OnItemClickListener,
        LoadingView.OnSubmitBtnClickListener {

    private static final String PLATFORM = "platform";
    private static final int PAGE_SIZE = 20;

    RecyclerView rvGoods;
    LoadingView loadingView;
    private OnlineShoppingSearchView searchView;
    private OnlineShoppingGuideView guideView;
    private RecyclerFooterView footerView;
    private LinearLayoutManager layoutManager;
    private CommonShoppingAdapter adapter;
    private CommonClickHandler clickHandler;
    private final IOnlineShoppingModel model = new OnlineShoppingModelImpl();

    private int platform;
    private int page = 1;
    private boolean isLoading;
    private boolean hasNextPage = true;
    /**
     * True while the first screen of goods is being reported.
     */
    boolean isFirstPage;
    private List<ExposureEntity> reportedExposures = new ArrayList<>();

    public static OnlineShoppingFragment newInstance(int platform) {
        OnlineShoppingFragment fragment = new OnlineShoppingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PLATFORM, platform);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fh_main_fragment_online_shopping;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        platform = getArguments() == null ? 1 : getArguments().getInt(PLATFORM, 1);
        rvGoods = view.findViewById(R.id.rvOnlineShopping);
        loadingView = view.findViewById(R.id.onlineShoppingLoadingView);
        loadingView.setOnLoadingBtnClickListener(this);
        clickHandler = new CommonClickHandler(mActivity);

        adapter = new CommonShoppingAdapter(mActivity);
        adapter.setOnItemClickListener(this);
        layoutManager = new LinearLayoutManager(mActivity);
        rvGoods.setLayoutManager(layoutManager);
        rvGoods.setAdapter(new HeaderAndFooterRecyclerViewAdapter(adapter));

        LinearLayout header = new LinearLayout(mActivity);
        header.setOrientation(LinearLayout.VERTICAL);
        searchView = new OnlineShoppingSearchView(mActivity);
        searchView.initData(platform);
        guideView = new OnlineShoppingGuideView(mActivity);
        guideView.initData(mActivity, platform);
        header.addView(searchView);
        header.addView(guideView);
        HeaderFooterUtil.setHeaderView(rvGoods, header);
        footerView = new RecyclerFooterView(mActivity);
        footerView.setOnRetryClickListener(v -> loadData());
        HeaderFooterUtil.setFooterView(rvGoods, footerView);

        rvGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !isLoading && hasNextPage
                        && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 3) {
                    loadData();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isFirstPage = false;
                    uploadExposure();
                }
            }
        });
        loadConfigs();
        loadingView.showLoading();
        loadData();
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }

    private void loadConfigs() {
        model.getShoppingConfigs(Session.getInstance().getToken(), new ResponseListener<MallShoppingConfigs>() {
            @Override
            public void onSuccess(MallShoppingConfigs configs) {
                if (searchView != null && configs != null && configs.getData() != null) {
                    searchView.configSearchText(configs.getData().getKeyword());
                }
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }

    private void loadData() {
        isLoading = true;
        if (page > 1) {
            footerView.setState(RecyclerFooterView.STATE_LOADING);
        }
        final int requestPage = page;
        model.getShoppingData(platform, requestPage, PAGE_SIZE, new ResponseListener<MallShoppingData>() {
            @Override
            public void onSuccess(MallShoppingData data) {
                isLoading = false;
                if (loadingView == null) {
                    return;
                }
                List<MallShoppingItem> items = data == null || data.getData() == null ? null : data.getData().getDataList();
                hasNextPage = data != null && data.getData() != null && data.getData().isHaveNextPage();
                adapter.setData(items, requestPage == 1);
                if (requestPage == 1 && (items == null || items.isEmpty())) {
                    loadingView.showNoData();
                    return;
                }
                loadingView.setGone();
                footerView.setState(hasNextPage ? RecyclerFooterView.STATE_HIDE : RecyclerFooterView.STATE_NO_MORE);
                page = requestPage + 1;
                if (requestPage == 1) {
                    rvGoods.postDelayed(new ExposureRunnable(OnlineShoppingFragment.this), 500L);
                }
            }

            @Override
            public void onFail(int code, String message) {
                isLoading = false;
                if (loadingView == null) {
                    return;
                }
                if (requestPage == 1) {
                    loadingView.showLoadFailed();
                } else {
                    footerView.setState(RecyclerFooterView.STATE_FAILED);
                }
            }
        });
    }

    @Override
    public void onLoadingSubmitBtnClick() {
        page = 1;
        loadingView.showLoading();
        loadData();
    }

    @Override
    public void onClick(View v, Object data, int position) {
        if (data instanceof MallShoppingItem) {
            MallShoppingItem item = (MallShoppingItem) data;
            clickHandler.handleClick(item, PopupManager.createPopup(item.getModalInfo()));
        }
    }

    /**
     * Reports the goods now on screen that were not reported before.
     */
    public void uploadExposure() {
        if (layoutManager == null || adapter == null) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter wrapper = (HeaderAndFooterRecyclerViewAdapter) rvGoods.getAdapter();
        int headers = wrapper == null ? 0 : wrapper.getHeaderViewsCount();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        List<ExposureEntity> onScreen = new ArrayList<>();
        for (int i = Math.max(first, headers); i <= last && first >= 0; i++) {
            MallShoppingItem item = adapter.getItem(i - headers);
            if (item != null) {
                ExposureEntity entity = new ExposureEntity();
                entity.setIndex(String.valueOf(i - headers + 1));
                entity.setProductid(item.getProductId());
                entity.setLabel(isFirstPage ? "first" : "");
                onScreen.add(entity);
            }
        }
        List<ExposureEntity> fresh = ExposureListUtil.filterExposures(reportedExposures, onScreen);
        if (fresh != null && !fresh.isEmpty()) {
            AnalyticsHelper.trackTequanExposure(new Gson().toJson(fresh, new ExposureListToken(this).getType()),
                    platform == 2 ? "online_shopping_jd" : "online_shopping_tb");
            reportedExposures.addAll(fresh);
        }
    }
}
