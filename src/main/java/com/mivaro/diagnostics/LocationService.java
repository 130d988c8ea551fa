/*
 * Requests the device location through the Baidu location client and delivers the city to the
 * caller's Handler. The constructor binds a LocationListener to this service. start sets the
 * options and starts the client, and when the first location arrives the listener posts a message
 * and stops the client.
 */
package com.mivaro.diagnostics;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 地理位置服务类,将获取到的位置信息发送给Handler.
 *
 */
public class LocationService {
	public LocationListener listener = null;
	public Handler handler;
	public LocationClient client = null;
	/**
	 * 构造函数
	 * @param context 上下文句柄.
	 * @param inHandler 接收位置信息的Handler
	 */

	public LocationService(Context context, Handler inHandler) {
		client = new LocationClient(context.getApplicationContext());
		listener = new LocationListener(LocationService.this);
		client.registerLocationListener(listener);
		handler = inHandler;
	}
	/**
	 * 配置定位参数并启动地理位置服务.
	 */
	public void start(){
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		// 坐标类型
		option.setCoorType("bd09ll");
		// Scan interval of 5000 ms between fixes while the client runs.
		option.setScanSpan(5000);
		option.disableCache(true);
		option.setPoiNumber(5);
		option.setPoiDistance(1000.0f);
		option.setPoiExtraInfo(true);
		client.setLocOption(option);
		client.start();
		if (client != null && client.isStarted() ) {
			client.requestLocation();
		}else {
			Log.d("LocSDK3", "locClient is null or not started");
		}
	}
}
