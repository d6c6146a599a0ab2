/*
 * Warms caches for pages the app is about to open. Page urls are fetched and parsed with Jsoup to
 * collect their css and js urls, which are then downloaded one by one into CacheUtils storage.
 * Protocol urls go to an RN module prefetch when they contain a known path, or otherwise to a web
 * page or template preload taken from their encoded params. The static loadedUrls set, shared by
 * page urls and RN paths, means each is attempted at most once and never retried, and
 * downloadingResources keeps one resource from being downloaded twice at once. A single instance
 * is created lazily through getInstance.
 */
package com.oblatia.framework.ui.webview.prefetch;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.oblatia.app.common.biz.BizProtocolProvider;
import com.oblatia.app.common.door.DoorApi;
import com.oblatia.app.common.door.DoorController;
import com.oblatia.app.common.util.ListUtils;
import com.oblatia.dilutions.utils.ParamsDecoder;
import com.velnenex.framework.base.FrameworkManager;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.http.BizHttpProtocol;
import com.oblatia.framework.http.RequestHeaderHelper;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.protocol.RnProtocol;
import com.oblatia.framework.ui.webview.cache.CacheUtils;
import com.oblatia.framework.ui.webview.cache.WebCacheHelper;
import com.oblatia.framework.ui.webview.module.WebModuleUtils;
import com.oblatia.framework.ui.webview.ContentWebViewClient;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class PrefetchResourcesManager extends FrameworkManager {

	public static DoorApi prefetchConfig = new DoorApi(
			"https://prefetch.example", "/api/turbo/prefetch", 0);
	private final String spName = "sp_prefetch_resource";
	private static PrefetchResourcesManager instance;
	private CacheUtils resourceCache = null;
	private Context context = null;
	private final String TAG = "PrefetchResourcesTool";
	/**
	 * Page urls and RN paths already attempted. Entries are added before the work starts and never
	 * removed, so a failed fetch is not retried. Every access synchronizes on this set.
	 */
	static HashSet<String> loadedUrls = new HashSet<String>();
	static HashSet<String> parsedUrls = new HashSet<String>();
	// 需要预加载RN模块的path路径
	private static String[] prefetchPaths = {
			"/tools/applet/hieron/yima",
			"/tools/applet/astro",
			"/tools/applet/calorie",
			"/tools/applet/life",
			"/tools/applet/task",
			"/novel/index",
			"/novel/chapter",
			"/novel/introduce",
	};
	private BizProtocolProvider bizProtocolProvider;

	/**
	 * Takes the application context so the singleton holds no activity.
	 */
	private PrefetchResourcesManager() {
		context = AppContextProvider.getContext().getApplicationContext();
		resourceCache = CacheUtils.getInstance(context);
		bizProtocolProvider = new BizProtocolProvider(context);
	}

	public static synchronized PrefetchResourcesManager getInstance() {
		if (instance == null)
			instance = new PrefetchResourcesManager();
		return instance;
	}


	/**
	 * 是否为css/js静态资源
	 */
	private boolean isStaticResource(String resource){
		// Examples: app.JS and style.css?v=2 qualify after lowercasing, image.png does not, and
		// any url containing imycache_off=1 is excluded.
		boolean canNot = ListUtils.isEmpty(resource);
		if (canNot) {
			return false;
		}
		String res = resource.toLowerCase();
		if (res.contains("imycache_off=1")) {
			return false;
		}
		return res.endsWith(".css")||res.endsWith(".js")||res.contains(".css?")||res.contains(".js?");
	}

	/**
	 * 解析预加载配置
	 */
	final HashMap<String,HashSet<String>> parsePrefetchData(String resp){
		HashMap<String,HashSet<String>> preloadMap = new HashMap<String,HashSet<String>>();
		// Expects {"data":[{"targetUrl":..., "resources":[...]}]}. An exception, such as an entry
		// missing targetUrl or resources, stops parsing and returns the entries gathered so far.
		// Entries with an empty targetUrl are dropped, and a repeated targetUrl replaces the
		// earlier set.
		try {
			JSONArray jsonArrayResponse = new JSONObject(resp).getJSONArray("data");
			if (jsonArrayResponse!=null) {
				int len = jsonArrayResponse.length();
				for (int i = 0; i < len; i++) {
					JSONObject jsonObject = jsonArrayResponse.optJSONObject(i);
					if (jsonObject!=null) {
						String k = jsonObject.getString("targetUrl");
						HashSet<String> v = new HashSet<String>();
						JSONArray jsonArray = jsonObject.getJSONArray("resources");
						if (jsonArray!=null) {
							int rLen = jsonArray.length();
							for (int j = 0; j < rLen; j++) {
								String up = jsonArray.getString(j);
								v.add(up);
							}
						}
						if(!StringUtils.isNull(k))
							preloadMap.put(k, v);
					}
				}
			}
		} catch (Exception e) { }
		return preloadMap;
	}

	/**
	 * 预加载指定url列表的静态资源
	 */
	private void preloadPages(String[] urls) {
		for (String url : urls) {
			// 已载入过，则跳过解析
			synchronized (loadedUrls) {
				if (loadedUrls.contains(url)) {
					continue;
				}
				loadedUrls.add(url);
			}
			Context context = AppContextProvider.getContext();
			try {
				// jsoup解析页面
				Element page = Jsoup.connect(url).get();
				HashSet<String> resources = new HashSet<>(); // 存放待预加载的资源

				// 获取所有带有 src 的标签
				ArrayList<Element> imgs = page.select("[src]");
				// 获取所有 data-src 标签
				ArrayList<Element> dataImgs = page.select("[data-src]");
				// 获取所有 link 标签
				ArrayList<Element> styleLinks = page.select("link[href]");

				for (Element element : imgs) {
					// abs: resolves the attribute against the page's base url, so relative paths
					// become full urls. Only css and js urls pass isStaticResource, and the set
					// drops duplicates found by more than one selector.
					String sUrl = element.attr("abs:src");
					if(isStaticResource(sUrl)){
						resources.add(sUrl);
					}
				}
				for (Element element : dataImgs) {
					String sUrl = element.attr("abs:data-src");
					if(isStaticResource(sUrl)){
						resources.add(sUrl);
					}
				}
				for (Element element : styleLinks) {
					String sUrl = element.attr("abs:href");
					if(isStaticResource(sUrl)){
						resources.add(sUrl);
					}
				}
				LogUtils.logDebugFormatted("PrefetchResourcesTool", "url : " + url + " , preload res size : " + resources.size());
				// The downloads run on this same thread, one after another.
				preloadResources(resources);
			} catch (Exception e) {
				// 异常打印到 System.out
				e.printStackTrace(System.out);
			}
		}
	}

	@Override
	public BizHttpProtocol getHttpBizProtocol() {
		BizHttpProtocol p = bizProtocolProvider.getProtocol();
		// Auth headers are added to the provider's protocol before it is returned.
		RequestHeaderHelper.applyAuthHeaders(context,p);
		return p;
	}

	/**
	 * 匹配需要预加载的path路径
	 * @param url 待匹配的 url
	 * @return 返回匹配到的 path，没有则返回 null
	 */
	private static String matchPrefetchPath(String url) {
		for (String path : prefetchPaths) {
			if (url.contains(path)) {
				return path;
			}
		}
		return null;
	}

	public void prefetchList(ArrayList<String> params,boolean isHtmlAsync) {
		if (params != null && params.size() > 0) {
			prefetchUrls(params.toArray(new String[params.size()]),isHtmlAsync);
		}
	}

	/**
	 * With isHtmlAsync false, the pages are fetched and their resources downloaded on the calling
	 * thread.
	 */
	public void prefetchUrls(final String[] params,boolean isHtmlAsync) {
		if (params!=null&&params.length > 0) {
			if(isHtmlAsync){
				TaskManager.getInstance().submitTask("parse-preload-html", new Runnable() {
					@Override
					public void run() {
						preloadPages(params);
					}
				});
			}else {
				preloadPages(params);
			}
		}
	}

	public void prefetchUrlsAsync(final String[] params) {
		// Same page preload as prefetchUrls, but queued through ThreadUtil instead of TaskManager.
		ThreadUtil.addTask(AppContextProvider.getContext(),new Runnable() {
			@Override
			public void run() {
				preloadPages(params);
			}
		});
	}
	
	/**
	 * 预加载资源列表
	 */
	public void preloadResources(HashSet<String> urls) {
		if (urls != null && urls.size() > 0) {
			for (String url : urls) {
				preloadResource(url);
			}
		}
	}

	public boolean canSkipPrefetch(String url, String cleanUrl) {
		if (ListUtils.isEmpty(cleanUrl)) {
			return false;
		}
		// Only cleanUrl is checked against the web cache; an empty one never allows skipping.
		return WebCacheHelper.getInstance().isCached(cleanUrl);
	}

	/**
	 * 根据协议预加载资源，可能是RN，也可能是模板或网页
	 */
	public void prefetchByProtocol(String url){
		if (StringUtils.isNull(url)){
			return;
		}

		// A missing or undecodable params value leaves paramsObj null. That disables only the web
		// and template fallback, and an RN prefetch still runs with null params.
		String params = Uri.parse(url).getQueryParameter("params");
		JSONObject paramsObj = null;
		try {
			String p = ParamsDecoder.decode(params);
			paramsObj = new JSONObject(p);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String rnPath = matchPrefetchPath(url);

		boolean rnLoaded;
		synchronized (loadedUrls) {
			rnLoaded = loadedUrls.contains(rnPath);
		}
		// Falls back to a web or template preload when no RN path matches or that path was already
		// prefetched; a second url containing /novel/index goes this way.
		if (StringUtils.isNull(rnPath) || rnLoaded) {
			// 预加载网页
			if (paramsObj != null){
				try {
					String webUrl = paramsObj.getString("url");
					if (!StringUtils.isNull(webUrl)){
						// 判断协议包含标记：mywtb_name 则为预加载模板内容
						String type = Uri.parse(webUrl).getQueryParameter("mywtb_name");
						// 无类型则预加载网页
						if (StringUtils.isNull(type)){
							LogUtils.logDebugFormatted(TAG, "预加载网页 : [webUrl : " + webUrl + "]");
							prefetchUrls(new String[]{webUrl},true);
						}else {
							LogUtils.logDebugFormatted(TAG, "预加载模板 : [mywtb_name : " + type + "]");
							// 预加载模板
							WebModuleUtils.getInstance().preloadModule(type);
						}
					}
				} catch (Exception ignored) {}
			}
			return;
		}

		boolean allowRnCpuArm64Prefetch = DoorController.getInstance(context).getBoolean("allowPrefetchCpuArm64",false);
		// Unless the allowPrefetchCpuArm64 door flag is on, a device on API 21 or later that
		// reports any 64-bit ABI skips RN prefetch entirely, with no web fallback.
		if (!allowRnCpuArm64Prefetch && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			String[] ABIs = Build.SUPPORTED_64_BIT_ABIS;
			if (ABIs != null && ABIs.length > 0) {
				// 当前CPU架构是ARM64,避免闪退，不允许预加载RN
				LogUtils.logDebugFormatted(TAG, "CPU架构是ARM64,避免闪退,不允许预加载RN : [rnPath : " + rnPath + "]");
				return;
			}
		}


		// 开始 RN 预加载请求
		LogUtils.logDebugFormatted(TAG, "预加载RN : [rnPath : " + rnPath + "]");
		synchronized (loadedUrls) {
			// Checked again and added under the lock because another thread may have claimed the
			// same path since the earlier read; only the thread whose add succeeds starts the
			// prefetch.
			if (!loadedUrls.add(rnPath)) {
				return;
			}
		}

		// 调用协议开始 RN 预加载
		ProtocolInterpreter.getDefault().create(RnProtocol.class)
				.prefetch(rnPath, new RnPrefetchCallback(this, rnPath,paramsObj));
	}
	
	/**
	 * Urls claimed for download. A url stays here after a success, or when the intercept check
	 * skips it, so later calls return early. It is removed only when a download returns null,
	 * which allows a retry.
	 */
	private HashSet<String> downloadingResources = new HashSet<>();

	/**
	 * 下载单个资源,静态资源从这里下载
	 */
	private void preloadResource(String url) {
		if (StringUtils.isNull(url)) {
			return;
		}
		// Early exit before the cache lookup; the claim that counts is the locked check-and-add
		// below.
		synchronized (downloadingResources) {
			if (downloadingResources.contains(url)) {
				return;
			}
		}

		String k = CacheUtils.getCacheKey(url);
		if (resourceCache.isCached(k, url)) {
			// 已经缓存了
			LogUtils.logDebugFormatted(TAG, "已经缓存了，不再解析资源=> %s ", url);
		} else {
			// 再次检查是否下载中
			boolean downloading;
			synchronized (downloadingResources) {
				downloading = downloadingResources.contains(url);
				if (!downloading) {
					downloadingResources.add(url);
				}
			}
			if (downloading) {
				return;
			}
			// 是否需要拦截下载
			if (ContentWebViewClient.shouldSkipIntercept(url, null)) {
				LogUtils.logDebugFormatted(TAG, "不需要下载这个资源=> %s ", url);
				return;
			}
			LogUtils.logDebugFormatted(TAG, "Preload下载资源=> %s ", url);
			// A null result from download counts as failure.
			if (resourceCache.download(url) == null) {
				LogUtils.logDebugFormatted(TAG, "未下载成功，资源=> %s ", url);
				synchronized (downloadingResources) {
					downloadingResources.remove(url); // 未下载
				}
			} else {
				LogUtils.logDebugFormatted(TAG, "下载成功，资源=> %s ", url);
			}
		}

	}
}
