/*
 * Builds, once per class load, a fixed table that maps route path strings to entry lists. Each
 * entry holds three strings: a fully qualified activity class name followed by two "0" values. The
 * table is one static field that all instances share, and the static initializer fills it before
 * any code can read it through the field or through getMap. Nothing here reads the table; it only
 * stores and exposes it.
 */
package com.quavolix.dilutions.inject.support;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Instances have no state of their own, so every instance sees the same table through getMap.
 */
public class DilutionsInjectUIMetas {

    /**
     * The field is public, static and mutable, and a HashMap is not synchronized, so a caller that
     * adds or removes routes changes the table for all readers. Lookups match keys exactly, so a
     * path must match a key character for character, including any leading slash.
     */
    public static HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();

    static {
        // Raw ArrayList is used, so the value type is not checked at compile time, but only
        // strings are added. Every entry keeps the same order: class name at index 0, then "0" at
        // indexes 1 and 2.
        ArrayList meta214 = new ArrayList();
        meta214.add("com.syrora.ui.privilege.activity.PrivilegeMallSortActivity");
        meta214.add("0");
        meta214.add("0");
        // HashMap.put replaces any earlier value for the same key. All 23 keys in this block are
        // distinct, so no entry is overwritten.
        map.put("/mall/privilege/sort", meta214);
        ArrayList meta213 = new ArrayList();
        meta213.add("com.velnenex.menstrualcycle.ui.experence_mode.MenstrualExperienceModeActivity");
        meta213.add("0");
        meta213.add("0");
        map.put("/calendar/experience/mode", meta213);
        ArrayList meta212 = new ArrayList();
        meta212.add("com.syrora.ui.privilege.activity.PrivilegeDetailActivity");
        meta212.add("0");
        meta212.add("0");
        map.put("/mall/detail", meta212);
        ArrayList meta211 = new ArrayList();
        meta211.add("com.syrora.ui.order.NativeOrderListActivity");
        meta211.add("0");
        meta211.add("0");
        map.put("/order/list", meta211);
        ArrayList meta210 = new ArrayList();
        meta210.add("com.syrora.ui.shopping.activity.OnlineShoppingMainActivity");
        meta210.add("0");
        meta210.add("0");
        map.put("/mall/privilege", meta210);
        ArrayList meta29 = new ArrayList();
        meta29.add("com.velnenex.menstrualcycle.ui.my.PeriodSettingActivity");
        meta29.add("0");
        meta29.add("0");
        map.put("/period/setting", meta29);
        ArrayList meta28 = new ArrayList();
        meta28.add("com.syrora.ui.guesslike.GuessLikeActivity");
        meta28.add("0");
        meta28.add("0");
        map.put("/guess/like", meta28);
        ArrayList meta27 = new ArrayList();
        meta27.add("com.syrora.ui.message.activity.detail.MessageDetailActivity");
        meta27.add("0");
        meta27.add("0");
        map.put("/message/list/detail", meta27);
        ArrayList meta26 = new ArrayList();
        meta26.add("com.syrora.ui.search.activity.SearchActivity");
        meta26.add("0");
        meta26.add("0");
        map.put("/search", meta26);
        ArrayList meta25 = new ArrayList();
        meta25.add("com.oblatia.message.ui.msg.tool.MsgToolActivity");
        meta25.add("0");
        meta25.add("0");
        map.put("/tool/message_home", meta25);
        ArrayList meta24 = new ArrayList();
        meta24.add("com.oblatia.message.ui.community.reply.ReplyMsgDetailsActivity");
        meta24.add("0");
        meta24.add("0");
        // The same activity class is registered under a second path further down, so two different
        // routes resolve to one screen.
        map.put("/circles/group/topicreply", meta24);
        ArrayList meta23 = new ArrayList();
        meta23.add("com.syrora.ui.young.activity.YoungReportActivity");
        meta23.add("0");
        meta23.add("0");
        map.put("/young/report", meta23);
        ArrayList meta22 = new ArrayList();
        meta22.add("com.velnenex.menstrualcycle.ui.HomeActivity");
        meta22.add("0");
        meta22.add("0");
        map.put("/menstrual/home", meta22);
        ArrayList meta21 = new ArrayList();
        meta21.add("com.syrora.webclient.BrowerActivity");
        meta21.add("0");
        meta21.add("0");
        map.put("/web/BrowerActivity", meta21);
        ArrayList meta20 = new ArrayList();
        meta20.add("com.velnenex.menstrualcycle.ui.setting.DataActivity");
        meta20.add("0");
        meta20.add("0");
        map.put("/user/info", meta20);
        ArrayList meta19 = new ArrayList();
        meta19.add("com.syrora.ui.order.NativeOrderDetailActivity");
        meta19.add("0");
        meta19.add("0");
        map.put("/order/detail", meta19);
        ArrayList meta18 = new ArrayList();
        meta18.add("com.velnenex.ui.activity.my.feedback.FeedBackActivity");
        meta18.add("0");
        meta18.add("0");
        map.put("/feedback", meta18);
        ArrayList meta17 = new ArrayList();
        meta17.add("com.velnenex.ui.activity.user.NicknameActivity");
        meta17.add("0");
        meta17.add("0");
        map.put("user/nickname", meta17);
        ArrayList meta16 = new ArrayList();
        meta16.add("com.velnenex.menstrualcycle.ui.my.AccountInfoActivity");
        meta16.add("0");
        meta16.add("0");
        map.put("/account/assets", meta16);
        ArrayList meta15 = new ArrayList();
        meta15.add("com.oblatia.message.ui.msg.tool.MsgToolSettingActivity");
        meta15.add("0");
        meta15.add("0");
        map.put("/tool/message/setting", meta15);
        ArrayList meta14 = new ArrayList();
        meta14.add("com.oblatia.message.ui.community.reply.ReplyMsgDetailsActivity");
        meta14.add("0");
        meta14.add("0");
        // This key reuses the activity registered for the topic-reply path above; the two routes
        // differ only in their first path segment.
        map.put("/stories/group/topicreply", meta14);
        ArrayList meta13 = new ArrayList();
        meta13.add("com.syrora.ui.search.activity.SearchResultActivity");
        meta13.add("0");
        meta13.add("0");
        map.put("/search/result", meta13);
        ArrayList meta12 = new ArrayList();
        meta12.add("com.quavolix.wukong.ui.WuKongViewModeActivity");
        meta12.add("0");
        meta12.add("0");
        map.put("/syncpage", meta12);
    }

    /**
     * Returns the shared static map itself rather than a copy, so changes made through the result
     * show up in every later lookup.
     */
    public HashMap<String, ArrayList<String>> getMap() {
        return map;
    }

}
