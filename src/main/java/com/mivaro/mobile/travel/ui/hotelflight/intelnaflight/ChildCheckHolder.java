/*
 * Plain holder of one check box and three text views for a list row that carries a check box.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 列表子项包含CheckBox时，项中子控控件的Holder，用于界面传递
 * 
 */
public class ChildCheckHolder {

	public CheckBox checkBox;

	public TextView textFirst;
	public TextView textSecond;
	public TextView textThird;

}
