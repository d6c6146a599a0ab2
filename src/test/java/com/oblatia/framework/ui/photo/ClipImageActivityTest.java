package com.oblatia.framework.ui.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Looper;
import android.view.View;

import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The crop screen as BaseTakePhotoActivity opens it for a photo just taken: OK hands the listener
 * the part of the photo under the frame, as the user saw it. Bitmaps hold real pixels here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipImageActivityTest {

    private Application app;
    private final List<Bitmap> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aPhotoTakenSidewaysIsCroppedUprightAsShown() throws Exception {
        // stored 40x30 with its top-left quarter red; the camera recorded a turn of 90 degrees,
        // so upright (30x40) the red quarter is the top-right one, and the square frame keeps the
        // middle 30x30 of it
        ClipImageActivity.enterWithScale(app, photo(ExifInterface.ORIENTATION_ROTATE_90), true, 0.8d, answers::add, 0);
        ClipImageActivity screen = place(Robolectric.buildActivity(ClipImageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup());
        ok(screen);

        Bitmap crop = answers.get(0);
        assertEquals(30, crop.getWidth());
        assertEquals(30, crop.getHeight());
        assertEquals(Color.RED, crop.getPixel(25, 5));
        assertEquals(Color.BLUE, crop.getPixel(5, 5));
        assertEquals(Color.BLUE, crop.getPixel(25, 25));
    }

    @Test
    public void turningTheDeviceKeepsTheCropForTheListener() throws Exception {
        ClipImageActivity.enterWithScale(app, photo(ExifInterface.ORIENTATION_NORMAL), true, 0.8d, answers::add, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<ClipImageActivity> turned = Robolectric.buildActivity(ClipImageActivity.class, intent).setup();
        place(turned);

        // the device turns: the system marks the screen as changing and makes it anew; no cancel is
        // told (done by hand, as the controller's recreate() finds no window to focus here)
        ReflectionHelpers.setField(turned.get(), "mChangingConfigurations", true);
        turned.pause().stop().destroy();
        assertEquals(0, answers.size());

        ok(place(Robolectric.buildActivity(ClipImageActivity.class, intent).setup()));
        assertEquals(1, answers.size());
        assertNotNull(answers.get(0));
    }

    /** Laid out, the window gets the focus: the photo is placed under the frame. */
    private static ClipImageActivity place(ActivityController<ClipImageActivity> controller) {
        ClipImageActivity screen = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        screen.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return screen;
    }

    private static void ok(ClipImageActivity screen) {
        ArrayList<View> ok = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
    }

    private String photo(int orientation) throws Exception {
        File dir = new File(app.getFilesDir(), "DCIM");
        dir.mkdirs();
        File file = new File(dir, "taken.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 15; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file.getAbsolutePath();
    }
}
