package com.velnenex.menstrualcycle.ui.experence_mode;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.summer.Callback;
import com.velnenex.menstrualcycle.R;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.toast.PrivacyManager;

/**
 * Experience mode (route /calendar/experience/mode), opened when the privacy terms are declined
 * twice: it says what experience mode is, and agreeing to the terms from here leaves it.
 */
public class MenstrualExperienceModeActivity extends MenstrualBaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.layout_menstrual_experience_mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBitTitle("体验模式");
        ((TextView) findViewById(R.id.experience_mode_notice_tv)).setText(PrivacyManager.privacyNotice);
        TextView agree = (TextView) findViewById(R.id.experience_mode_agree_tv);
        agree.setText("同意并继续");
        agree.setOnClickListener(this);
    }

    /**
     * The terms are shown again; agreeing to them ends experience mode and closes this page.
     */
    @Override
    public void onClick(View v) {
        new PrivacyManager().showPrivacyDialog(this, new Callback() {
            @Override
            public Object call(Object... params) {
                finish();
                return null;
            }
        }, PrivacyManager.modeSkip);
    }
}
