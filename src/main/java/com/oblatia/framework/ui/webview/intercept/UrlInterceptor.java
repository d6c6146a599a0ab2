package com.oblatia.framework.ui.webview.intercept;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.oblatia.app.common.util.ImageSizeUtils;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.core.AppManagerHolder;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.framework.ui.webview.WebViewEvent;
import com.oblatia.framework.ui.webview.WebViewDO;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;
import com.oblatia.framework.util.AppUtil;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.framework.util.PackageHelper;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.tencent.smtt.sdk.WebView;

import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Handles the custom xiyou/oblatia navigation schemes for one web view page. shouldInterceptUrl
 * returns false after it has acted on a url and true otherwise, including on any exception.
 */
public class UrlInterceptor {


	private static final String TAG = "InterceptUrl";
	public Activity activity;
	private WebView webView;
	private TextView titleView;
	private LoadingView loadingView;
	public final static String PREFIX = "xiyou::";
	/**
	 * Url the page was opened with; it is used for the trust check while the web view has no
	 * current url yet.
	 */
	private String originalUrl;

	/**
	 * The web view, title view and loading view may be null, and each use of them checks for that;
	 * pullToRefreshWeb is not kept.
	 */
	public UrlInterceptor(Activity activity, WebView webView, LoadingView loadingView, PullToRefreshLinearlayoutView pullToRefreshWeb, TextView mTitleTxt, String originalUrl) {
		this.activity = activity;
		this.webView = webView;
		this.loadingView = loadingView;
		this.titleView = mTitleTxt;
		this.originalUrl = originalUrl;

		// 初始化拦截前缀列表
		SchemeWhitelist.initLists();
	}

	/**
	 * Returns the registered listener's answer when a listener exists. With no listener, or if the
	 * listener throws, it returns true, which shouldInterceptUrl reads as "carry on with the
	 * built-in handling". DialogClickHandler ignores the result.
	 */
	boolean handleResult(Activity activity,WebViewDO wvdo){
		// 业务回调
		try {
			if ((WebViewController.getInstance().getListener()) != null) {
				return WebViewController.getInstance().getListener().handleResult(activity, wvdo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * The order id is appended as the orderId query value exactly as extracted, without further
	 * encoding.
	 */
	private String buildOrderUrl(String orderId){
		String url = "http://h5.m.taobao.com/awp/mtb/mtb.htm#!/awp/mtb/odetail.htm?" +
				"orderId="+orderId+"&archive=0";
		return url;
	}

	/**
	 * Repeats b_count times: step back one history entry when the web view can go back, otherwise
	 * finish the activity. A count of zero or less does nothing.
	 */
	void goBackPages(int b_count){
		//返回指定页
		if (b_count > 0) {
			for (int j = 0; j < b_count; j++) {
				if (null!=webView&&webView.canGoBack())
					webView.goBack();
				else
					activity.finish();
			}
		}
	}
	/**
	 * The first matching check returns, so a url carrying several markers is handled by the
	 * earliest one; a title url that also contains xiyou::success is treated only as a title.
	 */
	public boolean shouldInterceptUrl(final Activity activity, String url) {

		try {
			// The trust check judges the page currently loaded, not the target url.
			String currentUrl = webView != null ? webView.getUrl() : null;
			if (currentUrl == null) {
				currentUrl = originalUrl;
			}
			// Any of the three custom schemes anywhere in the url is refused from an untrusted
			// page before any other handling, and nothing is acted on.
			if (!DomainManager.getInstance().isTrustedDomain(currentUrl) &&
					(url.contains("xiyou://") || url.contains(UrlInterceptor.PREFIX) ||
							url.contains("oblatia:///"))) {
				// 非信任域名内含有xiyou协议则拦截
				return true; // 直接拦截不放过了
			}

			if (url != null){
				for (int i = 0; i < SchemeWhitelist.blockedPrefixes.size(); i++) {
					// A url starting with a blocked prefix opens this app's package through
					// PackageHelper, but only when checkPackage reports false for that package
					// name.
					if (url.startsWith(SchemeWhitelist.blockedPrefixes.get(i))&&!AppUtil.checkPackage(this.activity,this.activity.getPackageName())) {
						PackageHelper.open(activity, this.activity.getPackageName());
						return false;
					}
				}
			}

			// cid=7 only posts event 3 and does not return, so the url still runs through the
			// remaining checks.
			String cid = ImageSizeUtils.getUrlParam(url, "cid");
			if(cid!=null&&cid.equals("7")){ // 失败
				EventBus.getDefault().post(new WebViewEvent(3));
			}


			// The command checks use contains, so a marker may sit anywhere in the url.
			if (url.contains("xiyou://backToApp")) {
				EventBus.getDefault().post(new WebViewEvent(1));
				//返回上层Activity
				this.activity.finish();
				return false;
			}
			// Unlike the other commands, nodata returns true after hiding the web view and showing
			// the no-data state.
			if(url.contains("xiyou://myTrial::nodata")) { //  此页面没数据了
				LogUtils.logErrorFormatted(TAG," webview xiyou://myTrial::nodata 隐藏webview");
				if(webView!=null){
					webView.setVisibility(View.GONE);
				}
				if(loadingView!=null){
					loadingView.setStatus(this.activity, LoadingView.STATUS_NODATA);
				}
				return true;
			}
			if (url.contains("xiyou://noWave")) {
				return false;
			}
			if (url.contains("xiyou://starAnimation")) {
				if(loadingView!=null){
					loadingView.setStatus(this.activity, LoadingView.STATUS_LOADING);
				}
				return false;
			}
			if (url.contains("xiyou://stopAnimation")) {
				// 隐藏loadingView
				if(loadingView!=null){
					LogUtils.logErrorFormatted("xx","OldWebViewProtrocol 协议隐藏loadingview1");
					loadingView.hide();
				}
				return false;
			}
			// The decoded form is used only for the title check; every later check, including the
			// payload split, works on the raw url.
			String decodedUrl = URLDecoder.decode(url, "utf-8");
			if (decodedUrl.contains("xiyou://title:")) {
				// 设置网页标题
				if (titleView != null) {
					titleView.setText(decodedUrl.substring("xiyou://title:".length()));
				}
				return false;
			}
			// An order link ends handling here with false.
			if(handleOrderUrl(url))
				return false;
			if (url.contains(PREFIX)) {
                /*
                 * 处理业务逻辑
                 * 
                 */
				if (null != webView) {
					webView.setVisibility(View.VISIBLE);
				}
				LogUtils.logDebugFormatted(TAG, "返回xiyou::结果为：" + url);
				// Everything after the prefix is split on "::". For
				// xiyou::success::%7B%22code%22%3A1015%7D, datas[0] is "success" and datas[1] is
				// the url-encoded JSON, which decodes to {"code":1015}.
				int len = PREFIX.length();
				String data = url.substring(len, url.length());
				String[] datas = data.split("::");
				if (datas[0].equals("success")) {
					//处理业务成功
					String json = URLDecoder.decode(datas[1]);
					//解析参数
					WebViewDO wvdo = JSON.parseObject(json, WebViewDO.class);
					int code = wvdo.getCode();
					String message = wvdo.getMessage();
					LogUtils.logDebugFormatted(TAG, "返回成功code：" + code + "   message为：" + message);

					// 业务回调
					if(!handleResult(activity,wvdo))
						return false;

					// userId is read once for the routes below; codes 1003, 1010, 1011 and 1013
					// send a user id of zero or less to login instead of their target page.
					final long userId = AppManagerHolder.getInstance().getUserId();
					// This branch does not return after routing and finishing. Code 1023 therefore
					// continues through the later checks, none of which matches 1023, and the
					// method ends returning true.
					if (code == 1023) {
						// 跳转到任务详情页面
						JSONObject circleJson = new JSONObject();
						circleJson.put("isFromMsgType", 2);
						// Route params are the JSON object, Base64-encoded with Base64Str and
						// passed as the params query value; the codes below build their routes the
						// same way.
						String toUrl = "oblatia:///youbi/detail/task?params=" + new String(Base64Str.encode(circleJson.toString().getBytes()));
						QuavolixDilutions.getInstance().handleUrl(toUrl);

						activity.finish();
					}

					// 1015 only shows the message, if any, and stays on the page.
					if (code == 1015) {
						if (!StringUtils.isNull(message)) {
							ToastUtils.showToast(activity, message);
						}
						return false;
					}

					if (code == 1050) {//到圈子话题
						JSONObject topicJson = new JSONObject();
						int id = wvdo.getId();
						topicJson.put("topicID", id);
						topicJson.put("blockID", wvdo.getCategory());
						String toUrl = "oblatia:///circles/group/topic?params=" + new String(Base64Str.encode(topicJson.toString().getBytes()));
						QuavolixDilutions.getInstance().handleUrl(toUrl);

						return false;
					}

					if (code == 2000) {//进个人首页
						int id = wvdo.getId();
						JSONObject topicJson = new JSONObject();

						//  用户id 为0时，默认为当前登录用户的id
						long fId = (id != 0 ? id : userId);
						topicJson.put("friend_id", fId);
						topicJson.put("formID", 0);
						String toUrl = "oblatia:///personal/homepage?params=" + new String(Base64Str.encode(topicJson.toString().getBytes()));
						QuavolixDilutions.getInstance().handleUrl(toUrl);

						return false;
					}

					if(code == 4000){//打开  URL
						String content_url = wvdo.getUrl();
						JSONObject circleJson = new JSONObject();
						circleJson.put("url", content_url);
						String toUrl = "oblatia:///webview?params=" + new String(Base64Str.encode(circleJson.toString().getBytes()));
						QuavolixDilutions.getInstance().handleUrl(toUrl);
						return false;
					}

					// 确认回退页面
					if (code == 1020) {
						XiuAlertDialog xiuAlertDialog = new XiuAlertDialog(this.activity, "提示", message);
						xiuAlertDialog.setButtonOkText("确认并分享");
						xiuAlertDialog.setButtonCancleText("    取消     ");
						xiuAlertDialog.show();
						// The listener gets the decoded JSON text, not the parsed object; clicking
						// either button parses it again.
						xiuAlertDialog.setOnClickListener(new DialogClickHandler(this, json, activity));
						return false;
					}

					if (code == 1021) {
						String type = wvdo.getType();
						// A type containing "phone" anywhere routes to phone binding; a null,
						// empty or other type routes to the general binding page.
						if(!StringUtils.isNull(type)&&type.contains("phone")){
							QuavolixDilutions.getInstance().handleUrl("oblatia:///bind/phone");
						}else{
							QuavolixDilutions.getInstance().handleUrl("oblatia:///bind/ui");
						}
						return false;
					}

					if (code == 3000) { // 打开商品详情
						String item_id = wvdo.getItem_id();
						int shop_type = wvdo.getShop_type();
						// params
						JSONObject json3 = new JSONObject();
						json3.put("item_id", item_id);
						json3.put("shop_type", shop_type);
						String toUrl3 = "oblatia:///tae/item/detail?params="+new String(Base64Str.encode(json3.toString().getBytes()));
						QuavolixDilutions.getInstance().handleUrl(toUrl3);
						return false;
					}

					if (code == 3001) { // 提交订单
						String item_id = wvdo.getItem_id();
						int quantity = wvdo.getQuantity();
						String sku_id = wvdo.getSku_id();
						int coin_amount = wvdo.getCoin_amount();
						// params
						JSONObject json3 = new JSONObject();
						json3.put("item_id", item_id);
						json3.put("quantity", quantity);
						json3.put("sku_id", sku_id);
						json3.put("coin_amount", coin_amount);
						String toUrl3 = "oblatia:///tae/order/post?params="+new String(Base64Str.encode(json3.toString().getBytes()));
						QuavolixDilutions.getInstance().handleUrl(toUrl3);
						return false;
					}

					// Codes not handled above and not listed here fall to default, and the method
					// ends returning true.
					switch (code) {
					case 1000:
						if(!StringUtils.isNull(message)){
							ToastUtils.showToast(activity, message);
						}
						activity.finish();
						return false;
					case 1002://收货地址
						if(!StringUtils.isNull(message)){
							ToastUtils.showToast(activity, message);
						}
						QuavolixDilutions.getInstance().handleUrl("oblatia:///receiving/address");
						return false;
					case 1001://跳到任务详情页
						if(!StringUtils.isNull(message)){
							ToastUtils.showToast(activity, message);
						}
						QuavolixDilutions.getInstance().handleUrl("oblatia:///youbi/detail/task");

						activity.finish();
						return false;

					case 1003://进入登录页面
						if(!StringUtils.isNull(message)){
							ToastUtils.showToast(activity, message);
						}
						if (userId <= 0) {
							QuavolixDilutions.getInstance().handleUrl("oblatia:///login");
						}else {
							QuavolixDilutions.getInstance().handleUrl("oblatia:///user/info");
						}
						activity.finish();
						return false;
					case 1004:
						if (!StringUtils.isNull(message)) {
							ToastUtils.showToast(activity, message);
						}
						activity.finish();
						return false;
					case 1010://返回记录页
						if (!StringUtils.isNull(message)) {
							ToastUtils.showToast(activity, message);
						}
						if (userId <= 0) {
							QuavolixDilutions.getInstance().handleUrl("oblatia:///login");
						}else {
							QuavolixDilutions.getInstance().handleUrl("oblatia:///record");
						}
						activity.finish();
						return false;
					case 1011:
						if (!StringUtils.isNull(message)) {
							ToastUtils.showToast(activity, message);
						}
						if (userId <= 0) {
							QuavolixDilutions.getInstance().handleUrl("oblatia:///login");
						}else {
							QuavolixDilutions.getInstance().handleUrl("oblatia:///treasure");
						}
						activity.finish();
						return false;
					case 1013://圈子
						if (!StringUtils.isNull(message)) {
							ToastUtils.showToast(activity, message);
						}
						if (userId <= 0) {
							QuavolixDilutions.getInstance().handleUrl("oblatia:///login");
						}else {
							QuavolixDilutions.getInstance().handleUrl("oblatia:///circles");
						}
						activity.finish();
						return false;
					case 1012://登陆
						if (!StringUtils.isNull(message)) {
							ToastUtils.showToast(activity, message);
						}
						QuavolixDilutions.getInstance().handleUrl("oblatia:///login");
						return false;
					case 1008:
						if (!StringUtils.isNull(message)) {
							ToastUtils.showToast(activity, message);
						}
						return false;
					case 1009:
						if (!StringUtils.isNull(message)) {
							ToastUtils.showToast(activity, message);
						}
						EventBus.getDefault().post(new WebViewEvent(1));
						activity.finish();
						return false;
					default:
						break;
					}
				} else if (datas[0].equals("failure")) {
					String json = URLDecoder.decode(datas[1]);
					JSONObject obj = new JSONObject(json);
					int errorCode = 0;
					String message = "";
					if (obj.has("code")) {
						errorCode = obj.getInt("code");
					}
					if (obj.has("message")) {
						message = obj.getString("message");
					}
					if (!StringUtils.isNull(message)) {
						ToastUtils.showToast(activity, message);
					}
					// These error codes send the user to login and close this activity, after any
					// message toast.
					if (errorCode == 3 || errorCode == 4 || errorCode == 5 || errorCode == 6 || errorCode == 7 || errorCode == 12||errorCode==13) {
						QuavolixDilutions.getInstance().handleUrl("oblatia:///login");
						this.activity.finish();
					}
					if (errorCode == 1009) {
						EventBus.getDefault().post(new WebViewEvent(2));
					}
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when no rule acted, when the url carries no prefix handled above, or after any
		// exception in the chain.
		return true;
	}


	/**
	 * Returns true whenever both "?ttid=" and "?orderId=" are present, even if nothing is loaded.
	 * The extracted part starts after "?orderId=" and runs to the next "&" or the end of the url.
	 */
	private boolean handleOrderUrl(String url){
		int endIndex = url.length();
		if(url.contains("?ttid=")&&url.contains("?orderId=")){
			// Example: for a?ttid=1?orderId=42&y=3 the id runs from just after ?orderId= to the
			// next &, giving 42; with no later & it runs to the end of the url.
			int startIndex = url.indexOf("?orderId=") + "?orderId=".length();
			int ampIndex = url.indexOf("&",startIndex);
			if(ampIndex!=-1){
				endIndex = ampIndex;
			}
			if(endIndex > startIndex){
				String orderUrl = buildOrderUrl(url.substring(startIndex,endIndex));
				if(webView!=null){
					webView.loadUrl(orderUrl);
				}
			}
			return true;
		}
		return false;
	}
}
