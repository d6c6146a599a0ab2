/*
 * Reads one string column from a database opened through SQLiteAssetHelper at version 1, returning
 * the first matching value or a list of values.
 */
package com.velnenex.calendar.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.velnenex.calendar.util.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteAssetHelper {

	private static final int VERSION = 1;


	public DatabaseHelper(Context context, String databaseName) {
		super(context, databaseName, null, VERSION);
		
	}
	

	public String queryValue(String tableName, String fieldName, String selection, String[] selectionArgs,final String orderBy) {
		SQLiteDatabase db = getReadableDatabase();

		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		// The constant "0 _id" column gives every result row an _id column with value 0 alongside
		// the requested field.
		String[] columns = { "0 _id", fieldName };
		builder.setTables(tableName);
		Cursor c = builder.query(db, columns, selection, selectionArgs, null,
				null, orderBy);
		
		// Only the first row is read, so orderBy decides which row's value is returned; no row
		// gives null.
		String fieldValue;
		try {
			fieldValue = c.moveToFirst() ? c.getString(c.getColumnIndex(fieldName)) : null;
		} finally {
			c.close();
		}
		
		return fieldValue;
	}
		
	public List<String> queryList(String tableName, String fieldName, String selection, String[] selectionArgs, final String orderBy, String limit){
		List<String> fieldValue = new ArrayList<String>();
		SQLiteDatabase db = getReadableDatabase();
		
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		String[] columns = { "0 _id", fieldName };
		builder.setTables(tableName);
		// limit is a SQL LIMIT string, for example "10" for at most ten rows.
		Cursor c = builder.query(db, columns, selection, selectionArgs, null,
				null, orderBy, limit);
		
		if (c.moveToFirst()) {
			do {
				fieldValue.add(c.getString(c.getColumnIndex(fieldName)));
			} while (c.moveToNext());
		}
		c.close();
		
		// Unlike queryValue, this closes the helper's database after each call, so the next query
		// reopens it through getReadableDatabase.
		close();
		
		return fieldValue;
	}
	
}
