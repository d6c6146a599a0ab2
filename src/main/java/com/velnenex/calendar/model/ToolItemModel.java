/*
 * Holds one tool entry as plain strings: every field is a private String with a getter and setter.
 * Nothing here validates, parses or combines values, so an unset field reads as null.
 */
package com.velnenex.calendar.model;

/**
 * 将工具条目转化为模型类
 */

public class ToolItemModel {
    private String nav_id; //栏目id
    private String id; //工具id
    private String icon; //图标
    private String title; //标题
    private String attr_id; //属性id
    private String tips_icon;//工具提示图标
    private String tips_title;//工具提示中标题
    /**
     * Kept as raw text; any date handling is left to callers.
     */
    private String new_time;//更新时间
    private String asso_id;//关联id
    private String trace_type;//埋点编号
    /**
     * The ordinal fields are strings, so comparing them directly is textual: "10" sorts before "9"
     * unless the caller parses them as numbers.
     */
    private String ordinal_0;//排序
    private String os;
    /**
     * These flag fields hold text rather than booleans, and no set of allowed values is enforced.
     */
    private String is_ad;  //广告标识
    private String is_new; //新增标识
    private String uri_type; // 区分uri类型
    private String mode; //跳转类型
    private String attr_text;//属性值
    private String ordinal_1;
    private String ordinal_2;
    private String ordinal_3;

    /**
     * Accessor names keep the field's underscore spelling, so a bean-style mapper would see the
     * property as asso_id; renaming an accessor would change that name.
     */
    public String getAsso_id() {
        return asso_id;
    }

    public String getAttr_id() {
        return attr_id;
    }

    public String getAttr_text() {
        return attr_text;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getIs_ad() {
        return is_ad;
    }

    public String getIs_new() {
        return is_new;
    }

    public String getMode() {
        return mode;
    }

    public String getNav_id() {
        return nav_id;
    }

    public String getNew_time() {
        return new_time;
    }

    public String getOrdinal_0() {
        return ordinal_0;
    }

    public String getOrdinal_1() {
        return ordinal_1;
    }

    public String getOrdinal_2() {
        return ordinal_2;
    }

    public String getOrdinal_3() {
        return ordinal_3;
    }

    public String getOs() {
        return os;
    }

    public String getTips_icon() {
        return tips_icon;
    }

    public String getTips_title() {
        return tips_title;
    }

    public String getTitle() {
        return title;
    }

    public String getTrace_type() {
        return trace_type;
    }

    public String getUri_type() {
        return uri_type;
    }

    /**
     * Setters store the given reference as is, null included.
     */
    public void setAsso_id(String asso_id) {
        this.asso_id = asso_id;
    }

    public void setAttr_id(String attr_id) {
        this.attr_id = attr_id;
    }

    public void setAttr_text(String attr_text) {
        this.attr_text = attr_text;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_ad(String is_ad) {
        this.is_ad = is_ad;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setNav_id(String nav_id) {
        this.nav_id = nav_id;
    }

    public void setNew_time(String new_time) {
        this.new_time = new_time;
    }

    public void setOrdinal_0(String ordinal_0) {
        this.ordinal_0 = ordinal_0;
    }

    public void setOrdinal_1(String ordinal_1) {
        this.ordinal_1 = ordinal_1;
    }

    public void setOrdinal_2(String ordinal_2) {
        this.ordinal_2 = ordinal_2;
    }

    public void setOrdinal_3(String ordinal_3) {
        this.ordinal_3 = ordinal_3;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setTips_icon(String tips_icon) {
        this.tips_icon = tips_icon;
    }

    public void setTips_title(String tips_title) {
        this.tips_title = tips_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrace_type(String trace_type) {
        this.trace_type = trace_type;
    }

    public void setUri_type(String uri_type) {
        this.uri_type = uri_type;
    }
}
