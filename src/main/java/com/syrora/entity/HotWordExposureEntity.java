package com.syrora.entity;

import java.io.Serializable;

/**
 * A hot search word that was shown, with its 1-based position, for the exposure report.
 */
public class HotWordExposureEntity implements Serializable {

    private static final long serialVersionUID = -6121802386702396934L;

    private int index;
    private String word;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
