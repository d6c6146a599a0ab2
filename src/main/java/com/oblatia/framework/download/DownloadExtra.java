package com.oblatia.framework.download;

import java.io.Serializable;

/**
 * What a web page's download is for, carried in DownloadConfig.object: the page that started it
 * (originUrl), its kind (type 1 = apk from a web page), whether the page itself is an apk
 * download (arg2), and whether it is the newest download that page started (isLastApk, kept by
 * DownloadCenter).
 */
public class DownloadExtra implements Serializable {
    public int type;
    public String originUrl;
    public boolean arg2;
    public boolean isLastApk;
}
