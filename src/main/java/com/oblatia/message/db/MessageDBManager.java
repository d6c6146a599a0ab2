package com.oblatia.message.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.oblatia.message.MessageController;
import com.oblatia.message.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心数据库（db_message.db，表 t_message）：每条消息一行，按用户、类型、sn 查询。
 * 同一用户的同一 sn 只存一次；聊天会话（session_id 非空）按会话插入或更新。
 */
public class MessageDBManager {
    public static final String DB_NAME = "db_message.db";
    public static final int DB_VERSION = 1;
    public static final String TABLE = "t_message";

    static final String COL_ID = "_id";
    static final String COL_USER_ID = "user_id";
    static final String COL_TYPE = "type";
    static final String COL_PUSH_TYPE = "push_type";
    static final String COL_LEAP_TYPE = "leap_type";
    static final String COL_SN = "sn";
    static final String COL_ORIGINAL_DATA = "original_data";
    static final String COL_ICON = "icon";
    static final String COL_NAME = "name";
    static final String COL_MESSAGE_ID = "message_id";
    static final String COL_UPDATES = "updates";
    static final String COL_VERSION_CODE = "version_code";
    static final String COL_PUBLIC_CHAT = "public_chat";
    static final String COL_MINE = "mine";
    static final String COL_SESSION_ID = "session_id";
    static final String COL_CREATED_TIME = "created_time";

    private final Helper helper;

    public MessageDBManager(Context context) {
        helper = new Helper(context.getApplicationContext() == null ? context : context.getApplicationContext());
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                    + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COL_USER_ID + " INTEGER, "
                    + COL_TYPE + " INTEGER, "
                    + COL_PUSH_TYPE + " INTEGER, "
                    + COL_LEAP_TYPE + " INTEGER, "
                    + COL_SN + " TEXT, "
                    + COL_ORIGINAL_DATA + " TEXT, "
                    + COL_ICON + " TEXT, "
                    + COL_NAME + " TEXT, "
                    + COL_MESSAGE_ID + " TEXT, "
                    + COL_UPDATES + " INTEGER, "
                    + COL_VERSION_CODE + " INTEGER, "
                    + COL_PUBLIC_CHAT + " INTEGER, "
                    + COL_MINE + " INTEGER, "
                    + COL_SESSION_ID + " TEXT, "
                    + COL_CREATED_TIME + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private ContentValues toValues(MessageDO messageDO) {
        ContentValues values = new ContentValues();
        values.put(COL_USER_ID, messageDO.getUserId());
        values.put(COL_TYPE, messageDO.getType());
        values.put(COL_PUSH_TYPE, messageDO.getPushType());
        values.put(COL_LEAP_TYPE, messageDO.getLeapType());
        values.put(COL_SN, messageDO.getSn());
        values.put(COL_ORIGINAL_DATA, messageDO.getOriginalData());
        values.put(COL_ICON, messageDO.getIcon());
        values.put(COL_NAME, messageDO.getName());
        values.put(COL_MESSAGE_ID, messageDO.getMessageId());
        values.put(COL_UPDATES, messageDO.getUpdates());
        values.put(COL_VERSION_CODE, messageDO.getVersionCode());
        values.put(COL_PUBLIC_CHAT, messageDO.isPublicChat());
        values.put(COL_MINE, messageDO.isMine() ? 1 : 0);
        values.put(COL_SESSION_ID, messageDO.getSessionId());
        values.put(COL_CREATED_TIME, messageDO.getCreatedTime() > 0 ? messageDO.getCreatedTime() : System.currentTimeMillis());
        return values;
    }

    private MessageDO fromCursor(Cursor cursor) {
        MessageDO messageDO = new MessageDO();
        messageDO.setId(cursor.getLong(cursor.getColumnIndexOrThrow(COL_ID)));
        messageDO.setUserId(cursor.getLong(cursor.getColumnIndexOrThrow(COL_USER_ID)));
        messageDO.setType(cursor.getInt(cursor.getColumnIndexOrThrow(COL_TYPE)));
        messageDO.setPushType(cursor.getInt(cursor.getColumnIndexOrThrow(COL_PUSH_TYPE)));
        messageDO.setLeapType(cursor.getInt(cursor.getColumnIndexOrThrow(COL_LEAP_TYPE)));
        messageDO.setSn(cursor.getString(cursor.getColumnIndexOrThrow(COL_SN)));
        messageDO.setOriginalData(cursor.getString(cursor.getColumnIndexOrThrow(COL_ORIGINAL_DATA)));
        messageDO.setIcon(cursor.getString(cursor.getColumnIndexOrThrow(COL_ICON)));
        messageDO.setName(cursor.getString(cursor.getColumnIndexOrThrow(COL_NAME)));
        messageDO.setMessageId(cursor.getString(cursor.getColumnIndexOrThrow(COL_MESSAGE_ID)));
        messageDO.setUpdates(cursor.getInt(cursor.getColumnIndexOrThrow(COL_UPDATES)));
        messageDO.setVersionCode(cursor.getInt(cursor.getColumnIndexOrThrow(COL_VERSION_CODE)));
        messageDO.setPublicChat(cursor.getInt(cursor.getColumnIndexOrThrow(COL_PUBLIC_CHAT)));
        messageDO.setMine(cursor.getInt(cursor.getColumnIndexOrThrow(COL_MINE)) == 1);
        messageDO.setSessionId(cursor.getString(cursor.getColumnIndexOrThrow(COL_SESSION_ID)));
        messageDO.setCreatedTime(cursor.getLong(cursor.getColumnIndexOrThrow(COL_CREATED_TIME)));
        return messageDO;
    }

    private synchronized List<MessageDO> query(String selection, String[] args, String orderBy) {
        List<MessageDO> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().query(TABLE, null, selection, args, null, null, orderBy);
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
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

    public synchronized boolean isExistBySn(long userId, String sn) {
        if (sn == null || sn.length() == 0) {
            return false;
        }
        return !query(COL_USER_ID + " = ? AND " + COL_SN + " = ?", new String[]{String.valueOf(userId), sn}, null).isEmpty();
    }

    /**
     * Inserts the message. A message whose sn this user already has is not stored again (false).
     * A chat session row (session id set) replaces the user's earlier row of that session; a chat
     * without one is given the session of its chat packet.
     */
    public synchronized boolean addMessage(MessageDO messageDO) {
        if (messageDO == null) {
            return false;
        }
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            if (messageDO.getType() == MessageController.TYPE_CHAT && (messageDO.getSessionId() == null || messageDO.getSessionId().length() == 0)) {
                // a chat that came by push: its session is the one its chat packet names
                messageDO.setSessionId(new MessageModel(messageDO).getSessionId());
            }
            if (messageDO.getSessionId() != null && messageDO.getSessionId().length() > 0) {
                int rows = db.update(TABLE, toValues(messageDO), COL_USER_ID + " = ? AND " + COL_SESSION_ID + " = ?",
                        new String[]{String.valueOf(messageDO.getUserId()), messageDO.getSessionId()});
                if (rows > 0) {
                    return true;
                }
            } else if (isExistBySn(messageDO.getUserId(), messageDO.getSn())) {
                return false;
            }
            long id = db.insert(TABLE, null, toValues(messageDO));
            if (id >= 0) {
                messageDO.setId(id);
            }
            return id >= 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public synchronized boolean updateMessage(MessageDO messageDO) {
        try {
            int rows = helper.getWritableDatabase().update(TABLE, toValues(messageDO), COL_ID + " = ?",
                    new String[]{String.valueOf(messageDO.getId())});
            return rows > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * All messages of the user, newest first.
     */
    public List<MessageDO> getMessageList(long userId) {
        return query(COL_USER_ID + " = ?", new String[]{String.valueOf(userId)}, COL_CREATED_TIME + " DESC, " + COL_ID + " DESC");
    }

    public List<MessageDO> getMessageListByType(long userId, int type) {
        return query(COL_USER_ID + " = ? AND " + COL_TYPE + " = ?", new String[]{String.valueOf(userId), String.valueOf(type)},
                COL_CREATED_TIME + " DESC, " + COL_ID + " DESC");
    }

    public List<MessageDO> getMessageListByTypeUnread(long userId, int type) {
        return query(COL_USER_ID + " = ? AND " + COL_TYPE + " = ? AND " + COL_UPDATES + " > 0",
                new String[]{String.valueOf(userId), String.valueOf(type)}, COL_CREATED_TIME + " DESC, " + COL_ID + " DESC");
    }

    /**
     * The current user's messages of one type that have been read.
     */
    public List<MessageDO> getMessageListByTypeRead(int type) {
        long userId = com.oblatia.message.MessageController.getInstance().getUserId();
        return query(COL_USER_ID + " = ? AND " + COL_TYPE + " = ? AND " + COL_UPDATES + " <= 0",
                new String[]{String.valueOf(userId), String.valueOf(type)}, COL_CREATED_TIME + " DESC, " + COL_ID + " DESC");
    }

    public MessageDO getMessageBySn(long userId, String sn) {
        List<MessageDO> list = query(COL_USER_ID + " = ? AND " + COL_SN + " = ?", new String[]{String.valueOf(userId), sn == null ? "" : sn}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public MessageDO getMessageBySession(long userId, String sessionId) {
        List<MessageDO> list = query(COL_USER_ID + " = ? AND " + COL_SESSION_ID + " = ?",
                new String[]{String.valueOf(userId), sessionId == null ? "" : sessionId}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Sum of the unread counts of the user's messages of one type.
     */
    public synchronized int getUnreadCount(long userId, int type) {
        int count = 0;
        for (MessageDO messageDO : getMessageListByType(userId, type)) {
            count += messageDO.getUpdates();
        }
        return count;
    }

    public synchronized int getUnreadCount(long userId) {
        int count = 0;
        for (MessageDO messageDO : getMessageList(userId)) {
            count += messageDO.getUpdates();
        }
        return count;
    }

    /**
     * Marks the user's message with this sn read (updates = 0).
     */
    public synchronized boolean updateReadBySn(long userId, String sn) {
        ContentValues values = new ContentValues();
        values.put(COL_UPDATES, 0);
        try {
            return helper.getWritableDatabase().update(TABLE, values, COL_USER_ID + " = ? AND " + COL_SN + " = ?",
                    new String[]{String.valueOf(userId), sn == null ? "" : sn}) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public synchronized boolean updateReadByType(long userId, int type) {
        ContentValues values = new ContentValues();
        values.put(COL_UPDATES, 0);
        try {
            return helper.getWritableDatabase().update(TABLE, values, COL_USER_ID + " = ? AND " + COL_TYPE + " = ?",
                    new String[]{String.valueOf(userId), String.valueOf(type)}) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public synchronized boolean updateReadBySession(long userId, String sessionId) {
        ContentValues values = new ContentValues();
        values.put(COL_UPDATES, 0);
        try {
            return helper.getWritableDatabase().update(TABLE, values, COL_USER_ID + " = ? AND " + COL_SESSION_ID + " = ?",
                    new String[]{String.valueOf(userId), sessionId == null ? "" : sessionId}) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public synchronized boolean deleteMessage(MessageDO messageDO) {
        if (messageDO == null) {
            return false;
        }
        try {
            if (messageDO.getId() > 0) {
                return helper.getWritableDatabase().delete(TABLE, COL_ID + " = ?", new String[]{String.valueOf(messageDO.getId())}) > 0;
            }
            return helper.getWritableDatabase().delete(TABLE, COL_USER_ID + " = ? AND " + COL_SN + " = ?",
                    new String[]{String.valueOf(messageDO.getUserId()), messageDO.getSn()}) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public synchronized boolean deleteMessageByType(long userId, int type) {
        try {
            return helper.getWritableDatabase().delete(TABLE, COL_USER_ID + " = ? AND " + COL_TYPE + " = ?",
                    new String[]{String.valueOf(userId), String.valueOf(type)}) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public synchronized boolean deleteMessageBySession(long userId, String sessionId) {
        try {
            return helper.getWritableDatabase().delete(TABLE, COL_USER_ID + " = ? AND " + COL_SESSION_ID + " = ?",
                    new String[]{String.valueOf(userId), sessionId == null ? "" : sessionId}) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes every message of the list; true when all were deleted.
     */
    public synchronized boolean deleteMessageList(List<MessageDO> list) {
        if (list == null) {
            return false;
        }
        boolean all = true;
        for (MessageDO messageDO : list) {
            all &= deleteMessage(messageDO);
        }
        return all;
    }

    /**
     * Moves the messages of one user id to another (guest to logged-in account).
     */
    public synchronized void updateAllMessageUserId(long oldUserId, long newUserId) {
        ContentValues values = new ContentValues();
        values.put(COL_USER_ID, newUserId);
        try {
            helper.getWritableDatabase().update(TABLE, values, COL_USER_ID + " = ?", new String[]{String.valueOf(oldUserId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
