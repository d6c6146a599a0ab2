package com.oblatia.framework.ui.photo.model;

import java.io.Serializable;

/**
 * A photo of the picker: its id and album, the file (Url), its thumbnail, the edited and the
 * compressed copies, and whether it is selected. The camera tile of the grid is a PhotoModel too.
 */
public class PhotoModel implements Serializable {

    /** Id of the camera tile. */
    public static final long TAKE_PHOTO_ID = -1;

    public long Id;
    public String Url;
    public String UrlThumbnail;
    public String url;
    public String editPath;
    public String compressPath;
    public boolean isSelected;
    public boolean isLocal = true;

    public boolean isTakePhotoItem() {
        return Id == TAKE_PHOTO_ID;
    }
}
