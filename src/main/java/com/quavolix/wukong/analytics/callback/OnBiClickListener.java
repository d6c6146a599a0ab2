package com.quavolix.wukong.analytics.callback;

/**
 * Set on a view under R.id.current_click_listener; told after a tracked click of that view was
 * reported.
 */
public interface OnBiClickListener {
    void onBiClick(int eventType);
}
