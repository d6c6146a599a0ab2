/*
 * Fills a shared string map that translates service keys into the base URL of one deployment
 * environment. Each environment method calls putHostMappings with its host prefix and then
 * overwrites a few entries with fixed hosts, so the last put for a key wins. The map holds two
 * kinds of keys, logical SERVER_ names and full URLs, and each is found only by its whole string.
 * initAllBefore adds entries that no environment method writes, and initAllAfter derives one entry
 * from a value an environment method has already written.
 */
package com.oblatia.framework.ui.init;

import com.oblatia.framework.http.host.IHostImpl;
import com.oblatia.framework.ui.http.HttpHelper;

import java.util.Map;

public class BaseHostImpl implements IHostImpl {
    @Override
    public void initAllAfter(Map<String, String> map){
        map.put("SERVER_EXPLAIN", map.get("SERVER_VIEW") + "/help");
    }

    @Override
    public void initAllBefore(Map<String, String> map){
        map.put("SERVER_OBLATIA", "https://www.portal.example");
        map.put("SERVER_WEIXIN_API", "https://api.weixin.qq.com");
    }


    @Override
    public void initDevHost(Map<String, String> map) {
        String env = "dev-";
        putHostMappings(map, env);
        //需要特殊处理的如下
        map.put("SERVER_S", "https://test.s.backend.example");
        map.put("SERVER_YOUZIJIE", "https://test.h5.m.portal.example");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://test.wx.portal.example/api");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://miniapp-1.wx.example/api");
    }

    @Override
    public void initPreProductHost(Map<String, String> map){
        String env = "yf-";
        putHostMappings(map, env);
        //特殊域名处理
        map.put("SERVER_S", "https://yf.s.backend.example");
        map.put("SERVER_YOUZIJIE", "https://test.h5.m.portal.example");
        map.put("SERVER_GA", "https://ga.backend.example");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://store.wx.example");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://miniapp-1.wx.example/api");
        map.put("https://api.ximalaya.com", "https://api.ximalaya.com");
        map.put("https://baby.seeyouyima.com", "https://baby.backend.example");
        map.put("https://pay.seeyouyima.com", "https://pay.backend.example");
        map.put("https://nodejs-user.seeyouyima.com", "https://yf-nodejs-user.backend.example");
    }

    @Override
    public void initProductHost(Map<String, String> map){
        String env = "";
        putHostMappings(map, env);
    }

    @Override
    public void initTestHost(Map<String, String> map){
        String env = "test-";
        // The test- defaults are written first, then SERVER_S and SERVER_YOUZIJIE are replaced
        // with the same test. hosts the dev table uses.
        putHostMappings(map, env);
        map.put("SERVER_S", "https://test.s.backend.example");
        map.put("SERVER_YOUZIJIE", "https://test.h5.m.portal.example");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://test.wx.portal.example/api");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://miniapp-1.wx.example/api");
    }

    @Override
    public void initTestQaHost(Map<String, String> map){
        String env = "test-qa-";
        putHostMappings(map, env);
        map.put("SERVER_S", "https://test.s.backend.example");
        map.put("SERVER_YOUZIJIE", "https://test.h5.m.portal.example");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://test.wx.portal.example/api");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://miniapp-1.wx.example/api");
    }

    private void putHostMappings(Map<String, String> hostMapping, String env) {
        hostMapping.put("SERVER_S", "https://" + env + "s.backend.example");
        hostMapping.put("SERVER_YOUZIJIE", "https://" + env + "h5.m.portal.example");
        hostMapping.put("SERVER_DATA", "https://" + env + "data.backend.example");
        hostMapping.put("SERVER_CALENDAR", "https://" + env + "diaries.backend.example");//日历
        hostMapping.put("SERVER_NEWS", "https://" + env + "news.backend.example");//资讯
        hostMapping.put("SERVER_COMMUNITY", "https://" + env + "circle.backend.example");//社区
        hostMapping.put("SERVER_PRODUCT", "https://" + env + "coin.backend.example");//商品库
        hostMapping.put("SERVER_FRIEND", "https://" + env + "users.backend.example");//好友
        hostMapping.put("SERVER_DYNAMIC", "https://" + env + "friends.backend.example");//动态
        hostMapping.put("SERVER_VIEW", "https://" + env + "view.backend.example");
        hostMapping.put("SERVER_GA", "https://" + env + "ga.backend.example");
        hostMapping.put("SERVER_HAWKEYE", "https://" + env + "hawkeye.backend.example");
        hostMapping.put("SERVER_NEWS_NODE", "https://" + env + "news-node.backend.example");
        hostMapping.put("SERVER_AD", "https://" + env + "ad.backend.example");
        hostMapping.put("https://oblatia.wx.jaeapp.com/api", "https://" + env + "miniapp.wx.example/api");
        hostMapping.put("https://tools-node.seeyouyima.com", "https://" + env + "tools-node.backend.example");
        hostMapping.put("https://mp.oblatia.com", "https://" + env + "mp.portal.example");
        hostMapping.put("https://gravidity.seeyouyima.com", "https://" + env + "gravidity.backend.example");
        hostMapping.put("https://try.seeyouyima.com", "https://" + env + "try.backend.example");
        hostMapping.put("https://data.seeyouyima.com/", "https://" + env + "data.backend.example/");
        hostMapping.put("https://gravidity.seeyouyima.com", "https://" + env + "gravidity.backend.example");
        hostMapping.put("https://api.yunqi.youzibuy.com", "https://" + env + "api.yunqi.shop.example");
        hostMapping.put("https://tools.seeyouyima.com", "https://" + env + "tools.backend.example");
        hostMapping.put("https://api.ximalaya.com", "https://" + env + "api.ximalaya.com");
        hostMapping.put("https://baby.seeyouyima.com", "https://" + env + "baby.backend.example");
        hostMapping.put("https://pay.seeyouyima.com", "https://" + env + "pay.backend.example");
        hostMapping.put("https://nodejs-user.seeyouyima.com", "https://" + env + "nodejs-user.backend.example");
        hostMapping.put("https://search.seeyouyima.com", "https://" + env + "search.backend.example");
        // These keys are read from HttpHelper each time the table is built.
        hostMapping.put(HttpHelper.getTequanHost(), "https://" + env + "tequan.backend.example");
        hostMapping.put(HttpHelper.getHaHost(), "https://" + env + "ha.backend.example");
        hostMapping.put("https://common.youzibuy.com", "https://" + env + "common.shop.example");
    }
}
