package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.database.DatabaseHelper;

/**
 * Opens the same database file the content provider uses, for statements run outside the
 * provider (SqlExecutor's CREATE, ALTER and DROP).
 */
public final class DatabaseManager {

	private DatabaseHelper dbHelper;

	public DatabaseManager(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	public final SQLiteDatabase getDatabase() {
		// The first call opens the file and can create or upgrade it. Later calls return the open
		// database until close().
		return dbHelper.getWritableDatabase();
	}

	public final void close() {
		dbHelper.close();
	}
}
