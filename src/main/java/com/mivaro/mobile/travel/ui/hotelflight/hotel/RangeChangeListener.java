package com.mivaro.mobile.travel.ui.hotelflight.hotel;

/**
 * 
 * 双滑块范围变化监听器
 * 
 */
interface RangeChangeListener {

	/**
	 * 范围变化回调
	 * 
	 * @param a
	 * @param b
	 */
	void onRangeChanged(float a, float b);
}
