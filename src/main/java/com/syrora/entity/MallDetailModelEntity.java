package com.syrora.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One block of a mall's detail text: a title, a picture url or a paragraph (which may hold
 * links), told apart by contentType.
 */
@Keep
public class MallDetailModelEntity implements Serializable {

    private static final long serialVersionUID = 8829017786207745045L;

    @SerializedName("content_type")
    private int contentType;
    @SerializedName("content")
    private String content;

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
