/*
 * Screen for editing the stored mock location values. onCreate hides the status and settings
 * widgets, binds the value views, fills the six edit fields from MockLocationPrefs, attaches
 * listeners to the start, stop and data buttons and sets their enabled state from the saved mock
 * switch. saveMockData writes the trimmed field text back through MockLocationPrefs and then posts
 * a MockLocationChangedEvent for subscribers. The activity's own onClick does nothing, since each
 * button has its own listener.
 */
package com.oblatia.framework.ui.mock;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.LinganActivity;

import org.greenrobot.eventbus.EventBus;

public class SpMockLocationActivity extends LinganActivity implements View.OnClickListener {

    private TextView systemPositionStatus = null;

    private Button startMockButton = null;
    private Button stopMockButton = null;
    private Button hookDataButton = null;
    private Button openSettingButton = null;
    private TextView providerText = null;
    private TextView timeText = null;
    private TextView latitudeText = null;
    private TextView longitudeText = null;
    private TextView altitudeText = null;
    private TextView bearingText = null;
    private TextView speedText = null;
    private TextView accuracyText = null;
    private EditText latitudeEdit = null;
    private EditText longitudeEdit = null;
    private EditText altitudeEdit = null;
    private EditText bearingEdit = null;
    private EditText speedEdit = null;
    private EditText accuracyEdit = null;

    private View stateText = null;
    private View stateLayout = null;
    private View sayText = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_test_mock);

        stateText = findViewById(R.id.tv_state);
        // These five views come from the layout but stay hidden on this screen.
        stateText.setVisibility(View.GONE);
        stateLayout = findViewById(R.id.ll_state);
        stateLayout.setVisibility(View.GONE);
        sayText = findViewById(R.id.tv_say);
        sayText.setVisibility(View.GONE);

        systemPositionStatus = (TextView) findViewById(R.id.tv_system_mock_position_status);
        systemPositionStatus.setVisibility(View.GONE);
        openSettingButton = (Button) findViewById(R.id.openSetting);
        openSettingButton.setVisibility(View.GONE);
        startMockButton = (Button) findViewById(R.id.btn_start_mock);
        stopMockButton = (Button) findViewById(R.id.btn_stop_mock);
        hookDataButton = (Button) findViewById(R.id.btn_hook_data);


        providerText = (TextView) findViewById(R.id.tv_provider);
        timeText = (TextView) findViewById(R.id.tv_time);
        latitudeText = (TextView) findViewById(R.id.tv_latitude);
        longitudeText = (TextView) findViewById(R.id.tv_longitude);
        altitudeText = (TextView) findViewById(R.id.tv_altitude);
        bearingText = (TextView) findViewById(R.id.tv_bearing);
        speedText = (TextView) findViewById(R.id.tv_speed);
        accuracyText = (TextView) findViewById(R.id.tv_accuracy);

        latitudeEdit = (EditText) findViewById(R.id.ed_latitude);
        // Each field shows the stored double, so an unset or unreadable value appears as 0.0, and
        // a saved "31.20" comes back as 31.2.
        String latstr = MockLocationPrefs.getLatitude() + "";
        latitudeEdit.setText(latstr);
        longitudeEdit = (EditText) findViewById(R.id.ed_longitude);
        String lonstr = MockLocationPrefs.getLongitude() + "";
        longitudeEdit.setText(lonstr);
        altitudeEdit = (EditText) findViewById(R.id.ed_altitude);
        altitudeEdit.setText("" + MockLocationPrefs.getAltitude());
        bearingEdit = (EditText) findViewById(R.id.ed_bearing);
        bearingEdit.setText("" + MockLocationPrefs.getBearing());
        speedEdit = (EditText) findViewById(R.id.ed_speed);
        speedEdit.setText("" + MockLocationPrefs.getSpeed());
        accuracyEdit = (EditText) findViewById(R.id.ed_accuracy);
        accuracyEdit.setText("" + MockLocationPrefs.getAccuracy());

        startMockButton.setOnClickListener(new MockLocationEnableListener(this));
        // refreshButtons needs all three buttons bound, which happens above; it changes only
        // enabled state, not listeners.
        refreshButtons();
        stopMockButton.setOnClickListener(new MockLocationDisableListener(this));
        hookDataButton.setOnClickListener(new MockLocationRefreshListener(this));
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Reads the switch through isMockEnabled, so outside debug mode a saved true still leaves only
     * start enabled.
     */
    final void refreshButtons() {
        boolean mock=MockLocationPrefs.isMockEnabled();
        // 支持模拟位置，已开启模拟设置按钮可用性，反之亦然
        startMockButton.setEnabled(!mock);
        stopMockButton.setEnabled(mock);
        hookDataButton.setEnabled(mock);
    }

    /**
     * Field text is stored as typed after trimming, without checks; an invalid number is kept as a
     * string and only reads back as 0.0. All six commits finish before the event is posted, so
     * subscribers reading the values see the new ones.
     */
    final void saveMockData(){
        MockLocationPrefs.setLatitude(latitudeEdit.getText().toString().trim());
        MockLocationPrefs.setLongitude(longitudeEdit.getText().toString().trim());
        MockLocationPrefs.setAltitude(altitudeEdit.getText().toString().trim());
        MockLocationPrefs.setBearing(bearingEdit.getText().toString().trim());
        MockLocationPrefs.setSpeed(speedEdit.getText().toString().trim());
        MockLocationPrefs.setAccuracy(accuracyEdit.getText().toString().trim());
        EventBus.getDefault().post(new MockLocationChangedEvent());
        Toast.makeText(getApplicationContext(), "数据设置成功", Toast.LENGTH_LONG).show();
    }

}
