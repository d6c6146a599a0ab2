package com.oblatia.framework.ui.webview;

/**
 * Event posted on the EventBus to the open web pages. type says what to do (4 load a url, 8 close,
 * 12 reload, 14/16 call a page's js listener, 17 listen to share, 18 show a news push, 19 keep the
 * push content, 500 the back button was pressed, ...); topOnly limits it to the top page.
 */
public class WebViewEvent {
    public int type;
    /** js listener name for 14/16 */
    public String name;
    /** data handed to the js listener */
    public String info;
    public String pushId;
    public String content;
    public boolean topOnly;
    private String url;
    private boolean reload;

    public WebViewEvent(int type) {
        this.type = type;
    }

    /**
     * @param value the subject of the event: a url, a js listener name or a push id, depending on
     *              the type
     * @param info  data for the js listener
     */
    public WebViewEvent(int type, String value, String info) {
        this.type = type;
        this.name = value;
        this.url = value;
        this.pushId = value;
        this.info = info;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isReload() {
        return reload;
    }

    public void setReload(boolean reload) {
        this.reload = reload;
    }
}
