package com.oblatia.sdk.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.oblatia.sdk.common.database.annotation.Id;
import com.oblatia.sdk.common.database.annotation.Transient;
import com.oblatia.sdk.common.database.sqlite.QueryBuilder;
import com.oblatia.sdk.common.database.sqlite.WhereBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stores plain objects in SQLite, one table per class (named after the class). Every non-static
 * field of a number, boolean or String type is a column, except {@link Transient} ones; the key is
 * the {@link Id} field (or a field named "id"), given by the database when it is 0. Tables are made
 * (and missing columns added) on first use.
 */
public class BaseDAO {
    private final SQLiteOpenHelper helper;
    private final Set<Class<?>> checkedTables = new HashSet<>();
    private static final Map<Class<?>, TableInfo> TABLES = new ConcurrentHashMap<>();

    public BaseDAO(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public BaseDAO(Context context, String dbName, int dbVersion) {
        this(new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        });
    }

    public SQLiteOpenHelper getHelper() {
        return helper;
    }

    // ---- table description ----

    static final class TableInfo {
        final String name;
        final List<Field> fields = new ArrayList<>();
        Field idField;
        String idColumn;

        TableInfo(Class<?> type) {
            name = type.getSimpleName();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod)
                            || field.isAnnotationPresent(Transient.class) || sqlType(field.getType()) == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    Id id = field.getAnnotation(Id.class);
                    if (id != null && idField == null) {
                        idField = field;
                        idColumn = id.column().length() > 0 ? id.column() : field.getName();
                        continue;
                    }
                    fields.add(field);
                }
            }
            if (idField == null) {
                for (Field field : fields) {
                    if (field.getName().equals("id") || field.getName().equals("_id")) {
                        idField = field;
                        idColumn = field.getName();
                        break;
                    }
                }
                if (idField != null) {
                    fields.remove(idField);
                }
            }
        }

        boolean autoId() {
            return idField != null && (idField.getType() == int.class || idField.getType() == long.class
                    || idField.getType() == Integer.class || idField.getType() == Long.class);
        }
    }

    static TableInfo info(Class<?> type) {
        TableInfo info = TABLES.get(type);
        if (info == null) {
            info = new TableInfo(type);
            TABLES.put(type, info);
        }
        return info;
    }

    static String sqlType(Class<?> type) {
        if (type == int.class || type == long.class || type == short.class || type == byte.class
                || type == boolean.class || type == Integer.class || type == Long.class || type == Short.class
                || type == Byte.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class) {
            return "TEXT";
        }
        return null;
    }

    private synchronized SQLiteDatabase db(Class<?> type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (!checkedTables.contains(type)) {
            TableInfo info = info(type);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(info.name).append(" (");
            if (info.idField != null) {
                sql.append(info.idColumn).append(info.autoId() ? " INTEGER PRIMARY KEY AUTOINCREMENT"
                        : " " + sqlType(info.idField.getType()) + " PRIMARY KEY");
            } else {
                sql.append("_rowid_ INTEGER PRIMARY KEY AUTOINCREMENT");
            }
            for (Field field : info.fields) {
                sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
            Set<String> existing = new HashSet<>();
            try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + info.name + ")", null)) {
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(cursor.getColumnIndex("name")));
                }
            }
            for (Field field : info.fields) {
                if (!existing.contains(field.getName())) {
                    db.execSQL("ALTER TABLE " + info.name + " ADD COLUMN " + field.getName() + " " + sqlType(field.getType()));
                }
            }
            checkedTables.add(type);
        }
        return db;
    }

    /** Makes the table of the class (and adds missing columns) if that was not done yet. */
    public void createTable(Class<?> type) {
        db(type);
    }

    private static ContentValues values(Object object, TableInfo info, Set<String> only) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : info.fields) {
                if (only != null && !only.contains(field.getName())) {
                    continue;
                }
                Object value = field.get(object);
                String column = field.getName();
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, ((Boolean) value) ? 1 : 0);
                } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                    values.put(column, ((Number) value).intValue());
                } else if (value instanceof Long) {
                    values.put(column, (Long) value);
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).doubleValue());
                } else {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static Object idOf(Object object, TableInfo info) {
        try {
            return info.idField == null ? null : info.idField.get(object);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    private static boolean hasId(Object id) {
        return id != null && !(id instanceof Number && ((Number) id).longValue() == 0);
    }

    private static void setId(Object object, TableInfo info, long id) {
        try {
            Class<?> type = info.idField.getType();
            if (type == int.class || type == Integer.class) {
                info.idField.set(object, (int) id);
            } else if (type == long.class || type == Long.class) {
                info.idField.set(object, id);
            }
        } catch (IllegalAccessException ignored) {
        }
    }

    private static Set<String> columns(String... columns) {
        return columns == null || columns.length == 0 ? null : new HashSet<>(Arrays.asList(columns));
    }

    // ---- writing ----

    /** Inserts the object; its id is set when the database gave one. 1 when stored, 0 when not. */
    public int insert(Object object) {
        if (object == null) {
            return 0;
        }
        TableInfo info = info(object.getClass());
        ContentValues values = values(object, info, null);
        Object id = idOf(object, info);
        if (info.idField != null && hasId(id)) {
            values.put(info.idColumn, WhereBuilderArgs.string(id));
        }
        long rowId = db(object.getClass()).insert(info.name, null, values);
        if (rowId != -1 && info.autoId() && !hasId(id)) {
            setId(object, info, rowId);
        }
        return rowId == -1 ? 0 : 1;
    }

    public int insertAll(List<?> objects) {
        int count = 0;
        if (objects != null) {
            for (Object object : objects) {
                count += insert(object);
            }
        }
        return count;
    }

    /** Updates the stored row of the object's id, or inserts it when there is none. */
    public int insertOrUpdate(Object object) {
        if (object == null) {
            return 0;
        }
        TableInfo info = info(object.getClass());
        Object id = idOf(object, info);
        if (hasId(id) && update(object) > 0) {
            return 1;
        }
        return insert(object);
    }

    public int insertOrUpdateAll(List<?> objects) {
        int count = 0;
        if (objects != null) {
            for (Object object : objects) {
                count += insertOrUpdate(object);
            }
        }
        return count;
    }

    /** Updates the row with the object's id (only the given columns when some are given). */
    public int update(Object object, String... columns) {
        if (object == null) {
            return 0;
        }
        TableInfo info = info(object.getClass());
        Object id = idOf(object, info);
        if (!hasId(id)) {
            return 0;
        }
        return db(object.getClass()).update(info.name, values(object, info, columns(columns)),
                info.idColumn + " = ?", new String[]{WhereBuilderArgs.string(id)});
    }

    /** Writes the object's values (only the given columns when some are given) into the rows matching where. */
    public int update(Object object, WhereBuilder where, String... columns) {
        if (object == null) {
            return 0;
        }
        TableInfo info = info(object.getClass());
        return db(object.getClass()).update(info.name, values(object, info, columns(columns)),
                where == null ? null : where.toSql(), where == null ? null : where.getArgs());
    }

    public int updateAll(List<?> objects, WhereBuilder where, String... columns) {
        int count = 0;
        if (objects != null) {
            for (Object object : objects) {
                count += update(object, where, columns);
            }
        }
        return count;
    }

    public int delete(Object object) {
        if (object == null) {
            return 0;
        }
        TableInfo info = info(object.getClass());
        Object id = idOf(object, info);
        if (!hasId(id)) {
            return 0;
        }
        return db(object.getClass()).delete(info.name, info.idColumn + " = ?", new String[]{WhereBuilderArgs.string(id)});
    }

    public int delete(Class<?> type, WhereBuilder where) {
        return db(type).delete(info(type).name, where == null ? null : where.toSql(), where == null ? null : where.getArgs());
    }

    public int deleteAll(Class<?> type) {
        return db(type).delete(info(type).name, null, null);
    }

    public int deleteAll(List<?> objects) {
        int count = 0;
        if (objects != null) {
            for (Object object : new ArrayList<>(objects)) {
                count += delete(object);
            }
        }
        return count;
    }

    // ---- reading ----

    public <T> List<T> queryAll(Class<T> type) {
        return query(type, QueryBuilder.from(type));
    }

    public <T> List<T> query(Class<T> type, QueryBuilder query) {
        TableInfo info = info(type);
        WhereBuilder where = query == null ? null : query.getWhere();
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db(type).query(info.name, null, where == null ? null : where.toSql(),
                where == null ? null : where.getArgs(), null, null,
                query == null ? null : query.getOrderBy(), query == null ? null : query.getLimit())) {
            while (cursor.moveToNext()) {
                list.add(read(type, info, cursor));
            }
        } catch (Exception e) {
            throw new IllegalStateException("query " + info.name + " failed", e);
        }
        return list;
    }

    private static <T> T read(Class<T> type, TableInfo info, Cursor cursor) throws Exception {
        java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        T object = constructor.newInstance();
        if (info.idField != null) {
            set(object, info.idField, cursor, cursor.getColumnIndex(info.idColumn));
        }
        for (Field field : info.fields) {
            set(object, field, cursor, cursor.getColumnIndex(field.getName()));
        }
        return object;
    }

    private static void set(Object object, Field field, Cursor cursor, int index) throws IllegalAccessException {
        if (index < 0 || cursor.isNull(index)) {
            return;
        }
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class) {
            field.set(object, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(object, cursor.getLong(index));
        } else if (type == short.class || type == Short.class) {
            field.set(object, cursor.getShort(index));
        } else if (type == byte.class || type == Byte.class) {
            field.set(object, (byte) cursor.getInt(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(object, cursor.getInt(index) != 0);
        } else if (type == float.class || type == Float.class) {
            field.set(object, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(object, cursor.getDouble(index));
        } else {
            field.set(object, cursor.getString(index));
        }
    }

    /** Turns key values into query arguments. */
    static final class WhereBuilderArgs {
        static String string(Object value) {
            if (value instanceof Boolean) {
                return ((Boolean) value) ? "1" : "0";
            }
            return String.valueOf(value);
        }
    }
}
