/*
 * Each method forwards one call of the calendar router interface to the BaseMethod that the
 * default ProtocolInterpreter returns for the CalendarRouterMain method key. The stub keeps no
 * state of its own. Every method repeats the lookup and passes the method name, a numeric id and
 * then its own parameters in declaration order. A method that returns a value casts or unboxes the
 * Object that invoke gives back; a void method calls invokeNoResult instead. When the lookup
 * yields null, the call is skipped, an error is logged under the "summer" tag, and the method
 * returns a default of 0, false or null. The two showDateDialog overloads share a name and differ
 * only in their id and their argument list.
 */
package com.oblatia.framework.summer.data.impl;

import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

import dagger.ObjectGraph;

/**
 * Forwards each call to the registered CalendarRouterMain implementation; the int passed
 * along with the method name identifies the target method.
 */
public class CalendarRouterMainStub extends BaseImpl implements com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub {
    /**
     * Passes startTime before endTime, so the implementation receives them in that same order.
     * Nothing is returned, so a failed lookup shows up only in the log.
     */
    @Override
    public void addMenstrual(java.util.Calendar startTime, java.util.Calendar endTime) {
        // The lookup is repeated on every call and the BaseMethod is never stored in a field, so
        // whatever getImplMethod returns at call time handles the call. The same key string is
        // written out in every method, so changing it here alone would leave the other methods
        // looking up the old key.
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            // The name string and the id travel together ahead of the real arguments. Both must
            // stay unchanged for the target to match this exact method.
            baseMethod.invokeNoResult("addMenstrual", 1865591556, startTime, endTime);
        } else {
            // A missing implementation does not throw, so callers carry on as if the call had run.
            // Every method logs this same message text, so the log line alone does not show which
            // method was called.
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * The Activity is forwarded unchanged. If the lookup fails, it is not handed to anything.
     */
    @Override
    public void attchActivity(android.app.Activity activity) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("attchActivity", -1452330294, activity);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * Activity comes first and isRun second, matching the declared order. The boolean is boxed to
     * Boolean when it is handed to invokeNoResult.
     */
    @Override
    public void checkTimerIsRun(android.app.Activity activity, boolean isRun) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("checkTimerIsRun", -904256833, activity, isRun);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * Takes no arguments, so only the name and id are sent. A failed lookup neither returns nor
     * throws anything here.
     */
    @Override
    public void clear() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("clear", 94746189);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * The cast from Object to long unboxes, so the implementation must return a Long. A null
     * result throws NullPointerException, and an Integer throws ClassCastException. When no
     * implementation is found the method returns 0, so a caller cannot tell that case apart from a
     * genuine result of 0 by the return value alone.
     */
    @Override
    public long convertFormatToLong(java.lang.String pattern, java.lang.String dateSting) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        // This default survives unless the non-null branch below overwrites it.
        long retObj = 0;
        if (baseMethod != null) {
            retObj = (long) baseMethod.invoke("convertFormatToLong", -953191775, pattern, dateSting);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
        return retObj;
    }

    /**
     * The long time is boxed to Long on the way in. The result is a plain reference cast, so a
     * null from the target passes straight through, and any non-String result throws
     * ClassCastException.
     */
    @Override
    public java.lang.String convertLongToFormat(long time, java.lang.String format) {
        java.lang.String retObj = null;
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            retObj = (java.lang.String) baseMethod.invoke("convertLongToFormat", -236327574, time, format);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
        return retObj;
    }

    /**
     * bh is forwarded as a bare Object with no type check here, and the int position is boxed
     * after it. Any check on what bh holds is left to the implementation.
     */
    @Override
    public void deletePailuanPaperData(Object bh, int position) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("deletePailuanPaperData", -1707802961, bh, position);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * Only the Context is forwarded. This stub keeps no reference to it after the call.
     */
    @Override
    public void destroy(android.content.Context context) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("destroy", 23382257, context);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * Sends just the name and id. A missing implementation makes the call a logged no-op.
     */
    @Override
    public void fixApplicationMode() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("fixApplicationMode", -1637586370);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * Casting the returned Object to int unboxes, so the target must hand back an Integer; null
     * would throw NullPointerException. For example, a failed lookup returns 0, which is also a
     * value the target itself could return.
     */
    @Override
    public int getCurrentPregnancyStatus() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        int retObj = 0;
        if (baseMethod != null) {
            retObj = (int) baseMethod.invoke("getCurrentPregnancyStatus", 907838908);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
        return retObj;
    }

    /**
     * pregnancyState is boxed to Integer on the way in. The String result is returned as is, so
     * null means either that the target returned null or that no implementation was found.
     */
    @Override
    public java.lang.String getHomeTools(int pregnancyState) {
        java.lang.String retObj = null;
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            retObj = (java.lang.String) baseMethod.invoke("getHomeTools", 513231825, pregnancyState);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
        return retObj;
    }

    /**
     * Same contract as getCurrentPregnancyStatus: the target must return an Integer, and the
     * method falls back to 0 when the lookup fails.
     */
    @Override
    public int getIdentifyModelValue() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        int retObj = 0;
        if (baseMethod != null) {
            retObj = (int) baseMethod.invoke("getIdentifyModelValue", 1631684074);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
        return retObj;
    }

    /**
     * Each suffixed variant of getIdentifyModelValue sends its own name and id, so the target can
     * tell them apart even though the names share a prefix. An Integer result is required, and 0
     * is the fallback.
     */
    @Override
    public int getIdentifyModelValue_MOTHIER() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        int retObj = 0;
        if (baseMethod != null) {
            retObj = (int) baseMethod.invoke("getIdentifyModelValue_MOTHIER", -1512449525);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
        return retObj;
    }

    /**
     * Differs from the neighbouring getters only in its name and id. Unboxing needs an Integer,
     * and the fallback is 0.
     */
    @Override
    public int getIdentifyModelValue_NORMAL() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        int retObj = 0;
        if (baseMethod != null) {
            retObj = (int) baseMethod.invoke("getIdentifyModelValue_NORMAL", -20214564);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
        return retObj;
    }

    /**
     * Same shape as the other suffixed getters. A null result from the target would throw on
     * unboxing instead of returning 0.
     */
    @Override
    public int getIdentifyModelValue_PREGNANCY_BABY() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        int retObj = 0;
        if (baseMethod != null) {
            retObj = (int) baseMethod.invoke("getIdentifyModelValue_PREGNANCY_BABY", -1374540355);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
        return retObj;
    }

    /**
     * Last of the suffixed getters. With no implementation it returns 0, just like the unsuffixed
     * getIdentifyModelValue.
     */
    @Override
    public int getIdentifyModelValue_PREGNANCY_PREPARE() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        int retObj = 0;
        if (baseMethod != null) {
            retObj = (int) baseMethod.invoke("getIdentifyModelValue_PREGNANCY_PREPARE", -684103008);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
        return retObj;
    }

    /**
     * No arguments and a String result. The fallback is null.
     */
    @Override
    public java.lang.String getIndentifyString() {
        java.lang.String retObj = null;
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            retObj = (java.lang.String) baseMethod.invoke("getIndentifyString", 1968412875);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
        return retObj;
    }

    /**
     * (long) on an Object unboxes only a Long, so a target that returns an Integer here fails with
     * ClassCastException. A missing implementation gives 0.
     */
    @Override
    public long getLastPeroidStartTime() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        long retObj = 0;
        if (baseMethod != null) {
            retObj = (long) baseMethod.invoke("getLastPeroidStartTime", 1043697814);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
        return retObj;
    }

    /**
     * The boolean cp is boxed on the way in. The int result needs an Integer, and the fallback is
     * 0.
     */
    @Override
    public int getMenstrualCicle(boolean cp) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        int retObj = 0;
        if (baseMethod != null) {
            retObj = (int) baseMethod.invoke("getMenstrualCicle", 1432601227, cp);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
        return retObj;
    }

    /**
     * The Calendar result is a reference cast, so null can come either from the target or from the
     * missing-implementation fallback. Callers should check for null before using it.
     */
    @Override
    public java.util.Calendar getPregnancyStartTime() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        java.util.Calendar retObj = null;
        if (baseMethod != null) {
            retObj = (java.util.Calendar) baseMethod.invoke("getPregnancyStartTime", -476127336);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
        return retObj;
    }

    /**
     * No arguments; the result is either the target's String or null.
     */
    @Override
    public java.lang.String getPregnancyYuchanTimeString() {
        java.lang.String retObj = null;
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            retObj = (java.lang.String) baseMethod.invoke("getPregnancyYuchanTimeString", 1012582115);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
        return retObj;
    }

    /**
     * Returns the target's String unchanged. This stub does not check the value, and a failed
     * lookup gives null.
     */
    @Override
    public java.lang.String getPregnantTakePhotoActivityClassName() {
        java.lang.String retObj = null;
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            retObj = (java.lang.String) baseMethod.invoke("getPregnantTakePhotoActivityClassName", -349595172);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
        return retObj;
    }

    /**
     * Context in, String out. A failed lookup returns null without touching the Context.
     */
    @Override
    public java.lang.String getSyncTimestamp(android.content.Context context) {
        java.lang.String retObj = null;
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            retObj = (java.lang.String) baseMethod.invoke("getSyncTimestamp", 99819772, context);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
        return retObj;
    }

    /**
     * Forwards the Context with no result. Calling this method twice forwards twice, because the
     * stub keeps no record of earlier calls.
     */
    @Override
    public void handleCheckUnPullPregnantPhoto(android.content.Context context) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("handleCheckUnPullPregnantPhoto", 249317262, context);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * Context only, and no result. A missing implementation leaves only the log entry.
     */
    @Override
    public void handleUpdatePregnancyEndTime(android.content.Context context) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("handleUpdatePregnancyEndTime", -1921417085, context);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * The boolean cast unboxes a Boolean; a null from the target throws NullPointerException. When
     * no implementation is found it returns false, the same value a real answer of false gives.
     */
    @Override
    public boolean hasMenstrual() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        boolean retObj = false;
        if (baseMethod != null) {
            retObj = (boolean) baseMethod.invoke("hasMenstrual", 1644155755);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
        return retObj;
    }

    /**
     * Same Boolean contract as hasMenstrual. false is ambiguous between a real answer and a failed
     * lookup.
     */
    @Override
    public boolean hasMenstrualAfterPregnancyEnd() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        boolean retObj = false;
        if (baseMethod != null) {
            retObj = (boolean) baseMethod.invoke("hasMenstrualAfterPregnancyEnd", -184879553);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
        return retObj;
    }

    /**
     * Passes the Context and then the dagger ObjectGraph. If the lookup fails, neither argument
     * reaches anything, and the graph is not used by this class.
     */
    @Override
    public void initCalendarAppByObjectGraph(android.content.Context context, ObjectGraph objectGraph) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("initCalendarAppByObjectGraph", -801203693, context, objectGraph);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * No arguments. Like every other method here, it does its own lookup and does not rely on an
     * earlier call having found the implementation.
     */
    @Override
    public void initCalendarJsManager() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("initCalendarJsManager", -2062725802);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * Sends only the name and id. If the lookup fails, nothing else happens apart from the log
     * line.
     */
    @Override
    public void initCalendarListener() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("initCalendarListener", 1745325890);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * The stub holds no flag of its own, so each call is forwarded. Nothing here limits how many
     * times the target receives it.
     */
    @Override
    public void initOnceTimeAfterInstall(android.content.Context context) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("initOnceTimeAfterInstall", 1332487508, context);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * No arguments and no result. A missing implementation is logged and skipped.
     */
    @Override
    public void intCalendarJumpDispatcherRegisterEventListener() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("intCalendarJumpDispatcherRegisterEventListener", 290658697);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * key goes before context, matching the declared order. The String result is null when the
     * target returns null or when no implementation is found.
     */
    @Override
    public java.lang.String invokePreUtilsGetString(java.lang.String key, android.content.Context context) {
        java.lang.String retObj = null;
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            retObj = (java.lang.String) baseMethod.invoke("invokePreUtilsGetString", -1000518049, key, context);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
        return retObj;
    }

    /**
     * Three arguments are forwarded in the order key, tag, context. Reordering the parameters here
     * changes what the target receives in each position.
     */
    @Override
    public void invokePreUtilsSaveString(java.lang.String key, java.lang.String tag, android.content.Context context) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("invokePreUtilsSaveString", 26746379, key, tag, context);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * Boolean result, unboxed. The fallback is false.
     */
    @Override
    public boolean isChangeRecord() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        boolean retObj = false;
        if (baseMethod != null) {
            retObj = (boolean) baseMethod.invoke("isChangeRecord", -896542101);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
        return retObj;
    }

    /**
     * Needs a Boolean from the target; null there throws on unboxing. A failed lookup returns
     * false.
     */
    @Override
    public boolean isInPregnancyBabyMode() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        boolean retObj = false;
        if (baseMethod != null) {
            retObj = (boolean) baseMethod.invoke("isInPregnancyBabyMode", -1082165833);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
        return retObj;
    }

    /**
     * The int mode is boxed to Integer, and the result is unboxed from Boolean. The fallback is
     * false.
     */
    @Override
    public boolean isPregnancyprepareMode(int mode) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        boolean retObj = false;
        if (baseMethod != null) {
            retObj = (boolean) baseMethod.invoke("isPregnancyprepareMode", -1149426670, mode);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
        return retObj;
    }

    /**
     * Passes the Calendar as is. A false result can mean either the target's answer or that no
     * implementation was found.
     */
    @Override
    public boolean isRecordEmpty(java.util.Calendar calendar) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        boolean retObj = false;
        if (baseMethod != null) {
            retObj = (boolean) baseMethod.invoke("isRecordEmpty", 2085485296, calendar);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
        return retObj;
    }

    /**
     * Forwards the Context, and nothing comes back.
     */
    @Override
    public void modeChangeBi(android.content.Context context) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("modeChangeBi", 199148497, context);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * No arguments and no result. A failed lookup is a logged no-op.
     */
    @Override
    public void onSyncSuccess() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("onSyncSuccess", 1265316233);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * periodStartTime comes before pregnacyEndTime. The two share a type, so swapping them would
     * still compile but would change what the target receives.
     */
    @Override
    public void openPregnancy(java.util.Calendar periodStartTime, java.util.Calendar pregnacyEndTime) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("openPregnancy", -1990968701, periodStartTime, pregnacyEndTime);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * Only the name and id are sent. There is no result to check.
     */
    @Override
    public void panelManagerlInit() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("panelManagerlInit", 1849946163);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * Forwards the Context only. If the lookup fails, the call has no effect beyond the log entry.
     */
    @Override
    public void putFailIsUserDisus(android.content.Context context) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("putFailIsUserDisus", 120824961, context);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * Context in, nothing out. A missing implementation means the call does nothing apart from
     * logging.
     */
    @Override
    public void save(android.content.Context context) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("save", -43298444, context);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * No arguments. The call relies entirely on the target's own state.
     */
    @Override
    public void saveMenstrualRecordDataCount() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("saveMenstrualRecordDataCount", 487940396);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * No arguments and no result. A failed lookup is logged and skipped.
     */
    @Override
    public void saveYimaScoreShowFlag() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("saveYimaScoreShowFlag", 1126515322);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * identifyModel is boxed to Integer before forwarding. This stub does not check its range.
     */
    @Override
    public void setIdentifyModelValue(int identifyModel) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("setIdentifyModelValue", 1781404225, identifyModel);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * The boolean is boxed and forwarded. A missing implementation simply drops it.
     */
    @Override
    public void setIsEndSet(boolean isEndSet) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("setIsEndSet", 39457367, isEndSet);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * Forwards isShowDialog boxed. This stub does not remember the value, so
     * shouldShowModeSwitchDialog below asks the target separately.
     */
    @Override
    public void setShowModeSwitchDialog(boolean isShowDialog) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("setShowModeSwitchDialog", -684300030, isShowDialog);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * When no implementation is found, the result is null, not the day that was passed in. For
     * example, setToZeroClock(c) with a non-null c still returns null when the lookup fails, so
     * chained calls on the result need a null check.
     */
    @Override
    public java.util.Calendar setToZeroClock(java.util.Calendar day) {
        java.util.Calendar retObj = null;
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            retObj = (java.util.Calendar) baseMethod.invoke("setToZeroClock", 1185573177, day);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
        return retObj;
    }

    /**
     * Unboxes a Boolean from the target. It returns false when the lookup fails, whatever value
     * was last passed to setShowModeSwitchDialog.
     */
    @Override
    public boolean shouldShowModeSwitchDialog() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        boolean retObj = false;
        if (baseMethod != null) {
            retObj = (boolean) baseMethod.invoke("shouldShowModeSwitchDialog", 530944591);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
        return retObj;
    }

    /**
     * Seven-parameter overload: activity, three ints, pregnancyStage, the boolean, and the
     * Callback last. It returns nothing directly. If the lookup fails, the Callback is never
     * handed on, so nothing here will call it.
     */
    @Override
    public void showDateDialog(android.app.Activity activity, int dateSelectTpye, int todayDay, int curImage, int pregnancyStage, boolean isshowPregnancy, com.oblatia.framework.summer.Callback callback) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("showDateDialog", 266186057, activity, dateSelectTpye, todayDay, curImage, pregnancyStage, isshowPregnancy, callback);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * Six arguments go out in declared order: the activity, relId, three Calendars and the
     * Callback. The three Calendars share a type, so reordering them would compile but would mix
     * up minCalendar, selectCalendar and currentCalendar for the target.
     */
    @Override
    public void showHomeDateDialogStateNorMal(android.app.Activity activity_object, java.lang.String relId, java.util.Calendar minCalendar, java.util.Calendar selectCalendar, java.util.Calendar currentCalendar, com.oblatia.framework.summer.Callback callback) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("showHomeDateDialogStateNorMal", -224596525, activity_object, relId, minCalendar, selectCalendar, currentCalendar, callback);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * Forwards with no arguments. Its partner stopAutoSync does a separate lookup, and this class
     * enforces no order between the two calls.
     */
    @Override
    public void startAutoSync() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("startAutoSync", 1565827948);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * Independent of startAutoSync. A stop is forwarded even if no start was ever sent through
     * this stub.
     */
    @Override
    public void stopAutoSync() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("stopAutoSync", 265438988);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * No arguments and no result. A missing implementation only logs.
     */
    @Override
    public void switchAccount() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("switchAccount", 578922585);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * The Calendar goes in as is, and a Boolean is unboxed on the way out. The fallback is false.
     */
    @Override
    public boolean todayIsBetweenCurrentMenstrual(java.util.Calendar showCalendar) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        boolean retObj = false;
        if (baseMethod != null) {
            retObj = (boolean) baseMethod.invoke("todayIsBetweenCurrentMenstrual", 50997945, showCalendar);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
        return retObj;
    }

    /**
     * Ten-parameter overload that shares its name with the seven-parameter one. Besides the
     * argument count, its id is the only part of the call that differs. The three _sec ints sit
     * between isshowPregnancy and callback, and the Callback is never handed on if the lookup
     * fails.
     */
    @Override
    public void showDateDialog(android.app.Activity activity, int dateSelectTpye, int todayDay, int curImage, int pregnancyStage, boolean isshowPregnancy, int dateSelectTpye_sec, int todayDay_sec, int curImage_sec, com.oblatia.framework.summer.Callback callback) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.CalendarRouterMain");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("showDateDialog", -1118889848, activity, dateSelectTpye, todayDay, curImage, pregnancyStage, isshowPregnancy, dateSelectTpye_sec, todayDay_sec, curImage_sec, callback);
        } else {
            Log.e("summer", "not found com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub implements !!!!!!!!!!");
        }
    }

    /**
     * Returns a constant that matches the last segment of the lookup key used above. Nothing in
     * this class reads it.
     */
    @Override
    public String getValue() {
        return "CalendarRouterMain";
    }
}
