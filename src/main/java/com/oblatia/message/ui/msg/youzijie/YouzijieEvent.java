/*
 * Carries the rows built by the controller to a subscriber, with isAppend set when they form a
 * further page after a boundary date; the list is null when nothing was stored or loading failed.
 */
package com.oblatia.message.ui.msg.youzijie;

import com.oblatia.message.model.MessageYouzijieItem;

import java.util.List;

public class YouzijieEvent {
	
	private List<MessageYouzijieItem> mDatas;
	private boolean isAppend;
	
	public YouzijieEvent(List<MessageYouzijieItem> datas,boolean isAppend){
		mDatas=datas;
		this.isAppend=isAppend;
	}

	public List<MessageYouzijieItem> getDatas() {
		return mDatas;
	}

	public boolean isAppend() {
		return isAppend;
	}

	public void setAppend(boolean isAppend) {
		this.isAppend = isAppend;
	}

	public void setDatas(List<MessageYouzijieItem> datas) {
		this.mDatas = datas;
	}

}
