/*
 * Runs on the thread started by UsageTracker.upload: reads every row of the userinfo, searchinfo,
 * pageinfo and crashinfo tables, flattens each table into one string of "#@#"-joined records whose
 * fields are joined by the owner's separator, and uploads them through ClientInfoRequest. It then
 * resets the tables and sends message 1 on the owner's handler, whether or not anything was
 * uploaded.
 */
package com.mivaro.mobile.travel.stats;

import android.content.Context;
import android.database.Cursor;

import com.mivaro.mobile.sdk.utils.DeviceInfo;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.request.clientinfo.ClientInfoRequest;
import com.mivaro.mobile.travel.utils.BasicNameValuePair2;

import java.util.ArrayList;
import java.util.List;

/**
 * Upload usage records to server
 *
 */
class UsageUploadTask implements Runnable {
	
	final UsageTracker owner;
	final Context context;
	final String key;
	
	UsageUploadTask(UsageTracker owner, Context context, String key) {
		this.owner = owner;
		this.context = context;
		this.key = key;
	}

	@Override
	public void run() {
		//访问网络上传数据
		new TravelConfig();
		StringBuffer userInfo = new StringBuffer();
		StringBuffer searchInfo = new StringBuffer();
		StringBuffer pageInfo = new StringBuffer();
		StringBuffer crashInfo = new StringBuffer();
		// All four cursors are opened first; each non-null one is read to its end and closed right
		// after its loop.
		Cursor userInfos = owner.database.rawQuery("select * from table_userinfo");
		Cursor searchInfos = owner.database.rawQuery("select * from table_searchinfo");
		Cursor pageInfos = owner.database.rawQuery("select * from table_pageinfo");
		Cursor crashInfos = owner.database.rawQuery("select * from table_crashinfo");
		if (userInfos != null) {
			while (userInfos.moveToNext()) {
				String logintype = userInfos.getString(userInfos.getColumnIndex("logintype"));
				String loginname = userInfos.getString(userInfos.getColumnIndex("loginname"));
				String startdate = userInfos.getString(userInfos.getColumnIndex("startdate"));
				String enddate = userInfos.getString(userInfos.getColumnIndex("enddate"));
				// A delimiter goes before every record except the first, since any earlier record
				// has already made the buffer longer than one character.
				if (userInfo.length() > 1) {
					userInfo.append("#@#");
				}
				if (loginname != null) {
					userInfo.append(logintype + owner.separator + loginname + owner.separator + startdate + owner.separator + enddate);
				} else {
					// With no loginname the record keeps an empty field: logintype "G", start s
					// and end e give "G||s|e". This literal "||" does not follow separator if that
					// field changes.
					userInfo.append(logintype + "||" + startdate + owner.separator + enddate);
				}
			}
			userInfos.close();
		}
		if (searchInfos != null) {
			while (searchInfos.moveToNext()) {
				String logintype = searchInfos.getString(searchInfos.getColumnIndex("logintype"));
				String loginname = searchInfos.getString(searchInfos.getColumnIndex("loginname"));
				String keyword = searchInfos.getString(searchInfos.getColumnIndex("keyword"));
				int count = searchInfos.getInt(searchInfos.getColumnIndex("count"));
				if (searchInfo.length() > 1) {
					searchInfo.append("#@#");
				}
				// Search records read logintype|loginname|keyword|count, with a null name or
				// keyword left empty; "G", null, null, 3 gives "G|||3".
				searchInfo.append(logintype + owner.separator);
				if (loginname != null) {
					searchInfo.append(loginname + owner.separator);
				} else {
					searchInfo.append(owner.separator);
				}
				if (keyword != null) {
					searchInfo.append(keyword + owner.separator);
				} else {
					searchInfo.append(owner.separator);
				}
				searchInfo.append(count);
			}
			searchInfos.close();
		}
		if (pageInfos != null) {
			while (pageInfos.moveToNext()) {
				String logintype = pageInfos.getString(pageInfos.getColumnIndex("logintype"));
				String loginname = pageInfos.getString(pageInfos.getColumnIndex("loginname"));
				String pagename = pageInfos.getString(pageInfos.getColumnIndex("pagename"));
				String indate = pageInfos.getString(pageInfos.getColumnIndex("indate"));
				String outdate = pageInfos.getString(pageInfos.getColumnIndex("outdate"));
				int pageorder = pageInfos.getInt(pageInfos.getColumnIndex("pageorder"));
				if (pageInfo.length() > 1) {
					pageInfo.append("#@#");
				}
				pageInfo.append(logintype + owner.separator);
				if (loginname != null) {
					pageInfo.append(loginname + owner.separator);
				} else {
					pageInfo.append(owner.separator);
				}
				// pagename and indate have no null check, so a null one shows as the text "null";
				// a null outdate leaves its field empty.
				pageInfo.append(pagename + owner.separator);
				pageInfo.append(indate + owner.separator);
				if (outdate != null) {
					pageInfo.append(outdate + owner.separator);
				} else {
					pageInfo.append(owner.separator);
				}
				pageInfo.append(pageorder);
			}
			pageInfos.close();
		}
		if (crashInfos != null) {
			while (crashInfos.moveToNext()) {
				String logintype = crashInfos.getString(crashInfos.getColumnIndex("logintype"));
				String loginname = crashInfos.getString(crashInfos.getColumnIndex("loginname"));
				String errormessage = crashInfos.getString(crashInfos.getColumnIndex("errormessage"));
				if (crashInfo.length() > 1) {
					crashInfo.append("#@#");
				}
				crashInfo.append(logintype + owner.separator);
				if (loginname != null) {
					crashInfo.append(loginname + owner.separator);
				} else {
					crashInfo.append(owner.separator);
				}
				// A null errormessage ends the record after the loginname field, e.g. "G||".
				if (errormessage != null) {
					crashInfo.append(errormessage);
				}
			}
			crashInfos.close();
		}
		// Nothing is uploaded unless a userinfo record exists; info_page is then sent even when
		// empty, while info_search and info_crash go only when they have content.
		if (!userInfo.toString().equals("")) {
			List params = new ArrayList();
			params.add(new BasicNameValuePair2("info_useinfo", userInfo.toString(), "utf-8"));
			if (!searchInfo.toString().equals("")) {
				params.add(new BasicNameValuePair2("info_search", searchInfo.toString(), "utf-8"));
			}
			params.add(new BasicNameValuePair2("info_page", pageInfo.toString(), "utf-8"));
			if (!crashInfo.toString().equals("")) {
				params.add(new BasicNameValuePair2("info_crash", crashInfo.toString(), "utf-8"));
			}
			// The parameter list becomes a JSON string through DeviceInfo.toJsonString and is sent
			// with the caller's context and key.
			new ClientInfoRequest(context, key, DeviceInfo.toJsonString(params)).execute();
		}
		// Tables are reset after the request is started, so rows written after the cursors were
		// read are removed too.
		owner.resetTables();
		owner.handler.sendEmptyMessage(1);
	}
	
}
