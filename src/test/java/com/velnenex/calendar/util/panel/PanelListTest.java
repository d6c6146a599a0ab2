package com.velnenex.calendar.util.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnenex.calendar.HomeCalendar;
import com.velnenex.calendar.R;
import com.velnenex.calendar.util.CalendarTextUtil;
import com.velnenex.calendar.view.CalendarView;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.standin.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theDaysPanelsOpenRightUnderTheMonthAndADragUpCoversAllButItsFirstRow() throws Exception {
        View panel = app.home.findViewById(R.id.calendarPanelView);
        View panels = app.home.findViewById(R.id.ll_calendar_panel_container);
        ViewPager pager = (ViewPager) app.home.findViewById(R.id.viewpagerCalendar);
        assertTrue(AppUnderTest.idleUntil(() -> panel.getScrollY() < 0 && shownPage(pager) != null, 60000));
        CalendarView page = shownPage(pager);
        int monthTop = top(pager);
        int row = Math.round(page.getmCellSpaceHeight()) + 15;
        // on opening: the panels start under the month's last row
        assertEquals(monthTop + page.getHeight(), top(panels), 15);

        int x = 360;
        int y = top(panels) + 20;
        long down = SystemClock.uptimeMillis();
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y - 60}, {MotionEvent.ACTION_MOVE, y - 800}, {MotionEvent.ACTION_UP, y - 800}}) {
            app.home.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), step[0], x, step[1], 0));
        }
        // dragged up: the panels cover the month but its first row
        assertEquals(monthTop + row, top(panels), 15);

        // that row still takes a tap: its Saturday is chosen
        app.home.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 690, monthTop + row / 2, 0));
        app.home.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 690, monthTop + row / 2, 0));
        assertEquals(CalendarTextUtil.getInstance().getNowTimeText(page.getData().list.get(6), null),
                ((TextView) app.home.findViewById(R.id.calendar_nowtime_tv)).getText().toString());
    }

    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }

    /** The month page the pager shows, once it is built. */
    private static CalendarView shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            CalendarView page = (CalendarView) pager.getChildAt(i);
            if (page.getData() != null && page.getData().position == pager.getCurrentItem()) {
                return page;
            }
        }
        return null;
    }
}
