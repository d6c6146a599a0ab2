package com.velnenex.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.oblatia.sdk.common.http.HttpHelper;
import com.velnenex.calendar.R;
import com.velnenex.calendar.db.RecordDatabase;
import com.velnenex.calendar.mananger.MilestoneManager;
import com.velnenex.calendar.model.MilestoneModel;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** Baby: the milestone screen lists the milestones the server holds, and one written on it is uploaded; one written while an upload is underway is not taken as uploaded by it. */
@RunWith(RobolectricTestRunner.class)
public class MilestoneActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;

    @Test
    public void aMilestoneOnTheServerIsListedAndOneWrittenOnItIsUploaded() throws Exception {
        AppUnderTest.signIn("13800000000");
        Application app = RuntimeEnvironment.getApplication();
        MilestoneModel earlier = new MilestoneModel(); // as an earlier install uploaded it
        earlier.setTimeline_id(2);
        earlier.setPost_date(1700000000000L);
        earlier.setContent("会抬头了");
        new MilestoneManager(app).uploadMilestones(new HttpHelper(), Collections.singletonList(earlier));

        MilestoneActivity screen = AppUnderTest.open(new Intent(app, MilestoneActivity.class));
        assertTrue(AnalysisRecords.waitFor(() -> AnalysisRecords.withText(screen.listView, "会抬头了") != null)); // on its first open
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens the sign-in opened
        }
        screen.listView.findViewById(R.id.ll_cell_up).performClick(); // the cell that shows it

        MilestoneEditActivity edit = AppUnderTest.open(shadowOf(app).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.et_milestone_content)).setText("会翻身了");
        edit.findViewById(R.id.tv_milestone_save).performClick();
        assertTrue(AnalysisRecords.waitFor(() -> server.posted("/v2/baby_milestone").size() == 2));
        JSONArray uploaded = new JSONArray(server.posted("/v2/baby_milestone").get(1));
        assertEquals("会翻身了", uploaded.getJSONObject(0).getString("content"));
        assertEquals(2, uploaded.getJSONObject(0).getInt("timeline_id"));
        MilestoneActivity again = AppUnderTest.open(new Intent(app, MilestoneActivity.class));
        assertTrue(AnalysisRecords.waitFor(() -> AnalysisRecords.withText(again.listView, "会翻身了") != null));
    }

    @Test
    public void aMilestoneWrittenWhileAnUploadIsUnderwayIsNotTakenAsUploaded() throws Exception {
        AppUnderTest.signIn("13800000000");
        Application app = RuntimeEnvironment.getApplication();
        MilestoneManager milestones = new MilestoneManager(app);
        MilestoneEditActivity edit = AppUnderTest.open(new Intent(app, MilestoneEditActivity.class).putExtra("timeline_id", 2));
        ((EditText) edit.findViewById(R.id.et_milestone_content)).setText("会翻身了");
        try {
            synchronized (server) { // the server answers no request while this is held
                edit.findViewById(R.id.tv_milestone_save).performClick();
                assertTrue(AnalysisRecords.waitFor(() -> Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack)
                        .anyMatch(frame -> frame.getClassName().equals(MilestoneManager.class.getName()) && frame.getMethodName().equals("uploadMilestones")))));
                MilestoneModel later = new MilestoneModel(); // written meanwhile, as addRecord keeps one written offline
                later.setTimeline_id(3);
                later.setContent("会坐了");
                milestones.saveMilestone(later);
            }
            assertTrue(AnalysisRecords.waitFor(() -> milestones.getUnsyncedMilestones().stream().noneMatch(m -> "会翻身了".equals(m.getContent()))));
            assertTrue("the milestone that was not sent is still to be uploaded",
                    milestones.getUnsyncedMilestones().stream().anyMatch(m -> "会坐了".equals(m.getContent())));
        } finally { // the app's database outlives the test: the next one starts without these milestones
            ((RecordDatabase.RecordDatabaseHelper) new RecordDatabase(app, null).getSQLiteOpenUpdateHelper()).getTableHelper().delete(MilestoneModel.class, null);
        }
    }
}
