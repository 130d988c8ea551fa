/*
 * Shows three swipeable guide images and leaves for the hotel and flight screen in one of two
 * ways: when the last image is tapped, or one second after the user scrolls onto the last page.
 * onCreate builds one view per image into the list the adapter reads. The page change listener
 * starts the static timer, and the tap handler cancels it. Back asks the whole app to exit.
 */
package com.mivaro.mobile.travel.ui.initial;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.sdk.utils.DeviceInfo;
import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelActivity;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.config.TravelDatabaseHelper;
import com.mivaro.mobile.travel.ui.hotelflight.HotelFlightActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 从右向左滑动的多屏导航界面
 *
 */
public class SlidingAroundGuideActivity extends SuningBusinessTravelActivity
		implements View.OnClickListener {
	private GuidePagerAdapter pagerAdapter;

	//页面列表
	List guideViews;


	//导航图片列表
	final int[] guideImages = new int[] {
			R.drawable.new_version_1,
			R.drawable.new_version_2,
			R.drawable.new_version_3
	};

	private ViewPager viewPager;
	/**
	 * Assigned by the page change listener and cancelled in onClick, so it must already exist by
	 * the time the last image is tapped.
	 */
	public static Timer autoSlideTimer;

	/**
	 * 创建第index个引导页
	 */
	private View createGuideView(int index) {
		View guideView = LayoutInflater.from(this).inflate(R.layout.guild_view, null);
		ImageView imageView = (ImageView) guideView.findViewById(R.id.viewpagerGuildImg);

		// Only the last image takes taps; it is the way out besides the timer.
		if (index == guideImages.length - 1) {
			imageView.setOnClickListener(this);
		}

		imageView.setBackgroundResource(guideImages[index]);
		return guideView;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.viewpagerGuildImg) {
			// Cancelling stops the pending timer task so it cannot launch the next screen a second
			// time.
			autoSlideTimer.cancel();
			TravelDatabaseHelper.setUpgrading(true);
			DeviceInfo.launchActivity(this, HotelFlightActivity.class);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guild_main);
		SuningBusinessTravelApplication.getInstance().locationStarted = true;
		//基本组件
		pagerAdapter = new GuidePagerAdapter(this);
		guideViews = new ArrayList();
		viewPager = (ViewPager) this.findViewById(R.id.viewpagerguild);

		//设置适配器
		viewPager.setAdapter(pagerAdapter);
		//生成所有引导页
		for (int num = 0; num < guideImages.length; ++num) {
			// The adapter reads this list by index, so it must end up with one view per entry in
			// guideImages.
			guideViews.add(createGuideView(num));
		}
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed after the app is asked to exit, so the superclass's back handling
			// does not run.
			SuningBusinessTravelApplication.getInstance().exitApp();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
