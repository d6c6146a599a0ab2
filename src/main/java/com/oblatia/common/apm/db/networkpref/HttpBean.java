/*
 * Holds the measurements for one HTTP request as a Room entity: the url, start and end times, DNS,
 * TCP, SSL and first-packet times, status and error codes, network and carrier details, and byte
 * counts. getValues exports 16 of these fields in a fixed order after clearData clamps negative
 * body lengths to zero. pendingUrls is a static list shared by every instance and is not a column.
 */
package com.oblatia.common.apm.db.networkpref;

import androidx.room.Entity;
import androidx.room.Ignore;

import com.oblatia.common.apm.core.Proguard;
import com.oblatia.common.apm.db.MetricsBaseBean;

import java.util.ArrayList;

@Entity
@Proguard
public class HttpBean extends MetricsBaseBean {
    @Ignore
    public static ArrayList<String> pendingUrls = new ArrayList<>();
    public String url = "";
    public long startTime = 0;
    public long endTime = 0;
    public long totalMills = 0;
    public long firstPkg = 0;
    public long sentRequestAtMillis = 0;
    public long receivedResponseAtMillis = 0;
    public long dns = 0;
    public long tcp = 0;
    public long ssl = 0;
    public int httpCode = 0;
    /**
     * Starts at -1 while every other numeric field starts at 0.
     */
    public int errorCode = -1;
    public String contentType = "";
    public int netType = 0;
    public String simOperatorName = "";
    public String host = "";
    public String ip = "";
    public long responseBodyLength = 0;
    public long requestBodyLength = 0;
    public long totalByte = 0;
    public int method = 0;
    public int newType = 0;


    /**
     * The order is url, startTime, totalMills, firstPkg, dns, tcp, ssl, httpCode, errorCode,
     * contentType, netType, responseBodyLength, requestBodyLength, ip, method, simOperatorName.
     * endTime, the sent and received times, host, totalByte, newType and id are left out.
     */
    @Override
    public Object[] getValues() {
        ArrayList<Object> arrayList = new ArrayList<>();
        clearData();
        arrayList.add(this.url);
        arrayList.add(this.startTime);
        arrayList.add(this.totalMills);
        arrayList.add(this.firstPkg);
        arrayList.add(this.dns);
        arrayList.add(this.tcp);
        arrayList.add(this.ssl);
        arrayList.add(this.httpCode);
        arrayList.add(this.errorCode);
        arrayList.add(this.contentType);
        arrayList.add(this.netType);
        arrayList.add(this.responseBodyLength);
        arrayList.add(this.requestBodyLength);
        arrayList.add(this.ip);
        arrayList.add(this.method);
        arrayList.add(this.simOperatorName);
        Object[] objects = new Object[arrayList.size()];
        arrayList.toArray(objects);
        return objects;
    }

    /**
     * Changes the bean itself: a responseBodyLength of -1 becomes 0 in the bean and in the
     * exported array.
     */
    @Override
    protected void clearData() {
        if (responseBodyLength < 0) {
            responseBodyLength = 0;
        }
        if (requestBodyLength < 0) {
            requestBodyLength = 0;
        }
    }

    @Override
    public String toString() {
        return String.format("响应时间：%sms,DNS: %s, TCP: %s; SSL: %s, 首包时间：%s, url: %s;", totalMills, dns, tcp, ssl, firstPkg, url);
    }
}
