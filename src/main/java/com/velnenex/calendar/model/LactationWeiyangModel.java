/*
 * Per-day feeding summary with public fields plus getters and setters: feeding type, qinweiMinute
 * total, the day in calendar, and two separate pingwei dose counts. No method derives any value;
 * callers fill every field themselves.
 */
package com.velnenex.calendar.model;

public class LactationWeiyangModel {

    public int weiyangType;
    public long qinweiMinute;
    public long calendar;//day
    public int pingweiNaifenDose;//瓶喂奶粉次数
    public int pingweiMuruDose;//瓶喂母乳次数

    public long getCalendar() {
        return calendar;
    }

    public int getPingweiMuruDose() {
        return pingweiMuruDose;
    }

    public int getPingweiNaifenDose() {
        return pingweiNaifenDose;
    }

    public long getQinweiMinute() {
        return qinweiMinute;
    }

    public int getWeiyangType() {
        return weiyangType;
    }

    public void setCalendar(long calendar) {
        this.calendar = calendar;
    }

    public void setPingweiMuruDose(int pingweiMuruDose) {
        this.pingweiMuruDose = pingweiMuruDose;
    }

    public void setPingweiNaifenDose(int pingweiNaifenDose) {
        this.pingweiNaifenDose = pingweiNaifenDose;
    }

    public void setQinweiMinute(long qinweiMinute) {
        this.qinweiMinute = qinweiMinute;
    }

    public void setWeiyangType(int weiyangType) {
        this.weiyangType = weiyangType;
    }
}
