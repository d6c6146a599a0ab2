/*
 * Holds one secondary item of a community message: id, image, title, uri and the shared sn, as
 * plain mutable fields. MsgCommunityDetailModel creates these from every item after the first.
 */
package com.oblatia.message.ui.community;

public class MsgCommunityDetailSubModel {
    private String msg_id, msg_image, msg_title, msg_uri, sn;

    /**
     * The parameter order is id, title, image, uri, sn, which differs from the field declaration
     * order. Callers must pass the title before the image.
     */
    public MsgCommunityDetailSubModel(String msg_id, String msg_title, String msg_image, String msg_uri, String sn) {
        this.msg_id = msg_id;
        this.msg_title = msg_title;
        this.msg_image = msg_image;
        this.msg_uri = msg_uri;
        this.sn = sn;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public String getMsg_image() {
        return msg_image;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public String getMsg_uri() {
        return msg_uri;
    }

    public String getSn() {
        return sn;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setMsg_image(String msg_image) {
        this.msg_image = msg_image;
    }

    public void setMsg_title(String msg_title) {
        this.msg_title = msg_title;
    }

    public void setMsg_uri(String msg_uri) {
        this.msg_uri = msg_uri;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
