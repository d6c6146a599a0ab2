/*
 * Holds one behavior session record as a BaseDO: user, mode, start and end page and time, page
 * count and a list of key pages. The key pages are kept as one comma-separated string, which
 * setKeyPage writes and getKeyPageStrArray reads back.
 */
package com.oblatia.app.common.behaviorstatistics;

import com.oblatia.sdk.common.database.BaseDO;
import com.oblatia.sdk.core.StringUtils;

import java.util.List;

import org.json.JSONArray;

public class BehaviorDO extends BaseDO {

    public long mSysId;
    public int mUid;
    public int mMode;
    public String mStartPage;
    public String mStartTime;
    public String mEndPage;
    public String mEndTime;
    public String mKeyPageStr;
    public int mPageCount;//页面计数

    public String getEndPage() {
        return mEndPage;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public String getKeyPageStr() {
        return mKeyPageStr;
    }

    /**
     * Splits mKeyPageStr on commas into a JSONArray of strings, so "3,7,9" gives ["3","7","9"]. A
     * null string gives an empty array, while an empty string gives one empty element because
     * split returns [""].
     */
    public JSONArray getKeyPageStrArray() {
        JSONArray keypage = new JSONArray();
        try {
            if (mKeyPageStr != null) {
                String[] keys = mKeyPageStr.split(",");
                if (keys == null || keys.length == 0) {
                    return keypage;
                }
                for (String key : keys) {
                    keypage.put(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keypage;
    }

    public int getMode() {
        return mMode;
    }

    public int getPageCount() {
        return mPageCount;
    }

    public String getStartPage() {
        return mStartPage;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public long getSysId() {
        return mSysId;
    }

    public int getUid() {
        return mUid;
    }

    public void setEndPage(String endPage) {
        this.mEndPage = endPage;
    }

    public void setEndTime(String endTime) {
        this.mEndTime = endTime;
    }

    /**
     * Joins the integer page ids with commas into mKeyPageStr. Any exception from the join is
     * printed and leaves the previous value in place.
     */
    public void setKeyPage(List<Integer> key) {
        try {
            mKeyPageStr = StringUtils.join(key, ",");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setKeyPageStr(String keyPage) {
        this.mKeyPageStr = keyPage;
    }

    public void setMode(int mode) {
        this.mMode = mode;
    }

    public void setPageCount(int pageCount) {
        this.mPageCount = pageCount;
    }

    public void setStartPage(String startPage) {
        this.mStartPage = startPage;
    }

    public void setStartTime(String startTime) {
        this.mStartTime = startTime;
    }

    public void setSysId(long sysId) {
        this.mSysId = sysId;
    }

    public void setUid(int uid) {
        this.mUid = uid;
    }

    /**
     * Lists every field on its own line, showing the key pages both as the stored string and as
     * the parsed array.
     */
    @Override
    public String toString() {
        return "\nmSysId:" + mSysId +
                "\nmUid:" + mUid +
                "\nmModel:" + mMode +
                "\nmStartPage:" + mStartPage +
                "\nmStartTime:" + mStartTime +
                "\nmEndPage:" + mEndPage +
                "\nmEndTime:" + mEndTime +
                "\nmKeyPageStr:" + getKeyPageStr() +
                "\nkeypage:" + getKeyPageStrArray().toString() +
                "\nmPageCount:" + mPageCount +
                "\n";
    }


}
