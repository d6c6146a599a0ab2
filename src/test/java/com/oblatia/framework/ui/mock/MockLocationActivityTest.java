package com.oblatia.framework.ui.mock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The mock location debug screen: it runs an AMap location client while it is shown, once the
 * user has granted location.
 */
@RunWith(RobolectricTestRunner.class)
public class MockLocationActivityTest {

    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    @Test
    public void theScreenOpensWhenLocationIsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        long before = locationThreads();

        Robolectric.buildActivity(MockLocationActivity.class).setup();

        assertEquals(before + 1, locationThreads());
    }

    @Test
    public void theClientStartedOnTheGrantStopsWhenTheScreenPauses() throws Exception {
        long before = locationThreads();
        ActivityController<MockLocationActivity> controller = Robolectric.buildActivity(MockLocationActivity.class).setup();
        MockLocationActivity screen = controller.get();
        // the permission dialog covers the screen; the user grants, and the screen comes back
        controller.pause();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, LOCATION,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        controller.resume();
        assertEquals(before + 1, locationThreads());

        controller.pause();

        assertTrue(AppUnderTest.idleUntil(() -> locationThreads() == before, 3000));
    }

    /** The AMap clients' location threads that run. */
    private static long locationThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && t.getName().equals("amapLocManagerThread")).count();
    }
}
