/*
 * ORMLite row of table lactation for one feeding session, keyed by beginTime. It stores the
 * feeding type, last side, left and right durations in seconds, pingwei type and dose, the
 * session's day and an opt sync code. Setters normalise times: setBeginTime drops milliseconds and
 * setCalendar moves the value to local midnight. equals and hashCode use only beginTime, matching
 * the table key.
 */
package com.velnenex.calendar.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Calendar;

@DatabaseTable(tableName = "lactation")
public class LactationModel implements Serializable{
    /**
     * 哺育类型，亲喂
     */
    public static final int WEIYANG_TYPE_QINWEI = 1;
    /**
     * 哺育类型，瓶喂
     */
    public static final int WEIYANG_TYPE_PINGWEI = 2;
    /**
     * 哺育类型，混合喂养
     */
    public static final int WEIYANG_TYPE_MIX = 3;
    /**
     * 上次亲喂时，左侧侧状态
     */
    public static final int QINWEI_LAST_BEARING_LEFT = 1;
    /**
     * 上次亲喂时，右侧侧状态
     */
    public static final int QINWEI_LAST_BEARING_RIGHT = 2;
    /**
     * 乳粉类型，奶粉
     */
    public static final int PINGWEI_TYPE_NAIFEN = 1;
    /**
     * 乳粉类型，母乳
     */
    public static final int PINGWEI_TYPE_MURU = 2;
    public final static String KEY_TIMESTAMP = "lactation-timestamp";
    public static final int OPT_UNSYNC = 0;
    public static final int OPT_SYNC = 1;
    public static final int OPT_DELETE = 2;

    /**
     * Values match the OPT_ constants; new rows start at 0, unsynced.
     */
    @DatabaseField
    private int opt = 0;    //同步状态：0:未同步，1：已经同步，2：删除
    @DatabaseField
    private int weiyangType;
    /**
     * Primary key; set through setBeginTime, which stores whole seconds, so two times within the
     * same second share one row.
     */
    @DatabaseField(id = true)
    private long beginTime;
    @DatabaseField
    private long endTime;
    @DatabaseField
    private int qinweiLastBearing;
    /**
     * Stored in seconds; use toTimeMillis to get milliseconds.
     */
    @DatabaseField
    private long qinweiLeftSecond;  //用秒存的
    @DatabaseField
    private long qinweiRightSecond;//用秒存的
    @DatabaseField
    private int pingweiType;
    @DatabaseField
    private int pingweiDose;
    /**
     * Start of the session's day after setCalendar truncates it.
     */
    @DatabaseField
    private long calendar;

    public long getBeginTime() {
        return beginTime;
    }

    public long getCalendar() {
        return calendar;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getOpt() {
        return opt;
    }

    public int getPingweiDose() {
        return pingweiDose;
    }

    public int getPingweiType() {
        return pingweiType;
    }

    public int getQinweiLastBearing() {
        return qinweiLastBearing;
    }

    public long getQinweiLeftSecond() {
        return qinweiLeftSecond;
    }

    public long getQinweiRightSecond() {
        return qinweiRightSecond;
    }

    public int getWeiyangType() {
        return weiyangType;
    }

    //丢弃毫秒
    public void setBeginTime(long beginTime1) {
        // Integer division drops the milliseconds, e.g. 1700000000123 becomes 1700000000000.
        this.beginTime = beginTime1 / 1000L * 1000L;
    }

    //setCalendar的时候把时分秒设置为0L；
    public void setCalendar(long calendar1) {
        // Calendar.getInstance uses the default time zone, so the stored midnight depends on the
        // device zone.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(calendar1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        this.calendar = cal.getTimeInMillis();
    }

    /**
     * Stored as given, unlike beginTime, which is truncated to seconds.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }

    public void setPingweiDose(int dose) {
        this.pingweiDose = dose;
    }

    public void setPingweiType(int pingweiType) {
        this.pingweiType = pingweiType;
    }

    public void setQinweiLastBearing(int qinweiLastBearing) {
        this.qinweiLastBearing = qinweiLastBearing;
    }

    public void setQinweiLeftSecond(long qinweiLeftSecond) {
        this.qinweiLeftSecond = qinweiLeftSecond;
    }

    public void setQinweiRightSecond(long qinweiRightSecond) {
        this.qinweiRightSecond = qinweiRightSecond;
    }

    public void setWeiyangType(int weiyangType) {
        this.weiyangType = weiyangType;
    }

    /**
     * Truncates toward zero, e.g. 1999 ms gives 1 second.
     */
    public long toSecond(long timeMillis) {
        return timeMillis / 1000L;
    }

    public long toTimeMillis(long second) {
        return second * 1000L;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so subclass instances never compare equal.
        if (o == null || LactationModel.class != o.getClass()) return false;

        LactationModel lactationModel = (LactationModel) o;

        return beginTime == lactationModel.beginTime;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit key into 32 bits the same way Long.hashCode does.
        return (int) (beginTime ^ (beginTime >>> 32));
    }

    @Override
    public String toString() {
        return "LactationModel{" +
                " calendar=" + calendar +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", weiyangType=" + weiyangType +
                ", qinweiLastBearing=" + qinweiLastBearing +
                ", qinweiLeftSecond=" + qinweiLeftSecond +
                ", qinweiRightSecond=" + qinweiRightSecond +
                ", pingweiType=" + pingweiType +
                ", pingweiDose=" + pingweiDose +
                ", opt=" + opt +
                '}';
    }


}
