/*
 * Serves three growth-chart tabs (身高, 体重, 头围) to a ViewPager, one GrowthChartFragment per title,
 * and keeps a position-keyed cache of fragments so callers can reach live pages. The third tab can
 * be removed and restored. removeThirdPage saves its fragment and drops the title, and
 * getItemPosition then reports that fragment as gone on the data change. restoreThirdPage re-adds
 * the title and the cache entry.
 */
package com.velnenex.calendar.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.velnenex.calendar.fragment.GrowthChartFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GrowthChartPagerAdapter extends FragmentPagerAdapter {
	
	private Context context;
	private List<String> titles;
	
	/**
	 * Filled in instantiateItem and cleared in destroyItem, so it holds only fragments the pager
	 * currently has.
	 */
	private SparseArray<Fragment> fragmentCache = new SparseArray<>();
	private FragmentManager mFragmentManager;
	/**
	 * Set whenever position 2 is instantiated and kept after removal, so the page can be restored.
	 */
	private GrowthChartFragment thirdPageFragment;
	
	public GrowthChartPagerAdapter(Context context, FragmentManager fm, Calendar calendar) {
		super(fm);
		this.context = context;
		mFragmentManager = fm;
		titles = new ArrayList<>();
		
		// Add Tab Title Here
		titles.add("身高"); // id : 0
		titles.add("体重"); // id : 1
		titles.add("头围"); // id : 2
	}
	
	/**
	 * 获取缓存的Fragment
	 *
	 * @param position
	 * @return
	 */
	public Fragment getCachedFragment(int position) {
		return fragmentCache.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		fragmentCache.remove(position);
		super.destroyItem(container, position, object);
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE tells the pager to drop the removed third page on notifyDataSetChanged;
		// every other fragment keeps the default answer.
		if (object == thirdPageFragment && titles.size() < 3) {
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

	@Override
	public int getCount() {
		return titles.size();
	}
	
	@Override
	public Fragment getItem(int position) {
		GrowthChartFragment fragment = GrowthChartFragment.newInstance(titles.get(position), position);
		return fragment;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
	
	public SparseArray<Fragment> getFragmentCache() {
		return fragmentCache;
	}

	//获取Fragment 并存到缓存里面 便于后期方便调用
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// FragmentPagerAdapter returns a fragment already held by the FragmentManager and calls
		// getItem only when none exists, so caching here covers both cases.
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		fragmentCache.put(position, fragment);
		if(2 == position){
			thirdPageFragment = (GrowthChartFragment)fragment;
		}
		return fragment;
	}
	
	public void removeThirdPage(){
		try {
			// Guarded by title count so repeated calls do nothing: removal acts only with three
			// titles, restore only with two.
			if(3 == titles.size()){
				thirdPageFragment = (GrowthChartFragment)fragmentCache.get(2);
				titles.remove(2);
				fragmentCache.remove(2);
				notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void restoreThirdPage(){
		try {
			if(2 == titles.size()){
                titles.add("头围"); // id : 2
                // The cache entry returns before notifyDataSetChanged, so getCachedFragment(2)
                // answers right away.
                fragmentCache.put(2, thirdPageFragment);
				notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
