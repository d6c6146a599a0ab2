/*
 * Switches a page's full-screen LoadingView and an optional list RecyclerFooterView between
 * no-data, no-network, load-failed and hidden displays. A LoadingStateBuilder holds the empty text
 * and two background colors; build or create passes it to the private constructor, and the display
 * methods read those values each time they are called. showStateByType picks a display from
 * expectStatus, then uses currStatus to choose which view changes: NO_STATE touches only a visible
 * LoadingView, LOADING_STATE prefers a visible LoadingView and falls back to the footer, and any
 * other value touches only the footer.
 */
package com.syrora.utils;

import android.view.View;

import com.talvotix.view.LoadingView;
import com.syrora.R;
import com.syrora.view.RecyclerFooterView;
import com.library.util.CollectionUtil;
import com.oblatia.framework.context.AppContextProvider;

/**
 * 通用 加载状态显示工具类
 * 目前主要在页面加载无数据、加载失败、网络异常、加载中等状态显示，并进行状态切换
 *
 * @包名 com.syrora.utils
 *
 */
public class LoadingStateManager {
    /**
     * 没有状态
     * */
    private static final int NO_STATE = -1;

    /**
     * 加载中
     * */
    private static final int LOADING_STATE = 1;

    /**
     * This is a shared reference, not a copy, so setter calls made on the builder after build
     * still affect later displays.
     */
    private LoadingStateBuilder builder;

    /**
     * 无数据
     * */
    private void applyNoData(LoadingView loadingView, RecyclerFooterView footerView, int state){

        // Example: with currStatus NO_STATE and a LoadingView that is not VISIBLE nothing changes,
        // and the footer is ignored even when one is given.
        switch (state){
            case NO_STATE:
                if(loadingView != null && loadingView.getVisibility() == View.VISIBLE){
                    loadingView.setLoadingBackgroundColor(builder.backgroundColor);
                    loadingView.setLoadingViewRootBg(builder.rootBackgroundColor);

                    // When emptyText passes CollectionUtil.hasText it is shown; otherwise
                    // LoadingView's no-argument showNoData is used.
                    if(CollectionUtil.hasText(builder.emptyText)){
                        loadingView.showNoData(builder.emptyText);
                    }else {
                        loadingView.showNoData();
                    }
                }
                 break;
            // The LoadingView is handled as for NO_STATE; only when that view is null or not
            // VISIBLE does the footer switch to STATE_NO_MORE.
            case LOADING_STATE:
                if(loadingView != null && loadingView.getVisibility() == View.VISIBLE){
                    loadingView.setLoadingBackgroundColor(builder.backgroundColor);
                    loadingView.setLoadingViewRootBg(builder.rootBackgroundColor);

                    if(CollectionUtil.hasText(builder.emptyText)){
                        loadingView.showNoData(builder.emptyText);
                    }else {
                        loadingView.showNoData();
                    }
                }else if(footerView != null){
                    footerView.setState(RecyclerFooterView.STATE_NO_MORE);
                }
                 break;
            // Any currStatus other than NO_STATE or LOADING_STATE, for example 0, updates only the
            // footer and leaves the LoadingView alone.
            default:
                if(footerView != null){
                    footerView.setState(RecyclerFooterView.STATE_NO_MORE);
                }
                 break;
        }
    }

    /**
     * 无网络
     * */
    private void applyNoNetwork(LoadingView loadingView, RecyclerFooterView footerView, int state){

        // Same branching as applyNoData, but the LoadingView shows its no-network display and the
        // footer falls back to STATE_FAILED.
        switch (state){
            case NO_STATE:
                if(loadingView != null && loadingView.getVisibility() == View.VISIBLE){
                    loadingView.setLoadingBackgroundColor(builder.backgroundColor);
                    loadingView.setLoadingViewRootBg(builder.rootBackgroundColor);
                    loadingView.showNoNetwork();
                }
                 break;
            case LOADING_STATE:
                if(loadingView != null && loadingView.getVisibility() == View.VISIBLE){
                    loadingView.setLoadingBackgroundColor(builder.backgroundColor);
                    loadingView.setLoadingViewRootBg(builder.rootBackgroundColor);
                    loadingView.showNoNetwork();
                }else if(footerView != null){
                    // No-network and load-failed both set STATE_FAILED on the footer, so the
                    // footer shows the same state for both.
                    footerView.setState(RecyclerFooterView.STATE_FAILED);
                }
                 break;
            default:
                if(footerView != null){
                    footerView.setState(RecyclerFooterView.STATE_FAILED);
                }
                 break;
        }
    }

    /**
     * 加载失败
     * */
    private void applyLoadFailed(LoadingView loadingView, RecyclerFooterView footerView, int state){
        // Same branching as applyNoNetwork; only the LoadingView call differs, showLoadFailed
        // instead of showNoNetwork.
        switch (state){
            case NO_STATE:
                if(loadingView != null && loadingView.getVisibility() == View.VISIBLE){
                    loadingView.setLoadingBackgroundColor(builder.backgroundColor);
                    loadingView.setLoadingViewRootBg(builder.rootBackgroundColor);
                    loadingView.showLoadFailed();
                }
                 break;
            case LOADING_STATE:
                if(loadingView != null && loadingView.getVisibility() == View.VISIBLE){
                    loadingView.setLoadingBackgroundColor(builder.backgroundColor);
                    loadingView.setLoadingViewRootBg(builder.rootBackgroundColor);
                    loadingView.showLoadFailed();
                }else if(footerView != null){
                    footerView.setState(RecyclerFooterView.STATE_FAILED);
                }
                 break;
            default:
                if(footerView != null){
                    footerView.setState(RecyclerFooterView.STATE_FAILED);
                }
                break;
        }

    }

   /**
     * 隐藏加载视图
     * */
    private void applyHidden(LoadingView loadingView, RecyclerFooterView footerView, int state){

        // No colors are applied here; a visible LoadingView is simply passed to setGone.
        switch (state){
            case NO_STATE:
                if(loadingView != null && loadingView.getVisibility() == View.VISIBLE){
                    loadingView.setGone();
                }
                break;
            case LOADING_STATE:
                if(loadingView != null && loadingView.getVisibility() == View.VISIBLE){
                    loadingView.setGone();
                }else if(footerView != null){
                    // For the footer, the hidden display means returning to STATE_LOADING, not
                    // removing the footer.
                    footerView.setState(RecyclerFooterView.STATE_LOADING);
                }
                 break;
            default:
                if(footerView != null){
                    footerView.setState(RecyclerFooterView.STATE_LOADING);
                }
                 break;
        }

    }


    /**
     * Private, so instances come only from create or LoadingStateBuilder.build.
     */
    private LoadingStateManager(LoadingStateBuilder builder){
        this.builder = builder;
    }

    /**
     * Uses every builder default, and the builder is not reachable afterwards, so these values
     * cannot be changed later.
     */
    public static LoadingStateManager create(){
        return new LoadingStateBuilder().build();
    }


    public static class LoadingStateBuilder {
        /**
         * Read when each builder is created, so AppContextProvider.getContext() must return a
         * usable context at that moment.
         */
        protected String emptyText = AppContextProvider.getContext().getString(R.string.talvotix_mc_load_no_data);
        /**
         * Both colors default to R.color resource ids; the setters store whatever int they receive
         * without checking it.
         */
        protected int backgroundColor = R.color.fh_main_FAFAFA;
        protected int rootBackgroundColor = R.color.white;

        /***
         *
         *  空页面提示语
         *
         * */
        public LoadingStateBuilder setEmptyText(String emptyText){
            this.emptyText = emptyText;
            // Returning this lets the setters be chained before build.
            return this;
        }

        /**
         * 视图根目录 布局的背景颜色
         *
         * */
        public LoadingStateBuilder setRootBackgroundColor(int rootBackgroundColor){
            this.rootBackgroundColor = rootBackgroundColor;
            return this;
        }


        /***
         * 页面背景颜色
         *
         * */
        public LoadingStateBuilder setBackgroundColor(int backgroundColor){
            this.backgroundColor = backgroundColor;
            return this;
        }


        public LoadingStateManager build() {
            return new LoadingStateManager(this);
        }
    }


    /**
     * 显示使用状态
     *
     * */
    public void showState(LoadingView loadingView, int status){
        // There is no footer and NO_STATE is used, so only a visible LoadingView can change.
        showStateWithFooter(loadingView, null, status);
    }

    /***
     * 显示使用状态
     *
     * */
    public void showStateWithFooter(LoadingView loadingView, RecyclerFooterView footerView, int status){
        // Because NO_STATE is passed, only loadingView is consulted and this footerView goes
        // unused; the footer is reached only through showStateByType with another currStatus.
        showStateByType(loadingView, footerView, NO_STATE, status);
    }

    /**
     * 显示使用状态 (预期状态与当前状态的显示优先级判断)
     *
     * @param loadingView 全局的状态视图
     *
     * @param footerView 列表最下面的状态视图
     *
     * @param currStatus 当前页面所属状态
     *
     * @param expectStatus 预期显示的页面状态
     *
     * */
    public void showStateByType(LoadingView loadingView, RecyclerFooterView footerView, int currStatus, int expectStatus){

        // Any expectStatus outside 1 to 4 falls through with no change. As expectStatus, 1 means
        // no data, while as currStatus 1 is LOADING_STATE.
        switch (expectStatus){
            // 无网络
            case 4:
                // Example: showStateByType(lv, footer, LOADING_STATE, 4) with lv not VISIBLE sets
                // the footer to STATE_FAILED.
                applyNoNetwork(loadingView, footerView, currStatus);
                 break;
            // 加载失败
            case 3:
                applyLoadFailed(loadingView, footerView, currStatus);
                 break;
            // 隐藏
            case 2:
                applyHidden(loadingView, footerView, currStatus);
                 break;
            // 无数据
            case 1:
                applyNoData(loadingView, footerView, currStatus);
                 break;
        }
    }

}
