/*
 * Renders a search bar for the shopping page and opens a search screen when it is tapped.
 * Construction inflates the layout, binds the views and subscribes throttled click streams on the
 * bar and on the search button. configSearchText stores the hint and initData stores the platform,
 * and openSearch reads both at click time. openSearch packs keyword, tab index and hint into JSON,
 * Base64-encodes it into the params query of a search route and opens that route through the
 * QuavolixDilutions router. It then records one of two analytics events, depending on which
 * control was tapped.
 */
package com.syrora.ui.shopping.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.talvotix.utils.StringUtils;
import com.syrora.R;
import com.syrora.R2;
import com.syrora.utils.AnalyticsHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.oblatia.dilutions.QuavolixDilutions;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * <p>描述：特泉在线购 - 搜索视图</p>
 */
public class OnlineShoppingSearchView extends RelativeLayout {

    @BindView(R2.id.searchContentLayout)
    ConstraintLayout searchContentLayout;
    @BindView(R2.id.tvHint)
    TextView tvHint;
    @BindView(R2.id.tvSearch)
    TextView tvSearch;

    /**
     * Stays 0 until initData runs; openSearch reads it for the tab index and the analytics event.
     */
    private int platform; // 平台
    /**
     * Null until configSearchText runs; openSearch sends whatever value it holds when the click
     * happens.
     */
    private String hintText; // 搜索框 提示文案
    public OnlineShoppingSearchView(Context context) {
        super(context);
        init();
    }

    public OnlineShoppingSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OnlineShoppingSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        View view = View.inflate(getContext(), R.layout.fh_main_fragment_online_shopping_search_view, this);
        ButterKnife.bind(this, view);
        bindClickListeners();
    }

    private void bindClickListeners() {
        // throttleFirst passes the first click in each 500 ms window and drops the rest, so a
        // double tap opens search once. The bar passes false and the button passes true, which
        // selects the analytics event.
        RxView.clicks(searchContentLayout).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> openSearch(false));
        RxView.clicks(tvSearch).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> openSearch(true));
    }

    /**
     * 配置 搜索框文案
     *
     * @param hint 提示文案
     */
    public void configSearchText(String hint) {
        this.hintText = hint;
        tvHint.setText(hint);
    }

    /**
     * 初始化界面  - 初始化：平台数据
     *
     * @param platform 1-淘宝，2-京东
     */
    public void initData(int platform) {
        this.platform = platform;
        // Only 2 gets the second button background; every other value gets the first.
        if (platform != 2) {
            tvSearch.setBackgroundResource(R.drawable.fh_main_online_shopping_search_button_tb);
        } else {
            tvSearch.setBackgroundResource(R.drawable.fh_main_online_shopping_search_button_jd);
        }
    }

    /**
     * 打开搜索界面
     */
    private void openSearch(boolean searchClick) {
        Map<String, Object> maps = new HashMap<>();
        // An empty keyword opens the search screen without a query.
        maps.put("keyword", "");
        // Platform 1 maps to tab 0; every other value, including the unset 0, maps to tab 1.
        maps.put("tabIndex", platform == 1 ? 0 : 1);
        maps.put("hint", hintText);
        String base64Str=StringUtils.getBase64(JSON.toJSONString(maps));
        QuavolixDilutions.getInstance().open("xiyou:///search?params=" + base64Str);
        // The search button's click records the second search event and the bar's click records
        // the first.
        if (searchClick) {
            AnalyticsHelper.trackTequanMallSearch2Click(platform);
        } else {
            AnalyticsHelper.trackTequanMallSearchClick(platform);
        }
    }
}
