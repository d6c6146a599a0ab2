/*
 * Reads a key=value debug file from external storage and serves its entries through typed getters
 * that fall back to a default. Everything depends on enabled, which is true only outside
 * production. When it is false, load reads nothing, the getters return their defaults, and
 * getString returns null. The shared instance is created and loaded on first use of the companion.
 * load may also post a FlushTask on the main looper.
 */
package com.oblatia.common.tasks

import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.oblatia.common.log.HqppLogger
import com.velnenex.framework.base.FrameworkApplication
import com.oblatia.framework.config.ConfigManager
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

open class DebugConfig {
    private val filePath: String

    /**
     * The path is empty when debugging is disabled or the storage lookup throws. Subclasses can
     * override this to read a different file.
     */
    protected open fun getFilePath(): String {
        return filePath
    }

    private val values = mutableMapOf<String, String>()

    fun getValues(): Map<String, String> = values

    fun load() {
        if (!enabled)
            return
        val filePath = getFilePath()
        val file = File(filePath)
        // A missing file returns before values is cleared, so entries from an earlier load stay in
        // place.
        if (!file.exists()) {
            return
        }
        values.clear()
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader(filePath))
            var line = reader.readLine()
            while (line != null) {
                line = line.trim()
                // Only the first '=' splits the line, so "a = b=c" stores key a with value "b=c".
                // A line starting with '=' or without one is ignored, and a repeated key keeps its
                // last value.
                if (!line.startsWith("#")) {
                    val index = line.indexOf("=")
                    if (index > 0) {
                        val key = line.substring(0, index).trim()
                        if (index < line.length - 1) {
                            val value = line.substring(index + 1).trim()
                            values.put(key, value)
                        } else {
                            values.put(key, "")
                        }
                    }
                }
                line = reader.readLine()
            }
        } catch (e: Exception) {
            HqppLogger.error("DebugConfig", "reload", e)
        } finally {
            try {
                reader?.close()
            } catch (_: Exception) {
            }
        }

        HqppLogger.info("DebugConfig", "load debug config from $filePath：$values")
        // configValid=false discards everything just loaded, and no reload is scheduled.
        if (!getBool("configValid", true)) {
            values.clear()
        } else {
            // 定时重新加载debug.cfg
            val reloadConfig = getInt("reloadConfig").toLong()
            // reloadConfig is given in seconds: 30 posts the task after 30000 ms, while zero, a
            // missing key or an unparsable value schedules nothing.
            if (reloadConfig > 0) {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(FlushTask(this), reloadConfig * 1000)
            }
        }
    }

    /**
     * This does not check enabled, but values stays empty while disabled because load returns
     * early.
     */
    fun hasKey(key: String): Boolean = values.contains(key)

    fun getBool(key: String, defVal: Boolean = false): Boolean {
        if (!enabled)
            return defVal
        val str = getString(key)
        return if (str?.isNotEmpty() == true) {
            try {
                // toBoolean never throws. "TRUE" gives true, but any other non-empty text such as
                // "yes" gives false rather than defVal.
                str.lowercase().toBoolean()
            } catch (e: Exception) {
                HqppLogger.warn("DebugConfig", "getBool：$key", e)
                defVal
            }
        } else {
            defVal
        }
    }

    fun getInt(key: String, defVal: Int = 0): Int {
        if (!enabled)
            return defVal
        val str = getString(key)
        return if (str?.isNotEmpty() == true) {
            try {
                // Text such as "1.5" throws here, and defVal is returned after a warning. The
                // long, float and double getters behave the same way.
                str.toInt()
            } catch (e: Exception) {
                HqppLogger.warn("DebugConfig", "getInt：$key", e)
                defVal
            }
        } else {
            defVal
        }
    }

    fun getLong(key: String, defVal: Long = 0): Long {
        if (!enabled)
            return defVal
        val str = getString(key)
        return if (str?.isNotEmpty() == true) {
            try {
                str.toLong()
            } catch (e: Exception) {
                HqppLogger.warn("DebugConfig", "getLong：$key", e)
                defVal
            }
        } else {
            defVal
        }
    }

    fun getFloat(key: String, defVal: Float = 0f): Float {
        if (!enabled)
            return defVal
        val str = getString(key)
        return if (str?.isNotEmpty() == true) {
            try {
                str.toFloat()
            } catch (e: Exception) {
                HqppLogger.warn("DebugConfig", "getFloat：$key", e)
                defVal
            }
        } else {
            defVal
        }
    }


    fun getDouble(key: String, defVal: Double = 0.0): Double {
        if (!enabled)
            return defVal
        val str = getString(key)
        return if (str?.isNotEmpty() == true) {
            try {
                str.toDouble()
            } catch (e: Exception) {
                HqppLogger.warn("DebugConfig", "getDouble：$key", e)
                defVal
            }
        } else {
            defVal
        }
    }


    fun getString(key: String): String? {
        return if (enabled)
            values[key]
        else
            null
    }

    init {
        filePath = if (!enabled) {
            ""
        } else {
            try {
                val dir = Environment.getExternalStorageDirectory()
                "${dir.absolutePath}/oblatia/debug.cfg"
            } catch (e: Exception) {
                ""
            }
        }
    }

    companion object {
        private const val TAG = "DebugConfig"

        /**
         * This is declared before instance, so it is already set when the constructor and load
         * read it.
         */
        @JvmStatic
        val enabled: Boolean = !ConfigManager.from(FrameworkApplication.getContext()).isProduction()

        @JvmStatic
        val instance: DebugConfig = DebugConfig().apply { load() }
    }
}
