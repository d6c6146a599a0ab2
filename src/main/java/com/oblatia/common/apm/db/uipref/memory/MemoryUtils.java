/*
 * Samples memory figures in kilobytes for three scopes: the Java heap from Runtime, the device
 * from ActivityManager.MemoryInfo, and the current process's PSS from
 * ActivityManager.getProcessMemoryInfo. Both ActivityManager lookups pass a join point descriptor,
 * built once in the static initializer, and a closure to AspectjUtil's aspect instead of calling
 * getSystemService directly. Device total memory comes from MemoryInfo.totalMem on newer releases
 * and otherwise from /proc/meminfo, whose value is cached in an AtomicLong shared by all callers.
 */
package com.oblatia.common.apm.db.uipref.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.common.apm.util.ProcessUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MemoryUtils {

    /**
     * Descriptors for the two getSystemService call sites, filled by initJoinPoints from the
     * static block; that block runs after these null initializers, so it must stay below these
     * declarations.
     */
    private static JoinPoint.StaticPart processServiceCall = null;
    private static JoinPoint.StaticPart memoryServiceCall = null;

    /**
     * Total device memory in KB read from /proc/meminfo; zero means not yet read or the read
     * failed, so a failed read is tried again on the next call.
     */
    private static AtomicLong totalMemCache = new AtomicLong(0);

    public static JavaHeapInfo getJavaHeapInfo() {
        Runtime runtime = Runtime.getRuntime();
        JavaHeapInfo info = new JavaHeapInfo();
        info.free = runtime.freeMemory() / 1024;
        info.max = Runtime.getRuntime().maxMemory() / 1024;
        // Used heap is what the runtime has claimed minus what is still free, e.g. 48000 KB
        // claimed and 12000 KB free gives 36000 KB.
        info.used = (Runtime.getRuntime().totalMemory() - runtime.freeMemory()) / 1024;
        return info;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MemoryUtils.java", MemoryUtils.class);
        processServiceCall = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "",
                        "java.lang.Object"), 40);

        memoryServiceCall = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "",
                        "java.lang.Object"), 51);
    }

    private static long readTotalMemFromProc() {
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader, 2048);
            String line = bufferedReader.readLine();
            // Only the first line is parsed; the text from MemTotal: on has every non-digit
            // removed, so "MemTotal:  3891234 kB" becomes 3891234, already in kB.
            int getTotalMemIndex = line.indexOf("MemTotal:");
            line = line.substring(getTotalMemIndex);
            bufferedReader.close();
            int total = Integer.parseInt(line.replaceAll("\\D+", ""));
            return total;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static SystemMemoryInfo getSystemMemoryInfo(Context context) throws Throwable {
        // The ActivityManager comes back from the aspect's location call on a closure holding the
        // context, the "activity" service name and this join point, and is cast to
        // ActivityManager.
        JoinPoint localJoinPointNormal = Factory.makeJP(memoryServiceCall, null, context, "activity");
        Object[] args = {context, "activity", localJoinPointNormal};
        ActivityManager activityManager = (ActivityManager) AspectjUtil.aspectOf().location(
                new SystemServiceClosure(args).linkClosureAndJoinPoint(16));

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        SystemMemoryInfo info = new SystemMemoryInfo();
        info.available = memoryInfo.availMem / 1024;
        info.lowMemory = memoryInfo.lowMemory;
        info.threshold = memoryInfo.threshold / 1024;
        info.total = getTotalMemory(activityManager);
        return info;
    }

    public static ProcessMemoryInfo getProcessMemoryInfo2(Context context) throws Throwable {
        int procId = ProcessUtils.getPid();

        JoinPoint localJoinPointNormal = Factory.makeJP(processServiceCall, null, context, "activity");
        Object[] args = {context, "activity", localJoinPointNormal};
        ActivityManager activityManager = (ActivityManager) AspectjUtil.aspectOf()
                .location(new ProcessServiceClosure(args).linkClosureAndJoinPoint(16));

        // Asking for exactly one pid returns one Debug.MemoryInfo, so index 0 is this process; its
        // PSS values are in kB.
        Debug.MemoryInfo memoryInfo = activityManager.getProcessMemoryInfo(new int[]{procId})[0];
        ProcessMemoryInfo info = new ProcessMemoryInfo();
        info.totalPss = memoryInfo.getTotalPss();
        info.dalvikPss = memoryInfo.dalvikPss;
        info.nativePss = memoryInfo.nativePss;
        info.otherPss = memoryInfo.otherPss;
        return info;
    }

    static final Object callGetSystemServiceForMemory(Context ctx, String name, JoinPoint jp) {
        return ctx.getSystemService(name);
    }

    static final Object callGetSystemServiceForProcess(Context ctx, String name, JoinPoint jp) {
        return ctx.getSystemService(name);
    }

    private static long getTotalMemory(ActivityManager manager) {
        // ActivityManager.MemoryInfo.totalMem 在 API level 16 方可使用，低版本读取 /proc/meminfo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(memoryInfo);
            return memoryInfo.totalMem / 1024;
        }

        // Older releases only: the /proc value is reused once a positive read has been cached.
        if (totalMemCache.get() > 0) {
            return totalMemCache.get();
        } else {
            long total = readTotalMemFromProc();
            totalMemCache.set(total);
            return total;
        }
    }

    static {
        initJoinPoints();
    }
}
