/*
 * Builds a display model from a stored record whose original data is Base64-encoded JSON. The
 * first element of message.items becomes the main id, title, icon and uri; each later element
 * becomes a MsgCommunityDetailSubModel. The top-level sn is shared by the main item and all sub
 * items. isErrorMsg stays true unless the items array is present and non-empty, which lets callers
 * spot records that yielded nothing to show.
 */
package com.oblatia.message.ui.community;

import com.oblatia.framework.util.Base64Str;
import com.oblatia.message.db.MsgCommunityDetailDo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgCommunityDetailModel {
    private int community_id;
    private String id;
    private String title;
    private String icon;
    private String uri;
    private String sn;//统计用，主消息
    private String updated_date;


    private ArrayList<MsgCommunityDetailSubModel> subModels;
    /**
     * Starts as true and is cleared only when parsing finds at least one item.
     */
    private boolean isErrorMsg = true;

    public MsgCommunityDetailModel(MsgCommunityDetailDo msgCommunityDetailDo) {
        community_id = msgCommunityDetailDo.getCommunity_id();
        // The list is created before parsing, so it is non-null after construction even when
        // parsing fails.
        subModels = new ArrayList<>();
        try {
            isErrorMsg = true;
            // new String(byte[]) decodes the bytes with the platform default charset.
            String json = new String(Base64Str.decode(msgCommunityDetailDo.getOriginalData()));
            JSONObject jsonObject = new JSONObject(json);
            String sn = jsonObject.optString("sn");
            // getJSONObject throws JSONException if "message" is missing or is not an object. In
            // that case the string fields stay null and isErrorMsg stays true.
            JSONObject messageObject = jsonObject.getJSONObject("message");
            updated_date = messageObject.optString("updated_date");
            // optJSONArray returns null when "items" is missing, so no exception is thrown, but
            // isErrorMsg remains true.
            JSONArray itemsArray = messageObject.optJSONArray("items");
            if (null != itemsArray) {
                int size = itemsArray.length();
                // For example, three items give one main entry and two sub models.
                if (size > 0) isErrorMsg = false;
                for (int i = 0; i < size; i++) {
                    JSONObject itemObject = itemsArray.getJSONObject(i);
                    String itemId = itemObject.optString("id");
                    String itemTitle = itemObject.optString("title");
                    String itemIcon = itemObject.optString("icon");
                    String itemUrl = itemObject.optString("uri");
                    if (i == 0) {
                        id = itemId;
                        title = itemTitle;
                        icon = itemIcon;
                        uri = itemUrl;
                        this.sn = sn;
                    } else {
                        MsgCommunityDetailSubModel model = new MsgCommunityDetailSubModel(itemId, itemTitle, itemIcon, itemUrl, sn);
                        subModels.add(model);
                    }
                }

            }
        } catch (JSONException e) {
            // Only JSONException is caught. A record that fails partway keeps whatever was set
            // before the failure, such as updated_date and any sub models already added.
            e.printStackTrace();
        }
    }

    public int getCommunity_id() {
        return community_id;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getSn() {
        return sn;
    }

    public ArrayList<MsgCommunityDetailSubModel> getSubModels() {
        return subModels;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public String getUri() {
        return uri;
    }

    public boolean isErrorMsg() {
        return isErrorMsg;
    }

    public void setCommunity_id(int community_id) {
        this.community_id = community_id;
    }

    public void setErrorMsg(boolean errorMsg) {
        isErrorMsg = errorMsg;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSubModels(ArrayList<MsgCommunityDetailSubModel> subModels) {
        this.subModels = subModels;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
