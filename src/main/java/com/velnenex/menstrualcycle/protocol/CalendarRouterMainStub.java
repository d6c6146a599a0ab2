/*
 * Declares the calendar module's services, which this app reaches through ProtocolInterpreter.
 * They are bound to the CalendarRouterMain protocol by the ProtocolShadow name, not by a class
 * reference. The services cover cycle and pregnancy records, identity modes, auto-sync, switching
 * accounts, date dialogs and stored strings. Callers fetch an instance with
 * create(CalendarRouterMainStub.class) at each use. AccountLoginStub calls switchAccount after it
 * sets the sync data count to 0, and calls onSyncSuccess once the sync screen reports success.
 */
package com.velnenex.menstrualcycle.protocol;

import android.app.Activity;
import android.content.Context;

import com.oblatia.framework.summer.Callback;
import com.ralrazo.framework.summer.ProtocolShadow;

import dagger.ObjectGraph;

import java.util.Calendar;

@ProtocolShadow("CalendarRouterMain")
public interface CalendarRouterMainStub {

    int getMenstrualCicle(boolean isRegular);
    boolean hasMenstrual();
    void addMenstrual(Calendar menstrualCalendar, Calendar babyEdc);
    Calendar setToZeroClock(Calendar calendar );
    boolean todayIsBetweenCurrentMenstrual(Calendar todayCalendar);

    void openPregnancy(Calendar calendar, Calendar calendarEB);

    int getCurrentPregnancyStatus();
    /**
     * McUIImp checks this before it adds the due date to its user info map.
     */
    boolean isInPregnancyBabyMode();

    long getLastPeroidStartTime();

    void modeChangeBi(Context appContext);
    boolean isPregnancyprepareMode(int identifyModel);
    /**
     * AccountSyncStub returns this string as is, and McUIImp passes it on under the "pregnancy"
     * key.
     */
    String getPregnancyYuchanTimeString();
    boolean hasMenstrualAfterPregnancyEnd();

    //  日历
    void handleCheckUnPullPregnantPhoto(Context appContext);

//  外部
    boolean isChangeRecord();
    boolean isRecordEmpty(Calendar actionCal);
    void setIdentifyModelValue(int identifyModelValue);
    int getIdentifyModelValue();
    int getIdentifyModelValue_MOTHIER();
    int getIdentifyModelValue_NORMAL();
    int getIdentifyModelValue_PREGNANCY_PREPARE();
    int getIdentifyModelValue_PREGNANCY_BABY() ;
    Calendar getPregnancyStartTime();
    void setIsEndSet(boolean isEndSet);
    void destroy(Context context);
    void panelManagerlInit();
    String getSyncTimestamp(Context context);
    void startAutoSync();
    void stopAutoSync();
    void clear();
    void save(Context context);
    void handleUpdatePregnancyEndTime(Context context);
    void setShowModeSwitchDialog(boolean showModeSwitchDialog);
    boolean shouldShowModeSwitchDialog();
    /**
     * AccountLoginStub posts this call to the main looper, after the previous user's sync data
     * count has been set to 0.
     */
    void switchAccount();
    String getIndentifyString();
    /**
     * Hands the app's Dagger object graph to the calendar module.
     */
    void initCalendarAppByObjectGraph(Context context, ObjectGraph objectGraph);
    void initCalendarJsManager();
    void fixApplicationMode();

    void showHomeDateDialogStateNorMal(Activity activity,String title,Calendar minCalendar, Calendar maxCalendar, Calendar selectCalendar,Callback mSetTime);
    void showDateDialog(Activity activity, int mode, int titleId, int numNum, int defaultSelect, boolean setMaxDateTime, int spaceSize, int minValue, int maxValue, Callback callListnere);
    void showDateDialog(Activity activity, int mode, int titleId, int numNum, int defaultSelect, boolean setMaxDateTime, Callback callListnere);
    void intCalendarJumpDispatcherRegisterEventListener();

    String getPregnantTakePhotoActivityClassName();

    void initCalendarListener();
    void checkTimerIsRun(Activity activity,boolean isEnter);
    void attchActivity(Activity activity);
    /**
     * AccountLoginStub's sync callback calls this first, before it syncs the user config and posts
     * the token and sync-complete events.
     */
    void onSyncSuccess();
    void saveMenstrualRecordDataCount();
    void saveYimaScoreShowFlag();
    void putFailIsUserDisus(Context context);

    public void initOnceTimeAfterInstall(Context context);

    String convertLongToFormat(long longString,String sDate);
    long convertFormatToLong(String longString,String sDate);
    void deletePailuanPaperData(Object object,int position);
    String getHomeTools(int isLogin);
    String invokePreUtilsGetString(String key,Context context);
    void invokePreUtilsSaveString(String key,String value,Context context);
}
