package com.syrora.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One rebate order: the mall, the goods, when it was placed, its status and rebate.
 */
@Keep
public class OrderEntity implements Serializable {

    private static final long serialVersionUID = 5061431233706566406L;

    @SerializedName("order_id")
    private String orderId;
    @SerializedName("mall_name")
    private String mallName;
    @SerializedName("mall_icon")
    private String mallIcon;
    @SerializedName("order_title")
    private String orderTitle;
    @SerializedName("order_img")
    private String orderImg;
    @SerializedName("order_date")
    private String orderDate;
    @SerializedName("order_status")
    private int orderStatus;
    @SerializedName("rebate")
    private String rebate;
    @SerializedName("tips")
    private String tips;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMallName() {
        return mallName;
    }

    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    public String getMallIcon() {
        return mallIcon;
    }

    public void setMallIcon(String mallIcon) {
        this.mallIcon = mallIcon;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getOrderImg() {
        return orderImg;
    }

    public void setOrderImg(String orderImg) {
        this.orderImg = orderImg;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
