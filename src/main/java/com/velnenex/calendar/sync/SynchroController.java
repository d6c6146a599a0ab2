/*
 * Syncs calendar records both ways between local storage and a server, and builds a display list
 * that gives each record period, pregnancy and ovulation-window states. The entry points
 * doAutoSync and syncWithTask reach doSyncRecordToServer. That method either uploads the records
 * for locally edited dates or fetches all remote changes. handleSyncResult stores the server
 * timestamp, merges the response through applyServerChanges and ends in notifySyncFinished. That
 * call notifies the listener, clears the per-account reset flag and posts a SyncResultEvent, which
 * this same singleton receives to update the timestamp and the backup record. The fields
 * backupRecord, recordCount and tokenInvalid carry state between these steps, across the main
 * thread and background threads.
 */
package com.velnenex.calendar.sync;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.oblatia.app.common.support.UserManager;
import com.oblatia.app.common.sync.OnSyncTaskListener;
import com.oblatia.app.common.util.AppEventDispatcher;
import com.oblatia.app.common.util.Helper;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.util.AppUtil;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.RecordController;
import com.velnenex.calendar.controller.UserInfoHelper;
import com.velnenex.calendar.datacount.DataCountManager;
import com.velnenex.calendar.db.trace.RecordModelTraceData;
import com.velnenex.calendar.db.trace.TraceDataControl;
import com.velnenex.calendar.event.ResetEvent;
import com.velnenex.calendar.event.SyncSuccessEvent;
import com.velnenex.calendar.event.TypedResult;
import com.velnenex.calendar.listener.OnSyncListener;
import com.velnenex.calendar.model.AllRecordModel;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.calendar.model.PregnancyModel;
import com.velnenex.calendar.util.CalendarDateUtil;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.period.base.LgController;
import com.velnenex.period.base.event.TokenInvalidEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class SynchroController extends LgController {
    private static final String TAG = "SynchroController";
    /**
     * Set only by onTokenInvalidEvent. While true, doAutoSync reports onComplete(false) and stops
     * before any other check. syncWithTask does not read it.
     */
    boolean tokenInvalid = false;

    /**
     * Written by toJsonArray as the number of records serialized, and by applyServerChanges as the
     * full display-list size when it is asked to recompute. SyncTask passes this value to
     * onSuccess, so after a plain upload it is the count that was posted.
     */
    public int recordCount = 0;
    private static final int VERSION = 1;
    Context context;
    /**
     * Performs the upload and fetch requests in doSyncRecordToServer.
     */
    SyncManager httpClient;

    /**
     * Non-null only while a periodic sync is scheduled. startTimer and stopTimer use it to keep at
     * most one Timer alive.
     */
    private Timer timer = null;
    /**
     * Created once in initHelpers. The full-fetch path of doSyncRecordToServer calls the chouchou
     * and lactation helpers' controllers after the remote fetch.
     */
    private ChouchouSyncHelper chouchouSyncHelper;
    private GrowthSyncHelper growthSyncHelper;
    private LactationSyncHelper lactationSyncHelper;
    /**
     * Backup string chosen in doAutoSync: null for an incremental upload with pending edits,
     * otherwise the stored backup. notifySyncFinished posts it, onSyncEvent writes it back after
     * clearing the stored copy, and SyncTask sets it to null on an account switch.
     */
    private String backupRecord;

    /**
     * Holder idiom: the instance is created when InstanceHolder is first initialized, which is the
     * first getInstance call. The JVM's class initialization makes that creation thread-safe.
     */
    static class InstanceHolder {
        static SynchroController instance = new SynchroController();
    }

    /**
     * Registers with the default EventBus so that onSyncEvent and onTokenInvalidEvent receive
     * posts, including the SyncResultEvent this class posts itself.
     */
    public SynchroController() {
        this.context = AppContextProvider.getContext();
        this.httpClient = SyncManager.getInstance(context);
        EventBus.getDefault().register(this);
        initHelpers();
    }

    public static SynchroController getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The key is per account through the biz id. It reads true until clearResetFlag writes false,
     * which notifySyncFinished does at the end of every finished sync.
     */
    boolean isResetNeeded() {
        return SharedPrefUtil.getBoolean(context,
                "reset_time_new_" + UserInfoHelper.getBizIntValue(context), true);
    }

    /**
     * Broadcasts a ResetEvent to EventBus subscribers. No method in this class subscribes to it.
     */
    void postResetEvent() {
        EventBus.getDefault().post(new ResetEvent());
    }

    private void initHelpers() {
        this.chouchouSyncHelper = new ChouchouSyncHelper();
        this.growthSyncHelper = new GrowthSyncHelper();
        this.lactationSyncHelper = new LactationSyncHelper();
    }

    /**
     * Writes false under the same key that isResetNeeded reads, so the early-launch reset branch
     * in doAutoSync stops being taken after one finished sync.
     */
    private void clearResetFlag() {
        SharedPrefUtil.putBoolean(context,
                "reset_time_new_" + UserInfoHelper.getBizIntValue(context), false);
    }

    /**
     * Hands a RequestPeriodRecordTask, bound to this controller, to the inherited network-task
     * submitter under this tag.
     */
    public void requestPeriodRecord() {
        submitNetworkTask("SynchroController.requestPeriodRecord",
                new RequestPeriodRecordTask(this));
    }

    boolean enabled = true;

    public void startTimer() {
        try {
            // Runs before the early return, so every call clears the syncing flag that doAutoSync
            // checks, even when the timer already exists.
            SyncManager.getInstance(context).setSyncing(false);
            if (timer != null) {
                return;
            }
            if (timer == null)
                timer = new Timer();
            // The first run comes after 1000 ms and then every 30000 ms. The same PeriodicSyncTask
            // instance runs each time on the Timer's own background thread.
            timer.schedule(new PeriodicSyncTask(this), 1000, 30 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A cancelled Timer cannot be rescheduled, so the field is dropped to let a later startTimer
     * create a fresh one.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 立即同步
     */
    public void syncNow() {
        syncInBackground(true, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncEvent(SyncResultEvent event) {
        try {
            LogUtils.logInfoFormatted(TAG, "-->同步成功,更新时间戳");
            SyncManager syncManager = SyncManager.getInstance(context);
            syncManager.setLastSyncTime(Calendar.getInstance().getTimeInMillis());
            LogUtils.logInfoFormatted(TAG, "-->清除备份记录： "+backupRecord);
            SyncManager.getInstance(context).clearBackupRecord();
            if(!StringUtils.isEmpty(backupRecord)){
                SyncManager.getInstance(context).restoreBackupRecord(backupRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * token过期处理
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenInvalidEvent(TokenInvalidEvent event) {
        // Null events are ignored. A later event with invalid set to false lets doAutoSync sync
        // again.
        if (null != event) {
            tokenInvalid = event.invalid;
        }
    }

    /**
     * 标记设置孕期
     *
     * @param mAllRecordModels
     */
    private void markPregnancyRecords(List<CalendarRecordModel> mAllRecordModels) {
        // Uses the pregnancy periods held by the mode manager as the second argument.
        markPregnancyRecords(mAllRecordModels,
                CalendarController.getInstance().getModeManager().getPregnancyModels());
    }

    /**
     * 同步结束，调用回调
     *
     * @param isSuccess 是否同步成功
     * @param listener  回调
     */
    private void notifySyncFinished(boolean isSuccess, OnSyncListener listener) {
        // The listener fires first, then the reset flag is cleared and the result is broadcast.
        // The flag is cleared on a false outcome as well, so any finished sync ends the reset
        // branch in doAutoSync.
        if (listener != null) {
            listener.onComplete(isSuccess);
        }
        clearResetFlag();
        EventBus.getDefault().post(new SyncResultEvent(isSuccess,backupRecord));
    }


    /**
     * Inner non-static class, so each event holds a reference to this controller. success receives
     * the boolean from notifySyncFinished, boxed as an Object.
     */
    public class SyncResultEvent {
        public Object success;
        public String backupRecord;

        public SyncResultEvent(Object success,String backupRecord) {
            this.success = success;
            this.backupRecord = backupRecord;
        }
    }


    /**
     * 同步任务入口
     */
    public void syncInBackground(boolean isJpGuo,boolean autoFlag) {
        // Queues a SyncWhateverTask on ThreadUtil's runner under the name syncWhatever and passes
        // both flags to it unchanged. syncNow uses true and false.
        ThreadUtil.addTask(AppContextProvider.getContext(), "syncWhatever",
                new SyncWhateverTask(this, isJpGuo,autoFlag));
    }

    /**
     * 标记设置孕期
     *
     * @param allRecordModels
     * @param pregnancyModels
     */
    public void markPregnancyRecords(List<CalendarRecordModel> allRecordModels,
                                     List<PregnancyModel> pregnancyModels) {
        // Every flag is zeroed first because the due-date step adds 0x80 rather than setting it.
        // Without this, a second call would stack the bit: a due-date-only record would go from
        // 0x80 to 0x100.
        int len = allRecordModels.size();

        for (int i = 0; i < len; i++) {
            allRecordModels.get(i).setmPregnancy(0);
        }

        // With no pregnancies, every flag in the list stays at 0.
        if (pregnancyModels == null || pregnancyModels.size() <= 0) {
            return;
        }

        // For each pregnancy, the same scan runs three times, for the start, end and due date. It
        // looks for the first record whose day difference to the target is not negative, then
        // either tags that record (difference 0) or inserts a new trace record at that position.
        // The inserted dates are in date order only if the list already was.
        PregnancyModel md = null;
        for (int j = 0; j < pregnancyModels.size(); j++) {
            md = pregnancyModels.get(j);

            // 孕期开始日期
            int startIndex = -1;
            // size is read at the start of each scan because the previous step may have inserted a
            // record.
            for (int i = 0, size = allRecordModels.size(); i < size; ++i) {
                CalendarRecordModel recordModel = allRecordModels.get(i);
                int day = CalendarHelper.getDayDifference(recordModel.getmCalendar(),
                        md.getCalendarStart());
                if (day < 0) {
                    // While differences stay negative, the candidate index follows i. If even the
                    // last record is negative, the index becomes size, so add appends at the end.
                    // Example: three records that are all negative give startIndex 3.
                    startIndex = i != allRecordModels.size() - 1 ? i : i + 1;
                    continue;
                } else if (day == 0) {
                    // This sets the flag rather than adding to it, so any earlier value on that
                    // day becomes 0x20.
                    recordModel.setmPregnancy(0x20);
                    LogUtils.logInfoFormatted(TAG, "mPregnancy reset start "+recordModel.getmPregnancy());
                    allRecordModels.set(i, recordModel);
                    startIndex = -1;
                } else if (day > 0) {
                    // 孕期开始天数大于记录的天数
                    startIndex = i;
                }
                break;
            }
            // -1 means a record on that day was tagged. An empty list also leaves -1, so no start
            // marker is inserted into an empty list.
            if (startIndex != -1) {
                // A new trace record carries only the cloned date and the flag, so later changes
                // to the model's Calendar do not move it.
                CalendarRecordModel record = new RecordModelTraceData(true);
                record.setmCalendar((Calendar) md.getCalendarStart().clone());
                record.setmPregnancy(0x20);
                LogUtils.logInfoFormatted(TAG, "mPregnancy add start "+record.getmPregnancy());
                allRecordModels.add(startIndex, record);
            }

            // 孕期结束日期
            int endIndex = -1;
            for (int i = 0, size = allRecordModels.size(); i < size; ++i) {
                CalendarRecordModel recordModel = allRecordModels.get(i);
                int day = CalendarHelper.getDayDifference(recordModel.getmCalendar(),
                        md.getCalendarEnd());
                if (day < 0) {
                    endIndex = i != allRecordModels.size() - 1 ? i : i + 1;
                    continue;
                } else if (day == 0) {
                    // 0x40 overwrites the flag, so a start tagged 0x20 on the same day becomes
                    // 0x40. With isBabyOut the flag becomes 0x40 + 0x100 = 0x140.
                    recordModel.setmPregnancy(0x40);

                    if (md.isBabyOut()) {
                        recordModel.setmPregnancy(recordModel.getmPregnancy() + 0x100);
                    }
                    LogUtils.logInfoFormatted(TAG, "mPregnancy reset end "+recordModel.getmPregnancy());
                    allRecordModels.set(i, recordModel);
                    endIndex = -1;
                } else if (day > 0) {
                    // 孕期结束天数大于记录的天数
                    endIndex = i;
                }
                break;
            }
            // Same insertion rule as the start marker, with the 0x40 or 0x140 flag.
            if (endIndex != -1) {
                CalendarRecordModel record = new RecordModelTraceData(true);
                record.setmCalendar((Calendar) md.getCalendarEnd().clone());
                record.setmPregnancy(0x40);

                if (md.isBabyOut()) {
                    record.setmPregnancy(record.getmPregnancy() + 0x100);
                }
                LogUtils.logInfoFormatted(TAG, "mPregnancy add end "+record.getmPregnancy());
                allRecordModels.add(endIndex, record);
            }

            // 孕期预产期
            int yuchanIndex = -1;
            for (int i = 0, size = allRecordModels.size(); i < size; ++i) {
                CalendarRecordModel recordModel = allRecordModels.get(i);
                int day = CalendarHelper.getDayDifference(recordModel.getmCalendar(),
                        md.getCalendarYuchan());
                if (day < 0) {
                    yuchanIndex = i != allRecordModels.size() - 1 ? i : i + 1;
                    continue;
                } else if (day == 0) {
                    // The due-date bit is added to whatever the record already holds. An end
                    // record at 0x140 on the same day becomes 0x1C0.
                    recordModel.setmPregnancy(recordModel.getmPregnancy() + 0x80);
                    LogUtils.logInfoFormatted(TAG, "mPregnancy reset yuc "+recordModel.getmPregnancy());
                    allRecordModels.set(i, recordModel);
                    yuchanIndex = -1;
                } else if (day > 0) {
                    // 预产期开始天数大于记录的天数
                    yuchanIndex = i;
                }
                break;
            }
            if (yuchanIndex != -1) {
                CalendarRecordModel record = new RecordModelTraceData(true);
                record.setmCalendar((Calendar) md.getCalendarYuchan().clone());
                // Adds 0x80 to the new record's initial flag value.
                record.setmPregnancy(record.getmPregnancy() + 0x80);
                LogUtils.logInfoFormatted(TAG, "mPregnancy add yuc "+record.getmPregnancy());
                allRecordModels.add(yuchanIndex, record);
            }
        }
    }

    /**
     * 同步方法入口，判断是否需要同步
     *
     * @param forceSync                是否强制同步
     * @param bBackupRecordFlag
     * @param listener
     */
    public synchronized void doAutoSync(boolean forceSync, boolean bBackupRecordFlag, OnSyncListener listener) {
        // Synchronized on the controller, so concurrent callers pass these checks one at a time.
        // The sync itself then runs in syncWithListener on the calling thread while the lock is
        // held.
        try {
            // The order of the checks decides which callback fires: invalid token gives
            // onComplete(false), no account gives onNotLogin, no network gives onFail, nothing
            // pending gives onComplete(false), and a sync already running gives onComplete(false).
            if (tokenInvalid) {
                if (listener != null) {
                    listener.onComplete(false);
                }
                return;
            }
            long userId = UserManager.getInstance().getUserId(context);
            // A positive virtual id counts as logged in when the real user id is 0 or below.
            if (userId <= 0 && UserManager.getInstance().getUserVirtualId(context) <= 0) {
                LogUtils.logInfoFormatted(TAG, "未登录,不同步");
                if (listener != null) {
                    listener.onNotLogin();
                }
                return;
            }
            if (!NetworkUtils.isNetworkAvailable(context)) {
                LogUtils.logInfoFormatted(TAG, "无网络,不同步");
                if (listener != null) {
                    listener.onFail("无网络,不同步");
                }
                return;
            }
            // Both reset branches take the stored backup and clear the last sync calendar. They
            // skip the nothing-pending check below, so they sync even when forceSync is false and
            // no records changed.
            if (DataCountManager.getInstance().isDataMismatch()) {
                backupRecord = SyncManager.getInstance(context).getBackupRecord();
                SyncManager.getInstance(context).setLastSyncCalendar(null);
            }else if (AppUtil.getLaunchCount(context) <= 2 && isResetNeeded()) {
                backupRecord = SyncManager.getInstance(context).getBackupRecord();
                SyncManager.getInstance(context).setLastSyncCalendar(null);
            }else{
                String records = SyncManager.getInstance(context).getSyncTimestamp();
                Calendar[] lastEditedTime = SyncManager.getInstance(context).getEditedCalendars();
                // When edited dates and a stored timestamp both exist, the upload path will run,
                // so no backup is kept. Otherwise the full-fetch path runs with the stored backup.
                if (lastEditedTime != null && !StringUtils.isEmpty(records)) {
                    backupRecord= null;
                }else{
                    backupRecord = SyncManager.getInstance(context).getBackupRecord();
                }
                // Added and cleared counts of 0 mean there is nothing to upload. forceSync skips
                // this check.
                if (!forceSync && SyncManager.getInstance(context).getAddedRecordCount() == 0
                        && SyncManager.getInstance(context).getClearedRecordCount() == 0) {
                    // 本地没有新添加的记录或清除的记录 ,所以不用同步
                    LogUtils.logInfoFormatted(TAG, "本地无生成需要同步的记录，所以无需同步");
                    if (listener != null) {
                        listener.onComplete(false);
                    }
                    return;
                }
            }
            // backupRecord has already been updated above, so a call that stops here still changes
            // that field.
            if (SyncManager.getInstance(context).isSyncing()) {
                LogUtils.logInfoFormatted(TAG, "正在同步，不执行此次自动同步");
                if (listener != null) {
                    listener.onComplete(false);
                }
                return;
            }
            syncWithListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including each early return and a caught exception.
            DataCountManager.getInstance().syncAllCounts();
        }
    }

    /**
     * 同步经期记录
     *
     * @param allRecordModels
     * @param listInDB
     */
    public void fillMenstrualRecords(List<CalendarRecordModel> allRecordModels,
                                     List<MenstrualModel> listInDB) {
        // Adds a bare record for each period start or end date not already in the list, appended
        // at the end without re-sorting. Nothing happens when listInDB is null or empty.
        boolean bNeedAdd = false;
        CalendarRecordModel model = null;
        // Start dates are compared only with the records present before this loop. Two periods
        // with the same start date therefore both add a record.
        int len = allRecordModels.size();
        if (listInDB != null && listInDB.size() > 0) {
            for (MenstrualModel md : listInDB) {
                bNeedAdd = true;
                for (int i = 0; i < len; i++) {
                    if (CalendarHelper.isSameDate(md.getStartCalendar(),
                            allRecordModels.get(i).getmCalendar())) {
                        bNeedAdd = false;
                        break;
                    }
                }
                if (bNeedAdd) {
                    model = new CalendarRecordModel();
                    model.setmCalendar(md.getStartCalendar());
                    allRecordModels.add(model);
                }
            }

            for (MenstrualModel md : listInDB) {
                // End dates are compared with the current size, which includes the starts just
                // added. An end equal to another period's start therefore adds nothing.
                int len1 = allRecordModels.size();
                bNeedAdd = true;
                for (int i = 0; i < len1; i++) {
                    if (CalendarHelper.isSameDate(md.getEndCalendar(),
                            allRecordModels.get(i).getmCalendar())) {
                        bNeedAdd = false;
                        break;
                    }
                }
                // A null end date adds no record.
                if (bNeedAdd && md.getEndCalendar() != null) {
                    model = new CalendarRecordModel();
                    model.setmCalendar(md.getEndCalendar());
                    allRecordModels.add(model);
                }
            }
        }
    }

    /**
     * 同步经期记录
     *
     * @param allRecordModels
     */
    private void fillMenstrualRecords(List<CalendarRecordModel> allRecordModels) {
        boolean bNeedAdd = false;
        CalendarRecordModel model = null;
        int len = allRecordModels.size();
        // Same merge as the public overload, run on a copy of the calendar manager's menstrual
        // models.
        List<MenstrualModel> listInDB = new ArrayList<MenstrualModel>(CalendarController.getInstance().getCalendarManager().getMenstrualModels());

        if (listInDB.size() > 0) {
            for (MenstrualModel md : listInDB) {
                bNeedAdd = true;
                for (int i = 0; i < len; i++) {
                    if (CalendarHelper.isSameDate(md.getStartCalendar(),
                            allRecordModels.get(i).getmCalendar())) {
                        bNeedAdd = false;
                        break;
                    }
                }
                if (bNeedAdd) {
                    model = new CalendarRecordModel();
                    model.setmCalendar(md.getStartCalendar());
                    allRecordModels.add(model);
                }
            }

            for (MenstrualModel md : listInDB) {
                int len1 = allRecordModels.size();
                bNeedAdd = true;
                for (int i = 0; i < len1; i++) {
                    if (CalendarHelper.isSameDate(md.getEndCalendar(),
                            allRecordModels.get(i).getmCalendar())) {
                        bNeedAdd = false;
                        break;
                    }
                }
                if (bNeedAdd && md.getEndCalendar() != null) {
                    model = new CalendarRecordModel();
                    model.setmCalendar(md.getEndCalendar());
                    allRecordModels.add(model);
                }
            }
        }
    }

    /**
     * 开始同步，回调回调onSuccess、onError
     *
     * @param listener 回调
     */
    public void syncWithListener(OnSyncListener listener) {
        // Not forced, so the merge that follows does not recompute the total record count.
        doSyncRecordToServer(false, listener);
    }

    /**
     * 更新最后同步的时间戳
     *
     * @param result 服务端返回的结果
     */
    private void updateSyncTimestamp(HttpResult result) {
        try {
            // response header 时间戳信息
            String time = result.getEntry().responseHeaders.get("X-XDS-Timestamp");
            LogUtils.logInfo("---->updateSyncTimestamp  " + time + " >> ");
            if (!StringUtils.isEmpty(time)) {
                SyncManager.getInstance(context).setLastSyncTime(Helper.parseLong(time));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从数据库获取本地所有记录的集合
     *
     * @return 所有记录的集合
     */
    public List<CalendarRecordModel> getSyncRecords() {
        // A new ArrayList, so the placeholder records added next are not inserted into the cycle
        // manager's own list. Menstrual placeholders are appended before the pregnancy pass so
        // that markPregnancyRecords also sees them.
        List<CalendarRecordModel> records = new ArrayList<CalendarRecordModel>(CalendarController.getInstance().getCycleManager().getRecordModels());
        LogUtils.logInfoFormatted(TAG, "获取记录大小为：" + records.size());
        fillMenstrualRecords(records);
        markPregnancyRecords(records);
        return records;
    }

    /**
     * Builds the display list in four passes: past and today's records, period start and end
     * markers, pregnancy markers and in-pregnancy days, then a state and day number for every
     * entry. Any exception stops the passes and returns the list as built so far.
     */
    public ArrayList<AllRecordModel> getAllRecordLists(Activity context) {
        ArrayList<AllRecordModel> allRecordModelList = new ArrayList<AllRecordModel>();
        allRecordModelList.clear();
        try {
            LogUtils.logInfoFormatted("getRecordLists",
                    "CalendarRecordController getRecordLists()1");
            List<CalendarRecordModel> mAllRecordModels = CalendarController.getInstance().getCycleManager().getRecordModels();

            int len = mAllRecordModels.size();

            for (int i = 0; i < len; i++) {
                CalendarRecordModel record = mAllRecordModels.get(i);
                // Keeps records where getDayDifference(now, date) is zero or below. When paper
                // records are hidden, a record also needs hasRecordWithoutPaper, or hasPerpar must
                // be false.
                if (CalendarHelper.getDayDifference(Calendar.getInstance(),
                        record.getmCalendar()) <= 0) {
                    if (!CalendarController.getInstance().getPeriodManager().isPaperRecordShown()) {
                        if (record.hasRecordWithoutPaper() || !record.hasPerpar()) {
                            allRecordModelList.add(new AllRecordModel(record));
                        }
                    } else {
                        allRecordModelList.add(new AllRecordModel(record));
                    }

                }
            }
            List<MenstrualModel> list = new ArrayList<MenstrualModel>(CalendarController.getInstance().getCalendarManager().getMenstrualModels());

            // An entry already on a period's start date gets the start flag. Otherwise a new
            // flagged entry is inserted at the index findRecordIndex returns for that date.
            if (list.size() > 0) {
                for (MenstrualModel md : list) {
                    boolean isFound = false;

                    for (int i = 0; i < allRecordModelList.size(); i++) {
                        if (CalendarHelper.isSameDate(md.getStartCalendar(),
                                allRecordModelList.get(i).getmCalendar())) {
                            AllRecordModel model = allRecordModelList.get(i);
                            model.setmIsMenstrualStart(true);
                            allRecordModelList.set(i, model);
                            isFound = true;
                            break;
                        }
                    }
                    if (!isFound) {
                        if (md.getStartCalendar() != null) {
                            AllRecordModel model = new AllRecordModel();
                            model.setmCalendar(md.getStartCalendar());
                            model.setmIsMenstrualStart(true);
                            allRecordModelList.add(
                                    CalendarHelper.findRecordIndex(model.getmCalendar(),
                                            allRecordModelList), model);
                        }
                    }
                }

                for (MenstrualModel md : list) {
                    boolean isFound = false;
                    for (int i = 0; i < allRecordModelList.size(); i++) {
                        if (CalendarHelper.isSameDate(md.getEndCalendar(),
                                allRecordModelList.get(i).getmCalendar())) {
                            AllRecordModel model = allRecordModelList.get(i);
                            model.setmIsMenstrualEnd(true);
                            allRecordModelList.set(i, model);
                            isFound = true;
                            break;
                        }
                    }
                    if (!isFound) {
                        if (md.getEndCalendar() != null) {
                            AllRecordModel model = new AllRecordModel();
                            model.setmCalendar(md.getEndCalendar());
                            model.setmIsMenstrualEnd(true);
                            // A missing end date is inserted only when future ends are shown, when
                            // its difference from today is negative, or when the new entry reports
                            // a record.
                            if (CalendarController.getInstance().getCalendarManager().isFutureEndVisible()
                                    || (CalendarHelper.getDayDifference(Calendar.getInstance(), model.getmCalendar()) < 0
                                    || model.hasRecord())) {
                                allRecordModelList.add(
                                        CalendarHelper.findRecordIndex(model.getmCalendar(),
                                                allRecordModelList), model);
                            }
                        }
                    }
                }
            }

            Calendar anchorCal = CalendarController.getInstance().getCalendarManager().getAnchorCalendar();
            ArrayList<PregnancyModel> pregnancyModels = CalendarController.getInstance().getModeManager().getPregnancyModels();

            if (pregnancyModels != null && pregnancyModels.size() > 0) {
                for (int j = 0; j < pregnancyModels.size(); j++) {
                    PregnancyModel pregnancyModel = pregnancyModels.get(j);

                    // Pregnancy markers follow the same today filter as plain records. The start
                    // entry gets setPregnancy(0), and the end gets 1 only when isBabyOut.
                    if (CalendarHelper.getDayDifference(Calendar.getInstance(),
                            pregnancyModel.getCalendarStart()) <= 0) {
                        // 孕期开始日期
                        int startIndex = -1;
                        for (int i = 0, size = allRecordModelList.size(); i < size; ++i) {
                            AllRecordModel allRecordModel = allRecordModelList.get(i);
                            int day = CalendarHelper.getDayDifference(
                                    allRecordModel.getmCalendar(),
                                    pregnancyModel.getCalendarStart());
                            if (day < 0) {
                                startIndex = i != allRecordModelList.size() - 1 ? i : i + 1;
                                continue;
                            } else if (day == 0) {
                                // Here 0 and 1 are setPregnancy values, a different scheme from
                                // the 0x20/0x40 bits set by markPregnancyRecords.
                                allRecordModel.setPregnancy(0);
                                allRecordModelList.set(i, allRecordModel);
                                startIndex = -1;
                            } else if (day > 0) {
                                // 孕期开始天数大于记录的天数
                                startIndex = i;
                            }
                            break;
                        }
                        if (startIndex != -1) {
                            AllRecordModel record = new AllRecordModel();
                            record.setmCalendar(
                                    (Calendar) pregnancyModel.getCalendarStart().clone());
                            record.setPregnancy(0);
                            allRecordModelList.add(startIndex, record);
                        }
                    }

                    if (CalendarHelper.getDayDifference(Calendar.getInstance(),
                            pregnancyModel.getCalendarEnd()) <= 0) {
                        if (pregnancyModel.isBabyOut()) {
                            // 孕期结束日期
                            int endIndex = -1;
                            for (int i = 0, size = allRecordModelList.size(); i < size; ++i) {
                                AllRecordModel allRecordModel = allRecordModelList.get(i);
                                int day = CalendarHelper.getDayDifference(
                                        allRecordModel.getmCalendar(),
                                        pregnancyModel.getCalendarEnd());
                                if (day < 0) {
                                    endIndex = i != allRecordModelList.size() - 1 ? i : i + 1;
                                    continue;
                                } else if (day == 0) {
                                    allRecordModel.setPregnancy(1);
                                    allRecordModelList.set(i, allRecordModel);
                                    endIndex = -1;
                                } else if (day > 0) {
                                    // 孕期结束天数大于记录的天数
                                    endIndex = i;
                                }
                                break;
                            }
                            if (endIndex != -1) {
                                AllRecordModel record = new AllRecordModel();
                                record.setmCalendar(
                                        (Calendar) pregnancyModel.getCalendarEnd().clone());
                                record.setPregnancy(1);
                                allRecordModelList.add(endIndex, record);
                            }
                        }
                    }
                    // Every entry strictly between start and end (both differences positive) gets
                    // pregnancy 3 and day = day1 + 1. For example, day1 = 4 gives day 5. This pass
                    // does not apply the today filter.
                    for (int i = 0; i < allRecordModelList.size(); ++i) {
                        AllRecordModel allRecordModel = allRecordModelList.get(i);
                        int day1 = CalendarHelper.getDayDifference(pregnancyModel.getCalendarStart(),
                                allRecordModel.getmCalendar());
                        int day2 = CalendarHelper.getDayDifference(
                                allRecordModel.getmCalendar(), pregnancyModel.getCalendarEnd());
                        if (day2 > 0 && day1 > 0) {
                            // 孕期显示
                            allRecordModel.setPregnancy(3);
                            allRecordModel.setmDay(day1 + 1);
                            allRecordModelList.set(i, allRecordModel);
                        }
                    }
                }
            }

            // temp is the entry's day difference to the anchor calendar. A positive temp is tested
            // against the window [offset − before, offset + after]. At exactly offset the entry
            // gets state 3, day 1. Elsewhere in the window it gets state 1 with day offset + after
            // − temp + 1, so temp = offset + after gives day 1 and temp = offset − before gives
            // before + after + 1. Outside the window it gets state 0, day −1.
            for (int i = 0; i < allRecordModelList.size(); ++i) {
                AllRecordModel allRecordModel = allRecordModelList.get(i);
                Calendar cal0 = allRecordModel.getmCalendar();
                int temp = CalendarHelper.getDayDifference(cal0, anchorCal);
                if (temp > 0) {
                    if (temp >= CalendarHelper.ovulationOffset
                            - CalendarHelper.ovulationWindowBefore
                            && temp <= CalendarHelper.ovulationOffset
                                    + CalendarHelper.ovulationWindowAfter) {
                        if (temp == CalendarHelper.ovulationOffset) {
                            allRecordModel.setmState(3);
                            allRecordModel.setmDay(1);
                        } else {
                            allRecordModel.setmState(1);
                            allRecordModel.setmDay(
                                    CalendarHelper.ovulationOffset + CalendarHelper.ovulationWindowAfter
                                            - temp + 1);
                        }
                    } else {
                        allRecordModel.setmState(0);
                        allRecordModel.setmDay(-1);
                    }
                } else if (temp == 0) {
                    allRecordModel.setmState(2);
                    allRecordModel.setmDay(1);
                } else if (allRecordModel.ismIsMenstrualStart()) {
                    allRecordModel.setmState(2);
                    allRecordModel.setmDay(1);
                } else if (allRecordModel.ismIsMenstrualEnd()) {
                    allRecordModel.setmState(2);
                    int periodsIndex = CalendarHelper.indexOfPeriodContaining(cal0, list);
                    if (periodsIndex >= 0) {
                        allRecordModel.setmDay(
                                CalendarHelper.getDayDifference(
                                        list.get(periodsIndex).getStartCalendar(),
                                        cal0)
                                        + 1);
                    }
                } else {
                    // Entries inside a period are numbered the same way, counting from that
                    // period's start.
                    int periodsIndex = CalendarHelper.indexOfPeriodContaining(cal0, list);
                    if (periodsIndex >= 0) {
                        long diff = CalendarHelper.getDayDifference(
                                list.get(periodsIndex).getStartCalendar(), cal0);
                        allRecordModel.setmState(2);
                        allRecordModel.setmDay((int) diff + 1);
                    } else {
                        // 不在经期内
                        MenstrualModel prev = null;
                        MenstrualModel next = CalendarController.getInstance().getCalendarManager().getNextMenstrualAfter(cal0);

                        Calendar nextCal = Calendar.getInstance();
                        if (next == null) {
                            Calendar nextNext = CalendarController.getInstance().getCalendarManager().getLastStartCalendar();
                            if (nextNext != null) {
                                nextCal = CalendarHelper.advanceToFuture(nextNext,
                                        CalendarController.getInstance().getCalendarManager().getCycleLength());
                            }
                        } else {
                            nextCal = next.getStartCalendar();
                        }

                        // If days is below offset − before, the entry gets state 0 and day (offset
                        // − before) − days, so 3 days short of the window gives day 3. Inside the
                        // window, the numbering matches the anchor branch. Past the window, it
                        // gets state 0 with the day counted from the previous period's end, left
                        // unchanged when there is no previous period.
                        int days = CalendarHelper.getDayDifference(cal0, nextCal);
                        if (days < CalendarHelper.ovulationOffset
                                - CalendarHelper.ovulationWindowBefore) {
                            allRecordModel.setmState(0);
                            allRecordModel.setmDay(CalendarHelper.ovulationOffset
                                    - CalendarHelper.ovulationWindowBefore - days);
                        } else if (days >= CalendarHelper.ovulationOffset
                                - CalendarHelper.ovulationWindowBefore
                                && days <= CalendarHelper.ovulationOffset
                                        + CalendarHelper.ovulationWindowAfter) {
                            if (days == CalendarHelper.ovulationOffset) {
                                allRecordModel.setmState(3);
                                allRecordModel.setmDay(1);
                            } else {
                                allRecordModel.setmState(1);
                                allRecordModel.setmDay(
                                        CalendarHelper.ovulationOffset + CalendarHelper.ovulationWindowAfter
                                                - days + 1);
                            }
                        } else {
                            prev = CalendarController.getInstance().getCalendarManager().getPreviousMenstrual(cal0);
                            allRecordModel.setmState(0);
                            if (prev != null) {
                                allRecordModel.setmDay(CalendarHelper.getDayDifference(prev.getEndCalendar(), cal0));

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allRecordModelList;
    }

    /**
     * A one-time reset guarded by is_sync_reset. A signed-in user with the flag unset has
     * SyncManager reset and its sync records cleared, then the flag is set. Without a positive
     * user id, the flag is set with no reset, so a later sign-in does not trigger one.
     */
    public void resetSyncFlag() {
        long userId = UserManager.getInstance().getUserId(context);
        if (userId > 0) {
            if (!SyncManager.getInstance(context).getBoolean("is_sync_reset")) {
                SyncManager.getInstance(context).reset(context);
                SyncManager.getInstance(context).clearSyncRecords();
                SyncManager.getInstance(context).putBoolean("is_sync_reset", true);
            }
        } else {
            SyncManager.getInstance(context).putBoolean("is_sync_reset", true);
        }
    }

    public JSONArray toJsonArray(List<CalendarRecordModel> mAllRecordModels) {
        JSONArray result = new JSONArray();
        try {
            // Uses the calendar manager's menstrual models. An exception while fetching them
            // leaves the empty array as the result.
            result = toJsonArray(mAllRecordModels, CalendarController.getInstance().getCalendarManager().getMenstrualModels());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public JSONArray toJsonArray(List<CalendarRecordModel> mAllRecordModels,
                                 List<MenstrualModel> listInDB) {
        JSONArray result = new JSONArray();
        try {
            if (mAllRecordModels != null) {
                // The size is stored before serializing, so recordCount reflects the whole list
                // even if a getJson call throws and a partial array is returned.
                recordCount = mAllRecordModels.size();
                for (int i = 0; i < recordCount; ++i) {
                    result.put(i, mAllRecordModels.get(i).getJson(context, listInDB));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns 200 for any successful response and −1 otherwise. On success it stores the header
     * timestamp and merges a non-null body, recomputing the count only when ignoreBackupRecordFlag
     * is true. It then clears the stored backup after an upload and finishes with true only if a
     * body came back. Failure calls only onFail, so the reset flag stays set and no
     * SyncResultEvent is posted.
     */
    final int handleSyncResult(HttpResult result, boolean bBackupRecordFlag,
                               boolean ignoreBackupRecordFlag, OnSyncListener listener) {
        if (result.isSuccess()) {
            // 更新本地最后同步成功的时间戳
            updateSyncTimestamp(result);
            if (result.getResult() != null) {
                // 合并服务端信息
                applyServerChanges(result.getResult().toString(), ignoreBackupRecordFlag);
            }
            if (bBackupRecordFlag) {
                SyncManager.getInstance(context).clearBackupRecord();
            }
            if (result.getResult() == null) {
                notifySyncFinished(false, listener);
            } else {
                notifySyncFinished(true, listener);
            }
            return 200;
        } else {
            if (listener != null) {
                listener.onFail(result.getErrorMsg());
            }
        }
        return -1;
    }


    /**
     * Starts a SyncTask through AsyncTask.execute, which has to be called on the main thread.
     */
    public void syncWithTask(boolean forceSync, int syncType, OnSyncTaskListener listener) {
        SyncTask task = new SyncTask(forceSync, syncType, listener);
        task.execute();
    }

    /**
     * On a background thread, sets the syncing flag and runs the sync; onPostExecute clears the
     * flag on the main thread. The listener hears onFinish first, then onSuccess with recordCount
     * when the result is 200, or onFail otherwise. A sync type other than the signed-in account
     * (SyncDataManager) is first followed by the account's own full sync.
     */
    private class SyncTask extends AsyncTask<Void, Void, Integer> {
        private boolean forceSync = false;
        private OnSyncTaskListener taskListener;
        private int syncType;

        public SyncTask(boolean aForceSync, int syncType, OnSyncTaskListener listener) {
            this.forceSync = aForceSync;
            taskListener = listener;
            this.syncType = syncType;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // The sync type is stored before the syncing flag is raised and the sync runs. No
            // OnSyncListener is passed, so from this path only notifySyncFinished's event reports
            // the outcome.
            SyncDataManager.getInstance().setSyncType(context, syncType);
            SyncManager.getInstance(context).setSyncing(true);
            SynchroController.getInstance().clearPendingSync(true);
            int result = doSyncRecordToServer(forceSync, null);
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            try {
                super.onPostExecute(result);
                if (result == 200 && syncType != UserManager.getInstance().getUserId(context)) {
                    // the previous user's records went up to the account: from now on the account
                    // reads its own files, fetched in full, and the listener hears of that sync
                    backupRecord = null;
                    CalendarController.getInstance().switchAccount();
                    syncWithTask(forceSync, UserManager.getInstance().getUserId(context), taskListener);
                    return;
                }
                if (result == 13) {
                    AppEventDispatcher.getInstance().dispatch(-888, "");
                } else if (taskListener != null) {
                    List<MenstrualModel> list = CalendarController.getInstance().getCalendarManager().getMenstrualModels();
                    // successList only acts as a flag. It is non-null when the result is 200 and
                    // the manager returned a list, so a null list turns a 200 into onFail.
                    List<MenstrualModel> successList = result == 200 ? list : null;
                    taskListener.onFinish();

                    if (successList == null) {
                        taskListener.onFail();
                    } else {
                        EventBus.getDefault().post(new SyncSuccessEvent());
                        int count = SynchroController.getInstance().recordCount;
                        taskListener.onSuccess(count);
                    }
                }
                // The syncing flag is cleared only on these paths. The account-switch branch
                // returns earlier and leaves the flag to the follow-up task.
                SyncManager.getInstance(context).setSyncing(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 同步模块同步记录到服务端
     */
    @SuppressLint("SimpleDateFormat")
    public int doSyncRecordToServer(boolean forceSync, OnSyncListener listener) {
        // Returns -1 when not logged in or the sync throws, the handleSyncResult code after an
        // upload or download, and 200 when nothing was posted.
        try {
            LogUtils.logErrorFormatted("dym_calendar", "准备同步数据了--- doSyncRecordToServer");
            long userId = UserManager.getInstance().getUserId(context);
            if (userId <= 0 && UserManager.getInstance().getUserVirtualId(context) <= 0) {
                if (listener != null) {
                    listener.onNotLogin();
                }
                return -1;
            }
            LogUtils.logErrorFormatted("dym_calendar", "开始同步数据了--- doSyncRecordToServer");
            try {
                // The upload path runs only when this stored timestamp is non-empty and edited
                // dates exist. Otherwise the fetch path runs.
                String json = SyncManager.getInstance(context).getSyncTimestamp();
                List<Calendar> editCalendar = new ArrayList<Calendar>();
                Calendar[] records = SyncManager.getInstance(context).getEditedCalendars();
                if (records != null && !StringUtils.isEmpty(json)) {
                    Collections.addAll(editCalendar, records);
                    LogUtils.logInfoFormatted(TAG, "未同步的时间记录大小为：" + records.length);

                    List<CalendarRecordModel> postRecord = new ArrayList<CalendarRecordModel>();
                    if (editCalendar.size() > 0) {
                        // getSyncRecords includes period placeholders and pregnancy markers, so
                        // those dates can be matched and posted too.
                        List<CalendarRecordModel> allSyncRecords = getSyncRecords();

                        // 根据日期筛选同步数据
                        for (Calendar calendar : editCalendar) {
                            // Each edited date posts the matching record, or a new trace record
                            // holding only a clone of that date when nothing exists locally.
                            boolean ishas = false;
                            for (int i = 0; i < allSyncRecords.size(); i++) {
                                if (CalendarHelper.isSameDate(calendar,
                                        allSyncRecords.get(i).getmCalendar())) {
                                    ishas = true;
                                    postRecord.add(allSyncRecords.get(i));
                                    break;
                                }
                            }
                            if (!ishas) {
                                CalendarRecordModel model = new RecordModelTraceData(true);
                                model.setmCalendar((Calendar) calendar.clone());
                                postRecord.add(model);
                            }

                        }
                    }
                    LogUtils.logInfoFormatted(TAG, "post给服务器的数据大小为：" + postRecord.size());
                    if (postRecord.size() > 0) {
                        // The timestamp is read again for the request. The result goes through
                        // handleSyncResult with the backup-clear flag set. Trace data is uploaded
                        // whatever that result is.
                        HttpResult result = httpClient.uploadChanges(toJsonArray(postRecord), SyncManager.getInstance(context).getSyncTimestamp());
                        TraceDataControl.getInstance().upload();
                        return handleSyncResult(result, true, forceSync, listener);
                    }
                    // With edited dates but nothing to post, a false finish is reported only when
                    // a listener exists, and the method then returns 200 at its end.
                    if (listener != null)
                        notifySyncFinished(false, listener);
                } else {
                    // 同步所有记录.
                    HttpResult result = httpClient.fetchRemoteChanges(json);
                    lactationSyncHelper.mControl.get().syncRecords(true);
                    chouchouSyncHelper.mChouchouController.syncRecords(true);
                    return handleSyncResult(result, false, forceSync, listener);
                }
            } catch (Exception e) {
                // This catch reports onException with the message and returns −1. The outer catch
                // covers only failures outside it and falls through to 200.
                e.printStackTrace();
                if (listener != null) {
                    listener.onException(e.getMessage());
                }
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 200;
    }


    /**
     * 合并来自服务器的信息到本地
     *
     * @param responseString
     * @param updateRecordCount
     */
    private void applyServerChanges(String responseString, boolean updateRecordCount) {
        // Parses the body as a JSON array of changes. An item with circle but no date carries a
        // cycle length and is broadcast as TypedResult 1010. Every other item is saved as a record
        // and its date passed to the pregnancy and period helpers. Each item has its own try, so a
        // bad item is skipped and the rest still apply.
        try {
            if (!StringUtils.isEmpty(responseString)) {
                PregnancySyncHelper pregnancySyncHelper = new PregnancySyncHelper(context);
                MenstrualSyncHelper menstrualSyncHelper = new MenstrualSyncHelper(context);
                try {
                    JSONArray array = new JSONArray(responseString);
                    Calendar cal;
                    LogUtils.logInfoFormatted(TAG, "-->距离上次同步后 在服务端变动的总量为： " + array.length());
                    for (int i = 0; i < array.length(); ++i) {
                        try {
                            JSONObject json = array.getJSONObject(i);

                            if (!json.has("date") && json.has("circle")) {

                                int cycleLength = json.getInt("circle");
                                EventBus.getDefault().post(new TypedResult(1010, null, cycleLength));
                            } else {
                                String day = json.getString("date");
                                LogUtils.logInfoFormatted(TAG, "---->变动的日期为： "+day);
                                LogUtils.logInfoFormatted(TAG, "---->变动的数据： "+json.toString());
                                // Each helper below receives its own clone of this parsed date.
                                cal = CalendarDateUtil.parseCalendar(day);
                                CalendarRecordModel model = new CalendarRecordModel(context, json, false);
                                CalendarController.getInstance().getCycleManager().saveRecord(model);
                                boolean bMenstruationS = false;
                                // A missing began or finished key counts as false.
                                if (json.has("is_menstruation_began")) {
                                    bMenstruationS = json.getBoolean("is_menstruation_began");
                                }
                                boolean bMenstruationE = false;
                                if (json.has("is_menstruation_finished")) {
                                    bMenstruationE = json.getBoolean("is_menstruation_finished");
                                }

                                if (bMenstruationE) {
                                    StringBuilder sb = new StringBuilder();
                                    LogUtils.logInfoFormatted(TAG, sb.append("经期结束：").append(day).toString());
                                }
                                pregnancySyncHelper.checkCalendarRecord((Calendar) cal.clone(), model);
                                menstrualSyncHelper.addBoundary((Calendar) cal.clone(), bMenstruationS, bMenstruationE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The helpers are built after all items, each in its own try, so a failure while
                // building pregnancies does not stop the period rebuild.
                try {
                    pregnancySyncHelper.build();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    menstrualSyncHelper.buildPeriods(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs even for an empty response and stamps the device clock as the last sync time.
            SyncManager syncManager = SyncManager.getInstance(context);
            syncManager.setLastSyncTime(Calendar.getInstance().getTimeInMillis());

            // Only a forced sync recomputes the total from RecordController's lists. If that list
            // is null, the previous recordCount is stored unchanged.
            if (updateRecordCount) {
                // 所有记录总记录项
                List<AllRecordModel> mAllRecordModels = RecordController.getInstance().getRecordLists(context);
                if (null != mAllRecordModels) {
                    recordCount = mAllRecordModels.size();
                    LogUtils.logInfoFormatted("SynchroController", "----》最后我的总记录是：" + recordCount);
                }
                syncManager.setRecordCount(recordCount);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否已启用同步，始终返回 {@code true}。
     */
    public boolean isSyncEnabled() {
        return true;
    }

    private void clearPendingSync(boolean clearSyncDirty) {
    }

}
