package com.oblatia.framework.statistics.batch.db;

import android.content.Context;

import com.oblatia.framework.GaTaskUtil;
import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager;
import com.oblatia.framework.statistics.apm.controller.SessionCreator;

import java.util.HashMap;

/**
 * One GA event as it is stored and sent: its path, its attributes as JSON, when it happened,
 * the session, and the page trail (history, main tab) at that moment.
 */
public class GaBean {
    public long id;
    public String path;
    public String attributes;
    public long timestamp;
    public String _order;
    public String maintab;
    public String history;
    public String sessionId;

    public static GaBean createBean(Context context, long time) {
        GaBean bean = new GaBean();
        bean.timestamp = time;
        bean.sessionId = SessionCreator.getInstance().getSessionId();
        try {
            bean.maintab = ActivityWatcherManager.getInstance().getTopWatcher().getMainTab();
            bean.history = GaTaskUtil.getPageTrace();
        } catch (Exception e) {
            bean.maintab = "";
            bean.history = "";
        }
        return bean;
    }

    public static GaBean createBean(Context context, long time, HashMap params) {
        return createBean(context, time);
    }
}
