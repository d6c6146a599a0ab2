package com.oblatia.sdk.common.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;

import org.junit.Rule;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

/** Image loading: a picture file shown in a LoaderImageView, and a missing one reported. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void pauseFrames() {
        // frames come as the clock moves, as on a device: the app's frame monitor asks for each next one
        ShadowChoreographer.setPaused(true);
    }

    /** A small picture file, as a photo on the device. */
    private File pictureFile(String name) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aFileIsShownInTheView() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = pictureFile("photo.png");
        LoaderImageView view = new LoaderImageView(context);
        AtomicReference<Bitmap> shown = new AtomicReference<>();
        ImageLoader.getInstance().displayImage(context, view, file.getAbsolutePath(), new ImageOptions(),
                (imageView, bitmap, url, extend) -> shown.set(bitmap));

        waitFor(shown);
        assertNotNull(view.getDrawable());
    }

    @Test
    public void aRoundedLoadIsNotShownWhereThePlainPictureIsAsked() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = pictureFile("avatar.png");
        ImageOptions round = new ImageOptions();
        round.round = true;
        AtomicReference<Bitmap> rounded = new AtomicReference<>();
        ImageLoader.getInstance().displayImage(context, new LoaderImageView(context), file.getAbsolutePath(), round,
                (imageView, bitmap, url, extend) -> rounded.set(bitmap));
        waitFor(rounded);
        AtomicReference<Bitmap> plain = new AtomicReference<>();
        ImageLoader.getInstance().displayImage(context, new LoaderImageView(context), file.getAbsolutePath(), new ImageOptions(),
                (imageView, bitmap, url, extend) -> plain.set(bitmap));
        waitFor(plain);

        assertNotSame(rounded.get(), plain.get());
    }

    @Test
    public void aRoundLoadLeavesTheCallersOptionsForItsPlainLoads() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = folder.newFile("banner.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageOptions options = new ImageOptions();
        AtomicReference<Bitmap> round = new AtomicReference<>();
        ImageLoader.getInstance().displayRoundImage(context, new LoaderImageView(context), file.getAbsolutePath(), options,
                (imageView, bitmap, url, extend) -> round.set(bitmap));
        waitFor(round);
        AtomicReference<Bitmap> plain = new AtomicReference<>();
        ImageLoader.getInstance().displayImage(context, new LoaderImageView(context), file.getAbsolutePath(), options,
                (imageView, bitmap, url, extend) -> plain.set(bitmap));
        waitFor(plain);

        assertEquals("the whole picture, not a circle cut from it", 8, plain.get().getWidth());
    }

    @Test
    public void aMissingFileIsReportedAsAFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AtomicReference<String> failed = new AtomicReference<>();
        String missing = new File(folder.getRoot(), "none.png").getAbsolutePath();
        ImageLoader.getInstance().displayImage(context, new LoaderImageView(context), missing, new ImageOptions(),
                new AbstractImageLoader.onCallBack() {
                    @Override
                    public void onSuccess(android.widget.ImageView imageView, Bitmap bitmap, String url, Object... extend) {
                    }

                    @Override
                    public void onFail(String url, Object... args) {
                        failed.set(url);
                    }
                });

        waitFor(failed);
        assertEquals(missing, failed.get());
    }

    private static void waitFor(AtomicReference<?> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (value.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("the loader answered", value.get());
    }
}
