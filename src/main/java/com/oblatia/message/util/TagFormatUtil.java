/*
 * Turns em highlight tags into colored font tags or strips them, and strips a link tags from
 * display text. formatATag puts the first link's plain text, offsets and href into ContentValues.
 */
package com.oblatia.message.util;

import android.content.ContentValues;
import android.text.TextUtils;

import com.oblatia.sdk.core.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * tag工具类
 */
public class TagFormatUtil {
	/**
	 * 格式话tag
	 */
	public static String formatEmTag(String str) {
		if (TextUtils.isEmpty(str))
			return str;
		// Example: "<em>a</em>" becomes "<font color='#F07BB5'>a</font>".
		str = str.replaceAll("<em>", "<font color='#F07BB5'>");
		str = str.replaceAll("</em>", "</font>");
		return str;
	}

	/**
	 * 删除a标签
	 */
	public static String delATag(String str) {
		if (TextUtils.isEmpty(str))
			return str;
		// The lazy pattern removes each opening a tag, with its attributes, up to the first ">".
		str = str.replaceAll("<a.*?>", "");
		str = str.replace("</a>", "");
		return str;
	}

	/**
	 * 删除em标签
	 */
	public static String delEmTag(String str) {
		if (TextUtils.isEmpty(str))
			return str;
		str = str.replaceAll("<em>", "");
		str = str.replaceAll("</em>", "");
		return str;
	}

	/**
	 * 删除em/a标签
	 */
	public static String delAllTag(String str) {
		str = delEmTag(str);
		return delATag(str);
	}

	/**
	 * 分离a标签 包括 ：内容，链接，字符串开始位置，结束位置
	 */
	public static ContentValues formatATag(String str) {
		if (TextUtils.isEmpty(str))
			return null;
		// Only checks that a complete link exists, with each part capped at 2000 characters; no
		// match returns null.
		Pattern p = Pattern.compile("<a[^>]{0,2000}?>.{0,2000}?<\\/a>");
		Matcher m = p.matcher(str);
		if (m.find()) {
			ContentValues cv = new ContentValues();
			cv.put("content", delATag(str));
			// Opening tags shrink to "<a>" so the offsets match the stripped content. For hi <a
			// href="x">go</a>, start is 3 and end is 8 − 3 = 5, and "hi go" from 3 to 5 is "go".
			String ret = str.replaceAll("<a.*?>", "<a>");
			int start = 0;
			int end = 0;
			if (ret.contains("<a>") && ret.contains("</a>")) {
				start = ret.indexOf("<a>");
				end = ret.indexOf("</a>") - 3;
			}
			cv.put("start", start);
			cv.put("end", end);
			cv.put("uri", "");
			Pattern urlPattern = Pattern.compile("href=\".*?\"");
			Matcher urlMatcher = urlPattern.matcher(str);
			if (urlMatcher.find()) {
				// The first href="..." loses its prefix and closing quote, so href="x" gives "x".
				// Without a match, uri stays "".
				String href = urlMatcher.group().replace("href=\"", "");
				if (!StringUtils.isEmpty(href)) {
					href = href.substring(0, href.length() - 1);
					cv.put("uri", href);
				}
			}
			return cv;
		}
		return null;
	}
}
