package com.oblatia.framework.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The shared area: an app of the family finds another app's folder where that app keeps it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadPathHelperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void anotherAppsFolderIsTheOneThatAppCallsItsOwn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // another app of the family, with storage of its own
        final File otherStorage = folder.newFolder("other");
        Context other = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.velnenex.other";
            }

            @Override
            public File getExternalFilesDir(String type) {
                return otherStorage;
            }
        };

        assertEquals(DownloadPathHelper.getOwnDir(other), DownloadPathHelper.getPackageDir(app, "com.velnenex.other"));
    }
}
