/*
 * Reacts to the location permission result for the mock location screen. On denial it logs and
 * shows a toast. On grant, unless the screen already holds a client, it creates an AMap client,
 * stores it on the screen and attaches a forwarder for updates. It then starts the client through
 * nested AspectJ advice: handleSDKInit gets SdkInitClosure, whose run calls initSdk, which passes
 * StartLocationClosure to handleGlobalLocation, whose run calls startLocationUpdates and so
 * client.startLocation. The static join point built in the static initializer describes that
 * startLocation call for the advice.
 */
package com.oblatia.framework.ui.mock;

import android.annotation.SuppressLint;
import android.util.Log;

import com.amap.api.location.AMapLocationClient;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.permission.PermissionsResultAction;
import com.oblatia.framework.ui.utils.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MockLocationPermissionAction extends PermissionsResultAction {

    /**
     * Screen whose context, client field and application context are used here;
     * AmapLocationForwarder also reads it to reach handleLocationChanged.
     */
    final MockLocationActivity activity;

    MockLocationPermissionAction(MockLocationActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MockLocationActivity.java", MockLocationPermissionAction.class);
        startLocationJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "startLocation", "com.amap.api.location.AMapLocationClient", "", "", "", "void"), 291);
    }

    @Override
    public void onDenied(String permission) {
        Log.e("MockLocationActivity", "onDenied ACCESS_COARSE_LOCATION");
        ToastUtils.showToast(activity.getApplicationContext(), "没有授权GPS权限");
    }

    @SuppressLint({"MissingPermission"})
    @Override
    public void onGranted() {
        try {
            Log.e("MockLocationActivity", "onGranted ACCESS_COARSE_LOCATION");
            // A screen that already holds a client keeps it.
            if (activity.locationClient != null) {
                return;
            }
            AMapLocationClient client = new AMapLocationClient(activity.context);
            // Held by the screen, which stops and destroys it in onPause.
            activity.locationClient = client;
            client.setLocationListener(new AmapLocationForwarder(this));
            // The join point records this action as the caller and the new client as the target,
            // matching the static part built in initJoinPoints.
            JoinPoint joinPoint = Factory.makeJP(startLocationJoinPoint, this, client);
            AspectjUtil.aspectOf().handleSDKInit(new SdkInitClosure(new Object[]{this, client, joinPoint}).linkClosureAndJoinPoint(4112));
        } catch (Throwable th) {
            // Any failure, checked or not, is rethrown as the same object rather than wrapped,
            // since onGranted cannot declare checked exceptions.
            throw sneakyThrow(th);
        }
    }

    static final void initSdk(MockLocationPermissionAction action, AMapLocationClient client, JoinPoint joinPoint) throws Throwable {
        AspectjUtil.aspectOf().handleGlobalLocation(new StartLocationClosure(new Object[]{action, client, joinPoint}).linkClosureAndJoinPoint(4112));
    }

    static final void startLocationUpdates(MockLocationPermissionAction action, AMapLocationClient client, JoinPoint joinPoint) {
        client.startLocation();
    }

    // Rethrows any Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart startLocationJoinPoint;

    static {
        initJoinPoints();
    }
}
