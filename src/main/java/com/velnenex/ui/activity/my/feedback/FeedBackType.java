/*
 * Plain holder for a feedback type's numeric type, its content text and a status, which is meant
 * to be one of the three constants.
 */
package com.velnenex.ui.activity.my.feedback;

public class FeedBackType {
	private int type;
	private String content;
	public static final int STATUS_NONE = 0;
	public static final int STATUS_ONE = 1;
	public static final int STATUS_TWO = 2;
	
	/**
	 * New objects start at STATUS_ONE, not STATUS_NONE. setStatus accepts any int without checking
	 * it.
	 */
	private int status = STATUS_ONE;
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public int getStatus() {
		return status;
	}
	
	public String getContent() {
		return content;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public int getType() {
		return type;
	}
}
