/*
 * Decides whether the top tab UIs and the bottom UI should show Hqpp styling, and pushes that
 * decision to registered HqppUi callbacks. Each registered UI is wrapped in an InnerUi that
 * remembers the last callback it fired and unregisters itself when its lifecycle is destroyed.
 * List changes and refreshes run on the main thread. Startup loads both configs, marks them
 * fetched and refreshes every UI. A skin-change notification schedules a re-check after 500 ms,
 * which refreshes the UIs only when the skin state actually changed.
 */
package com.oblatia.common

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import android.os.Handler
import android.os.Looper
import com.oblatia.app.common.util.AppEventDispatcher
import com.oblatia.common.log.HqppLogger
import com.oblatia.common.tasks.DebugConfig
import com.oblatia.framework.skin.SkinManager
import org.greenrobot.eventbus.EventBus

object HqppController {
    const val TAG = "HqppController"

    val topConfig = HqppTopConfig()
    val bottomConfig = HqppBottomConfig()

    /**
     * Starts from the debug key "disable_hqpp" (default false). Assigning it does not refresh
     * registered UIs by itself.
     */
    var disabled = DebugConfig.instance.getBool("disable_hqpp",false)
        set(value) {
        field = value
        // The new Throwable captures the stack of whoever changed the flag.
        HqppLogger.log(TAG, "disable=$value",Throwable())
    }

    private var fetched = false
    /**
     * Read once here and afterwards changed only by SkinUpdateTask.
     */
    private var skinEnabled: Boolean = checkSkinEnabled()

    val isBottomEnabled: Boolean
        get() = !disabled && bottomConfig.isEnabled && skinEnabled

    fun isTabEnabled(tab: Int): Boolean {
        return !disabled &&  topConfig.isTabEnabled(tab) && skinEnabled
    }

    fun registerTopUi(ui: HqppUi<HqppTopConfig>, tab: Int, lifecycleOwner: LifecycleOwner? = null, update: Boolean = true) {
        registerUi(InnerTopUi(lifecycleOwner, ui, tab), lifecycleOwner, update)
    }

    fun registerBottomUi(ui: HqppUi<HqppBottomConfig>, lifecycleOwner: LifecycleOwner? = null, update: Boolean = true) {
        registerUi(InnerBottomUi(lifecycleOwner, ui), lifecycleOwner, update)
    }

    private fun registerUi(ui: InnerUi<*>, lifecycleOwner: LifecycleOwner? = null, update: Boolean = true) {
        // A UI whose owner is already destroyed is dropped. A UI with no owner is always added.
        runOnMainThread { if (lifecycleOwner?.lifecycle?.currentState != Lifecycle.State.DESTROYED) { uiList.add(ui); if (update) ui.update() } }
    }

    fun unregisterUi(ui: HqppUi<*>) {
        runOnMainThread {
            // Matches on the wrapped HqppUi and removes only the first wrapper found; the break
            // stops iterating the list it just modified.
            for (v in uiList) {
                if (ui == v.ui) {
                    uiList.remove(v)
                    break
                }
            }
        }
    }

    private fun checkSkinEnabled(): Boolean {
        val disableSkin = SkinManager.getInstance().isSkinDisabled
        return !disableSkin
    }

    private fun checkUseHqpp() {
        runOnMainThread {
            HqppLogger.log(TAG, "checkUseHqpp")
            // Iterates a copy, because a callback may unregister a UI, which runs synchronously on
            // this thread and would modify uiList mid-loop.
            for (inner in uiList.toList()) {
                inner.update()
            }
            if (!disabled) {
                // Listeners receive both configs only while the controller is not disabled.
                EventBus.getDefault().post(TopBottomConfig(topConfig, bottomConfig))
            }
        }
    }

    private abstract class InnerUi<T : JsonConfigHolder>(
            val owner: LifecycleOwner? = null,
            val ui: HqppUi<T>
    ) : LifecycleObserver {
        companion object {
            const val STATE_NONE = 0
            const val STATE_UPDATED = 2
            const val STATE_RESUMED = 1
        }

        protected abstract fun getConfig(): T
        protected abstract fun getEnableHqpp(): Boolean

        init {
            owner?.lifecycle?.addObserver(this)
        }

        /**
         * Holds the last callback fired, so repeated update calls with an unchanged decision do
         * nothing.
         */
        var state: Int = STATE_NONE

        /**
         * Enabled from STATE_NONE calls onUpdate and moves to STATE_UPDATED. Further enabled calls
         * are ignored. A later disabled result calls onResume once. While disabled is set, nothing
         * fires and the state is kept.
         */
        fun update() {
            if (disabled) return
            val enableHqpp = getEnableHqpp()
            if (enableHqpp && state != STATE_UPDATED) {
                logState("updateHqppUi")
                state = STATE_UPDATED
                ui.onUpdate(getConfig())
            } else if (!enableHqpp && state != STATE_RESUMED) {
                logState("resumeUi")
                state = STATE_RESUMED
                ui.onResume()
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // Stops observing before dropping the wrapper, so a destroyed owner leaves no entry
            // behind.
            owner?.lifecycle?.removeObserver(this)
            unregisterUi(ui)
        }

        private fun logState(method: String) {
            HqppLogger.log(TAG, "${ui::class.java.name} $method")
        }
    }

    private class InnerTopUi(
            owner: LifecycleOwner? = null,
            ui: HqppUi<HqppTopConfig>,
            val tab: Int
    ) : InnerUi<HqppTopConfig>(owner, ui) {
        override fun getEnableHqpp(): Boolean {
            return isTabEnabled(tab)
        }

        override fun getConfig(): HqppTopConfig = topConfig
    }

    private class InnerBottomUi(
            owner: LifecycleOwner? = null,
            ui: HqppUi<HqppBottomConfig>
    ) : InnerUi<HqppBottomConfig>(owner, ui) {
        override fun getEnableHqpp(): Boolean {
            return isBottomEnabled
        }

        override fun getConfig(): HqppBottomConfig = bottomConfig
    }

    /**
     * This must stay above the init block, since object properties initialize in order and init
     * uses uiList and handler.
     */
    private val uiList = ArrayList<InnerUi<*>>()

    private val handler = Handler(Looper.getMainLooper())

    init {
        AppEventDispatcher.getInstance().addListener(ExtendListener.INSTANCE)
        initialize()
        scheduleDebugCheck()
        scheduleDebugSkin()
    }

    // Re-reads the skin state and refreshes the registered UIs when it changed.
    private object SkinUpdateTask : Runnable {
        override fun run() {
            val enabled = checkSkinEnabled()
            if (skinEnabled != enabled) {
                skinEnabled = enabled
                // Before the first fetch there is nothing to refresh, so only the new value is
                // stored.
                if (fetched) checkUseHqpp()
            }
        }
    }

    private fun scheduleDebugSkin() {
        if (DebugConfig.enabled && DebugConfig.instance.getBool("hqpp_check_skin",false)) {
            // Debug only: logs the skin state one second after startup.
            runDelayed(1000) { HqppLogger.log(TAG, "debug check: skinEnableHqpp=${checkSkinEnabled()}") }
        }
    }

    private fun scheduleDebugCheck() {
        if (DebugConfig.enabled && DebugConfig.instance.getBool("hqpp_check_loop",false)) {
            // Debug only: reloads both configs and refreshes all UIs.
            runDelayed(5000) {
                topConfig.getInstance()
                bottomConfig.getInstance()
                checkUseHqpp()
            }
        }
    }

    private fun initialize() {
        topConfig.getInstance()
        bottomConfig.getInstance()
        // Configs are read synchronously above, so the fetch counts as complete at once.
        notifyFetchComplete()
    }

    private fun notifyFetchComplete() {
        runOnMainThread {
            HqppLogger.log(TAG, "onFetchComplete")
            fetched = true
            checkUseHqpp()
        }
    }

    // The main-thread handler, for DelayedRunnable (Java) to re-post itself.
    @JvmStatic
    fun getHandler(controller: HqppController): Handler {
        return controller.handler
    }

    // Called by ExtendListener (Java) when the skin-change operation arrives.
    @JvmStatic
    fun callScheduleUpdate(controller: HqppController) {
        controller.scheduleUpdate()
    }

    private fun scheduleUpdate() {
        // Each call posts the task again. Extra runs are harmless because the task acts only when
        // the skin state differs.
        handler.postDelayed(SkinUpdateTask, 500L)
    }

    private fun runOnMainThread(task: () -> Unit) {
        // On the main thread the task runs immediately; from any other thread it is queued to the
        // main looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            task()
        } else {
            handler.post(InvokeTask(task))
        }
    }

    private fun runDelayed(timeMill: Long, task: () -> Unit) {
        // Nothing is posted unless debug mode is on, even if a caller skipped that check.
        if (DebugConfig.enabled) handler.postDelayed(DelayedRunnable(task, timeMill), timeMill)
    }
}
