/*
 * Reads feature entries out of the stored config-list JSON that ConfigManagerHolder supplies.
 * Every lookup goes through getConfigEntry, which parses the whole stored string on each call,
 * walks data, confList and then the requested type, and drops the entry when its validity window
 * excludes the current time. The other methods either test that entry for presence or read values
 * from its "list" object. Failures are printed and turned into null, false, an empty list or the
 * caller's default, so lookups do not throw to callers.
 */
package com.oblatia.framework.ui.configlist

import android.content.Context
import com.oblatia.framework.context.AppContextProvider
import com.oblatia.sdk.core.LogUtils
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar

class ConfigHelper {

    companion object ConfigReader {

        private var tag:String = "ConfigHelper"

        /**
         * This reader, under the names the Java callers reach it by.
         */
        @JvmField val INSTANCE: ConfigReader = this
        @JvmField val Companion: ConfigReader = this
        @JvmField val reader: ConfigReader = this

        /**
         * A switch is on when its config entry is present (and within its validity window).
         */
        fun isEnabled(context:Context,type:String?):Boolean {
            // hasConfig is declared nullable, so comparing with true yields a plain Boolean in
            // which null counts as off.
            return hasConfig(context,type) == true
        }

        fun getStatus(context:Context,type:String?):Boolean {
            return isEnabled(context,type)
        }

        /**
         * Unlike getConfig, this returns the whole type entry, validity block included, not just
         * its list object.
         */
        fun getValue(context:Context,type:String?):JSONObject? {
            return getConfigEntry(context,type)
        }

        fun getBoolean(context:Context,type:String?):Boolean {
            return isEnabled(context,type)
        }

        /**
         * The entry's "list" object, or null when the entry is missing.
         */
        fun getConfig(context:Context,type:String?):JSONObject? {
            return getConfigEntry(context,type)?.optJSONObject("list")
        }

        /**
         * True only when getConfigEntry finds an in-window entry; a missing, expired or
         * unparseable entry, or an exception, gives false, so null is never returned here.
         */
        fun hasConfig(context:Context,type:String?):Boolean? {
            try {
                getConfigEntry(context,type)?.let {
                    return true
                }
            } catch (e:Exception){
                e.printStackTrace()
            }
            return false
        }

        /**
         * Expects stored text shaped like
         * {"data":{"confList":{type:{"validity":{...},"list":{...}}}}}. An entry with no validity
         * block, or whose start or end time is missing or unparseable, is returned with no time
         * limit; the current time is checked only when both times parse.
         */
        fun getConfigEntry(context:Context,type:String?):JSONObject? {
            try {
                ConfigManagerHolder.getConfigData()?.apply {
                    JSONObject(this).apply {
                        optJSONObject("data")?.apply {
                            optJSONObject("confList")?.apply {
                                optJSONObject(type)?.apply {

                                    //有效期
                                    optJSONObject("validity")?.apply {

                                        // optString gives an empty string, not null, for a missing
                                        // key; that string fails to parse, so parseTime returns
                                        // null.
                                        val startTimeCalendar = parseTime(optString("start_time"))

                                        val endTimeCalendar = parseTime(optString("end_time"))

                                        if (startTimeCalendar != null && endTimeCalendar != null) {

                                            val now = System.currentTimeMillis()

                                            // Both bounds are inclusive: a current time exactly
                                            // equal to start or end still returns the entry.
                                            if (now < startTimeCalendar.timeInMillis || now > endTimeCalendar.timeInMillis) {
                                                LogUtils.logInfoFormatted(tag, "超出时间范围，返回空,type为："+type)
                                                return null
                                            }
                                        }
                                    }
                                    return this
                                }

                            }
                        }
                    }
                }
            } catch (e:Exception) {
                e.printStackTrace()
            }
            return null
        }


        /**
         * Returns null when the entry or its list object is missing, but an empty string when only
         * the key is missing.
         */
        fun getString(context:Context,type:String,key:String):String? {
            try {
                return getConfigEntry(context,type)?.optJSONObject("list")?.optString(key)
            } catch (e:Exception){
                e.printStackTrace()

            }
            return null
        }

        /**
         * The stored value must already be the same boxed type as default: for list {"n": 5} and
         * default 0L, opt yields an Integer, the Long cast throws, and the catch returns 0L. A
         * default of any other type passes every check and is returned as is.
         */
        fun <T> getValue(context:Context,type:String,key:String,default:T):T? {
            try {
                val value:Any? = getConfigEntry(context,type)?.optJSONObject("list")?.opt(key)
                if (value == null){
                    return default
                }
                if (default is Int) {
                    return value as Int? as T
                }
                if (default is Float) {
                    return value as Float? as T
                }
                if (default is Double) {
                    return value as Double? as T
                }
                if (default is Long) {
                    return value as Long? as T
                }
                if (default is Short) {
                    return value as Short? as T
                }
                if (default is Boolean) {
                    return value as Boolean? as T
                }
                if (default is String) {
                    return value as String? as T
                }
            } catch (e:Exception) {
                e.printStackTrace()
            }

            return default

        }


        /**
         * Parses in the device's default time zone with a lenient SimpleDateFormat, so an
         * out-of-range field rolls over rather than failing.
         */
        private fun parseTime(timeString: String?): Calendar? {
            if (timeString == null) {
                return null
            }

            try {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val date = dateFormat.parse(timeString)
                val calendar: Calendar = Calendar.getInstance().clone() as Calendar
                calendar.setTime(date)
                return calendar
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null


        }

        /**
         * Flattens entry.list.list into strings: a string item is added as is, each value of an
         * object item is added through optString, other items are skipped, so ["a", {"x":"b"}, 3]
         * gives ["a", "b"]. A missing entry or array gives an empty list, never null.
         */
        fun getStringList(type:String):List<String>?{

            var stringList:MutableList<String> = ArrayList()

            try {
                val jsonObject = getConfigEntry(AppContextProvider.getContext(),type)?:return stringList
                jsonObject.optJSONObject("list")?.apply {
                    optJSONArray("list")?.apply {

                        for (i in 0 until this.length()){
                            val item = this.get(i)
                            if (item is JSONObject){
                                item.apply {
                                    for (key in item.keys()) {
                                        stringList.add(item.optString(key))
                                    }
                                }
                            } else if (item is String) {
                                stringList.add(item)
                            }
                        }

                    }
                }
            } catch (e:Exception){
                e.printStackTrace()
            }
            return stringList
        }


    }
}
