/*
 * Describes one mall as the server sends it: its id, logo and name, a rebate rate with its text, a
 * category, modal texts and colors, jump links, detail modules, tags and shopping-page flags. It
 * extends BasicsEntity, so it also carries the response status fields and the link, platform and
 * login fields. It is the element type of MallListEntity and MallGroupEntity, the payload of
 * MallInfo and MallShoppingConfigs, and the base of MallShoppingItem. No method here derives one
 * field from another or validates a value.
 */
package com.syrora.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * OnSale商城信息
 * </p>
 */
public class MallEntity extends BasicsEntity implements Serializable {
	/**
	 * Changing this value makes streams serialized with the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 59514234562274043L;
	@SerializedName(value = "mall_id")
	private String mallId;
	@SerializedName(value = "logo_url")
	private String logoUrl;
	@SerializedName(value = "mall_name_pinyin_first_letter")
	private String mallNamePinyinFirstLetter;
	@SerializedName(value = "mall_name")
	private String mallName;
	@SerializedName(value = "documentary_url")
	private String documentaryUrl;
	/**
	 * Read from fh_rate and equal to 0.0 when the key is absent, which cannot be told apart from a
	 * real zero rate; fhRateDesc holds a separate text for it.
	 */
	@SerializedName(value = "fh_rate")
	private double fhRate;
	@SerializedName(value = "fh_rate_desc")
	private String fhRateDesc;
	/**
	 * Uses the same ks_class_id and ks_class_name keys as MallGroupEntity.
	 */
	@SerializedName(value = "ks_class_id")
	private String ksClassId;

	@SerializedName(value = "ks_class_name")
	private String ksClassName;

	/**
	 * Each desc string has a matching color field below; they are separate keys and may arrive
	 * independently of each other.
	 */
	@SerializedName(value = "modal_go_desc")
	private String modalGoDesc;
	@SerializedName(value = "modal_fan_desc")
	private String modalFanDesc;

	@SerializedName(value = "modal_go_desc_color")
	private String modalGoDescColor;
	@SerializedName(value = "modal_fan_desc_color")
	private String modalFanDescColor;

	private String keyword;
	private String tag;
	private String detailUrl;
	/**
	 * jumpUrl, mallDetailUrl, documentaryUrl, detailUrl and the inherited link are independent
	 * string fields, and none of them falls back to another.
	 */
	@SerializedName(value = "jump_url")
	private String jumpUrl;

	@SerializedName(value = "mall_detail_url")
	private String mallDetailUrl;

	/**
	 * Read from a JSON array of arrays, so the outer list holds inner lists of
	 * MallDetailModelEntity; the field is null when the key is absent.
	 */
	@SerializedName(value = "mall_detail_module_list")
	private List<List<MallDetailModelEntity>> mallDetailModuleList;

	/**
	 * Kept separate from the single tag string above.
	 */
	@SerializedName(value = "tag_list")
	private List<String> tagList;

	/**
	 * These int flags default to 0 when their keys are absent.
	 */
	@SerializedName(value = "shopping_ks_page_flag")
	private int shoppingKsPageFlag;
	@SerializedName(value = "redirect_route")
	private String redirectRoute;
	@SerializedName(value = "shopping_ks_page_default_desc")
	private String shoppingKsPageDefaultDesc;

	@SerializedName(value = "shopping_ks_page_header_img")
	private String shoppingKsPageHeaderImg;
	@SerializedName(value = "shopping_ks_page_header_img_width")
	private int shoppingKsPageHeaderImgWidth;
	/**
	 * Despite its name, this field is bound to shopping_ks_page_header_img_height, so it holds the
	 * header image height that pairs with the width above.
	 */
	@SerializedName(value = "shopping_ks_page_header_img_height")
	private int shoppingKsPageHeaderImgWidthHeight;
	@SerializedName(value = "three_step_ks_display_flag")
	private int threeStepKsDisplayFlag;
	/**
	 * These are ints rather than booleans, so the meaning of each value is left to the code that
	 * reads them.
	 */
	@SerializedName(value = "display_shopping_button")
	private int displayShoppingButton;
	@SerializedName(value = "btn_txt")
	private String btnTxt;

	public String getBtnTxt() {
		return btnTxt;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public int getDisplayShoppingButton() {
		return displayShoppingButton;
	}

	public String getDocumentaryUrl() {
		return documentaryUrl;
	}

	public double getFhRate() {
		return fhRate;
	}

	public String getFhRateDesc() {
		return fhRateDesc;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getKsClassId() {
		return ksClassId;
	}

	public String getKsClassName() {
		return ksClassName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	/**
	 * Returns the stored list itself, so any change the caller makes to it is seen by this entity.
	 */
	public List<List<MallDetailModelEntity>> getMallDetailModuleList() {
		return mallDetailModuleList;
	}

	public String getMallDetailUrl() {
		return mallDetailUrl;
	}

	public String getMallId() {
		return mallId;
	}

	public String getMallName() {
		return mallName;
	}

	public String getMallNamePinyinFirstLetter() {
		return mallNamePinyinFirstLetter;
	}

	public String getModalFanDesc() {
		return modalFanDesc;
	}

	public String getModalFanDescColor() {
		return modalFanDescColor;
	}

	public String getModalGoDesc() {
		return modalGoDesc;
	}

	public String getModalGoDescColor() {
		return modalGoDescColor;
	}

	public String getRedirectRoute() {
		return redirectRoute;
	}

	public String getShoppingKsPageDefaultDesc() {
		return shoppingKsPageDefaultDesc;
	}

	public int getShoppingKsPageFlag() {
		return shoppingKsPageFlag;
	}

	public String getShoppingKsPageHeaderImg() {
		return shoppingKsPageHeaderImg;
	}

	public int getShoppingKsPageHeaderImgWidth() {
		return shoppingKsPageHeaderImgWidth;
	}

	/**
	 * Returns the header image height, as the key of the field shows.
	 */
	public int getShoppingKsPageHeaderImgWidthHeight() {
		return shoppingKsPageHeaderImgWidthHeight;
	}

	public String getTag() {
		return tag;
	}

	public List<String> getTagList() {
		return tagList;
	}

	public int getThreeStepKsDisplayFlag() {
		return threeStepKsDisplayFlag;
	}

	public void setBtnTxt(String btnTxt) {
		this.btnTxt = btnTxt;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public void setDisplayShoppingButton(int displayShoppingButton) {
		this.displayShoppingButton = displayShoppingButton;
	}

	public void setDocumentaryUrl(String documentaryUrl) {
		this.documentaryUrl = documentaryUrl;
	}

	public void setFhRate(double fhRate) {
		this.fhRate = fhRate;
	}

	public void setFhRateDesc(String fhRateDesc) {
		this.fhRateDesc = fhRateDesc;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setKsClassId(String ksClassId) {
		this.ksClassId = ksClassId;
	}

	public void setKsClassName(String ksClassName) {
		this.ksClassName = ksClassName;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	/**
	 * Stores the given list reference without copying it; passing null clears the field.
	 */
	public void setMallDetailModuleList(
			List<List<MallDetailModelEntity>> mallDetailModuleList) {
		this.mallDetailModuleList = mallDetailModuleList;
	}

	public void setMallDetailUrl(String mallDetailUrl) {
		this.mallDetailUrl = mallDetailUrl;
	}

	public void setMallId(String mallId) {
		this.mallId = mallId;
	}

	public void setMallName(String mallName) {
		this.mallName = mallName;
	}

	public void setMallNamePinyinFirstLetter(String mallNamePinyinFirstLetter) {
		this.mallNamePinyinFirstLetter = mallNamePinyinFirstLetter;
	}

	public void setModalFanDesc(String modalFanDesc) {
		this.modalFanDesc = modalFanDesc;
	}

	public void setModalFanDescColor(String modalFanDescColor) {
		this.modalFanDescColor = modalFanDescColor;
	}

	public void setModalGoDesc(String modalGoDesc) {
		this.modalGoDesc = modalGoDesc;
	}

	public void setModalGoDescColor(String modalGoDescColor) {
		this.modalGoDescColor = modalGoDescColor;
	}

	public void setRedirectRoute(String redirectRoute) {
		this.redirectRoute = redirectRoute;
	}

	public void setShoppingKsPageDefaultDesc(String shoppingKsPageDefaultDesc) {
		this.shoppingKsPageDefaultDesc = shoppingKsPageDefaultDesc;
	}

	public void setShoppingKsPageFlag(int shoppingKsPageFlag) {
		this.shoppingKsPageFlag = shoppingKsPageFlag;
	}

	public void setShoppingKsPageHeaderImg(String shoppingKsPageHeaderImg) {
		this.shoppingKsPageHeaderImg = shoppingKsPageHeaderImg;
	}

	public void setShoppingKsPageHeaderImgWidth(int shoppingKsPageHeaderImgWidth) {
		this.shoppingKsPageHeaderImgWidth = shoppingKsPageHeaderImgWidth;
	}

	public void setShoppingKsPageHeaderImgWidthHeight(int shoppingKsPageHeaderImgWidthHeight) {
		this.shoppingKsPageHeaderImgWidthHeight = shoppingKsPageHeaderImgWidthHeight;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTagList(List<String> tagList) {
		this.tagList = tagList;
	}

	public void setThreeStepKsDisplayFlag(int threeStepKsDisplayFlag) {
		this.threeStepKsDisplayFlag = threeStepKsDisplayFlag;
	}


}
