// Stand-in for the DanmakuFlameMaster native helper (tv.cjump.jni), which no registry serves;
// only the member the app calls.
package tv.cjump.jni;

/**
 * Whether the device's CPU is a real x86 one (not an ARM one): read from the ABIs the system
 * reports.
 */
public class DeviceUtils {

    public static boolean isRealX86Arch() {
        String[] abis = android.os.Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 && abis[0] != null && abis[0].startsWith("x86");
    }
}
