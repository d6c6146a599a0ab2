package com.velnenex.ui.activity.my.myprofile;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;
import com.velnenex.ui.activity.user.controller.UserController;
import com.velnenex.ui.activity.user.login.manager.LoginManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Account: the signed-in user asks, and confirms, that the account be deleted (log off). */
@RunWith(RobolectricTestRunner.class)
public class LogOffActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aConfirmedLogOffReachesTheServerForTheSignedInUser() throws Exception {
        assertTrue("guest id", AppUnderTest.idleUntil(() -> UserController.getInstance().getSecondaryUid(app) > 0, 60000));
        LoginManager.getInstance().login("13800000010", "1234");
        assertTrue("signed in", AppUnderTest.idleUntil(() -> UserController.getInstance().getPrimaryUid(app) > 0, 60000));
        int userId = UserController.getInstance().getPrimaryUid(app);

        LogOffActivity screen = AppUnderTest.open(new Intent(app, LogOffActivity.class));
        screen.findViewById(R.id.log_off_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.alert_dialog_ok).performClick();

        assertTrue("the server has the request", AppUnderTest.idleUntil(() -> server.logOffRequested(userId), 60000));
        assertTrue("the screen closes", AppUnderTest.idleUntil(screen::isFinishing, 5000));
    }
}
