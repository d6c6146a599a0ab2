/*
 * Gathers device facts: the first usable local IP address, the app version name, a colon-separated
 * MAC address and a CPU capability check. The MAC address goes through two layers of
 * around-advice. getMacAddress hands a closure to HardwareAddressAspect, that closure calls
 * getHardwareAddressWithAspect, and that method hands another closure to AspectjUtil's device-info
 * handler. loadCpuInfo fills the shared static core count and maximum frequency, and
 * isCpuSupported reads them only once initialized is set.
 */
package com.taobao.avplayer.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.oblatia.app.aspectj.AspectjUtil;
import com.velnenex.menstrualcycle.ui.aspect.HardwareAddressAspect;
import com.taobao.taobaoavsdk.util.AvLogger;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public
class NetworkUtils {

  /**
   * Set only by loadCpuInfo, even when it fails; until then isCpuSupported returns false.
   */
  private static boolean initialized = false;
  private static float coreCount = 0.0F;
  private static float maxFrequency = 0.0F;


  public static String getLocalIpAddress() {
    try {
      for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
        NetworkInterface intf = en.nextElement();
        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
          InetAddress inetAddress = enumIpAddr.nextElement();
          // Returns the first address in enumeration order that is neither loopback nor
          // link-local, IPv4 or IPv6; null if none is found or on SocketException.
          if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
            return inetAddress.getHostAddress().toString();
          }
        }
      }
    } catch (SocketException ex) {
      AvLogger.e("WifiPreference IpAddress", ex.toString());
    }
    return null;
  }


  static {
    // hardwareAddressJoinPoint is declared below without an initializer, so the value set here is
    // kept.
    initStaticParts();
  }

  public static String getAppVersionName(Context ctx) {
    try {
      PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
      // String.valueOf turns a null versionName into the text "null"; a failed lookup returns null
      // instead.
      return String.valueOf(packageInfo.versionName);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  private static JoinPoint.StaticPart hardwareAddressJoinPoint;

  private static void initStaticParts() {
    Factory factory = new Factory("SourceFile", NetworkUtils.class);
    hardwareAddressJoinPoint = factory.makeSJP("method-call", factory
        .makeMethodSig("1",
            "getHardwareAddress", "java.net.NetworkInterface", "", "",
            "java.net.SocketException", "[B"), 52);
  }

  static final byte[] getHardwareAddressRaw(NetworkInterface ni, JoinPoint joinPoint) throws SocketException {
    return ni.getHardwareAddress();
  }

  // Lets the global device-info aspect decide whether the real hardware address is read
  static final byte[] getHardwareAddressWithAspect(NetworkInterface ni, JoinPoint joinPoint)  {
    AspectjUtil aspectOf = AspectjUtil.aspectOf();
    Object[] state = new Object[2];
    state[0] = ni;
    state[1] = joinPoint;
    AroundClosure closure = new HardwareAddressRawClosure(state);
    return (byte[]) aspectOf.handleGlobalGetDeviceInfo(closure.linkClosureAndJoinPoint(16));
  }


  public static void loadCpuInfo() {
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        coreCount = CpuInfo.getCoreCount();
        // Frequencies are read only with four or more cores; otherwise maxFrequency keeps its
        // earlier value.
        if (coreCount >= 4) {
          float currentMaxFrequency = 0;

          for (int i = 0; i < coreCount; i++) {
            // Divides the number read by 1,000,000, so 2400000 becomes 2.4, and keeps the highest
            // value across cores.
            float maxFreq = CpuFileReader.readNumber(CpuInfo.getMaxFrequencyPath(i)) / 1000000.f;

            if (maxFreq > currentMaxFrequency) {
              currentMaxFrequency = maxFreq;
            }
          }

          maxFrequency = currentMaxFrequency;
        }
      }
    } catch (Throwable e) {
      coreCount = 0.0F;
      maxFrequency = 0.0F;
    } finally {
      // Set even on failure, after both values have been reset to zero.
      initialized = true;
    }
  }

  public static String getMacAddress(Context context) throws Throwable {
    String mac = "";
    try {
      NetworkInterface networkInterface =
          NetworkInterface.getByInetAddress(InetAddress.getByName(getLocalIpAddress()));
      JoinPoint joinPoint = Factory.makeJP(hardwareAddressJoinPoint, (Object) null, networkInterface);


      HardwareAddressAspect aspectOf = HardwareAddressAspect.aspectOf();
      Object[] state = new Object[2];
      state[0] = networkInterface;
      state[1] = joinPoint;
      AroundClosure closure = new HardwareAddressAspectClosure(state);

      // A null result makes formatMacAddress throw; that, or any Exception in an earlier step,
      // leads to the empty string being returned.
      byte[] mByte = (byte[]) aspectOf.handleGetHardwareAddress(closure.linkClosureAndJoinPoint(16));
      mac = formatMacAddress(mByte);
    } catch (Exception e) {
      e.printStackTrace();
      mac = "";
    }
    return mac;
  }

  static String formatMacAddress(byte[] macAddress) {
    StringBuffer macAddressBuilder = new StringBuffer(macAddress.length);

    int count = macAddress.length;
    for(int i = 0; i < count; i++) {
      // Masking with 0xFF drops the sign, so byte -56 gives "c8"; single digits get a leading
      // zero, so {0x05, 0xC8} becomes 05:c8.
      String hexString = Integer.toHexString(0xFF & macAddress[i]);
      if(hexString.length() == 1) {
        macAddressBuilder.append("0");
        macAddressBuilder.append(hexString);
      } else {
        macAddressBuilder.append(hexString);
      }
      if(i != count-1) {
        macAddressBuilder.append(":");
      }
    }
    //例如: 0a:1b:2c:3d:4e:5f
    return macAddressBuilder.toString();
  }


  public static boolean isCpuSupported(String cpuFrequency)  {
    try {
      if (TextUtils.isEmpty(cpuFrequency)) {
        return false;
      }

      // A non-numeric string throws here and the method returns false.
      float requestedCpuFrequency = Float.parseFloat(cpuFrequency);
      // values below the minimum fall back to a default frequency
      if (requestedCpuFrequency < 1.2F) {
        // Example: "0.8" becomes 1.8; with four cores, maxFrequency 2.0 gives true and 1.5 gives
        // false.
        requestedCpuFrequency = 1.8F;
      }


      if (initialized) {
        // Six or more cores pass whatever the frequency.
        return (coreCount >= 6) || ((maxFrequency > requestedCpuFrequency) && (requestedCpuFrequency >= 1.2F));
      }

    } catch (Throwable e) {
    }

    return false;
  }

}
