/*
 * Handles detail-page results. On 1547 it stores the goods bean, starts the countdown, and adds
 * the detail, optional store-address and tips fragments, in that order, to goodsList for a new
 * pager adapter. On 1548 it switches to state 1, and on 2456 it marks the buy button ended and
 * unclickable.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.model.GroupHotelGoodsBean;

/**
 * 详情页面的消息处理器
 */
class GroupDetailHandler extends Handler {
	final HotelGroupDetailActivity activity;

	GroupDetailHandler(HotelGroupDetailActivity paramHotelGroupDetailActivity) {
		this.activity = paramHotelGroupDetailActivity;
	}

	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 1547:
			Bundle localBundle = (Bundle) paramMessage.obj;
			this.activity.goodsBean = ((GroupHotelGoodsBean) localBundle
					.getParcelable("goodsInfo"));
			// Store addresses and their fragment exist only for normal group deals, so the pager
			// has three pages for those and two otherwise.
			if (activity.isNormalGroup) {
				this.activity.goodsImages = localBundle
						.getParcelableArrayList("storeInfo");
				this.activity.pagerAdapter = new StoreAddrFragment(
						this.activity, this.activity.goodsImages);
			}
			this.activity.shareDialog = new SeatCountHandler(
					this.activity);
			// remainTime is a numeric string; a non-numeric value throws NumberFormatException
			// here, before any page is built.
			this.activity.shareDialog.startCountdown(Long
					.valueOf(this.activity.goodsBean.remainTime).longValue());
			this.activity.detailTask = GroupDetailFragment.newInstance(
					this.activity, this.activity.handler,
					this.activity.goodsBean, this.activity.imageUrl);
			// The buy button is enabled only when time remains; at zero or below it keeps whatever
			// state it already had.
			if (Long.parseLong(this.activity.goodsBean.remainTime) > 0L) {
				this.activity.buyButton.setEnabled(true);
				this.activity.buyButton
						.setBackgroundResource(R.drawable.btn_group_buy);
			}
			String url =this.activity.goodsBean.detailUrl+"?snProId="+ activity.goodsBean.snProId;
			this.activity.tool = CustomerTipsFragment.newInstance(url);
			this.activity.goodsList.add(this.activity.detailTask);
			if(this.activity.isNormalGroup){
				this.activity.goodsList.add(this.activity.pagerAdapter);
			}
			this.activity.goodsList.add(this.activity.tool);
			this.activity.viewPager.setAdapter(new GroupPagerAdapter(this.activity.getSupportFragmentManager(),
					this.activity.goodsList));
			this.activity.viewPager.setCurrentItem(0);
			this.activity.updateState(2);
			break;
		case 1548:
			this.activity.updateState(1);
			break;
		case 2456:
			this.activity.buyButton.setText("已结束");
			this.activity.buyButton.setClickable(false);
			break;
		}
	}
}
