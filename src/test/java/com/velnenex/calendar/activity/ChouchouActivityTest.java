package com.velnenex.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatia.framework.ui.biz.BizHelper;
import com.velnenex.calendar.R;
import com.velnenex.calendar.event.ChouchouEvent;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stool: a stool saved on its screen is counted once and uploaded; one deleted from its list leaves the list and the server;
 * the list shows the newest first, as saved and as reopened.
 */
@RunWith(RobolectricTestRunner.class)
public class ChouchouActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest().withGuest();

    private final AtomicBoolean uploaded = new AtomicBoolean();

    @Subscribe
    public void onStoolEvent(ChouchouEvent event) {
        uploaded.compareAndSet(false, event.type == 1000);
    }

    private Map<Long, JSONObject> stools() {
        return serverUnderTest.server.stools((int) BizHelper.getInstance().getUserId());
    }

    @Test
    public void aSavedStoolIsUploadedAndCountedOnceOneDeletedLeavesTheListAndTheServerAndANewOneLeadsTheList() throws Exception {
        EventBus.getDefault().register(this);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChouchouActivity.class);
        ChouchouActivity screen = AppUnderTest.open(intent);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the grids lay out their options
        ((RecyclerView) screen.findViewById(R.id.rv_chouchou_color)).getChildAt(1).performClick(); // 黄绿色
        ((RecyclerView) screen.findViewById(R.id.rv_chouchou_shape)).getChildAt(2).performClick(); // 膏状
        screen.findViewById(R.id.tv_chouchou_save).performClick();
        assertTrue(AppUnderTest.idleUntil(() -> uploaded.get() && !stools().isEmpty(), 60000));
        EventBus.getDefault().unregister(this);

        JSONObject stool = stools().values().iterator().next();
        assertEquals(2, stool.getInt("color"));
        assertEquals(3, stool.getInt("shape"));
        assertEquals(1, screen.mController.countRecords(Calendar.getInstance()));

        // the row swiped open, then its 删除
        ListView list = (ListView) screen.findViewById(R.id.lv_chouchou_records);
        assertEquals(1, list.getAdapter().getCount());
        ViewGroup swiped = (ViewGroup) ((ViewGroup) list.getAdapter().getView(0, null, list).findViewById(R.id.swipeView)).getChildAt(0);
        swiped.getChildAt(1).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(screen.mController.getRecordsOn(Calendar.getInstance()).isEmpty());
        assertTrue(AppUnderTest.idleUntil(() -> stools().isEmpty(), 60000));

        // a new stool leads the list, as it does once the screen is reopened (in this test, since a
        // second test's stools don't reach its server)
        screen.findViewById(R.id.tv_chouchou_save).performClick();
        Thread.sleep(1000); // the next one a second later, once the grids lay out again
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ((RecyclerView) screen.findViewById(R.id.rv_chouchou_color)).getChildAt(2).performClick(); // 墨绿色
        screen.findViewById(R.id.tv_chouchou_save).performClick();
        assertTrue(AppUnderTest.idleUntil(() -> stools().size() == 2, 60000));
        assertEquals(Arrays.asList("墨绿色膏状", "黄绿色膏状"), rows(screen));
        assertEquals(rows(screen), rows(AppUnderTest.open(intent)));
        while (list.getAdapter().getCount() > 0) { // the database outlives the test
            ((ViewGroup) ((ViewGroup) list.getAdapter().getView(0, null, list).findViewById(R.id.swipeView)).getChildAt(0)).getChildAt(1).performClick();
        }
        assertTrue(AppUnderTest.idleUntil(() -> stools().isEmpty(), 60000));
    }

    /** The stool list's rows as the screen shows them (colour and texture). */
    private static List<String> rows(ChouchouActivity screen) {
        ListView list = (ListView) screen.findViewById(R.id.lv_chouchou_records);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_description)).getText().toString());
        }
        return rows;
    }
}
