/*
 * Click handler for one group-buy row. It starts HotelGroupDetailActivity from the adapter's
 * context, passing the adapter's groupType and the row's goods type, goods id and large image URL
 * as extras.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.content.Intent;
import android.view.View;

class GroupItemClickListener implements View.OnClickListener {

	final GroupBuyListAdapter adapter;
	final String goodsType;
	final String goodsId;
	final String imageUrl;

	/**
	 * The values are captured when the row is bound, so a click sends the data from that row's
	 * latest bind.
	 */
	GroupItemClickListener(GroupBuyListAdapter outerClass, String goodsType,String goodsId,
			String imageUrl) {
		this.adapter = outerClass;
		this.goodsType = goodsType;
		this.goodsId = goodsId;
		this.imageUrl = imageUrl;
	}

	@Override
    public void onClick(View v) {
		Intent localIntent2 = new Intent();
		localIntent2.setClass(adapter.context2, HotelGroupDetailActivity.class);
		localIntent2.putExtra("groupType", adapter.groupType);
		localIntent2.putExtra("tuangouType", goodsType);
		localIntent2.putExtra("snProId", goodsId);
		localIntent2.putExtra("imgBUrl", imageUrl);
		adapter.context2.startActivity(localIntent2);
	}
}
