/*
 * Message object pairing an int code with a text info, both settable after construction; the STATE
 * constants define 0 to 2 for waiting, running and finished. UiTaskServer's handler casts what-2
 * messages to this type.
 */
package com.oblatia.sdk.common.task;

/**
 * TaskHandler消息对象
 */
public class TaskMessage {

    /**
     * 任务等待中
     */
    public static final int STATE_WAITING = 0;
    /**
     * 任务开始执行
     */
    public static final int STATE_RUNNING = 1;
    /**
     * 任务完成
     */
    public static final int STATE_FINISHED = 2;

    private int code;

    private String info;

    public TaskMessage(int code, String info) {
        this.code = code;
        this.info = info;
    }

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
