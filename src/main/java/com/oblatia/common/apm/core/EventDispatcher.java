/*
 * Routes each kind of monitoring record to a DbWriteTask tagged with a fixed integer code, and
 * exposes one shared dispatcher. Callers get it through getInstance, and the record's static type
 * picks the onEvent overload. Each call builds a fresh task and triggers its write at once, so
 * none of the maps or queues below are touched on that path.
 */
package com.oblatia.common.apm.core;

import com.oblatia.common.apm.db.error.ErrorRecord;
import com.oblatia.common.apm.db.type1.Type1Record;
import com.oblatia.common.apm.db.type2.Type2Record;
import com.oblatia.common.apm.db.type3.Type3Record;
import com.oblatia.common.apm.db.type4.Type4Record;
import com.oblatia.common.apm.db.type6.Type6Record;
import com.oblatia.common.apm.db.type7.Type7Record;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 将监听的事件分发到不同的表
 *
 */
public class EventDispatcher {

    private static EventDispatcher instance;

    /**
     * The holder class loads on the first call, so the instance is created lazily and only once;
     * the JVM's class-initialization rules make that creation thread-safe.
     */
    public static EventDispatcher getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public void onEvent(Type1Record record) {
        new DbWriteTask(record, 1).writeRecord();

    }

    public void onEvent(Type2Record record) {
        new DbWriteTask(record, 2).writeRecord();
    }

    public void onEvent(Type3Record record) {
        new DbWriteTask(record, 3).writeRecord();
    }

    /**
     * Error records take code 5, which sits between the Type3 and Type4 codes.
     */
    public void onEvent(ErrorRecord record) {
        new DbWriteTask(record, 5).writeRecord();
    }

    public void onEvent(Type4Record record) {
        new DbWriteTask(record, 4).writeRecord();
    }

    public void onEvent(Type6Record record) {
        new DbWriteTask(record, 6).writeRecord();
    }

    public void onEvent(Type7Record record) {
        new DbWriteTask(record, 7).writeRecord();
    }

    private HashMap<String,Queue<Long>> eventTimes
            = new HashMap<String, Queue<Long>>() ;

    private HashMap<String,Queue<Long>> eventCounts
            = new HashMap<String, Queue<Long>>() ;

    private HashMap<String,Queue<Long>> eventLimits
            = new HashMap<String, Queue<Long>>() ;

    Queue<Long> firstQueue = new LinkedList<Long>();
    Queue<Long> secondQueue = new LinkedList<Long>();
    Queue<Long> thirdQueue = new LinkedList<Long>();

    HashMap<String,String> keyValues = new HashMap<String, String>();



    private static class SingletonHolder {
        private static final EventDispatcher INSTANCE = new EventDispatcher();
    }

}
