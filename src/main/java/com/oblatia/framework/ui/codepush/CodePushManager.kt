/*
 * Checks a server for a newer bundle for each app key, downloads it when needed, and gives
 * listeners the directory whose index.android.bundle should be loaded. All calls for one key share
 * a single CodePushRequest in taskMap. The first call creates it and schedules the update check.
 * Later calls either get the cached result at once, fail when no valid local cache exists, or wait
 * in the request's listener list. Results reach listeners only through notifyTaskResult, which is
 * called by the update check and by CodePushDownloadListener. A request stays in taskMap unless it
 * reports an invalid file, so later calls for that key reuse it.
 */
package com.oblatia.framework.ui.codepush

import android.text.TextUtils
import com.oblatia.framework.context.AppContextProvider
import com.oblatia.framework.ui.http.HttpHelper
import com.oblatia.framework.ui.kotlincore.KotlinCoreUtils
import com.oblatia.framework.ui.utils.FileDirUtils
import com.oblatia.sdk.common.http.mountain.HttpClient
import com.oblatia.sdk.common.http.mountain.HttpRequest
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils
import org.json.JSONObject
import java.io.File

class CodePushManager {
    // Map to store request tasks
    private val taskMap = HashMap<String ,CodePushRequest>()
    // Directory to cache code push files
    private val cacheDir : String = FileDirUtils.getCodeCacheDir(AppContextProvider.getContext())

    companion object {
        private const val TAG = "CodePushManager"
        const val BUNDLE_PATH = "/index.android.bundle"
        // Constants for request types
        const val TYPE_FULL = 0
        const val TYPE_DIFF = 1
        // Singleton instance
        val instance: CodePushManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CodePushManager() }
    }

    fun checkUpdate(appKey:String, listener: CodePushListener) {
        checkUpdateWithType(TYPE_FULL, appKey, listener)
    }
    // Method to check for updates
    fun checkUpdateWithType(type:Int, appKey:String, listener: CodePushListener) {
        if(TextUtils.isEmpty(appKey)) {
            listener.onException("appkey不能为空")
            return
        }
        // Get the MD5 hash of the previously cached file
        val oldMd5 = CodePushStorage.getMd5(appKey)
        // These paths come from the md5 stored for the key; when no md5 is stored, isCacheValid
        // rejects the cache whatever the paths are.
        val oldPatchPath = CodePushStorage.getZipPath(cacheDir, appKey, oldMd5) // 本地缓存压缩包存放文件
        val oldCachePath = CodePushStorage.getPatchDirPath(cacheDir, appKey, oldMd5)    // 本地缓存压缩包解压后文件
        val unzipCachePath = CodePushStorage.getCodePushDir(cacheDir,appKey) // 本地缓存解压中转地址
        // Check if the current cache exists
        val enabled = isCacheValid(appKey,oldMd5,oldPatchPath,oldCachePath)
        // Retrieve the task from the task map using appKey
        val taskBean: CodePushRequest? = taskMap[appKey]

        // If task is not null, it means the update check is already in progress
        if (taskBean != null) {
            // A request for this key already exists, so no new network call is made.
            handleZipResult(taskBean,enabled,listener,oldCachePath)
        } else { // If task is null, start a new update check
            // The request must be put in taskMap before scheduleDiffCheck, which reads it back
            // with a non-null assertion.
            CodePushStorage.clearOldFiles(appKey)
            taskMap[appKey] = CodePushRequest(type, appKey, unzipCachePath, enabled, oldPatchPath, oldCachePath, listener)
            scheduleDiffCheck(appKey, oldMd5, enabled)
        }
    }

    // 任务已存在时：缓存有效且已有结果则直接回调，否则加入等待队列
    private fun handleZipResult(taskBean: CodePushRequest, enabled: Boolean, listener: CodePushListener, oldCachePath: String) {
        // With a valid cache and a request that has already reported (enabled) or served the old
        // bundle (diffEnabled), the listener gets the old directory at once. Without a valid cache
        // it fails even while a download is still running. Otherwise it waits for
        // notifyTaskResult.
        if(enabled && (taskBean.diffEnabled || taskBean.enabled)) { // 过了文件校验,且已下载好新文件
            finishWithCache(taskBean, listener, oldCachePath)
        }else if(!enabled) {
            listener.onException("没有找到zip文件")
        }else {
            taskBean.listeners.add(listener)
        }
    }

    // 成功拿到bundle url
    private fun finishWithCache(taskBean: CodePushRequest, listener: CodePushListener, cacheDir: String?) {
        // Only types 0 and 1 produce a callback, and any other type leaves the listener uncalled.
        // A directory d yields d/index.android.bundle.
        if (taskBean.executionStrategy == TYPE_FULL || taskBean.executionStrategy == TYPE_DIFF) {
            listener.onFinish(cacheDir + BUNDLE_PATH)
        }
    }

    // 校验缓存文件完整性
    internal fun isCacheValid(appKey: String,oldMd5: String,oldPatchPath:String,oldCachePath:String): Boolean {
        // The cache is valid only when an md5 is stored and both the zip and its unpacked
        // directory exist.
        if (TextUtils.isEmpty(oldMd5)) {
            return false
        }
        val valid = File(oldPatchPath).exists() && File(oldCachePath).exists()
        if (!valid) { // 文件不存在时清除本地存储的md5
            CodePushStorage.saveMd5(appKey, "")
        }
        return valid
    }

    // 下载完成文件后通知监听者
    internal fun notifyTaskResult(taskBean: CodePushRequest?, cache: String?, failReason: String?, fileValid: Boolean) {
        // Marks the request as having reported before it notifies its listeners.
        KotlinCoreUtils.execute {
            taskBean?.let {
                taskBean.enabled = true
                // A failed request leaves no bundle to serve, so the next check for this key
                // makes a new request.
                if (!fileValid) {
                    taskMap.remove(taskBean.packageKey)
                }
                // listeners is the request's own list, so the removeAll call empties it. A later
                // notify, such as the one after a silent update's download, finds no earlier
                // listener left to call.
                val listeners = taskBean.listeners
                val iterator = listeners.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (fileValid) {
                        finishWithCache(taskBean, item, cache)
                    }else {
                        item.onException(failReason)
                    }
                }
                taskBean.listeners.removeAll(listeners)   // 清除所有监听器
            }
        }
    }

    /**
     * The update check does not run here: the returned lambda is handed to the executor as its
     * request.
     */
    private fun scheduleDiffCheck(appKey: String, oldMd5: String,enabled: Boolean) {
        val taskBean: CodePushRequest? = taskMap[appKey]
        KotlinCoreUtils.executeWith {
            setTag("request_rn_zip_diff")
            request = createUpdateCheck(appKey,enabled,oldMd5,taskBean!!)
        }
    }

    private fun buildUpdateRequest(appKey: String,enabled: Boolean,oldMd5:String?): HttpRequest {
        LogUtils.logDebugFormatted(TAG,"请求codepush更新，appkey=$appKey")
        val sendHttpRequest = HttpClient.create(HttpHelper.getContext(), null).build().url("/v2/codepush/update_check").addParam("appKey", appKey).method("GET")
        // The local md5 is sent only when the cached bundle passed isCacheValid.
        if (enabled) {  // 传入本地md5
            sendHttpRequest.addParam("md5", oldMd5)
        }
        return sendHttpRequest
    }

    private fun createUpdateCheck(appKey: String,enabled: Boolean,oldMd5:String?,taskBean: CodePushRequest): () -> Unit {
        return check@{
            try {
                val response = buildUpdateRequest(appKey,enabled,oldMd5).build().execute()
                if (response != null) {
                    if (!TextUtils.isEmpty(response.body)) {
                        val data = JSONObject(response.body).optJSONObject("data")
                        val fullUrl = data.optString("full_url")
                        val diffUrl = data.optString("diff_url")
                        val md5 = data.optString("md5")
                        // optString and optInt return empty strings and 0 for absent fields, so a
                        // missing upgrade field counts as no silent update.
                        val upgrade = data.optInt("upgrade")
                        taskBean.newMd5 = md5   // 对应本地存放bundle zip包名称
                        taskBean.patchPath = CodePushStorage.getZipPath(cacheDir,appKey, md5)   // 本地缓存压缩包存放文件
                        taskBean.unzipTargetPath = CodePushStorage.getPatchDirPath(cacheDir,appKey,md5) // 本地缓存压缩包解压后文件
                        // Example: stored md5 a1 with valid files. If the server returns a1,
                        // listeners get the old directory and nothing downloads. If it returns b2
                        // with upgrade 1, listeners get the old directory now and b2 downloads
                        // afterwards. If upgrade is 0, listeners wait for the download.
                        if(enabled && (upgrade == 1 || StringUtils.isSame(oldMd5,md5))) {   // 静默更新，先返回旧版本
                            taskBean.diffEnabled = true
                            LogUtils.logDebugFormatted(TAG,"静默更新，返回旧版本:${taskBean.oldCachePath}")
                            notifyTaskResult(taskBean, taskBean.oldCachePath, "", enabled)
                            if(StringUtils.isSame(oldMd5,md5)) {
                                LogUtils.logDebugFormatted(TAG,"已经是最新版本:${taskBean.unzipTargetPath}")
                                return@check
                            }
                        }
                        taskBean.fullUrl = fullUrl
                        taskBean.diffUrl = diffUrl
                        // A missing full_url ends the request as failed and removes it from
                        // taskMap, even when a silent update already answered the listeners.
                        if(TextUtils.isEmpty(taskBean.fullUrl)) {
                            LogUtils.logDebugFormatted(TAG,"full_url为空，下载失败")
                            notifyTaskResult(taskBean, "", "full_url为空，下载失败", false)
                            return@check
                        }
                        downloadZip(taskBean,appKey,md5)
                    } else {
                        // With no usable response, listeners get the old directory if that cache
                        // passed the check. Otherwise they get the failure reason and the request
                        // is dropped.
                        notifyTaskResult(taskBean, taskBean.oldCachePath, "网络请求失败", enabled)
                    }
                } else {
                    notifyTaskResult(taskBean, taskBean.oldCachePath, "网络请求失败", enabled)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception, including a JSON parsing error, is reported the same way as a
                // failed response.
                notifyTaskResult(taskBean, taskBean.oldCachePath, "发生异常:${e.message}", enabled)
            }
        }
    }

    // 下载新文件
    private fun downloadZip(taskBean: CodePushRequest, appKey: String,md5:String) {
        // When the producer ends, the listener checks the new md5's files and reports through
        // notifyTaskResult.
        DiffDownloadProducer(taskBean, CodePushDownloadListener(this, taskBean, appKey, md5)).start(null)
    }

}
