/*
 * Hosts the privilege detail screen. It sets the container layout, creates a
 * PrivilegeDetailFragment for the received id, places that fragment in the container and routes
 * the back key to it.
 */
package com.syrora.ui.privilege.activity;

import com.syrora.R;
import com.syrora.base.AbsAppCompatActivity;
import com.syrora.ui.privilege.fragment.PrivilegeDetailFragment;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;

public class PrivilegeDetailActivity extends AbsAppCompatActivity {

    /**
     * Annotated with the protocol extra key id; its value is handed unchanged to the fragment in
     * initializeViews.
     */
    @ActivityProtocolExtra("id")
    String detailId;
    private PrivilegeDetailFragment detailFragment;

    @Override
    protected void initializeData() {
    }

    @Override
    protected void initializeViews() {
        detailFragment = PrivilegeDetailFragment.newInstance(detailId);
        // Replace removes any fragment already in the container. commitAllowingStateLoss lets the
        // commit go through even after the activity state is saved, so the change may be lost on
        // restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.
                flPrivilegeDetailContainer, detailFragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Once the fragment exists, back is handled entirely by its doBack; the default back
        // handling runs only if initializeViews has not yet created the fragment.
        if (detailFragment != null) {
            detailFragment.doBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.fh_main_activity_privilege_detail);
    }

}
