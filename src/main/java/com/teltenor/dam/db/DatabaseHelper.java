/*
 * Opens or creates a SQLite file and wraps it in Database, either in the app's database folder or
 * in a given directory.
 */
package com.teltenor.dam.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * 打开（不存在时创建）SDK 的 SQLite 数据库
 */
public class DatabaseHelper {
	/**
	 * 应用私有目录下的数据库
	 */
	public static Database open(Context context, String name) {
		// MODE_PRIVATE keeps the file readable by this app only.
		return new Database(context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null));
	}

	/**
	 * 指定目录下的数据库
	 */
	public static Database open(Context context, String dir, String name) {
		return new Database(SQLiteDatabase.openOrCreateDatabase(new File(dir, name), null));
	}
}
