package com.oblatia.framework.ui.kotlincore

import android.os.Handler
import android.os.Looper
import com.oblatia.sdk.common.task.TaskManager

/**
 * Thread helpers for the Kotlin code: execute runs a block on the main thread, executeWith
 * submits a tagged block to the TaskManager pool.
 */
object KotlinCoreUtils {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun execute(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post { block() }
        }
    }

    fun executeWith(init: KotlinTask.() -> Unit) {
        val task = KotlinTask()
        task.init()
        val request = task.request ?: return
        TaskManager.getInstance().submitTask(task.getTag(), Runnable { request() })
    }

    class KotlinTask {
        private var mTag: String = "kotlin_task"
        var request: (() -> Unit)? = null

        fun setTag(tag: String) {
            mTag = tag
        }

        fun getTag(): String = mTag
    }
}
