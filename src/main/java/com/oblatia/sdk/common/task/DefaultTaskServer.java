package com.oblatia.sdk.common.task;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A pool with one thread: the tasks given to it run one after another (serial groups).
 */
class DefaultTaskServer extends TaskServer {

    DefaultTaskServer(ThreadFactory factory) {
        super(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), factory,
                new ThreadPoolExecutor.AbortPolicy());
    }
}
