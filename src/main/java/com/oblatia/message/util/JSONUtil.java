/*
 * Static helpers that parse integer text leniently and build a session key that is the same
 * whichever of the two ids comes first.
 */
package com.oblatia.message.util;

public class JSONUtil {
	/**
	 * Null, empty, "null" or unparsable text all give 0; a parse failure also prints a stack
	 * trace.
	 */
	public static int getInt(String str) {
		int result = 0;
		try {
			if (str == null || str.equals("") || str.equals("null")) {
				return 0;
			}
			result = new Integer(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Example: ("my_12", "5") compares 12 with 5 and returns "5_my_12"; when the numbers are
	 * equal, friendId goes first.
	 */
	public static String getSessionId(String friendId,String userId){
		// 去掉 my_ 前缀后按数值比较，数值小的放在前面
		int friendNum = friendId != null && friendId.contains("my_") ? getInt(friendId.subSequence(3, friendId.length()).toString()) : getInt(friendId);
		int userNum = userId != null && userId.contains("my_") ? getInt(userId.subSequence(3, userId.length()).toString()) : getInt(userId);
		return friendNum>userNum?userId+"_"+friendId:friendId+"_"+userId;
	}
}
