/*
 * Paged list adapter for group-buy goods. createLoader builds a request for the next page, and
 * getItemView binds each result row with its own click target. onDataLoaded reads the total count
 * from a successful response, sets the page limit and sends message 1280 to the caller's handler.
 * pageInfo holds the page counter and page count and is exposed through getPageInfo. onScroll and
 * onScrollStateChanged drive the header animations with three flags that are cleared whenever
 * scrolling stops.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.cache2.ImageLoader;
import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.request.account.BaseRequest;
import com.mivaro.mobile.travel.goods.GoodsPageRequest;
import com.mivaro.mobile.travel.goods.HtGoodsPageRequest;
import com.mivaro.mobile.travel.ui.component.RequestListAdapter;
import com.mivaro.mobile.travel.utils.CancelLineTextView;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.util.Map;

public class GroupBuyListAdapter extends RequestListAdapter {

	/**
	 * Index 0 is the last requested page. It starts at 0 and is pre-incremented per request, so
	 * the first request asks for page 1. Index 1 is the total page count, Integer.MAX_VALUE until
	 * a successful response replaces it.
	 */
	private final int[] pageInfo;
	private GroupItemHolder holder;
	final Context context2;
	/**
	 * Fixed by the constructor used: true makes createLoader build a GoodsPageRequest carrying
	 * extraParam, false builds an HtGoodsPageRequest.
	 */
	private final boolean hasExtraParam;
	/**
	 * Keyword, districtId, filterType and sortOrder are filled only by setSearchParams and are
	 * read on every createLoader call.
	 */
	private String keyword;
	private String districtId;
	private String filterType;
	private String sortOrder;
	private String extraParam;
	private final Handler handler2;
	final String groupType;
	/**
	 * View slid in and out by the scroll logic; both animation listeners read it back through this
	 * field.
	 */
	final View headerView;
	private final ImageLoader imageLoader;
	/**
	 * When the fade-out animation ends, this listener sets headerView to GONE.
	 */
	private final Animation.AnimationListener fadeOutListener = new ListHideAnimationListener(this);
	/**
	 * First visible position from the last onScroll call that saw a change; comparing it with the
	 * new position gives the scroll direction.
	 */
	private int lastFirstVisible = 0;
	/**
	 * Set once either header animation has run in the current gesture, so the plain first-move
	 * branches do not fire again until the scroll goes idle.
	 */
	private boolean hideScheduled = false;
	/**
	 * Set on an upward move; with hideScheduled it lets a later downward move hide the header
	 * again.
	 */
	private boolean showScheduled = false;
	/**
	 * Set on a downward move; with hideScheduled it lets a later upward move show the header
	 * again.
	 */
	private boolean scrollingDown = false;
	private final Animation.AnimationListener fadeInListener = new ListShowAnimationListener(this);

	public GroupBuyListAdapter(ListView list, Context context, Handler paramHandler, String groupType,
							   View mRefreshLayout) {
		super(list);
		this.context2 = context;
		pageInfo = (new int[] { 0, 2147483647 });
		this.handler2 = paramHandler;
		this.groupType = groupType;
		imageLoader = new ImageLoader(context2);
        imageLoader.setPlaceholder(R.drawable.product_loading);
        headerView = mRefreshLayout;
		hasExtraParam = false;
	}

	/**
	 * Same as the first constructor, but createLoader will pass extraParam as the last argument of
	 * GoodsPageRequest.
	 */
	public GroupBuyListAdapter(ListView list, Context context, Handler paramHandler, String groupType,
			View mRefreshLayout, String extraParam) {
		super(list);
		this.context2 = context;
		pageInfo = (new int[] { 0, 2147483647 });
		this.handler2 = paramHandler;
		this.groupType = groupType;
		imageLoader = new ImageLoader(context2);
		imageLoader.setPlaceholder(R.drawable.product_loading);
		headerView = mRefreshLayout;
		hasExtraParam = true;
		this.extraParam = extraParam;
	}
	/**
	 * Plays tr_in on the header only when it is not already VISIBLE, so a header that is already
	 * shown is not animated again.
	 */
	private void showFootLoading() {
		Animation localAnimation = AnimationUtils.loadAnimation(context2,
				R.anim.tr_in);
		localAnimation.setAnimationListener(this.fadeInListener);
		if (this.headerView.getVisibility() != View.VISIBLE) {
			this.headerView.startAnimation(localAnimation);
		}
	}

	/**
	 * Plays tr_fade only when the header is not already GONE. Whether or not it animates, the soft
	 * keyboard is hidden for the header's window, so scrolling down dismisses any open input.
	 */
	private void removeFootView() {
		Animation localAnimation = AnimationUtils.loadAnimation(context2,
				R.anim.tr_fade);
		localAnimation.setAnimationListener(this.fadeOutListener);
		if (this.headerView.getVisibility() != View.GONE) {
			this.headerView.startAnimation(localAnimation);
		}
		((InputMethodManager) context2
				.getSystemService("input_method"))
				.hideSoftInputFromWindow(this.headerView.getWindowToken(), 0);
	}

	/**
	 * Reads the row's fields by JSON key, reuses the GroupItemHolder from a recycled convertView's
	 * tag, and installs a fresh click listener on every bind, so a recycled row opens the goods it
	 * now shows.
	 */
	@Override
    public View getItemView(int paramInt, View convertView,
			ViewGroup paramViewGroup, StringBuffer paramStringBuffer) {
		String hotelName = this.getItemString(paramInt, "goodName");
		String district = this.getItemString(paramInt, "businessName");
		String presentPrice = this.getItemString(paramInt, "presentPrice");
		String originalPrice = this.getItemString(paramInt, "originPrice");
		String salesCount = this.getItemString(paramInt, "saleCount");
		String snProId = this.getItemString(paramInt, "goodId");
		String imgUrl = this.getItemString(paramInt, "simg");
		String imgBUrl = this.getItemString(paramInt, "bimg");
		String tuangoutype = this.getItemString(paramInt, "goodSrc");
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.activity_hotel_normal_group_adapter, null);
			this.holder = new GroupItemHolder();
			this.holder.imageView = (ImageView) convertView
					.findViewById(R.id.hotel_normalgroup_img);
			this.holder.hotelNameView = (TextView) convertView
					.findViewById(R.id.hotel_normal_group_hotelname);
			this.holder.presentPriceView = (TextView) convertView
					.findViewById(R.id.hotel_normalgroup_hotel_present_price);
			this.holder.originalPriceView = (CancelLineTextView) convertView
					.findViewById(R.id.hotel_normalgroup_orignal_price);
			this.holder.districtView = (TextView) convertView
					.findViewById(R.id.hotel_normalgroup_hotel_district_name);
			this.holder.saleCountView = (TextView) convertView
					.findViewById(R.id.hotel_normalgroup_hotel_saleCount);
			convertView.setTag(holder);
		} else {
			holder = (GroupItemHolder) convertView.getTag();
		}
		holder.hotelNameView.setText(hotelName);
		holder.districtView.setText(district);
		// Both prices go through TravelUtils.formatWithSeparator and get a currency-sign prefix;
		// the sales count gets a fixed suffix.
		holder.presentPriceView.setText("￥" + TravelUtils.formatWithSeparator(presentPrice));
		holder.originalPriceView.setText("￥" + TravelUtils.formatWithSeparator(originalPrice));
		holder.saleCountView.setText(salesCount + "人");
		imageLoader.display(imgUrl, holder.imageView);
		convertView.setOnClickListener(new GroupItemClickListener(this,
				tuangoutype, snProId, imgBUrl));
		return convertView;
	}

	/**
	 * Arguments are stored in order as keyword, districtId, filterType and sortOrder. pageInfo is
	 * not reset, so the next request continues from the current page counter.
	 */
	public void setSearchParams(String paramString1, String paramString2,
			String paramString3, String paramString4) {
		this.keyword = paramString1;
		this.districtId = paramString2;
		this.filterType = paramString3;
		this.sortOrder = paramString4;
	}

	/**
	 * Only an errorCode that equals "0000" after trimming counts as success. Any other code, or
	 * none, leaves the page count as it was and sends no message. On success, numberFound 25 gives
	 * ceil(25 / 12.0) = 3 pages, and 1280 goes to handler2.
	 */
	@Override
    public void onDataLoaded(Map paramMap) {
		super.onDataLoaded(paramMap);
		JsonValue errValue = (JsonValue) paramMap.get("errorCode");
		String errCode = errValue == null ? null : errValue.getString();
		if ((errCode != null) && ("0000".equals(errCode.trim()))) {
			JsonValue localb2 = (JsonValue) ((JsonValue) paramMap.get("data")).getMap().get(
					"numberFound");

			// total pages at 12 items per page
			pageInfo[1] = (int) Math.ceil(localb2.getNumber() / 12.0D);
			handler2.sendEmptyMessage(1280);
		}

	}

	/**
	 * Returns the live array rather than a copy, so any change made through it alters this
	 * adapter's paging state.
	 */
	@Override
    public int[] getPageInfo() {
		return pageInfo;
	}

	@Override
	public String getDataKey() {
		return "data";
	}

	/**
	 * pageInfo[0] is incremented before the request is built, so each call asks for the next page:
	 * after two calls the counter is 2 and the second request asked for page 2.
	 */
	@Override
    public BaseRequest createLoader() {
		CallbackAdapter callback = new CallbackAdapter(this);
		if (hasExtraParam) {
			GoodsPageRequest goodsRequest = new GoodsPageRequest(callback);
			goodsRequest.setGoodsSearchParams(++pageInfo[0], keyword, districtId, filterType, sortOrder, extraParam);
			return goodsRequest;
		} else {
			HtGoodsPageRequest loader = new HtGoodsPageRequest(
					callback);
			loader.setHtGoodsParams(
					++this.pageInfo[0], this.keyword, this.districtId,
					this.filterType, this.sortOrder);
			return loader;
		}
	}

	@Override
	protected String getGroupKey() {
		return "searchResults";
	}

	// hides the header view while scrolling down and shows it again while scrolling up
	@Override
    public void onScroll(AbsListView paramAbsListView,int paramInt1, int paramInt2, int paramInt3) {
		super.onScroll(paramAbsListView, paramInt1, paramInt2, paramInt3);
		// Acts only when the first visible row has changed. If it has not, the only case handled
		// is resting at the top (0 to 0) while the header is not VISIBLE (0), which shows it.
		if (this.lastFirstVisible != paramInt1) {
			// Moving down: scrollingDown is set first, so the first test reduces to !hideScheduled
			// and the first move of a gesture hides the header. After an upward move, when
			// showScheduled and hideScheduled are both set, the header is hidden again and
			// showScheduled is cleared.
			if (this.lastFirstVisible < paramInt1) {
				this.scrollingDown = true;
				if ((this.scrollingDown) && (!this.hideScheduled)) {
					this.hideScheduled = true;
					removeFootView();
				}else if ((this.showScheduled) && (this.hideScheduled)) {
					this.showScheduled = false;
					removeFootView();
				}
			} else if (this.lastFirstVisible > paramInt1) {
				this.showScheduled = true;
				if ((this.showScheduled) && (!this.hideScheduled)) {
					this.hideScheduled = true;
					showFootLoading();
				}else if ((this.scrollingDown) && (this.hideScheduled)) {
					this.scrollingDown = false;
					showFootLoading();
				}
			}
			// Recorded only after the direction is handled, so the next call compares against this
			// position.
			this.lastFirstVisible = paramInt1;
		} else if ((this.lastFirstVisible == 0)
				&& (paramInt1 == 0)
				&& (this.headerView.getVisibility() != 0)) {
			showFootLoading();
		}

	}

	@Override
    public void onScrollStateChanged(AbsListView paramAbsListView,
			int paramInt) {
		super.onScrollStateChanged(paramAbsListView, paramInt);
		// 0 is SCROLL_STATE_IDLE. Clearing all three flags lets the first move of the next gesture
		// animate through the plain branches again.
		if (paramInt == 0) {
			this.hideScheduled = false;
			this.scrollingDown = false;
			this.showScheduled = false;
		}

	}

}
