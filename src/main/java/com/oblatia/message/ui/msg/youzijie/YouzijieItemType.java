/*
 * Row kinds stored in each item's uitype: the controller assigns them by position within a
 * message, and the adapter switches on them to lay out rows.
 */
package com.oblatia.message.ui.msg.youzijie;

public class YouzijieItemType {
	/**
	 * 头部时间轴
	 */
	public static final int TYPE_TIME     = 1;           

	/**
	 * 大图顶部cell
	 */
	public static final int TYPE_BIG_IMAGE = 2;         

	/**
	 * 中间的小图cell
	 */
	public static final int TYPE_NOMAL    = 3;

	/**
	 * 底部的小图cell
	 */
	public static final int TYPE_LAST     = 4;
	
	/**
	 * 大图单独存在的样式
	 */
	public static final int TYPE_BING_ONE = 5;      

}
