package com.velnenex.calendar.mananger.js;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.download.DownloadHelper;
import com.oblatia.framework.download.DownloadReceiver;
import com.oblatia.framework.download.DownloadStatus;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.util.DownloadPathHelper;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.FileCodec;
import com.oblatia.sdk.core.FileReadUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.CalendarPreferences;
import com.velnenex.calendar.event.TypedResult;
import com.velnenex.calendar.mananger.CalendarBaseManager;
import com.velnenex.calendar.mananger.MenstrualManager;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.calendar.util.js.JsControl;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 日历JS管理器
 * 包括平均周期/怀孕几率/体温分析相关的JS配置下载及相关管理
 */
public class CalendarJsManager extends CalendarBaseManager {
    private static final String TAG = "CalendarJsManager";

    private static CalendarJsManager instance;

    public static final String AVERAGE_URL_KEY = "KEY_AVERAGE_URL";
    public static final String AVERAGE_LOCAL_KEY = "KEY_AVERAGE_LOCAL";
    public static final String AVERAGE_USED_KEY = "KEY_AVERAGE_USED";
    public static final String AVERAGE_TEMP_USED_KEY = "KEY_AVERAGE_TEMP_USED";
    public static final String AVERAGE_IS_USER_DISUSE_KEY = "KEY_AVERAGE_IS_USER_DISUSE";
    public static final String TEMP_JS_USED_KEY = "KEY_TEMP_JS_USED";
    public static final String TEMP_JS_LOCAL_USED_KEY = "KEY_TEMP_JS_LOCAL_USED";
    public static final String PREGNANCY_ODDS_URL_KEY = "KEY_PREGNANCY_ODDS_URL";
    public static final String PREGNANCY_ODDS_LOCAL_KEY = "KEY_PREGNANCY_ODDS_LOCAL";
    public static final String PREGNANCY_ODDS_USED_KEY = "KEY_PREGNANCY_ODDS_USED";
    public static final String AVERAGE_INT_KEY = "KEY_AVERAGE_INT";
    public static final String TEMP_PERIOD_KEY = "KEY_TEMP_PERIOD";
    /**
     * Whether the server-side period average has been used; defaults to false.
     */
    public static final String IS_USE_SERVER_PERIOD_AVG_KEY = "KEY_IS_USE_SERVER_PERIOD_AVG";
    public static int averagePeriod;
    private Activity attachedActivity;
    public boolean requesting = false;
    Context context;
    TempPeriodStore tempPeriodStore;

    /**
     * Private constructor used by the singleton factory to initialize context and
     * temporary period store. Callers should obtain the instance via getInstance(context).
     *
     * @param context application context
     */
    private CalendarJsManager(Context context) {
        super(context);
        this.context = context;
        this.tempPeriodStore = new TempPeriodStore(context);
    }

    /**
     * Singleton accessor for CalendarJsManager. Lazily creates the instance on first call.
     *
     * @param context application or component context
     * @return the shared CalendarJsManager instance
     */
    public static CalendarJsManager getInstance(Context context) {
        if (instance == null) {
            instance = new CalendarJsManager(context);
        }
        return instance;
    }

    /**
     * Resolve the JavaScript path to use for average menstrual period computation.
     * If the server-provided JS is not disabled and its downloaded file exists outside
     * "/storage", that file path is used; otherwise the bundled asset path
     * 'avgPeroid_android.html' is returned.
     *
     * @return a string path suitable for passing to a JS evaluator (either a file:// URI or asset path)
     */
    private String getAverageJsPath() {
        String jsFilePath = "avgPeroid_android.html";
        boolean isStopUseServerJs = SharedPrefUtil.getBoolean(this.context, CalendarJsManager.AVERAGE_USED_KEY, true);
        if (!isStopUseServerJs) {
            String uploadFilePath = SharedPrefUtil.getString(CalendarJsManager.AVERAGE_LOCAL_KEY, this.context);
            if (!uploadFilePath.contains("/storage")) {
                File uploadFile = new File(uploadFilePath);
                if (uploadFile.exists()) {
                    jsFilePath = "file://" + uploadFile.getAbsolutePath();
                }
            }
        }
        LogUtils.logDebugFormatted("CalendarJsManager", "PREGNANCY_RATE getAvgMenstrualJsFilePath:" + jsFilePath + "-->isStopUseServerJs:" + isStopUseServerJs);
        return jsFilePath;
    }

    /**
     * Returns true unless the server marked the pregnancy-odds script as disused.
     *
     * @return the inverse of the stored pregnancy-odds disuse flag (default false)
     */
    public boolean isPregnancyOddsDisabled() {
        return !SharedPrefUtil.getBoolean(this.context, CalendarJsManager.PREGNANCY_ODDS_USED_KEY, false);
    }

    /**
     * Unregisters this manager from EventBus to stop receiving events.
     * Should be called when the manager is no longer needed to avoid leaks.
     */
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns the Activity currently attached to this manager (if any).
     *
     * @return attached Activity or null
     */
    public Activity getAttachedActivity() {
        return attachedActivity;
    }

    /**
     * Returns the currently calculated (in-memory) average period. This value is the
     * last computed average using the JS evaluator.
     *
     * @return average period in days as integer
     */
    public int getAveragePeriod() {
        return averagePeriod;
    }

    /**
     * Resolve the JavaScript path to use for pregnancy-odds computations.
     * Returns the path to a downloaded (file://) script if present and usable,
     * otherwise falls back to the packaged asset 'pregnancyOdds.html'.
     *
     * @return path string to pass into a JS evaluator
     */
    public String getPregnancyJsPath() {
        String jsFilePath = "pregnancyOdds.html";
        //刚拉下来的js放在本地
        boolean isStopUseServerJs = SharedPrefUtil.getBoolean(this.context, CalendarJsManager.PREGNANCY_ODDS_USED_KEY, true);
        if (!isStopUseServerJs) {
            String uploadFilePath = SharedPrefUtil.getString(CalendarJsManager.PREGNANCY_ODDS_LOCAL_KEY, this.context);
            if (!uploadFilePath.contains("/storage")) {
                File uploadFile = new File(uploadFilePath);
                if (uploadFile.exists()) {
                    jsFilePath = "file://" + uploadFile.getAbsolutePath();
                }
            }
        }
        LogUtils.logDebugFormatted("CalendarJsManager", "PREGNANCY_RATE getPrenancyJsFilePath:" + jsFilePath + "-->isStopUseServerJs:" + isStopUseServerJs);
        return jsFilePath;
    }

    /**
     * Returns the TempPeriodStore holding the temporary period.
     *
     * @return TempPeriodStore instance
     */
    public TempPeriodStore getTempPeriodStore() {
        return tempPeriodStore;
    }

    /**
     * Resolve the JavaScript path used for temperature analysis. If a downloaded
     * script is marked as usable it returns the file:// URI, otherwise returns the
     * packaged asset 'temperatureAnalysis.js'. Also logs the resolved path for debugging.
     *
     * @return path string to the temperature analysis script
     */
    public String getTempJsPath() {
        String jsFilePath = "temperatureAnalysis.js";
        boolean isStopUseServerJs = SharedPrefUtil.getBoolean(this.context, CalendarJsManager.TEMP_JS_USED_KEY, true);
        if (!isStopUseServerJs) {
            String uploadFilePath = SharedPrefUtil.getString(CalendarJsManager.TEMP_JS_LOCAL_USED_KEY, this.context);

            if (!uploadFilePath.contains("/storage")) {
                File uploadFile = new File(uploadFilePath);
                if (uploadFile.exists()) {
                    jsFilePath = "file://" + uploadFile.getAbsolutePath();
                }
            }
        }
        LogUtils.logWarnFormatted("CalendarJsManager", "=== jsDirPath == " + jsFilePath);
        return jsFilePath;
    }

    /**
     * Registers this manager with the EventBus if not already registered.
     * Swallows exceptions to avoid crashing in edge cases.
     */
    public void register() {
        try {
            EventBus bus = EventBus.getDefault();
            if (!bus.isRegistered(this)) {
                bus.register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true unless the server marked the average script as disused.
     *
     * @return the inverse of the stored average disuse flag (default true)
     */
    public boolean isAverageDisabled() {
        return !SharedPrefUtil.getBoolean(this.context, CalendarJsManager.AVERAGE_USED_KEY, true);
    }

    /**
     * Returns whether the server-provided period average has been marked as used.
     *
     * @return the stored flag, false by default
     */
    public boolean isServerPeriodAvgUsed() {
        return SharedPrefUtil.getBoolean(this.context, CalendarJsManager.IS_USE_SERVER_PERIOD_AVG_KEY, false);
    }

    /**
     * Convenience method to query whether average feature is enabled by the user.
     * Returns true when the stored user-disuse flag is false.
     *
     * @return true if average computation is enabled by user preference
     */
    public boolean isAverageEnabledByUser() {
        return !SharedPrefUtil.getBoolean(this.context, CalendarJsManager.AVERAGE_IS_USER_DISUSE_KEY, true);
    }

    /**
     * Ensure the remote disuse state is synchronized to the server if values are present.
     * If CalendarPreferences contains an explicit disuse state, issue a requestDisuse call.
     */
    public void syncDisuseRequest() {
        int userDisuseState = CalendarPreferences.getInstance().getUserDisuseState();
        if (userDisuseState != -1) {
            this.requestDisuse(userDisuseState);
        }
    }

    /**
     * Schedule a background task to fetch JS configuration from the server. The work
     * is executed via ThreadUtil and does not block the caller.
     */
    public void fetchJsConfig() {
        try {
            ThreadUtil.addTask(AppContextProvider.getContext(), new JsConfigTasker(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus handler for TypedResult events. Event 1005 schedules an average recalculation
     * and event 1010 schedules a temp-period update, both after a short delay.
     *
     * @param event the TypedResult event instance wrapping business info
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordEvent(TypedResult event) {
        Log.e(TAG, "onEvent: " + event.code + " class id: " + this.toString(), null);
        switch (event.code) {
            case 1005:
                new Handler().postDelayed(new RecalcAverageRunnable(this), 500);
                return;
            case 1010:
                new Handler().postDelayed(new EventUpdateRunnable(this, event), 500);
                return;
            default:
                return;
        }
    }

    /**
     * Mark that server-provided period average has been used. Persists the flag.
     */
    public void markServerPeriodAvgUsed() {
        SharedPrefUtil.putBoolean(this.context, CalendarJsManager.IS_USE_SERVER_PERIOD_AVG_KEY, true);
    }

    /**
     * Lets the manager's runnables reach the private temp-period handling.
     */
    static void applyTempPeriodEvent(CalendarJsManager manager, Context context, TypedResult event) {
        manager.handleTempPeriodEvent(context, event);
    }

    /**
     * Evaluate the average period JS using provided user-info JSON and diary data, then
     * handle the result via AverageResultCallback. Reads the JS source and uses JsControl
     * to perform the evaluation.
     *
     * @param userInfoStr   JSON string containing user information
     * @param diariesJsonStr JSON string containing diary entries
     */
    private void runAverageScript(final String userInfoStr, final String diariesJsonStr) {
        AverageResultCallback resultCallback = new AverageResultCallback(this);
        String jsScript = this.readScript(getAverageJsPath());
        new JsControl().runScript(resultCallback, jsScript, "avgPeroid", new String[]{userInfoStr.toString(), diariesJsonStr.toString()});
    }

    /**
     * Attach an Activity to this manager.
     * @param attchActivity the Activity to attach
     */
    public void attchActivity(Activity attchActivity) {
        LogUtils.logDebugFormatted("CalendarJsManager", "-->PREGNANCY_RATE attchActivity");
        attachedActivity = attchActivity;
    }

    /**
     * Downloads the js and saves it. 下载js并保存
     *
     * @param jsUrl URL of the script to download; nothing happens when empty
     * @param Key   preference key under which the downloaded file path is stored
     */
    public void downloadJs(String jsUrl, final String Key) {
        if (!TextUtils.isEmpty(jsUrl)) {
            final DownloadConfig downloadConfig = new DownloadConfig();
            downloadConfig.notify_title = "";
            downloadConfig.isShowNotificationProgress = false;
            downloadConfig.isBrocastProgress = true;
            downloadConfig.dirPath = DownloadPathHelper.getDownloadDir(context);
            downloadConfig.url = jsUrl;
            downloadConfig.isForceReDownload = true;
            DownloadHelper.getInstance().start(context.getApplicationContext(), downloadConfig);
            LogUtils.logDebugFormatted("CalendarJsManager", "请求 DownloadService jsUrl------------------->:" + jsUrl);
            new DownloadReceiver(context) {
                @Override
                public void onDownloadStatus(DownloadStatus status, DownloadConfig config) {
                    LogUtils.logDebugFormatted("CalendarJsManager", "DownloadService------------------->:" + status.value() + "------->progress:" + config.progress + "-->downloadConfig.url:" + config.url);
                    if (status == DownloadStatus.DOWNLOAD_COMPLETE && config != null && downloadConfig.url.equals(config.url)) {
                        if (config.file != null && config.file.exists()) {
                            SharedPrefUtil.putString(Key, config.file.getAbsolutePath(), CalendarJsManager.this.context);
                            LogUtils.logDebugFormatted("CalendarJsManager", "DownloadService  PREGNANCY_RATE save key:" + Key + "--->content:" + config.file.getAbsolutePath());
                        }
                        unregister();
                    }
                    if (status == DownloadStatus.DOWNLOAD_FAIL) {
                        unregister();
                    }
                }
            };
        }
    }

    /**
     * Read JS content from a file path or asset. Handles file:// URIs as well as asset names.
     * Returns null on failure.
     *
     * @param path the asset path or file:// URI
     * @return the JavaScript contents as a String or null if unavailable
     */
    public String readScript(String path) {
        try {
            if (path.contains("file://")) {
                URI jsURI = new URI(path);
                return FileReadUtils.readFile(new File(jsURI));
            } else {
                return FileReadUtils.readAsset(context, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Persists the inverse of the given flag under the user-disuse key, so passing true
     * enables the average calculation.
     *
     * @param isDisuse value whose inverse is stored as the user-disuse flag
     */
    public void setAverageUserDisuse(boolean isDisuse) {
        SharedPrefUtil.putBoolean(this.context, CalendarJsManager.AVERAGE_IS_USER_DISUSE_KEY, !isDisuse);
    }

    /**
     * Handle temp-period event details: either update stored temp period and notify,
     * or clear temp period and optionally recalculate average when it's missing/invalid.
     *
     * @param context application context
     * @param event   TypedResult instance containing the temp period
     */
    private void handleTempPeriodEvent(Context context, TypedResult event) {
        if (event == null || event.extra <= 0) {
            boolean hadTempPeriod = this.tempPeriodStore.getTempPeriod() != 0;
            if (event.extra == 0) {
                this.tempPeriodStore.setTempPeriod(0);
            }
            if (averagePeriod <= 0) {
                this.calculateAveragePeriod(context);
            } else if (hadTempPeriod) {
                EventBus.getDefault().post(new TypedResult(1004));
            }
        } else if (this.tempPeriodStore.getTempPeriod() != event.extra) {
            this.tempPeriodStore.setTempPeriod(event.extra);
            EventBus.getDefault().post(new TypedResult(1004));
        }
    }

    /**
     * Compute average menstrual period using JS evaluator. Builds user-info JSON and diary list
     * (both period starts and ends) then invokes runAverageScript. Swallows exceptions. 计算一次间隔天数
     *
     * @param context context used to query menstrual data
     */
    public void calculateAveragePeriod(Context context) {
        try {
            LogUtils.logDebugFormatted("CalendarJsManager", "-->PREGNANCY_RATE 开始计算平均周期");
            if (!isAverageEnabledByUser()) {
                LogUtils.logDebugFormatted("CalendarJsManager", "-->PREGNANCY_RATE 不计算平均周期");
                averagePeriod = 0;
                SharedPrefUtil.putInt(CalendarJsManager.AVERAGE_INT_KEY, averagePeriod, this.context);
                return;
            }
            HashMap<String, Object> userInfoMap = new HashMap<>();
            MenstrualManager manager = CalendarController.getInstance().getCalendarManager();
            userInfoMap.put("menstrual_cycle", CalendarController.getInstance().getCalendarManager().getMenstrualCircle());
            String jsonUserInfoStr = JSON.toJSONString(userInfoMap);
            List<MenstrualModel> allMenstrualList = manager.getMenstrualList();
            List<MenstrualModel> calcList = allMenstrualList;
            if (CalendarController.getInstance().getPeriodManager().getMode() == 3) {
                calcList = manager.getMenstrualsSince(CalendarController.getInstance().getListener().getStartDate());
            }
            ArrayList<DiarysModel> diarysList = new ArrayList<>();
            for (MenstrualModel menstrual : calcList) {
                DiarysModel start = new DiarysModel();
                start.date = menstrual.getStartCalendarStr("yyyy-M-d");
                start.is_menstruation_began = true;
                start.is_menstruation_finished = false;
                diarysList.add(start);

                DiarysModel end = new DiarysModel();
                end.date = menstrual.getEndCalendarStr("yyyy-M-d");
                end.is_menstruation_began = false;
                end.is_menstruation_finished = true;
                diarysList.add(end);
            }

            String jsonDiariesStr = JSON.toJSONString(diarysList);
            LogUtils.logDebugFormatted("CalendarJsManager", "-->PREGNANCY_RATE loadMenstrualAvarge userInfoStr:" + jsonUserInfoStr);
            LogUtils.logDebugFormatted("CalendarJsManager", "-->PREGNANCY_RATE loadMenstrualAvarge diariesJsonStr:" + jsonDiariesStr);
            runAverageScript(jsonUserInfoStr, jsonDiariesStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read an encoded JS file: decode it into the "encodeFile" temporary file using the file key
     * and then read the decoded file into a String. Returns empty string on failure.
     *
     * @param encodePath the encoded file
     * @return decoded JS source or empty string
     */
    public String readEncodedFile(File encodePath) {
        try {
            File cacheDir = new File(DownloadPathHelper.getCacheDir(context), "encodeFile");
            if (cacheDir.exists()) cacheDir.delete();
            cacheDir.createNewFile();
            FileCodec.decode(encodePath, cacheDir, "YOUR_16_CHAR_KEY");
            String scripText = FileReadUtils.readFile(cacheDir);
            return scripText;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Request the server to persist the user's disuse preference by creating a background
     * DisuseTasker task. If a request is already in progress, this call is ignored.
     *
     * @param isUserDisuse the user's disuse state sent to the server
     */
    public void requestDisuse(int isUserDisuse) {
        try {
            if (this.requesting) {
                return;
            }
            ThreadUtil.addTask(AppContextProvider.getContext(), new DisuseTasker(this, isUserDisuse));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Extract inline <script> content from an HTML string. Returns the substring between
     * the opening <script type="text/javascript"> and closing </script> tags, or empty string.
     *
     * @param scriptContent the HTML snippet possibly containing an inline script
     * @return extracted JS or empty string
     */
    public String extractScript(String scriptContent) {
        if (!StringUtils.isEmpty(scriptContent)) {
            String scriptStr = "<script type=\"text/javascript\">";
            int indexStart = scriptContent.indexOf(scriptStr);
            if (indexStart < 0) {
                return "";
            }
            indexStart += scriptStr.length();
            int indexEnd = scriptContent.indexOf("</script>", indexStart);
            if (indexEnd < 0) {
                return "";
            }
            return scriptContent.substring(indexStart, indexEnd);
        }
        return "";
    }

    /** Path of the pregnancy-odds script (downloaded copy when usable, else the packaged asset). */
    public String getScriptPath() {
        return getPregnancyJsPath();
    }

    /** Text of the script at path (file:// URI or asset name), or null. */
    public String loadScript(String path) {
        return readScript(path);
    }

    /** Same as loadScript. */
    public String loadJs(String path) {
        return readScript(path);
    }

    /** One diary entry handed to the period-average script: a day and whether a period began or ended on it. */
    public static class DiarysModel {
        public String date;
        public boolean is_menstruation_began;
        public boolean is_menstruation_finished;
    }

    /** Sends the user's prediction state (0 in use, 1 disused) to the server (requestDisuse). */
    public void submitUserDisuse(int state) {
        requestDisuse(state);
    }

    /** True unless the server marked the average script as disused. */
    public boolean isAverageUsed() {
        return !isAverageDisabled();
    }

    public boolean isAverageUserEnabled() {
        return isAverageEnabledByUser();
    }

    /**
     * The setting screens post 1005 (the cycle settings changed, work the average out again) as
     * an EventMessage or a ListUpdateEvent; it is handled as the TypedResult 1005 above.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingEvent(com.velnenex.calendar.event.EventMessage event) {
        if (event != null && event.code == 1005) {
            onRecordEvent(new TypedResult(1005));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListUpdateEvent(com.velnenex.calendar.event.ListUpdateEvent event) {
        if (event != null && event.code == 1005) {
            onRecordEvent(new TypedResult(1005));
        }
    }
}
