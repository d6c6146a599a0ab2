/*
 * Supplies the two fragments of a feeding view pager: position 0 is a QinweiFragment, position 1 a
 * PingweiFragment, and both are given the same selected time. getPageTitle returns the matching
 * tab labels in the same order.
 */
package com.velnenex.calendar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velnenex.calendar.fragment.CalendarBaseFragment;
import com.velnenex.calendar.fragment.PingweiFragment;
import com.velnenex.calendar.fragment.QinweiFragment;

public class LactationViewPagerAdapter extends FragmentPagerAdapter {

	private long selectedTime;

	public LactationViewPagerAdapter(FragmentManager fm,long mSelectedTime) {
		super(fm);
		selectedTime = mSelectedTime;
	}

	@Override
	public Fragment getItem(int position) {
		CalendarBaseFragment fragment = null;
		switch (position) {
		case 0:
			fragment = QinweiFragment.newInstance();
			((QinweiFragment)fragment).setSelectCalendar(selectedTime);
			break;
		case 1:
			fragment = PingweiFragment.newInstance();
			((PingweiFragment)fragment).setSelectCalendar(selectedTime);
			break;
		// Any other position falls back to the first page's fragment, though getCount limits the
		// pager to positions 0 and 1.
		default:
			fragment = QinweiFragment.newInstance();
			((QinweiFragment)fragment).setSelectCalendar(selectedTime);
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
		case 0:
			return "亲喂";
			
		case 1:
			return "瓶喂";

		default:
			return "亲喂";

		}
	}

}
