/*
 * Keeps single milestone items in one public list, and addItem appends without any null or
 * duplicate check.
 */
package com.velnenex.calendar.model;

import java.util.ArrayList;
import java.util.List;

public class MilestoneDoubleItemModel {
	public List<MilestoneSingleItemModel> doubleItem = new ArrayList<MilestoneSingleItemModel>();

	public void addItem(MilestoneSingleItemModel item) {
		doubleItem.add(item);
	}
	public void clear() {
		doubleItem.clear();
	}
}
