package com.oblatia.common.apm.db.webperf;

import androidx.room.Entity;

import com.oblatia.common.apm.core.Proguard;
import com.oblatia.common.apm.db.MetricsBaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 页面加载维度指标 实体信息
 */
@Proguard
@Entity
public class WebViewBean extends MetricsBaseBean {
    /**
     * Defaults keep fields the script never sends, such as endTime, httpCode, errorCode and
     * contentType, at 0 or "" instead of null when inserted.
     */
    public String url = "";
    public long startTime = 0;
    public long endTime = 0;
    public long totalMills = 0;  //请求总耗时

    public long firstPkg = 0;     //第一个数据包响应时长
    public long dns = 0;     //DNS耗时
    public long tcp = 0;     //TCP耗时

    public long ssl = 0;  //SSL耗时
    public int httpCode = 0;  //HTTP响应码

    public int errorCode = 0;  //错误码

    public String contentType = "";     //内容类型

    public long blankTime = 0;    // 白屏耗时

    public int netType = 0;                   //网络类型
    public String resource = "";       //资源加载相关信息

    public long redirect = 0;    // redirect 响应时长
    public long dom = 0;    // dom 响应时长

    public long resourceTime = 0;    // resourceTime 响应时长

    @Override
    protected void clearData() {
    }

    @Override
    public Object[] toValues() {
        // Values are added in a fixed order: url, startTime, totalMills, firstPkg, dns, tcp, ssl,
        // blankTime, netType, resource, redirect, dom, resourceTime. Any change to this order must
        // match whatever reads the array. endTime, httpCode, errorCode and contentType are not
        // included.
        List<Object> list = new ArrayList<>();
        clearData();
        list.add(url);  //    public String url;
        list.add(startTime); // public long startTime;
        list.add(totalMills);// public long totalMills;
        list.add(firstPkg); // public long firstPkg;
        list.add(dns); // public long dns;
        list.add(tcp); // public long tcp;
        list.add(ssl); // public long ssl;
        list.add(blankTime);// 白屏时长
        list.add(netType); // 网络类型
        try {
            // resource holds the JSON text stored by reportPerfJson and is turned back into an
            // array here.
            list.add(new JSONArray(resource));
        } catch (JSONException e) {
            e.printStackTrace();
            list.add(new JSONArray());
        }
        list.add(redirect); //redirect
        list.add(dom); //dom
        list.add(resourceTime); //resourceTime
        Object[] array = new Object[list.size()];
        list.toArray(array);
        return array;
    }

    @Override
    public String toString() {
        return String.format("网页请求时间：%sms, 白屏时间：%sms, DNS: %s, TCP: %s; SSL: %s, redirect: %s, dom: %s, resourceTime: %s, url: %s", totalMills, blankTime, dns, tcp, ssl, redirect, dom, resourceTime, url);
    }
}
