/*
 * Reads optional config values from a JSONObject or from the shared DebugConfig. Each reader
 * returns null when the key is absent or the value cannot be used, instead of throwing. The public
 * extension and top-level functions only forward to the private parsers.
 */
@file:JvmName("HqppConfigKt")

package com.oblatia.common

import android.graphics.Color
import com.oblatia.common.log.HqppLogger
import com.oblatia.common.tasks.DebugConfig
import org.json.JSONObject

@JvmName("getBoolean")
fun JSONObject.getConfigBool(key: String): Boolean? = parseBoolean(this, key)

fun JSONObject.getColor(key: String): Int? = parseColor(this, key)

@JvmName("getString")
fun JSONObject.getConfigString(key: String): String? = parseString(this, key)

fun <T> resolve(key: String, transform: DebugConfig.(String) -> T?) = resolveWith(key, transform)

fun getColorValue(key: String) = parseColorValue(key)

private fun parseBoolean(jsonObject: JSONObject, key: String): Boolean? {
    try {
        if (jsonObject.has(key)) {
            return jsonObject.optBoolean(key)
        }
    } catch (e: Exception) {
        HqppLogger.error(HqppController.TAG, "getConfigBool", e)
    }
    return null
}

private fun parseColor(jsonObject: JSONObject, key: String): Int? {
    try {
        if (jsonObject.has(key)) {
            // A missing leading # is added and counted, so "FF0000" becomes "#FF0000" with length
            // 7.
            var str = jsonObject.optString(key).trim()
            var length = str.length
            if (!str.startsWith("#")) {
                str = "#$str"
                ++length
            }
            // Length 7 is #RRGGBB and is parsed as is. For length 9, "#11223344" is parsed as
            // "#44112233". Any other length is logged and falls through to null.
            when (length) {
                7 -> return Color.parseColor(str)
                // #RRGGBBAA is reordered to Android's #AARRGGBB
                9 -> return Color.parseColor("#" + str.substring(7, 9) + str.substring(1, 7))
                else -> HqppLogger.error(HqppController.TAG, "Error color: $str")
            }
        }
    } catch (e: Exception) {
        HqppLogger.error(HqppController.TAG, "getConfigColor", e)
    }
    return null
}

private fun parseString(jsonObject: JSONObject, key: String): String? {
    val str = jsonObject.optString(key)
    // A missing key yields "", so an absent key and the literal text "null" both give null.
    if (str.isNullOrEmpty() || "null" == str) {
        return null
    }
    return str.toString()
}

private fun <T> resolveWith(key: String, transform: DebugConfig.(String) -> T?): T? {
    val debugConfig = DebugConfig.instance
    // The transform runs against DebugConfig only when the key exists there.
    if (!debugConfig.hasKey(key)) {
        return null
    }
    return debugConfig.transform(key)

}

private fun parseColorValue(key: String) = DebugConfig.instance.run {
    if (hasKey(key)) {
        try {
            // An unparsable colour string gives null rather than an exception.
            Color.parseColor(getString(key))
        } catch (e: Exception) {
            null
        }
    } else null
}
