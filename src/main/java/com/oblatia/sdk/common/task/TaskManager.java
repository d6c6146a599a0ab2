/*
 * Process-wide entry point that wraps runnables and HTTP work into CmpTask objects and hands each
 * one to a TaskServer chosen by load. Ordinary tasks share a growing list of pools. The least busy
 * pool is chosen, a new pool is added once every pool has at least CORE_POOL_SIZE active threads,
 * and maxThreads caps how many pools exist. Tasks marked serial go instead to one dedicated server
 * per group, kept in serialServers. Cancelling searches the pooled servers first, then the group's
 * serial server, and removes waiting entries by group and tag.
 */
package com.oblatia.sdk.common.task;

import android.util.Log;

import com.oblatia.sdk.common.task.priority.PriorityEntry;
import com.oblatia.sdk.common.task.task.AbstractHttpRunnable;
import com.oblatia.sdk.common.task.task.CmpTask;
import com.oblatia.sdk.common.task.task.HttpTask;
import com.oblatia.sdk.common.task.task.RunnableTask;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskManager {

    private static final String TAG = "TaskManagerNew";

    // 以下是创建默认线程池的相关参数=============
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Pool sizes follow the processor count: with 4 processors, each pooled server keeps 4 core
     * threads and may grow to 4 × 2 + 1 = 9.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT;
    private static final int MAX_POOL_SIZE = CORE_POOL_SIZE * 2 + 1;
    private static final int KEEP_ALIVE_SECONDS = 30;
    private static final int QUEUE_CAPACITY = 256;
    /**
     * Sum of active threads over the pooled servers, recomputed from zero on each selectServer
     * call; serial servers are not counted, and readers see the last snapshot.
     */
    private static volatile int activeThreadCount = 0;
    // ==========================================

    // 可用最大线程池数
    private int maxThreads = CPU_COUNT * 2 + 1;

    private static TaskManager instance;

    @Deprecated
    private boolean fallbackEnabled = false;

    private boolean debugMode = false;

    /**
     * Pooled servers for non-serial tasks; copy-on-write, so the cancel loops can iterate while
     * selectServer appends.
     */
    private List<TaskServer> servers = new CopyOnWriteArrayList<>();

    /**
     * One serial server per task group, created on first use and reused by later tasks of that
     * group.
     */
    private ConcurrentHashMap<String, TaskServer> serialServers = new ConcurrentHashMap<>();

    private TaskManager() {

    }

    /**
     * Lazily builds the single shared manager; the method is synchronized, so concurrent first
     * calls cannot create two instances.
     */
    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * Picks the server for a task, creating and registering one when needed; synchronized so the
     * size checks and the list append happen as one step per call. The first block only refreshes
     * activeThreadCount and logs, adding the caller's stack trace in debug mode.
     */
    private synchronized TaskServer selectServer(CmpTask task) {
        try {

            activeThreadCount = 0;
            for (int i = 0; i < servers.size(); i++) {
                int activeCount = servers.get(i).getExecutor().getActiveCount();
                activeThreadCount += activeCount;
            }
            LogUtils.info(TAG, "当前线程池个数：" + servers.size() + " actviveCount:" + activeThreadCount);
            if (debugMode) {
                LogUtils.info(TAG, "New当前线程调用堆栈：" + Log.getStackTraceString(new Throwable()));
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e = e1;
                e.printStackTrace();
                TaskServer server = createServer(task);
                servers.add(server);
                return server;
            }
        }
        try {
            // Serial tasks skip load balancing, so every serial task of a group lands on the same
            // server.
            if (task.isSerial()) {
                // 串行队列:根据taskGroup匹配
                // 查询对应的串行队列，如果有则使用，如果没有则创建一个。
                TaskServer server = serialServers.get(task.getGroup());
                if (server == null) {
                    // 创建串行任务的线程池。
                    server = createServerWithFactory(new ThreadNameFactory("serialTask"));
                    // 放入串行队列集合.
                    TaskServer old = serialServers.putIfAbsent(task.getGroup(), server);
                    if (old != null) {
                        server = old;
                    }
                }
                return server;
            } else {
                // With no pooled server yet, the first non-serial task creates one.
                if (servers.size() == 0) {
                    TaskServer server = createServer(task);
                    servers.add(server);
                    return server;
                }
                // Records each pool's active thread count and whether every pool has reached
                // CORE_POOL_SIZE active threads.
                int[] minCount = new int[servers.size()];
                boolean all = true;
                // 遍历服务列表
                for (int j = 0; j < servers.size(); j++) {
                    minCount[j] = servers.get(j).getExecutor().getActiveCount();
                    // 判断线程池的活动线程数是否已达核心线程数
                    all = all && (minCount[j] >= CORE_POOL_SIZE);
                }
                // Example with CORE_POOL_SIZE 4: counts [4, 5] mean every pool is busy, so a third
                // pool is added while fewer than maxThreads exist. At the cap, the task goes to
                // pool 0 and waits in its queue.
                if (all) {
                    if (servers.size() < maxThreads) {
                        // 判断线程池服务小于最大服务数
                        LogUtils.info(TAG,
                                "当前线程池满了，当前线程池个数为：" + servers.size() + "==>未超过Max:" + maxThreads + "==>创建新的线程池");
                        TaskServer server = createServer(task);
                        servers.add(server);
                        return server;
                    } else {
                        LogUtils.info(TAG,
                                "线程池全满，当前线程池个数为：" + servers.size() + "==>已超过Max:" + maxThreads + "==>等待第0个线程池释放");
                        return servers.get(0);
                    }
                } else {
                    // Least busy pool wins, and ties go to the lowest index: counts [4, 2, 2]
                    // select index 1.
                    int index = 0;
                    for (int i = 1; i < minCount.length; i++) {
                        if (minCount[i] < minCount[index]) {
                            index = i;
                        }
                    }
                    LogUtils.info(TAG,
                            "线程池未满，最小线程池索引为：" + index + "==》线程池大小为：" + servers.size());
                    return servers.get(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If selection threw, a new pooled server is created and registered so the task still gets
        // a server.
        TaskServer server = createServer(task);
        servers.add(server);
        return server;
    }

    public void setDebugMode(boolean is) {
        debugMode = is;
    }

    @Deprecated
    public boolean isFallbackEnabled() {
        return fallbackEnabled;
    }


    /**
     * 创建一个线程池服务
     * 
     * @param task
     * @return
     */
    private TaskServer createServer(final CmpTask task) {
        // Each pooled server gets its own 256-slot queue and a callback bound to this manager. Its
        // threads are named after the group of the task that triggered its creation, even when
        // later tasks of other groups reuse it.
        ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<Runnable>(
                QUEUE_CAPACITY);
        ManagerExecuteCallback callback = new ManagerExecuteCallback(this);
        TaskServer server = new TaskServer(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, queue, new ThreadNameFactory(task.getGroup()),
                callback);
        // Even core threads end after 30 idle seconds, so an unused pool drops to no threads while
        // it stays in the list.
        server.getExecutor().allowCoreThreadTimeOut(true);
        return server;
    }

    /**
     * 把任务交给选中的线程池服务执行
     * 
     * @param task
     */
    public void execute(final CmpTask task) {
        // Selection may create and register a new server before the task is submitted to it.
        TaskServer select = selectServer(task);
        select.submitTask(task);
    }

    /**
     * 获取活动线程的数量
     * 
     * @return
     */
    public static int getActiveThreadCount() {
        // Value from the last selectServer call, so it is 0 before any submission and may be stale
        // afterwards.
        return activeThreadCount;
    }

    /** The number of active threads (see getActiveThreadCount). */
    public static int getThreadCount() {
        return getActiveThreadCount();
    }

    public static String buildKey(String type) {
        return TaskServer.buildKey(type);
    }


    @Deprecated
    public void setFallbackEnabled(boolean value) {
        this.fallbackEnabled = value;
    }

    /**
     * 设置线程池上限
     * 
     * @param maxThreads
     */
    public void setMaxThreads(int maxThreads) {
        // Zero or negative values are ignored, and the previous cap stays.
        if (maxThreads > 0) {
            this.maxThreads = maxThreads;
        }
    }

    /**
     * 移除某个指定任务
     * 
     * @param task 任务
     */
    public void removeTask(final CmpTask task) {
        // Removes the task from every pooled server holding its group and tag, then from the
        // server selectServer picks for it, which for a serial task is the group's serial server;
        // that selection can itself create and register a server.
        for (TaskServer server : servers) {
            if (server.containsTask(task.getGroup(), task.getTag())) {
                // 已存在
                server.removeTask(task.getGroup(), task.getTag());
            }
        }
        TaskServer select = selectServer(task);
        select.removeTask(task.getGroup(), task.getTag());
    }

    /**
     * 从等待队列中，移除Task
     * 
     * @param taskGroup
     * @param taskTag
     */
    public boolean cancelTask(String taskGroup, String taskTag) {
        // Returns the removal result of the first pooled server holding the entry. The group's
        // serial server is checked only when no pooled server holds it, and false means the entry
        // was found nowhere.
        for (TaskServer server : servers) {
            if (server.containsTask(taskGroup, taskTag)) {
                return server.removeTask(taskGroup, taskTag);
            }
        }
        // A null group skips the serial lookup, since ConcurrentHashMap rejects null keys.
        TaskServer serial = taskGroup != null ? serialServers.get(taskGroup) : null;
        if (serial != null && serial.containsTask(taskGroup, taskTag)) {
            return serial.removeTask(taskGroup, taskTag);
        }
        return false;
    }

    /**
     * 根据group，移除所有的task
     * 
     * @param taskGroup
     */
    public void cancelGroup(String taskGroup) {
        // Clears the group's waiting entries from every pooled server and then from its serial
        // server; an exception is printed and swallowed, and entries already removed stay removed.
        try {
            for (TaskServer server : servers) {
                cancelGroupOn(server, taskGroup);
            }
            TaskServer serial = taskGroup != null ? serialServers.get(taskGroup) : null;
            if (serial != null) {
                cancelGroupOn(serial, taskGroup);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelGroupOn(TaskServer server, String taskGroup) {
        // A server with no list for the group is skipped; each entry is removed by the group and
        // that entry's own tag.
        List<PriorityEntry> tasks = server.getGroupTasks(taskGroup);
        if (tasks != null) {
            for (PriorityEntry entry : tasks) {
                server.removeTask(taskGroup, entry.task.getTag());
            }
        }
    }

    /**
     * 用指定的线程工厂创建一个线程池服务
     * 
     * @param factory
     * @return
     */
    private TaskServer createServerWithFactory(ThreadNameFactory factory) {
        // Serial servers are built this way, using DefaultTaskServer's own settings rather than
        // the pooled sizes above, with threads named TaskManagerNew-serialTask-N.
        return new DefaultTaskServer(factory);
    }

    private boolean isRejected(Runnable command) {
        return false;
    }


    /**
     * 添加一笔网络任务到线程池.
     * 
     * @param group
     * @param tag
     * @param httpRunnable
     * @return 分组ID
     */
    public String submitHttpTask(String group, String tag,
            AbstractHttpRunnable httpRunnable) {
        if (isRejected(httpRunnable)) {
            return group;
        }
        // Returns the caller's group so it can later be passed to cancel.
        execute(new HttpTask(group, tag, httpRunnable));
        return group;
    }

    /**
     * 添加优先级的网络任务.
     * 
     * @param group
     * @param tag
     * @param httpRunnable
     * @param isPriority
     * @return 分组ID
     */
    public String submitHttpTask(String group, String tag, AbstractHttpRunnable httpRunnable,
            boolean isPriority) {
        if (isRejected(httpRunnable)) {
            return group;
        }
        execute(new HttpTask(group, tag, httpRunnable, isPriority));
        return group;
    }

    /**
     * 添加一笔任务到线程池.
     * 
     * @param group
     * @param tag
     * @param runnable
     * @return 分组ID
     */
    public String submitTask(String group, String tag, Runnable runnable) {
        if (isRejected(runnable)) {
            return group;
        }
        execute(new RunnableTask(group, tag, runnable));
        return group;
    }


    public String submitDelayedTask(String group, String tag, Runnable runnable, long time) {
        if (isRejected(runnable)) {
            return group;
        }
        // The delay is passed unchanged to TaskServer.submitDelayed through scheduleTask.
        RunnableTask task = new RunnableTask(group, tag, runnable);
        scheduleTask(task, time);
        return group;
    }

    /**
     * 提交一个Task.
     * 
     * @param group
     * @param tag
     * @param runnable
     * @param isPriority
     * @return 分组ID
     */
    public String submitTask(String group, String tag, Runnable runnable,
            boolean isPriority) {
        if (isRejected(runnable)) {
            return group;
        }
        execute(new RunnableTask(group, tag, runnable, isPriority));
        return group;
    }

    /**
     * 添加网络请求到线程池（自动产生一个分组标识）
     * 
     * @param tag
     * @param httpRunnable
     * @return 分组ID
     */
    public String submitHttpTask(String tag, AbstractHttpRunnable httpRunnable) {
        // A null type asks TaskServer.buildKey for a generated group, which is returned so the
        // caller can cancel by it.
        String key = buildKey(null);
        return submitHttpTask(key, tag, httpRunnable);
    }


    /**
     * 添加一笔任务到线程池（自动产生一个分组标识）
     * 
     * @param tag
     * @param runnable
     * @return 分组ID
     */
    public String submitTask(String tag, Runnable runnable) {
        String key = buildKey(null);
        return submitTask(key, tag, runnable);
    }


    /**
     * 添加一笔延迟任务到线程池（自动产生一个分组标识）
     * 
     * @param tag
     * @param runnable
     * @param time
     * @return 分组ID
     */
    public String submitDelayedTask(String tag, Runnable runnable, long time) {
        String key = buildKey(null);
        return submitDelayedTask(key, tag, runnable, time);
    }


    /**
     * 提交一个延迟任务
     * 
     * @param task
     * @param time
     */
    public void scheduleTask(CmpTask task, long time) {
        // The server is chosen when the task is scheduled, not when the delay expires.
        TaskServer server = selectServer(task);
        server.submitDelayed(task, time);
    }

    /**
     * Submits a task that is already built (see TaskItem).
     */
    public String submitTask(CmpTask task) {
        // Unlike the wrapping overloads, this returns whatever group the prebuilt task carries.
        execute(task);
        return task.getGroup();
    }

    /**
     * Same as {@link #submitTask(String, Runnable)}.
     */
    public String submit(String tag, Runnable runnable) {
        return submitTask(tag, runnable);
    }

    /**
     * Same as {@link #submitTask(String, String, Runnable)}.
     */
    public String submit(String group, String tag, Runnable runnable) {
        return submitTask(group, tag, runnable);
    }

    /**
     * Submits a task; with serial true the tasks of the group run one after another.
     */
    public String submit(String group, String tag, Runnable runnable, boolean serial) {
        if (isRejected(runnable)) {
            return group;
        }
        RunnableTask task = new RunnableTask(group, tag, runnable);
        // When serial is true, every task of this group goes to one dedicated server; see
        // selectServer.
        task.setSerial(serial);
        execute(task);
        return group;
    }

    /**
     * Cancels every waiting task of the group.
     */
    public void cancel(String taskGroup) {
        cancelGroup(taskGroup);
    }

    /**
     * Cancels one task.
     */
    public void cancel(CmpTask task) {
        if (task == null) {
            return;
        }
        // Cancels without interrupting a task that is already running, then removes any waiting
        // entry by group and tag.
        task.cancel(false);
        cancelTask(task.getGroup(), task.getTag());
    }

    @Deprecated
    public void setLegacyTag(int which, String tag) {
        // Ignored
    }

    /**
     * Names threads TaskManagerNew-<name>-1, -2 and so on; the counter belongs to each factory, so
     * every server starts again at 1.
     */
    private static class ThreadNameFactory implements ThreadFactory {
        private final AtomicInteger threadCounter = new AtomicInteger(1);
        private String poolName;

        public ThreadNameFactory(String taskId) {
            this.poolName = taskId;
        }

        public Thread newThread(Runnable r) {
            return new Thread(r, TAG + "-" + poolName + "-"
                    + threadCounter.getAndIncrement());
        }
    }
}
