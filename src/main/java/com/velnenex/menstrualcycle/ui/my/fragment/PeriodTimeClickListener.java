/*
 * Debounced ButterKnife listener that the view binding attaches to the menstrual_time_ll row;
 * doClick forwards the view to the fragment's onClick, which opens the period-length dialog for
 * that id.
 */
package com.velnenex.menstrualcycle.ui.my.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PeriodTimeClickListener extends DebouncingOnClickListener {
    final PeriodSettingFragment_ViewBinding binding;
    final PeriodSettingFragment fragment;

    PeriodTimeClickListener(PeriodSettingFragment_ViewBinding binding, PeriodSettingFragment target) {
        this.binding = binding;
        this.fragment = target;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
