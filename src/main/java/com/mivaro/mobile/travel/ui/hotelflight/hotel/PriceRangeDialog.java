/*
 * Dialog with a two-thumb slider for choosing a hotel price range. The slider works in steps from
 * 0 to 100, and the dialog keeps its latest positions in minValue and maxValue.
 * RangeConfirmClickListener later turns those into prices. setInitialValues must be called before
 * the dialog is created, since onCreate reads its values.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.mivaro.mobile.travel.R;

/**
 * 价格区间选择对话框
 * 
 */
public class PriceRangeDialog extends AlertDialog implements
		RangeChangeListener {
	int minValue;
	int maxValue;
	/**
	 * The two arrays are parallel: slider step 25 stands for price 150 and step 100 for 1800.
	 */
	int[] stepValues = { 0, 25, 50, 75, 100 };
	int [] priceValues = { 0, 150, 300, 600, 1800};
	private int initType;
	private int initMin;
	private int initMax;
	private Button sureButton;
	SeekBarWithTwoThumb rangeBar;

	protected PriceRangeDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void onRangeChanged(float leftValue, float rightValue) {
		// Slider values are floored, so 49.9 is kept as 49.
		minValue = (int)Math.floor(leftValue);
		maxValue = (int)Math.floor(rightValue);
	}
	
	/**
	 * min and max are indices into stepValues and type is passed to the slider unchanged.
	 */
	public void setInitialValues(int type, int min, int max) {
		this.initMin = min;
		this.initMax = max;
		this.initType = type;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slt_cnt_type);
		rangeBar = (SeekBarWithTwoThumb)findViewById(R.id.myseekbar);
		rangeBar.setRangeListener(this);
		rangeBar.setSteps(initType, initMin, initMax);
		// Until the slider reports, the range is the one the dialog opened on.
		minValue = stepValues[initMin];
		// initMin and initMax must be 0 to 4, since they index stepValues; 1 and 3 start the range
		// at 25 and 75.
		maxValue = stepValues[initMax];
		sureButton = (Button)findViewById(R.id.dialog_sure_btn);
		sureButton.setOnClickListener(new RangeConfirmClickListener(this));
	}
}
