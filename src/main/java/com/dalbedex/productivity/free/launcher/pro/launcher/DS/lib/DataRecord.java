package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.data.ValueWrapper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base data / database adapter class.
 */
public abstract class DataRecord implements Cloneable{

	// provide access to context and utils
	protected ActivityHelper host;
	protected Activity activity;
	protected Context context;
	protected SqlExecutor executor;
	protected SqlQueryBuilder whereBuilder;

	public DataRecord(ActivityHelper host) {
		
		
		host.getHelper();
		this.host = host;
		this.context = this.host.getContext();
		this.activity = this.host.getActivity();
		this.executor = host.getLibHelper();
		this.whereBuilder = host.getQueryBuilder();
	}

	// insert/update values hash
	private ContentValues insertValues = new ContentValues();

	// query result set (browsing values)
	private ArrayList rows = null;
	private int rowIndex = 0;
	private int count = 0;
	private HashMap row = null;

	/**
	 * Only names starting with p_ are accepted. Every p_ in the name is then removed, not just the
	 * leading one.
	 */
	private static String stripPrefix(String raw) {

		// disallow reserved fields for SELECT,INSERT, UPDATE and DELETE ops
		if(!raw.trim().startsWith("p_")) { return null; }

		// validation passed. strip prefix and return
		return raw.replace("p_", "");
	}

	/**
	 * Performs a SELECT query through the content resolver, and stores all rows as the current result set.
	 * 
	 * @param qry		- table queried
	 * @param fields	- ArrayList of columns to select, all columns if empty
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void queryAll(String qry, ArrayList fields, String where, String sortOrder,String groupBy, String limit) {

		// Clears pending insert values as well as the previous result set.
		this.reset();
		SqlExecutor executor = this.executor;
		// An empty field list gives a null projection, which selects all columns.
		String[] projection = fields.size() > 0 ? (String[]) fields.toArray(new String[fields.size()]) : null;
		String selectLog = "SELECT SQL: " + qry;
		// content uri of the table, with limit and group by passed as query parameters
		Uri uri = Utils.getContentUri(executor.context, qry).buildUpon().appendQueryParameter("limit", limit)
				.appendQueryParameter("groupBy", groupBy).build();
		String uriLog = "uri:::" + uri;
		// Selection arguments are not used, so any values must already be inside the where string.
		Cursor cursor = executor.context.getContentResolver().query(uri, projection, where, null, sortOrder);
		cursor.moveToFirst();
		ArrayList allRows = new ArrayList();
		while (!cursor.isAfterLast()) {
			HashMap columns = new HashMap();
			for (String column : cursor.getColumnNames()) {
				// Every column is read as a string, whatever its stored type.
				columns.put(column, cursor.getString(cursor.getColumnIndexOrThrow(column)));
			}
			allRows.add(columns);
			cursor.moveToNext();
		}
		cursor.close();
		rows = allRows;
	}

	// only used internally
	private boolean hasField(Object obj,String table, String key) {

		key = stripPrefix(key);
		return (key != null) && this.insertValues.containsKey(key);
	}

	/**
	 * perform UPDATE query
	 * 
	 * @param table
	 * @param where
	 */
	protected final int update(Object obj,String table,String where) {

		// automagically insert modifyDate unless user did so
		if(!hasField(obj,table,"p_modifyDate")) { put(obj,table, "p_modifyDate",Utils.currentTimeSeconds()); }
				
		SqlExecutor executor = this.executor;
		ContentValues values = this.insertValues;
		String updateLog = "Update SQL: " + table;
		values.valueSet().toString();
		// The pending values are not cleared here. They stay until reset() is called.
		return executor.context.getContentResolver().update(Utils.getContentUri(executor.context, table), values, where, null);		
	}
	
	protected final int delete(String table,String where) {

		SqlExecutor executor = this.executor;
		String deleteLog = "Delete SQL: " + table;
		return executor.context.getContentResolver().delete(Utils.getContentUri(executor.context, table), where, null);		
	}

	protected final long insert(Object obj,String table)  {

		// automagically burn in ipAddress, uId,createDate and modifyDate unless user overrode those values
		if(!hasField(obj,table,"p_ipAddress")) { put(obj,table, "p_ipAddress",Utils.getIpAddress(true)); }
		// Defaults are filled only when the caller has not supplied the field.
		if(!hasField(obj,table,"p_uId")) { put(obj,table, "p_uId",1000); }
		if(!hasField(obj,table,"p_createDate")) { put(obj,table, "p_createDate",Utils.currentTimeSeconds()); }
		if(!hasField(obj,table,"p_modifyDate")) { put(obj,table, "p_modifyDate",Utils.currentTimeSeconds()); }

		SqlExecutor executor = this.executor;
		ContentValues values = this.insertValues;
		String insertLog = "Insert SQL: " + table;
		values.valueSet().toString();
		Uri uri = executor.context.getContentResolver().insert(Utils.getContentUri(executor.context, table), values);
		// the new row id is the last path segment of the returned uri
		return uri != null ? new ValueWrapper(uri.getLastPathSegment()).toLong().longValue() : 0L;
	}

	/**
	 * Helper for INSERT INTO and UPDATE operations
	 * 
	 * @param fieldName		- name of table field
	 * @param fieldValue	- value for field
	 */
	protected final void put(Object obj,String table, String fieldName, Object fieldValue) {
		
		fieldName = stripPrefix(fieldName);
		// Values are stored as strings. Names without the p_ prefix are silently dropped.
		if(fieldName != null) {	this.insertValues.put(fieldName, String.valueOf(fieldValue)); }
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected final void queryPage(String qry, ArrayList fields, String where, String sortOrder,String groupBy, String limit, HashMap opt) {

		// disable row counting?
		boolean nocount = true;

		// if opt == null, initialise to zero length HashMap
		if(opt == null) { opt = new HashMap(); }

		// if you have to request a page
		if(opt.size() > 0) {

			// override default limit
			if(opt.containsKey("PG_NUMBER")) {

				int pn = new ValueWrapper(opt.get("PG_NUMBER")).toInt();
				// PG_NUMBER is 1-based and turned into a 0-based value here.
				if(pn > 0) { pn--; }
				limit = pn >= 0 ? String.valueOf(pn) : limit;
			}

			// override default number of items on a page
			if(opt.containsKey("PG_ITEMS")) {

				int items = new ValueWrapper(opt.get("PG_ITEMS")).toInt();
				String itemsLog = "PG_ITEMS:" + items;
				if(items > 0) {
					if(limit == null) { limit = "0"; }
					else {
						int page = new ValueWrapper(limit).toInt();
						if(page > 0) {
							page--;
							// Example: page 3 with 10 items gives offset 20, so the limit becomes
							// "20, 10".
							limit = String.valueOf(page * items + items);
						}
					}
					if(!Utils.isEmpty(limit)) { limit = limit + ", "; }
					limit = limit + items;
				}
			}

			if(opt.containsKey("NOCOUNT")) {
				nocount = new ValueWrapper(opt.get("NOCOUNT")).toBoolean();
			}
			if(limit!=null) {
				String limitLog = "LIMIT:::" + limit;
			}
		}

		// plain query without counting result rows
		if(nocount) { queryAll(qry, fields, where, null,null, limit); }

		// count result rows first, then query
		else {

			this.count = 0;

			ArrayList countFields = new ArrayList();
			countFields.add("count(*) as Q_COUNT");

			// The first pass reads only the row count. The second pass below loads the requested
			// page.
			queryAll(qry, countFields, where, null,null, "0,1");

			if(this.moveNext()) {

				this.count = this.getField(this,qry,"Q_COUNT").toInt();
				Utils.logError("q_count","q_count:::"+this.count);

			}

			queryAll(qry, fields, where, null,null, limit);

		}
	}

	/**
	 * Returns the value of a field (or parameter)
	 * 
	 * @param fieldName	- name of field to retrieve
	 * @return	value of the specified field
	 */
	protected final ValueWrapper getField(Object obj,String table,String fieldName) {

		Object value = "";
 		try {

			String field = stripPrefix(fieldName);
			// Names without the p_ prefix give an empty value. q_ names such as Q_COUNT are read
			// unstripped, as raw aliases.
			value = field != null ? this.row.get(field) : "";

			if(fieldName.trim().toLowerCase().startsWith("q_") && fieldName != null) {
				return new ValueWrapper(this.row.get(fieldName));
			}

		} catch(Exception e) { }

		 return new ValueWrapper(value);		 
		
	}

	/**
	 * loads next record. returns true if current record changed, false if not
	 * 
	 * @return
	 */
	protected boolean moveNext() {
		
		// if we have a record at least
		if(this.rows != null && this.rowIndex < this.rows.size()) {

			// set data to that row, update position, return true
			this.row = (HashMap) this.rows.get(this.rowIndex++); return true;

		}

		// we've no more data, return false
		this.row = null;
		return false;
	}

	/**
	 * resets database adapter back into "virgin" state
	 */
	public void reset() {

		this.rowIndex = 0;
		this.row = null;

		this.rows = null;

		this.insertValues.clear();
	}
	
	// provide cloning ability
	@Override
	public Object clone() { return this.copy(); }

	
	/**
	 * Returns a copy of the current DataRecord object
	 * @return
	 */
	public DataRecord copy() {

		try {return (DataRecord)super.clone();} 
		catch (CloneNotSupportedException e) {return null;}
	}
}
