/*
 * Walks the app's shared_prefs directory and, for each XML file, loads those preferences through
 * Context and writes every entry into a QuavolixFileCache of the same name. migrate must be the
 * entry point, since it sets appContext and filePath before the walk. The first cache that fails
 * to save stops the loop with an exception, leaving later files unmigrated.
 */
package com.oblatia.framework.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavolix.cache.QuavolixFileCache;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.util.Map;

/**
 * SP迁移
 */
@Deprecated
public class SharedPrefsMigrator {
    private String filePath;
    private Context appContext;

    private void initPaths(Context context) {
        this.appContext = context;
        // For package "com.example" this yields "/data/data/com.example/shared_prefs".
        filePath = StringUtils.concat(new Object[]{"/data/data/", context.getPackageName(), "/shared_prefs"});
    }

    /**
     * Copies every SharedPreferences XML file of the app into a QuavolixFileCache of the same name.
     * The source preferences are not cleared.
     */
    public void migrate(Context context) throws Exception {
        initPaths(context);
        migrateFiles();
    }

    private void migrateFiles() throws Exception {
        File dir = new File(filePath);
        if (!dir.exists()) {
            throw new Exception("there is no sp dir exists.");
        }

        // listFiles returns null on an I/O error or when the path is not a directory, and the loop
        // then throws NullPointerException.
        File[] files = dir.listFiles();

        for (File file : files) {
            migrateFile(file);
        }
    }

    private void migrateFile(File file) throws Exception {

        if (file.exists()) {
            String fileName = file.getName();
            if (!fileName.contains(".xml")) {
                return;
            }
            // The name is cut at the first ".xml", so "user.xml" becomes "user" and "a.xml.bak"
            // becomes "a"; files with no ".xml" anywhere are skipped above.
            String name = fileName.substring(0, fileName.indexOf(".xml"));
            LogUtils.logDebugFormatted("MIGRATION", name);
            SharedPreferences sp = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
            Map<String, ?> map = sp.getAll();

            QuavolixFileCache fileCache = new QuavolixFileCache(appContext, name);
            fileCache.restore();

            for (Map.Entry<String, ?> entry : map.entrySet()) {
                fileCache.put(entry.getKey(), entry.getValue());
                LogUtils.logDebugFormatted("MIGRATION_" + name, "key= " + entry.getKey() + " and value= " + entry.getValue());
            }

            boolean saved = fileCache.save();

            if (!saved) {
                throw new Exception("数据迁移出错,SP:" + name);
            }
        }
    }
}
