package com.oblatia.framework.summer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velnenex.account.protocol.impl.IRxAppUpdateProtocal;
import com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub;

import org.junit.Rule;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The summer bus: a module calls another through an interface, and the call reaches the class
 * annotated with the same key (here the app-update MD5 check of the calendar module).
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolInterpreterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void pauseFrames() {
        // frames come as the clock moves, as on a device: the app's frame monitor asks for each next one
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void generatedProxyReachesTheImplementation() throws Exception {
        ProtocolInterpreter.getDefault().isUseReflect(false);
        assertEquals("900150983cd24fb0d6963f7d28e17f72", md5Through(ProtocolInterpreter.getDefault().create(IRxAppUpdateProtocal.class)));
    }

    @Test
    public void reflectModeReadsTheKeyTables() throws Exception {
        ProtocolInterpreter.getDefault().isUseReflect(true);
        try {
            assertEquals("900150983cd24fb0d6963f7d28e17f72", md5Through(ProtocolInterpreter.getDefault().create(IRxAppUpdateProtocal.class)));
        } finally {
            ProtocolInterpreter.getDefault().isUseReflect(false);
        }
    }

    @Test
    public void aMissReturnsNothingAndDoesNotThrow() {
        assertNull(ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.NoSuchKey"));
        Unrouted unrouted = ProtocolInterpreter.getDefault().create(Unrouted.class);
        assertNull(unrouted.name());
        assertEquals(0, unrouted.count());
    }

    @Test
    public void aStringSavedThroughTheCalendarsRouterReadsBackAsSaved() {
        CalendarRouterMainStub calendar = ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class);
        calendar.invokePreUtilsSaveString("last_tip", "经期第2天", RuntimeEnvironment.getApplication());
        assertEquals("经期第2天", calendar.invokePreUtilsGetString("last_tip", RuntimeEnvironment.getApplication()));
    }

    interface Unrouted {
        String name();

        int count();
    }

    private String md5Through(IRxAppUpdateProtocal protocol) throws Exception {
        File file = folder.newFile("app.apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("abc".getBytes("UTF-8"));
        }
        AtomicBoolean done = new AtomicBoolean();
        protocol.doGetApkMD5(file, () -> done.set(true));
        long end = System.currentTimeMillis() + 10000;
        while (!done.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("the callback ran", done.get());
        return protocol.getMD5ResultString();
    }
}
