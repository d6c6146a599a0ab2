/*
 * Reports the free space on primary external storage as human-readable text, computed as block
 * size times available blocks and formatted by Formatter.formatFileSize. Any exception gives "".
 */
package com.oblatia.framework.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

public class StorageUtils {
	@SuppressWarnings("deprecation")
	public static String getAvailableStorage(Context application) {
		try {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			// The int getters are widened to long on assignment, so the product is computed in
			// long.
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			return Formatter.formatFileSize(application, blockSize
					* availableBlocks);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
