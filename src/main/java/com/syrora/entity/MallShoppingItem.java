/*
 * Describes one shopping search result: a MallEntity extended with item fields such as title,
 * image, shop, price, coupon and commission texts, sales volume, and owner and guess flags.
 * Because it inherits from MallEntity and BasicsEntity, each item also carries every mall field
 * and the response status fields. It is the element type of MallShoppingData.DataBean, and it can
 * nest a further MallEntity in modalInfo.
 */
package com.syrora.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 搜索结果为商圈商品的情况
 *
 */
public class MallShoppingItem extends MallEntity implements Serializable {
    /**
     * This value is separate from MallEntity's, since each class in a Serializable hierarchy
     * declares its own.
     */
    private static final long serialVersionUID = 2551516438560233339L;
    /**
     * All prices, texts and volume here are strings, so this class does no numeric parsing and
     * keeps the formatting as received.
     */
    @SerializedName(value = "guess_like_logo")
    private String guessLikeLogo;
    @SerializedName(value = "current_price")
    private String currentPrice;
    @SerializedName(value = "coupon_text")
    private String couponText;
    @SerializedName(value = "commission_text")
    private String commissionText;
    @SerializedName(value = "volume")
    private String volume;
    @SerializedName(value = "item_title")
    private String itemTitle;
    @SerializedName(value = "shop_nick")
    private String shopNick;
    @SerializedName(value = "final_price_text")
    private String finalPriceText;
    @SerializedName(value = "final_price_pre_text")
    private String finalPricePreText;
    @SerializedName(value = "item_img")
    private String itemImg;
    @SerializedName(value = "item_url")
    private String itemUrl;
    @SerializedName(value = "shop_icon")
    private String shopIcon;
    /**
     * These are int flags rather than booleans, and an absent key gives 0.
     */
    @SerializedName(value = "is_owner")
    private int isOwner;
    @SerializedName(value = "is_guess")
    private int isGuess;
    /**
     * A full MallEntity nested inside the item, separate from the item's own inherited modal desc
     * and color fields; it is null when modal_info is absent.
     */
    @SerializedName(value = "modal_info")
    private MallEntity modalInfo;
    /**
     * product_id is a separate key from the inherited pid and mall_id fields.
     */
    @SerializedName(value = "product_id")
    private String productId;
    /**
     * Read from bind_relation_transfer_url, which is distinct from the inherited
     * relationTransferUrl; that field has no annotation and reads the key relationTransferUrl.
     */
    @SerializedName(value = "bind_relation_transfer_url")
    private String bindRelationTransferUrl;
    /**
     * redirectUrl, the inherited redirectRoute and jumpUrl, and itemUrl are independent fields,
     * and nothing here chooses one over another.
     */
    @SerializedName(value = "redirect_url")
    private String redirectUrl;

    public String getBindRelationTransferUrl() {
        return bindRelationTransferUrl;
    }

    public String getCommissionText() {
        return commissionText;
    }

    public String getCouponText() {
        return couponText;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getFinalPricePreText() {
        return finalPricePreText;
    }

    public String getFinalPriceText() {
        return finalPriceText;
    }

    public String getGuessLikeLogo() {
        return guessLikeLogo;
    }

    public int getIsGuess() {
        return isGuess;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public String getItemImg() {
        return itemImg;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    /**
     * Returns the nested entity itself, so edits made through it change this item.
     */
    public MallEntity getModalInfo() {
        return modalInfo;
    }

    public String getProductId() {
        return productId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public String getShopNick() {
        return shopNick;
    }

    public String getVolume() {
        return volume;
    }

    public void setBindRelationTransferUrl(String bindRelationTransferUrl) {
        this.bindRelationTransferUrl = bindRelationTransferUrl;
    }

    public void setCommissionText(String commissionText) {
        this.commissionText = commissionText;
    }

    public void setCouponText(String couponText) {
        this.couponText = couponText;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setFinalPricePreText(String finalPricePreText) {
        this.finalPricePreText = finalPricePreText;
    }

    public void setFinalPriceText(String finalPriceText) {
        this.finalPriceText = finalPriceText;
    }

    public void setGuessLikeLogo(String guessLikeLogo) {
        this.guessLikeLogo = guessLikeLogo;
    }

    public void setIsGuess(int isGuess) {
        this.isGuess = isGuess;
    }

    public void setIsOwner(int isOwner) {
        this.isOwner = isOwner;
    }

    public void setItemImg(String itemImg) {
        this.itemImg = itemImg;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public void setModalInfo(MallEntity modalInfo) {
        this.modalInfo = modalInfo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public void setShopNick(String shopNick) {
        this.shopNick = shopNick;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

}
