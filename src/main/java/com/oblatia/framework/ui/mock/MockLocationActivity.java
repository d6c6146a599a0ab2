/*
 * Test screen and static helpers that register test location providers with the system
 * LocationManager and feed them a stored position once per second. Latitude, longitude, altitude,
 * bearing, speed and accuracy live in static fields loaded from the mock_location_sp preferences,
 * so the screen, startHookGpsLocation and the feeder thread all share them. startMocking obtains
 * the provider list and LocationManager once per process, removes earlier providers and starts the
 * feeder thread, and getUseMockPosition then registers the providers; stopMockLocation removes
 * them again. The static synchronized methods and the feeder's synchronized block use the same
 * class lock, so registering, removing and feeding never overlap.
 */
package com.oblatia.framework.ui.mock;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.LinganActivity;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 模拟定位测试界面，通过测试Provider注入模拟的位置数据
 */
public class MockLocationActivity extends LinganActivity {
    private static final String TAG = "MockLocationActivity";
    TextView statusText = null;
    private Button openSettingButton = null;
    Button startButton = null;
    Button stopButton = null;
    Button hookDataButton = null;
    TextView providerText = null;
    TextView timeText = null;
    TextView latitudeText = null;
    TextView longitudeText = null;
    TextView altitudeText = null;
    TextView bearingText = null;
    TextView speedText = null;
    TextView accuracyText = null;
    EditText latitudeEdit = null;
    EditText longitudeEdit = null;
    EditText altitudeEdit = null;
    EditText bearingEdit = null;
    EditText speedEdit = null;
    EditText accuracyEdit = null;
    AMapLocationClient locationClient = null;

    private static LocationManager locationManager = null;
    private static List<String> mockProviders = null;
    /**
     * Starting at true makes the first stopMockLocation inside startMocking walk the provider list
     * and remove test providers left by an earlier run before they are registered again.
     */
    private static boolean providersInjected = true;

    static boolean mockEnabled = false;
    private static MockLocationRunnable mockLocationRunnable = null;
    /**
     * Set when the feeder thread starts and cleared by stopMockLocation, although the thread
     * itself keeps running.
     */
    private static boolean threadStarted = false;
    private static boolean isMocking = false;

    /**
     * These defaults apply only until loadMockParams runs, which replaces each one with its stored
     * value or 0.
     */
    static double latitude = 11;
    static double longitude = 100;
    static double altitude = 30;
    static double bearing = 180;
    static double speed = 20;
    static double accuracy = 0.5;
    static SharedPreferences preferences = null;

    public LocationManager getLocationManager() {
        return locationManager;
    }

    public List<String> getMockProviders() {
        return mockProviders;
    }

    static {
        // Runs when the class loads, so AppContextProvider must already hold a context before any
        // use of this class, including the static startHookGpsLocation.
        preferences = AppContextProvider.getContext().getSharedPreferences("mock_location_sp", Context.MODE_PRIVATE);
    }

    private static void loadMockParams() {
        // Each missing key defaults to "0", so an empty store gives 0 for all six values; a stored
        // "12.5" gives 12.5.
        latitude = parseParam(preferences.getString("weidu", "0"));
        longitude = parseParam(preferences.getString("jingdu", "0"));
        altitude = parseParam(preferences.getString("gaodu", "0"));
        bearing = parseParam(preferences.getString("fangxiang", "0"));
        speed = parseParam(preferences.getString("sudu", "0"));
        accuracy = parseParam(preferences.getString("acc", "0"));
    }

    //start#  aop处理的代码********************************************************************
    private static org.aspectj.lang.JoinPoint.StaticPart startLocationJoinPoint;
    private static org.aspectj.lang.JoinPoint.StaticPart getSystemServiceJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Builds the join-point descriptors once. Factory.makeJP uses them later in onPostResume and
     * startMocking.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MockLocationActivity.java", MockLocationActivity.class);
        startLocationJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "startLocation", "com.amap.api.location.AMapLocationClient", "", "", "", "void"), 310);
        getSystemServiceJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 343);
    }

    static final void wrapGlobalLocation(MockLocationActivity target, AMapLocationClient client, JoinPoint point) throws Throwable {
        // Packs the activity, client and join point into a LocationUpdateClosure for the aspect's
        // handleGlobalLocation.
        AspectjUtil.aspectOf().handleGlobalLocation(new LocationUpdateClosure(new Object[]{target, client, point}).linkClosureAndJoinPoint(4112));
    }

    static final void invokeStartLocation(MockLocationActivity target, AMapLocationClient client, JoinPoint point) {
        client.startLocation();
    }

    static final Object obtainSystemService(Context target, String name, JoinPoint point) {
        return target.getSystemService(name);
    }
    //end#  aop处理的代码********************************************************************


    public static synchronized boolean getUseMockPosition() {
        // On API 23 and later this is true whatever the secure setting says. On API 22 and below
        // it needs ALLOW_MOCK_LOCATION to be non-zero.
        boolean canMockPosition = (Settings.Secure.getInt(AppContextProvider.getContext().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0) != 0) || Build.VERSION.SDK_INT > 22;
        // Registration runs only while allowed and not yet done, so calls after a success skip
        // straight to the return.
        if (canMockPosition && !providersInjected) {
            try {
                for (String providerStr : mockProviders) {
                    // When the platform has a real provider of that name, the test provider copies
                    // its capabilities. Otherwise fixed capability sets are chosen for gps,
                    // network and any other name such as lbs.
                    LocationProvider provider = locationManager.getProvider(providerStr);
                    if (provider != null) {
                        locationManager.addTestProvider(provider.getName(),
                                provider.requiresNetwork(), provider.requiresSatellite(),
                                provider.requiresCell(), provider.hasMonetaryCost(),
                                provider.supportsAltitude(), provider.supportsSpeed(),
                                provider.supportsBearing(), provider.getPowerRequirement(), provider.getAccuracy());
                    } else {
                        if (providerStr.equals(LocationManager.GPS_PROVIDER)) {
                            locationManager.addTestProvider(providerStr, true, true, false, false, true, true, true, Criteria.POWER_HIGH, Criteria.ACCURACY_FINE);
                        } else if (providerStr.equals(LocationManager.NETWORK_PROVIDER)) {
                            locationManager.addTestProvider(providerStr, true, false, true, false, false, false, false, Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
                        } else {
                            locationManager.addTestProvider(providerStr, false, false, false, false, true, true, true, Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
                        }
                    }
                    // Enabling the provider and marking it AVAILABLE is what makes requests to it
                    // receive the feeder's locations.
                    locationManager.setTestProviderEnabled(providerStr, true);
                    locationManager.setTestProviderStatus(providerStr, LocationProvider.AVAILABLE, null, System.currentTimeMillis());
                }
                Log.e(TAG, "成功注入Gps Provider");
                providersInjected = true;
                mockEnabled = true;
            } catch (Exception e) {
                // Reached when a provider call throws, for example a SecurityException while this
                // app is not the selected mock location app.
                Toast.makeText(AppContextProvider.getContext(), "请在'开发者选项'中设置'示例应用'为模拟位置应用’", Toast.LENGTH_LONG).show();
                e.printStackTrace();
                canMockPosition = false;
            }
        }
        if (!canMockPosition) {
            // Removes whatever was registered and clears the flags, so the next call tries
            // registering again.
            stopMockLocation();
        }
        return canMockPosition;
    }

    public static void startHookGpsLocation(Context context) {
        // Only a stored true here loads the parameters and starts mocking. This works without the
        // screen being open.
        boolean isStart = preferences.getBoolean("isStart", false);

        if (isStart) {
            Log.e(TAG, "开启模拟GPS定位");
            loadMockParams();
            startMocking(context);
        } else {
            Log.e(TAG, "不开启模拟GPS定位");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_test_mock);
        // Loaded before showParamsInInputs so that the input fields show the stored values.
        loadMockParams();

        statusText = (TextView) findViewById(R.id.tv_system_mock_position_status);
        openSettingButton = (Button) findViewById(R.id.openSetting);
        startButton = (Button) findViewById(R.id.btn_start_mock);
        stopButton = (Button) findViewById(R.id.btn_stop_mock);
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
        longitudeEdit = (EditText) findViewById(R.id.ed_longitude);
        altitudeEdit = (EditText) findViewById(R.id.ed_altitude);
        bearingEdit = (EditText) findViewById(R.id.ed_bearing);
        speedEdit = (EditText) findViewById(R.id.ed_speed);
        accuracyEdit = (EditText) findViewById(R.id.ed_accuracy);

        showParamsInInputs();

        startButton.setOnClickListener(new MockStartClickListener(this));
        stopButton.setOnClickListener(new MockStopClickListener(this));
        hookDataButton.setOnClickListener(new MockSaveClickListener(this));
        openSettingButton.setOnClickListener(new MockRefreshClickListener(this));

        // Does nothing after its first run in the process, because mockProviders then stays
        // non-null.
        startMocking(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsHelper.onActivityPause(this);
        // The client is destroyed and nulled so that onPostResume builds a fresh one.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        //检测模拟位置权限
        openSettingButton.setVisibility(View.GONE);
        // This call may register the providers. On failure every action button is disabled and
        // only the settings button is shown.
        if (!getUseMockPosition()) {
            mockEnabled = false;
            saveHookState(true);
            startButton.setEnabled(false);
            stopButton.setEnabled(false);
            hookDataButton.setEnabled(false);
            statusText.setText("不支持模拟位置");
            openSettingButton.setVisibility(View.VISIBLE);
        } else {
            // mockEnabled turns true only after a successful registration and is cleared by
            // stopMockLocation.
            if (mockEnabled) {
                startButton.setEnabled(false);
                saveHookState(true);
                stopButton.setEnabled(true);
                hookDataButton.setEnabled(true);
                statusText.setText("支持模拟位置，已开启模拟");
            } else {
                saveHookState(false);
                startButton.setEnabled(true);
                stopButton.setEnabled(false);
                hookDataButton.setEnabled(false);
                statusText.setText("支持模拟位置，已关闭模拟");
            }
        }

        // The location client is created only when fine or coarse location is granted and the
        // screen holds none yet (the action may have made one on the grant). Otherwise
        // permissions are requested and the action handles the result.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    new MockLocationPermissionAction(this));
        } else if (locationClient == null) {
            AMapLocationClient aMapLocationClient = new AMapLocationClient(context);
            locationClient = aMapLocationClient;
            aMapLocationClient.setLocationListener(new MockLocationListener(this));
            //startLocation交由AOP切面处理
            JoinPoint point = Factory.makeJP(startLocationJoinPoint, this, aMapLocationClient);
            try {
                AspectjUtil.aspectOf().handleSDKInit(new SdkInitActivityClosure(new Object[]{this, aMapLocationClient, point}).linkClosureAndJoinPoint(4112));
            } catch (Throwable throwable) {
                // Rethrows whatever the advice throws, unchanged and unwrapped.
                throw sneakyThrow(throwable);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsHelper.onActivityResume(this);
    }

    final void openDevelopmentSettings() {
        // 系统开发者选项
        try {
            // Three intents are tried in turn, each one only if the previous startActivity threw.
            // If all three fail, nothing happens.
            Intent intent1 = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
            startActivity(intent1);
            return;
        } catch (Exception localException1) {
            try {
                ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.DevelopmentSettings");
                Intent intent2 = new Intent();
                intent2.setComponent(componentName);
                intent2.setAction(Intent.ACTION_VIEW);
                startActivity(intent2);
                return;
            } catch (Exception localException2) {
                try {
                    Intent intent3 = new Intent("com.android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
                    startActivity(intent3);
                    return;
                } catch (Exception localException3) {
                }

            }
        }
    }
    static void resetMockLocation() {
        stopMockLocation();
    }

    private static class MockLocationRunnable implements Runnable {
        @Override
        public void run() {
            // The loop never ends; an interrupt is only logged, and the next pass continues.
            while (true) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // This is the same monitor that the static synchronized methods hold, so a tick
                // never runs while providers are being added or removed.
                synchronized (MockLocationActivity.class) {
                try {
                    if (providersInjected) {
                        for (String mockProviderStr : mockProviders) {
                            Location mockLocation = new Location(mockProviderStr);
                            mockLocation.setLatitude(latitude);
                            mockLocation.setLongitude(longitude);
                            mockLocation.setAltitude(altitude);
                            mockLocation.setBearing((float) bearing);
                            mockLocation.setSpeed((float) speed);
                            mockLocation.setAccuracy((float) accuracy);
                            // Both clocks are set because setTestProviderLocation rejects
                            // incomplete locations, and elapsed realtime nanos are part of that
                            // check from API 17.
                            mockLocation.setTime(new Date().getTime());
                            if (Build.VERSION.SDK_INT >= 17) {
                                mockLocation.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                            }

                            locationManager.setTestProviderLocation(mockProviderStr, mockLocation);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "RunnableMockLocation e : " + e.getMessage());
                    // Any failure removes the providers and clears providersInjected, so later
                    // ticks skip feeding until getUseMockPosition registers them again.
                    resetMockLocation();
                }
                }
            }

        }
    }

    private static synchronized void stopMockLocation() {
        mockEnabled = false;
        Log.e(TAG, "stopMockLocation 停止Mock location");
        // Each removal failure is ignored, so one missing provider does not stop the others from
        // being removed.
        if (providersInjected) {
            for (String mockProviderStr : mockProviders) {
                try {
                    locationManager.removeTestProvider(mockProviderStr);
                } catch (Exception ignored) {

                }
            }
            providersInjected = false;
        }
        threadStarted = false;
        isMocking = false;
        mockEnabled = false;
    }

    private static void startMocking(Context context) {
        // The whole setup runs once per process: the GPS provider plus lbs, the LocationManager
        // and the feeder thread.
        if (mockProviders == null) {
            mockProviders = new ArrayList<>();
            mockProviders.add(LocationManager.GPS_PROVIDER);
            mockProviders.add("lbs");
            try {
                // The LocationManager comes through AspectjUtil's location closure, built around a
                // getSystemService join point, rather than a direct getSystemService call.
                locationManager = (LocationManager) AspectjUtil.aspectOf().location(new DeviceInfoClosure(new Object[]{context, Context.LOCATION_SERVICE, Factory.makeJP(getSystemServiceJoinPoint, null, context, Context.LOCATION_SERVICE)}).linkClosureAndJoinPoint(16));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
            // Besides clearing old providers, this resets threadStarted to false, so the check
            // below always starts the thread on this first setup.
            stopMockLocation();

            if (!threadStarted) {
                mockLocationRunnable = new MockLocationRunnable();
                Log.e(TAG, "start thread runnableMockLocation");
                threadStarted = true;
                Thread thread = new Thread(mockLocationRunnable);
                thread.start();
            }

            if (!getUseMockPosition()) {
                // Storing false under isStart stops startHookGpsLocation from starting mocking on
                // later runs until the flag is set again.
                preferences.edit().putBoolean("isStart", false).commit();
            }
        }
    }

    private void showParamsInInputs() {
        if (latitudeEdit != null) {
            latitudeEdit.setText("" + latitude);
            longitudeEdit.setText("" + longitude);
            altitudeEdit.setText("" + altitude);
            bearingEdit.setText("" + bearing);
            speedEdit.setText("" + speed);
            accuracyEdit.setText("" + accuracy);
        }
    }

    /**
     * Writes under isStartHookGps, a key separate from the isStart key that startHookGpsLocation
     * reads.
     */
    void saveHookState(boolean isStartHookGps) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isStartHookGps", isStartHookGps);
        editor.commit();
    }

    double parseEditValue(EditText inputItem) {
        return parseParam(inputItem.getText().toString().trim());
    }

    private static double parseParam(String value) {
        // Empty input gives 0. Otherwise the input is trimmed and parsed, so " 12.5 " gives 12.5,
        // while "abc" shows a toast and gives 0.
        if (StringUtils.isEmpty(value)) {
            return 0;
        } else {
            value = value.trim();
        }

        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            Toast.makeText(AppContextProvider.getContext(), "数据格式错误！！！", Toast.LENGTH_LONG).show();
            return 0;
        }
    }

    private static boolean isDifferent(double d1, double d2) {
        // A one-unit threshold: 11 and 11.9 give false, 11 and 12 give true.
        return Math.abs(d1 - d2) >= 1.0;
    }

    private void refreshInputFields(Location location) {
        // Fills the fields from the static values, the same way showParamsInInputs does.
        if (latitudeEdit != null) {
            latitudeEdit.setText("" + latitude);
            longitudeEdit.setText("" + longitude);
            altitudeEdit.setText("" + altitude);
            bearingEdit.setText("" + bearing);
            speedEdit.setText("" + speed);
            accuracyEdit.setText("" + accuracy);
        }
    }

    void handleLocationChanged(Location location) {
        Log.e(TAG, "onLocationChanged location : " + location);
        try {
            // The text update is posted to the UI thread, so this can be called from the
            // listener's thread; failures are only logged.
            runOnUiThread(new LocationTextUpdater(this, location));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 不经包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased, so the original throwable propagates unchecked. The
        // RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
