/*
 * Hosts a ViewPager of record lists, titled "所有记录". Its pages come from LifeWayViewPagerAdapter,
 * built on the support fragment manager.
 */
package com.velnenex.calendar.activity.lifeway;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velnenex.calendar.R;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

public class LifeWayAllRecordActivity extends MenstrualBaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId()
    {
        return R.layout.layout_lifeway_all_record;
    }

    private ViewPager viewPager;
    private LifeWayViewPagerAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        titleBarCommon.setTitle("所有记录");
        initUI();
        initLogic();
    }

    private void initUI()
    {
        viewPager = (ViewPager) findViewById(R.id.vp_life_way);

    }

    private void initLogic()
    {
        // initUI must run first so that viewPager is found before the adapter is set.
        adapter = new LifeWayViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the left title-bar icon is handled here, and it closes the screen; clicks from any
        // other view do nothing.
        if (id == R.id.baselayout_iv_left) {
            finish();
        }
    }
}
