/*
 * Base fragment that builds its view as a shared shell with a title bar and puts the subclass's
 * content layout below it. onCreateView inflates the shell through the skin inflater, using the 3D
 * variant when scalpel is on. It then wires the title bar, adds the content, and calls
 * onBaseViewReady and initViews in that order. Config is set up on attach, and each resume records
 * this fragment's class name against its activity's class name in
 * ActivityStackWatcher.fragmentMap.
 */
package com.velnenex.period.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jakewharton.scalpel.ScalpelFrameLayout;
import com.velnenex.framework.base.FrameworkFragment;
import com.velnenex.framework.base.TitleBar;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.config.ConfigSwitch;
import com.oblatia.framework.skin.SkinAware;
import com.oblatia.framework.skin.SkinInflater;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.common.TitleBarCommon;
import com.velnenex.framework.watcher.ActivityStackWatcher;
import com.oblatia.sdk.core.Logger;

public abstract class LgFragment extends FrameworkFragment implements SkinAware {

    protected RelativeLayout baseLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs on attach, so configSwitch is ready before onCreateView.
        initConfig();
    }

    @Override
    public void onResume() {
        getContext();
        String pageName = getActivity().getClass().getSimpleName();
        String fragmentName = this.getClass().getSimpleName();
        // Keyed by activity class name, so the fragment resumed last in an activity overwrites the
        // entry. For example, with two tabbed fragments in one activity, only the current one is
        // kept.
        ActivityStackWatcher.fragmentMap.put(pageName, fragmentName);

        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The skin inflater builds both the shell and the content; the inflater argument is not
        // used.
        LayoutInflater skinInflater = SkinInflater.getInstance(getActivity()).getInflater();
        View view = null;
        if (ConfigManager.getInstance(getActivity()).isScalpelEnabled()){
            view =  skinInflater.inflate(R.layout.base_layout_3d, null);
        }else{
            view =  skinInflater.inflate(R.layout.base_layout, null);
        }
        initBaseView(skinInflater, view);
        // onBaseViewReady receives the shell with the content already added, and runs before
        // initViews.
        onBaseViewReady(view);
        initViews(view);
        return view;
    }

    /**
     * base view已准备好
     *
     * @param rootView
     */
    protected void onBaseViewReady(View rootView) {
    }

    /**
     * 定义titlebar的id
     *
     * @return
     */
    protected int getTitleBarId() {
        return R.id.head_layout;
    }

    private void initBaseView(LayoutInflater inflater,final View root) {

        titleBar = (TitleBarCommon) root.findViewById(R.id.head_layout);
        titleBar.setLayoutInflater(SkinInflater.getInstance(getActivity().getApplicationContext()).getInflater());
        titleBar.init();
        if (ConfigManager.getInstance(getActivity()).isScalpelEnabled()) {
            titleBar.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Logger.d("3D显示", "触发3D显示开关");
                    // A long press flips layer interaction and turns on view and id drawing.
                    // Returning false leaves the press unconsumed.
                    ScalpelFrameLayout scalpelFrameLayout = (ScalpelFrameLayout) root.findViewById(R.id.scalpel_layout);
                    scalpelFrameLayout.setLayerInteractionEnabled(!scalpelFrameLayout.isLayerInteractionEnabled());
                    scalpelFrameLayout.setDrawViews(true);
                    scalpelFrameLayout.setDrawIds(true);
                    return false;
                }
            });
        }
        baseLayout = (RelativeLayout) root.findViewById(R.id.base_layout);
        // A content id of 0 or less adds nothing, leaving an empty shell that subclasses can fill
        // through getParentView. Content is inflated with no parent, so the fixed match-parent,
        // below-title params replace its XML ones.
        if (getContentLayoutId() > 0) {
            View contentView = inflater.inflate(getContentLayoutId(), null);
            if (contentView != null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.BELOW, R.id.head_common_layout);
                baseLayout.addView(contentView, params);
            }
        }
    }

    /**
     * 返回父布局
     *
     * @return
     */
    protected ViewGroup getParentView() {
        return baseLayout;
    }

    /**
     * 初始化界面.
     *
     * @param view
     */
    protected abstract void initViews(View view);

    /**
     * 获得内容的布局id
     *
     * @return int
     */
    protected abstract int getContentLayoutId();

    protected ConfigSwitch configSwitch;

    protected void initConfig() {
        // Rebuilt on each attach. A subclass that overrides initConfig without calling super must
        // set configSwitch itself.
        configSwitch = new ConfigSwitch(8);
        
    }

    protected TitleBarCommon titleBar;

    @Override
    public TitleBar getTitleBar() {
        // Non-null only once onCreateView has run.
        return titleBar;
    }
}
