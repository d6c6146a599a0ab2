package com.velnenex.ui.activity.my.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.oblatia.framework.ui.photo.PhotoActivity;
import com.velnenex.account.api.AccountApi;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.model.ChatMessage;
import com.velnenex.ui.adapter.ChatAdapter;
import com.velnenex.ui.widget.FeedbackProgressHorView;
import com.velnenex.ui.widget.PullToRefreshRecycleView;
import com.velnenex.standin.StandInServer;
import com.velnenex.ui.activity.user.controller.UserController;
import com.velnenex.ui.activity.user.login.manager.LoginManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Feedback: a message with a photo from the gallery is sent; the photo goes up through the image uploader and the feedback names it. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aMessageWithAPhotoIsSentAndReadBack() throws Exception {
        // the app, as started, has its guest id; then the user signs in
        assertTrue("guest id", AppUnderTest.idleUntil(() -> UserController.getInstance().getSecondaryUid(app) > 0, 60000));
        LoginManager.getInstance().login("13800000009", "1234");
        assertTrue("signed in", AppUnderTest.idleUntil(() -> UserController.getInstance().getPrimaryUid(app) > 0, 60000));
        int userId = UserController.getInstance().getPrimaryUid(app);
        FeedBackActivity chat = writeWithPhotos(app, "记录页打不开了", "belly.jpg");
        chat.findViewById(R.id.feedback_send_img).performClick();

        assertTrue("the feedback arrived", AppUnderTest.idleUntil(() -> !server.feedback(userId).isEmpty(), 60000));
        JSONObject sent = server.feedback(userId).get(0);
        assertEquals("记录页打不开了", sent.getString("content"));
        assertEquals(1, sent.getJSONArray("images").length());
        String image = sent.getJSONArray("images").getString(0);
        String name = new File(image).getName();
        assertTrue("the photo went up as " + name, uploaded(name) != null && uploaded(name).length > 0);
        assertTrue("the feedback names the uploaded picture: " + image, image.startsWith("http"));
        assertEquals("sent once", 1, server.feedback(userId).size());

        // the conversation, opened again, is read back from the server
        FeedBackActivity again = AppUnderTest.open(new Intent(app, FeedBackActivity.class));
        RecyclerView list = ((PullToRefreshRecycleView) again.findViewById(R.id.pull_to_refresh_view)).getRefreshableView();
        assertTrue("the sent message is shown", AppUnderTest.idleUntil(() -> {
            for (ChatMessage message : ((ChatAdapter) list.getAdapter()).getData()) {
                if ("记录页打不开了".equals(message.getContent())) {
                    return true;
                }
            }
            return false;
        }, 15000));
    }

    @Test
    public void pullingTheConversationDownLoadsWhatCameSince() throws Exception {
        // the guest of the app, as started, writes from another phone, before and after opening the conversation here
        assertTrue("guest id", AppUnderTest.idleUntil(() -> UserController.getInstance().getSecondaryUid(app) > 0, 60000));
        assertTrue(AccountApi.getInstance().postFeedback(app, "提醒没有响", null, 1).isSuccess());
        FeedBackActivity chat = AppUnderTest.open(new Intent(app, FeedBackActivity.class));
        View pull = chat.findViewById(R.id.pull_to_refresh_view);
        ChatAdapter list = (ChatAdapter) ((PullToRefreshRecycleView) pull).getRefreshableView().getAdapter();
        assertTrue("the first load", AppUnderTest.idleUntil(() -> shows(list, "提醒没有响") && pull.getHeight() > 0, 60000));
        assertTrue(AccountApi.getInstance().postFeedback(app, "换了手机也能看到吗", null, 1).isSuccess());

        long now = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 800, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 800, 0));

        assertTrue("the pulled list shows it", AppUnderTest.idleUntil(() -> shows(list, "换了手机也能看到吗"), 60000));
    }

    @Test
    public void aSendingPhotosBarIsDrawnAgainAsItsProgressMoves() throws Exception {
        FeedbackProgressHorView bar = new FeedbackProgressHorView(app);
        bar.setProgress(20f);
        bar.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 200, 10);
        bar.draw(new Canvas(Bitmap.createBitmap(200, 10, Bitmap.Config.ARGB_8888)));

        bar.setProgress(60f);
        assertTrue("the bar is drawn again at the new progress", bar.isDirty());
    }

    private static boolean shows(ChatAdapter list, String content) {
        for (ChatMessage message : list.getData()) {
            if (content.equals(message.getContent())) {
                return true;
            }
        }
        return false;
    }

    private byte[] uploaded(String name) {
        for (String path : server.blobPaths()) {
            if (path.endsWith("/" + name)) {
                return server.blob(path);
            }
        }
        return null;
    }

    /** Writes the named photos, opens the feedback, picks them all on the gallery screen and types the text. */
    static FeedBackActivity writeWithPhotos(Application app, String text, String... photos) throws Exception {
        Gallery.paths = new String[photos.length];
        for (int i = 0; i < photos.length; i++) {
            File photo = new File(app.getCacheDir(), photos[i]);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Gallery.paths[i] = photo.getAbsolutePath();
        }
        ProviderInfo media = new ProviderInfo();
        media.authority = "media";
        Robolectric.buildContentProvider(Gallery.class).create(media);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        FeedBackActivity chat = AppUnderTest.open(new Intent(app, FeedBackActivity.class));
        chat.findViewById(R.id.feedback_add_image).performClick();
        // the gallery screen: the user taps each photo and confirms (closed before its grid is drawn:
        // drawing a picture from a file needs the JVM option --add-opens java.base/java.io)
        ActivityController<PhotoActivity> gallery = Robolectric.buildActivity(PhotoActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        for (int i = 0; i < photos.length; i++) {
            ((GridView) gallery.get().findViewById(R.id.photo_grid)).performItemClick(null, i, i);
        }
        gallery.get().findViewById(R.id.photo_confirm).performClick();
        gallery.pause().stop().destroy();
        ((EditText) chat.findViewById(R.id.feedback_content_edt)).setText(text);
        return chat;
    }

    /** The phone's gallery, holding the photos written for the case. */
    public static class Gallery extends ContentProvider {
        static String[] paths;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data"});
            for (int i = 0; i < paths.length; i++) {
                cursor.addRow(new Object[]{i + 1L, paths[i]});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
