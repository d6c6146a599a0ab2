package com.velnenex.calendar.util.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.velnenex.calendar.HomeCalendar;
import com.velnenex.calendar.R;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.standin.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

/** The day's record panels are those the server's panel list names for the mode, in its order. */
@RunWith(RobolectricTestRunner.class)
public class PanelListTest {

    private HomeCalendar app;
    private File served;

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
        // the editors' list: in the period mode ("0") only the temperature panel (4), then the period panel (1)
        JSONObject order = new JSONObject(new String(Files.readAllBytes(new File("src/main/assets/panel.json").toPath()), StandardCharsets.UTF_8));
        order.put("0", new JSONArray().put(new JSONObject().put("id", 4)).put(new JSONObject().put("id", 1)));
        served = File.createTempFile("panel", ".json");
        Files.write(served.toPath(), order.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(StandInServer.PROPERTY_PANEL_FILE, served.getPath());
        app = HomeCalendar.open();
    }

    @After
    public void tearDown() {
        app.close();
        System.clearProperty(StandInServer.PROPERTY_PANEL_FILE);
        served.delete();
    }

    @Test
    public void theDayShowsThePanelsTheServersListNamesInItsOrder() throws Exception {
        assertTrue(AppUnderTest.idleUntil(() -> PanelManager.getInstance().firstPanels.size() == 2, 60000));
        app.openDay(Calendar.getInstance());

        ViewGroup panels = (ViewGroup) app.home.findViewById(R.id.ll_calendar_panel_container);
        assertEquals(2, panels.getChildCount());
        assertNotNull(panels.getChildAt(0).findViewById(R.id.linearTemperature));
        assertNotNull(panels.getChildAt(1).findViewById(R.id.radiogroup_yima));
    }
}
