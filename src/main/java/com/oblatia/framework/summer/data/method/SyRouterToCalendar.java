/*
 * Bridges calendar-side callers to a held SyRouterToCalendarImpl. invoke serves eleven
 * getter-style queries, one of which takes a Context. invokeNoResult serves fifteen actions, from
 * navigation and login to saving profile values, and invokeT matches no hash. All dispatch reads
 * the single impl field, which setImpl may swap for another SyRouterToCalendarImpl. A hash unknown
 * to a switch logs under tag "summer" and, in invoke, returns null.
 */
package com.oblatia.framework.summer.data.method;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.ui.views.RoundedImageView;
import com.velnenex.menstrualcycle.protocol.SyRouterToCalendarImpl;
import com.velnenex.period.base.model.ToolsTipModel;

import java.util.Calendar;

public class SyRouterToCalendar extends BaseMethod
{
	private SyRouterToCalendarImpl impl = new SyRouterToCalendarImpl();

	@Override
	public Class getImplClass() {
		return SyRouterToCalendarImpl.class;
	}

	@Override
	public Object invoke(String method, int methodHash, Object... objects) {
		switch (methodHash){
			case -1716967447:
				return impl.getBabyBirthday();
			case -1563556800:
				return impl.isAppUpdate();
			case -465820883:
				return impl.getBabyGender();
			case -204505885:
				return impl.getMenstrualDuration();
			case 78090086:
				return impl.isUpdateFrom53A();
			case 182602548:
				return impl.getOldVersionCode();
			case 351157337:
				return impl.isAppFirst();
			case 965336264:
				return impl.getUserHeight();
			case 1573483487:
				return impl.getMenstrualCircle();
			case 2036004802:
				return impl.getUserBirthdayTime((Context) objects[0]);
			// Case order does not matter to a switch, so this last entry is matched like any
			// other; each hash only has to stay unique within its switch.
			case -2147329532:
				return impl.getNickName();
			default:
				method.split("$");
				Log.e("summer", "not found implements method com.velnenex.menstrualcycle.protocol.SyRouterToCalendarImpl$" + method + "\"   !!!!!!!!!!!!!!");
				return null;
		}
	}

	@Override
	public void invokeNoResult(String method, int methodHash, Object... objects) {
		switch (methodHash){
			case -1913565850:
				// Integer is cast, not converted: sending a Long or a String here throws
				// ClassCastException.
				impl.onIdentifyChange((Integer) objects[0]);
				break;
			case -555792440:
				impl.jumpToHome();
				break;
			case -46007904:
				impl.jumpToLogin();
				break;
			case -15495458:
				// objects must hold an Activity followed by two Boolean values; the same values in
				// another order throw ClassCastException.
				impl.login((Activity) objects[0], (Boolean) objects[1], (Boolean) objects[2]);
				break;
			case 177433419:
				impl.jumpToSetting((Boolean) objects[0]);
				break;
			case 423405910:
				impl.reminderViewControllerRemovePregnancy();
				break;
			case 463055498:
				impl.setAvatar((Activity) objects[0], (RoundedImageView) objects[1]);
				break;
			case 736040121:
				impl.saveBabyoutDate((Calendar) objects[0]);
				break;
			case 1055227540:
				impl.enterActivityModeChangeActivity((Integer) objects[0]);
				break;
			case 1123660077:
				impl.syncUserConfig2Server();
				break;
			case 1154372748:
				// The cast is to Float, with no numeric widening. A caller that sends 170 as an
				// Integer or 170.0 as a Double gets ClassCastException; only a boxed float such as
				// 170f gets through.
				impl.setUserHeight((Float) objects[0]);
				break;
			case 1577652198:
				impl.handleCheckUserImageUpdate((Activity) objects[0]);
				break;
			case 1986042847:
				impl.saveBabyGender((Integer) objects[0]);
				break;
			case 2032510116:
				// The ToolsTipModel must come first and the Integer second; the casts fix that
				// order.
				impl.enterActivityShareMyTalkActivity((ToolsTipModel) objects[0], (Integer) objects[1]);
				break;
			case 2110328816:
				impl.setUserProfileChange((Boolean) objects[0]);
				break;
			default:
				Log.e("summer", "not found implements method com.velnenex.menstrualcycle.protocol.SyRouterToCalendarImpl$" + method + "\"   !!!!!!!!!!!!!!");

		}
	}

	@Override
	public <T> T invokeT(String method, int methodHash, Object... objects) {
		method.split("$");
		Log.e("summer", "not found implements method com.velnenex.menstrualcycle.protocol.SyRouterToCalendarImpl$" + method + "\"   !!!!!!!!!!!!!!");
		return null;
	}

	@Override
	public void setImpl(Object object) {
		if (object instanceof SyRouterToCalendarImpl) {
			impl = (SyRouterToCalendarImpl)object;
		}
	}
}
