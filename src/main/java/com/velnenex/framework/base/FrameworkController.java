/*
 * Provides a base controller that submits work to the shared TaskManager. Every task it submits
 * carries this instance's uniqueId, made of the simple class name and a random number, beside its
 * own taskId. The submit methods differ only in whether the work is a TaskCallback or a Runnable
 * and whether the isBlock flag is passed on.
 */
package com.velnenex.framework.base;

import com.velnenex.framework.requester.Requester;
import com.velnenex.sdk.common.http.HttpProtocol;
import com.oblatia.sdk.common.task.TaskManager;
import com.velnenex.sdk.common.task.model.Task;
import com.velnenex.sdk.common.task.model.TaskBuilder;
import com.velnenex.sdk.common.task.model.TaskItem;
import com.velnenex.sdk.wrapper.task.TaskCallback;

public class FrameworkController {
    protected final String uniqueId;
    // 任务管理
    protected TaskManager taskManager;
    {
        uniqueId = getClass().getSimpleName() + Math.random();
        taskManager = TaskManager.getInstance();
    }

    public Requester requester() {
        return null;
    }

    public HttpProtocol getHttpBizProtocol(){return null;};

    public <T> T callRequester(Class<T> T) {
        // requester() returns null in this class, so this call needs a subclass that overrides
        // requester(), and usually getHttpBizProtocol() as well.
        return requester().create(T, getHttpBizProtocol());
    }

    /**
     * 提交网络请求任务
     */
    public void submitNetworkTask(String taskId, TaskCallback callback) {
        taskManager.submit(taskId, uniqueId, callback);
    }

    public void submitNetworkTask(String taskId, boolean isBlock, TaskCallback callback) {
        taskManager.submit(taskId, uniqueId, callback, isBlock);
    }

    /**
     * 提交网络请求任务,requester直接请求
     */
    public void submitRequesterTask(String taskId, Runnable runnable) {
        // Requester tasks and local tasks take the same TaskManager call; the two method names
        // only tell the callers apart.
        taskManager.submit(taskId, uniqueId, runnable);
    }

    public void submitRequesterTask(String taskId, boolean isBlock, Runnable runnable) {
        taskManager.submit(taskId, uniqueId, runnable, isBlock);
    }
    /**
     *  提交本地任务
     */
    public void submitLocalTask(String taskId, Runnable runnable) {
        taskManager.submit(taskId, uniqueId, runnable);
    }
    public void submitLocalTask(String taskId, boolean isBlock, Runnable runnable) {
        taskManager.submit(taskId, uniqueId, runnable, isBlock);
    }
    /**
     * 通用添加任务的方法
     */
    public void submitTask(TaskItem taskItem){
        taskManager.submitTask(taskItem);
    }

    public void submitSerialNetworkTask(String taskId, TaskCallback callback){
        // Built with setSerial(true), so TaskManager receives the task marked to run serially.
        Task serialTask=new TaskBuilder(uniqueId, taskId, callback).setSerial(true).build();
        taskManager.submitTask(serialTask);

    }
}
