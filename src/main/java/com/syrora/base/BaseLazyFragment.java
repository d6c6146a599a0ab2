/*
 * Base fragment that inflates getLayoutId(), hands the view to initViews, and then runs lazyInit.
 * With isNeedLazyLoad off, lazyInit runs right away; with it on, it waits until the fragment is
 * both created and visible. Three flags coordinate this: isCreated is set when the view is built,
 * isVisibleToUser follows setUserVisibleHint, and hasLoaded blocks repeat loads until
 * onDestroyView resets it. It also sizes a status bar placeholder the same way as the activity
 * base.
 */
package com.syrora.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.utils.Utils;
import com.syrora.R;
import com.syrora.utils.statusbar.StatusBarUtil;

public abstract class BaseLazyFragment extends Fragment {

    String TAG = BaseLazyFragment.class.getSimpleName();
    public Activity mActivity;

    private boolean hasLoaded = false;
    private boolean isCreated = false;
    private boolean isVisibleToUser = false;
    private View view;

    /** 是否需要懒加载 */
    protected boolean isNeedLazyLoad = false;

    private String getFragmentName() {
        String fragmentName = "AbsFragment";
        try {
            fragmentName = this.getClass().getSimpleName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragmentName;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach( activity );
        this.mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to container. init stores it in this.view,
        // which is the value returned.
        View view = getView( inflater, getLayoutId(), container );
        init( view, savedInstanceState );
        return this.view;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 此时View已经初始化结束
     */
    public void init(View view, Bundle savedInstanceState) {
        // isCreated must be set before lazyLoad runs, so that a fragment that is already visible
        // passes the lazy check.
        isCreated = true;
        this.view = view;
        initViews( this.view, savedInstanceState );
        lazyLoad( this.view, savedInstanceState );
    }

    public abstract int getLayoutId();

    public abstract void initViews(View view, Bundle savedInstanceState);

    public abstract void lazyInit(View view, Bundle savedInstanceState);

    private View getView(LayoutInflater inflater, int layoutId, ViewGroup container) {
        return inflater.inflate( layoutId, container, false );
    }

    /**
     * This hint can arrive before onCreateView; view is then null and isCreated false, so lazyLoad
     * returns and the load happens later from init.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        this.isVisibleToUser = isVisibleToUser;
        if (isNeedLazyLoad)  lazyLoad( this.view, null );
    }

    /**
     * With isNeedLazyLoad on, lazyInit runs once per view. For example, a true hint before
     * creation is skipped, init then loads, and a later false-then-true hint is blocked by
     * hasLoaded. With it off, there is no guard, and only init calls this method.
     */
    private void lazyLoad(View view, Bundle saveInstanceState) {
        if(isNeedLazyLoad){
            if (!isVisibleToUser || hasLoaded || !isCreated) {
                return;
            }
            lazyInit( view, saveInstanceState );
            hasLoaded = true;
        }else {
            lazyInit( view, saveInstanceState );
            hasLoaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags makes a recreated view load again once it is visible.
        isCreated = false;
        hasLoaded = false;
    }

    /**
     * 设置动态状态栏背景色
     */
    protected void setStatusBarFix(View view, int statusBarColor, boolean darkmode) {
        if (view == null) {
            return;
        }
        try {
            // Works like the activity version but uses mActivity, which stays null if
            // onAttach(Activity) has not run.
            StatusBarUtil.setDarkMode( mActivity, darkmode );
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int height = Utils.getStatusBarHeight( mActivity );
            layoutParams.height = height;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                if (StatusBarUtil.isMiui() || StatusBarUtil.isFlyme() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    view.setBackgroundColor( ContextCompat.getColor( mActivity, statusBarColor ) );
                } else {
                    view.setBackgroundColor( ContextCompat.getColor( mActivity, R.color.fh_main_FAFAFA ) );
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
