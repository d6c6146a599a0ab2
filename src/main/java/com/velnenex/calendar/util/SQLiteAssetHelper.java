package com.velnenex.calendar.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An open helper for a database that ships prebuilt in the assets: the first open copies
 * assets/databases/&lt;name&gt; to the app's database path; later opens use that copy. The schema
 * comes from the asset, so onCreate and onUpgrade have nothing to do.
 */
public class SQLiteAssetHelper extends SQLiteOpenHelper {
    private static final String ASSET_DIR = "databases";
    private final Context context;
    private final String databaseName;

    public SQLiteAssetHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.databaseName = name;
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        copyFromAssetsIfMissing();
        return super.getReadableDatabase();
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        copyFromAssetsIfMissing();
        return super.getWritableDatabase();
    }

    private void copyFromAssetsIfMissing() {
        File target = context.getDatabasePath(databaseName);
        if (target.exists()) {
            return;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(ASSET_DIR + "/" + databaseName);
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // No asset of that name: the database is opened empty.
            e.printStackTrace();
            target.delete();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
