/*
 * Serializable holder of a feeding health analysis: count, source, analysis and suggestion text,
 * the pingwei and weiyang type codes and a type title. It is filled and read only through plain
 * getters and setters.
 */
package com.velnenex.calendar.model;

import java.io.Serializable;

public class LactationHealthAnalyzerModel implements Serializable {

    private int count;
    private String from;
    private String healthAnalyzer;
    private String suggest;
    private int pingweiType;
    private int weiyangType;
    private String weiyangTypeTitle;

    public int getCount() {
        return count;
    }

    public String getFrom() {
        return from;
    }

    public String getHealthAnalyzer() {
        return healthAnalyzer;
    }

    public String getSuggest() {
        return suggest;
    }

    public int getPingweiType() {
        return pingweiType;
    }

    public int getWeiyangType() {
        return weiyangType;
    }

    public String getWeiyangTypeTitle() {
        return weiyangTypeTitle;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setHealthAnalyzer(String healthAnalyzer) {
        this.healthAnalyzer = healthAnalyzer;
    }

    public void setPingweiType(int pingweiType) {
        this.pingweiType = pingweiType;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public void setWeiyangType(int weiyangType) {
        this.weiyangType = weiyangType;
    }

    public void setWeiyangTypeTitle(String weiyangTypeTitle) {
        this.weiyangTypeTitle = weiyangTypeTitle;
    }

    /**
     * Prints only count and the two type codes; the text fields are left out.
     */
    @Override
    public String toString() {
        return "LactationHealthAnalyzerModel{" +
                "count=" + count +
                ", weiyangType=" + weiyangType +
                ", pingweiType=" + pingweiType +

                '}';
    }
}
