/*
 * Stores one row per calendar day of a user's daily record in an Android SQLite table, and
 * converts rows to and from CalendarRecordModel. Both the database file name and the table name
 * are built from getTokenTableKey for the current biz value, so each key gets its own file.
 * RecordDatabaseHelper creates the table from createSentence; on upgrade it either rebuilds the
 * table from old rows (versions below 3) or adds columns. The add, update, query and delete
 * methods use the BaseDatabase helpers and identify a day by the millisecond value in the calendar
 * column. Several columns hold JSON text (multi_love, sleeping_record, moods_record), and
 * getAllRecords can write repaired love data back through updateRecord while it is still reading.
 */
package com.velnenex.calendar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.oblatia.app.common.dbold.BaseDatabase;
import com.oblatia.app.common.dbold.SqlSentence;
import com.oblatia.app.common.util.DbColumnUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.controller.UserInfoHelper;
import com.velnenex.calendar.datacount.DataCountManager;
import com.velnenex.calendar.db.trace.RecordModelTraceData;
import com.velnenex.calendar.listener.OnCalendarListener;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.DysmenorrheaModel;
import com.velnenex.calendar.model.LoveModel;
import com.velnenex.calendar.model.SleepingRecordModel;
import com.velnenex.calendar.model.SymptomModel;
import com.velnenex.calendar.util.DatabaseErrorLogger;
import com.velnenex.calendar.util.JsonListParser;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Supplies the name, version and schema that BaseDatabase needs, and adds the record-specific
 * reads and writes. Most public methods are synchronized on this instance, so one call finishes
 * its cursor work before another starts; deleteRecord, deleteAllRecords and hasPotentialPregnancy
 * are not synchronized.
 */
public class RecordDatabase extends BaseDatabase {

    private static final String TAG = "Record_DataBase";
    /**
     * Column names of text columns, matching the keys used in createSentence and in the
     * ContentValues below; the public ones can be used by other classes to refer to those columns.
     */
    public static final String SYMPTOM_BABY = "symptom_baby";
    public static final String SELFDEFINE_SYMPTOMS_BABY = "selfdefine_symptoms_baby";
    public static final String SELFDEFINE_SYMPTOMS = "selfdefine_symptoms";
    public static final String MULTI_LOVE = "multi_love";
    public static final String SYMPTOMS_TONGJING = "symptoms_tongjing";
    private static final String SLEEPING_RECORD = "sleeping_record";
    private static final String MOODS_RECORD = "moods_record";

    /**
     * The listener is only stored here; the base constructor receives the context that the name
     * methods read through mContext.
     */
    public RecordDatabase(Context context, OnCalendarListener listener) {
        super(context);
        this.listener = listener;
    }

    // 旧数据中 extend 字段里附加内容与心情之间的分隔符
    private String separator = "-------iamseparator-------";

    @Override
    public void close() {
        // The base close runs first, then realClose; a failure in realClose is printed and
        // reported but not thrown, so callers of close never see it.
        super.close();
        try {
            realClose();
        } catch (Exception e) {
            e.printStackTrace();
            DatabaseErrorLogger.report(mDatabaseName, mTableName, "realClose ", e);
        }
    }

    /**
     * 数据库版本
     */
    @Override
    protected int getDatabaseVersion() {
        // Raising this number makes SQLiteOpenHelper call onUpgrade with the stored version and
        // this one on the next open; a new column must then also be added in onUpgrade.
        return 20;
    }

    @Override
    protected String getDatabaseName() {
        // Same key expression as getTableName plus ".db", so the file and the table inside it
        // always share the same suffix for a given biz value.
        return "record" + getTokenTableKey(mContext, UserInfoHelper.getBizIntValue(mContext)) + ".db";
    }

    @Override
    protected String getTableName() {
        return "record" + getTokenTableKey(mContext, UserInfoHelper.getBizIntValue(mContext));
    }

    @Override
    protected String createSentence() {
        // Registers every column on the shared mSentence builder with its default value and
        // returns the CREATE statement it builds. onCreate runs the result, and rebuildTable runs
        // it again after dropping the table. The calendar default is the current time at the
        // moment this runs. Any column added here also needs a matching entry in onUpgrade, or
        // databases that were upgraded rather than created will lack it.
        mSentence.put("calendar", Long.valueOf(System.currentTimeMillis()));
        mSentence.put("period", Integer.valueOf(1));// 月经
        mSentence.put("weight", "");// 体重
        mSentence.put("temperature", ""); // 体温
        mSentence.put("symptoms", "");// 症状
        mSentence.put("baba", Integer.valueOf(1));
        mSentence.put("excercise", Integer.valueOf(1));// 运动
        mSentence.put("extend", "");// 附加字段
        mSentence.put("mood", Integer.valueOf(1));// 心情
        mSentence.put("menalgia", Integer.valueOf(1)); // 痛经
        mSentence.put("breakfase", Integer.valueOf(1));
        mSentence.put("stay_late", Integer.valueOf(1));
        mSentence.put("wash", Integer.valueOf(1));
        mSentence.put("ovulation_test_paper", Integer.valueOf(1)); // 排卵试纸
        mSentence.put("cervical_viscosity", Integer.valueOf(1)); // 宫颈粘液
        mSentence.put("FAT", Integer.valueOf(1));
        mSentence.put("makeup", Integer.valueOf(1)); // 化妆
        mSentence.put("skincare", Integer.valueOf(1)); // 护肤
        mSentence.put("dating", Integer.valueOf(1)); // 约会
        mSentence.put("shopping", Integer.valueOf(1)); // 逛街
        mSentence.put("prenatal_diagnosis", Integer.valueOf(1)); // 产检
        mSentence.put("ca", Integer.valueOf(1));
        mSentence.put("contraception", Integer.valueOf(1)); // 避孕
        mSentence.put("picture", ""); // 美图
        mSentence.put("diary_picture", ""); // 日记图片
        mSentence.put("usr_habit", 0); // 习惯
        mSentence.put("xizao", 1); // 习惯
        mSentence.put("meifa", 1); // 习惯
        mSentence.put("meijia", 1); // 习惯
        mSentence.put("taidong", 1); // 习惯
        mSentence.put("taijiao", 1); // 习惯
        mSentence.put("leukorrhea", Integer.valueOf(0)); // 白带
        mSentence.put("baby_mood", 0); // 宝宝心情
        mSentence.put("baby_thing", 0); // 宝宝交友
        mSentence.put("baby_img", ""); // 宝宝图像
        mSentence.put("baby_memo", ""); // 宝宝文字备注
        mSentence.put("sport", Integer.valueOf(1)); // 运动
        mSentence.put("dysmenorrhea", ""); // 痛经
        mSentence.put("love", 0); // 爱爱记录
        mSentence.put("safe", Integer.valueOf(1));
        mSentence.put("love_times", 0); // 爱爱次数
        mSentence.put("symptoms_tongjing", ""); // 痛经症状，与症状分开
        mSentence.put("multi_love", ""); //同一天多次爱爱记录
        mSentence.put("selfdefine_symptoms", "");
        mSentence.put("symptom_baby", "");// 宝宝症状
        mSentence.put("selfdefine_symptoms_baby", ""); //宝宝自定义症状
        mSentence.put("dipstick", Integer.valueOf(1));// 试纸
        mSentence.put("period_status", Integer.valueOf(0));//来潮状态
        mSentence.put("switch", Integer.valueOf(0));//怀孕
        mSentence.put("sleeping_record", "");
        mSentence.put("symptom_part","");// 所有的症状信息
        mSentence.put("moods_record","");// 心情记录
        return mSentence.build();
    }

    @Override
    public SQLiteOpenHelper getSQLiteOpenUpdateHelper() {
        // Builds a new helper on each call, and each helper creates its own CalendarOrmHelper, so
        // state is not shared between helpers returned by separate calls.
        return new RecordDatabaseHelper(mContext);
    }

    private OnCalendarListener listener;

    /**
     * Inner class so that it can use the outer mDatabaseName, mTableName, createSentence and the
     * cursor helpers. It creates the record table together with the ORM helper's tables and
     * handles upgrades of both.
     */
    public class RecordDatabaseHelper extends SQLiteOpenHelper {

        /**
         * Created with this helper as its argument, so its own tables live in the same database
         * file; close, onCreate and onUpgrade below pass through to it.
         */
        private CalendarOrmHelper tableHelper = new CalendarOrmHelper(this);

        public RecordDatabaseHelper(Context context) {
            super(context, mDatabaseName, null, getDatabaseVersion());
        }

        @Override
        public synchronized void close() {
            // Closes this helper's connection first and then the ORM helper, so neither is left
            // open after close.
            super.close();
            tableHelper.close();
        }

        public CalendarOrmHelper getTableHelper() {
            return tableHelper;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The record table is created before the ORM helper's tables. rebuildTable also calls
            // this after dropping the record table, and that call runs tableHelper.onCreate as
            // well.
            String sql = createSentence();
            db.execSQL(sql);
            tableHelper.onCreate(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                // Databases older than version 3 take the rebuild path and return at once, so none
                // of the column additions below and no tableHelper.onUpgrade run for them; the
                // rebuilt table already has every column from createSentence.
                if (oldVersion < 3){
                    LogUtils.logDebugFormatted(TAG, "执行了升级onUpgrade ");
                    rebuildTable(oldVersion,db);
                    return;
                }
                // From version 3 upward, every upgrade runs this same full list of column
                // additions, whatever version it starts from. Columns not in the list stay missing
                // even though createSentence declares them.
                DbColumnUtils.addColumn(db, getTableName(), "ovulation_test_paper", "INTEGER");
                DbColumnUtils.addColumn(db, getTableName(), "cervical_viscosity", "INTEGER");
                DbColumnUtils.addColumn(db, mTableName, "FAT", "INTEGER");
                DbColumnUtils.addColumn(db, mTableName, "makeup", "INTEGER");
                DbColumnUtils.addColumn(db, mTableName, "skincare", "INTEGER");
                DbColumnUtils.addColumn(db, mTableName, "dating", "INTEGER");
                DbColumnUtils.addColumn(db, mTableName, "shopping", "INTEGER");
                DbColumnUtils.addColumn(db, mTableName, "prenatal_diagnosis", "INTEGER");
                DbColumnUtils.addColumn(db, mTableName, "ca", "INTEGER");
                DbColumnUtils.addColumn(db, mTableName, "contraception", "INTEGER");
                DbColumnUtils.addColumn(db, mTableName, "picture", "VARCHAR");
                DbColumnUtils.addColumn(db, mTableName, "diary_picture", "VARCHAR");
                DbColumnUtils.addColumn(db, mTableName, "usr_habit", "INTEGER");
                DbColumnUtils.addColumn(db, mTableName, "xizao", "INTEGER");
                DbColumnUtils.addColumn(db, mTableName, "meifa", "INTEGER");
                DbColumnUtils.addColumn(db, mTableName, "meijia", "INTEGER");
                DbColumnUtils.addColumn(db, mTableName, "taidong", "INTEGER");
                DbColumnUtils.addColumn(db, mTableName, "taijiao", "INTEGER");
                // These three integer columns get a default of 0 when added, so existing rows read
                // 0 rather than NULL; cursor getInt also turns NULL into 0, but a SQL filter such
                // as "> 0" treats them the same way either way.
                DbColumnUtils.addColumnWithDefault(db, mTableName, "leukorrhea", "INTEGER", 0);
                DbColumnUtils.addColumnWithDefault(db, mTableName, "baby_mood", "INTEGER", 0);
                DbColumnUtils.addColumnWithDefault(db, mTableName, "baby_thing", "INTEGER", 0);
                DbColumnUtils.addColumn(db, mTableName, "baby_img", "varchar");
                DbColumnUtils.addColumn(db, mTableName, "baby_memo", "varchar");
                DbColumnUtils.addColumn(db, mTableName, "sport", "INTEGER");
                DbColumnUtils.addColumn(db, mTableName, "dysmenorrhea", "varchar");
                DbColumnUtils.addColumnWithDefault(db, mTableName, "love_times", "INTEGER", 0);
                DbColumnUtils.addColumn(db, mTableName, "symptoms_tongjing", "varchar");
                DbColumnUtils.addColumn(db, mTableName, "multi_love", "varchar");
                DbColumnUtils.addColumn(db, mTableName, "selfdefine_symptoms", "varchar");
                DbColumnUtils.addColumn(db, mTableName, "selfdefine_symptoms_baby", "varchar");
                DbColumnUtils.addColumn(db, mTableName, "symptom_baby", "varchar");

                DbColumnUtils.addColumn(db, getTableName(), "dipstick", "INTEGER");
                DbColumnUtils.addColumn(db, getTableName(), "period_status", "INTEGER");
                DbColumnUtils.addColumn(db, getTableName(), "switch", "INTEGER");
                DbColumnUtils.addColumn(db, getTableName(), "sleeping_record", "varchar");
                DbColumnUtils.addColumn(db, getTableName(), "symptom_part", "varchar");
                DbColumnUtils.addColumn(db, getTableName(), "moods_record", "varchar");
                // The ORM helper's upgrade runs only after all the record columns above were added
                // without an exception.
                tableHelper.onUpgrade(db, oldVersion, newVersion);// 版本升级处理
            } catch (Exception e) {
                // Failures are printed and reported but not rethrown, so onUpgrade returns
                // normally and SQLiteOpenHelper still records the new version, even if some column
                // additions did not happen.
                e.printStackTrace();
                DatabaseErrorLogger.report(mDatabaseName, mTableName, "onUpgrade Record", e);
            }
        }

        /**
         * 读出旧表数据，重建表后再写回
         *
         * @param version    表版本
         */
        private void rebuildTable(int version, SQLiteDatabase db) {
            // The order of steps matters: all old rows are read into memory first, then the table
            // is dropped and recreated, then the rows are written back. If reading throws, the
            // catch below runs before the DROP, so the old table stays as it was.
            try {
                List<CalendarRecordModel> list = null;
                // Only a version-2 table uses the legacy reader, which reads mood, dysmenorrhea,
                // menalgia and love_times from their own columns; older tables are read by
                // readRecords, which takes the mood out of extend.
                if (version == 2) {
                    list = readLegacyRecords(db);
                } else {
                    list = readRecords(db);
                }
                // The table is dropped by its current name, while the readers select from a table
                // literally named "record".
                db.execSQL("DROP TABLE IF EXISTS " + mTableName);
                onCreate(db);
                // If writing throws, writeRecords has already rolled back its transaction, so the
                // table is left recreated but empty; the catch below reports the failure.
                writeRecords(db, list);
            } catch (Exception e) {
                // Errors are reported and not rethrown, so onUpgrade returns and the open
                // continues after a failed rebuild.
                e.printStackTrace();
                DatabaseErrorLogger.report(mDatabaseName, mTableName, "copyRecords Menstrual", e);
            }
        }

        /**
         * 获取升级数据，附加内容和心情都存放在 extend 字段中
         */
        List<CalendarRecordModel> readRecords(SQLiteDatabase db) {
            Cursor cur = null;
            List<CalendarRecordModel> list;
            // Reads every row of the table named "record" with no ORDER BY, so rows come back in
            // SQLite's scan order; writeRecords later inserts them in reverse of that order.
            cur = db.rawQuery("select * from " + "record", null);
            cur.moveToFirst();
            list = new ArrayList<CalendarRecordModel>();
            // The loop ends at the cursor's end or at the first row whose calendar is NULL; rows
            // after such a row are not read. On an empty table, moveToFirst leaves the cursor
            // after the last row and the list stays empty.
            while (!cur.isAfterLast() && getCursorString(cur, "calendar") != null) {
                CalendarRecordModel model = new RecordModelTraceData();
                model.setmCalendar(BaseDbHelper.toCalendar(cur.getLong(cur.getColumnIndex("calendar"))));
                model.setmMenstrual(cur.getInt(cur.getColumnIndex("period")));
                model.setmLove(cur.getInt(cur.getColumnIndex("love")));
                // Maps the stored love value onto one sexing flag: -1 sets "none", 1 sets
                // "condom", 2 sets "acyeterion", and any other non-zero value sets no flag.
                // getLove is then called on the model for any effect it has.
                if (model.getmLove() != 0) {
                    if (model.getmLove() == -1) {
                        model.setmSexingNone(true);
                    } else if (model.getmLove() == 1) {
                        model.setmSexingCondom(true);
                    } else if (model.getmLove() == 2) {
                        model.setmSexingAcyeterion(true);
                    }
                    model.getLove();
                }
                // The safe column runs after the love branch and decides the acyeterion flag on
                // its own, replacing what the love value 2 set: a row with love 2 and safe -1 ends
                // with the flag false.
                model.setmSexingAcyeterion(cur.getInt(cur.getColumnIndex("safe")) > 0);

                model.setmWeight(cur.getString(cur.getColumnIndex("weight")));
                model.setmTemperature(cur.getString(cur.getColumnIndex("temperature")));
                model.setmSymptom(new SymptomModel(cur.getString(cur.getColumnIndex("symptoms")),""));
                model.getmSymptom().setTongjing(cur.getString(cur.getColumnIndex("symptoms_tongjing")));
                model.setmBaba(cur.getInt(cur.getColumnIndex("baba")) > 0);
                model.setmExcercise(cur.getInt(cur.getColumnIndex("excercise")) > 0);
                // In these tables extend holds the note and the mood joined by the separator, for
                // example "note" + separator + "3" gives extend "note" and mood 3. A mood that is
                // not a number makes parseMood throw, which abandons the rebuild before the DROP.
                String extend = cur.getString(cur.getColumnIndex("extend"));
                model.setmExtend(extractExtend(extend));
                model.setmMood(parseMood(extend));

                list.add(model);
                cur.moveToNext();
            }
            if (cur != null) {
                cur.close();
            }
            return list;
        }

        /**
         * 获取升级数据
         */
        List<CalendarRecordModel> readLegacyRecords(SQLiteDatabase db) {
            Cursor cur = null;
            List<CalendarRecordModel> list;
            // Same scan over the table named "record" as readRecords, with the same stop on a NULL
            // calendar.
            cur = db.rawQuery("select * from " + "record", null);
            cur.moveToFirst();
            list = new ArrayList<CalendarRecordModel>();
            while (!cur.isAfterLast() && getCursorString(cur, "calendar") != null) {
                CalendarRecordModel model = new RecordModelTraceData();
                model.setmCalendar(BaseDbHelper.toCalendar(cur.getLong(cur.getColumnIndex("calendar"))));
                model.setmMenstrual(cur.getInt(cur.getColumnIndex("period")));
                // Any positive love value becomes -1 and everything else becomes 0, so the branch
                // below can only set the "none" flag; for example, a stored 2 becomes -1 and ends
                // up as "none".
                model.setmLove(cur.getInt(cur.getColumnIndex("love")) > 0 ? -1 : 0);
                if (model.getmLove() != 0) {
                    if (model.getmLove() == -1) {
                        model.setmSexingNone(true);
                    } else if (model.getmLove() == 1) {
                        model.setmSexingCondom(true);
                    } else if (model.getmLove() == 2) {
                        model.setmSexingAcyeterion(true);
                    }
                    model.getLove();
                }
                // As in readRecords, the safe column alone decides the acyeterion flag.
                model.setmSexingAcyeterion(cur.getInt(cur.getColumnIndex("safe")) > 0);

                model.setmWeight(cur.getString(cur.getColumnIndex("weight")));
                model.setmTemperature(cur.getString(cur.getColumnIndex("temperature")));
                model.setmSymptom(new SymptomModel(cur.getString(cur.getColumnIndex("symptoms")),""));
                model.getmSymptom().setTongjing(cur.getString(cur.getColumnIndex("symptoms_tongjing")));
                model.setmBaba(cur.getInt(cur.getColumnIndex("baba")) > 0);
                model.setmExcercise(cur.getInt(cur.getColumnIndex("excercise")) > 0);
                // Version-2 tables keep extend and mood in separate columns, so extend is copied
                // as it is and mood comes straight from its column.
                model.setmExtend(cur.getString(cur.getColumnIndex("extend")));
                model.setmMood(cur.getInt(cur.getColumnIndex("mood")));
                // The dysmenorrhea text is parsed into its model first, and the menalgia column
                // then replaces the menalgia value that came from that text.
                model.setmDysmenorrhea(new DysmenorrheaModel(cur.getString(cur.getColumnIndex("dysmenorrhea"))));
                model.getmDysmenorrhea().setMenalgia(cur.getInt(cur.getColumnIndex("menalgia")));
                model.setmSexingCount(cur.getInt(cur.getColumnIndex("love_times")));

                list.add(model);
                cur.moveToNext();
            }
            if (cur != null) {
                cur.close();
            }
            return list;
        }

        /**
         * 写入全部升级数据
         */
        public synchronized long writeRecords(SQLiteDatabase db, List<CalendarRecordModel> list) {
            // Returns the row id of the last insert, which is the one for list index 0, or -1 when
            // the list is empty.
            long ret = -1;
            // Begin the transaction
            db.beginTransaction();
            try {
            // Inserts from the last element down to the first, so the new table receives the rows
            // in reverse of the order they were read in.
            for (int i = list.size() - 1; i >= 0; i--) {
                CalendarRecordModel model = list.get(i);
                ContentValues values = new ContentValues();
                // The calendar is cloned before its time is read, so the model's own Calendar is
                // never touched by this method.
                Calendar mCalendar = (Calendar) model.getmCalendar().clone();
                values.put("calendar", mCalendar.getTimeInMillis());
                values.put("period", model.getmMenstrual());
                values.put("love", model.getmLove());
                // Boolean flags are stored as 1 for true and -1 for false; the readers treat any
                // value above 0 as true.
                values.put("safe", model.ismSexingAcyeterion() ? 1 : -1);
                values.put("weight", model.getmWeight());
                values.put("temperature", model.getmTemperature());
                values.put("symptoms", model.getmSymptom().getStrPart());
                values.put("symptoms_tongjing", model.getmSymptom().getStrTongjing());
                values.put("baba", model.ismBaba() ? 1 : -1);
                values.put("excercise", model.ismExcercise() ? 1 : -1);
                values.put("extend", model.getmExtend());
                values.put("mood", model.getmMood());
                values.put("menalgia", model.getmDysmenorrhea().getMenalgia());
                values.put("breakfase", model.ismBreakfast() ? 1 : -1);
                values.put("stay_late", model.ismStayLate() ? 1 : -1);
                values.put("wash", model.ismWash() ? 1 : -1);
                values.put("ovulation_test_paper",model.getmOvulationTestPaper());
                values.put("cervical_viscosity",model.getmCervicalViscosity());
                values.put("FAT", model.ismFAT() ? 1 : -1);
                values.put("makeup", model.ismMakeup() ? 1 : -1);
                values.put("skincare", model.ismSkinCare() ? 1 : -1);
                values.put("dating", model.ismDating() ? 1 : -1);
                values.put("shopping", model.ismShopping() ? 1 : -1);
                values.put("prenatal_diagnosis", model.ismPrenatalDiagnosis() ? 1 : -1);
                values.put("ca", model.ismCa() ? 1 : -1);
                values.put("contraception", model.ismContraception() ? 1 : -1);
                values.put("picture", model.getmImage());
                values.put("diary_picture", model.getmDiaryImgSet());
                // usr_habit is always written as 0 here; the habit value is only stored by
                // updateRecord and addRecord.
                values.put("usr_habit", 0);
                values.put("xizao", model.ismXizao() ? 1 : -1);
                values.put("meifa", model.ismMeifa() ? 1 : -1);
                values.put("meijia", model.ismMeijia() ? 1 : -1);
                values.put("taidong", model.ismTaidong() ? 1 : -1);
                values.put("taijiao", model.ismTaijiao() ? 1 : -1);
                values.put("leukorrhea", model.getmLeukorrhea()); // 白带
                values.put("sport", model.ismSport() ? 1 : -1);
                values.put("dysmenorrhea", model.getmDysmenorrhea().toString());
                values.put("love_times", model.getmSexingCount());
                // The love list is stored as the JSON text from getLoveJson; getAllRecords parses
                // it back with JsonListParser.
                values.put("multi_love", model.getLoveJson()); // 多次爱爱记录以json存入数据库
                values.put("selfdefine_symptoms",model.getmSymptom().getSympCustom());// 自定义症状
                values.put("symptom_baby", model.getSymptomBabyModel().getStrBaby());
                values.put("selfdefine_symptoms_baby",model.getSymptomBabyModel().getSympCustom());// 宝宝自定义症状
                values.put("dipstick",model.getDipstick());
                values.put("period_status", model.getMenstrual_status());
                values.put("switch", model.getmPregnancy());
                // fastjson serialises the sleeping and mood lists to JSON text; getAllRecords
                // reads the sleeping text with fastjson and the mood text with Gson.
                values.put("sleeping_record", JSON.toJSONString(model.getSleepingRecordModels()));
                values.put("moods_record", JSON.toJSONString(model.getMoodsList()));
                // Each insert runs inside the transaction, so either every row is written or none
                // is: an exception skips setTransactionSuccessful and the changes roll back.
                ret = db.insert(mTableName, SqlSentence.NULL_COLUMN_HACK, values);
            }
            // Set the transaction as succeeded to commit it at the end of processing
            db.setTransactionSuccessful();
            } finally {
                // Always ends the transaction, committing only when setTransactionSuccessful was
                // reached; any exception still propagates to rebuildTable after this runs.
                db.endTransaction();
            }
            return ret;
        }
    }

    // 更新一条数据
    public synchronized void updateRecord(CalendarRecordModel model) {
        // Updates the row whose calendar equals the model's time in milliseconds; the calendar
        // column itself is not changed, and if no row has that exact value, nothing is written and
        // no error is raised.
        Calendar mCalendar = (Calendar) model.getmCalendar().clone();
        ContentValues values = new ContentValues();
        values.put("period", model.getmMenstrual());
        // Unlike addRecord, which takes safe from the acyeterion flag, this method takes safe from
        // the contraception flag: 1 when it is set, otherwise -1.
        if (model.ismContraception()){
            values.put("safe", 1);
        }else{
            values.put("safe", -1);
        }
        values.put("weight", model.getmWeight());
        values.put("temperature", model.getmTemperature());
        // New values go to symptom_part; the old symptoms column is not written here, and
        // getAllRecords reads both columns into the SymptomModel.
        values.put("symptom_part", model.getmSymptom().getSymptomPartToDB());
        values.put("symptoms_tongjing", model.getmSymptom().getStrTongjing());
        values.put("baba", model.ismBaba() ? 1 : -1);
        values.put("excercise", model.ismExcercise() ? 1 : -1);
        values.put("extend", model.getmExtend());
        values.put("mood", model.getmMood());
        // A positive direct menalgia is kept only when the dysmenorrhea model has no data;
        // otherwise the value computed by getMenalgiaCalc is stored. For example, menalgia 3 with
        // no dysmenorrhea data stores 3, and menalgia 3 with dysmenorrhea data stores the computed
        // value.
        values.put("menalgia", model.getMenalgia() > 0&&!model.getmDysmenorrhea().hasDysmenrrheaData() ? model.getMenalgia() : model.getMenalgiaCalc());
        values.put("breakfase", model.ismBreakfast() ? 1 : -1);
        values.put("stay_late", model.ismStayLate() ? 1 : -1);
        values.put("wash", model.ismWash() ? 1 : -1);
        values.put("ovulation_test_paper",model.getmOvulationTestPaper());
        values.put("cervical_viscosity",model.getmCervicalViscosity());
        values.put("FAT", model.ismFAT() ? 1 : -1);
        values.put("makeup", model.ismMakeup() ? 1 : -1);
        values.put("skincare", model.ismSkinCare() ? 1 : -1);
        values.put("dating", model.ismDating() ? 1 : -1);
        values.put("shopping", model.ismShopping() ? 1 : -1);
        values.put("prenatal_diagnosis", model.ismPrenatalDiagnosis() ? 1 : -1);
        values.put("ca", model.ismCa() ? 1 : -1);
        values.put("contraception", model.ismContraception() ? 1 : -1);
        values.put("picture", model.getmImage());
        values.put("diary_picture", model.getmDiaryImgSet());
        // When the stored habit is 0, getHabit is called before getmHabit is read, so any change
        // getHabit makes to the model is included in the value written.
        if (model.getmHabit() == 0) {
            model.getHabit();
        }
        values.put("usr_habit", model.getmHabit()); // 习惯
        values.put("xizao", model.ismXizao() ? 1 : -1);
        values.put("meifa", model.ismMeifa() ? 1 : -1);
        values.put("meijia", model.ismMeijia() ? 1 : -1);
        values.put("taidong", model.ismTaidong() ? 1 : -1);
        values.put("taijiao", model.ismTaijiao() ? 1 : -1);
        values.put("leukorrhea", model.getmLeukorrhea()); // 白带
        values.put("baby_mood", model.getmBabyMood());
        values.put("baby_thing", model.getmBabyThing());
        values.put("baby_img", model.getmBabyImage());
        values.put("baby_memo", model.getmBabyExtend());
        values.put("sport", model.ismSport() ? 1 : -1);
        values.put("dysmenorrhea", model.getmDysmenorrhea().toString());
        // Same order for love: getLove runs first when mLove is 0, and the love column then
        // receives whatever getmLove returns afterwards.
        if (model.getmLove() == 0) {
            model.getLove();
        }
        values.put("love", model.getmLove());
        values.put("love_times", model.getmSexingCount());
        values.put("multi_love", model.getLoveJson());
        values.put("selfdefine_symptoms",model.getmSymptom().getSympCustom());
        values.put("symptom_baby",model.getSymptomBabyModel().getStrBaby());
        values.put("selfdefine_symptoms_baby",model.getSymptomBabyModel().getSympCustom());
        values.put("dipstick",model.getDipstick());
        values.put("period_status", model.getMenstrual_status());
        values.put("switch", model.getmPregnancy());
        values.put("sleeping_record", JSON.toJSONString(model.getSleepingRecordModels()));
        values.put("moods_record",JSON.toJSONString(model.getMoodsList()));

        try {
            // The where clause is the calendar's millisecond value joined into the SQL text.
            // Errors are reported and swallowed, so the caller gets no sign that the update
            // failed.
            update(values, "calendar=" + mCalendar.getTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
            DatabaseErrorLogger.report(mDatabaseName, mTableName, "updateRecordByCalendar ", e);
        }
    }

    // 添加一条数据
    public synchronized long addRecord(CalendarRecordModel model) {
        // Inserts a new row and returns its row id, or -1 when the insert throws. It does not
        // check for an existing row with the same calendar value.
        long ret = -1;
        ContentValues values = new ContentValues();
        Calendar mCalendar = (Calendar) model.getmCalendar().clone();
        values.put("calendar", mCalendar.getTimeInMillis());
        values.put("period", model.getmMenstrual());
        values.put("weight", model.getmWeight());
        values.put("temperature", model.getmTemperature());
        values.put("symptom_part", model.getmSymptom().getSymptomPartToDB());
        values.put("symptoms_tongjing",model.getmSymptom().getStrTongjing());
        values.put("baba", model.ismBaba() ? 1 : -1);
        values.put("excercise", model.ismExcercise() ? 1 : -1);
        values.put("extend", model.getmExtend());
        values.put("mood", model.getmMood());
        // Uses the same menalgia choice as updateRecord: the direct value only when it is positive
        // and the dysmenorrhea model has no data, otherwise getMenalgiaCalc.
        values.put("menalgia", model.getMenalgia() > 0 && !model.getmDysmenorrhea().hasDysmenrrheaData() ? model.getMenalgia() : model.getMenalgiaCalc());
        values.put("breakfase", model.ismBreakfast() ? 1 : -1);
        values.put("stay_late", model.ismStayLate() ? 1 : -1);
        values.put("wash", model.ismWash() ? 1 : -1);
        values.put("ovulation_test_paper",model.getmOvulationTestPaper());
        values.put("cervical_viscosity",model.getmCervicalViscosity());
        values.put("FAT", model.ismFAT() ? 1 : -1);
        values.put("makeup", model.ismMakeup() ? 1 : -1);
        values.put("skincare", model.ismSkinCare() ? 1 : -1);
        values.put("dating", model.ismDating() ? 1 : -1);
        values.put("shopping", model.ismShopping() ? 1 : -1);
        values.put("prenatal_diagnosis", model.ismPrenatalDiagnosis() ? 1 : -1);
        values.put("ca", model.ismCa() ? 1 : -1);
        values.put("contraception", model.ismContraception() ? 1 : -1);
        values.put("picture", model.getmImage());
        values.put("diary_picture", model.getmDiaryImgSet());
        if (model.getmHabit() == 0) {
            model.getHabit();
        }
        values.put("usr_habit", model.getmHabit()); // 习惯
        values.put("xizao", model.ismXizao() ? 1 : -1);
        values.put("meifa", model.ismMeifa() ? 1 : -1);
        values.put("meijia", model.ismMeijia() ? 1 : -1);
        values.put("taidong", model.ismTaidong() ? 1 : -1);
        values.put("taijiao", model.ismTaijiao() ? 1 : -1);
        values.put("leukorrhea", model.getmLeukorrhea()); // 白带
        values.put("baby_mood", model.getmBabyMood());
        values.put("baby_thing", model.getmBabyThing());
        values.put("baby_img", model.getmBabyImage());
        values.put("baby_memo", model.getmBabyExtend());
        values.put("sport", model.ismSport() ? 1 : -1);
        values.put("dysmenorrhea", model.getmDysmenorrhea().toString());
        if (model.getmLove() == 0) {
            model.getLove();
        }
        values.put("love", model.getmLove());
        if (model.getmLove()!=0){
            LogUtils.logInfoFormatted(TAG, "添加一条爱爱信息："+mCalendar.getTime().toLocaleString());
        }
        // Here safe comes from the acyeterion flag, as in writeRecords.
        values.put("safe", model.ismSexingAcyeterion() ? 1 : -1);
        values.put("love_times", model.getmSexingCount());
        values.put("multi_love", model.getLoveJson());
        values.put("selfdefine_symptoms",model.getmSymptom().getSympCustom());// 自定义症状
        values.put("symptom_baby", model.getSymptomBabyModel().getStrBaby());
        values.put("selfdefine_symptoms_baby",model.getSymptomBabyModel().getSympCustom());// 宝宝自定义症状
        values.put("dipstick",model.getDipstick());
        values.put("period_status", model.getMenstrual_status());
        values.put("switch", model.getmPregnancy());
        // A null sleeping list is replaced on the model itself by an empty list, so the column
        // gets an empty JSON array and later reads of the model find a list. The mood list gets no
        // such replacement.
        if (model.getSleepingRecordModels()==null){
            model.setSleepingRecordModels(new ArrayList<>());
        }
        values.put("sleeping_record", JSON.toJSONString(model.getSleepingRecordModels()));
        values.put("moods_record",JSON.toJSONString(model.getMoodsList()));
        try {
            // A failed insert is reported and leaves ret at -1, so callers must check for -1
            // rather than catch an exception.
            ret = insert(values);
        } catch (Exception e) {
            e.printStackTrace();
            DatabaseErrorLogger.report(mDatabaseName, mTableName, "addRecord ", e);
        } finally {
            // The record count is synced in finally, so it runs after both a successful and a
            // failed insert.
            DataCountManager.getInstance().syncRecordCount();
        }

        return ret;
    }

    // 获取全部记录
    public synchronized ArrayList<CalendarRecordModel> getAllRecords() {
        // Loads every day, newest first, into fully populated trace models. While loading it can
        // also write repaired love data back through updateRecord. Any exception stops the scan
        // and returns the models read so far, and the database is closed at the end whatever
        // happens.
        Cursor cur = null;
        ArrayList<CalendarRecordModel> list;
        list = new ArrayList<CalendarRecordModel>();
        try {
            // A null selection reads all rows, ordered by calendar descending so that index 0 is
            // the latest day.
            cur = select(null, "calendar desc ");
            cur.moveToFirst();
            while (!cur.isAfterLast() && getCursorString(cur, "calendar") != null) {
                RecordModelTraceData model = new RecordModelTraceData();
                model.setmCalendar(BaseDbHelper.toCalendar(getCursorLong(cur, "calendar")));
                model.setmMenstrual(getCursorInt(cur, "period"));
                model.setmLove(getCursorInt(cur, "love"));
                model.setmWeight(getCursorString(cur, "weight"));
                model.setmTemperature(getCursorString(cur, "temperature"));
                // The SymptomModel is built from both the old symptoms column and the newer
                // symptom_part column, so rows written by either the rebuild or the add/update
                // methods can be read.
                model.setmSymptom(new SymptomModel(getCursorString(cur, "symptoms"),getCursorString(cur,"symptom_part")));
                model.getmSymptom().setTongjing(getCursorString(cur,"symptoms_tongjing"));
                model.setmBaba(getCursorInt(cur, "baba") > 0);
                model.setmExcercise(getCursorInt(cur, "excercise") > 0);
                model.setmExtend(getCursorString(cur, "extend"));
                // A NULL or empty extend becomes "", so later code can use the value without a
                // null check; picture and diary_picture get the same treatment below.
                model.setmExtend(StringUtils.isEmpty(model.getmExtend()) ? "" : model.getmExtend());

                model.setmMood(getCursorInt(cur, "mood"));
                String tempDysmenorrhea = getCursorString(cur, "dysmenorrhea");
                int tempMenalgia = getCursorInt(cur, "menalgia");
                model.setmDysmenorrhea(new DysmenorrheaModel(tempDysmenorrhea));
                // Merges the menalgia column with the value parsed from the dysmenorrhea text, but
                // only when the column is not -1. If the parsed value is -2, the column value is
                // used as it is; any other negative parsed value takes column + 1; a positive
                // parsed value is replaced by the column value. For example, column 3 with parsed
                // -2 gives 3, with parsed -1 gives 4, and with parsed 5 gives 3. A column of -1 or
                // a parsed 0 leaves the parsed value unchanged.
                if (tempMenalgia != -1 && model.getmDysmenorrhea().getMenalgia() < 0){
                    if (model.getmDysmenorrhea().getMenalgia() == -2){
                        model.getmDysmenorrhea().setMenalgia(tempMenalgia);
                    } else {
                        model.getmDysmenorrhea().setMenalgia(tempMenalgia + 1);
                    }
                } else if (tempMenalgia != -1 && model.getmDysmenorrhea().getMenalgia() > 0) {
                    model.getmDysmenorrhea().setMenalgia(tempMenalgia);
                }

                // Flag columns are read as true only when above 0, which matches the 1/-1 values
                // the write methods store; NULL reads as 0 and so as false.
                model.setmBreakfast(getCursorInt(cur, "breakfase") > 0);
                model.setmStayLate(getCursorInt(cur, "stay_late") > 0);
                model.setmWash(getCursorInt(cur, "wash") > 0);
                model.setmOvulationTestPaper(getCursorInt(cur,"ovulation_test_paper") );
                model.setmCervicalViscosity(getCursorInt(cur,"cervical_viscosity"));
                model.setmFAT(cur.getInt(cur.getColumnIndex("FAT")) > 0);
                model.setmMakeup(cur.getInt(cur.getColumnIndex("makeup")) > 0);
                model.setmSkinCare(cur.getInt(cur.getColumnIndex("skincare")) > 0);
                model.setmDating(cur.getInt(cur.getColumnIndex("dating")) > 0);
                model.setmShopping(cur.getInt(cur.getColumnIndex("shopping")) > 0);
                model.setmPrenatalDiagnosis(cur.getInt(cur.getColumnIndex("prenatal_diagnosis")) > 0);
                model.setmCa(cur.getInt(cur.getColumnIndex("ca")) > 0);
                model.setmContraception(cur.getInt(cur.getColumnIndex("contraception")) > 0);
                LogUtils.logInfoFormatted(TAG,"mContraception："+model.ismContraception());
                model.setmImage(cur.getString(cur.getColumnIndex("picture")));
                model.setmImage(StringUtils.isEmpty(model.getmImage()) ? "" : model.getmImage());

                model.setmDiaryImgSet(cur.getString(cur.getColumnIndex("diary_picture")));
                model.setmDiaryImgSet(StringUtils.isEmpty(model.getmDiaryImgSet()) ? "" : model.getmDiaryImgSet());
                LogUtils.logInfoFormatted(TAG, "    model.mDiaryImgSet:" + model.getmDiaryImgSet());
                model.setmHabit(getCursorInt(cur,"usr_habit")); // 习惯

                model.setmXizao(cur.getInt(cur.getColumnIndex("xizao")) > 0);
                model.setmMeifa(cur.getInt(cur.getColumnIndex("meifa")) > 0);
                model.setmMeijia(cur.getInt(cur.getColumnIndex("meijia")) > 0);
                model.setmTaidong(cur.getInt(cur.getColumnIndex("taidong")) > 0);
                model.setmTaijiao(cur.getInt(cur.getColumnIndex("taijiao")) > 0);
                model.setmLeukorrhea(cur.getInt(cur.getColumnIndex("leukorrhea"))); // 白带
                model.setmBabyMood(cur.getInt(cur.getColumnIndex("baby_mood")));
                model.setmBabyThing(cur.getInt(cur.getColumnIndex("baby_thing")));
                model.setmBabyImage(cur.getString(cur.getColumnIndex("baby_img")));
                model.setmBabyExtend(cur.getString(cur.getColumnIndex("baby_memo")));
                model.setmSport(cur.getInt(cur.getColumnIndex("sport")) > 0);
                // resetHabit runs only after usr_habit and every habit flag above have been set,
                // so it works from the complete stored state.
                model.resetHabit();// 解析好每个参数后 计算出usr_habit参数

                model.setmSexingCount(cur.getInt(cur.getColumnIndex("love_times")));
                LogUtils.logInfoFormatted("qunidaye", model.toString());

                // The parsed list is copied into a new ArrayList, so the code below can add to it
                // or remove from it.
                List<LoveModel> tempLoveList = JsonListParser.parseList(cur.getString(cur.getColumnIndex("multi_love")), LoveModel.class);
                model.setLoveList(new ArrayList<>(tempLoveList));   // 同一天多次爱爱信息
                // A day with no love entries gets one built from the old love column. -1 and 8 set
                // "none", 1 sets "condom", 2 sets "acyeterion" and 4 sets "vitro"; any other
                // value, including 0, leaves the day without entries and writes nothing.
                if (model.getLoveList()!=null&&model.getLoveList()!=null&&model.getLoveList().size()==0){ // 由旧的 love 字段生成一条爱爱信息
                    boolean isUpdate=false;
                    if (model.getmLove() == -1) {
                        isUpdate=true;
                        model.setmSexingNone(true);
                    } else if (model.getmLove() == 1) {
                        isUpdate=true;
                        model.setmSexingCondom(true);
                    }else if (model.getmLove() == 8) {
                        isUpdate=true;
                        model.setmSexingNone(true);
                    }else if (model.getmLove() == 2) {
                        isUpdate=true;
                        model.setmSexingAcyeterion(true);
                    }else if (model.getmLove() == 4) {
                        isUpdate=true;
                        model.setmSexingVitro(true);
                    }
                    if (isUpdate){
                        // The new entry gets time "00:00" and a loveMethod taken from the first
                        // flag set, checked in this order: none gives 1, condom 2, acyeterion 4,
                        // vitro 8. For example, a stored love 8 sets "none" and produces method 1.
                        LoveModel loveModel = new LoveModel();
                        loveModel.time = "00:00";
                        if (model.ismSexingNone()){
                            loveModel.loveMethod = 1;
                        }else if (model.ismSexingCondom()){
                            loveModel.loveMethod = 2;
                        }else if (model.ismSexingAcyeterion()){
                            loveModel.loveMethod = 4;
                        }else if (model.ismSexingVitro()){
                            loveModel.loveMethod = 8;
                        }

                        model.getLoveList().add(loveModel);
                        // The count is cleared and the row is rewritten right away, so the
                        // converted entry is stored in multi_love and the next load takes the else
                        // branch instead of converting again.
                        model.setmSexingCount(0);
                        updateRecord(model);
                    }
                }else {
                    try {
                        // For days that already have entries, entries with loveMethod 0 are
                        // removed and a time of "-1" is changed to "00:00". Any exception here is
                        // only printed, so loading goes on with the list as it stands.
                        if (model.getLoveList()!=null&&model.getLoveList().size()>0){
                            Iterator<LoveModel> iterator = model.getLoveList().iterator();
                            while (iterator.hasNext()) {
                                LoveModel loveModel = iterator.next();
                                // The row is rewritten after each removal, so two bad entries lead
                                // to two updates. Time changes made in this loop stay in memory
                                // and are stored only when some later updateRecord writes this
                                // model.
                                if (loveModel.loveMethod==0){
                                    iterator.remove();
                                    updateRecord(model);
                                }
                                // Only a time of exactly "-1" is rewritten to "00:00". A time that
                                // is not a plain integer is left as it is, and the scan goes on.
                                try {
                                    int aInt = Integer.valueOf(loveModel.time);
                                    if (aInt==-1){
                                        loveModel.time="00:00";
                                    }
                                } catch (NumberFormatException e) {
                                    // 非数字时间保持不变
                                }

                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                String sympCustom = cur.getString(cur.getColumnIndex("selfdefine_symptoms"));
                model.getmSymptom().setSympCustom(sympCustom); // 数据还原
                // resetLove runs after the love list has been built or cleaned up, so whatever it
                // reads from the list already includes those changes.
                model.resetLove(); // 解析好每个参数后 计算出爱爱记录
                model.getSymptomBabyModel().setSympBaby(getCursorString(cur, "symptom_baby"));
                String selfdefine_symptoms_baby = cur.getString(cur.getColumnIndex("selfdefine_symptoms_baby"));
                model.getSymptomBabyModel().setSympCustom(selfdefine_symptoms_baby);
                model.setDipstick(getCursorInt(cur, "dipstick") );//试纸
                model.setMenstrual_status(getCursorInt(cur, "period_status"));
                model.setmPregnancy(getCursorInt(cur, "switch"));
                String sleepingRecord = getCursorString(cur, "sleeping_record");
                // The sleeping list is parsed only when the column has text; otherwise the model
                // keeps the value it had from construction.
                if (!StringUtils.isEmpty(sleepingRecord)) {
                    List<SleepingRecordModel> listMusic = JSON.parseArray(sleepingRecord, SleepingRecordModel.class);
                    model.setSleepingRecordModels(listMusic);
                }
                String moodsJson = getCursorString(cur, "moods_record");
                // Gson returns null for NULL column text, and setMoodStatistics then skips the
                // model. The type token describes a list of string-to-integer maps.
                ArrayList<Map<String, Integer>> moodList = new Gson().fromJson(moodsJson, new ArrayListMapTypeToken(this).getType());
                model.setMoodsList(moodList);
                // The mood totals are computed from the same list that was just stored on the
                // model.
                setMoodStatistics(model,moodList);
                list.add(model);

                cur.moveToNext();

                // beginTrace is called only after every field has been loaded and any repairs
                // written, so whatever it records starts from the loaded state.
                model.beginTrace();
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
            DatabaseErrorLogger.report(mDatabaseName, mTableName, "getRecords ", e);
        } finally {
            // The database is closed every time this method finishes, whether it succeeded or
            // failed, so the next call has to open it again.
            close();
        }

        return list;
    }

    // 获取经期记录
    public synchronized List<CalendarRecordModel> getPeriodRecords() {
        // Returns light models holding only calendar and period, for days with a period value of 0
        // or above, newest first; an error returns the days read so far.
        Cursor cur = null;
        List<CalendarRecordModel> list;
        list = new ArrayList<CalendarRecordModel>();
        try {
            // The table name is joined into raw SQL; rows with NULL period do not pass the ">= 0"
            // test.
            String p = "select * from " + getTableName() + " where period >= 0 order by calendar desc";
            cur = selectSql(p);
            cur.moveToFirst();
            while (!cur.isAfterLast() && getCursorString(cur, "calendar") != null) {
                CalendarRecordModel model = new RecordModelTraceData();
                model.setmCalendar(BaseDbHelper.toCalendar(getCursorLong(cur, "calendar")));
                model.setmMenstrual(cur.getInt(cur.getColumnIndex("period")));

                list.add(model);
                cur.moveToNext();
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
            DatabaseErrorLogger.report(mDatabaseName, mTableName, "getAllFlow ", e);
        }

        return list;
    }

    // 获取全部爱爱记录
    public synchronized List<LoveModel> getAllLoveModels() {
        // Collects every stored love entry across all days into one flat list, newest day first.
        // Each entry is added as parsed, without the day it came from.
        Cursor cur = null;
        List<LoveModel> list = new ArrayList<>();
        try {
            // Rows whose multi_love is exactly "[]" are skipped. Rows where multi_love is NULL are
            // also skipped, because in SQL NULL != '[]' is not true.
            String p = "multi_love != '[]'";
            cur = select(p, "calendar desc ");

            if (cur != null && cur.moveToFirst()) {
                cur.moveToFirst();
                do {
                    // Each day's JSON array is parsed with fastjson and appended in order; a parse
                    // failure jumps to the catch and returns the entries gathered so far.
                    List<LoveModel> tempListLove = JSON.parseArray(getCursorString(cur, "multi_love"), LoveModel.class);
                    list.addAll(tempListLove);
                } while (cur.moveToNext());
                cur.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            DatabaseErrorLogger.report(mDatabaseName, mTableName, "getAllLoveList ", e);
        }

        return list;
    }

    // 获取习惯记录
    public synchronized List<CalendarRecordModel> getHabitRecords() {
        // Returns light models for days with a positive usr_habit, newest first, each holding only
        // calendar and habit.
        Cursor cur = null;
        List<CalendarRecordModel> list = new ArrayList<>();
        try {
            String p = "select * from " + getTableName() + " where usr_habit > 0" + " order by calendar desc";
            cur = selectSql(p);
            cur.moveToFirst();
            while (!cur.isAfterLast() && getCursorString(cur, "calendar") != null) {
                CalendarRecordModel model = new RecordModelTraceData();
                model.setmCalendar(BaseDbHelper.toCalendar(getCursorLong(cur, "calendar")));
                model.setmHabit(cur.getInt(cur.getColumnIndex("usr_habit")));
                // resetHabit derives the model's habit fields from the stored usr_habit value,
                // because no habit flag columns are read here.
                model.resetHabit();
                list.add(model);
                cur.moveToNext();
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
            DatabaseErrorLogger.report(mDatabaseName, mTableName, "getAllHabit ", e);
        }
        return list;
    }

    /**
     * 获取有痛经症状的model
     */
    public synchronized List<CalendarRecordModel> getMenalgiaRecords() {
        // Returns light models for days with menalgia above 0, newest first, each holding only
        // calendar and menalgia.
        Cursor cur = null;
        List<CalendarRecordModel> list;
        list = new ArrayList<>();
        try {
            String p = "select * from " + getTableName() + " where menalgia > 0" + " order by calendar desc";
            cur = selectSql(p);
            cur.moveToFirst();
            while (!cur.isAfterLast() && getCursorString(cur, "calendar") != null) {
                CalendarRecordModel model = new RecordModelTraceData();
                model.setmCalendar(BaseDbHelper.toCalendar(getCursorLong(cur, "calendar")));
                // The value is set on the dysmenorrhea model that a new trace model already has;
                // no dysmenorrhea text is parsed here.
                model.getmDysmenorrhea().setMenalgia(cur.getInt(cur.getColumnIndex("menalgia")));

                list.add(model);
                cur.moveToNext();
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
            DatabaseErrorLogger.report(mDatabaseName, mTableName, "getAllFlow ", e);
        }

        return list;
    }

    /**
     * 获取爱爱model，某个时段内发生了爱爱行为
     */
    public synchronized List<LoveModel> getLoveModelsBetween(long start, long end) {
        // Same as getAllLoveModels but limited to days in the half-open range from start
        // (included) to end (excluded), in milliseconds. For example, start 1000 and end 2000
        // include a calendar of 1000 and exclude one of 2000.
        Cursor cur = null;
        List<LoveModel> list = new ArrayList<>();
        try {
            String p = "multi_love != '[]'";
            // The bounds are joined into the SQL text as long values, so the lower bound includes
            // its own value and the upper bound excludes its own value.
            p += " and calendar >= " + start + " and calendar <" + end;
            cur = select(p, "calendar desc ");

            if (cur != null && cur.moveToFirst()) {
                cur.moveToFirst();
                do {
                    List<LoveModel> tempListLove = JSON.parseArray(getCursorString(cur, "multi_love"), LoveModel.class);
                    list.addAll(tempListLove);
                } while (cur.moveToNext());
                cur.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            DatabaseErrorLogger.report(mDatabaseName, mTableName, "getAllLoveList ", e);
        }
        return list;
    }

    // extend 字段中分隔符之前的附加内容
    private String extractExtend(String ext) {
        // Returns the text before the first separator, or the whole string when there is no
        // separator; null input returns null. split treats the separator as a regular expression,
        // and its hyphens and letters match themselves. An extend made only of the separator
        // splits to an empty array and also returns null.
        if (ext != null) {
            String[] ss = ext.split(separator);
            if (ss.length > 0) {
                return ss[0];
            }
        }

        return null;
    }

    // extend 字段中分隔符之后的心情值
    private int parseMood(String ext) {
        // Returns the integer after the first separator, or -1 when extend is null or has no
        // second part. For example, "note" + separator + "4" gives 4, and "note" alone gives -1.
        if (ext != null) {
            String[] ss = ext.split(separator);
            if (ss.length > 1) {
                String i = ss[1];
                if (i != null) {
                    // Text after the separator that is not an integer throws NumberFormatException
                    // out of this method; in readRecords that stops the whole rebuild.
                    return Integer.parseInt(ss[1]);
                }
            }
        }

        return -1;
    }

    /**
     * 删除某一天记录
     */
    public Boolean deleteRecord(Calendar calendar) {
        // Deletes the row whose calendar equals this exact millisecond value, so a Calendar with a
        // different time of day matches nothing. Returns true only when at least one row was
        // removed.
        Boolean returnValue = false;
        try {
            // Errors are reported and leave the result false; the record count is synced in
            // finally whether or not the delete succeeded.
            returnValue = delete("calendar=" + calendar.getTimeInMillis()) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            DatabaseErrorLogger.report(mDatabaseName, mTableName, "delRecord ", e);
        } finally {
            DataCountManager.getInstance().syncRecordCount();
        }
        return returnValue;
    }

    /**
     * 删除所有Record
     */
    public Boolean deleteAllRecords() {
        // A null where clause deletes every row in the table; the result is true only if at least
        // one row was removed, so an already empty table gives false.
        Boolean returnValue = false;
        try {
            returnValue = delete(null) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            DatabaseErrorLogger.report(mDatabaseName, mTableName, "delRecord ", e);
        }
        return returnValue;
    }

    /**
     * 判断某时间之后是否有 love = 8 的爱爱记录
     */
    public boolean hasPotentialPregnancy(long time) {
        Cursor cursor = null;
        try {
            // Looks for rows strictly after the given time whose love column is 8; the time is
            // compared as milliseconds in the SQL text.
            String sql = "select * from " + getTableName() + " where calendar > " + time
                    + " and love = 8;";
            cursor = selectSql(sql);
            if (cursor != null && cursor.moveToFirst()) {
                LogUtils.logInfoFormatted(TAG, "potentialPregnancy  getCount："+  cursor.getCount());
                int count=0;
                while (!cursor.isAfterLast() && getCursorString(cursor, "calendar") != null) {
                    Calendar mCalendar = BaseDbHelper.toCalendar(getCursorLong(cursor, "calendar"));
                    int love = getCursorInt(cursor, "love");
                    count++;
                    LogUtils.logInfoFormatted(TAG, "potentialPregnancy  日期："+  mCalendar.getTime().toLocaleString()+"-->love:"+love);
                    cursor.moveToNext();
                }
                // Counts the matching rows up to the first one with a NULL calendar and returns
                // true as soon as that count is positive; every other path, including an
                // exception, returns false after the cursor is closed.
                if (count>0){
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DatabaseErrorLogger.report(mDatabaseName, mTableName, "hasLoveWithoutBiyunAfterSomeTime ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

    /**
     * Formats a numeric string with one decimal place. A string that cannot be parsed, or null, is
     * returned unchanged after the exception is printed.
     */
    private String formatDecimal(String strNumber) {
        try {
            Double dNumber = Double.valueOf(strNumber);
            // The pattern "##.0" allows no integer digits but always shows one decimal: "36"
            // becomes "36.0" and "0.5" becomes ".5".
            String tempStr = new DecimalFormat("##.0").format(dNumber);
            return tempStr;
        } catch (Exception e) {
            e.printStackTrace();
            return strNumber;
        }
    }

    /**
     * Sums each of the first five mood maps and stores the totals on the model. Index 0 holds
     * happy, 1 kiss, 2 normal, 3 angry and 4 cry. A null or empty list leaves the model unchanged,
     * and a non-empty list is expected to hold at least five maps.
     */
    private void setMoodStatistics(CalendarRecordModel model, ArrayList<Map<String, Integer>> list) {
        if (list != null && list.size() > 0) {
            int happy = 0;
            // Only the map's values are summed; its keys are ignored, so a map such as
            // {"a":2,"b":1} adds 3 to that mood's total.
            for (Integer number : list.get(0).values()) {
                happy += number;
            }
            int kiss = 0;
            for (Integer number : list.get(1).values()) {
                kiss += number;
            }
            int normal = 0;
            for (Integer number : list.get(2).values()) {
                normal += number;
            }
            int angry = 0;
            for (Integer number : list.get(3).values()) {
                angry += number;
            }
            int cry = 0;
            for (Integer number : list.get(4).values()) {
                cry += number;
            }
            // The average weights happy at +2, kiss at +1, angry at -1 and cry at -2, and leaves
            // normal out. For example, happy 2, kiss 1, normal 3, angry 1 and cry 1 give 4 + 1 - 1
            // - 2 = 2.
            model.setAverageMood(happy * 2 + kiss * 1 - cry * 2 - angry * 1);
            model.setHappy(happy);
            model.setKiss(kiss);
            model.setNormal(normal);
            model.setAngry(angry);
            model.setCry(cry);
        }
    }

}
