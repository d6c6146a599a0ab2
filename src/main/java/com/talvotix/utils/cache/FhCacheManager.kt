/*
 * Works out and creates directories under an "fh" folder on two storage roots: getSDCardStorage
 * for the cache paths and getClearExternalStorage for the root paths. Each getter builds a File
 * and calls mkdirs when the folder is missing, so reading a path also creates it. Size and cleanup
 * use the fh folder from getSDCardStorageFolder instead.
 */
package com.talvotix.utils.cache

import com.oblatia.framework.context.AppContextProvider
import com.oblatia.sdk.core.FileUtils
import com.oblatia.sdk.core.StorageUtils
import java.io.File
import kotlin.jvm.JvmStatic

/**
 * @Description 缓存目录管理类
 */
object FhCacheManager {
    const val TAG = "FhCacheManager"

    /**
     * 基础缓存目录文件夹--fh
     */
    const val BASE_MODEL_FOLDER = "fh"

    /**
     * @return 缓存根目录fh的路径
     */
    @JvmStatic
    val defaultCacheRootPath: String
        get() = defaultCacheRootFile.absolutePath

    /**
     * @return 缓存根目录fh下子目录的路径，不存在时创建
     */
    @JvmStatic
    fun getDefaultCacheRootPath(folder: String): String {
        // With root "/r" and folder "img" this gives "/r/fh/img". The mkdirs result is ignored, so
        // the path is returned even if creation fails.
        val defaultCacheRoot = File("${StorageUtils.getSDCardStorage(AppContextProvider.getContext())}${File.separator}$BASE_MODEL_FOLDER", folder)
        if (!defaultCacheRoot.exists()) {
            defaultCacheRoot.mkdirs()
        }
        return defaultCacheRoot.absolutePath
    }

    /**
     * @return 缓存根目录fh，不存在时创建
     */
    @JvmStatic
    val defaultCacheRootFile: File
        get() = File(StorageUtils.getSDCardStorage(AppContextProvider.getContext()),
                BASE_MODEL_FOLDER).apply {
            // A property getter runs on every access, so the File is rebuilt and its existence
            // checked each time.
            if (!this.exists()) this.mkdirs()
        }

    /**
     * @return 根目录fh下子目录的路径，不存在时创建
     */
    @JvmStatic
    fun getDefaultRootPath(folder: String): String {
        // Same as getDefaultCacheRootPath, but under the getClearExternalStorage root.
        val defaultCacheRoot = File("${StorageUtils.getClearExternalStorage(AppContextProvider.getContext())}${File.separator}$BASE_MODEL_FOLDER", folder)
        if (!defaultCacheRoot.exists()) {
            defaultCacheRoot.mkdirs()
        }
        return defaultCacheRoot.absolutePath
    }

    /**
     * @return 根目录fh的路径
     */
    @JvmStatic
    val defaultRootPath: String
        get() = defaultRootFile.absolutePath

    /**
     * The fh folder under the getClearExternalStorage root, created when missing; defaultRootPath
     * is its absolute path.
     */
    @JvmStatic
    val defaultRootFile: File
        get() = File(StorageUtils.getClearExternalStorage(AppContextProvider.getContext()),
                BASE_MODEL_FOLDER).apply {
            if (!this.exists()) this.mkdirs()
        }

    /**
     * 清理程序缓存目录所占空间
     */
    @JvmStatic
    fun cleanDiskCacheSize() {
        val file = StorageUtils.getSDCardStorageFolder(AppContextProvider.getContext(), BASE_MODEL_FOLDER)
        // The fh folder is passed to FileUtils.deleteFolder; the getters above call mkdirs again
        // on their next access if it is gone.
        FileUtils.deleteFolder(file)
    }

    /**
     * 获取全部缓存文件夹大小
     */
    @JvmStatic
    val diskCacheSize: Long
        get() {
            val file = StorageUtils.getSDCardStorageFolder(AppContextProvider.getContext(), BASE_MODEL_FOLDER)
            // Worked out anew on every read; nothing is cached.
            return FileUtils.getFolderSize(file)
        }

}
