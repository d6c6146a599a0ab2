/*
 * Measures how long each stage of app launch takes, using SystemClock.elapsedRealtime stamps kept
 * in fields, and turns each stage into an ApmEvent handed to LaunchCostReporter. The mark and
 * report methods take the gap between the current time and a stamp saved by an earlier mark, so
 * they only give sensible numbers when called in launch order: application start and end, ad
 * start, focus or ad back, first page, then other logic. The log methods append "tag:milliseconds
 * since the previous log call" text under a key in TempValueCache. buildRecord later takes that
 * text out under the same key and attaches it to the event. Any gap of 4000 ms or more is logged
 * as an error and produces no event.
 */
package com.oblatia.framework.ui.launcher

import android.os.SystemClock
import com.oblatia.common.new_apm.db.ApmEvent
import com.oblatia.common.stats.TempValueCache
import com.oblatia.framework.app.AppManager
import com.oblatia.sdk.common.task.TaskManager
import com.oblatia.sdk.core.DensityUtils
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils
import org.json.JSONObject
import kotlin.text.trimIndent

class LaunchCostTracker {
	/**
	 * Created on first use by getReporter and reused for every later report.
	 */
	private var reporter: LaunchCostReporter? = null
	/**
	 * Zero means "not yet marked"; markApplicationStart relies on this to keep the first stamp.
	 */
	private var applicationStartTime: Long = 0
	private var applicationEndTime: Long = 0
	private var adStartTime: Long = 0
	private var focusTime: Long = 0
	private var adBackTime: Long = 0
	private var firstPageStartTime: Long = 0
	private var firstPageEndTime: Long = 0
	private var otherLogicStartTime: Long = 0
	/**
	 * Shared by every log method, so each logged delta is measured from the previous log call of
	 * any kind, not from the previous call with the same key.
	 */
	private var lastLogTime: Long = 0
	/**
	 * The step1 to step3 records are held here and sent only when markFocus runs; they stay null
	 * if their step was over the threshold.
	 */
	private var coldStartRecord: ApmEvent? = null
	private var adStartRecord: ApmEvent? = null
	private var focusRecord: ApmEvent? = null
	private val tag = "QuavolixLauncherCostManager"
	/**
	 * In milliseconds, the same unit as elapsedRealtime differences.
	 */
	private val slowThreshold = 4000
	/**
	 * Each key is written by a log method and consumed by buildRecord for the matching step, so
	 * the two sides must use the same constant.
	 */
	private val adStartLogKey = "MAINACTIVITY_ADSTART_LOG"
	private val focusLogKey = "MAINACTIVITY_FOCUS_LOG"
	private val adBackLogKey = "MAINACTIVITY_ADBACK_LOG"
	private val firstPageLogKey = "MAINACTIVITY_LOAD_FIRST_PAGE"
	private val otherLogicStartKey = "MAINACTIVITY_LOAD_OTHERLOGIC_START"
	private val otherLogicEndKey = "MAINACTIVITY_LOAD_OTHERLOGIC_END"

	private fun getReporter(): LaunchCostReporter? {
		if (reporter == null) {
			reporter = LaunchCostReporter()
		}
		return reporter
	}

	/**
	 * 初始化start时间戳
	 */
	fun markApplicationStart() {
		// Repeat calls keep the earliest stamp; applyNewApmConfig and onApplicationStart can both
		// reach this.
		if (applicationStartTime == 0L) {
			applicationStartTime = SystemClock.elapsedRealtime()
		}
		if (lastLogTime == 0L) {
			lastLogTime = SystemClock.elapsedRealtime()
		}
	}

	/**
	 * 起点计算end时间戳，并且拉取计算时间
	 *
	 */
	fun markApplicationEnd() {
		try {
			applicationEndTime = SystemClock.elapsedRealtime()
			// For example, a start of 1000 and an end of 3500 give 2500, which is under 4000, so a
			// step1 record is built.
			val coldStartTime = applicationEndTime - applicationStartTime
			if (coldStartTime >= slowThreshold) {
				LogUtils.logErrorFormatted(tag, "onApplicationEnd时间异常，不进行统计：$coldStartTime")
				return
			}
			LogUtils.logInfoFormatted(tag, "onApplicationEnd 冷启动时间：$coldStartTime")
			// Held rather than reported; markFocus sends it later together with the other early
			// steps.
			coldStartRecord = buildRecord(
				"apm_appstart_step1",
				coldStartTime,
				"COLD_START"
			)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	fun onApplicationStart() {
		try {
			markApplicationStart()
			LogUtils.logInfoFormatted(tag, "onApplicationStart")
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	fun reportFirstPageTime() {
		firstPageEndTime = SystemClock.elapsedRealtime()
		// If markFirstPageStart never ran, the start is 0, so the duration equals the full
		// elapsedRealtime value.
		val duration = firstPageEndTime - firstPageStartTime
		if (duration >= slowThreshold) {
			LogUtils.logErrorFormatted(
				tag,
				"loadFirstPageStartTime-loadFirstPageEndTime时间异常，不进行统计：$duration"
			)
			return
		}
		LogUtils.logInfoFormatted(tag, "loadFirstPageStartTime-loadFirstPageEndTime时间：$duration")

		// Reported at once, unlike steps 1 to 3.
		val record = buildRecord("apm_appstart_step4", duration, firstPageLogKey)
		getReporter()?.report(record)
	}

	fun logColdStart(tag: String?) {
		try {
			// The appended text has the form "tag:delta"; buildRecord for the cold start record
			// takes it out under "COLD_START".
			TempValueCache.getInstance().appendValue(
				"COLD_START",
				("$tag:" + (SystemClock.elapsedRealtime() - lastLogTime)).trimIndent()
			)
			// The clock is read again here, so the next delta also includes the time spent
			// appending.
			lastLogTime = SystemClock.elapsedRealtime()
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	fun logAdStart(tag: String?) {
		try {
			TempValueCache.getInstance().appendValue(
				adStartLogKey,
				("$tag:" + (SystemClock.elapsedRealtime() - lastLogTime)).trimIndent()
			)
			lastLogTime = SystemClock.elapsedRealtime()
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	fun logFocus(tag: String?) {
		try {
			TempValueCache.getInstance().appendValue(
				focusLogKey,
				("$tag:" + (SystemClock.elapsedRealtime() - lastLogTime)).trimIndent()
			)
			lastLogTime = SystemClock.elapsedRealtime()
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	fun logOtherLogicEnd(tag: String?) {
		try {
			TempValueCache.getInstance().appendValue(
				otherLogicEndKey,
				("$tag:" + (SystemClock.elapsedRealtime() - lastLogTime)).trimIndent()
			)
			lastLogTime = SystemClock.elapsedRealtime()
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	fun logAdBack(tag: String?) {
		try {
			TempValueCache.getInstance().appendValue(
				adBackLogKey,
				("$tag:" + (SystemClock.elapsedRealtime() - lastLogTime)).trimIndent()
			)
			lastLogTime = SystemClock.elapsedRealtime()
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	fun markFirstPageStart() {
		firstPageStartTime = SystemClock.elapsedRealtime()
		// Only logged and never turned into an event; the gap is measured from the ad back stamp.
		val duration = firstPageStartTime - adBackTime
		LogUtils.logInfoFormatted(tag, "mainActivityAdBackTime-loadFirstPageStartTime：$duration")
	}

	fun reportOtherLogicTime() {
		// Measured from markOtherLogicStart's stamp; buildRecord consumes the text logged under
		// otherLogicEndKey.
		val duration = SystemClock.elapsedRealtime() - otherLogicStartTime
		if (duration >= slowThreshold) {
			LogUtils.logErrorFormatted(
				tag,
				"loadOtherLogicStart-onLoadOtherLogicEnd时间异常，不进行统计：" + duration
			)
			return
		}
		LogUtils.logInfoFormatted(tag, "loadOtherLogicStart-onLoadOtherLogicEnd时间：$duration")

		val record = buildRecord("apm_appstart_step6", duration, otherLogicEndKey)
		getReporter()?.report(record)
	}

	fun markOtherLogicStart() {
		otherLogicStartTime = SystemClock.elapsedRealtime()

		// The stamp is saved before the threshold check, so reportOtherLogicTime still has a
		// baseline when this step itself is skipped.
		val duration = otherLogicStartTime - firstPageEndTime
		if (duration >= slowThreshold) {
			LogUtils.logErrorFormatted(
				tag,
				"loadFirstPageEndTime-loadOtherLogicStart时间异常，不进行统计：$duration"
			)
			return
		}
		LogUtils.logInfoFormatted(tag, "loadFirstPageEndTime-loadOtherLogicStart时间：$duration")

		val record = buildRecord(
			"apm_appstart_step5",
			duration,
			otherLogicStartKey
		)
		getReporter()?.report(record)
	}

	fun markAdStart(runnable: Runnable?) {
		try {
			adStartTime = SystemClock.elapsedRealtime()

			// The ad start stamp is kept even when this gap is skipped; markFocus and markAdBack
			// measure from it.
			val duration = adStartTime - applicationEndTime
			if (duration >= slowThreshold) {
				LogUtils.logErrorFormatted(
					tag,
					"onApplicationEnd-onMainActivityAdStart时间异常，不进行统计：$duration"
				)
				return
			}
			LogUtils.logInfoFormatted(tag, "onApplicationEnd-onMainActivityAdStart时间：$duration")
			adStartRecord =
				buildRecord("apm_appstart_step2", duration, adStartLogKey)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	fun logOtherLogicStart(tag: String?) {
		try {
			TempValueCache.getInstance().appendValue(
				otherLogicStartKey,
				("$tag:" + (SystemClock.elapsedRealtime() - lastLogTime)).trimIndent()
			)
			lastLogTime = SystemClock.elapsedRealtime()
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	fun markFocus(launchReady: Boolean, startTime: Long, runnable: Runnable?) {
		try {
			focusTime = SystemClock.elapsedRealtime()
			// This step and the total are both skipped if this gap reaches the threshold, and the
			// held records then stay unsent.
			val duration = focusTime - adStartTime
			if (duration >= slowThreshold) {
				LogUtils.logErrorFormatted(
					tag,
					"mainActivityAdStartTime-mainActivityFocusTime时间异常，不进行统计：" + duration
				)
				return
			}
			LogUtils.logInfoFormatted(tag, "mainActivityAdStartTime-mainActivityFocusTime时间：$duration")
			focusRecord =
				buildRecord("apm_appstart_step3", duration, focusLogKey)

			//修正时间
			var launchStart = focusTime - applicationStartTime
			// A caller-supplied start time replaces the application start baseline only when
			// launch is marked ready and the value is positive.
			if (launchReady && startTime > 0) {
				launchStart = focusTime - startTime
				LogUtils.logErrorFormatted(tag, "修正后整体时间为：$launchStart")
			}
			// For example, focus at 5000 with a baseline of 1500 gives 3500, which is reported as
			// the total; here exactly 4000 still counts.
			if (launchStart <= slowThreshold) {
				LogUtils.logErrorFormatted(tag, "launcherStart-mainActivityFocusTime冷启动总时间：$launchStart")
				val coldRecord = buildRecord("apm_appstart_total", launchStart, null)
				getReporter()?.report(coldRecord)
			}
			// The held records from steps 1 and 2 are sent even if the total was skipped.
			getReporter()?.report(coldStartRecord)
			getReporter()?.report(adStartRecord)
			getReporter()?.report(focusRecord)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	fun logFirstPage(tag: String?) {
		try {
			TempValueCache.getInstance().appendValue(
				firstPageLogKey,
				("$tag:" + (SystemClock.elapsedRealtime() - lastLogTime)).trimIndent()
			)
			lastLogTime = SystemClock.elapsedRealtime()
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	fun markAdBack(runnable: Runnable?) {
		try {
			adBackTime = SystemClock.elapsedRealtime()
			// Measured from ad start, the same baseline markFocus uses.
			val duration = adBackTime - adStartTime
			if (duration >= slowThreshold) {
				LogUtils.logErrorFormatted(
					tag,
					"mainActivityAdStartTime-mainActivityAdBackTime，不进行统计：" + duration
				)
				return
			}
			LogUtils.logInfoFormatted(tag, "mainActivityAdStartTime-mainActivityAdBackTime：$duration")

			// Takes its extra text from the ad-back log key.
			val record = buildRecord("apm_appstart_step7", duration, adBackLogKey)
			getReporter()?.report(record)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * Builds the event's JSON payload: duration, device model, OS version, user id and thread
	 * count as strings, plus any logged text under "symbols".
	 */
	private fun buildRecord(name: String, duration: Long, key: String?): ApmEvent {
		val record = ApmEvent()
		record.type = name
		val root = JSONObject()
		root.put("prepare", duration.toString() + "")
		root.put("phone", "" + DensityUtils.getModelCached())
		root.put("os", "" + DensityUtils.getOsVersion())
		val manager = AppManager.getInstance()
		root.put("user_id", manager.getUserId())
		// Adds together the thread counts of both task managers at the moment the record is built.
		val threadCount =
			TaskManager.getThreadCount() + com.oblatia.sdk.common.taskold.LegacyTaskManager.getThreadCount()
		root.put("tcount", threadCount.toString() + "")
		LogUtils.logInfoFormatted(tag, "threadCount:$threadCount")
		if (key != null) {
			val symbolsJson = JSONObject()
			// The cached text is consumed here, so a second record built with the same key gets
			// only what was appended afterwards.
			val symbol = TempValueCache.getInstance().consumeValue(key)
			// When nothing was logged under the key, the "symbols" field is left out entirely.
			if (!StringUtils.isEmpty(symbol)) {
				symbolsJson.put("extra", symbol + "")
				root.put("symbols", symbolsJson.toString())
			}
		}
		record.data = root.toString()
		return record
	}
}
