package com.velnenex.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.velnenex.calendar.R;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Stool: a stool saved on its screen is uploaded to the server, not deleted there. */
@RunWith(RobolectricTestRunner.class)
public class ChouchouActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest().withGuest();

    @Test
    public void aSavedStoolIsUploaded() throws Exception {
        ChouchouActivity screen = AppUnderTest.open(new Intent(RuntimeEnvironment.getApplication(), ChouchouActivity.class));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the grids lay out their options
        ((RecyclerView) screen.findViewById(R.id.rv_chouchou_color)).getChildAt(1).performClick(); // 黄绿色
        ((RecyclerView) screen.findViewById(R.id.rv_chouchou_shape)).getChildAt(2).performClick(); // 膏状
        screen.findViewById(R.id.tv_chouchou_save).performClick();

        assertTrue(AppUnderTest.idleUntil(() -> !serverUnderTest.server.posted("/v2/baby_shit").isEmpty(), 60000));
        JSONObject stool = new JSONArray(serverUnderTest.server.posted("/v2/baby_shit").get(0)).getJSONObject(0);
        assertEquals(2, stool.getInt("color"));
        assertEquals(3, stool.getInt("shape"));
    }
}
