/*
 * Carries one code-push update through the download, patch and unzip stages. The producers read
 * its URLs and paths and write back whether a full or diff download is used.
 */
package com.oblatia.framework.ui.codepush;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CodePushRequest {

    public int executionStrategy;
    public String packageKey;//保存md5和旧文件路径时使用的key
    public String dirPath;//下载目录
    public String oldZipPath;//旧升级包zip路径 用于合并
    public String oldCachePath;//旧包解压路径
    public String patchPath;//合并后或全量的新zip包路径
    public String unzipTargetPath;//新zip包解压路径
    public String newMd5;//新包的md5
    public String fullUrl;//全量包下载地址
    public String diffUrl;//差分包下载地址
    public boolean showLoading = false;
    public boolean fullDownload = true;//是否下载全量包
    public boolean forceUpdate = false;
    public boolean enabled = false;//已有结果（下载完成或失败）
    public boolean diffEnabled = false;//静默更新时已先返回旧版本
    /**
     * Copy-on-write so listeners can be added while another thread iterates them; the constructor
     * seeds it with the caller's listener.
     */
    public List<CodePushListener> listeners = new CopyOnWriteArrayList<>();

    public CodePushRequest(int executionStrategy, String bundleId, String branch, boolean isNightly,
                           String oldPatchPath, String targetPath, CodePushListener listener) {
        this.executionStrategy = executionStrategy;
        packageKey = bundleId;
        dirPath = branch;
        // The old zip and cache paths are set only when isNightly is true; otherwise they stay
        // null, and DiffDownloadProducer then picks the full package.
        if (isNightly) {
            oldZipPath = oldPatchPath;
            oldCachePath = targetPath;
        }
        listeners.add(listener);
    }
}
