package com.velnenex.menstrualcycle.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's provider (authority com.velnenex.menstrualcycle) answers through the ContentResolver, over menstrual.db v4. */
@RunWith(RobolectricTestRunner.class)
public class McContentProviderTest {

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    @Test
    public void aQueryIsAnsweredFromMenstrualDb() {
        Application app = RuntimeEnvironment.getApplication();
        Cursor tables = app.getContentResolver().query(Uri.parse("content://com.velnenex.menstrualcycle/sqlite_master"),
                new String[]{"name"}, "type = ?", new String[]{"table"}, null);

        assertNotNull("the provider answers", tables);
        tables.close();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("menstrual.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(4, db.getVersion());
        db.close();
    }
}
