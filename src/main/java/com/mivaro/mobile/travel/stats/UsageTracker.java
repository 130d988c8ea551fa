/*
 * Holds the shared database and field separator for usage statistics and starts uploads on a
 * background thread. UsageUploadTask reads the four usage tables, sends them, then calls
 * resetTables and sends message 1 on the handler.
 */
package com.mivaro.mobile.travel.stats;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.mivaro.mobile.travel.SuningBusinessTravelActivity;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.config.TravelDatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UsageTracker {

	TravelDatabaseHelper database;
	String separator = "|";
	Handler handler;

	public UsageTracker(Handler handler) {
		super();
		this.handler = handler;
		database = TravelConfig.getInstance().getDatabase();
	}

	/**
	 * Empties all four tables, resets the page counter to 0 and inserts one userinfo row with
	 * logintype "G" whose start and end are the same current time.
	 */
	final void resetTables(){
		database.delete("table_userinfo", null, null);
		database.delete("table_searchinfo", null, null);
		database.delete("table_pageinfo", null, null);
		database.delete("table_crashinfo", null, null);
		SuningBusinessTravelActivity.pageOrder = 0;
		ContentValues userinfo = new ContentValues();
		String curDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		userinfo.put("logintype", "G");
		userinfo.put("startdate", curDate);
		userinfo.put("enddate", curDate);
		database.insert("table_userinfo", userinfo);
	}

	/*
	 * 上传软件使用数据
	 */
	public void upload(Context context, String key) {
		// Each call starts its own thread.
		new Thread(new UsageUploadTask(this, context, key)).start();
	}

}
