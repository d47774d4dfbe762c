/*
 * Gives string key/value storage over one SQLiteDatabase; each table holds a text primary key and
 * a text value. Tables are created on demand by createTable and are named in every call.
 * Single-row reads and writes bind the key as a query argument, while queryRows passes its where
 * text to SQLite unchanged.
 */
package com.teltenor.dam.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 键值表组成的数据库，每个表两列：key（主键）和 value
 */
public class Database {
	private final SQLiteDatabase db;

	public static class Row {
		public String value;
	}

	public Database(SQLiteDatabase db) {
		this.db = db;
	}

	public void createTable(String table) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (key TEXT PRIMARY KEY, value TEXT)");
	}

	/**
	 * 没有该键时返回 null
	 */
	public String getValue(String key, String table) {
		Cursor cursor = db.query(table, new String[]{"value"}, "key = ?", new String[]{key}, null, null, null);
		try {
			// A null return can also mean the key exists with a null value; use hasKey to tell the
			// two apart.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 插入，键已存在时替换
	 */
	public void putValue(String key, String value, String table) {
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("value", value);
		// Because key is the primary key, REPLACE deletes the old row first, so each key has at
		// most one row.
		db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void deleteRow(String key, String table) {
		db.delete(table, "key = ?", new String[]{key});
	}

	public boolean hasKey(String key, String table) {
		Cursor cursor = db.query(table, new String[]{"key"}, "key = ?", new String[]{key}, null, null, null);
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	/**
	 * where 为空时返回全部行
	 */
	public List<Row> queryRows(String where, String table) {
		List<Row> rows = new ArrayList<Row>();
		Cursor cursor = db.query(table, new String[]{"value"}, TextUtils.isEmpty(where) ? null : where, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				Row row = new Row();
				row.value = cursor.getString(0);
				rows.add(row);
			}
		} finally {
			cursor.close();
		}
		return rows;
	}
}
