/*
 * Stores and looks up cached data as files in the app cache directory provided by AppInfoUtils.
 * File names come from CacheKeys.buildKey, built from the API name and value, optionally with the
 * request body. Every lookup lists the directory again. containsFile and the three-argument
 * deleteFile compare names exactly; findFile and the two-argument deleteFile accept any name that
 * contains the key. saveObject and loadObject write and read one Java-serialized object per key.
 */
package com.oblatia.framework.requester.cache;

import android.content.Context;

import com.oblatia.framework.requester.util.CacheKeys;
import com.oblatia.framework.util.AppInfoUtils;
import com.oblatia.sdk.common.http.FormRequestBody;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileCache {

	private Context context;

	public FileCache(FileCacheBuilder builder) {
		this.context = builder.context;
	}

	/**
	 * Deletes plain files only; subdirectories and their contents are left in place.
	 */
	public void clear() {
		File cacheDir = getCacheDir();
		File[] files = cacheDir.listFiles();
		for (File file : files) {
			if (file.exists() && !file.isDirectory()) {
				file.delete();
			}
		}
	}

	/**
	 * Every lookup, save and load passes through here, so the directory is recreated on demand if
	 * it was removed.
	 */
	public String getCacheDirPath() {
		String dir = AppInfoUtils.getCacheDir(context);
		File cacheFile = new File(dir);
		if (!cacheFile.exists()) {
			cacheFile.mkdirs();
		}
		return dir;
	}

	public File getCacheDir() {
		return new File(getCacheDirPath());
	}

	public boolean containsFile(String apiName, int apiValue, FormRequestBody params) {
		String cacheFileName = CacheKeys.buildKey(apiName, apiValue, params);
		File cacheDir = getCacheDir();
		File[] files = cacheDir.listFiles();
		for (File file : files) {
			// Exact name match, unlike findFile, which accepts any name containing the key.
			if (file.exists() && StringUtils.isEqual(file.getName(), cacheFileName)) {
				return true;
			}
		}
		return false;
	}

	public long getLastModified(String apiName, int apiValue, FormRequestBody params) {
		File cache = findFile(apiName, apiValue, params);
		if (cache != null && cache.exists()) {
			return cache.lastModified();
		}
		// 0L for a missing file, the same value File.lastModified reports for a file that does not
		// exist.
		return 0L;
	}

	public File findFile(String apiName, int apiValue) {
		String cacheFileName = CacheKeys.buildKey(apiName, apiValue);
		File cacheDir = getCacheDir();
		File[] files = cacheDir.listFiles();
		for (File file : files) {
			// Any name containing the key matches, and the first in listing order is returned;
			// File.listFiles guarantees no particular order.
			if (file.exists() && file.getName().contains(cacheFileName)) {
				return file;
			}
		}
		return null;
	}

	public long getLastModified(String apiName, int apiValue) {
		File cache = findFile(apiName, apiValue);
		if (cache != null && cache.exists()) {
			return cache.lastModified();
		}
		return 0L;
	}

	public void deleteFile(String apiName, int apiValue) {
		String cacheFileName = CacheKeys.buildKey(apiName, apiValue);
		File cacheDir = getCacheDir();
		File[] files = cacheDir.listFiles();
		for (File file : files) {
			// Removes every file whose name contains the key, not just the first one found.
			if (file.exists() && file.getName().contains(cacheFileName)) {
				file.delete();
			}
		}
	}

	public File findFile(String apiName, int apiValue, FormRequestBody params) {

		String cacheFileName = CacheKeys.buildKey(apiName, apiValue, params);
		File cacheDir = getCacheDir();
		File[] files = cacheDir.listFiles();
		for (File file : files) {
			// Substring match, so this may return a file that the exact-match deleteFile with the
			// same arguments would not remove.
			if (file.exists() && file.getName().contains(cacheFileName)) {
				return file;
			}
		}
		return null;
	}

	public void deleteFile(String apiName, int apiValue, FormRequestBody params) {
		String cacheFileName = CacheKeys.buildKey(apiName, apiValue, params);
		File cacheDir = getCacheDir();
		File[] files = cacheDir.listFiles();
		for (File file : files) {
			if (file.exists() && StringUtils.isEqual(file.getName(), cacheFileName)) {
				file.delete();
			}
		}
	}

	/**
	 * The key is used directly as the file name under the cache directory, and an existing file
	 * with that name is removed first.
	 */
	public void saveObject(String key, Object object) {
		String savePath = StringUtils.concat(getCacheDirPath(), File.separator, key);
		File savedFile = new File(savePath);
		if (savedFile.exists()) {
			savedFile.delete();
		}
		FileOutputStream stream = null;
		boolean saved = false;
		try {
			stream = new FileOutputStream(savedFile);
			ObjectOutputStream outputStream = new ObjectOutputStream(stream);
			outputStream.writeObject(object);
			// Closing the object stream flushes the serialized data; saved turns true only after
			// both the write and the close succeed.
			outputStream.close();
			saved = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// On any failure the partially written file is deleted, so a failed save leaves no
			// file for that key.
			if (!saved) {
				savedFile.delete();
			}
		}

	}

	public Object loadObject(String key) {
		String savePath = StringUtils.concat(getCacheDirPath(), File.separator, key);
		FileInputStream stream = null;
		ObjectInputStream ois = null;
		Object result = null;
		try {
			Object object = new Object();
			File savedFile = new File(savePath);
			if (!savedFile.exists()) {
				return null;
			}
			stream = new FileInputStream(savedFile);
			ois = new ObjectInputStream(stream);
			Object o = ois.readObject();
			// A stored null comes back as a plain new Object, so null is returned only when the
			// file is missing or reading it throws.
			result = (o == null) ? object : o;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Carries only the Context that FileCache uses to locate its cache directory.
	 */
	public static final class FileCacheBuilder {
		private Context context;

		public FileCacheBuilder setContext(Context pContext) {
			this.context = pContext;
			return this;
		}

		public FileCache build() {
			return new FileCache(this);
		}
	}
}
