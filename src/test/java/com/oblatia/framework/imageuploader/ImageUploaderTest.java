package com.oblatia.framework.imageuploader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.oblatia.framework.imageuploader.a.PartInfo;
import com.oblatia.framework.imageuploader.a.UploadState;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * Image upload through the object store: the app asks its upload host for a grant, puts the
 * picture into the store with the store's SDK, and gets the picture's address back; a picture the
 * store already holds under its name is not sent again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowInetAddresses.class)
public class ImageUploaderTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // the grant is given to the app's user (the start's guest)
        assertTrue("guest id", AppUnderTest.awaitGuest());
    }

    @Test
    public void aPictureGoesIntoTheObjectStoreOnce() throws Exception {
        File photo = picture("belly.jpg", 40);
        byte[] sent = Files.readAllBytes(photo.toPath());

        PartInfo result = upload(photo);

        assertTrue("uploaded: " + result.getErrorMessage(), result.isComplete());
        assertEquals("http://localhost:" + server.port() + "/belly.jpg", result.getObjectKey());
        assertArrayEquals(sent, server.blob("/belly.jpg"));

        // the same name again, other bytes: the grant says the store holds it, so nothing is sent
        picture("belly.jpg", 60);
        PartInfo again = upload(photo);

        assertTrue(again.isComplete());
        assertEquals("http://localhost:" + server.port() + "/belly.jpg", again.getObjectKey());
        assertArrayEquals(sent, server.blob("/belly.jpg"));
    }

    @Test
    public void aBatchAnswersOnceWhenOnePictureIsMissing() throws Exception {
        File photo = picture("week.jpg", 40);
        // as the web page's photo picker sends them: the first one is no longer on disk
        List<UnUploadPicModel> models = Arrays.asList(
                new UnUploadPicModel(new File(app.getCacheDir(), "gone.jpg").getAbsolutePath(), "gone.jpg"),
                new UnUploadPicModel(photo.getAbsolutePath(), "week.jpg"));
        final UploadState[] result = new UploadState[1];
        ImageUploader.getInstance().uploadFilesWithListResult(models, null, null, new ImageUploaderListResultListener() {
            @Override
            public void onUploadProgress(String filePath, int filePercent, int totalPercent) {
            }

            @Override
            public void onUploadResult(UploadState state) {
                result[0] = state;
            }
        });
        assertTrue("an answer", AppUnderTest.idleUntil(() -> result[0] != null, 60000));

        // the batch answers once, after the file that exists is uploaded
        assertFalse(result[0].isSuccess());
        assertEquals(1, result[0].getParts().size());
        assertEquals(photo.getAbsolutePath(), result[0].getParts().get(0).getLegacyUrl());
        assertEquals(1, result[0].getFailedParts().size());
    }

    private File picture(String name, int width) throws Exception {
        File photo = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    /** Uploads as the feedback and chat screens do, and waits for the answer. */
    private PartInfo upload(File photo) throws Exception {
        final PartInfo[] result = new PartInfo[1];
        ImageUploader.getInstance().uploadFilePath(photo.getAbsolutePath(), null, new ImageUploaderResultListener() {
            @Override
            public void onFail(PartInfo partInfo) {
                result[0] = partInfo;
            }

            @Override
            public void onProcess(String path, int percent) {
            }

            @Override
            public void onSuccess(PartInfo partInfo) {
                result[0] = partInfo;
            }
        });
        assertTrue("an answer", AppUnderTest.idleUntil(() -> result[0] != null, 60000));
        return result[0];
    }
}
