package com.oblatia.framework.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velnenex.framework.base.FrameworkFragment;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.common.TitleBarCommon;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base fragment. Its view is the shared base layout with a title bar; the layout named by
 * {@link #getLayout()} goes below the bar, then {@link #initView(View)} runs on the root view.
 */
public class LinganFragment extends FrameworkFragment {

    /**
     * Debug aid: LinganActivity shows the class name of each screen when set.
     */
    public static boolean isShowUiTitle = false;

    protected TitleBarCommon titleBarCommon;
    protected RelativeLayout baseLayout;
    private View rootView;

    /**
     * 内容布局, 0 for none.
     */
    protected int getLayout() {
        return 0;
    }

    /**
     * Called once the root view is built.
     */
    protected void initView(View view) {
    }

    /**
     * 是否自定义布局: true, the layout of getLayout() is the whole view (no title bar).
     */
    public boolean isCustomLayout() {
        return false;
    }

    /**
     * As the base screens (EventBusHelper), the page gets the events of its @Subscribe methods
     * while it lives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException noSubscribeMethods) {
            // a page without @Subscribe methods has nothing to receive
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (isCustomLayout() && getLayout() > 0) {
            rootView = inflater.inflate(getLayout(), container, false);
            initView(rootView);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.base_layout, container, false);
        baseLayout = (RelativeLayout) rootView.findViewById(R.id.base_layout);
        titleBarCommon = (TitleBarCommon) rootView.findViewById(R.id.head_layout);
        if (titleBarCommon != null) {
            titleBarCommon.setLayoutInflater(inflater);
            titleBarCommon.init();
            if (titleBarCommon.getLeftButtonView() != null) {
                titleBarCommon.getLeftButtonView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                });
            }
        }
        int layout = getLayout();
        if (layout > 0 && baseLayout != null) {
            View content = inflater.inflate(layout, baseLayout, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, R.id.head_common_layout);
            baseLayout.addView(content, params);
        }
        initView(rootView);
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }

    public RelativeLayout getParentView() {
        return baseLayout;
    }

    @Override
    public TitleBarCommon getTitleBar() {
        return titleBarCommon;
    }
}
