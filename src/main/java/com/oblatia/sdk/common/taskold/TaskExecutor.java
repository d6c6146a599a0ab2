package com.oblatia.sdk.common.taskold;

public class TaskExecutor {
}
