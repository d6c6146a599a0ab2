package com.oblatia.common.new_apm.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The store of APM events between their capture and their upload by ApmSyncManager. The rows are
 * only a buffer, so a schema change drops them instead of migrating.
 */
@Database(entities = {ApmEvent.class}, exportSchema = false, version = 1)
public abstract class ApmDatabase extends RoomDatabase {
    public static final String DB_NAME = "apm_event.db";
    private static volatile ApmDatabase instance;

    public abstract ApmDao getDao();

    public static ApmDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (ApmDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), ApmDatabase.class, DB_NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }
}
