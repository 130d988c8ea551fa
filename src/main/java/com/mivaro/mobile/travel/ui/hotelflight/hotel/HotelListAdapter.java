/*
 * Paged list adapter for hotel search results. setSearchParams stores the query; each createLoader
 * call builds a HotelSearchRequest for the next page, with its counter kept in pageRange.
 * getItemView binds one hotel record from the loaded data into a row, builds that hotel's image
 * URL and attaches a listener that opens the detail screen. onDataLoaded reads the response's
 * isSuccess flag and posts message 259 or 260 to the handler given at construction.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.request.account.BaseRequest;
import com.mivaro.mobile.travel.hotel.HotelSearchRequest;
import com.mivaro.mobile.travel.ui.component.RequestListAdapter;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.util.Map;

/**
 * 
 * 酒店列表页 适配器
 * 
 */
public class HotelListAdapter extends RequestListAdapter {

	/**
	 * Reassigned on every getItemView call, so it only refers to the row currently being bound.
	 */
	private HotelListViewHolder holder;
	/**
	 * Index 0 is the last page requested and index 1 is the page ceiling. getPageInfo returns this
	 * same array, not a copy.
	 */
	private final int[] pageRange;
	private Handler handler3;
	HotelListActivity activity;
	private String searchCity;
	private String searchCityCode;
	private String searchKeyword;
	private String priceRange;
	private String starLevel;
	private String brandCode;
	private String sortType;

	String checkInDate;
	String checkOutDate;
	String daysNum;
	
	/**
	 * 构造
	 * 
	 * @param listView
	 * @param activity1
	 * @param handler
	 * @param days
	 */
	public HotelListAdapter(ListView listView, HotelListActivity activity1, Handler handler, String days) {
		super(listView);
		this.activity = activity1;
		this.handler3 = handler;
		this.daysNum = days;
		
		// The page counter starts at 0 and the ceiling is unbounded until a response supplies
		// pageCount.
		pageRange = new int[] { 0, Integer.MAX_VALUE };
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent, StringBuffer urlBuffer) {
        // All fields are read by key from the loaded record at this position before the row view
        // is chosen.
        String hotelName = getItemString(position, "hotelName");
        String adds = getItemString(position, "hotelAdds");
        String price = getItemString(position, "hotelPrice");
        String star = getItemString(position, "category");
        final String hotelId = getItemString(position, "hotelId");
        String uuid = getItemString(position, "hotelImg");
        
		if (convertView == null) {
			// 调用 Inflater 实例化新视图
			convertView = inflater.inflate(R.layout.activity_hotel_normal_search_adapter, null);
			holder = new HotelListViewHolder();
			holder.photoView = (ImageView) convertView.findViewById(R.id.hotel_normalsearch_img);
			holder.hotelNameView = (TextView) convertView.findViewById(R.id.hotel_normalsearch_hotelname);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.hotel_normalsearch_ratingbar);
			holder.addressView = (TextView) convertView.findViewById(R.id.hotel_normalsearch_hotel_address);
			holder.priceView = (TextView) convertView.findViewById(R.id.hotel_normalsearch_hotel_price_left);
			convertView.setTag(holder);
		} else {
			holder = (HotelListViewHolder) convertView.getTag();
		}

		holder.hotelNameView.setText(hotelName);
		holder.addressView.setText(adds);
		// Every ".00" in the formatted price is removed, so a formatted value of 1,280.00 shows as
		// ￥1,280.
		holder.priceView.setText("￥" + TravelUtils.formatWithSeparator(price).replace(".00", ""));
		// A null or empty category gives zero stars. Otherwise it must parse as a float, or
		// Float.valueOf throws NumberFormatException.
		if (star == null || "".equals(star)) {
			holder.ratingBar.setRating(0);
		}else{
			holder.ratingBar.setRating(Float.valueOf(star));
		}

		// Math.random() * 4 lies in [0, 4). Adding 2 and truncating gives a whole number from 2 to
		// 5, which selects the image host.
		int rand = (int) (2 + Math.random() * (5 - 2 + 1));
		// The path uses the first two characters of hotelId as a folder, so hotelId must be at
		// least two characters long or substring throws.
		final String url = "http://image" + rand + ".hotel-images.example/vgsimages/hotelpay/"
				+ hotelId.substring(0, 2) + "/" + hotelId + "/" + uuid;
		Bitmap bitmap = getBitmap(position);

		// With no bitmap yet for this position, the URL is handed back through urlBuffer and a
		// loading placeholder is shown meanwhile.
		if (bitmap == null) {
			urlBuffer.append(url);
			holder.photoView.setImageResource(R.drawable.product_loading);
		} else {
			holder.photoView.setImageBitmap(TravelUtils.scaleBitmap(bitmap, (float) 1));
		}
		// 单击事件监听器
		View.OnClickListener listener = new HotelItemClickListener(this, hotelId, url, star);
		// A new listener is set on each bind, so a recycled row always opens the hotel it
		// currently shows.
		convertView.setOnClickListener(listener);
		return convertView;
	}

	/**
	 * 设置搜索参数
	 * 
	 * @param city
	 * @param cityCode
	 * @param keyword
	 * @param checkInDate
	 * @param checkOutDate
	 * @param priceRange
	 * @param starLevel
	 * @param brandCode
	 * @param sortType
	 */
	public void setSearchParams(String city, String cityCode, String keyword, String checkInDate, String checkOutDate, String priceRange, String starLevel, String brandCode, String sortType) {
		this.searchCity = city;
		this.searchCityCode = cityCode;
		this.searchKeyword = keyword;
		this.checkInDate = checkInDate;
		this.checkOutDate = checkOutDate;
		this.priceRange = priceRange;
		this.starLevel = starLevel;
		this.brandCode = brandCode;
		this.sortType = sortType;
	}

	/**
	 * 数据加载完成后，根据 isSuccess 通知界面
	 */
	@Override
	public void onDataLoaded(Map map) {
		// The base class handles the data first; the isSuccess check only adds a notification.
		super.onDataLoaded(map);
		JsonValue successValue = (JsonValue) map.get("isSuccess");
		String isfinish = successValue == null ? null : successValue.getStringValue();
		// The value is trimmed, so " 1" counts as "1". A missing flag, or any value other than "1"
		// or "0", sends no message.
		if (isfinish != null) {
			isfinish = isfinish.trim();
			if ("1".equals(isfinish)) {
				handler3.sendEmptyMessage(259);
			}

			if ("0".equals(isfinish)) {
				handler3.sendEmptyMessage(260);
			}
		}
	}

	/**
	 * 分页
	 */
	@Override
	public int[] getPageInfo() {
		// The ceiling is refreshed from the response's pageCount key on every call.
		pageRange[1] = getMaxPage(this, pageRange, "pageCount");
		return pageRange;
	}

	@Override
	public String getDataKey() {
		// The loaded records are read from the docs entry of the response.
		return "docs";
	}

	@Override
	public BaseRequest createLoader() {
		CallbackAdapter adapter = new CallbackAdapter(this);
		HotelSearchRequest loader = new HotelSearchRequest(adapter);
		//加载新一页的数据
		int pageIndex = ++pageRange[0];
		// pageRange[0] was pre-incremented just above, so the first loader asks for page 1 and the
		// next for page 2. setSearchParams must run first, or the search fields are sent as null.
		loader.setParams(pageIndex, searchCity, searchCityCode, searchKeyword, checkInDate, checkOutDate, priceRange, starLevel, brandCode, sortType);
		return loader;
	}
}
