/*
 * Describes a popup: tip text, optional right-hand text and three possible redirect targets,
 * namely a uriDirect path, an h5Url and a jumpCode. isShow and isRedirect test which parts are
 * present, and toRedirect acts on the first target found.
 */
package com.velnenex.calendar.model;

import android.content.Context;

import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.util.LinkUtils;

import java.io.Serializable;

public class ShowPopModel implements Serializable {
    private String tip;
    private String rightText;
    /**
     * 重定向地址
     */
    private String uriDirect;
    private String h5Url;
    /**
     * -1 means no jump, since isRedirect counts only values above 0.
     */
    private int jumpCode = -1;
    public static final int TYPE_JUMP_CODE_1 = 1;

    public ShowPopModel(String tip, String uriDirect, int jumpCode) {
        this.tip = tip;
        this.uriDirect = uriDirect;
        this.jumpCode = jumpCode;
    }

    public ShowPopModel() {
    }


    public String getH5Url() {
        return h5Url;
    }

    public int getJumpCode() {
        return jumpCode;
    }

    public String getRightText() {
        return rightText;
    }

    public String getTip() {
        return tip;
    }

    public String getUriDirect() {
        return uriDirect;
    }

    public boolean isRedirect() {
        // True if any one target is set: a non-empty uriDirect or h5Url, or a jumpCode above 0.
        if (!StringUtils.isEmpty(uriDirect) || !StringUtils.isEmpty(h5Url) || this.jumpCode > 0) {
            return true;
        }
        return false;

    }

    public boolean isShow() {
        return !StringUtils.isEmpty(tip);
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setJumpCode(int jumpCode) {
        this.jumpCode = jumpCode;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setUriDirect(String uriDirect) {
        this.uriDirect = uriDirect;
    }

    public void toRedirect(Context context) {
        if (isRedirect()) {
            // Targets are tried in the order uriDirect, h5Url, jumpCode, so h5Url is opened
            // through LinkUtils.openUrl only when uriDirect is empty.
            if(!StringUtils.isEmpty(uriDirect)){
                String url = "MY://" + uriDirect;
            }else if(!StringUtils.isEmpty(h5Url)){
                LinkUtils.openUrl(context, h5Url);
            }else{
                switch (jumpCode) {
                    case TYPE_JUMP_CODE_1:
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
