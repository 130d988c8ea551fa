/*
 * Holds a list of selected items; reset replaces it with a new empty list.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择被点击后，缓存用的对象
 *
 */
public class FlightSelectionHolder
{
	/**
	 * Null until reset is first called.
	 */
	public List items;

	/**
	 * 重置地址实体列表
	 */
	public void reset()
	{
		items = new ArrayList();
	}
}
