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
		// The listener keeps this service and reads handler and client from it when it fires, so
		// handler must be set before any location arrives.
		client = new LocationClient(context.getApplicationContext());
		listener = new LocationListener(LocationService.this);
		client.b(listener);
		handler = inHandler;
	}
	/**
	 * 配置定位参数并启动地理位置服务.
	 */
	public void start(){
		LocationClientOption option = new LocationClientOption();
		option.a(true);
		option.b("all");
		// 坐标类型
		option.a("bd09ll");
		option.a(5000);
		option.c(true);
		option.b(5);
		option.a(1000.0f);
		option.b(true);
		client.a(option);
		client.d();
		if (client != null && client.c() ) {
			client.b();
		}else {
			Log.d("LocSDK3", "locClient is null or not started");
		}
	}
}
