/*
 * Hosts one mall category page of the privilege section. It builds a PrivilegeMallSortFragment
 * from the category id and name it was launched with, shows it in the container layout and
 * forwards back presses to it.
 */
package com.syrora.ui.privilege.activity;

import com.syrora.R;
import com.syrora.base.AbsAppCompatActivity;
import com.syrora.ui.privilege.fragment.PrivilegeMallSortFragment;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;

/**
 * 特权-商城具体分类页面
 */
public class PrivilegeMallSortActivity extends AbsAppCompatActivity {

    /**
     * The category id and name come from the launch extras and are passed unchanged to the
     * fragment in initializeViews, id first and name second.
     */
    @ActivityProtocolExtra("ks_class_id")
    String ksClassId;

    @ActivityProtocolExtra("ks_class_name")
    String ksClassName;

    private PrivilegeMallSortFragment sortFragment;

    @Override
    protected void initializeData() {
    }

    @Override
    protected void initializeViews() {
        sortFragment = PrivilegeMallSortFragment.newInstance(ksClassId, ksClassName);
        getSupportFragmentManager().beginTransaction().replace(R.id.
                flPrivilegeSortContainer, sortFragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Once the fragment exists, back is handled only by its doBack; the default back handling
        // runs only if initializeViews has not created the fragment.
        if (sortFragment != null) {
            sortFragment.doBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.fh_main_activity_privilege_sort);
    }

}
