/*
 * Builds a readable navigation path from the tracked activity stack and tags the page recorded by
 * ChannelUtil with its last time, for use as an analytics parameter. The path starts at the first
 * live activity whose simple class name equals ChannelUtil's page name and joins later entries
 * with "->". It falls back to "Launch" when nothing matches or an exception is thrown. The
 * singleton also holds a shared ignore list of class names and one optional listener that can
 * rewrite the parameter map; the listener takes effect only after setBuildGaParamsListener has
 * been called.
 */
package com.oblatia.framework.ui.watch

import android.app.Activity
import android.text.TextUtils
import com.velnenex.framework.base.FrameworkActivity
import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager
import com.oblatia.framework.util.ChannelUtil

object UIPageWatcherController {
    private val list = ArrayList<String>()// 忽略列表
    /**
     * Caps how many stack entries are scanned, not how many appear: entries past the twentieth are
     * never read, even when earlier ones were skipped.
     */
    private const val LIMIT_PATH_LENGTH: Int = 20
    private var listener: OnBuildGaParamsListener? = null

    /**
     * activity堆栈内容
     */
    private val activityStackPath: String
        get() {
            try {
                val watcher = ActivityWatcherManager.getInstance()
                val activityWatcher = watcher.activityWatcher
                val refs = activityWatcher.activityList
                var size = refs.size
                if (size > 0) {
                    val stringBuffer = StringBuffer()
                    if (size > LIMIT_PATH_LENGTH) {
                        size = LIMIT_PATH_LENGTH
                    }
                    var count = 0
                    for (i in 0 until size) {
                        val ref = refs[i]
                        // Entries whose referent is gone are skipped and not counted.
                        if (ref == null || ref.get() == null) {
                            continue
                        }
                        val activity = ref.get()
                        var className = activity?.javaClass?.simpleName
                        // The shown name may come from getPageName, but the start match below
                        // still compares the simple class name.
                        if (activity is FrameworkActivity) {
                            className = (activity as FrameworkActivity).getPageName()
                        }
                        // 匹配到ChannelUtil记录的页面后才开始拼接路径
                        val activiTop = activity != null && TextUtils.equals(
                                activity.javaClass.simpleName,
                                ChannelUtil.getPageName()
                        )
                        // Until the first match, count stays 0, so every earlier entry is dropped;
                        // e.g. stack [Splash, Main, Detail] with page name "Main" gives
                        // "Main->Detail".
                        if (count == 0 && !activiTop) {
                            continue
                        }
                        if (count == 0) {
                            stringBuffer.append(className)
                        } else {
                            stringBuffer.append("->").append(className)
                        }
                        count++
                    }
                    if (count != 0) {
                        return stringBuffer.toString()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return "Launch"
        }

    /**
     * 默认tab
     */
    val mainTab: String?
        get() {
            val path = activityStackPath
            val topPageName = ChannelUtil.getPageName()
            val lastPageTime = ChannelUtil.getLastPageTime()
            // If any of the three values is empty, the path is returned without a time tag.
            if (TextUtils.isEmpty(topPageName) || TextUtils.isEmpty(path) || TextUtils.isEmpty(lastPageTime))
                return path

            // The time in the path's first parentheses is swapped, and every copy of that "(time)"
            // text is replaced; e.g. "Main(100)->Detail" with last time 200 becomes
            // "Main(200)->Detail".
            return if (path.contains(topPageName + "(")) {
                val startIndex = path.indexOf("(") + 1
                val endIndex = path.indexOf(")")
                val oldPageTime = path.substring(startIndex, endIndex)
                path.replace("($oldPageTime)", "($lastPageTime)")
            } else {
                // Every occurrence of the page name is tagged with the time, not only the first.
                path.replace(topPageName, "$topPageName($lastPageTime)")
            }
        }

    //页面类型 1原生,2webview,3RN
    fun getPageType(activity: Activity): Int {
        try {
            val cls = activity.javaClass.simpleName
            // Matching is by substring, so any class name containing WebViewActivity counts, and
            // this check wins over the ReactActivity one.
            if (cls.contains("WebViewActivity")) {
                return 2
            }
            val rnCls = activity.javaClass.simpleName
            if (rnCls.contains("ReactActivity")) {
                return 3
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return 1
    }

    /**
     * With no listener the map is returned as given; otherwise the listener's result, which may be
     * null, is returned instead.
     */
    fun invokeBuildGaParamsListener(activity: Activity?, ext: HashMap<String, Any>?): HashMap<String, Any>? {
        if (listener == null) {
            return ext
        }
        return listener?.buildGaParams(activity, ext)
    }

    fun isInIgnorePage(cls: String?): Boolean {
        if (cls != null) {
            return list.contains(cls)
        } else {
            return false
        }
    }

    fun addIgnorePage(cls: String?) {
        // The guards keep each name at most once, and null is ignored.
        if (cls != null && !list.contains(cls))
            list.add(cls)
    }

    fun removeIgnorePage(cls: String?) {
        if (cls != null && list.contains(cls))
            list.remove(cls)
    }


    /**
     * The default passes ext through unchanged, so a subclass overrides only to add or change
     * parameters.
     */
    abstract class OnBuildGaParamsListener {
        open fun buildGaParams(activity: Activity?, ext: HashMap<String, Any>?): HashMap<String, Any>? {
            return ext
        }
    }


    /**
     * Only one listener is held: a new call replaces the old one, and null clears it.
     */
    fun setBuildGaParamsListener(listener: OnBuildGaParamsListener?) {
        this.listener = listener
    }
}
