package com.oblatia.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.pm.ProviderInfo;

import com.oblatia.message.notifycation.NotifycationReceiver;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The message module starts with the app: its provider, declared in the manifest, runs MessageController.initInApplication. */
@RunWith(RobolectricTestRunner.class)
public class MessageContentProviderTest {

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    @Test
    public void theAppsStartStartsTheMessageModule() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo provider = app.getPackageManager().resolveContentProvider("com.velnenex.menstrualcycle.message.provider", 0);
        assertNotNull("the manifest declares the provider", provider);
        assertEquals(MessageContentProvider.class.getName(), provider.name);

        // the started module listens for the notifications the user clears
        boolean listening = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            if (receiver instanceof NotifycationReceiver
                    && wrapper.getIntentFilter().hasAction(String.valueOf(NotifycationReceiver.NOTIFY_CLEAR_TYPE))) {
                listening = true;
            }
        }
        assertTrue("the module was started with the app", listening);
    }
}
