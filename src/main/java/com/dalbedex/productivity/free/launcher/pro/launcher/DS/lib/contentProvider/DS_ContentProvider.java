/*
 * Exposes the tables of the SQLite database from DatabaseHelper through content URIs, taking the
 * table name from the last path segment of each URI. Each operation logs the table name and then
 * runs the matching SQLiteDatabase call with the caller's selection. Query also reads optional
 * limit, groupBy and having values from URI query parameters. Insert is the only write that calls
 * notifyChange, and query registers the request URI on its cursor, so those cursors hear about
 * inserts.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.contentProvider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.database.DatabaseHelper;

public class DS_ContentProvider extends ContentProvider
{
	/**
	 * Created in onCreate and used by every other method, so it is null until onCreate has run.
	 */
	private DatabaseHelper dbHelper;

	@Override
	public int delete( Uri uri, String selection, String[] selectionArgs )
	{
		String tableName = uri.getLastPathSegment();
		Utils.logDebug( "database", "tableName:::" + tableName );
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return db.delete( tableName, selection, selectionArgs );
	}

	@Override
	public String getType( Uri uri )
	{
		return null;
	}

	@Override
	public Uri insert( Uri uri, ContentValues values )
	{
		String tableName = uri.getLastPathSegment();
		Utils.logDebug( "database", "tableName:::" + tableName );
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// SQLiteDatabase.insert returns the new row id, or -1 if the row could not be inserted.
		long id = db.insert( tableName, null, values );
		this.getContext().getContentResolver().notifyChange( uri, null );

		// The returned URI is the request URI plus the row id, so .../notes with id 7 becomes
		// .../notes/7.
		return uri.buildUpon().appendPath( String.valueOf( id ) ).build();
	}

	@Override
	public boolean onCreate()
	{
		dbHelper = new DatabaseHelper( this.getContext() );
		return false;
	}

	@Override
	public Cursor query( Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder )
	{
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		String tableName = uri.getLastPathSegment();

		Utils.logDebug( "database", "tableName:::" + tableName );

		queryBuilder.setTables( tableName );

		SQLiteDatabase database = dbHelper.getReadableDatabase();

		Utils.logDebug( "database", selection );

		// Values that Utils.isEmpty reports as empty become null, so the builder leaves out that
		// clause; for example ?limit=10 adds LIMIT 10 and no limit parameter means no LIMIT.
		String limit = uri.getQueryParameter( "limit" );
		if ( Utils.isEmpty( limit ) ) {
			limit = null;
		}

		String groupBy = uri.getQueryParameter( "groupBy" );
		if ( Utils.isEmpty( groupBy ) ) {
			groupBy = null;
		}

		String having = uri.getQueryParameter( "having" );
		if ( Utils.isEmpty( having ) ) {
			having = null;
		}

		Utils.logDebug( "database", "limit:::" + limit );
		Utils.logDebug( "database", "groupBy:::" + groupBy );
		Utils.logDebug( "database", "having:::" + having );

		Cursor cursor = queryBuilder.query( database, projection, selection, selectionArgs, groupBy, having, sortOrder, limit );
		// Ties the cursor to the request URI so the notifyChange sent by insert on that URI
		// reaches it.
		cursor.setNotificationUri( this.getContext().getContentResolver(), uri );

		return cursor;
	}

	@Override
	public int update( Uri uri, ContentValues values, String selection, String[] selectionArgs )
	{
		String tableName = uri.getLastPathSegment();
		Utils.logDebug( "database", "tableName:::" + tableName );

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// Returns the number of rows that SQLiteDatabase.update changed.
		return db.update( tableName, values, selection, selectionArgs );
	}
}
