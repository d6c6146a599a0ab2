/*
 * Drives the launch stages app-wide through static state in the companion object: each dispatch
 * method runs its stage once, tells listeners, runs the caller's runnable and hands timing to one
 * shared LaunchCostTracker. A dispatch call sends onStageFinished to listeners, logs a
 * "beforeInvokeListener" mark, runs the runnable, then sends onStage and logs
 * "afterInvokeListener". After that it asks the tracker to stamp or report the stage and sets that
 * stage's done flag. When the disabled flag is set, dispatch methods that take a runnable simply
 * run it, and no listeners, logging or timing happen. applyNewApmConfig reads this flag, so it has
 * to run before the other calls for them to honor it.
 */
package com.oblatia.framework.ui.launcher

import android.os.Handler
import android.os.Looper
import com.oblatia.framework.context.AppContextProvider
import com.oblatia.framework.ui.configlist.ConfigHelper
import com.oblatia.sdk.core.LogUtils
import java.util.ArrayList
import java.util.Collections

class LauncherManager {

    companion object Dispatcher {
        /**
         * Passed with launchReady into markFocus, where it becomes the baseline for the total only
         * when launchReady is true and it is positive.
         */
        private var startTime: Long = 0

        private var launchReady = false
        /**
         * One flag per stage; each is set only at the end of a successful dispatch, and later
         * calls for that stage return at once.
         */
        private var applicationStarted = false
        private var adStartDone = false
        private var focusDone = false
        private var adBackDone = false
        private var firstPageLoaded = false
        private var otherLogicLoaded = false
        private var applicationEnded = false

        /**
         * Checked at the top of every dispatch and record method.
         */
        private var disabled: Boolean = false

        private val pendingConfig: LauncherConfig? = null

        private var costTracker: LaunchCostTracker? = null

        /**
         * Synchronized list, so add and remove calls from different threads do not corrupt it;
         * notifyStage and notifyStageFinished iterate over it directly.
         */
        var listeners: MutableList<QuavolixLauncherListener> = Collections.synchronizedList(ArrayList())

        private var tag = "QuavolixLauncher"

        /**
         * One tracker is shared by all stages because its stage stamps depend on each other.
         */
        private fun ensureTracker(): LaunchCostTracker? {
            if (costTracker == null) {
                costTracker = LaunchCostTracker()
            }
            return costTracker
        }

        /**
         * The first page timing runs from markFirstPageStart before the runnable to
         * reportFirstPageTime after it, so the runnable's own run time and both listener rounds
         * are counted.
         */
        fun dispatchLoadFirstPage(runnable: Runnable?) {
            try {
                if (disabled) {
                    runnable?.run()
                    return
                }
                // A repeat call does not run the runnable at all, unlike the disabled path.
                if (firstPageLoaded) {
                    return
                }
                try {
                    LogUtils.logInfoFormatted(tag, "==>onLoadFirstPage start")
                    ensureTracker()?.markFirstPageStart()
                    notifyStageFinished(LaunchStage.instance.firstPage())
                    // Both first-page marks append under the same key, and reportFirstPageTime
                    // consumes them into its record's extra text.
                    recordLoadFirstPage("beforeInvokeListener")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    runnable?.run()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                notifyStage(LaunchStage.instance.firstPage())
                recordLoadFirstPage("afterInvokeListener")
                LogUtils.logInfoFormatted(tag, "==>onLoadFirstPage mid")
                ensureTracker()?.reportFirstPageTime()
                LogUtils.logInfoFormatted(tag, "==>onLoadFirstPage end")
                // Set only after reporting, so if an exception escapes earlier the stage can be
                // dispatched again.
                firstPageLoaded = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The runnable's exceptions are caught separately, so listener notification and timing
         * still happen if it fails.
         */
        fun dispatchMainActivityAdBack(runnable: Runnable?) {
            try {
                if (disabled) {
                    runnable?.run()
                    return
                }
                if (adBackDone) {
                    return
                }

                LogUtils.logInfoFormatted(tag, "==>onMainActivityAdBack start")
                notifyStageFinished(LaunchStage.instance.mainActivityAdBack())
                recordAdBack("beforeInvokeListener")
                try {
                    runnable?.run()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                notifyStage(LaunchStage.instance.mainActivityAdBack())
                recordAdBack("afterInvokeListener")

                LogUtils.logInfoFormatted(tag, "==>onMainActivityAdBack mid")
                // Reported at once as step7, measured from the stamp taken in
                // dispatchMainActivityAdStart.
                ensureTracker()?.markAdBack(runnable)
                LogUtils.logInfoFormatted(tag, "==>onMainActivityAdBack end")
                adBackDone = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun dispatchMainActivityAdStart(runnable: Runnable?) {
            try {

                if (disabled) {
                    runnable?.run()
                    return
                }
                if (adStartDone) {
                    return
                }
                LogUtils.logInfoFormatted(tag, "==>onMainActivityAdStart start")

                notifyStageFinished(LaunchStage.instance.mainActivityAdStart())
                recordAdStart("beforeInvokeListener")

                try {
                    runnable?.run()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                notifyStage(LaunchStage.instance.mainActivityAdStart())
                recordAdStart("afterInvokeListener")

                LogUtils.logInfoFormatted(tag, "==>onMainActivityAdStart mid")
                // The stamp is taken after the runnable, so the application end to ad start gap
                // includes the runnable's run time.
                ensureTracker()?.markAdStart(runnable)
                LogUtils.logInfoFormatted(tag, "==>onMainActivityAdStart end")
                adStartDone = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        fun dispatchMainActivityFocus(runnable: Runnable?) {
            try {
                if (disabled) {
                    runnable?.run()
                    return
                }
                if (focusDone) {
                    return
                }
                LogUtils.logInfoFormatted(tag, "==>onMainActivityFocus start")
                notifyStageFinished(LaunchStage.instance.mainActivityFocus())

                recordFocus("beforeInvokeListener")

                try {
                    runnable?.run()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                notifyStage(LaunchStage.instance.mainActivityFocus())
                recordFocus("afterInvokeListener")

                LogUtils.logInfoFormatted(tag, "==>onMainActivityFocus mid")
                // Sends the total plus the held step1 to step3 records, so it must come after the
                // application and ad start dispatches.
                ensureTracker()?.markFocus(launchReady, startTime, runnable)
                LogUtils.logInfoFormatted(tag, "==>onMainActivityFocus end")
                focusDone = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The record methods only append text; the matching tracker step takes it out when it
         * builds its event.
         */
        fun recordAdStart(tag: String?) {
            try {
                if (disabled) return
                ensureTracker()?.logAdStart(tag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun recordFocus(tag: String?) {
            try {
                if (disabled) return
                ensureTracker()?.logFocus(tag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun recordAdBack(tag: String?) {
            try {
                if (disabled) return
                ensureTracker()?.logAdBack(tag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The application start is stamped before the disabled flag is read, so it is recorded
         * even when tracking ends up off.
         */
        fun applyNewApmConfig(config: LauncherConfig?) {
            try {
                ensureTracker()?.markApplicationStart()
                // If this read throws, the exception is caught and disabled keeps its previous
                // value.
                disabled = ConfigHelper.hasConfig(
                    AppContextProvider.getContext(),
                    "disableNewApm"
                )!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * On a repeat call after the first has finished, the runnable is not run again.
         */
        fun dispatchApplicationStart(runnable: Runnable?) {
            try {
                if (disabled) {
                    runnable?.run()
                    return
                }
                if (applicationStarted) {
                    return
                }
                LogUtils.logInfoFormatted(tag, "==>onApplication start")
                // Stamps the start only if applyNewApmConfig has not already done so, and also
                // moves lastLogTime forward.
                ensureTracker()?.onApplicationStart()
                // Unlike the other dispatch methods, the runnable shares this try block, so if it
                // throws, onStage and the after mark are skipped, but markApplicationEnd still
                // runs.
                try {
                    notifyStageFinished(LaunchStage.instance.applicationStart())
                    recordColdStart("beforeInvokeListener")

                    runnable?.run()

                    notifyStage(LaunchStage.instance.applicationStart())
                    recordColdStart("afterInvokeListener")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The cold start step covers the listener rounds and the runnable, and is held
                // until focus.
                ensureTracker()?.markApplicationEnd()
                LogUtils.logInfoFormatted(tag, "==>onApplication end")
                applicationStarted = true

                // 5 × 800 gives a delay of 4000 ms, equal to the tracker's slow threshold.
                Handler(Looper.getMainLooper()).postDelayed({
                    dispatchApplicationEnd()
                }, (5 * 800).toLong())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Takes no runnable; it only notifies listeners and stamps the start of the other logic
         * step.
         */
        fun dispatchOtherLogicStart() {
            try {
                if (disabled) {
                    return
                }
                if (otherLogicLoaded) {
                    return
                }
                notifyStageFinished(LaunchStage.instance.otherLogic())
                recordOtherLogicStart("beforeInvokeListener")
                // Measured from the end of the first page, so dispatchLoadFirstPage is expected to
                // have run first.
                ensureTracker()?.markOtherLogicStart()

                LogUtils.logInfoFormatted(tag, "==>onLoadOtherLogicStart")
                notifyStage(LaunchStage.instance.otherLogic())
                recordOtherLogicStart("afterInvokeListener")

                otherLogicLoaded = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun recordOtherLogicStart(tag: String?) {
            try {
                if (disabled) {
                    return
                }
                ensureTracker()?.logOtherLogicStart(tag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The text logged here is consumed when the tracker reports the other logic step.
         */
        fun recordOtherLogicEnd(tag: String?) {
            try {
                if (disabled) {
                    return
                }
                ensureTracker()?.logOtherLogicEnd(tag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun recordLoadFirstPage(tag: String?) {
            try {
                if (disabled) {
                    return
                }
                ensureTracker()?.logFirstPage(tag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun recordColdStart(tag: String?) {
            try {
                if (disabled) {
                    return
                }
                ensureTracker()?.logColdStart(tag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun dispatchApplicationEnd() {
            try {
                if (disabled) {
                    return
                }
                if (applicationEnded) {
                    return
                }
                // The posted task is empty; only the flag below changes state.
                Handler(Looper.getMainLooper()).postDelayed({ }, 500L)
                applicationEnded = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Each listener is wrapped in its own try, so one that throws does not stop the rest.
         */
        fun notifyStage(stage: Int) {
            for (item in listeners) {
                try {
                    item.onStage(stage)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        fun notifyStageFinished(stage: Int) {
            for (item in listeners) {
                try {
                    item.onStageFinished(stage)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Null listeners and ones already present are ignored, so the same listener is never added
         * twice.
         */
        fun addListener(listener: QuavolixLauncherListener?) {
            if (listener == null) {
                return
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }

        /**
         * A null listener, or one not in the list, leaves the list unchanged.
         */
        fun removeListener(listener: QuavolixLauncherListener?) {
            if (listener == null) {
                return
            }
            if (listeners.contains(listener)) {
                listeners.remove(listener)
            }
        }
    }
}
