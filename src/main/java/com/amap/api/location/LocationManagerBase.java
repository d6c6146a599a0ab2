package com.amap.api.location;

import android.app.Notification;
import android.webkit.WebView;

public interface LocationManagerBase
{
    /**
    * 注册定位接口,定位结果由listener返回
    * @param listener 定位监听
    */
     void setLocationListener(AMapLocationListener listener);
     /**
	 * 注销定位接口
	 * @param listener 定位监听
	 */
	void unRegisterLocationListener( AMapLocationListener listener );
     /**
      * 开始定位
      */ 
	void startLocation();
	/**
	 * 停止定位
	 */
	void stopLocation();    
    /**
     * 设置定位参数
     * @param options 定位参数
     */
     void setLocationOption(AMapLocationClientOption options);   
    /**
	 * 是否是在定位
	 */
	boolean isStarted();
	/**
     * 获取上次可用的定位
     * @return 上次定位结果
     */
     AMapLocation getLastKnownLocation();
     /**
      * 启动后台定位
      */
     void enableBackgroundLocation(int id, Notification notification);
 
     /**
      * 取消后台定位
      */
     void disableBackgroundLocation(boolean paramBoolean);
     
     /**
      * Assistant location has its own start and stop pair, separate from startLocation and
      * stopLocation; one start overload also takes a WebView.
      */
     void startAssistantLocation();
     
     void stopAssistantLocation();
     
     void startAssistantLocation(WebView webview);

	/**
	 * 销毁定位
	 */
	void onDestroy();
   
}
