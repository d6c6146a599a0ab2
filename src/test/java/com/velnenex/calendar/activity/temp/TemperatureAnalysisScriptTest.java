package com.velnenex.calendar.activity.temp;

import static com.velnenex.calendar.activity.AnalysisRecords.daysAgo;
import static com.velnenex.calendar.activity.AnalysisRecords.recordDay;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import com.velnenex.calendar.activity.AnalysisRecords;
import com.velnenex.calendar.util.js.JsControl;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

/**
 * Analysis: a normal reading today is analysed by the packaged temperature script (no downloaded
 * copy exists), over the recorded day. No JS engine runs under the test host, so what is proven is
 * the script the screen runs and the day it hands it.
 */
@RunWith(RobolectricTestRunner.class)
public class TemperatureAnalysisScriptTest {

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    /** The code the analysis last handed to its page engine (the web view JsControl keeps). */
    private static String evaluated() {
        try {
            Field engine = JsControl.class.getDeclaredField("webView");
            engine.setAccessible(true);
            WebView view = (WebView) engine.get(null);
            String code = view == null ? null : shadowOf(view).getLastEvaluatedJavascript();
            return code == null ? "" : code;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aNormalReadingTodayIsAnalysedByThePackagedScriptOverTheRecordedDay() throws Exception {
        recordDay(daysAgo(0), record -> record.setmTemperature("36.55"));

        Application app = RuntimeEnvironment.getApplication();
        TemperatureAnalysisOneActivity.enter(app, null);
        AppUnderTest.open(shadowOf(app).getNextStartedActivity());

        assertTrue(AnalysisRecords.waitFor(() -> evaluated().contains("36.55")));
        String code = evaluated();
        assertTrue(code.contains("function calculateAndroid(json)"));
        assertTrue(code.contains("calculateAndroid(\"{"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(daysAgo(0).getTime());
        assertTrue(code.contains("\\\"date\\\":\\\"" + today + "\\\""));
        assertTrue(code.contains("\\\"temperature\\\":\\\"36.55\\\""));
    }
}
