package com.oblatia.framework.ui.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.imageuploader.ImageCacheFiles;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.photo.listener.OnSelectPhotoListener;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.photo.model.PhotoPageConfig;
import com.oblatia.framework.ui.views.ClipImageView;
import com.oblatia.framework.ui.views.ClipView;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Photo picking, as the feedback screen opens it: the photos of the device's gallery are offered,
 * the ones tapped are handed back with their compressed copies; no more than the maximum.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    /** The device's gallery: the photos the test put there, newest first. */
    public static class Gallery extends ContentProvider {
        public static final List<String> photos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            for (int i = 0; i < photos.size(); i++) {
                cursor.addRow(new Object[]{i + 1, photos.get(i)});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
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

    private Application app;
    private final List<PhotoModel> chosen = new ArrayList<>();
    private final List<String> compressed = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
        app = RuntimeEnvironment.getApplication();
        Gallery.photos.clear();
        Gallery.photos.add(photo("beach.png"));
        Gallery.photos.add(photo("cake.png"));
        Gallery.photos.add(photo("cat.png"));
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    @Test
    public void theTappedPhotosAreHandedBackCompressed() throws Exception {
        PhotoActivity picker = openPicker(9);
        tap(picker, 1);
        picker.findViewById(R.id.photo_confirm).performClick();

        assertEquals(1, chosen.size());
        assertEquals(Gallery.photos.get(1), chosen.get(0).Url);
        assertEquals(1, compressed.size());
        assertTrue(new File(compressed.get(0)).length() > 0);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void noMoreThanTheMaximumIsTaken() throws Exception {
        PhotoActivity picker = openPicker(2);
        tap(picker, 0);
        tap(picker, 1);
        tap(picker, 2);

        assertEquals("确定(2/2)", ((TextView) picker.findViewById(R.id.photo_confirm)).getText().toString());
        picker.findViewById(R.id.photo_confirm).performClick();
        assertEquals(2, chosen.size());
    }

    @Test
    public void anUncompressedPhotoHandedBackToTheResultListenerIsFoundByItsPath() throws Exception {
        List<String> paths = new ArrayList<>();
        PhotoPageConfig config = new PhotoPageConfig(9, false, 0L, "mooddiary");
        config.needCompress = false;
        PhotoActivity.enterActivity(app, new ArrayList<String>(), config,
                (resultCode, data) -> paths.addAll(data.getStringArrayListExtra("paths")), () -> { });
        PhotoActivity picker = Robolectric.buildActivity(PhotoActivity.class, shadowOf(app).getNextStartedActivity())
                .create().start().resume().get();
        tap(picker, 1);
        picker.findViewById(R.id.photo_confirm).performClick();

        // as the mood diary finds each one
        assertEquals(Gallery.photos.get(1), ImageCacheFiles.getCacheFilePath(app, paths.get(0)));
    }

    @Test
    public void aPickerMadeAnewOnRotationHandsBackTheTappedPhotoAndNoCancel() throws Exception {
        boolean[] cancelled = new boolean[1];
        List<String> paths = new ArrayList<>();
        PhotoActivity.enterActivity(app, new ArrayList<String>(), new PhotoPageConfig(9, false, 0L, "mooddiary"),
                (resultCode, data) -> paths.addAll(data.getStringArrayListExtra("paths")), () -> cancelled[0] = true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Bundle saved = new Bundle();
        // the device is turned: the picker is made anew
        Robolectric.buildActivity(PhotoActivity.class, intent).create().start().resume().saveInstanceState(saved).pause().stop().destroy();
        PhotoActivity picker = Robolectric.buildActivity(PhotoActivity.class, intent).create(saved).start().resume().get();
        tap(picker, 1);
        picker.findViewById(R.id.photo_confirm).performClick();

        assertFalse(cancelled[0]);
        assertEquals(1, paths.size());
    }

    @Test
    public void aPreviewRecreatedOnRotationKeepsItsDeletionsAndReportsTheNext() throws Exception {
        List<Integer> deleted = new ArrayList<>();
        PreviewImageActivity.enterActivity(app, true, false, 0, Arrays.asList("a.jpg", "b.jpg", "c.jpg"), 0, deleted::add);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Bundle saved = new Bundle();
        ActivityController<PreviewImageActivity> preview = Robolectric.buildActivity(PreviewImageActivity.class, intent).setup();
        preview.get().findViewById(R.id.preview_delete).performClick();
        // the device is turned: the screen is made anew
        preview.saveInstanceState(saved).pause().stop().destroy();
        PreviewImageActivity again = Robolectric.buildActivity(PreviewImageActivity.class, intent).setup(saved).get();
        again.findViewById(R.id.preview_delete).performClick();

        assertEquals(Arrays.asList(0, 0), deleted);
        assertEquals(1, ((ViewPager) again.findViewById(R.id.preview_pager)).getAdapter().getCount());
    }

    @Test
    public void aPreviewShowsAnUploadedPhotoFromItsWebAddress() throws Exception {
        StandInServer server = new StandInServer().start();
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            server.putFile("/photos/uploaded.png", png.toByteArray());
            PreviewImageActivity.enterActivity(app, true, true, 1, Arrays.asList(server.baseUrl() + "/photos/uploaded.png"), 0, null);
            ViewPager pager = (ViewPager) AppUnderTest.open(shadowOf(app).getNextStartedActivity()).findViewById(R.id.preview_pager);

            assertTrue("the photo shows", AppUnderTest.idleUntil(() -> pager.getChildCount() == 1
                    && ((ImageView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable, 20000));
        } finally {
            server.stop();
        }
    }

    private PhotoActivity openPicker(int max) throws Exception {
        PhotoPageConfig config = new PhotoPageConfig(max, false, 0L, "feedback");
        config.setCameraEnabled(false);
        PhotoActivity.enterActivity(app, new ArrayList<String>(), config, new OnSelectPhotoListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onResultSelect(List<PhotoModel> photos) {
                chosen.addAll(photos);
            }

            @Override
            public void onResultSelectCompressPath(List<String> paths) {
                compressed.addAll(paths);
            }
        });
        // created and resumed, not drawn: drawing a thumbnail opens and closes its file, and closing
        // a file descriptor needs java.io opened to the test JVM (the pom's argLine does not yet)
        return Robolectric.buildActivity(PhotoActivity.class, shadowOf(app).getNextStartedActivity())
                .create().start().resume().get();
    }

    private static void tap(PhotoActivity picker, int position) {
        GridView grid = (GridView) picker.findViewById(R.id.photo_grid);
        grid.performItemClick(null, position, position);
    }

    private File photoDir() {
        File dir = new File(app.getFilesDir(), "DCIM");
        dir.mkdirs();
        return dir;
    }

    @Test
    public void theCropScreenShowsThePhotoUnderItsFrameAndAnswersOnOk() throws Exception {
        Bitmap[] answered = new Bitmap[1];
        // as BaseTakePhotoActivity opens it for a photo just taken: a square frame of 0.8 of the width
        ClipImageActivity.enterWithScale(app, photo("wide.png"), true, 0.8d, bitmap -> answered[0] = bitmap, 0);
        ClipImageActivity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // laid out, the window gets the focus: the photo is placed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        screen.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // the photo, which a finger moves and zooms, lies under the frame
        RectF frame = ((ClipView) root.getChildAt(1)).getClipRect();
        assertEquals(0.8f * root.getWidth(), frame.width(), 0.5f);
        assertEquals(frame.centerY(), ((ClipImageView) root.getChildAt(0)).getDisplayRect().centerY(), 0.5f);

        ArrayList<View> ok = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();

        assertEquals(answered[0].getWidth(), answered[0].getHeight());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void thePhotoDraggedOffTheFrameWithOneFingerSpringsBackUnderIt() throws Exception {
        ClipImageActivity.enterWithScale(app, photo("wide.png"), true, 0.8d, bitmap -> { }, 0);
        ClipImageActivity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        screen.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ClipImageView photo = (ClipImageView) root.getChildAt(0);
        RectF frame = ((ClipView) root.getChildAt(1)).getClipRect();

        // one finger drags the photo a screen width to the right and lets go
        long now = SystemClock.uptimeMillis();
        float x = frame.centerX();
        float y = frame.centerY();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x + root.getWidth(), y, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x + root.getWidth(), y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // the photo lies under the whole width of the frame again
        RectF shown = photo.getDisplayRect();
        assertTrue(shown.toShortString() + " " + frame.toShortString(),
                shown.left <= frame.left + 0.5f && shown.right >= frame.right - 0.5f);
    }

    private String photo(String name) throws Exception {
        File file = new File(photoDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
