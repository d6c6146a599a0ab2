/*
 * Builds and fills the request protocol used by the joint-login call. The constructor creates a
 * DefaultHttpProtocol with the per-app fields, and fillHttpParams is then applied before a request
 * to add token, visitor flag, user identity, statistic info and channel. The statistic info comes
 * through AspectJ: the static initializer builds a join-point static part, and fillHttpParams
 * wraps the context and a join point in a TravelerJoinPointClosure whose run calls getChannel,
 * then hands it to AspectjUtil's device-info handler.
 */
package com.velnenex.framework.biz.ui.traveler;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.app.common.support.UserManager;
import com.oblatia.framework.app.AppManager;
import com.oblatia.framework.http.BizHttpProtocol;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.util.AppUtil;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.StringUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 旅客中间件相关的助手类，负责填充联合登录接口的协议参数
 */
public class TravelerHttpProtocolHelper {
    
    /**
     * Created once per helper, so each fillHttpParams call on it overwrites the fields of this
     * same object.
     */
    BizHttpProtocol httpProtocol;

    private Context context;

    public TravelerHttpProtocolHelper(Context context){
        this.context = context;
        httpProtocol = new DefaultHttpProtocol(context);
    }

    public BizHttpProtocol getHttpProtocol() {
        return httpProtocol;
    }

    public static  BizHttpProtocol fillHttpParams(Context context, BizHttpProtocol httpProtocol){

        AppManager appManager = AppManager.getInstance();
        String mVToken = appManager.getVirtualToken();
        // Null tokens become empty strings, so the visitor test and setAuthToken below never
        // receive null.
        if (StringUtils.isNull(mVToken)) {
            mVToken = "";
        }
        String mToken = appManager.getRealToken();
        if (StringUtils.isNull(mToken)) {
            mToken = "";
        }

        int identify = UserManager.getInstance().getUserIdentify(context);
        // Visitor is 1 only without a real token: real token "" gives visitor 1 and sends the
        // virtual token, while a non-empty real token gives 0 and is sent itself.
        int visitor = TextUtils.isEmpty(mToken) ? 1 : 0;
        httpProtocol.setVisitor(visitor);
        httpProtocol.setAuthToken(visitor == 1 ? mVToken : mToken);
        httpProtocol.setUserIdentify(String.valueOf(identify));
        /**
         * 通过AOP获取设备统计信息
         */
        JoinPoint aspectClass = Factory.makeJP(joinPointStaticPart, null, null,context);
        // The handler's result must be a String, or the casts below throw ClassCastException.
        Object result = AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new TravelerJoinPointClosure(new Object[]{ context, aspectClass }).linkClosureAndJoinPoint(0));
        result = (String)result;
        httpProtocol.setStatisticInfo((String)result);
        httpProtocol.setChannel(ChannelUtil.getChannel(context));

        return httpProtocol;
    }

    // AOP切入点的原始调用
    final static String getChannel(Context context, JoinPoint joinPoint) {
        // Reached through TravelerJoinPointClosure.run with the state packed in fillHttpParams.
        return ChannelUtil.getStatInfoV1(context);
    }

    /**
     * Stays null until the static initializer below calls initJoinPoints.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("TravelerHttpProtocolHelper.java", TravelerHttpProtocolHelper.class);
        joinPointStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("9", "getStatisticInfo", "com.oblatia.framework.util.ChannelUtil", "android.content.Context", "context", "", "java.lang.String"), 47);
    }

    static {
        initJoinPoints();
    }

    /**
     * Sets the fields that stay the same across requests; token and user fields are left to
     * fillHttpParams.
     */
    public static class DefaultHttpProtocol extends BizHttpProtocol{

        public DefaultHttpProtocol(Context context) {
            super(context);
            PackageInfo appInfo = AppUtil.getPackageInfo(context);
            setVersionName(String.valueOf(appInfo.versionName));

            setAppId(""+BizHelper.getInstance().getAppId());
            setChannelCode(ChannelUtil.getChannelId(context));
            setImei(DensityUtils.getImeiFromMap(context));
            setChannel(ChannelUtil.getChannel(context));
        }
    }

}
