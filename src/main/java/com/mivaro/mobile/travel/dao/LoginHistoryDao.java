/*
 * Stores login history rows in the table_login_history SQLite table through the shared
 * TravelDatabaseHelper. The table has no unique constraint on username, so callers use
 * findByUsername to choose between insert and update.
 */
package com.mivaro.mobile.travel.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.config.TravelDatabaseHelper;

public class LoginHistoryDao {
	

	/**
	 * The username, password and date columns follow an autoincrement _id, and "if not exists"
	 * lets this statement run on every start without failing.
	 */
	public static final String CREATE_TABLE_SQL = "create table if not exists " + "table_login_history" + "(_id integer primary key autoincrement," +
    "username" + " text," + 
    "password" + " text," + 
    "date" + " datetime" + 
")";
	
	/**
	 * Selects the newest five rows by date; the latest-row query below keeps only one.
	 */
	private final String SELECT_RECENT_SQL = "select * from " + "table_login_history" + " order by " + "date" + " desc" + " limit 0,5";
	
	private final String SELECT_LATEST_SQL = "select * from " + "table_login_history" + " order by " + "date" + " desc" + " limit 0,1";
	
	private final String SELECT_BY_USERNAME_SQL = "select * from " + "table_login_history" + " where " + "username" + " = ? ";
	
	private TravelDatabaseHelper database;
	
	
	public LoginHistoryDao() {
        database = TravelConfig.getInstance().getDatabase();
    }
	
	public LoginHistory findByUsername(String username) {
        Cursor cur = database.rawQuery(SELECT_BY_USERNAME_SQL, new String[] {
            username
        });
        LoginHistory history = null;
        // Only the first matching row is read, and its date is not copied into the result; a null
        // return means no row matched.
        if(cur != null && cur.moveToFirst()) {
            cur.moveToFirst();
            history = new LoginHistory();
            history.setUsername(cur.getString(cur.getColumnIndex("username")));
            history.setPassword(cur.getString(cur.getColumnIndex("password")));
        }
        if (cur != null) {
            cur.close();
        }
        return history;
    }

	public void insert(LoginHistory loginHistory) {
		// Values are embedded as quoted literals, and escapeSql doubles single quotes, so o'neil
		// is written as 'o''neil'. A null field becomes the text null inside the quotes.
		String insertUpdateSql = "insert into "
				+ "table_login_history"
				+ "("
				+ "username"
				+ ","
				+ "password"
				+ ","
				+ "date"
				+ ") values('"
				+ escapeSql(loginHistory.getUsername())
				+ "','"
				+ escapeSql(loginHistory.getPassword())
				+ "','"
				+ escapeSql(loginHistory.getDate()) + "')";
		database.execSql(insertUpdateSql);

	}

	public void update(LoginHistory loginHistory) {
		ContentValues cv = new ContentValues();
		// Only password and date change; username is passed as the matching column and value.
		cv.put("password", loginHistory.getPassword());
		cv.put("date", loginHistory.getDate());
		database.update("table_login_history", cv,
				new String[] { "username" },
				new String[] { loginHistory.getUsername() });
	}

	/** 转义SQL字符串字面量中的单引号 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
}
