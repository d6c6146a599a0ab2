package com.velnenex.calendar.mananger.js;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.oblatia.framework.download.DownloadManager;
import com.oblatia.sdk.common.http.HttpResult;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The calendar scripts' config: a changed script URL starts that script's download. */
@RunWith(RobolectricTestRunner.class)
public class JsConfigTaskerTest {

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    @Test
    public void aNewOddsScriptIsFetchedWhenTheConfigHasNoTemperatureSection() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> started = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                started.add(intent.getStringExtra(DownloadManager.EXTRA_URL));
            }
        }, new IntentFilter(DownloadManager.ACTION_STATUS));
        HttpResult<String> result = new HttpResult<>();
        result.setResult("{\"avgPeroid\":{\"is_disuse\":true},"
                + "\"pregnancyOdds\":{\"url\":\"http://localhost:1/odds_v2.js\",\"is_disuse\":false}}");

        new JsConfigTasker(CalendarJsManager.getInstance(context)).onFinish(result);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(started.toString(), started.contains("http://localhost:1/odds_v2.js"));
    }
}
