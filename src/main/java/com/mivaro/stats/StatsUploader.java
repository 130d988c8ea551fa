/*
 * Sends one form-encoded UTF-8 POST per send call and returns the response body when the status is
 * 200. Each call makes a new client, routes it through the default system proxy selection, and
 * shuts it down in finally. Any exception returns "false".
 */
package com.mivaro.stats;

import android.util.Log;

import java.net.ProxySelector;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class StatsUploader {

	String url = "http://click.analytics.example/sa/phoneSDK.gif";
	String buffer = "";
	URL parsedUrl = null;

	public String send(String sysData, String typeData) {
		String message = "";
		HttpResponse response;
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
			HttpPost request = new HttpPost(url);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("sysdata", sysData));
			// Empty type data is left out, so a send with no records carries only the system
			// fields.
			if (typeData != null && !typeData.equals("")) {
				params.add(new BasicNameValuePair("typedata", typeData));
			}
			request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

			response = client.execute(request);

			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				// on failure only the response body is logged, the result stays empty
				Log.e("tag", EntityUtils.toString(response.getEntity()));
			} else {
				message = EntityUtils.toString(response.getEntity());
				Log.e("tag-----result", message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// "false" lets MessageHandler tell a thrown error from a non-200 reply, which returns
			// "". In both cases it does not reset.
			message = "false";
		} finally {
			client.getConnectionManager().shutdown();
		}

		return message;
	}

}
