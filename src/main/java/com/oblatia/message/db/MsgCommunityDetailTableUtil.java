package com.oblatia.message.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.oblatia.message.MessageController;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区消息详情表（db_msg_community.db）：每条社区消息按用户和社区存一行。
 */
public class MsgCommunityDetailTableUtil {
    private static final String DB_NAME = "db_msg_community.db";
    private static final String TABLE = "t_msg_community_detail";

    private Helper helper;

    private MsgCommunityDetailTableUtil() {
    }

    private static class Holder {
        static MsgCommunityDetailTableUtil instance = new MsgCommunityDetailTableUtil();
    }

    public static MsgCommunityDetailTableUtil getInstance() {
        return Holder.instance;
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "userId INTEGER, community_id INTEGER, originalData TEXT, createdTime INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new Helper(MessageController.getInstance().getContext());
        }
        return helper.getWritableDatabase();
    }

    public synchronized boolean insertData(MsgCommunityDetailDo detailDo) {
        if (detailDo == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("userId", detailDo.getUserId());
        values.put("community_id", detailDo.getCommunity_id());
        values.put("originalData", detailDo.getOriginalData());
        values.put("createdTime", detailDo.getCreatedTime() > 0 ? detailDo.getCreatedTime() : System.currentTimeMillis());
        long id = db().insert(TABLE, null, values);
        if (id >= 0) {
            detailDo.setId((int) id);
        }
        return id >= 0;
    }

    /**
     * The user's messages of one community, newest first.
     */
    public synchronized List<MsgCommunityDetailDo> selectAllData(long userId, int communityId) {
        List<MsgCommunityDetailDo> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db().query(TABLE, null, "userId = ? AND community_id = ?",
                    new String[]{String.valueOf(userId), String.valueOf(communityId)}, null, null, "createdTime DESC, id DESC");
            while (cursor.moveToNext()) {
                MsgCommunityDetailDo detailDo = new MsgCommunityDetailDo(cursor.getLong(cursor.getColumnIndexOrThrow("userId")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("community_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("originalData")));
                detailDo.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                detailDo.setCreatedTime(cursor.getLong(cursor.getColumnIndexOrThrow("createdTime")));
                list.add(detailDo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Deletes the user's messages of one community; true when a row was deleted.
     */
    public synchronized boolean deleteData(long userId, int communityId) {
        return db().delete(TABLE, "userId = ? AND community_id = ?",
                new String[]{String.valueOf(userId), String.valueOf(communityId)}) > 0;
    }
}
