package com.velnenex.menstrualcycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start, as the README's start command runs it: the Application from the manifest,
 * then the launcher activity, then the screen it opens. Prints each screen and its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void bootsFromTheManifestAndOpensTheLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.velnenex.menstrualcycle.application.SyApplication", app.getClass().getName());
        System.out.println("Application: " + app.getClass().getName());

        // frames come as the clock moves, as on a device: unpaused, Robolectric hands the app's frame
        // monitor (which asks for every next frame) a new frame at once, without end
        ShadowChoreographer.setPaused(true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest has a launcher", launch);
        Activity screen = open(launch);
        assertEquals("com.velnenex.menstrualcycle.WelcomeActivity", screen.getClass().getName());

        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            open(next);
        }
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + type.getName() + " texts: " + texts);
        return activity;
    }

    static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
