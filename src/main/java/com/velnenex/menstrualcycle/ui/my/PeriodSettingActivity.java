package com.velnenex.menstrualcycle.ui.my;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.ui.my.fragment.PeriodSettingFragment;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

/**
 * The period length and cycle settings (route /period/setting): PeriodSettingFragment under the title bar.
 */
public class PeriodSettingActivity extends MenstrualBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBarCommon.setTitle("经期设置");
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.period_setting_container);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.period_setting_container, new PeriodSettingFragment()).commit();
        }
    }
}
