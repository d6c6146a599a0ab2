/*
 * TaskServer variant whose work handler runs on its own named looper thread and whose status
 * messages feed a priority dispatcher. The handler lets the parent handle each message first, then
 * passes what-2 messages, which carry a TaskMessage, to the dispatcher's policy along with its
 * task groups.
 */
package com.oblatia.sdk.common.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.oblatia.sdk.common.task.priority.DefaultPriorityPolicy;
import com.oblatia.sdk.common.task.priority.PriorityDispatcher;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 *
 *  任务服务, 特殊的TaskServer,只添加UiTask操作。
 *
 */
public class UiTaskServer extends TaskServer {

    PriorityDispatcher priorityDispatcher;

    public UiTaskServer(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                        TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
                        RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory,
                handler);
        // Built after the parent constructor returns, so it takes the queue, taskGroups and
        // workHandler as they stand at that point.
        priorityDispatcher = new PriorityDispatcher(workQueue, taskGroups, workHandler);
        priorityDispatcher.setPolicy(new DefaultPriorityPolicy());
    }

    @Override
    protected void initHandlers() {
        // Started first so its looper exists when workHandler is built on it; mainHandler posts to
        // the UI thread.
        UiTaskHandler callback = new UiTaskHandler("uiTask-handler-thread");
        callback.start();
        workHandler = new Handler(callback.getLooper(), callback);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public class UiTaskHandler extends ServerHandler {

        public UiTaskHandler(String name) {
            super(name);
        }

        @Override
        public boolean handleMessage(Message msg) {
            super.handleMessage(msg);
            // 本操作为线程池回调。
            if (msg.what == 2) {
                TaskMessage taskMessage = (TaskMessage) msg.obj;
                priorityDispatcher.getPolicy().onTaskMessage(taskMessage, priorityDispatcher.getTaskGroups());
            }
            // Returning false lets the Handler's own handleMessage run after this callback, per
            // Android's Handler.Callback contract.
            return false;
        }
    }
}
