/*
 * Confirm button handler for the price range dialog. It turns slider positions into prices, stores
 * them on the search screen and closes the dialog.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.view.View;

/**
 * 
 * 价格区间对话框 确定按钮监听器
 * 
 */
class RangeConfirmClickListener implements View.OnClickListener {

	final PriceRangeDialog dialog;

	/**
	 * 构造
	 * 
	 * @param dialog1
	 */
	RangeConfirmClickListener(PriceRangeDialog dialog1) {
		this.dialog = dialog1;
	}

	@Override
	public void onClick(View v) {
		for (int i=0; i< dialog.stepValues.length; i++) {
			// A value less than 5 away from a step becomes that step's price, so 52 becomes 300
			// and 97 becomes 1800. A value such as 63 matches no step and is passed on unchanged.
			if(dialog.minValue-dialog.stepValues[i]>-5&&dialog.minValue-dialog.stepValues[i]<5) {
				dialog.minValue = dialog.priceValues[i];
			}
			if(dialog.maxValue-dialog.stepValues[i]>-5&&dialog.maxValue-dialog.stepValues[i]<5) {
				dialog.maxValue = dialog.priceValues[i];
			}
		}
		HotelSearchActivity.setPriceRange(dialog.minValue, dialog.maxValue);
		dialog.dismiss();
	}
}
