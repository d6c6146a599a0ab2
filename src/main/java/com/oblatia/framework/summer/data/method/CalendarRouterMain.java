/*
 * Maps integer ids onto CalendarRouterMainImpl, with 32 void operations in invokeNoResult and 27
 * value queries in invoke. Each case casts params by position to the target's parameter types, and
 * the cases in each switch are ordered by ascending id. Every case except the static
 * getMenstrualCicleImpl call goes to the instance held in impl, so setImpl changes its target.
 * Unmatched ids log the method name, and from invoke they return null.
 */
package com.oblatia.framework.summer.data.method;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.Callback;
import com.velnenex.calendar.procotol.router.impl.CalendarRouterMainImpl;

import dagger.ObjectGraph;

import java.util.Calendar;

public class CalendarRouterMain extends BaseMethod {

    /**
     * Created eagerly with the no-arg constructor, so calls work before setImpl is ever called.
     */
    private CalendarRouterMainImpl impl = new CalendarRouterMainImpl();


    @Override
    public Class getImplClass() {
        // Reports the wrapped implementation class; setImpl accepts that class or its subclasses.
        return CalendarRouterMainImpl.class;
    }

    @Override
    public void invokeNoResult(String method, int methodId, Object... params) {
        switch (methodId) {
            case -2062725802:
                impl.initCalendarJsManager();
                break;
            case -1990968701:
                impl.openPregnancy((Calendar) params[0], (Calendar) params[1]);
                break;
            case -1921417085:
                impl.handleUpdatePregnancyEndTime((Context) params[0]);
                break;
            case -1707802961:
                // params[0] is passed without a cast, so the target takes it as Object. Only
                // params[1] is checked, as an Integer.
                impl.deletePailuanPaperData(params[0], (Integer) params[1]);
                break;
            case -1637586370:
                impl.fixApplicationMode();
                break;
            case -1452330294:
                impl.attchActivity((Activity) params[0]);
                break;
            case -1118889848:
                // Ten-argument overload of showDateDialog: an Activity, four Integers, a Boolean,
                // three more Integers and a Callback. intValue and booleanValue unbox explicitly,
                // so a null entry throws NullPointerException.
                impl.showDateDialog((Activity) params[0], ((Integer) params[1]).intValue(), ((Integer) params[2]).intValue(), ((Integer) params[3]).intValue(), ((Integer) params[4]).intValue(), ((Boolean) params[5]).booleanValue(), ((Integer) params[6]).intValue(), ((Integer) params[7]).intValue(), ((Integer) params[8]).intValue(), (Callback) params[9]);
                break;
            case -904256833:
                impl.checkTimerIsRun((Activity) params[0], (Boolean) params[1]);
                break;
            case -801203693:
                // The Dagger ObjectGraph is passed through untouched alongside the Context.
                impl.initCalendarAppByObjectGraph((Context) params[0], (ObjectGraph) params[1]);
                break;
            case -684300030:
                impl.setShowModeSwitchDialog((Boolean) params[0]);
                break;
            case -224596525:
                // Takes six params in this order: an Activity, a String, three Calendars and a
                // Callback.
                impl.showHomeDateDialogStateNorMal((Activity) params[0], (String) params[1], (Calendar) params[2], (Calendar) params[3], (Calendar) params[4], (Callback) params[5]);
                break;
            case -43298444:
                impl.save((Context) params[0]);
                break;
            case 23382257:
                impl.destroy((Context) params[0]);
                break;
            case 26746379:
                // Two Strings precede the Context. The matching read at -1000518049 takes one
                // String and then the Context.
                impl.invokePreUtilsSaveString((String) params[0], (String) params[1], (Context) params[2]);
                break;
            case 39457367:
                impl.setIsEndSet((Boolean) params[0]);
                break;
            case 94746189:
                impl.clear();
                break;
            case 120824961:
                impl.putFailIsUserDisus((Context) params[0]);
                break;
            case 199148497:
                impl.modeChangeBi((Context) params[0]);
                break;
            case 249317262:
                impl.handleCheckUnPullPregnantPhoto((Context) params[0]);
                break;
            case 265438988:
                impl.stopAutoSync();
                break;
            case 266186057:
                // Seven-argument overload of the same dialog. Both overloads share the name
                // showDateDialog, so only the id tells them apart.
                impl.showDateDialog((Activity) params[0], ((Integer) params[1]).intValue(), ((Integer) params[2]).intValue(), ((Integer) params[3]).intValue(), ((Integer) params[4]).intValue(), ((Boolean) params[5]).booleanValue(), (Callback) params[6]);
                break;
            case 290658697:
                impl.intCalendarJumpDispatcherRegisterEventListener();
                break;
            case 487940396:
                impl.saveMenstrualRecordDataCount();
                break;
            case 578922585:
                impl.switchAccount();
                break;
            case 1126515322:
                impl.saveYimaScoreShowFlag();
                break;
            case 1265316233:
                impl.onSyncSuccess();
                break;
            case 1332487508:
                // As in the other single-Context cases, params[0] must be a Context or the cast
                // throws ClassCastException before the target runs.
                impl.initOnceTimeAfterInstall((Context) params[0]);
                break;
            case 1565827948:
                impl.startAutoSync();
                break;
            case 1745325890:
                impl.initCalendarListener();
                break;
            case 1781404225:
                impl.setIdentifyModelValue((Integer) params[0]);
                break;
            case 1849946163:
                impl.panelManagerlInit();
                break;
            case 1865591556:
                impl.addMenstrual((Calendar) params[0], (Calendar) params[1]);
                break;
            default:
                Log.e("summer", "not found implements method com.velnenex.calendar.procotol.router.impl.CalendarRouterMainImpl$" + method + "\"   !!!!!!!!!!!!!!");
                break;
        }
    }

    @Override
    public Object invoke(String method, int methodId, Object... params) {
        switch (methodId) {
            case -1653375669:
                // A static call on the class rather than on impl, so an instance installed through
                // setImpl has no effect on this id.
                return CalendarRouterMainImpl.getMenstrualCicleImpl((Boolean) params[0]);
            case -1512449525:
                return impl.getIdentifyModelValue_MOTHIER();
            case -1374540355:
                return impl.getIdentifyModelValue_PREGNANCY_BABY();
            case -1149426670:
                // Unlike the other identify-model queries, this one takes an Integer argument in
                // params[0].
                return impl.isPregnancyprepareMode((Integer) params[0]);
            case -1082165833:
                return impl.isInPregnancyBabyMode();
            case -1000518049:
                return impl.invokePreUtilsGetString((String) params[0], (Context) params[1]);
            case -953191775:
                // Paired with convertLongToFormat below: this one takes two Strings, that one a
                // Long and then a String.
                return impl.convertFormatToLong((String) params[0], (String) params[1]);
            case -896542101:
                return impl.isChangeRecord();
            case -684103008:
                return impl.getIdentifyModelValue_PREGNANCY_PREPARE();
            case -476127336:
                return impl.getPregnancyStartTime();
            case -349595172:
                return impl.getPregnantTakePhotoActivityClassName();
            case -236327574:
                return impl.convertLongToFormat((Long) params[0], (String) params[1]);
            case -184879553:
                return impl.hasMenstrualAfterPregnancyEnd();
            case -20214564:
                return impl.getIdentifyModelValue_NORMAL();
            case 50997945:
                return impl.todayIsBetweenCurrentMenstrual((Calendar) params[0]);
            case 99819772:
                // Takes a Context, unlike the no-arg getSyncTimestamp in AccountToCalendar, which
                // targets a different class.
                return impl.getSyncTimestamp((Context) params[0]);
            case 513231825:
                return impl.getHomeTools((Integer) params[0]);
            case 530944591:
                return impl.shouldShowModeSwitchDialog();
            case 907838908:
                return impl.getCurrentPregnancyStatus();
            case 1012582115:
                return impl.getPregnancyYuchanTimeString();
            case 1043697814:
                return impl.getLastPeroidStartTime();
            case 1185573177:
                return impl.setToZeroClock((Calendar) params[0]);
            case 1432601227:
                // Instance counterpart of the static call at -1653375669. Both take one Boolean,
                // but only this one follows setImpl.
                return impl.getMenstrualCicle((Boolean) params[0]);
            case 1631684074:
                return impl.getIdentifyModelValue();
            case 1644155755:
                return impl.hasMenstrual();
            case 1968412875:
                return impl.getIndentifyString();
            case 2085485296:
                // Expects a Calendar in params[0]. An empty array throws
                // ArrayIndexOutOfBoundsException rather than reaching the not-found log.
                return impl.isRecordEmpty((Calendar) params[0]);
            default:
                String result[] = method.split("$");
                Log.e("summer", "not found implements method com.velnenex.calendar.procotol.router.impl.CalendarRouterMainImpl$" + method + "\"   !!!!!!!!!!!!!!");
                break;
        }
        return null;
    }

    @Override
    public <T> T invokeT(String method, int methodId, Object... params) {
        String result[] = method.split("$");
        // No generic calls are mapped, so every id logs and returns null.
        Log.e("summer", "not found implements method com.velnenex.calendar.procotol.router.impl.CalendarRouterMainImpl$" + method + "\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public void setImpl(Object impl) {
        if (impl instanceof CalendarRouterMainImpl) {
            // Keeps the current instance without any message when given null or an unrelated type.
            this.impl = (CalendarRouterMainImpl) impl;
        }
    }


}
