package com.oblatia.framework.ui.webview;

import java.io.Serializable;

/**
 * A page's share and action data: what the share panel shows (title, content, image, url and the
 * extra buttons) and the fields of the JSON results that pages hand to the app.
 */
public class WebViewDO implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String[] reportMsgs;
    private int code;
    private String message;
    private String type;
    private String title;
    private String content;
    private String image_url;
    private String url;
    private String uri;
    private String location;
    private String category;
    private int b_count;
    private String item_id;
    private int shop_type;
    private int quantity;
    private String sku_id;
    private int coin_amount;
    private int mediaType;
    private int from;
    private boolean noStatusBar;
    private boolean showDynamic;
    private int showImage;
    private int showSaveButton;
    private boolean showCollectTipStatus;
    private String showReportErrorTitle;
    private boolean showFeedback;
    private String showFeedbackName;
    private boolean clickCallback;
    private String showReportErrorTypeID;
    private boolean useMoreShareDialog;
    private boolean showDingTalk;
    private String minProgramPath;
    private String minProgramUserName;
    private int miniProgramType;
    private String currentWebViewUrl;
    private boolean listenShare;
    private boolean showRefreshUrl;
    private boolean white;
    private boolean showReportMsg;
    private boolean showCopylinks;
    private boolean showCollectTip;
    private boolean showReportError;
    private transient Object object;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getB_count() {
        return b_count;
    }

    public void setB_count(int b_count) {
        this.b_count = b_count;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public int getShop_type() {
        return shop_type;
    }

    public void setShop_type(int shop_type) {
        this.shop_type = shop_type;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public int getCoin_amount() {
        return coin_amount;
    }

    public void setCoin_amount(int coin_amount) {
        this.coin_amount = coin_amount;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public boolean isNoStatusBar() {
        return noStatusBar;
    }

    public void setNoStatusBar(boolean noStatusBar) {
        this.noStatusBar = noStatusBar;
    }

    public boolean isShowDynamic() {
        return showDynamic;
    }

    public void setShowDynamic(boolean showDynamic) {
        this.showDynamic = showDynamic;
    }

    public int getShowImage() {
        return showImage;
    }

    public void setShowImage(int showImage) {
        this.showImage = showImage;
    }

    public int getShowSaveButton() {
        return showSaveButton;
    }

    public void setShowSaveButton(int showSaveButton) {
        this.showSaveButton = showSaveButton;
    }

    public boolean isShowCollectTipStatus() {
        return showCollectTipStatus;
    }

    public void setShowCollectTipStatus(boolean showCollectTipStatus) {
        this.showCollectTipStatus = showCollectTipStatus;
    }

    public String getShowReportErrorTitle() {
        return showReportErrorTitle;
    }

    public void setShowReportErrorTitle(String showReportErrorTitle) {
        this.showReportErrorTitle = showReportErrorTitle;
    }

    public boolean isShowFeedback() {
        return showFeedback;
    }

    public void setShowFeedback(boolean showFeedback) {
        this.showFeedback = showFeedback;
    }

    public String getShowFeedbackName() {
        return showFeedbackName;
    }

    public void setShowFeedbackName(String showFeedbackName) {
        this.showFeedbackName = showFeedbackName;
    }

    public boolean isClickCallback() {
        return clickCallback;
    }

    public void setClickCallback(boolean clickCallback) {
        this.clickCallback = clickCallback;
    }

    public String getShowReportErrorTypeID() {
        return showReportErrorTypeID;
    }

    public void setShowReportErrorTypeID(String showReportErrorTypeID) {
        this.showReportErrorTypeID = showReportErrorTypeID;
    }

    public boolean isUseMoreShareDialog() {
        return useMoreShareDialog;
    }

    public void setUseMoreShareDialog(boolean useMoreShareDialog) {
        this.useMoreShareDialog = useMoreShareDialog;
    }

    public boolean isShowDingTalk() {
        return showDingTalk;
    }

    public void setShowDingTalk(boolean showDingTalk) {
        this.showDingTalk = showDingTalk;
    }

    public String getMinProgramPath() {
        return minProgramPath;
    }

    public void setMinProgramPath(String minProgramPath) {
        this.minProgramPath = minProgramPath;
    }

    public String getMinProgramUserName() {
        return minProgramUserName;
    }

    public void setMinProgramUserName(String minProgramUserName) {
        this.minProgramUserName = minProgramUserName;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public String getCurrentWebViewUrl() {
        return currentWebViewUrl;
    }

    public void setCurrentWebViewUrl(String currentWebViewUrl) {
        this.currentWebViewUrl = currentWebViewUrl;
    }

    public boolean isListenShare() {
        return listenShare;
    }

    public void setListenShare(boolean listenShare) {
        this.listenShare = listenShare;
    }

    public boolean isShowRefreshUrl() {
        return showRefreshUrl;
    }

    public void setShowRefreshUrl(boolean showRefreshUrl) {
        this.showRefreshUrl = showRefreshUrl;
    }

    public boolean isWhite() {
        return white;
    }

    public void setWhite(boolean white) {
        this.white = white;
    }

    public boolean isShowReportMsg() {
        return showReportMsg;
    }

    public void setShowReportMsg(boolean showReportMsg) {
        this.showReportMsg = showReportMsg;
    }

    public boolean isShowCopylinks() {
        return showCopylinks;
    }

    public void showCopylinks(boolean showCopylinks) {
        this.showCopylinks = showCopylinks;
    }

    public boolean isShowCollectTip() {
        return showCollectTip;
    }

    public void showCollectTip(boolean showCollectTip) {
        this.showCollectTip = showCollectTip;
    }

    public boolean isShowReportError() {
        return showReportError;
    }

    public void showReportError(boolean showReportError) {
        this.showReportError = showReportError;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /** The reasons a user may pick when reporting the page. */
    public String[] getReportMsgs() {
        return reportMsgs;
    }

    public void setReportMsgs(String[] reportMsgs) {
        this.reportMsgs = reportMsgs;
    }
}
