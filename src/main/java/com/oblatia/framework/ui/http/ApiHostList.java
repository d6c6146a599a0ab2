/*
 * Holds a fixed set of service host strings, each beginning with two slashes and no scheme, and
 * exposes them through one shared static list. The list starts empty and is filled only by
 * initHosts, so getHosts returns nothing useful until initHosts has run.
 */
package com.oblatia.framework.ui.http;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ApiHostList {
    private static final String diariesHost = "//diaries.service.example";
    private static final String usersHost = "//users.service.example";
    private static final String newsHost = "//news.service.example";
    private static final String dataHost = "//data.service.example";
    private static final String circleHost = "//circle.service.example";
    private static final String sHost = "//s.service.example";
    private static final String coinHost = "//coin.service.example";
    private static final String friendsHost = "//friends.service.example";
    private static final String viewHost = "//view.service.example";
    private static final String wwwHost = "//www.portal.example";
    private static final String h5Host = "//h5.m.portal.example";
    private static final String gaHost = "//ga.service.example";
    private static final String hawkeyeHost = "//hawkeye.service.example";
    private static final String newsNodeHost = "//news-node.service.example";
    private static final String adHost = "//ad.service.example";
    private static final String toolsHost = "//tools.service.example";
    private static final String toolsNodeHost = "//tools-node.service.example";
    private static final String mpHost = "//mp.portal.example";
    private static final String gravidityHost = "//gravidity.service.example";
    private static final String tryHost = "//try.service.example";
    private static final String babyHost = "//baby.service.example";
    private static final String payHost = "//pay.service.example";

    /**
     * Shared by every caller; getHosts hands out this same mutable list rather than a copy, so
     * changes made through it are seen everywhere.
     */
    private static final List<String> hosts = new ArrayList<>();


    public static List<String> getHosts() {
        return hosts;
    }

    /**
     * Appends the 22 host constants in declaration order. Nothing clears the list or checks for
     * duplicates, so a second call appends all 22 again, giving 44 entries.
     */
    public static void initHosts() {
        hosts.add(diariesHost);
        hosts.add(usersHost);
        hosts.add(newsHost);
        hosts.add(dataHost);
        hosts.add(circleHost);
        hosts.add(sHost);
        hosts.add(coinHost);
        hosts.add(friendsHost);
        hosts.add(viewHost);
        hosts.add(wwwHost);
        hosts.add(h5Host);
        hosts.add(gaHost);
        hosts.add(hawkeyeHost);
        hosts.add(newsNodeHost);
        hosts.add(adHost);
        hosts.add(toolsHost);
        hosts.add(toolsNodeHost);
        hosts.add(mpHost);
        hosts.add(gravidityHost);
        hosts.add(tryHost);
        hosts.add(babyHost);
        hosts.add(payHost);
    }
}
