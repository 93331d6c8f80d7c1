package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Allows host activities to perform common SQL operations.
 * 
 **/
public final class SqlExecutor {

	Context context;
	
	public SqlExecutor(Context context) {
		
		this.context = context;
		
	}
	
	/**
	 * Runs only CREATE, ALTER or DROP statements. Returns true only when one of them ran.
	 */
	public final boolean execute(String rawSqlCmd) {
		
		// only schema statements (CREATE, ALTER, DROP) are executed
 		try {

 			// check only the first six characters of the query
 			String cmd = rawSqlCmd.trim().toUpperCase().substring(0,6);

 			if(cmd.startsWith("CREATE") || cmd.startsWith("ALTER") || cmd.startsWith("DROP")) {

 				DatabaseManager manager = new DatabaseManager(this.context);
 				try {
 					SQLiteDatabase db = manager.getDatabase();
 					db.execSQL(rawSqlCmd);
 					return true;
 				} finally { manager.close(); }
 			}
 		}
 		
 		// catch any SQL errors
 		catch(SQLException e) {e.getLocalizedMessage();}
 		catch(Exception e) { e.getLocalizedMessage(); }
 		
 		return false;
 	}

}
