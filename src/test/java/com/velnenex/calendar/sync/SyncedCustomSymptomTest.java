package com.velnenex.calendar.sync;

import static org.junit.Assert.assertTrue;

import com.oblatia.framework.ui.biz.BizHelper;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.RecordManager;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.util.CalendarHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A day from the server also carries the baby's (empty) custom symptoms, which leave her own in place. */
@RunWith(RobolectricTestRunner.class)
public class SyncedCustomSymptomTest extends SyncTestBase {

    @Test
    public void theOwnCustomSymptomComesBackOnAFreshDevice() throws Exception {
        RecordManager records = CalendarController.getInstance().getCycleManager();
        CalendarRecordModel yesterday = records.getOrCreateRecord(daysFromToday(-1));
        yesterday.getmSymptom().sympCustomList.add("腿抽筋");
        records.updateRecord(yesterday);
        long user = BizHelper.getInstance().getUserId();
        assertTrue(syncUntil(() -> server.records((int) user).containsKey(CalendarHelper.formatDate(daysFromToday(-1)))));

        becomeAFreshDevice();
        assertTrue(syncUntil(() -> records.getOrCreateRecord(daysFromToday(-1)).getmSymptom().sympCustomList.contains("腿抽筋")));
    }
}
