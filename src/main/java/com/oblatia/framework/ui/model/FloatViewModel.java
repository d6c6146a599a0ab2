package com.oblatia.framework.ui.model;

import java.io.Serializable;

/**
 * What one message float shows: the left text, the right text, the text left of the arrow, and
 * how long it stays (ms).
 */
public class FloatViewModel implements Serializable {

    private String leftTxt;
    private String rightTxt;
    private String arrowLeftTxt;
    private int localControlDuring;

    public String getLeftTxt() {
        return leftTxt;
    }

    public void setLeftTxt(String leftTxt) {
        this.leftTxt = leftTxt;
    }

    public String getRightTxt() {
        return rightTxt;
    }

    public void setRightTxt(String rightTxt) {
        this.rightTxt = rightTxt;
    }

    public String getArrowLeftTxt() {
        return arrowLeftTxt;
    }

    public void setArrowLeftTxt(String arrowLeftTxt) {
        this.arrowLeftTxt = arrowLeftTxt;
    }

    public int getLocalControlDuring() {
        return localControlDuring;
    }

    public void setLocalControlDuring(int localControlDuring) {
        this.localControlDuring = localControlDuring;
    }
}
