/*
 * Keeps the config-list JSON and its version in memory and in a named preference store, and tells
 * registered listeners when a fetch ends. requestConfig hands the network work to
 * RequestConfigTask through TaskManager; the task writes dataKey, versionKey and cachedData back
 * here, clears requesting and calls notifyCallbacks. While requesting is set, further requests
 * return at once instead of queuing a second fetch.
 */
package com.oblatia.framework.ui.configlist

import com.oblatia.framework.context.AppContextProvider
import com.oblatia.framework.storage.NamedPrefStore
import com.oblatia.sdk.common.task.TaskManager
import com.oblatia.sdk.core.StringUtils
import java.util.ArrayList
import java.util.Collections

class ConfigManager {

    internal val tag:String = "ConfigListManager"

    private var cache:NamedPrefStore? = null

    private var callbacks: List<onRequestCallBack> = Collections.synchronizedList(ArrayList())

    internal val dataKey:String = "config_new_list_data"
    internal val versionKey:String = "config_new_list_version"

    /**
     * Set only by RequestConfigTask after it stores a new list; until then getConfigData reads the
     * persisted copy.
     */
    internal var cachedData:String? = null
    internal var requesting:Boolean = false

    internal fun ensureCache():NamedPrefStore?{
        if (cache == null){
            cache = NamedPrefStore(AppContextProvider.getContext(),"config_new_list")
        }
        return cache
    }

    internal fun readStoredVersion():String?{
        try {
            return ensureCache()?.getString(versionKey, null)
        } catch (e:Exception){
            e.printStackTrace()
        }
        return null
    }

    internal fun saveVersion(version:String){
        try {
            ensureCache()?.putString(versionKey,version)
        } catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun refresh(){
        requestConfig(false)
    }

    /**
     * A true flag makes the task blank the stored version so the server is asked for the full
     * list.
     */
    fun requestConfig(forceRequet:Boolean){
        if (requesting){
            return
        }
        requesting = true

        TaskManager.getInstance().submitTask("request_config", RequestConfigTask(this, forceRequet))
    }

    fun removeCallback(callback:onRequestCallBack){
        try {
            if (callbacks.contains(callback)){
                // Plus and minus build a new list and reassign it, so a loop already running in
                // notifyCallbacks keeps the list it started with.
                callbacks = callbacks - callback
            }
        } catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun getConfigData():String? {
        if (null != cachedData){
            return cachedData
        }
        return ensureCache()?.getString(dataKey, null)
    }

    interface onRequestCallBack{
        fun onResult(data:String?)
    }

    fun addCallback(callback:onRequestCallBack) {
        try {
            if (callbacks.contains(callback)){
                return
            }
            callbacks = callbacks + callback

        } catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * A null or empty version is ignored; any other value that differs from the stored one,
     * including when nothing is stored, starts a non-forced fetch.
     */
    fun checkVersion(version:String?){
        try {
            if (StringUtils.isEmpty(version)){
                return
            }

            val storedVersion = readStoredVersion()
            if (!StringUtils.isEqual(version,storedVersion)){
                //更新configlist
                refresh()
            }
        } catch (e:Exception){
            e.printStackTrace()
        }
    }

    internal fun notifyCallbacks(data:String?){
        try {
            for (callback in callbacks){
                try {
                    // Each callback has its own try, so one that throws does not stop the rest.
                    callback.onResult(data)
                } catch (e:Exception){
                    e.printStackTrace()
                }
            }
        } catch (e:Exception){
            e.printStackTrace()
        }
    }
}
