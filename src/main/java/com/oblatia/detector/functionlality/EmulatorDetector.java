/*
 * Looks for signs that the app runs on an emulator using six probes: socket paths, the tty driver
 * list, file paths, a permission check, the device ID, and Build fields. isEmulator stops at the
 * first probe that reports true, while getDetectionResult runs all six and packs the results into
 * a six-digit string. The device ID is read through join points built once in the static
 * initializer and passed, with closure state, to AspectjUtil; DeviceIdClosure leads back into
 * callGetDeviceId. One shared instance comes from getInstance.
 */
package com.oblatia.detector.functionlality;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.detector.core.AppContextHolder;
import com.oblatia.detector.c.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class EmulatorDetector {
    public static final String EMULATOR_TAG = "Emulator";

    /**
     * Filled by initJoinPoints during class loading, and combined with a concrete target in
     * readDeviceId.
     */
    private static JoinPoint.StaticPart getDeviceIdJoinPoint = null;

    private static JoinPoint.StaticPart getSystemServiceJoinPoint = null;

    /**
     * The existence of any one of these paths is enough for hasQemuSockets to report true.
     */
    private String[] qemuSocketPaths = {"/dev/socket/qemud","/dev/qemu_pipe"};

    /**
     * Substrings searched for anywhere in the text of /proc/tty/drivers.
     */
    private String[] ttyDriverNames = {"goldfish"};

    private String[] qemuFilePaths = {"/sys/qemu_trace","/system/bin/qemu-props"};

    private String[] knownDeviceIds = {"000000000000000"};

    private String[] knownSubscriberIds = {"310260000000000"};

    private String[] knownPhoneNumbers = {"15555215554", "15555215556", "15555215558", "15555215560", "15555215562", "15555215564", "15555215566", "15555215568", "15555215570", "15555215572", "15555215574", "15555215576", "15555215578", "15555215580", "15555215582", "15555215584"};

    private EmulatorDetector() {
    }

    /**
     * volatile makes the fully built instance visible to threads that read it without taking the
     * lock in getInstance.
     */
    private static volatile EmulatorDetector instance = null;

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from each creating an instance.
     */
    public static EmulatorDetector getInstance() {
        if (instance == null) {
            synchronized (EmulatorDetector.class){
                if(instance == null){
                    instance = new EmulatorDetector();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true at the first path that exists; an exception during the checks yields false.
     */
    private boolean hasQemuSockets() {
        try {
            for (String path : qemuSocketPaths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Reads /proc/tty/drivers to the end and reports true if any listed driver name appears
     * anywhere in the text.
     */
    private boolean hasGoldfishDriver() {
        File file = new File("/proc/tty/drivers");
        // An absent or unreadable file falls through to false without being opened.
        if (file.exists() && file.canRead()) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                int b;
                while ((b = fis.read()) != -1) {
                    data.write(b);
                }
                // Decodes the bytes with the platform default charset.
                String byteString = new String(data.toByteArray());
                for (String driverName : ttyDriverNames) {
                    if (byteString.indexOf(driverName) != -1) {
                        return true;
                    }
                }
            } catch (Exception e) {
            } finally {
                // Runs on every exit, including the early return on a match.
                IoUtils.close(fis);
            }
        }
        return false;
    }

    private boolean hasQemuFiles() {
        try {
            for (String path : qemuFilePaths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private boolean hasPhoneStatePermission() {
        try {
            Context context = AppContextHolder.context;
            if (context == null) {
                return false;
            }
            context.checkCallingPermission("android.permission.READ_PHONE_STATE");
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Gets the telephony manager and then its device ID, each through an AspectjUtil call given a
     * closure that holds this call's arguments plus a join point built from the static parts. Any
     * Exception, including a null ID reaching toLowerCase, gives an empty string. Any other
     * Throwable is rethrown unchanged through sneakyThrow.
     */
    private String readDeviceId(Context context) {
        try {
            try {
                // Both calls are routed through the AspectjUtil advice
                JoinPoint serviceJoinPoint = Factory.makeJP(getSystemServiceJoinPoint, this, context, Context.TELEPHONY_SERVICE);
                AspectjUtil serviceAspect = AspectjUtil.aspectOf();
                Object[] serviceState = {this, context, Context.TELEPHONY_SERVICE, serviceJoinPoint};
                TelephonyManager telephonyManager = (TelephonyManager) serviceAspect.location(new SystemServiceClosure(serviceState).linkClosureAndJoinPoint(4112));
                JoinPoint deviceIdJoinPoint = Factory.makeJP(getDeviceIdJoinPoint, this, telephonyManager);
                AspectjUtil deviceInfoAspect = AspectjUtil.aspectOf();
                // The slot order is detector, telephony manager, join point, which is the order
                // DeviceIdClosure.run casts them in; reordering would fail with a
                // ClassCastException there.
                Object[] deviceIdState = {this, telephonyManager, deviceIdJoinPoint};
                return ((String) deviceInfoAspect.handleGlobalGetDeviceInfo(new DeviceIdClosure(deviceIdState).linkClosureAndJoinPoint(4112)))
                        .toLowerCase();
            }catch (Exception e){
                return "";
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }

    }

    /**
     * A failed read makes readDeviceId return an empty string, which matches no entry, so the
     * result is false. A read of "000000000000000" returns true.
     */
    private boolean matchesDeviceId() {
        try {
            String readDeviceId = readDeviceId(AppContextHolder.context);
            for (String deviceId : this.knownDeviceIds) {
                if (deviceId.equalsIgnoreCase(readDeviceId)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * True if any single Build field equals its listed value exactly; the comparison is
     * case-sensitive, so a BRAND of "Generic" does not match.
     */
    private boolean matchesBuildProperties() {
        return "unknown".equals(android.os.Build.BOARD) || "unknown".equals(android.os.Build.BOOTLOADER)
                || "generic".equals(android.os.Build.BRAND) || "generic".equals(android.os.Build.DEVICE)
                || "sdk".equals(android.os.Build.MODEL) || "sdk".equals(android.os.Build.PRODUCT)
                || "goldfish".equals(android.os.Build.HARDWARE);
    }

    /**
     * The digits follow probe order: sockets, tty driver, qemu files, permission, device ID, build
     * properties. If only the build check matches, the result is "000001". Unlike isEmulator, all
     * six probes run. An exception prints its stack trace and gives an empty string.
     */
    public String getDetectionResult() {
        try {
            return String.format(
                    Locale.CHINA,
                    "%d%d%d%d%d%d",
                    toInt(hasQemuSockets()),
                    toInt(hasGoldfishDriver()),
                    toInt(hasQemuFiles()),
                    toInt(hasPhoneStatePermission()),
                    toInt(matchesDeviceId()),
                    toInt(matchesBuildProperties())
            );
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }

    }

    private int toInt(boolean condition) {
        return condition ? 1 : 0;
    }

    /**
     * Short-circuits: a later probe, including the device ID read, runs only when every earlier
     * one returned false.
     */
    public boolean isEmulator() {
        return hasQemuSockets()
                || hasGoldfishDriver()
                || hasQemuFiles()
                || hasPhoneStatePermission()
                || matchesDeviceId()
                || matchesBuildProperties();
    }

    /**
     * Builds static parts describing the call to getSystemService(String) on Context and the call
     * to getDeviceId() on TelephonyManager; readDeviceId needs both to be non-null.
     */
    private static void initJoinPoints(){
        Factory factory = new Factory("Emulator.java", EmulatorDetector.class);
        getSystemServiceJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 194);

        getDeviceIdJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "getDeviceId", "android.telephony.TelephonyManager", "", "", "", "java.lang.String"), 195);
    }

    static final Object callSystemService(EmulatorDetector detector,Context service, String serviceName, JoinPoint joinPoint){
        return service.getSystemService(serviceName);
    }

    /**
     * Reached from DeviceIdClosure.run; only telephonyManager is used.
     */
    static final String callGetDeviceId(EmulatorDetector detector,TelephonyManager telephonyManager, JoinPoint joinPoint){
        return telephonyManager.getDeviceId();
    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked Throwable passes without a
     * throws clause. The RuntimeException return type lets the caller write throw, although the
     * method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    static {
        // Runs once when the class loads, so the static parts exist before any instance can call
        // readDeviceId.
        initJoinPoints();
    }
}
