/*
 * Receives bitmap download results and forwards them to a Handler. A loaded bitmap goes out as
 * message 2433, with the bitmap in obj and messageArg in arg1. A load error is logged and sent as
 * the empty message 2434. The BitmapRequestExecutor is built around this instance so that its
 * results arrive here.
 */
package com.mivaro.mobile.travel.account;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.net.bitmap.BitmapRequestExecutor;
import com.mivaro.mobile.travel.net.response.bitmap.BitmapLoadCallback;
import com.mivaro.mobile.travel.net.response.json.CompletionCallback;

public class QuickBuyBitmapProcessor implements BitmapLoadCallback, CompletionCallback {

	private int messageArg;
	private boolean keepCache = false;
	private BitmapRequestExecutor bitmapExecutor;
	private Handler handler; // 事件处理

	public QuickBuyBitmapProcessor(Handler handler, boolean keepCache) {
		this.bitmapExecutor = new BitmapRequestExecutor(this);
		this.handler = handler;
		this.keepCache = keepCache;
	}

	@Override
	public void onBitmapError(int errorCode, String errorMessage, Object... args) {
		Logger.info("QuickBuyProcessor", "QuickBuyProcessor get bitmap error 3");
		handler.sendEmptyMessage(2434);
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Object... args) {

		Message message = new Message();
		message.obj = bitmap;
		message.arg1 = messageArg; // 装载业务码部份
		message.what = 2433;

		handler.sendMessage(message);

	}
}
