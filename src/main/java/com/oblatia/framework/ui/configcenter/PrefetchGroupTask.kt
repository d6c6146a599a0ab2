/*
 * ThreadUtil task. onExcute fetches one project's configs, with an optional group, and passes the
 * result to the store even when it failed, throwing on a null project. onFinish sends the callback
 * an empty ConfigValue, then queues a preload.
 */
package com.oblatia.framework.ui.configcenter

import android.content.Context
import com.oblatia.sdk.common.taskold.ThreadUtil

class PrefetchGroupTask internal constructor(private val sdk: ConfigCenterSDK, private val context: Context?, private val project: String?, private val group: String?, private val callback: OnConfigCenterCallback?) : ThreadUtil.ITasker {
    override fun onExcute(): Any? {
        val loader = sdk.getLoader(context)
        val result = loader.fetchProjectConfigs(project!!, group)
        sdk.getStore(context).handleConfigsResult(result)
        return null
    }

    override fun onFinish(any: Any?) {
        callback?.onResult(ConfigValue())
        sdk.preload(context)
    }

}
