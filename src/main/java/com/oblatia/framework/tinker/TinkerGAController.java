/*
 * Reports a patch event with its URL, status and error to two statistics endpoints, tagged with
 * the app's version name. Each onEvent call first builds a join point from the static part
 * prepared when the class loads and passes it to EventAspectUtil. It then fills a parameter map
 * and sends it through an IStat obtained from ProtocolInterpreter, and any exception in that
 * reporting step is printed and swallowed.
 */
package com.oblatia.framework.tinker;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.oblatia.common.apm.aspect.EventAspectUtil;
import com.oblatia.framework.summer.IStat;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.AppInfoUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;

/**
 * Desc tinker埋点上传控制器
 */
public class TinkerGAController {

    /**
     * Shared instance, created on the first getInstance call; later calls return the same object.
     */
    private static TinkerGAController instance;

    public static TinkerGAController getInstance() {
        if (instance == null) {
            instance = new TinkerGAController();
        }
        return instance;
    }

    public void onEvent(Context context, String url, int status, String errorMessage) {
        // Pairs the prepared static part with this call's arguments, boxing status to an Integer,
        // so EventAspectUtil sees the call before any reporting happens.
        JoinPoint joinPoint = Factory.makeJP(onEventStaticPart, this, this, new Object[]{context, url, Conversions.intObject(status), errorMessage});
        EventAspectUtil.getInstance().handleJoinPoint(joinPoint);
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            String version = AppInfoUtil.getVersionName(context);//版本号
            params.put("url", url);
            // Status is sent as text, for example 2 becomes "2".
            params.put("status", status + "");
            params.put("version", version);
            params.put("md5", "");
            params.put("error", errorMessage);
            /** 内部统计接口 **/
            IStat stat = ProtocolInterpreter.getDefault().create(IStat.class);
            // The same map goes to both endpoints: this one takes a path-style event name, the
            // next one a bare name.
            stat.onEventGa("/app_patch", params);
            /** 友盟接口 **/
            stat.onEventUmeng("app_patch", params);
        } catch (Exception e) {
            // Errors from building or sending the report are only printed, so they never reach the
            // caller.
            ThrowableExtension.printStackTrace(e);
        }
    }

    static {
        initJoinPoints();
    }

    /**
     * Assigned by the static block above; because this declaration has no initializer, it does not
     * reset that value.
     */
    private static JoinPoint.StaticPart onEventStaticPart;

    // Builds the static join point describing the execution of onEvent
    private static void initJoinPoints() {

        Factory factory = new Factory("TinkerGAController.java", TinkerGAController.class);
        // Describes onEvent as a public method execution taking Context, String, int and String
        // and returning void, with 31 recorded as its source line.
        onEventStaticPart = factory
                .makeSJP("method-execution", factory
                                .makeMethodSig("1", "onEvent", "com.oblatia.framework.tinker.TinkerGAController",
                                        "android.content.Context:java.lang.String:int:java.lang.String",
                                        "context:url:status:error",
                                        "",
                                        "void"),
                        31);

    }


}
