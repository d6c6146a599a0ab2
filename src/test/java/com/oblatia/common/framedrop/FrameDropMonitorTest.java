package com.oblatia.common.framedrop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.oblatia.common.new_apm.db.ApmDatabase;
import com.oblatia.common.new_apm.db.ApmEvent;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * APM: when the main thread misses frames (here one second without a frame), the frame monitor
 * started from the Application stores an "apm_block" event in the APM database.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameDropMonitorTest {

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    @Test
    public void aSecondWithoutFramesIsStored() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue("no drop before", blocks().isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(AppUnderTest.idleUntil(() -> !blocks().isEmpty(), 5000));
    }

    /** The stored "apm_block" events, read off the main thread as Room requires. */
    private static List<ApmEvent> blocks() {
        AtomicReference<List<ApmEvent>> found = new AtomicReference<>(new ArrayList<>());
        Thread reader = new Thread(() -> {
            List<ApmEvent> blocks = new ArrayList<>();
            for (ApmEvent event : ApmDatabase.getInstance(RuntimeEnvironment.getApplication()).getDao().getAll()) {
                if ("apm_block".equals(event.type)) {
                    blocks.add(event);
                }
            }
            found.set(blocks);
        });
        reader.start();
        try {
            reader.join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return found.get();
    }
}
