package com.syrora.ui.shopping.activity;

import com.syrora.R;
import com.syrora.base.AbsAppCompatActivity;
import com.syrora.ui.privilege.fragment.PrivilegeMainFragment;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;

/**
 * 特权商城 (route /mall/privilege): hosts PrivilegeMainFragment, the malls grouped by class, with
 * the title the route gives.
 */
public class OnlineShoppingMainActivity extends AbsAppCompatActivity {

    @ActivityProtocolExtra("title")
    String title;

    @Override
    protected void prepareData() {
        if (title == null && getIntent() != null) {
            title = getIntent().getStringExtra("title");
        }
    }

    @Override
    protected void initializeViews() {
        PrivilegeMainFragment fragment = PrivilegeMainFragment.newInstance(title == null ? "" : title);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flShoppingContainer, fragment).commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
        // The fragment loads its malls when it is shown, as a pager page is.
        fragment.setUserVisibleHint(true);
    }

    @Override
    protected void initializeData() {
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.fh_main_activity_online_shopping);
    }
}
