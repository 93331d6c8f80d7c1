package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's one database file. The tables are created by DbInstaller (through SqlExecutor
 * and DatabaseManager), so creating or upgrading the file adds none here.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "ds_launcher.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing files, which adds nothing
	 * here.
	 */
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		// A null factory means the default cursor type.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
