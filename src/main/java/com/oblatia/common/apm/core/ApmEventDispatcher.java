/*
 * Turns each kind of metrics bean into a background database write. Every onEvent overload wraps
 * its bean in a new DbWriteTask with a numeric type code and starts it at once, so the caller
 * never waits on storage. Each code must agree with the switch in DbWriteTask.doInBackground,
 * which casts the bean according to that number.
 */
package com.oblatia.common.apm.core;

import com.oblatia.common.apm.db.dbpref.DbBean;
import com.oblatia.common.apm.db.eventpref.EventBean;
import com.oblatia.common.apm.db.exception.ExceptionBean;
import com.oblatia.common.apm.db.networkpref.HttpBean;
import com.oblatia.common.apm.db.patchpref.PatchBean;
import com.oblatia.common.apm.db.uipref.UIBean;
import com.oblatia.common.apm.db.webperf.WebViewBean;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

public class ApmEventDispatcher {

    private static ApmEventDispatcher sInstance;

    private HashMap<String, Queue<Long>> startTimes = new HashMap<>();
    private HashMap<String, Queue<Long>> endTimes = new HashMap<>();
    private HashMap<String, Queue<Long>> costTimes = new HashMap<>();

    Queue<Long> startQueue = new LinkedList<>();
    Queue<Long> endQueue = new LinkedList<>();
    Queue<Long> costQueue = new LinkedList<>();

    HashMap<String, String> tagMap = new HashMap<>();

    /**
     * The JVM initializes this holder class only on the first getInstance call, so the single
     * instance is created lazily and thread safely without explicit locking.
     */
    private static class InstanceHolder {
        private static final ApmEventDispatcher instance = new ApmEventDispatcher();
    }

    public static ApmEventDispatcher getInstance() {
        return InstanceHolder.instance;
    }

    public void onEvent(HttpBean httpBean) {
        // Each call starts a fresh task; the empty String array only satisfies execute, because
        // doInBackground never reads its params.
        new DbWriteTask(httpBean, 1).execute(new String[0]);
    }

    public void onEvent(WebViewBean bean) {
        new DbWriteTask(bean, 2).execute(new String[0]);
    }
    public void onEvent(DbBean bean) {
        new DbWriteTask(bean, 3).execute(new String[0]);
    }
    public void onEvent(ExceptionBean bean) {
        new DbWriteTask(bean, 5).execute(new String[0]);
    }
    public void onEvent(UIBean bean) {
        // UIBean maps to 4 and ExceptionBean to 5, which is the reverse of the order of the
        // methods here.
        new DbWriteTask(bean, 4).execute(new String[0]);
    }
    public void onEvent(PatchBean bean) {
        new DbWriteTask(bean, 6).execute(new String[0]);
    }
    public void onEvent(EventBean bean) {
        new DbWriteTask(bean, 7).execute(new String[0]);
    }

}
