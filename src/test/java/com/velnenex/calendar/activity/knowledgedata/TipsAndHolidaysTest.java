package com.velnenex.calendar.activity.knowledgedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velnenex.calendar.activity.knowledge.model.KnowledgeReadDo;
import com.velnenex.calendar.activity.knowledgedata.result.KnowledgeListResult;
import com.velnenex.calendar.mananger.holiday.HolidayManager;
import com.velnenex.calendar.util.CalendarDateUtil;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.menstrualcycle.ui.HomeActivity;
import com.velnenex.standin.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

/** The home calendar's holidays and the pregnancy tips come from the server; a tip read is remembered. */
@RunWith(RobolectricTestRunner.class)
public class TipsAndHolidaysTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private final AtomicReference<KnowledgeListResult> tips = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onTips(KnowledgeListResult result) {
        tips.set(result);
    }

    /** Puts json on the server at path, as its editors do. */
    private void publish(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void theCalendarKnowsTheServersHolidaysAndTheTipsComeWithTheOnesRead() throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 3);
        String date = CalendarDateUtil.formatDate(day);
        publish("/diary_lunar_calendar", "{\"calendar\":\"" + date + "\",\"title\":\"腊八节\"}");
        publish("/gestation_knowledge_home", "{\"id\":7,\"title\":\"孕早期要补叶酸\",\"week\":6}");

        AppUnderTest.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        assertTrue(AppUnderTest.idleUntil(() -> !HolidayManager.getInstance().getHolidayTitle(date).isEmpty(), 60000));
        assertEquals("腊八节", HolidayManager.getInstance().getHolidayTitle(date));
        assertEquals("", HolidayManager.getInstance().getHolidayTitle(CalendarDateUtil.formatDate(Calendar.getInstance())));

        // a tip read is kept in app_common.db, and the tips from the server come with the ids read
        KnowledgeController tipsController = KnowledgeController.getInstance();
        tipsController.saveReadRecord(new KnowledgeReadDo(7));
        assertTrue(AppUnderTest.idleUntil(() -> tipsController.dataManager.getReadRecords().size() == 1, 60000));
        tipsController.loadKnowledgeList(1);
        assertTrue(AppUnderTest.idleUntil(() -> tips.get() != null, 60000));
        assertEquals(1, tips.get().data.size());
        assertEquals("孕早期要补叶酸", tips.get().data.get(0).getTitle());
        assertEquals(6, tips.get().data.get(0).getWeek());
        assertTrue(tips.get().readIds.containsKey(7));
    }
}
