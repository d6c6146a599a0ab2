/*
 * Shows one tab of paged product search results for a keyword and sort order, and reports which
 * results were clicked or fully on screen. The keyword and tab come from the arguments in
 * onAttach, and lazyInit asks the presenter for the first page. Results arrive through
 * updateSearchResult, which updates the loading view, footer and adapter and advances mPage.
 * Further pages are requested through loadMore or the footer's retry, guarded by isLoadingMore and
 * isAllLoad. Views bound in initViews must exist before any data call, and onDestroy unbinds them
 * and detaches the presenter.
 */
package com.syrora.ui.search.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvotix.interfaces.OnItemClickListener;
import com.talvotix.utils.HandlerUtil;
import com.talvotix.view.LoadingView;
import com.syrora.R;
import com.syrora.R2;
import com.syrora.base.BaseLazyFragment;
import com.syrora.common.CommonClickHandler;
import com.syrora.entity.ExposureEntity;
import com.syrora.entity.MallEntity;
import com.syrora.entity.MallShoppingItem;
import com.syrora.ui.search.ClickRouteUtils;
import com.syrora.ui.search.presenter.SearchResultPresenter;
import com.syrora.ui.search.view.ISearchResultView;
import com.syrora.ui.shopping.adapter.CommonShoppingAdapter;
import com.syrora.utils.AnalyticsHelper;
import com.syrora.utils.ExposureListUtil;
import com.syrora.utils.LoadingStateManager;
import com.syrora.view.RecyclerFooterView;
import com.syrora.view.loading.LoadingViewController;
import com.syrora.view.popup.manager.PopupManager;
import com.syrora.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.syrora.view.headerfooterrecyclerview.HeaderFooterUtil;
import com.google.gson.Gson;
import com.library.util.CollectionUtil;
import com.library.util.DensityUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.oblatia.framework.context.AppContextProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseLazyFragment implements ISearchResultView, LoadingView.OnSubmitBtnClickListener, OnItemClickListener {
    String TAG = "SearchResultFragment==>";
    private Unbinder unbinder;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private SearchResultPresenter searchResultPresenter;
    private LinearLayoutManager mLinearLayoutManager;
    private CommonShoppingAdapter mAdapter;
    private RecyclerFooterView mFooterView;
    private LoadingViewController mLoadingViewCtrl;
    /**
     * Set when the last result page has been reached; loadMore then marks a load as started but
     * skips the request, and a refresh through getData(true) clears it.
     */
    private boolean isAllLoad = false;
    /**
     * Guards against overlapping page requests; it is set before a request starts and cleared only
     * when updateSearchResult runs.
     */
    private boolean isLoadingMore = false;
    /**
     * Next page to request, starting at 1; it advances only when updateSearchResult gets type 2,
     * and a refresh resets it.
     */
    private int mPage = 1;
    private int curTab = 0;
    boolean isFirstLoad=false;
    String keyword;
    private String sortType = "default";//排序
    /**
     * Exposures last reported, used to drop items that were already sent when the visible range is
     * checked again.
     */
    private List<ExposureEntity> tmpExposureEntities = new ArrayList<>();
    boolean isFirstInit=true;
    private CommonClickHandler mClickUtil;

    @BindView(R2.id.syroRaSearchResultRv)
    RecyclerView mRecyclerView;

    @BindView(R2.id.syroRaSearchResultLoadingView)
    LoadingView mLoadingView;

    /**
     * Maps the sort string to the numeric code sent with requests and exposure events: sales 1,
     * price ascending 2, price descending 3, and 0 for empty text, "default" or any other value.
     */
    private int getConvertSortType(String sortType) {
        if (!CollectionUtil.hasText(sortType)) return 0;
        int result=0;
        switch (sortType) {
            case "total_sales_des":
                //销量
                result =1;
                break;
            case "price_asc":
                //价格升序
                result =  2;
                break;
            case "price_desc":

                //价格降序
                result =3;
                break;
        }
        return result;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            curTab = bundle.getInt("tabIndex", 0);
            keyword = bundle.getString("keyword");
        }
        // Tabs above 2 fall back to tab 0, so a tabIndex of 5 loads tab 0.
        if (curTab > 2) {
            curTab = 0;
        }
        // Without a keyword there is nothing to search, so the host activity is closed.
        if (!CollectionUtil.hasText(keyword)) {
            mActivity.finish();
        }
        // The presenter is made here, before views exist, so getData called from lazyInit finds it
        // set.
        searchResultPresenter = new SearchResultPresenter(this);
        isNeedLazyLoad=true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fh_main_fragment_search_result;
    }





    @Override
    public void initViews(View bindView, Bundle savedInstanceState) {
        // Binding must come first, since every step below uses mRecyclerView or mLoadingView.
        unbinder = ButterKnife.bind(this,bindView);
        mClickUtil = new CommonClickHandler(mActivity);
        initLoadingView();

        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mAdapter = new CommonShoppingAdapter(mActivity);
        mAdapter.setFromSearch(true);
        mAdapter.setOnItemClickListener(this);
        // The shopping adapter is wrapped so a footer row can follow the items; the footer is
        // installed in initFooter after the wrapper is set on the RecyclerView.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        clearRecyclerViewAnimation();

        initFooter();
        initRecyclerViewOnScrollListener();
    }

    @Override
    public void lazyInit(View bindView, Bundle savedInstanceState) {
            // Only the first page is requested here, since mPage is still 1 from its initializer.
            getData(false);
    }


    /**
     * 移除条目动画
     */
    private void clearRecyclerViewAnimation() {
        // Change animations are switched off and then the animator is removed, so reloaded items
        // redraw without animation; the cast requires the current animator to be a
        // SimpleItemAnimator.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            mRecyclerView.setItemAnimator(null);
        }
    }


    private void initFooter() {
        mFooterView = new RecyclerFooterView(mActivity);
        HeaderFooterUtil.setFooterView(mRecyclerView, mFooterView);
        mFooterView.setState(RecyclerFooterView.STATE_LOADING);
        // Retry marks a load as started and requests the current mPage again, without going
        // through the scroll threshold check in loadMore.
        mFooterView.setOnRetryClickListener(v -> {
            isLoadingMore = true;
            startLoadMore();
        });
    }

    private void initLoadingView() {
        // The loading view's content height is fixed at 130 dp, converted to pixels for the screen
        // density.
        int contentHeight = DensityUtil.dip2px(AppContextProvider.getContext(), 130.0F);
        mLoadingViewCtrl = new LoadingViewController(mLoadingView)
                .setHeight(contentHeight)
                .setOnSubmitBtnClickListener(this);
        mLoadingViewCtrl.init();
    }

    private void initRecyclerViewOnScrollListener() {
        mRecyclerView.addOnScrollListener(new ScrollListener(this));


    }

    /**
     * 判断是否最后一页
     */
    private boolean isAllLoad(List<MallShoppingItem> products,int total_page) {
        // Adds the items already shown (taken as 0 on page 1) to the new ones and compares the sum
        // with total_page; below it, more pages remain unless this page came back empty. Example:
        // on page 2 with 20 shown, 20 new and total_page 100, 40 < 100 and the list is non-empty,
        // so the result is false. A null adapter or any exception falls back to treating only an
        // empty or null page as the end.
        try {
            int productSize = 0;
            if(products!=null){
                productSize = products.size();
            }

            if(mAdapter!=null){

                int mAdapterListSize =  mAdapter.getItemCount();
                if(mPage == 1){
                    mAdapterListSize = 0;
                }

                if(mAdapterListSize+productSize<total_page){
                    return CollectionUtil.isNotEmpty(products) ? false : true;
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CollectionUtil.isNotEmpty(products) ? false : true;
    }

    /**
     * 底部加载
     */
    public static final int mLoadDataThreshold = 5;

    final void loadMore() {
        // Nothing more is fetched until a first page has advanced mPage past 1.
        if (mPage <= 1) {
            return;
        }
        if (mLinearLayoutManager == null) {
            return;
        }
        int lastCompletelyVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
        int dataItemCount = 0;
        if (mLinearLayoutManager != null) {
            dataItemCount = mLinearLayoutManager.getItemCount();
        }
        // Example: with 30 rows, loadMorePosition is 25, so a last visible position of 25 or more
        // triggers a load; findLastVisibleItemPosition also counts partly visible rows.
        int loadMorePosition = dataItemCount - mLoadDataThreshold;
        if ((lastCompletelyVisibleItemPosition >= loadMorePosition) && (!isLoadingMore)) {
            // The flag is set even when all pages are loaded, so later scrolls stop triggering
            // until updateSearchResult clears it.
            isLoadingMore = true;
            if (!isAllLoad)
                startLoadMore();
        }
    }

    public static SearchResultFragment newInstance(String keyword, int tabIndex) {
        SearchResultFragment  fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        // These keys are the ones onAttach reads back.
        bundle.putInt("tabIndex", tabIndex);
        bundle.putString("keyword", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showLoadingView(int type) {
        // The type and the current mPage are passed on together with both the page-level loading
        // view and the footer.
        new LoadingStateManager.LoadingStateBuilder()
                .setEmptyText("没有找到相关商品，换个词试试~")
                .build().showStateByType(mLoadingView, mFooterView, mPage,type);
    }

    private void startLoadMore() {
        mFooterView.setState(RecyclerFooterView.STATE_LOADING);
        // With a connection the current mPage is requested; without one, the failed footer state
        // is posted after 300 ms so the loading state set just above shows first, and
        // isLoadingMore stays set, so scrolling no longer triggers requests while the footer retry
        // still can.
        if (NetUtil.isNetworkAvailable(mActivity, true)) {
            LogUtil.debug(TAG+"startLoadMore getData");
            getData(false);
        } else {
            HandlerUtil.getHandler().postDelayed(() -> {
                if (mFooterView != null) {
                    mFooterView.setState(RecyclerFooterView.STATE_FAILED);
                }
            }, 300);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public void getData(boolean isRefresh) {
        if(searchResultPresenter!=null){
            // A refresh restarts at page 1 and clears isAllLoad before the request; otherwise the
            // request uses the mPage already advanced by the last result.
            if (isRefresh) {
                isAllLoad=false;
                mPage = 1;
                mLoadingView.showLoading();
            }
            searchResultPresenter.loadSearchResult(curTab, mPage, keyword,getConvertSortType(sortType));
        }

    }


    public String getKeyword() {
        return keyword;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;

    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;

    }

    @Override
    public void updateSearchResult(List<MallShoppingItem> mallShoppingItems, int total_page, final int type) {
        // Results arriving after the fragment is detached or while its activity is finishing are
        // dropped.
        if (mActivity == null || mActivity.isFinishing() || !isAdded()) {
            return;
        }


        // Cleared first so the next scroll past the threshold can request again.
        isLoadingMore = false;
        showLoadingView(type);
        isAllLoad = isAllLoad(mallShoppingItems,total_page);

        // A new first page expands the parent's app bar and scrolls to the top; the cast requires
        // the parent fragment to be a SearchResultContainerFragment.
        if (mallShoppingItems != null && mPage==1) {
            SearchResultContainerFragment searchResultContainerFragment = (SearchResultContainerFragment) getParentFragment();
            searchResultContainerFragment.setAppBarExpanded();
            mRecyclerView.scrollToPosition(0);
        }


        // An empty first page, or the last page, switches the loading view to state 1 unless type
        // is 4, overriding the state set above.
        if ((mallShoppingItems == null || mallShoppingItems.size()==0) && mPage == 1 && type != 4) {
            showLoadingView(1);
        }

        if (isAllLoad && type != 4) {
            showLoadingView(1);
        }

        if(mAdapter!=null){
            // The second argument is true only for page 1.
            mAdapter.setData(mallShoppingItems, mPage == 1?true:false);
        }

        if(mallShoppingItems != null && mPage==1){
            // Exposure for a first page is reported 1 s after the page arrives, reading the
            // visible range at that moment.
            HandlerUtil.getHandler().postDelayed(() -> {
                uploadExposure();
            }, 1000);
        }


        // Only type 2 advances the page, so any other type makes the next request ask for the same
        // page again.
        if (type == 2){
            mPage ++;
        }

    }

    public void uploadExposure() {
        if (mLinearLayoutManager == null) {
            return;
        }
        // Both positions are -1 when no row is fully visible; they are clamped to 0 below, and
        // positions past the end of the data list are skipped.
        int firstPosition = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastPosition = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
        List<ExposureEntity> exposureEntities = new ArrayList<>();
        if(mAdapter!=null && mAdapter.getDataList()!=null && mAdapter.getDataList().size()>0){
            firstPosition = firstPosition < 0 ? 0 : firstPosition;
            lastPosition = lastPosition < 0 ? 0 : lastPosition;
            ExposureEntity exposureEntity;
            for (int i = firstPosition; i <= lastPosition; i++) {
                if (i < mAdapter.getDataList().size()) {
                    MallShoppingItem mallShoppingItem = mAdapter.getItem(i);
                    if (mallShoppingItem != null) {
                        exposureEntity = new ExposureEntity();
                        // The index is 1-based, so visible rows 0 to 3 give "1" to "4".
                        exposureEntity.setIndex(String.valueOf(i+1));
                        exposureEntity.setProductid(mallShoppingItem.getProductId());
                        exposureEntity.setLabel("");
                        exposureEntities.add(exposureEntity);
                    }
                }
            }

            if (CollectionUtil.isNotEmpty(exposureEntities)) {
                // An identical visible set is not reported again; otherwise filterExposures
                // compares it with the last report, and only a non-empty result is serialized with
                // Gson, tracked with a platform label chosen by whether curTab is 1, and then
                // becomes the new last report.
                if (!exposureEntities.equals(tmpExposureEntities)) {
                    List<ExposureEntity> exposureEntities_temp = ExposureListUtil.filterExposures(tmpExposureEntities, exposureEntities);
                    if (exposureEntities_temp != null && exposureEntities_temp.size() > 0) {
                        Type type = new ExposureListType(this).getType();
                        String exposureDatas =  new Gson().toJson(exposureEntities_temp,type);
                        AnalyticsHelper.trackResultUvExposure(exposureDatas,curTab==1?"taobao":"jingdong",getConvertSortType(sortType));
                        if(CollectionUtil.isNotEmpty(tmpExposureEntities))tmpExposureEntities.clear();
                        tmpExposureEntities.addAll(exposureEntities_temp);
                    }
                }
            }
        }
    }


    @Override
    public void onLoadingSubmitBtnClick() {
        // The loading view is shown at once and the refresh starts 300 ms later, skipped if the
        // views were unbound in the meantime.
        mLoadingView.showLoading();
        HandlerUtil.getHandler().postDelayed(() -> {
            if (mLoadingView != null) {
                getData(true);
            }
        }, 300);
    }


    @Override
    public void onClick(View v, Object data, int position) {

        // Only MallShoppingItem rows react; the click is tracked with a 1-based position before
        // the item's redirect route is handed to ClickRouteUtils.
        if (data != null) {
            if (data instanceof MallShoppingItem) {
                MallShoppingItem mallShoppingItem = (MallShoppingItem) data;
                uploadGoodsItemClickEvent(position, mallShoppingItem);
                ClickRouteUtils.Companion.getInstance().routeUri(mallShoppingItem.getRedirectRoute(), () -> {
                    // This callback builds a popup from the item's modal info and passes both to
                    // the click handler; it returns null as the callback's result.
                    MallEntity mall = mallShoppingItem.getModalInfo();
                    mClickUtil.handleClick(mallShoppingItem, PopupManager.createPopup(mall));
                    return null;
                });
            }
        }
    }

    private void uploadGoodsItemClickEvent(int position, MallShoppingItem mallShoppingItem) {
        AnalyticsHelper.trackResultGoodsClick(mallShoppingItem.getProductId(), String.valueOf(position + 1),mallShoppingItem.getPlatformType());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets mLoadingView to null, which the delayed refresh in
        // onLoadingSubmitBtnClick checks before calling getData.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if(searchResultPresenter!=null){
            searchResultPresenter.detachView();
        }
    }

}
