/*
 * Keeps a cache in one named file: the app's private files directory when no path is set, or the
 * given directory, which is created if missing. restore and save find that file through getFile,
 * then call the inherited read or write and record an info entry under a timestamp key. Both
 * return false when no context is set or when any step throws.
 */
package com.quavolix.cache;

import android.content.Context;

import com.oblatia.sdk.core.StringUtils;

import java.io.File;

/**
 * 文件型缓存
 */
@SuppressWarnings("rawtypes")
public class QuavolixFileCache extends AbstractQuavolixCache{

	public QuavolixFileCache(Context context, String path, String name) {
		setContext(context);
		setName(name);
		setPath(path);

	}
	
	public QuavolixFileCache(Context context, String name) {  
		this(context,null,name);  
	} 
	/**
	 * 删除文件
	 */
	@Override
	public boolean delete() {
		if (mContext == null) {
			return false;
		}
		// clear() runs before the file is removed, so it takes effect whatever the delete returns.
		clear();
		if (!StringUtils.isEmpty(mPath)) {
			return new File(mPath, getName()).delete();
		}
		// With no path, the file is in the private files directory, which Context.deleteFile
		// addresses by bare name.
		return mContext.deleteFile(getName());
	}

	protected File getFile() {
		
		File saveDir = null;
		if (StringUtils.isEmpty(mPath)) {
			saveDir = mContext.getFilesDir();
		} else {
			saveDir = new File(mPath);
			if (!saveDir.exists()) {
				saveDir.mkdirs();
			}
		}
		
		File saveFile = new File(saveDir, getName());
		return saveFile;
	}

	@Override
	public String getName() {
		return mName;
	}

	@Override
	public String getPath() {
		return mPath;
	}

	@Override
	public synchronized boolean restore() {
		if (mContext == null) {
			return false;
		}
		try {
			File cacheFile = getFile();
			read(cacheFile);
			processInfoCache("QuavolixCache.last_restore_time");
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	@Override
	public synchronized boolean save() {
		if (mContext == null) {
			return false;
		}
		try {
			File cacheFile = getFile();
			// Unlike restore, this entry is recorded before the file is touched, so it happens
			// even when the write then fails.
			processInfoCache("QuavolixCache.last_save_time");
			write(cacheFile);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;

	}

	@Override
	protected void setContext(Context context) {
		mContext = context;
	}

	@Override
	protected void setName(String name) {
		mName = name;
	}

	@Override
	protected void setPath(String path) {
		mPath = path;
	}


	
}
