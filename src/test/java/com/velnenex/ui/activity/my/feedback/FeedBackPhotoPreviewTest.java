package com.velnenex.ui.activity.my.feedback;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;

import com.oblatia.framework.ui.photo.PhotoActivity;
import com.oblatia.framework.ui.photo.PreviewImageActivity;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.ui.activity.user.controller.UserController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** Feedback: the user types a text, picks a photo, then deletes the photo in its preview. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackPhotoPreviewTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deletingThePhotoInThePreviewKeepsTheTypedTextSendable() throws Exception {
        assertTrue("guest id", AppUnderTest.idleUntil(() -> UserController.getInstance().getSecondaryUid(app) > 0, 60000));
        File photo = new File(app.getCacheDir(), "rash.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ProviderInfo media = new ProviderInfo();
        media.authority = "media";
        FeedBackActivityTest.Gallery.path = photo.getAbsolutePath();
        Robolectric.buildContentProvider(FeedBackActivityTest.Gallery.class).create(media);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        FeedBackActivity chat = AppUnderTest.open(new Intent(app, FeedBackActivity.class));
        chat.findViewById(R.id.feedback_add_image).performClick();
        ActivityController<PhotoActivity> gallery = Robolectric.buildActivity(PhotoActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ((GridView) gallery.get().findViewById(R.id.photo_grid)).performItemClick(null, 0, 0);
        gallery.get().findViewById(R.id.photo_confirm).performClick();
        gallery.pause().stop().destroy();
        ((EditText) chat.findViewById(R.id.feedback_content_edt)).setText("胸口起了疹子");

        chat.findViewById(R.id.imageview).performClick();
        ActivityController<PreviewImageActivity> preview = Robolectric.buildActivity(PreviewImageActivity.class, shadowOf(app).getNextStartedActivity()).create();
        preview.get().findViewById(R.id.preview_delete).performClick();
        assertTrue("the typed text can still be sent", chat.findViewById(R.id.feedback_send_img).isEnabled());
    }
}
