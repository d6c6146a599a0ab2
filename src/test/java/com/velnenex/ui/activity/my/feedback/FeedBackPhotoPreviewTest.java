package com.velnenex.ui.activity.my.feedback;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;

import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.photo.PreviewImageActivity;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.model.ChatMessage;
import com.velnenex.standin.StandInServer;
import com.velnenex.ui.adapter.ChatAdapter;
import com.velnenex.ui.widget.PullToRefreshRecycleView;
import com.velnenex.ui.activity.user.controller.UserController;
import com.velnenex.ui.activity.user.login.manager.LoginManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** Feedback with photos: one deleted in its preview, or one that failed to go up and is sent again. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackPhotoPreviewTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deletingThePhotoInThePreviewKeepsTheTypedTextSendable() throws Exception {
        assertTrue("guest id", AppUnderTest.idleUntil(() -> UserController.getInstance().getSecondaryUid(app) > 0, 60000));
        FeedBackActivity chat = FeedBackActivityTest.writeWithPhotos(app, "胸口起了疹子", "rash.jpg");

        chat.findViewById(R.id.imageview).performClick();
        ActivityController<PreviewImageActivity> preview = Robolectric.buildActivity(PreviewImageActivity.class, shadowOf(app).getNextStartedActivity()).create();
        preview.get().findViewById(R.id.preview_delete).performClick();
        assertTrue("the typed text can still be sent", chat.findViewById(R.id.feedback_send_img).isEnabled());
    }

    @Test
    public void aSendAfterOnePhotoFailedToGoUpIsPosted() throws Exception {
        assertTrue("guest id", AppUnderTest.idleUntil(() -> UserController.getInstance().getSecondaryUid(app) > 0, 60000));
        LoginManager.getInstance().login("13800000011", "1234");
        assertTrue("signed in", AppUnderTest.idleUntil(() -> UserController.getInstance().getPrimaryUid(app) > 0, 60000));
        int userId = UserController.getInstance().getPrimaryUid(app);
        FeedBackActivity chat = FeedBackActivityTest.writeWithPhotos(app, "脚踝肿了", "knee.jpg", "foot.jpg");

        // the second photo is gone when the first send uploads: only the first one goes up
        ViewGroup row = (ViewGroup) chat.findViewById(R.id.feedback_image_ll);
        File second = new File(((PhotoModel) row.getChildAt(1).findViewById(R.id.imageview).getTag()).UrlThumbnail);
        File away = new File(second.getPath() + ".away");
        assertTrue(second.renameTo(away));
        chat.findViewById(R.id.feedback_send_img).performClick();
        ChatAdapter list = (ChatAdapter) ((PullToRefreshRecycleView) chat.findViewById(R.id.pull_to_refresh_view)).getRefreshableView().getAdapter();
        assertTrue("the first photo shows as sent", AppUnderTest.idleUntil(() -> {
            ChatMessage sent = list.getData().get(list.getData().size() - 1);
            return sent.getFiles() != null && sent.getFiles().get(0).getType() == 1;
        }, 20000));
        // it is back, and the user sends again: only the second one has to go up
        assertTrue(away.renameTo(second));
        chat.findViewById(R.id.feedback_send_img).performClick();

        assertTrue("the feedback arrived", AppUnderTest.idleUntil(() -> !server.feedback(userId).isEmpty(), 20000));
    }
}
