package com.oblatia.sdk.wrapper.task;

import com.oblatia.sdk.common.task.task.AbstractHttpRunnable;

/**
 * A network job for TaskManager; subclasses put the request in run().
 */
public abstract class HttpRunnable extends AbstractHttpRunnable {
}
