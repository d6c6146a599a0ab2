package com.oblatia.detector.functionlality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.oblatia.detector.b.EmulatorChecks;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The emulator detector: the checks of build properties and telephony values tell an emulator
 * from a phone, on a screen of the app. The detector's result ("is-em", one digit per check) goes with the app's requests.
 */
@RunWith(RobolectricTestRunner.class)
public class EmulatorDetectorTest {

    private Application app;
    private ShadowTelephonyManager telephony;

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // the checks run while the app is in use (in the background the app reads no device ids)
        AppUnderTest.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        AppUnderTest.open(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anEmulatorIsToldByItsBuildAndTelephonyValues() throws Throwable {
        device("unknown", "unknown", "generic", "generic", "sdk", "sdk", "goldfish", "unknown",
                "generic/sdk/generic:9/PSR1.180720.075/5124027:userdebug/test-keys");
        telephony.setNetworkOperatorName("Android");
        telephony.setSubscriberId("310260000000000");
        telephony.setLine1Number("15555215554");

        // sockets, tty driver, qemu files, permission, device id (never read on this Android), build
        assertEquals("000001", EmulatorDetector.getInstance().getDetectionResult());
        assertTrue(EmulatorDetector.getInstance().isEmulator());
        assertTrue(EmulatorChecks.isNotEmulatorBuild(app));
        assertTrue(EmulatorChecks.hasEmulatorBuildInfo(app));
        assertTrue(EmulatorChecks.isOperatorAndroid(app));
        assertTrue(EmulatorChecks.isEmulatorSubscriberId(app));
        assertTrue(EmulatorChecks.isEmulatorPhoneNumber(app));
    }

    @Test
    public void aPhoneIsNotAnEmulator() throws Throwable {
        device("msm8998", "G9650ZHU2ARC6", "samsung", "star2qltechn", "SM-G9650", "star2qltezh", "qcom", "2a3b4c5d",
                "samsung/star2qltezh/star2qltechn:9/PPR1.180610.011/G9650ZHU2ARC6:user/release-keys");
        ShadowBuild.setManufacturer("samsung");
        telephony.setNetworkOperatorName("China Mobile");
        telephony.setSubscriberId("460001234567890");
        telephony.setLine1Number("13800000000");

        assertEquals("000000", EmulatorDetector.getInstance().getDetectionResult());
        assertFalse(EmulatorDetector.getInstance().isEmulator());
        assertFalse(EmulatorChecks.isNotEmulatorBuild(app));
        assertFalse(EmulatorChecks.hasEmulatorBuildInfo(app));
        assertFalse(EmulatorChecks.isOperatorAndroid(app));
        assertFalse(EmulatorChecks.isEmulatorSubscriberId(app));
        assertFalse(EmulatorChecks.isEmulatorPhoneNumber(app));
    }

    private static void device(String board, String bootloader, String brand, String device, String model,
                               String product, String hardware, String serial, String fingerprint) {
        ShadowBuild.setBoard(board);
        ReflectionHelpers.setStaticField(Build.class, "BOOTLOADER", bootloader);
        ShadowBuild.setBrand(brand);
        ShadowBuild.setDevice(device);
        ShadowBuild.setModel(model);
        ShadowBuild.setProduct(product);
        ShadowBuild.setHardware(hardware);
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", serial);
        ShadowBuild.setFingerprint(fingerprint);
    }
}
