/*
 * Builds the environment host table keyed by full URLs and then hands the same map to a
 * BaseHostImpl, so one map ends up holding both the URL keys and BaseHostImpl's SERVER_ keys. Each
 * environment method writes prefixed defaults, then its own overrides, then calls the matching
 * BaseHostImpl method last; where both classes write the same key, the BaseHostImpl value is the
 * one kept. initAllBefore and initAllAfter do not delegate, so SERVER_EXPLAIN and BaseHostImpl's
 * fixed entries are not added through this class.
 */
package com.oblatia.framework.ui.init;

import com.oblatia.framework.http.host.IHostImpl;
import com.oblatia.framework.ui.http.HttpHelper;

import java.util.Map;

public class DelegatingHostImpl implements IHostImpl {

    /**
     * The delegate keeps no fields, so each call on it depends only on the map passed in and one
     * instance can serve every environment method.
     */
    private BaseHostImpl baseHostImpl = new BaseHostImpl();

    @Override
    public void initAllAfter(Map<String, String> map){
        map.put("https://view.seeyouyima.com/help", map.get("https://view.seeyouyima.com") + "/help");
    }

    @Override
    public void initAllBefore(Map<String, String> map){
        // Fixed entries that do not depend on the environment; the second maps a URL to itself, so
        // a lookup of it returns the same address.
        map.put("https://www.oblatia.com", "https://www.portal.example");
        map.put("https://api.weixin.qq.com", "https://api.weixin.qq.com");
    }

    @Override
    public void initTestHost(Map<String, String> map){
        String env = "test-";
        putHostMappings(map, env);
        //需要特殊处理的如下
        map.put("https://s.seeyouyima.com", "https://test.s.backend.example"); // 重写
        map.put("https://h5.m.oblatia.com", "https://test.h5.m.portal.example");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://test.wx.portal.example/api");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://miniapp-1.wx.example/api");
        baseHostImpl.initTestHost(map);
    }

    @Override
    public void initTestQaHost(Map<String, String> map){
        String env = "test-qa-";
        putHostMappings(map, env);
        //需要特殊处理的如下
        map.put("https://s.seeyouyima.com", "https://test.s.backend.example"); // 重写
        map.put("https://h5.m.oblatia.com", "https://test.h5.m.portal.example");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://test.wx.portal.example/api");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://miniapp-1.wx.example/api");
        baseHostImpl.initTestQaHost(map);
    }

    @Override
    public void initDevHost(Map<String, String> map){
        String env = "dev-";
        putHostMappings(map, env);
        //需要特殊处理的如下
        map.put("https://s.seeyouyima.com", "https://test.s.backend.example"); // 重写
        map.put("https://h5.m.oblatia.com", "https://test.h5.m.portal.example");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://test.wx.portal.example/api");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://miniapp-1.wx.example/api");
        baseHostImpl.initDevHost(map);
    }

    @Override
    public void initProductHost(Map<String, String> map){
        String env = "";
        putHostMappings(map, env);

        baseHostImpl.initProductHost(map);
    }

    @Override
    public void initPreProductHost(Map<String, String> map){
        String env = "yf-";
        putHostMappings(map, env);
        //需要特殊处理的如下
        map.put("https://s.seeyouyima.com", "https://yf.s.backend.example"); // 重写
        map.put("https://h5.m.oblatia.com", "https://test.h5.m.portal.example");
        map.put("https://ga.seeyouyima.com", "https://ga.backend.example"); // 重写
        map.put("https://oblatia.wx.jaeapp.com/api", "https://store.wx.example");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://miniapp-1.wx.example/api");
        map.put("https://api.ximalaya.com", "https://api.ximalaya.com");
        map.put("https://baby.seeyouyima.com", "https://baby.backend.example");
        map.put("https://pay.seeyouyima.com", "https://pay.backend.example");

        baseHostImpl.initPreProductHost(map);
    }

    private void putHostMappings(Map<String, String> hostMapping, String env) {
        hostMapping.put("https://s.seeyouyima.com", "https://" + env + "s.backend.example");
        hostMapping.put("https://h5.m.oblatia.com", "https://" + env + "h5.m.portal.example");
        hostMapping.put("https://youwenyouda-api.seeyouyima.com", "https://" + env + "youwenyouda-api.backend.example");//问答服务
        hostMapping.put("https://data.seeyouyima.com", "https://" + env + "data.backend.example");
        hostMapping.put("https://diaries.seeyouyima.com", "https://" + env + "diaries.backend.example");//日历
        hostMapping.put("https://news.seeyouyima.com", "https://" + env + "news.backend.example");//资讯
        hostMapping.put("https://circle.seeyouyima.com", "https://" + env + "circle.backend.example");//社区
        hostMapping.put("https://pushlog.seeyouyima.com", "https://" + env + "pushlog.backend.example");
        hostMapping.put("https://coin.seeyouyima.com", "https://" + env + "coin.backend.example");//商品库
        hostMapping.put("https://users.seeyouyima.com", "https://" + env + "users.backend.example");//好友
        hostMapping.put("https://friends.seeyouyima.com", "https://" + env + "friends.backend.example");//动态
        hostMapping.put("https://view.seeyouyima.com", "https://" + env + "view.backend.example");
        hostMapping.put("https://ga.seeyouyima.com", "https://" + env + "ga.backend.example");
        hostMapping.put("https://hawkeye.seeyouyima.com", "https://" + env + "hawkeye.backend.example");
        hostMapping.put("https://news-node.seeyouyima.com", "https://" + env + "news-node.backend.example");
        hostMapping.put("https://ad.seeyouyima.com", "https://" + env + "ad.backend.example");
        hostMapping.put("https://oblatia.wx.jaeapp.com/api", "https://" + env + "miniapp.wx.example/api");
        hostMapping.put("https://oblatia.wx.jaeapp.com/api", "https://" + env + "miniapp.wx.example/api");
        hostMapping.put("https://tools-node.seeyouyima.com", "https://" + env + "tools-node.backend.example");
        hostMapping.put("https://mp.oblatia.com", "https://" + env + "mp.portal.example");
        hostMapping.put("https://pregnancy.seeyouyima.com", "https://" + env + "pregnancy.backend.example");
        hostMapping.put("https://try.seeyouyima.com", "https://" + env + "try.backend.example");
        hostMapping.put("https://data.seeyouyima.com/", "https://" + env + "data.backend.example/");
        hostMapping.put("https://gravidity.seeyouyima.com", "https://" + env + "gravidity.backend.example");
        hostMapping.put("https://api.yunqi.youzibuy.com", "https://" + env + "api.yunqi.shop.example");
        hostMapping.put("https://tools.seeyouyima.com", "https://" + env + "tools.backend.example");
        hostMapping.put("https://api.ximalaya.com", "https://" + env + "api.ximalaya.com");
        hostMapping.put("https://baby.seeyouyima.com", "https://" + env + "baby.backend.example");
        hostMapping.put("https://pay.seeyouyima.com", "https://" + env + "pay.backend.example");
        hostMapping.put("https://nodejs-user.seeyouyima.com", "https://" + env + "nodejs-user.backend.example");
        hostMapping.put("https://try-api.seeyouyima.com", "https://" + env + "try-api.backend.example");
        hostMapping.put("https://ad-ga.seeyouyima.com", "https://" + env + "ad-ga.backend.example");
        hostMapping.put("https://onlyou-api.seeyouyima.com", "https://" + env + "onlyou-api.backend.example");
        hostMapping.put("https://api-fegame.seeyouyima.com", "https://" + env + "api-fegame.backend.example");
        hostMapping.put("https://bfe.oblatia.com", "https://" + env + "bfe.portal.example");
        hostMapping.put("https://svideo.seeyouyima.com", "https://" + env + "svideo.backend.example");
        hostMapping.put("https://ab.seeyouyima.com", "https://" + env + "ab.backend.example");
        hostMapping.put("https://jingqi.youzibuy.com", "https://" + env + "jingqi.shop.example");
        hostMapping.put("https://pregnancy.seeyouyima.com", "https://" + env + "pregnancy.backend.example");
        hostMapping.put("https://myyq.seeyouyima.com", "https://" + env + "myyq.backend.example");
        hostMapping.put("https://api-bbj.oblatia.com", "https://" + env + "api-bbj.portal.example");
        hostMapping.put("https://applet.seeyouyima.com", "https://" + env + "applet.backend.example");
        hostMapping.put("https://beautify.seeyouyima.com", "https://" + env + "beautify.backend.example");
        hostMapping.put("https://beautify-ga.seeyouyima.com", "https://" + env + "beautify-ga.backend.example");
        hostMapping.put("https://tools.seeyouhealth.com", "https://" + env + "tools.health.example");
        hostMapping.put("https://gather.seeyouyima.com", "https://" + env + "gather.backend.example");
        hostMapping.put("https://common.seeyouyima.com", "https://" + env + "common.backend.example");
        hostMapping.put("https://api-youpin.oblatia.com", "https://" + env + "api-youpin.portal.example");
        hostMapping.put("https://kl.seeyouyima.com", "https://" + env + "kl.backend.example");
        hostMapping.put("https://coin-api.youzibuy.com", "https://" + env + "coin-api.shop.example");
        hostMapping.put("https://config-service.seeyouyima.com", "https://" + env + "config-service.backend.example");
        // These three keys come from HttpHelper when the table is built.
        hostMapping.put(HttpHelper.getServicesImHost(), "https://" + env + "services-im.backend.example");
        hostMapping.put(HttpHelper.getTequanHost(), "https://" + env + "tequan.backend.example");
        hostMapping.put(HttpHelper.getHaHost(), "https://" + env + "ha.backend.example");

        hostMapping.put("https://common.youzibuy.com", "https://" + env + "common.shop.example");
    }
}
