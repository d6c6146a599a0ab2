/*
 * Process-wide entry point that lazily creates one ConfigManager and forwards refresh, version
 * checks, data reads and listener changes to it. start must run before fetched data reaches
 * StaticResourceController: it begins a non-forced fetch, registers the URI replacement listener
 * and adds the "H5Source" callback.
 */
package com.oblatia.framework.ui.configlist

import com.oblatia.framework.context.AppContextProvider
import com.oblatia.framework.ui.staticresource.StaticResourceController
import org.json.JSONObject

object ConfigManagerHolder {

    private var manager:ConfigManager? = null

    private var started:Boolean = false

    fun getManager(): ConfigManager? {
        if (manager == null){
            manager = ConfigManager()
        }
        return manager
    }

    fun start(){
        // The flag is set before any work, so later calls return without adding a second callback.
        if (started){
            return
        }

        started = true

        getManager()?.apply {
            refresh()
        }

        UriReplaceManager().registerConfigListener()
        // A fetched list's "H5Source" entry ("list": {"data": {name: {reg, src, version}}}) is the
        // offline web modules' list; a fetched list without it turns them off.
        addCallback(object : ConfigManager.onRequestCallBack {
            override fun onResult(data: String?) {
                val context = AppContextProvider.getContext()
                // Null means no fetch in this process has stored data in memory, so the controller
                // is left as it was.
                if (data != null) {
                    StaticResourceController.getInstance().updateConfig(context, ConfigHelper.getConfig(context, "H5Source") ?: JSONObject(), ConfigHelper.isEnabled(context, "H5Source"))
                }
            }
        })
    }

    fun refresh() {
        getManager()?.apply {
            refresh()
        }
    }

    fun forceRefresh() {
        getManager()?.apply {
            requestConfig(true)
        }
    }

    fun checkVersion(version:String?){
        getManager()?.apply {
            checkVersion(version)
        }
    }

    fun getConfigData():String? {
        return getManager()?.getConfigData()
    }

    fun addCallback(callback:ConfigManager.onRequestCallBack) {
        getManager()?.apply {
            addCallback(callback)
        }
    }

    fun removeCallback(callback:ConfigManager.onRequestCallBack){
        getManager()?.apply {
            removeCallback(callback)
        }
    }


}
