/*
 * Holds one mood entry: its day, an HH:mm time string and five mood counts filled by position from
 * a list. compareTo orders entries by day and then by time.
 */
package com.velnenex.calendar.model;

import android.text.TextUtils;

import com.velnenex.calendar.util.CalendarHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 心情的基本类型
 *
 */
public class MoodModel implements Serializable, Comparable<Object> {
	public Calendar calendar;
	//每条心情记录添加的时间
	public String hourMinute;
	
	public int happy = 0;
	public int kiss = 0;
	public int normal = 0;
	public int angry = 0;
	public int cry = 0;

	private List<Integer> mMoodList = new ArrayList<Integer>();

    /**
     * An earlier day sorts after a later one. On the same day, both times are split at ':' and
     * compared hour first, then minute; an earlier time returns -1 and an equal or later one
     * returns 1. A later day, a non-MoodModel, an empty other time or any thrown exception gives
     * -1.
     */
    @Override
	public int compareTo(Object another) {
    	if(this == another)
    		return 0;
    	try{
	    	if(another != null && another instanceof MoodModel){
	    		MoodModel model = (MoodModel)another;
	    		if(CalendarHelper.isBefore(this.calendar, model.calendar))
	    			return 1;
	    		else{
	    			if(CalendarHelper.isSameDay(this.calendar, model.calendar)){
		    			String hourMin = ((MoodModel) another).hourMinute;
		    			if(!TextUtils.isEmpty(hourMin)){
		    				String[]   oldTime   =   hourMin.split(":");
		    				String[]   newTime   =   this.hourMinute.split(":");
		    				if (Integer.valueOf(newTime[0]) < Integer.valueOf(oldTime[0])) {
		    					return -1;
		    				}else if(Integer.valueOf(newTime[0]) == Integer.valueOf(oldTime[0]) && Integer.valueOf(newTime[1]) < Integer.valueOf(oldTime[1])) {
		    					return -1;
		    				} else {
		    					return 1;
		    				}
		    			}
		    		}
	    		}
	    	}
    	}catch(Exception e){
    		e.getStackTrace();
    	}
		return -1;
	}
    
    public void setMoodList(List<Integer> list) {
        // Expects the counts in the order happy, kiss, normal, angry, cry, and a null or empty
        // list leaves everything as is. A shorter list stops at the first missing index, keeping
        // the fields already set, and the exception is swallowed.
        try {
            if (list != null && list.size() > 0) {
                mMoodList = list;
                happy = mMoodList.get(0);
                kiss = mMoodList.get(1);
                normal = mMoodList.get(2);
                angry = mMoodList.get(3);
                cry = mMoodList.get(4);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }
    
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }
}
