package com.oblatia.framework.download;

import java.io.File;
import java.io.Serializable;

/**
 * One download: the URL, the folder it goes to, how progress is shown, and (once running) its
 * progress and file.
 */
public class DownloadConfig implements Serializable {
    public String url;
    /** Folder the file is written to. */
    public String dirPath;
    /** File name; taken from the URL when empty. */
    public String fileName;
    public String notify_title;
    public boolean isShowNotificationProgress;
    /** Broadcast progress as well as start/complete/fail. */
    public boolean isBrocastProgress;
    /** Download again even when the file is already there. */
    public boolean isForceReDownload;
    /** 0..100 */
    public int progress;
    public File file;
    /** Caller's own data, carried along. */
    public transient Object object;
}
