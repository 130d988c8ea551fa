package com.mivaro.diagnostics;

import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationListener implements BDLocationListener {
	final LocationService service;
	/**
	 * 构造函数
	 * @param inService 地理位置服务管理器.
	 */
	public LocationListener(LocationService inService){
		service = inService;
	}
	/**
	 * 位置信息变化时调用,将位置信息发送给Handler并停止定位.
	 * @param location 地理位置信息对象
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		// Receivers must match on what == 1. obj holds location.getCity(). After
		// sending, the service's client is stopped.
		Message message = new Message();
		message.obj = location.getCity();
		message.what = 1;
		service.handler.sendMessage(message);
		service.client.stop();
	}
	@Override
	public void onReceivePoi(BDLocation location) {
	}
}
