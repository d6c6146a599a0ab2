/*
 * ButterKnife binding for PeriodSettingFragment: the constructor finds the two TextViews and the
 * two clickable rows in the given root view, keeps the rows, and gives each a debounced listener
 * that forwards to the fragment's onClick. unbind undoes this once, nulling the fragment's views
 * and removing both listeners.
 */
package com.velnenex.menstrualcycle.ui.my.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnenex.menstrualcycle.R;

public class PeriodSettingFragment_ViewBinding implements Unbinder {
    private PeriodSettingFragment target;

    private View view2131298066;
    private View view2131298060;

    @UiThread
    public PeriodSettingFragment_ViewBinding(final PeriodSettingFragment target, View source) {
        this.target = target;

        View view;
        // The required-view lookups throw if the id is absent or of the wrong type, naming the
        // quoted field or method in the message.
        target.mTvMenstrualTime = Utils.findRequiredViewAsType(source, R.id.menstrual_time_tv, "field 'mTvMenstrualTime'", TextView.class);
        target.mTvMenstrualCycle = Utils.findRequiredViewAsType(source, R.id.menstrual_cycle_tv, "field 'mTvMenstrualCycle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menstrual_time_ll, "method 'onClick'");
        view2131298066 = view;
        view.setOnClickListener(new PeriodTimeClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.menstrual_cycle_ll, "method 'onClick'");
        view2131298060 = view;
        view.setOnClickListener(new PeriodCycleClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        PeriodSettingFragment target = this.target;
        // Clearing target on the first call makes any second unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMenstrualTime = null;
        target.mTvMenstrualCycle = null;

        view2131298066.setOnClickListener(null);
        view2131298066 = null;
        view2131298060.setOnClickListener(null);
        view2131298060 = null;
    }
}
