/*
 * Stores the signed-in user's chat messages in a SQLite file named after that user's id, with one
 * table per conversation whose name gets the my_friend_ prefix. addChatModel turns a ChatModel
 * into ContentValues and inserts it, and most update methods then find that row again by its
 * message sn. Readers build a select string and pass it to getChatModelList, which maps each
 * cursor row back into a ChatModel and closes the cursor and the connection. Caller values are
 * spliced into SQL text, with single quotes doubled by escapeSql. The column list is written out
 * in createSentence, createChatTable and the cursor mapper, and SqliteHelper adds later columns to
 * existing conversation tables on upgrade, so all four must change together.
 */
package com.oblatia.message.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.oblatia.app.common.c.AppUserPrefs;
import com.oblatia.app.common.c.SqlBuilder;
import com.oblatia.app.common.util.DbUtils;
import com.oblatia.message.MessageController;
import com.oblatia.pushsdk.model.ChatModel;
import com.oblatia.pushsdk.model.ProductModel;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 聊天数据库管理
 */
public class ChatDataBase extends AppUserPrefs {

    private final String TAG = "ChatDataBase";

    /**
     * Prefix of the per-user file name; getDatabaseName appends the user id and .db, so user 42
     * gives db_my_chat_42.db.
     */
    private final String DB_NAME = "db_my_chat_";
    private final String TB_COLLECT_NAME = "t_my_chat";
    /**
     * Raising this number makes SqliteHelper.onUpgrade run on existing files, which is where any
     * new column must also be added.
     */
    private final int DB_VERSION = 5;

    /**
     * Read back into ChatModel.rowid and used by getReceiveMsgList as a lower bound, but neither
     * written by addChatModel nor listed among the columns built in this class.
     */
    private final String TID = "tid";
    private final String ID = "id";
    private final String MEDIA_TYPE = "media_type";
    private final String MSG_SN = "msg_sn";
    private final String MSG_TIME = "msg_time";
    private final String SESSION_ID = "session_id";

    private final String IS_FAKE = "isfake";
    //对方头像
    private final String FROM_USER_AVATAR = "from_user_avatar";
    //对方昵称
    private final String FROM_USER_NAME = "from_user_name";
    private final String FROM_USER_ID = "from_user_id";

    private final String TO_USER_ID = "to_user_id";
    private final String TO_USER_NAME = "to_user_name";


    private final String CONTENT = "content";
    //图片聊天的url
    private final String IMAGE_URL = "image_url";
    private final String IMAGE_LOCAL_URL = "image_local_url";
    private final String IMAGE_WIDTH = "image_width";
    private final String IMAGE_HEIGHT = "image_height";

    //图片发送进度
    private final String IMAGE_UPLOAD_PROGRESS = "image_upload_progress";

    private final String AUDIO_URL = "audio_url";
    private final String AUDIO_LENGTH = "audio_length";
    private final String IS_TROOP = "istroop ";
    private final String IS_VALID = "isValid";
    private final String IS_READ = "is_read";
    private final String IS_SEND = "is_send";


    private final String MSG_STATUS = "msg_status";
    /**
     * Holds ChatModel.promotion, written on insert and again by updateMsgStatus.
     */
    private final String MSG_STATUS_TIP = "msg_status_tip";
    /**
     * Stored as 0 or 1 from the boolean isOnlyShowHint, and read back as true only when the value
     * is exactly 1.
     */
    private final String MSG_ONLY_SHOW_HINT = "msg_only_show_hint";
    // 聊天title
    private final String MSG_TITLE = "msg_title";
    // 内容头部图片
    private final String MSG_CONTENT_IMAGE = "msg_content_image";
    // 发送方类型
    private final String MSG_USER_TYPE = "msg_user_type";
    // 内容图片点击响应的uri
    private final String MSG_CONTENT_URI = "msg_content_uri";
    // 聊天类型，2表示医院类型
    private final String MSG_CHAT_TYPE = "msg_chat_type";
    // 商品内容
    private final String MSG_PRODUCT = "msg_product";


    /**
     * 构造函数
     *
     * @param context
     */
    public ChatDataBase(Context context) {
        super(context);
        Logger.log(TAG, "init db:" + getDatabaseName());
    }

    @Override
    protected String getDatabaseName() {
        // Evaluated on each call, so the name follows whichever user id MessageController reports
        // at that moment.
        return DB_NAME + MessageController.getInstance().getUserId() + ".db";
    }

    @Override
    protected String getTableName() {
        return TB_COLLECT_NAME;
    }

    /**
     * database version for database creation and upgrade
     */
    @Override
    protected int getDatabaseVersion() {
        return DB_VERSION;
    }

    /**
     * create sql
     */
    @Override
    protected String createSentence() {
        // Fills the inherited mSentence builder with the same columns and values as
        // createChatTable; the two lists must stay identical.
        mSentence.put(ID, 0);
        mSentence.put(MEDIA_TYPE, 0);
        mSentence.put(MSG_SN, "");
        mSentence.put(MSG_TIME, 0L);
        mSentence.put(SESSION_ID, "");
        mSentence.put(IS_FAKE, 0);
        mSentence.put(FROM_USER_NAME, "");
        mSentence.put(FROM_USER_AVATAR, "");
        mSentence.put(FROM_USER_ID, "");
        mSentence.put(TO_USER_NAME, "");
        mSentence.put(TO_USER_ID, "");
        mSentence.put(CONTENT, "");
        mSentence.put(IMAGE_URL, "");
        mSentence.put(IMAGE_LOCAL_URL, "");
        mSentence.put(IMAGE_HEIGHT, 0);
        mSentence.put(IMAGE_WIDTH, 0);
        mSentence.put(IMAGE_UPLOAD_PROGRESS, 0);
        mSentence.put(AUDIO_URL, "");
        mSentence.put(AUDIO_LENGTH, 0);
        mSentence.put(IS_TROOP, 0);
        mSentence.put(IS_VALID, 0);
        mSentence.put(IS_READ, 0);
        mSentence.put(IS_SEND, 0);
        mSentence.put(MSG_STATUS, 0);
        mSentence.put(MSG_STATUS_TIP, "");
        mSentence.put(MSG_ONLY_SHOW_HINT, 0);
        mSentence.put(MSG_TITLE, "");
        mSentence.put(MSG_CONTENT_IMAGE, "");
        mSentence.put(MSG_USER_TYPE, 0);
        mSentence.put(MSG_CONTENT_URI, "");
        mSentence.put(MSG_CHAT_TYPE, 0);
        mSentence.put(MSG_PRODUCT, "");
        return mSentence.build();
    }

    /**
     * 创建特定聊天表<br>
     */
    public void createChatTable(String tableName) {
        // The argument gets the my_friend_ prefix, so passing 8 creates my_friend_8; this column
        // set must match what getChatModleFromCursor reads and what onUpgrade adds.
        SqlBuilder sqlBuilder = new SqlBuilder(getTableName(tableName));
        sqlBuilder.put(ID, 0);
        sqlBuilder.put(MEDIA_TYPE, 0);
        sqlBuilder.put(MSG_SN, "");
        sqlBuilder.put(MSG_TIME, 0L);
        sqlBuilder.put(SESSION_ID, "");
        sqlBuilder.put(IS_FAKE, 0);
        sqlBuilder.put(FROM_USER_NAME, "");
        sqlBuilder.put(FROM_USER_AVATAR, "");
        sqlBuilder.put(FROM_USER_ID, "");
        sqlBuilder.put(TO_USER_NAME, "");
        sqlBuilder.put(TO_USER_ID, "");
        sqlBuilder.put(CONTENT, "");
        sqlBuilder.put(IMAGE_URL, "");
        sqlBuilder.put(IMAGE_LOCAL_URL, "");
        sqlBuilder.put(IMAGE_HEIGHT, 0);
        sqlBuilder.put(IMAGE_WIDTH, 0);
        sqlBuilder.put(IMAGE_UPLOAD_PROGRESS, 0);
        sqlBuilder.put(AUDIO_URL, "");
        sqlBuilder.put(AUDIO_LENGTH, 0);
        sqlBuilder.put(IS_TROOP, 0);
        sqlBuilder.put(IS_VALID, 0);
        sqlBuilder.put(IS_READ, 0);
        sqlBuilder.put(IS_SEND, 0);
        sqlBuilder.put(MSG_STATUS, 0);
        sqlBuilder.put(MSG_STATUS_TIP, "");
        sqlBuilder.put(MSG_ONLY_SHOW_HINT, 0);
        sqlBuilder.put(MSG_TITLE, "");
        sqlBuilder.put(MSG_CONTENT_IMAGE, "");
        sqlBuilder.put(MSG_USER_TYPE, 0);
        sqlBuilder.put(MSG_CONTENT_URI, "");
        sqlBuilder.put(MSG_CHAT_TYPE, 0);
        sqlBuilder.put(MSG_PRODUCT, "");
        execSql(sqlBuilder.buildCreateSql());
    }

    /**
     * 添加消息
     *
     * @param chatForeign
     * @param model
     */
    public synchronized long addChatModel(String chatForeign, ChatModel model) {
        long iRet;
        // A null model is logged and reported as -1 without touching the database.
        if (model == null) {
            Logger.log(TAG, "add ChatModel DB:" + model);
            return -1;
        } else {
            Logger.log(TAG, "add ChatModel DB:" + getDatabaseName() + ";" + model.toString());
            if (model.msg_from.equals(StringUtils.normalize(MessageController.getInstance().getUserId()))) {
            }
            // TO_USER_NAME, the audio fields, IS_TROOP, IS_VALID, IS_READ and the upload progress
            // are not set here, so new rows take the table's defaults for them.
            ContentValues values = new ContentValues();
            values.put(ID, model.msg_id);
            values.put(MEDIA_TYPE, model.media_type);
            values.put(MSG_SN, model.sn);
            // msg_time arrives as text and is stored as a number via StringUtils.toTimestamp;
            // after a round trip the model holds that number as text.
            values.put(MSG_TIME, StringUtils.toTimestamp(model.msg_time));
            values.put(SESSION_ID, model.session_id);
            values.put(IS_FAKE, model.isfake);
            values.put(FROM_USER_AVATAR, model.from_avatar);
            values.put(FROM_USER_NAME, model.from_name);
            values.put(FROM_USER_ID, model.msg_from);
            values.put(TO_USER_ID, model.msg_to);
            values.put(CONTENT, model.content);
            values.put(IMAGE_URL, model.url);
            values.put(IMAGE_LOCAL_URL, model.image_local_url);
            values.put(IMAGE_WIDTH, model.width);
            values.put(IMAGE_HEIGHT, model.height);

            values.put(MSG_STATUS, model.msg_status);
            values.put(MSG_STATUS_TIP, model.promotion);
            values.put(MSG_ONLY_SHOW_HINT, model.isOnlyShowHint ? 1 : 0);
            values.put(IS_SEND, model.isSend);
            values.put(MSG_TITLE, model.title);
            values.put(MSG_CONTENT_IMAGE, model.content_image);
            values.put(MSG_USER_TYPE, model.user_type);
            values.put(MSG_CONTENT_URI, model.content_uri);
            values.put(MSG_CHAT_TYPE, model.chat_type);
            // The product is flattened to a JSON string; currentProduct gives "{}" when
            // productModel is null.
            values.put(MSG_PRODUCT, currentProduct(model.productModel));
            // Whatever insert reports is returned to the caller, next to the -1 used for a null
            // model.
            iRet = insert(getTableName(chatForeign), SqlBuilder.NULL_COLUMN_HACK, values);
        }
        return iRet;
    }

    public String currentProduct(ProductModel productModel) {
        // If productModel is null, the first field access throws, the exception is swallowed and
        // the result is "{}"; a throw part way through keeps the fields written so far.
        JSONObject jSonObj = new JSONObject();
        try {
            jSonObj.put("id", productModel.id);
            jSonObj.put("img", productModel.img);
            jSonObj.put("price", productModel.price);
            jSonObj.put("origin_price", productModel.origin_price);
            jSonObj.put("redirect_url", productModel.redirect_url);
            jSonObj.put("title", productModel.title);

        } catch (Exception e) {

        }
        return jSonObj.toString();
    }


    /**
     * 更新发送状态
     *
     * @param chatForeign
     * @param model
     */
    public synchronized void updateMsgStatus(String chatForeign,
                                             ChatModel model) {
        ContentValues values = new ContentValues();
        // A status of zero or above, or one from -999 to -400 inclusive, marks the row as sent;
        // for example -500 sets is_send to 1, while -100 leaves is_send as it was. && binds
        // tighter than ||, so the range test counts as one unit.
        if (model.msg_status >= 0 || model.msg_status >= -999 && model.msg_status <= -400) {
            values.put(IS_SEND, 1);
        }

        values.put(MSG_STATUS, model.msg_status);
        values.put(MSG_STATUS_TIP, model.promotion);
        // session_id is also overwritten with chatForeign, the same value used to pick the table.
        if (model.msg_status >= 0) {// 发送成功的话要更新ID, msg_id
            values.put(ID, model.msg_id);
            values.put(MSG_TIME, StringUtils.toTimestamp(model.msg_time));
            values.put(SESSION_ID, chatForeign);
        }
        // The row is matched by sn and not by id, so the id column can change in the same
        // statement without losing the row; an sn that matches no row changes nothing.
        String where = MSG_SN + "='" + escapeSql(model.sn) + "'";

        update(getTableName(chatForeign), values, where);
    }

    /**
     * 更新发送状态
     *
     * @param chatForeign
     * @param msgSn
     * @param state
     */
    public synchronized void updateSendStatus(String chatForeign, String msgSn,
                                              int state) {
        ContentValues values = new ContentValues();
        // The state is written to is_send as given, with none of the status mapping
        // updateMsgStatus does.
        values.put(IS_SEND, state);
        String where = MSG_SN + " = '" + escapeSql(msgSn) + "'";

        update(getTableName(chatForeign), values, where);
    }


    /**
     * 更新文件上传进度
     *
     * @param chatForeign
     * @param msgSn
     * @param progress
     */
    public synchronized void updateImageUploadProgress(String chatForeign, String msgSn,
                                                       int progress) {
        // An exception from the update is printed and not rethrown, so the caller never learns
        // that a progress write failed.
        try {
            ContentValues values = new ContentValues();
            values.put(IMAGE_UPLOAD_PROGRESS, progress);
            String where = MSG_SN + " = '" + escapeSql(msgSn) + "'";

            update(getTableName(chatForeign), values, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新某个好友发出的、发送状态为oldMsgState的所有消息
     *
     * @param tableId
     * @param fromUserId
     * @param oldMsgState
     * @param newMsgState
     */
    public synchronized void updateSendStatus(String tableId, int fromUserId, int oldMsgState, int newMsgState) {
        ContentValues values = new ContentValues();
        values.put(IS_SEND, newMsgState);
        // fromUserId is quoted to compare against the text column, so 12 gives from_user_id =
        // '12'. Unlike the other methods, tableId is used as given, without the my_friend_ prefix,
        // so callers must pass the full table name.
        String where = IS_SEND + " = " + oldMsgState + " and " + FROM_USER_ID + " = '" + fromUserId + "'";

        update(tableId, values, where);
    }

    /**
     * 将表内所有消息的聊天类型更新为医院类型
     *
     * @param tableId
     */
    public synchronized void updateChatTypeAsHospital(String tableId) {
        ContentValues values = new ContentValues();
        values.put(MSG_CHAT_TYPE, 2);
        // The where clause is empty, so no condition narrows the rows being updated.
        String where = "";
        update(getTableName(tableId), values, where);
    }

    /**
     * 根据发送者，返回tid大于指定值的消息<br>
     */
    public List<ChatModel> getReceiveMsgList(String tableName, String from, int tid) {
        // Returns only the given sender's rows whose tid is above the bound, so tid 10 yields rows
        // from 11 on; no order is requested.
        String query = "select * from " + getTableName(tableName) + " where " + FROM_USER_ID + " = '" + escapeSql(from)
                + "' and " + TID + " > " + tid;
        return getChatModelList(query);
    }

    /**
     * 查询所有聊天记录数据
     *
     * @param bDesc true:时间降序
     * @return
     */
    public List<ChatModel> selectAllMsg(String tableName, boolean bDesc) {
        // Sorts on the numeric msg_time written by addChatModel; with bDesc false, SQLite's
        // default ascending order applies.
        String query = "select * from " + getTableName(tableName) + " order by " + MSG_TIME + (bDesc ? " desc" : "");
        return getChatModelList(query);
    }

    /**
     * 查询所有消息
     */
    public List<ChatModel> getAllMsgList(String tableName) {
        String query = "select * from " + getTableName(tableName);
        return getChatModelList(query);
    }

    /**
     * 查询所有聊天记录<br>
     */
    public List<ChatModel> getAllMsgList(String tableName, String from, long startId) {
        // Builds the same unfiltered query as the one-argument overload and logs it.
        String query = "select * from " + getTableName(tableName);
        Logger.log("getAllMsgList:" + query);
        return getChatModelList(query);
    }


    /**
     * 查询 synchronized wait
     *
     * @param query
     * @return List<ChatModel>
     */
    private synchronized List<ChatModel> getChatModelList(String query) {
        // Every list query goes through here; it is synchronized on this object, like the write
        // methods, so list reads and those writes on one instance do not interleave.
        Logger.log(TAG, "getChatModelList:" + getDatabaseName() + ";" + query);
        List<ChatModel> list = new ArrayList<ChatModel>();
        try {
            Cursor cursor = selectSql(query);
            Logger.log("getChatModelList cursor:" + (cursor == null));
            try {
                // moveToFirst is false for an empty result, so the caller gets an empty list, not
                // null.
                if (cursor != null && cursor.moveToFirst()) {
                    do {

                        ChatModel msg = getChatModleFromCursor(cursor);
                        list.add(msg);
                    } while (cursor.moveToNext());
                }
            } finally {
                // The cursor and the base-class connection are closed even when mapping a row
                // throws.
                if (cursor != null) {
                    cursor.close();
                }
                close();
            }
        } catch (Exception e) {
            // Errors are printed, and the rows gathered before the failure are still returned.
            e.printStackTrace();
        }
        Logger.log("getChatModelList size: " + list.size());
        return list;
    }

    /**
     * 从指针里读取消息对象<br>
     *
     * @return ChatModel
     */
    private ChatModel getChatModleFromCursor(Cursor cursor) {
        Logger.log("chatModel cursor");
        // If reading a column fails, mapping stops there, but the partly filled model is still
        // returned; later fields keep their ChatModel defaults.
        ChatModel model = new ChatModel();
        try {
            model.rowid = getCursorInt(cursor, TID);
            model.msg_id = getCursorInt(cursor, ID);
            model.media_type = getCursorInt(cursor, MEDIA_TYPE);
            model.sn = getCursorString(cursor, MSG_SN);
            // The column holds a number; reading it as a string returns its decimal text.
            model.msg_time = getCursorString(cursor, MSG_TIME);
            model.session_id = getCursorString(cursor, SESSION_ID);
            model.isfake = getCursorInt(cursor, IS_FAKE);

            model.from_avatar = getCursorString(cursor, FROM_USER_AVATAR);
            model.from_name = getCursorString(cursor, FROM_USER_NAME);
            model.msg_from = getCursorString(cursor, FROM_USER_ID);
            model.msg_to = getCursorString(cursor, TO_USER_ID);

            // content 读取时不做 trim
            model.content = getCursorStringNoTrim(cursor, CONTENT);

            model.url = getCursorString(cursor, IMAGE_URL);
            model.image_local_url = getCursorString(cursor, IMAGE_LOCAL_URL);
            model.width = getCursorInt(cursor, IMAGE_WIDTH);
            model.height = getCursorInt(cursor, IMAGE_HEIGHT);
            model.imageSendProgress = getCursorInt(cursor, IMAGE_UPLOAD_PROGRESS);

            model.msg_status = getCursorInt(cursor, MSG_STATUS);
            model.promotion = getCursorString(cursor, MSG_STATUS_TIP);
            model.isSend = getCursorInt(cursor, IS_SEND);
            model.isOnlyShowHint = getCursorInt(cursor, MSG_ONLY_SHOW_HINT) == 1;
            model.title = getCursorString(cursor, MSG_TITLE);
            model.content_image = getCursorString(cursor, MSG_CONTENT_IMAGE);
            model.user_type = getCursorInt(cursor, MSG_USER_TYPE);
            model.content_uri = getCursorString(cursor, MSG_CONTENT_URI);
            model.chat_type = getCursorInt(cursor, MSG_CHAT_TYPE);
            // Rebuilds the product from the JSON text that currentProduct wrote.
            model.productModel = new ProductModel(getCursorString(cursor, MSG_PRODUCT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * 根据消息SN号判断消息是否存在
     */
    public boolean isExistBySn(String tableId, String sn) {
        boolean isExist = false;
        // count(*) returns one row, and a count above 0 means the sn exists; the method returns
        // false both when nothing matches and when the query throws.
        String query = "select count(*) from " + getTableName(tableId) + " where " + MSG_SN + " = '" + escapeSql(sn) + "'";
        try {
            Cursor cursor = selectSql(query);
            if (cursor != null && cursor.moveToNext()) {
                int count = cursor.getInt(0);
                Logger.log("chat table count:" + count);
                if (count > 0) {
                    isExist = true;
                }
                cursor.close();
            }
            close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }

    /**
     * 统计表内消息条数
     */
    public int getRecordCount(String tableId) {
        // Stays 0 when the query throws or returns no row, so 0 alone does not separate an empty
        // table from a failed query.
        int count = 0;
        String query = "select count(*) from " + getTableName(tableId);
        try {
            Cursor cursor = selectSql(query);
            if (cursor != null && cursor.moveToNext()) {
                count = cursor.getInt(0);
                cursor.close();
            }
            close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public boolean deleteFriendMsg(String tableName, String from) {
        // Matches both directions, messages sent by from and messages sent to from, so from 7
        // removes everything 7 sent or received in this table.
        final String where = FROM_USER_ID + " = '" + escapeSql(from) + "'" + " or " + TO_USER_ID + " = '" + escapeSql(from) + "'";
        return delete(getTableName(tableName), where);
    }

    public boolean deleteFriendMsg(String tableName) {
        // The empty where clause puts no condition on the delete, so the whole conversation table
        // is its target.
        return delete(getTableName(tableName), "");
    }

    private String getTableName(String from) {
        // Each public method that takes a table argument goes through here, except
        // updateSendStatus with an int sender; for example 8 maps to my_friend_8.
        return "my_friend_" + from;
    }

    /**
     * 单引号转义，用于拼接到SQL字符串字面量中
     */
    private String escapeSql(String value) {
        // Doubling single quotes keeps a value inside its quoted SQL literal, so it's becomes
        // it''s; null is returned as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 获取所有的好友聊天表
     *
     * @return 返回值形式:my_friend_8
     */
    public List<String> getAllFriendTable() {
        Logger.log(TAG, "getAllFriendTable:" + getDatabaseName());
        List<String> tableNames = new ArrayList<String>();

        try {
            //查询sqlite_master表
            String query = "select * from sqlite_master where type='table' and name like 'my_friend_%'";
            // In LIKE an underscore matches any single character, so names that differ from
            // my_friend_ only at those positions also match. The returned names already carry the
            // prefix, so they must not go back through getTableName.
            Cursor cursor = selectSql(query);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // For table entries in sqlite_master, tbl_name equals the table's own name.
                    tableNames.add(getCursorString(cursor, "tbl_name"));
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tableNames;
    }

    @Override
    public SQLiteOpenHelper getSQLiteOpenUpdateHelper() {
        // A new helper is built on each call, using the context held by the base class.
        return new SqliteHelper(mContext);
    }

    public void closeDB() {
        try {
            // Exceptions from realClose are printed, not rethrown.
            realClose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class SqliteHelper extends SQLiteOpenHelper {
        public SqliteHelper(Context context) {
            // Opens the file named by the base-class mDatabaseName at DB_VERSION; SQLiteOpenHelper
            // calls onUpgrade when the file's stored version is lower.
            super(context, mDatabaseName, null, DB_VERSION);
        }

        /**
         * Left empty: conversation tables are created later by createChatTable, one per
         * conversation.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Each conversation table gets every missing column added. The hasColumn checks make
            // this repeatable, so any oldVersion is handled the same way and columns an older file
            // already has are skipped.
            Logger.log(TAG, "私信界面的数据库升级");
            try {
                Logger.log(TAG, "onUpgrade" + oldVersion + ";newVersion:"
                        + newVersion);

                Cursor cursor = null;
                try {
                    cursor = db
                            .rawQuery(
                                    "select name from sqlite_master where type='table' and name like 'my_friend_%'",
                                    null);
                    Logger.log(TAG, "cursor.getCount(): " + cursor.getCount());
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            // Column 0 is name, the only column selected.
                            String tableName = cursor.getString(0);
                            Logger.log(TAG, "tableName: " + tableName);
                            // Any column added here must also be listed in createChatTable, or
                            // newly created tables would lack what upgraded ones have.
                            if (!DbUtils.hasColumn(db, tableName, MSG_ONLY_SHOW_HINT)) {
                                DbUtils.addColumn(db, tableName, MSG_ONLY_SHOW_HINT, "integer");
                            }
                            if (!DbUtils.hasColumn(db, tableName, MSG_TITLE)) {
                                DbUtils.addColumn(db, tableName, MSG_TITLE, "TEXT");
                            }
                            if (!DbUtils.hasColumn(db, tableName, MSG_CONTENT_IMAGE)) {
                                DbUtils.addColumn(db, tableName, MSG_CONTENT_IMAGE, "TEXT");
                            }
                            if (!DbUtils.hasColumn(db, tableName, MSG_USER_TYPE)) {
                                DbUtils.addColumn(db, tableName, MSG_USER_TYPE, "integer");
                            }
                            if (!DbUtils.hasColumn(db, tableName, MSG_CONTENT_URI)) {
                                DbUtils.addColumn(db, tableName, MSG_CONTENT_URI, "TEXT");
                            }
                            if (!DbUtils.hasColumn(db, tableName, MSG_CHAT_TYPE)) {
                                DbUtils.addColumn(db, tableName, MSG_CHAT_TYPE, "integer");
                            }
                            if (!DbUtils.hasColumn(db, tableName, MSG_PRODUCT)) {
                                DbUtils.addColumn(db, tableName, MSG_PRODUCT, "TEXT");
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    // A failure stops the loop for the tables still left; it is printed, and
                    // onUpgrade returns normally.
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }
}
