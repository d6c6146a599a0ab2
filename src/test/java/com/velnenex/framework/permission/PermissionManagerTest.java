package com.velnenex.framework.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Permissions: a request made without a screen opens the permission screen, which asks the
 * system and reports granted or denied to the caller; what is granted already is answered at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private Application app;
    private final List<String> answers = new ArrayList<>();
    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onGranted() {
            answers.add("granted");
        }

        @Override
        public void onDenied(String permission) {
            answers.add("denied " + permission);
        }
    };

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void theUsersAnswerIsReported() throws Exception {
        PermissionManager.getInstance().requestPermissions(app, CAMERA, callback);
        PermissionActivity screen = askingScreen();
        assertArrayEquals(CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(PermissionManager.REQUEST_CODE, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(List.of("granted"), answers);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusalIsReportedWithThePermission() throws Exception {
        PermissionManager.getInstance().requestPermissions(app, CAMERA, callback);
        PermissionActivity screen = askingScreen();

        screen.onRequestPermissionsResult(PermissionManager.REQUEST_CODE, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(List.of("denied " + Manifest.permission.CAMERA), answers);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aGrantedPermissionIsAnsweredAtOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        PermissionManager.getInstance().requestPermissions(app, CAMERA, callback);

        assertEquals(List.of("granted"), answers);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    private PermissionActivity askingScreen() throws ClassNotFoundException {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return AppUnderTest.open(intent);
    }
}
