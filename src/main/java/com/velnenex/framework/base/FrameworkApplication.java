/*
 * Provides the base application class. attachBaseContext stores this instance in the static and
 * instance fields and hands it, together with a launch intent, to AppBootstrap. onCreate then runs
 * initApplication only in processes that AppBootstrap matches against getStartupProcesses. The
 * static accessors read the stored application, so they need attachBaseContext or setApplication
 * to have run first. A marker file named after the digest of the secondary dex records that an
 * install has finished.
 */
package com.velnenex.framework.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.velnenex.framework.config.ConfigOptions;
import com.velnenex.framework.storage.ConfigUtil;
import com.oblatia.framework.util.AnonymityUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class FrameworkApplication extends Application {

	protected static Application app;
	protected ConfigOptions config;
	// The application, under the names the subclasses use.
	protected Application application;
	protected Context mContext;
	protected Context appContext;
	/**
	 * Stays empty unless a subclass fills it or overrides getStartupProcesses.
	 */
	private List<String> processNames = new ArrayList<String>();


	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Set here, before onCreate, so getContext works from this point on.
		app = this;
		application = this;
		mContext = this;
		appContext = this;
		AppBootstrap.getInstance().setApplication(this);
	    // getPatchIntent calls subclass overrides here, during attachBaseContext and before
	    // onCreate, so those overrides cannot depend on anything that onCreate sets up.
	    AppBootstrap.getInstance().attach(base, getPatchIntent());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 过滤进程名
		if (AppBootstrap.getInstance().matchesProcess(getStartupProcesses())) {
			initApplication();
		}
	}

    /**
     * 需要初始化的进程名
     */
    protected List<String> getStartupProcesses(){
        return processNames;
    }

	public static Context getContext() {
		// Throws NullPointerException if called before attachBaseContext or setApplication has set
		// app.
		return app.getApplicationContext();
	}

	public static void setApplication(Application application) {
		app = application;
	}
	public static Application getApplication() {
		return app;
	}


    /**
     * @return 是否启用快速启动
     */
    public boolean quickStart() {
        return AppBootstrap.getInstance().isQuickStart();
    }

	/**
	 * 初始化
	 **/
	@Deprecated
	protected void initApplication() {
		initConfig();
		
	}
	@Deprecated
	protected void initConfig() {
		config = new ConfigOptions(6);
	}
	/**
	 * 获取当前进程名
	 **/
	public String getCurProcessName(Context context) {
        return AppBootstrap.getInstance().getCurProcessName(context);
	}


    /**
     * The screen shown while a patch or the secondary dex installs: the subclass's
     * createLaunchIntent(), else its getLoadResIntent().
     */
    protected Intent getPatchIntent() {
        Intent intent = createLaunchIntent();
        return intent != null ? intent : getLoadResIntent();
    }

    protected Intent createLaunchIntent() {
        return null;
    }

    protected Intent getLoadResIntent() {
        return null;
    }

    /**
     * 以Dex文件的Sha1命名的标记文件
     *
     * @return
     */
    @NonNull
    private static File getInstallMarkerFile(Context context) {
        // The digest is URI-encoded, so characters such as '/' cannot form a subdirectory; the
        // file sits directly in the files directory.
        String dexName = Uri.encode(getDexSha1(context));
        return new File(context.getFilesDir() + "/" + dexName);// dex名字做区分
    }

    /**
     * Cache for getDexSha1 within the process; it stays null until the first call.
     */
    private static String dexSha1 = null;

    private static String getDexSha1(Context context) {
        // The digest is cached in memory and stored under "DexSha1". It is computed once per
        // process; the stored value is used only when it cannot be computed.
        if (dexSha1 == null) {
            dexSha1 = AnonymityUtil.getManifestDigest(context, "classes2.dex");
            if (dexSha1 == null || dexSha1.equals("")) {
                dexSha1 = ConfigUtil.getString("DexSha1", context);
            } else {
                ConfigUtil.putString("DexSha1", dexSha1, context);
            }
        }
        return dexSha1;
    }

    /**
     * @param context
     */
    public static void installFinish(Context context) {
        File tinkerFlag = getInstallMarkerFile(context);
        // The marker is created only if it is missing. A failed create is ignored, and the call
        // returns normally.
        if (!tinkerFlag.exists())
        {
            try {
                tinkerFlag.createNewFile();
            }catch (IOException e){}
        }
    }


    public boolean isProduct(){
        // Returns true here; a subclass may override it.
        return true;
    }

    public void handleTinkerReport() {
        AppBootstrap.getInstance().handleTinkerReport();
    }
}
