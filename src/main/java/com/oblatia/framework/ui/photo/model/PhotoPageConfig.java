package com.oblatia.framework.ui.photo.model;

import java.io.Serializable;

/**
 * How the photo picker opens: how many photos may be chosen, single or multiple choice, the
 * user the choice belongs to, the page it is opened for, the title, the camera tile, compression,
 * a crop ratio and where uploads go.
 */
public class PhotoPageConfig implements Serializable {

    public int maxCount;
    public boolean singleSelect;
    public boolean multiSelect = true;
    public long userId;
    public String pageTag;
    public String defaultTag;
    public String title;
    public boolean cameraEnabled = true;
    public boolean needCompress = true;
    public boolean selectPictureWithMenu;
    public String cropRatio;
    public String uploadPath;
    /** Layout style of the picker page, e.g. "pregrany_paper". */
    public String pageStyle;

    public PhotoPageConfig(int maxCount, boolean singleSelect, long userId) {
        this(maxCount, singleSelect, userId, null);
    }

    public PhotoPageConfig(int maxCount, boolean singleSelect, long userId, String pageTag) {
        this.maxCount = maxCount;
        this.singleSelect = singleSelect;
        this.multiSelect = !singleSelect;
        this.userId = userId;
        this.pageTag = pageTag;
    }

    /**
     * The page the picker is opened for (its page tag).
     */
    public String getSource() {
        return pageTag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCameraEnabled(boolean cameraEnabled) {
        this.cameraEnabled = cameraEnabled;
    }

    public void setSelectPictureWithMenu(boolean withMenu) {
        this.selectPictureWithMenu = withMenu;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public void setDefaultTag(String defaultTag) {
        this.defaultTag = defaultTag;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }
}
