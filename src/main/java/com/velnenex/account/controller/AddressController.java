/*
 * Read-only lookups over the my_region table in a local SQLite file, whose rows carry a codenum, a
 * name and a parent pid. initDatabase opens the file if it already exists. Otherwise it starts
 * AddressDbCopyTask, which fills the file from a bundled resource and then sets the database
 * field. getProvinces returns rows with pid 0, getRegionsByParent and getSubRegions return rows
 * whose pid matches the argument, and getRegionName looks up one codenum. Null or empty names come
 * back as empty strings.
 */
package com.velnenex.account.controller;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.oblatia.framework.imageuploader.ImageCacheFiles;
import com.oblatia.framework.ui.model.BasicModel;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 地址控制器
 *
 */
public class AddressController {
    private static AddressController instance;
    /**
     * Null until a database file has been opened; each query reads the field once into a local, so
     * the null check and the query use the same reference.
     */
    SQLiteDatabase database;
    String TAG = "AddressController";

    public List<BasicModel> getProvinces() {
        List<BasicModel> provinceList = new ArrayList<BasicModel>();
        Cursor query = null;
        SQLiteDatabase database = this.database;
        if (database == null) return new ArrayList<BasicModel>();
        try {
            String sql = "select * from my_region where pid=0";
            query = database.rawQuery(sql, null);
            // moveToFirst returns false on an empty result, which leaves the list empty.
            if (query != null && query.moveToFirst()) {
                do {
                    BasicModel basicModel = new BasicModel();
                    basicModel.id = query.getInt(query.getColumnIndex("codenum"));
                    basicModel.name = query.getString(query.getColumnIndex("name"));
                    if (StringUtils.isEmpty(basicModel.name)) basicModel.name = "";
                    provinceList.add(basicModel);

                } while (query.moveToNext());

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so an exception part-way through does not leave the cursor open;
            // rows added before the exception are still returned.
            if (query != null && !query.isClosed()) query.close();
        }
        return provinceList;
    }

    public List<BasicModel> getRegionsByParent(int id) {
        List<BasicModel> provinceList = new ArrayList<BasicModel>();
        Cursor query = null;
        SQLiteDatabase database = this.database;
        if (database == null) return new ArrayList<BasicModel>();
        try {
            // The int argument is written straight into the SQL text; for example, id 12 gives
            // where pid=12.
            String sql = "select * from my_region where pid=" + id;
            query = database.rawQuery(sql, null);
            if (query != null && query.moveToFirst()) {
                do {
                    BasicModel basicModel = new BasicModel();
                    basicModel.id = query.getInt(query.getColumnIndex("codenum"));
                    basicModel.name = query.getString(query.getColumnIndex("name"));
                    if (StringUtils.isEmpty(basicModel.name)) basicModel.name = "";
                    provinceList.add(basicModel);

                } while (query.moveToNext());

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (query != null && !query.isClosed()) query.close();
        }
        return provinceList;

    }

    public static AddressController getInstance() {
        if (instance == null) instance = new AddressController();
        return instance;
    }

    /**
     * A failure to open the file or to start the copy is printed and logged, and database stays
     * null.
     */
    public void initDatabase(Context context) {
        try {
            // If the file exists it is opened at once. Otherwise it is copied in the background
            // and only appears once the copy is whole, and queries return empty until that finishes.
            File file = ImageCacheFiles.getFile(context, "temp_address_new.db");
            if (!file.exists()) {
                copyAddressDb(context, file);
            } else {
                LogUtils.logInfoFormatted(TAG, "地址文件已经存在" + file.getAbsolutePath());
                // This path opens the file with NO_LOCALIZED_COLLATORS, while the open after a
                // copy passes only OPEN_READONLY.
                database = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logInfoFormatted(TAG, "拷贝失败");
        }
    }

    private void copyAddressDb(final Context context, final File file) {
        // The null second argument is passed through unchanged; AddressDbCopyTask.onFinish sets
        // the database field once the copy is complete.
        ThreadUtil.runTaskWithMessage(context,
                null, new AddressDbCopyTask(this, file, context));
    }

    public String getRegionName(int codeNum) {
        String name = "";
        Cursor query = null;
        SQLiteDatabase database = this.database;
        // Returns an empty string when the database is not open, when no row has that code, or
        // when the row's name is empty.
        if (database == null) return "";
        try {
            String sql = "select * from my_region where codenum=" + codeNum;
            query = database.rawQuery(sql, null);
            // Only the first matching row is read.
            if (query != null && query.moveToFirst()) {
                BasicModel basicModel = new BasicModel();
                basicModel.id = query.getInt(query.getColumnIndex("codenum"));
                basicModel.name = query.getString(query.getColumnIndex("name"));
                if (StringUtils.isEmpty(basicModel.name)) return "";
                return basicModel.name;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (query != null && !query.isClosed()) query.close();
        }
        return name;
    }

    public List<BasicModel> getSubRegions(int parentId) {
        List<BasicModel> provinceList = new ArrayList<BasicModel>();
        Cursor query = null;
        SQLiteDatabase database = this.database;
        if (database == null) return new ArrayList<BasicModel>();
        try {
            // Same query as getRegionsByParent: the rows whose pid equals parentId.
            String sql = "select * from my_region where pid=" + parentId;
            query = database.rawQuery(sql, null);
            if (query != null && query.moveToFirst()) {
                do {
                    BasicModel basicModel = new BasicModel();
                    basicModel.id = query.getInt(query.getColumnIndex("codenum"));
                    basicModel.name = query.getString(query.getColumnIndex("name"));
                    if (StringUtils.isEmpty(basicModel.name)) basicModel.name = "";
                    provinceList.add(basicModel);
                } while (query.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (query != null && !query.isClosed()) query.close();
        }
        return provinceList;
    }
}
