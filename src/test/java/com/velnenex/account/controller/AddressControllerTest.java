package com.velnenex.account.controller;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

/** Regions: the bundled region database is copied to the cache once and its provinces are listed from there. */
@RunWith(RobolectricTestRunner.class)
public class AddressControllerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    @Test
    public void aCopyBrokenOffOnOneStartIsMadeAgainOnTheNext() throws Exception {
        // on the first start the copy breaks off after its first 4 KB (the storage ran full)
        AtomicBoolean brokenOff = new AtomicBoolean();
        Context firstStart = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                Resources real = app.getResources();
                return new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
                    @Override
                    public InputStream openRawResource(int id) {
                        return new FilterInputStream(real.openRawResource(id)) {
                            int read;

                            @Override
                            public int read(byte[] b) throws IOException {
                                if (read >= 4096) {
                                    brokenOff.set(true);
                                    throw new IOException("No space left on device");
                                }
                                int count = super.read(b);
                                read += count;
                                return count;
                            }
                        };
                    }
                };
            }
        };
        new AddressController().initDatabase(firstStart);
        assertTrue("the first copy broke off", AppUnderTest.idleUntil(brokenOff::get, 10000));
        AppUnderTest.idleUntil(() -> false, 500);

        // the next start lists the provinces
        AddressController nextStart = new AddressController();
        nextStart.initDatabase(app);
        assertTrue("provinces listed", AppUnderTest.idleUntil(() -> !nextStart.getProvinces().isEmpty(), 10000));
    }
}
