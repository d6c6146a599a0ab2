/*
 * Collects independent emulator checks, each a public static method that returns true when its
 * marker is found. The checks read Build fields, system properties, known file paths, the first
 * bytes of proc files, and telephony values. Each telephony value is read in two steps: fetch the
 * TelephonyManager, then call its getter. Each step is wrapped in a closure and a JoinPoint built
 * from a static part, and handed to the AspectjUtil aspect; the closure's run calls a
 * package-private target method at the bottom of the class. The static parts are created once in
 * the static initializer, before any check runs.
 */
package com.oblatia.detector.b;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.oblatia.app.aspectj.AspectjUtil;

import java.io.File;
import java.io.FileInputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 综合各类模拟器特征检测手段，检测过程中访问的敏感 API 经由切面代理。
 */
public class EmulatorChecks {

    /**
     * Compared whole and case-insensitively with the line-1 number in isEmulatorPhoneNumber, so
     * only an exact entry matches; a value with a leading plus sign or spaces does not.
     */
    private static final String[] emulatorPhoneNumbers = {"15555215554", "15555215556", "15555215558", "15555215560", "15555215562", "15555215564", "15555215566", "15555215568", "15555215570", "15555215572", "15555215574", "15555215576", "15555215578", "15555215580", "15555215582", "15555215584"};

    /**
     * 返回 true 表示疑似模拟器；检测出错时返回 false。
     */
    public static boolean isNotEmulatorBuild(Context context) throws Throwable {
        /*
        * 尝试检测是否是模拟器环境
        * */
        boolean isEmulator = false;

        // Any exception in the Build tests or telephony lookups, including a null operator name
        // reaching toLowerCase, is printed and turns the result into false rather than
        // propagating.
        try {
            // Every Build test must pass before the operator name is fetched; the first marker
            // found short-circuits to the else branch. The serial test only applies before Android
            // O, because from O on the platform reports Build.SERIAL as unknown to apps targeting
            // O or later, and real devices would be flagged. The fingerprint prefix test is
            // case-sensitive, while the vbox and test-keys tests use the lowercased fingerprint.
            if (!Build.FINGERPRINT.startsWith("generic")
                    && !Build.FINGERPRINT.toLowerCase().contains("vbox")
                    && !Build.FINGERPRINT.toLowerCase().contains("test-keys")
                    && !Build.MODEL.contains("google_sdk")
                    && !Build.MODEL.contains("Emulator")
                    && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || !Build.SERIAL.equalsIgnoreCase("unknown"))
                    && !Build.SERIAL.equalsIgnoreCase("android")
                    && !Build.MODEL.contains("Android SDK built for x86")
                    && !Build.MANUFACTURER.contains("Genymotion")
                    && !((Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")))
                    && !"google_sdk".equals(Build.PRODUCT)) {
                //获得网络供应商来辅助检测
                TelephonyManager telephonyManager =
                        (TelephonyManager) AspectjUtil.aspectOf().location(new NetworkServiceClosure(new Object[]{context, Context.TELEPHONY_SERVICE, Factory.makeJP(networkServicePoint, null, context, Context.TELEPHONY_SERVICE)}).linkClosureAndJoinPoint(16));
                // The TelephonyManager from the previous step must exist first, since it is both
                // state[0] of NetworkOperatorClosureB and the target of its JoinPoint. The
                // JoinPoint has a null this because the call site is static.
                String operator = (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new NetworkOperatorClosureB(new Object[]{telephonyManager, Factory.makeJP(networkOperatorNamePoint, null, telephonyManager)}).linkClosureAndJoinPoint(16));
                // Lowercasing makes the comparison ignore case, so an operator name of Android or
                // ANDROID sets the flag.
                if (operator.toLowerCase().equals("android")) {
                    isEmulator = true;
                }
            } else {
                // Reached when at least one Build marker matched, without any telephony lookup.
                isEmulator = true;
            }
        } catch (Exception e) {
            // The stack trace is printed and the check reports no emulator.
            e.printStackTrace();
            return false;
        }

        // True when either a Build marker matched or all Build tests passed but the operator name
        // equals android.
        return isEmulator;
    }

    /**
     * 检测运营商名称，任一手机平台为Android则表示不是真机。
     */
    public static boolean isOperatorAndroid(Context context) throws Throwable {
        /*
        * 尝试检测运营商手机平台
        * */
        boolean isOperatorAndroid = false;
        //获得网络供应商来辅助检测
        TelephonyManager telephonyManager =
                (TelephonyManager) AspectjUtil.aspectOf().location(new PhoneServiceClosure(new Object[]{context, Context.TELEPHONY_SERVICE, Factory.makeJP(operatorServicePoint, null, context, Context.TELEPHONY_SERVICE)}).linkClosureAndJoinPoint(16));
        // Uses its own closure pair and static parts, PhoneServiceClosure then
        // NetworkOperatorClosureA. Unlike isNotEmulatorBuild, this method has no try block, so an
        // exception from the aspect or a null operator name reaches the caller.
        String operator = (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new NetworkOperatorClosureA(new Object[]{telephonyManager, Factory.makeJP(operatorNamePoint, null, telephonyManager)}).linkClosureAndJoinPoint(16));
        //判断Android平台
        if (operator.equalsIgnoreCase("android")) {
            // Set only on a case-insensitive match of the whole name; a name like Android Mobile
            // stays false.
            isOperatorAndroid = true;
        }
        return isOperatorAndroid;
    }

    /**
     * 检测 Build 中已知的模拟器主板、品牌、设备、硬件、型号与产品名。
     */
    public static boolean hasEmulatorBuildInfo(Context context) {
        String board = Build.BOARD;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        // compareTo returning 0 means exact, case-sensitive equality, and the first matching field
        // ends the test. Only the model is lowercased first, so MuMu matches mumu but MuMu Pro
        // does not. Brand Generic with a capital G also does not match generic.
        return board.compareTo("unknown") == 0
                || brand.compareTo("generic") == 0
                || device.compareTo("generic") == 0
                || device.compareTo("x86") == 0
                || model.toLowerCase().compareTo("mumu") == 0
                || model.compareTo("sdk") == 0
                || product.compareTo("sdk") == 0
                || hardware.compareTo("goldfish") == 0;
    }

    /**
     * 检测已知的模拟器系统属性（期望值为空时属性非空即匹配，否则属性包含期望值即匹配）。
     */
    private static PropertyCheck[] emulatorProperties = {
            new PropertyCheck("init.svc.qemud", null),
            new PropertyCheck("init.svc.qemu-props", null),
            new PropertyCheck("qemu.hw.mainkeys", null),
            new PropertyCheck("qemu.sf.fake_camera", null),
            new PropertyCheck("qemu.sf.lcd_density", null),
            new PropertyCheck("ro.bootloader", "unknown"),
            new PropertyCheck("ro.bootmode", "unknown"),
            new PropertyCheck("ro.hardware", "goldfish"),
            new PropertyCheck("ro.kernel.android.qemud", null),
            new PropertyCheck("ro.kernel.qemu.gles", null),
            new PropertyCheck("ro.kernel.qemu", "1"),
            new PropertyCheck("ro.product.device", "generic"),
            new PropertyCheck("ro.product.model", "sdk"),
            new PropertyCheck("ro.product.name", "sdk"),
            new PropertyCheck("ro.serialno", null)
    };

    /**
     * At least this many of the fifteen property checks must match. Five matches, for example
     * qemud, qemu-props, ro.hardware goldfish, ro.kernel.qemu 1 and ro.product.model sdk, give
     * true; four give false.
     */
    private static final int emulatorPropertyThreshold = 5;

    /**
     * Each property is read with SystemProbe.getSystemProperty, which throws NullPointerException
     * if the reflective read fails. There is no catch here, so that exception reaches the caller
     * and no partial count is returned.
     */
    public static boolean hasEmulatorProperties(Context context) {
        int matchProps = 0;
        for (PropertyCheck prop : emulatorProperties) {
            //匹配属性
            String value = SystemProbe.getSystemProperty(context, prop.name);
            // Exactly one of the two branches applies to each entry. With no expected value, any
            // non-empty property value counts as a match.
            if (prop.seek_value == null) {
                if (value.length() > 0) {
                    matchProps++;
                }
            }
            if (prop.seek_value != null) {
                // Substring match: an expected goldfish matches a value such as goldfish_x86, and
                // an expected 1 matches any value containing the digit 1.
                if (value.indexOf(prop.seek_value) != -1) {
                    matchProps++;
                }
            }
        }
        //模拟器中属性匹配的数量较多
        if (matchProps >= emulatorPropertyThreshold) {
            // The loop always visits all entries; the threshold is only compared after the full
            // count.
            return true;
        }
        return false;
    }

    /**
     * 检测已知的 Qemu 管道文件地址。
     */
    private static final String[] qemuSocketPaths = {"/dev/socket/qemud", "/dev/qemu_pipe"};

    /**
     * Returns on the first path that exists; the paths are checked in array order.
     */
    public static boolean hasQemuSocket() {
        for (String pipe : qemuSocketPaths) {
            File qemu_socket = new File(pipe);
            if (qemu_socket.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检测已知的 Qemu 共享文件名。
     */
    private static final String[] qemuFilePaths = {"/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace", "/system/bin/qemu-props"};

    /**
     * Same first-match rule as hasQemuSocket, applied to the three Qemu file paths.
     */
    public static boolean hasQemuFile() {
        for (String file_path : qemuFilePaths) {
            File qemu_file = new File(file_path);
            if (qemu_file.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检测已知的 Genymotion 共享文件名。
     */
    private static final String[] genymotionFilePaths = {"/dev/socket/genyd", "/dev/socket/baseband_genyd"};

    /**
     * Same first-match rule, applied to the two Genymotion socket paths.
     */
    public static boolean hasGenymotionFiles() {
        for (String pipe : genymotionFilePaths) {
            File qemu_socket = new File(pipe);
            if (qemu_socket.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检测已知的CPU数据
     */
    private static final String[] cpuInfoKeywords = {"goldfish", "intel"};

    public static boolean hasEmulatorCpuInfo() {
        // The files are checked in array order, drivers before cpuinfo, and the first keyword hit
        // in either one returns true.
        final File[] cpuinfo_files = {
                new File("/proc/tty/drivers"),
                new File("/proc/cpuinfo")};

        for (File file : cpuinfo_files) {
            // Missing or unreadable files are skipped silently, so with neither file readable the
            // result is false.
            if (file.exists() && file.canRead()) {
                // Only the first 1024 bytes of each file are searched; a keyword that first
                // appears after that point is not found. A single read call may also fill less
                // than the buffer.
                byte[] cpuinfo = new byte[1024];
                try {
                    FileInputStream is = new FileInputStream(file);
                    is.read(cpuinfo);
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The whole 1024-byte buffer is decoded with the default charset, including any
                // part that the read did not fill.
                String cpuinfo_string = new String(cpuinfo);
                for (String keyword : cpuInfoKeywords) {
                    // indexOf is case-sensitive, so each keyword only matches when it appears in
                    // lowercase.
                    if (cpuinfo_string.indexOf(keyword) != -1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The device id is compared whole and case-insensitively, so the entry with hex letters also
     * matches an uppercase form.
     */
    private static final String[] emulatorDeviceIds = {"000000000000000", "e21833235b6eef10", "012345678912345"};

    /**
     * Fetches the TelephonyManager through DeviceIdServiceClosure, then reads the id through
     * DeviceIdClosure, using the deviceIdServicePoint and deviceIdPoint static parts. Exceptions
     * from either step propagate.
     */
    public static boolean isEmulatorDeviceId(Context context) throws Throwable {
        TelephonyManager tm =
                (TelephonyManager) AspectjUtil.aspectOf().location(new DeviceIdServiceClosure(new Object[]{context, Context.TELEPHONY_SERVICE, Factory.makeJP(deviceIdServicePoint, null, context, Context.TELEPHONY_SERVICE)}).linkClosureAndJoinPoint(16));
        String deviceid = (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new DeviceIdClosure(new Object[]{tm, Factory.makeJP(deviceIdPoint, null, tm)}).linkClosureAndJoinPoint(16));
        for (String known_deviceId : emulatorDeviceIds) {
            // Calling equalsIgnoreCase on the constant means a null device id simply fails to
            // match, so the method returns false instead of throwing.
            if (known_deviceId.equalsIgnoreCase(deviceid)) {
                return true;
            }
        }
        return false;
    }

    private static final String[] emulatorSubscriberIds = {"310260000000000"};

    /**
     * Same two-step lookup as isEmulatorDeviceId, using the subscriber closures and static parts;
     * the single id listed must match whole, ignoring case.
     */
    public static boolean isEmulatorSubscriberId(Context context) throws Throwable {
        TelephonyManager tm =
                (TelephonyManager) AspectjUtil.aspectOf().location(new SubscriberServiceClosure(new Object[]{context, Context.TELEPHONY_SERVICE, Factory.makeJP(subscriberServicePoint, null, context, Context.TELEPHONY_SERVICE)}).linkClosureAndJoinPoint(16));
        String subscriber_id = (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new SubscriberIdClosure(new Object[]{tm, Factory.makeJP(subscriberIdPoint, null, tm)}).linkClosureAndJoinPoint(16));
        for (String known_sub_id : emulatorSubscriberIds) {
            // A null subscriber id never matches, so it yields false.
            if (known_sub_id.equalsIgnoreCase(subscriber_id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same two-step lookup as the other telephony checks, using the line-1 closures. The result is
     * true when the number equals one of the listed numbers; a null number gives false.
     */
    public static boolean isEmulatorPhoneNumber(Context context) throws Throwable {
        TelephonyManager tm =
                (TelephonyManager) AspectjUtil.aspectOf().location(new Line1ServiceClosure(new Object[]{context, Context.TELEPHONY_SERVICE, Factory.makeJP(line1ServicePoint, null, context, Context.TELEPHONY_SERVICE)}).linkClosureAndJoinPoint(16));
        String phone_number = (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new Line1NumberClosure(new Object[]{tm, Factory.makeJP(line1NumberPoint, null, tm)}).linkClosureAndJoinPoint(16));
        for (String number : emulatorPhoneNumbers) {
            if (number.equalsIgnoreCase(phone_number)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检测是否存在 dalvik.system.Taint 类。
     * */
    public static boolean hasTaintClass(){
        try {
            // Class.forName loads and initializes the class through the caller's loader. A missing
            // class gives false through the catch, while other linkage errors are not caught and
            // propagate.
            final Class e = Class.forName("dalvik.system.Taint");
            if(e != null){
                return true;
            }
        } catch (ClassNotFoundException ex) {
            return false;
        }
        return false;
    }

    static {
        // Static initializers run in textual order. The lookup tables above are therefore built
        // first, and this call then fills the static parts declared below before any check can be
        // called.
        initJoinPoints();
    }

    /**
     * These fields have no initializer of their own. An added initializer such as = null would run
     * after the static block above and wipe the values that initJoinPoints set.
     */
    private static JoinPoint.StaticPart line1ServicePoint;
    private static JoinPoint.StaticPart line1NumberPoint;
    private static JoinPoint.StaticPart deviceIdServicePoint;
    private static JoinPoint.StaticPart deviceIdPoint;
    private static JoinPoint.StaticPart subscriberServicePoint;
    private static JoinPoint.StaticPart subscriberIdPoint;
    private static JoinPoint.StaticPart operatorServicePoint;
    private static JoinPoint.StaticPart operatorNamePoint;
    private static JoinPoint.StaticPart networkServicePoint;
    private static JoinPoint.StaticPart networkOperatorNamePoint;

    private static void initJoinPoints() {
        // The Factory records a source name and this class, and each static part made from it
        // shares that source context.
        Factory $factory = new Factory("FindNotNormalUtil.java", EmulatorChecks.class);
        // Each check uses a pair of static parts: a getSystemService(String) call returning
        // Object, then the matching TelephonyManager getter returning String. The getSystemService
        // signature is rebuilt for every check, so each check's JoinPoint carries its own static
        // part.
        line1ServicePoint = $factory.makeSJP("method-call", $factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 146);
        line1NumberPoint = $factory.makeSJP("method-call", $factory.makeMethodSig("1", "getLine1Number", "android.telephony.TelephonyManager", "", "", "", "java.lang.String"), 147);
        deviceIdServicePoint = $factory.makeSJP("method-call", $factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 163);
        deviceIdPoint = $factory.makeSJP("method-call", $factory.makeMethodSig("1", "getDeviceId", "android.telephony.TelephonyManager", "", "", "", "java.lang.String"), 164);
        subscriberServicePoint = $factory.makeSJP("method-call", $factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 175);
        subscriberIdPoint = $factory.makeSJP("method-call", $factory.makeMethodSig("1", "getSubscriberId", "android.telephony.TelephonyManager", "", "", "", "java.lang.String"), 176);
        // The operator pair is used by isOperatorAndroid, and the network pair further down by
        // isNotEmulatorBuild.
        operatorServicePoint = $factory.makeSJP("method-call", $factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 213);
        operatorNamePoint = $factory.makeSJP("method-call", $factory.makeMethodSig("1", "getNetworkOperatorName", "android.telephony.TelephonyManager", "", "", "", "java.lang.String"), 213);
        networkServicePoint = $factory.makeSJP("method-call", $factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 279);
        networkOperatorNamePoint = $factory.makeSJP("method-call", $factory.makeMethodSig("1", "getNetworkOperatorName", "android.telephony.TelephonyManager", "", "", "", "java.lang.String"), 279);
    }

    /**
     * These targets make the real platform call that a closure's run delegates to. joinPoint is not
     * used, and package-private access lets the closures reach them.
     */
    final static Object findSubscriberService(Context context, String serviceName, JoinPoint joinPoint) {
        return context.getSystemService(serviceName);
    }

    final static String callSubscriberId(TelephonyManager telephonyManager, JoinPoint joinPoint) {
        return telephonyManager.getSubscriberId();
    }

    final static Object findDeviceIdService(Context context, String serviceName, JoinPoint joinPoint) {
        return context.getSystemService(serviceName);
    }

    final static String callDeviceId(TelephonyManager telephonyManager, JoinPoint joinPoint) {
        return telephonyManager.getDeviceId();
    }

    final static Object findLine1Service(Context context, String serviceName, JoinPoint joinPoint) {
        return context.getSystemService(serviceName);
    }

    final static String callLine1Number(TelephonyManager telephonyManager, JoinPoint joinPoint) {
        return telephonyManager.getLine1Number();
    }

    final static Object findOperatorService(Context context, String serviceName, JoinPoint joinPoint) {
        return context.getSystemService(serviceName);
    }

    final static String callNetworkOperatorName(TelephonyManager telephonyManager, JoinPoint joinPoint) {
        // Reached from NetworkOperatorClosureA in isOperatorAndroid.
        return telephonyManager.getNetworkOperatorName();
    }

    final static Object findNetworkService(Context context, String serviceName, JoinPoint joinPoint) {
        return context.getSystemService(serviceName);
    }

    final static String callNetworkOperatorNameAlt(TelephonyManager telephonyManager, JoinPoint joinPoint) {
        // Makes the same platform call as callNetworkOperatorName but is reached from
        // NetworkOperatorClosureB, so isNotEmulatorBuild keeps a separate closure and JoinPoint.
        return telephonyManager.getNetworkOperatorName();
    }
}
