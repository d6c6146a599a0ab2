/*
 * Supplies app-level values to whatever resolves the "IApmDepend_Key" protocol: platform app id,
 * channel, production flag, user id and application context. Each value is read fresh from its
 * shared source on every call. postZip uploads one file synchronously through the shared image
 * uploader. It hands the result to the caller's callback through a new ApmUploadListener.
 */
package com.oblatia.framework.ui.apm;

import android.content.Context;

import com.oblatia.common.apm.push.UploadCallback;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.imageuploader.ImageUploaderMediaType;
import com.oblatia.framework.imageuploader.ImageupLoaderType;
import com.oblatia.framework.imageuploader.ImageUploader;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.framework.imageuploader.UploadParams;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.util.ChannelUtil;

import java.io.File;

@Protocol("IApmDepend_Key")
public class ApmDependImpl {
    public int getPlatFormAppId() {
        return BizHelper.getInstance().getPlatformAppId();
    }

    public String getClient() {
        return ChannelUtil.getChannel(AppContextProvider.getAppContext());
    }

    public boolean isProduct() {
        return ConfigManager.getInstance(AppContextProvider.getAppContext()).isProduct();
    }

    public int getUid() {
        // The id from BizHelper is narrowed to int by a plain cast, which does not check its
        // range.
        return (int) BizHelper.getInstance().getUserId();
    }

    public void postZip(File file, UploadCallback uploadCallback) {
        // Only the file name and the absolute path are filled in. The name is also what the
        // listener reports back on success.
        UnUploadPicModel unUploadPicModel = new UnUploadPicModel();
        unUploadPicModel.strFileName = file.getName();
        unUploadPicModel.strFilePathName = file.getAbsolutePath();
        UploadParams params = UploadParams.builder().
                setUploaderType(ImageupLoaderType.OSS.value()).
                setMediaType(ImageUploaderMediaType.DB).
                setSync(true).build();
        // A new listener is created for each call, so every upload reports to its own callback
        // with its own file name.
        ImageUploader.getInstance().uploadSingle(unUploadPicModel, params, new ApmUploadListener(this, unUploadPicModel.strFileName, uploadCallback));
    }

    public Context getContext() {
        return AppContextProvider.getContext();
    }
}
