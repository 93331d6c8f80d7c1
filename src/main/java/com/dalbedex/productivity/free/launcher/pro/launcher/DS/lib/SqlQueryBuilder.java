package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib;

import android.database.DatabaseUtils;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;

import java.util.HashMap;

/**
 * Builds the where text for DataRecord queries from a filter. DataRecord passes no selection
 * arguments, so each value goes into the text quoted by DatabaseUtils.sqlEscapeString.
 */
public final class SqlQueryBuilder {

	private ActivityHelper host;

	public SqlQueryBuilder(ActivityHelper host) {
		this.host = host;
	}

	/**
	 * Returns the filter's value for the key, or null when the key is absent.
	 */
	public final Object getValue(HashMap filter, String key) {
		// A key mapped to null and an absent key both give null.
		return filter.containsKey(key) ? filter.get(key) : null;
	}

	/**
	 * Adds "column = 'value'" to the where text, joined with AND. A null value leaves the where
	 * text unchanged. The table names the table the column belongs to.
	 */
	public final String append(String where, Object value, String column, String table) {
		if (value == null) {
			return where;
		}
		// Example: column name and value O'Neil give name = 'O''Neil'. Only the value is quoted;
		// the column goes in as given.
		String condition = column + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(value));
		// A null, empty or "null" where text starts the condition list without a leading AND.
		return Utils.isEmpty(where) ? condition : where + " AND " + condition;
	}
}
