/*
 * Shows search results for one keyword as two swipeable tabs, each a SearchResultFragment held in
 * fragmentList, with one sort bar shared above them. newInstance packs the keyword, hint and tab
 * index into arguments, and onAttach reads them back. initViews then binds the views and sets up
 * the edit box, child fragments, tab strip and click listeners, in that order. currentIndex is the
 * shared state: the page-change listener updates it, and getCurrentFragment uses it to send each
 * sort change and sort-bar refresh to the visible child. Tapping the read-only search box reopens
 * SearchActivity with the same keyword and tab.
 */
package com.syrora.ui.search.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syrora.R;
import com.syrora.base.BaseLazyFragment;
import com.syrora.ui.search.SearchDimens;
import com.syrora.ui.search.activity.SearchActivity;
import com.syrora.ui.search.adapter.SearchResultFragmentAdapter;
import com.syrora.utils.AnalyticsHelper;
import com.syrora.view.SearchEditText;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.CollectionUtil;
import com.library.util.LogUtil;
import com.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 描述：搜索结果Fragment -- 有Tab
 */
public class SearchResultContainerFragment extends BaseLazyFragment {
    @BindView(R.id.syroRaSearchResultStatusView)
    View mStatusBarFix;

    @BindView(R.id.syroRaIvSearchBack)
    ImageView mIvSearchBack;
    @BindView(R.id.syroRaTvSearchStart)
    TextView mTvSearchStart;
    @BindView(R.id.syroRaEdtContent)
    SearchEditText mEdtContent;

    @BindView(R.id.syroRaSearchResultCoordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.syroRaSearchResultAppBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.syroRaSearchResultLinearHeader)
    LinearLayout mLinearHeader;
    @BindView(R.id.syroRaSearchResultToolBar)
    Toolbar mToolbar;
    @BindView(R.id.vTopBarBg)
    View mTopBarBg;

    String TAG = "SearchResultFragment==>";

    String keyword;
    String hintText;
    /**
     * Index of the selected tab, and also the index into fragmentList that getCurrentFragment
     * reads, so it must stay within the list's bounds.
     */
    int currentIndex;
    /**
     * The length of this array sets how many child fragments initFragments creates, and
     * TabViewProvider takes each tab title from it by position.
     */
    String[] tabName = {"淘宝", "京东"};

    //重要实体对象
    @BindView(R.id.linNavigation)
    LinearLayout linNavigation;
    @BindView(R.id.syroRaSmartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.syroRaTvIntegrate)
    TextView mTvIntegrate;
    @BindView(R.id.syroRaTvSales)
    TextView mTvSales;
    @BindView(R.id.syroRaTvPrice)
    TextView mTvPrice;

    @BindView(R.id.syroRaViewPager)
    ViewPager viewPager;

    int lastIndex;

    private SearchResultFragmentAdapter adapter;
    private List<SearchResultFragment> fragmentList;
    private Unbinder unbinder;

    /**
     * The argument keys written here must match the ones onAttach reads, or the keyword, hint and
     * tab index silently fall back to defaults.
     */
    public static SearchResultContainerFragment newInstance(String keyword, String hintText, int tabIndex) {
        SearchResultContainerFragment searchResultFragment = new SearchResultContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        bundle.putString("hint", hintText);
        bundle.putInt("tabIndex", tabIndex);
        searchResultFragment.setArguments(bundle);
        return searchResultFragment;
    }

    /**
     * Changes the sort only when it differs from the child's current one, so tapping the active
     * sort twice does not reload. Otherwise it sets the sort on the child, repaints the sort bar
     * from it, and then asks the child for data with true.
     */
    private void setCurrentSortType(String sortType) {
        if (getCurrentFragment() != null) {
            String currentSortType = getCurrentSortType();
            if (!currentSortType.equals(sortType)) {
                getCurrentFragment().setSortType(sortType);
                updateSortUI();
                getCurrentFragment().getData(true);
            }
        }
    }

    private String getCurrentSortType() {
        if (getCurrentFragment() != null) {
            return getCurrentFragment().getSortType();
        }
        return "";
    }

    /**
     * Highlights the label matching sortType in dark bold and greys the others. For example,
     * "price_desc" makes only the price label bold, and the price arrow icon is always replaced by
     * drawableID.
     */
    private void setIntegrateSalesStates(String sortType, int drawableID) {
        mTvIntegrate.setTextColor(ContextCompat.getColor(mActivity, "default".equals(sortType) ? R.color.fh_main_484848 : R.color.fh_main_999999));
        mTvIntegrate.setTypeface("default".equals(sortType) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mTvSales.setTextColor(ContextCompat.getColor(mActivity, "total_sales_des".equals(sortType) ? R.color.fh_main_484848 : R.color.fh_main_999999));
        mTvSales.setTypeface("total_sales_des".equals(sortType) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        boolean isPriceSelected = "price_asc".equals(sortType) || "price_desc".equals(sortType);
        mTvPrice.setTextColor(ContextCompat.getColor(mActivity, isPriceSelected ? R.color.fh_main_484848 : R.color.fh_main_999999));
        mTvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableID, 0);
        mTvPrice.setTypeface(isPriceSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    private void sortClickEvent(String type) {
        setCurrentSortType(type);
    }

    /**
     * Toggles price order: only "price_asc" flips to "price_desc". Every other current sort,
     * including "price_desc" or "default", goes to "price_asc".
     */
    private void sortPriceClickEvent() {
        String currentSortType = getCurrentSortType();
        if ("price_asc".equals(currentSortType)) {
            sortClickEvent("price_desc");
        } else {
            sortClickEvent("price_asc");
        }
    }


    /**
     * Hands the keyword, hint and visible tab back to SearchActivity and finishes this activity,
     * so the result screen is replaced rather than stacked. The tab falls back to 0 once the views
     * are unbound.
     */
    private void switchToSearchActivity() {
        Intent intent = new Intent(mActivity, SearchActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("hint", hintText);
        intent.putExtra("tabIndex", viewPager == null ? 0 : viewPager.getCurrentItem());
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    private void initListener() {
        // throttleFirst passes the first click and drops any further clicks within 500 ms, which
        // stops double taps from finishing or restarting the activity twice.
        RxView.clicks(mIvSearchBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            AnalyticsHelper.trackResultBackClick();
            mActivity.finish();
        });
        RxView.clicks(mEdtContent).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            switchToSearchActivity();
        });
        RxView.clicks(mTvSales).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            sortClickEvent("total_sales_des");
        });
        RxView.clicks(mTvIntegrate).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            sortClickEvent("default");
        });
        RxView.clicks(mTvPrice).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            sortPriceClickEvent();
        });
    }

    /**
     * Turns the search box into a tappable label: with no input type and no focus it never raises
     * the keyboard, so a tap reaches the click listener that opens SearchActivity.
     */
    private void initEditView() {
        if (CollectionUtil.isNotEmpty(keyword)) {
            mEdtContent.setText(keyword);
        }
        //默认输入类型
        mEdtContent.setInputType(InputType.TYPE_NULL);
        //默认不能得到光标
        mEdtContent.setFocusable(false);
        //当前控件是否可以单行显示
        mEdtContent.setSingleLine(true);
        //内容过长时省略开头
        mEdtContent.setEllipsize(TextUtils.TruncateAt.START);
        //清除输入框内部图标
        mEdtContent.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Builds one child per tab title, passing i + 1, so the two children receive 1 and 2, while
     * their positions in the list stay 0 and 1.
     */
    private void initFragments() {
        fragmentList = new ArrayList<>();
        for (int i = 0; i < tabName.length; i++) {
            SearchResultFragment searchResultFragment = SearchResultFragment.newInstance(keyword, i + 1);
            fragmentList.add(searchResultFragment);
        }
    }

    private void initSmartTabLayout() {
        myTabProvider = new TabViewProvider();
        // The custom tab view is set before the pager is attached, so the attached tabs use the
        // fh_main_search_result_tab layout that initTabTextColor later searches.
        smartTabLayout.setCustomTabView(myTabProvider);

        int maginTab = SearchDimens.dpToPx(2);
        smartTabLayout.setIndicatorWidthWrapContent(true, R.id.syroRaTvSearchResultTab, maginTab);
        smartTabLayout.setDistributeEvenly(true);

        // The adapter takes fragmentList as it is, so initFragments must run first.
        adapter = new SearchResultFragmentAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewPager);
        // Index 0 is already the pager's default, so only a later restored tab needs an explicit
        // jump.
        if (currentIndex > 0 && viewPager != null) {
            viewPager.setCurrentItem(currentIndex);
        }
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) smartTabLayout.getLayoutParams();//取控件当前的布局参数
        linearParams.leftMargin = maginTab;
        linearParams.rightMargin = maginTab;
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentIndex must be updated before updateSortUI, because that method reads the
                // sort type through getCurrentFragment, and each child keeps its own sort type.
                lastIndex = currentIndex;
                currentIndex = position;
                initTabTextColor();
                updateSortUI();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns the child at currentIndex, or null when the list is missing or too short. Any
     * exception, such as from a negative index, is printed and also yields null.
     */
    public SearchResultFragment getCurrentFragment() {
        try {
            if (fragmentList != null && fragmentList.size() > currentIndex) {
                SearchResultFragment currentFragment = fragmentList.get(currentIndex);
                return currentFragment;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Repaints the sort bar from the visible child's sort type. Both "default" and sales show the
     * neutral price icon, while the price sorts show an up or down arrow.
     */
    final void updateSortUI() {
        String currentSortType = getCurrentSortType();
        switch (currentSortType) {
            case "default":
                setIntegrateSalesStates(currentSortType, R.drawable.fh_main_search_result_price_normal);
                return;
            case "total_sales_des":
                setIntegrateSalesStates(currentSortType, R.drawable.fh_main_search_result_price_normal);
                return;
            case "price_asc":
                setIntegrateSalesStates(currentSortType, R.drawable.fh_main_search_result_price_up);
                return;
            case "price_desc":
                setIntegrateSalesStates(currentSortType, R.drawable.fh_main_search_result_price_down);
                return;
            // An unknown sort type, including the empty string returned when no child is
            // available, leaves the sort bar as it was.
            default:
                return;
        }
    }

    /**
     * 初始化tab上的字体颜色
     */
    public void initTabTextColor() {
        try {
            if (smartTabLayout != null) {
                // Walks a fixed two tabs rather than tabName.length, and marks the one at
                // currentIndex in dark bold and the rest in grey.
                for (int i = 0; i < 2; i++) {
                    View tab = smartTabLayout.getTabAt(i);
                    if (tab != null) {
                        TextView txt_title = tab.findViewById(R.id.syroRaTvSearchResultTab);
                        if (i == currentIndex) {
                            txt_title.setTextColor(ContextCompat.getColor(mActivity, R.color.fh_main_484848));
                            txt_title.setTypeface(Typeface.DEFAULT_BOLD);
                        } else {
                            txt_title.setTextColor(ContextCompat.getColor(mActivity, R.color.fh_main_888888));
                            txt_title.setTypeface(Typeface.DEFAULT);
                        }
                    }
                }
                // The tab strip is made visible only after its colours are applied.
                smartTabLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fh_main_fragment_search_result_container;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Binding must come first, because every init step below dereferences bound views. The
        // binder returned here is released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        LogUtil.debug(TAG + "keyword:" + keyword);
        //默认状态
        mTvSearchStart.setVisibility(View.GONE);
        initEditView();
        setStatusBarFix();
        // The fragments are created before the tab layout because the pager adapter is built from
        // fragmentList. initTabTextColor then runs after the tabs exist to colour the starting
        // tab.
        initFragments();
        initSmartTabLayout();
        initTabTextColor();
        initListener();
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments are read here, before initViews, so keyword and currentIndex are ready when
        // the views are built. Missing strings default to "" and a missing index to 0.
        Bundle bundle = this.getArguments();
        if (null != bundle) {
            keyword = bundle.getString("keyword", "");
            hintText = bundle.getString("hint", "");
            currentIndex = bundle.getInt("tabIndex");
        }
        // Only indexes above 2 are reset to 0.
        if (currentIndex > 2) {//防止数据异常,不在tab范围内
            currentIndex = 0;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initViews ever bound it.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 展开AppBarLayout
     */
    public void setAppBarExpanded() {
        // The null check matters because the bound views are null before initViews and after
        // onDestroy.
        if (mAppBarLayout != null) {
            mAppBarLayout.setExpanded(true);
        }
    }

    public void setStatusBarFix() {
        setStatusBarFix(mStatusBarFix, R.color.fh_main_FAFAFA, true);
    }

    /**
     * Builds each tab from fh_main_search_result_tab and labels it with tabName[position]. The
     * inflater comes from mActivity, so an instance can only be created after the fragment is
     * attached.
     */
    class TabViewProvider implements SmartTabLayout.TabProvider {
        private LayoutInflater inflater;

        public TabViewProvider() {
            inflater = LayoutInflater.from(mActivity);
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View tabView = inflater.inflate(R.layout.fh_main_search_result_tab, container, false);
            TextView txt_title = tabView.findViewById(R.id.syroRaTvSearchResultTab);
            txt_title.setText(tabName[position] + "");
            return tabView;
        }
    }

    /**
     * Created in initSmartTabLayout and handed to the tab layout there.
     */
    private TabViewProvider myTabProvider;

}
