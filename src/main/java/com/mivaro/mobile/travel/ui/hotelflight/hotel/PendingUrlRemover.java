/*
 * Download callback for one hotel picture URL. It clears the URL's listener mark and asks the
 * gallery to rebind.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

/**
 * 
 * 酒店图片页面 图片下载完成后移除待加载Url并刷新
 * 
 */
class PendingUrlRemover implements Runnable {

	final String url;
	final HotelPicturesAdapter adapter;

	/**
	 * 构造
	 * 
	 * @param adapter1
	 * @param url
	 */
	PendingUrlRemover(HotelPicturesAdapter adapter1, String url) {
		this.adapter = adapter1;
		this.url = url;
	}

	@Override
	public void run() {
		if (adapter.activity.loadedSet != null) {
			adapter.activity.loadedSet.remove(url);
		}
		// The refresh makes getView run again, and loadImage then finds the file ready and decodes
		// it.
		adapter.notifyDataSetChanged();
	}
}
