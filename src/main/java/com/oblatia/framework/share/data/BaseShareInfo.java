package com.oblatia.framework.share.data;

import java.io.Serializable;

/**
 * What is shared (title, text, link, image) and which extra items the share dialog shows.
 */
public class BaseShareInfo implements Serializable {

    private String title;
    private String content;
    private String url;
    private String uri;
    private String imageUrl;
    private String localImage;
    private String noShareShowMessage;
    private String[] reportMsgs;
    private int showReportErrorTypeID;
    private String showReportErrorTitle;
    private boolean interceptShare;
    private boolean directShare;
    private boolean showCollectTip;
    private boolean showCollectTipStatus;
    private boolean showCopyUrl;
    private boolean showDynamic;
    private boolean showFeedBack;
    private boolean showImage;
    private boolean showRefreshUrl;
    private boolean showReport;
    private boolean showReportError;
    private boolean showSaveButton;
    private boolean showDingTalk;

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLocalImage() {
        return localImage;
    }

    public void setLocalImage(String localImage) {
        this.localImage = localImage;
    }

    public String getNoShareShowMessage() {
        return noShareShowMessage;
    }

    public void setNoShareShowMessage(String noShareShowMessage) {
        this.noShareShowMessage = noShareShowMessage;
    }

    public String[] getReportMsgs() {
        return reportMsgs;
    }

    public void setReportMsgs(String[] reportMsgs) {
        this.reportMsgs = reportMsgs;
    }

    public int getShowReportErrorTypeID() {
        return showReportErrorTypeID;
    }

    public void setShowReportErrorTypeID(int showReportErrorTypeID) {
        this.showReportErrorTypeID = showReportErrorTypeID;
    }

    public String getShowReportErrorTitle() {
        return showReportErrorTitle;
    }

    public void setShowReportErrorTitle(String showReportErrorTitle) {
        this.showReportErrorTitle = showReportErrorTitle;
    }

    public boolean isInterceptShare() {
        return interceptShare;
    }

    public void setInterceptShare(boolean interceptShare) {
        this.interceptShare = interceptShare;
    }

    public boolean isDirectShare() {
        return directShare;
    }

    public void setDirectShare(boolean directShare) {
        this.directShare = directShare;
    }

    public boolean isShowCollectTip() {
        return showCollectTip;
    }

    public void setShowCollectTip(boolean showCollectTip) {
        this.showCollectTip = showCollectTip;
    }

    public boolean isShowCollectTipStatus() {
        return showCollectTipStatus;
    }

    public void setShowCollectTipStatus(boolean showCollectTipStatus) {
        this.showCollectTipStatus = showCollectTipStatus;
    }

    public boolean isShowCopyUrl() {
        return showCopyUrl;
    }

    public void setShowCopyUrl(boolean showCopyUrl) {
        this.showCopyUrl = showCopyUrl;
    }

    public boolean isShowDynamic() {
        return showDynamic;
    }

    public void setShowDynamic(boolean showDynamic) {
        this.showDynamic = showDynamic;
    }

    public boolean isShowFeedBack() {
        return showFeedBack;
    }

    public void setShowFeedBack(boolean showFeedBack) {
        this.showFeedBack = showFeedBack;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public boolean isShowRefreshUrl() {
        return showRefreshUrl;
    }

    public void setShowRefreshUrl(boolean showRefreshUrl) {
        this.showRefreshUrl = showRefreshUrl;
    }

    public boolean isShowReport() {
        return showReport;
    }

    public void setShowReport(boolean showReport) {
        this.showReport = showReport;
    }

    public boolean isShowReportError() {
        return showReportError;
    }

    public void setShowReportError(boolean showReportError) {
        this.showReportError = showReportError;
    }

    public boolean isShowSaveButton() {
        return showSaveButton;
    }

    public void setShowSaveButton(boolean showSaveButton) {
        this.showSaveButton = showSaveButton;
    }

    public boolean isShowDingTalk() {
        return showDingTalk;
    }

    public void setShowDingTalk(boolean showDingTalk) {
        this.showDingTalk = showDingTalk;
    }

}
