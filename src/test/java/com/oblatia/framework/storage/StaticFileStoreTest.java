package com.oblatia.framework.storage;

import static org.junit.Assert.assertEquals;

import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Grouped settings: a value stored in a group is read back from the same group. */
@RunWith(RobolectricTestRunner.class)
public class StaticFileStoreTest {

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    @Test
    public void aLongStoredInTheDefaultGroupIsReadBack() {
        StaticFileStore.putLongDefault("last_sync_time", 1700000000000L);

        assertEquals(1700000000000L, StaticFileStore.getLongDefault("last_sync_time", -1L));
    }
}
