/*
 * Feeds a ListView of group-buy goods in which each row shows two data items, loading pages
 * through RequestListAdapter. createLoader builds the request for the next page. onDataLoaded
 * reads the total count from the response and sets the page limit. getItemView maps each row
 * position to a pair of data items. The adapter also fades out a bottom view when the list scrolls
 * down and slides it back in when it scrolls up. onScroll tracks the scroll direction and
 * onScrollStateChanged resets the flags when scrolling stops. Call setParams before loading so the
 * requests carry the city, keyword, channel and sort type.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.cache2.ImageLoader;
import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.request.account.BaseRequest;
import com.mivaro.mobile.travel.goods.GoodsPageRequest2;
import com.mivaro.mobile.travel.goods.HtGoodsPageRequest2;
import com.mivaro.mobile.travel.ui.component.RequestListAdapter;
import com.mivaro.mobile.travel.utils.CancelLineTextView;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.util.Map;

public class GroupGoodsListAdapter extends RequestListAdapter {
    /**
     * Package-visible so the click listeners can start activities from it.
     */
    final Context context3;
    /**
     * pageRange[0] is the last requested page, pre-incremented by createLoader so the first
     * request asks for page 1. pageRange[1] is the page count, which stays unbounded until the
     * first successful response.
     */
    private final int pageRange[];
    private final Handler uiHandler;
    /**
     * Package-visible so GroupPairClickListener can pass it as the groupType extra.
     */
    final String groupType;
    private String cityName;
    private String keyword;
    private String channel;
    private String sortType;
    private ImageLoader imageLoader;
    /**
     * Package-visible so FadeOutListener can set it GONE.
     */
    View bottomView;// 底部菜单(需要隐藏的View)
    private Animation.AnimationListener showListener = new SlideInListener(this);
    /**
     * Sets bottomView GONE after the fade animation ends.
     */
    private Animation.AnimationListener hideListener = new FadeOutListener(this);
    //当前第一个可见的item的位置
	private int lastFirstVisibleItem=0;
	/**
	 * isHiding, isShowing and scrollDownTriggered limit the animations within one scroll gesture,
	 * and all three are cleared when scrolling goes idle.
	 */
	private boolean isHiding = false;
    private boolean isShowing = false;
	private boolean scrollDownTriggered=false;
	/**
	 * Decides which request class createLoader builds; which constructor was used sets it.
	 */
	private boolean hasExtraParam;
	private String extraParam;

    /**
     * Without an extra parameter, createLoader uses HtGoodsPageRequest2.
     */
    public GroupGoodsListAdapter(Context context, ListView dataList,
                                 Handler uiHandler, String groupType, View bottom) {
        super(dataList);
        pageSize = 2;
        this.context3 = context;
        pageRange = new int[]{0, Integer.MAX_VALUE};
        this.uiHandler = uiHandler;
        this.groupType = groupType;
        imageLoader = new ImageLoader(context3);
        imageLoader.setPlaceholder(R.drawable.product_loading);
        bottomView = bottom;
		hasExtraParam = false;
    }

	/**
	 * Same setup, but marks the extra parameter so createLoader uses GoodsPageRequest2 and passes
	 * param along with each page request.
	 */
	public GroupGoodsListAdapter(Context context, ListView dataList,
                                 Handler uiHandler, String groupType, View bottom, String param){
		super(dataList);
		pageSize = 2;
		this.context3 = context;
		pageRange = new int[] { 0, Integer.MAX_VALUE };
		this.uiHandler = uiHandler;
		this.groupType = groupType;
		imageLoader = new ImageLoader(context3);
		imageLoader.setPlaceholder(R.drawable.product_loading);
		bottomView = bottom;
		hasExtraParam = true;
		extraParam = param;
	}

    /**
     * Loads a fresh slide-in animation on each call but starts it only when the view is not
     * already visible, so calls while the view is shown do nothing.
     */
    private void showBottomView() {
        Animation anim = AnimationUtils.loadAnimation(context3, R.anim.tr_in);
        anim.setAnimationListener(showListener);
        if (bottomView.getVisibility() != View.VISIBLE) {
            bottomView.startAnimation(anim);
        }
    }

    /**
     * Starts the fade only if the view is not already GONE. The view becomes GONE only when
     * hideListener runs at the end of the fade, and onScroll's isHiding flag keeps the fade from
     * being started again and again within one gesture.
     */
    private void hideBottomView() {
        Animation anim = AnimationUtils.loadAnimation(context3, R.anim.tr_fade);
        anim.setAnimationListener(hideListener);
        if (bottomView.getVisibility() != View.GONE) {
            bottomView.startAnimation(anim);
        }
        // Also closes the soft keyboard through the bottom view's window token, whether or not the
        // animation started.
        InputMethodManager inputM = (InputMethodManager) context3.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputM.hideSoftInputFromWindow(bottomView.getWindowToken(), 0);
    }

    /**
     * Row position p shows data items 2p and 2p+1; for example, row 3 shows items 6 and 7. A cell
     * with no item behind it is made invisible.
     */
    @Override
    public View getItemView(int positon, View convertView, ViewGroup parent,
                            StringBuffer strBuffer) {
        int index1 = positon * 2;
        int index2 = positon * 2 + 1;
        convertView = inflater.inflate(R.layout.list_item_travel_group, null);
        GoodsRowHolder holder = new GoodsRowHolder();
        holder.layout1 = (LinearLayout) convertView
                .findViewById(R.id.layout01);
        holder.imageView1 = (ImageView) convertView
                .findViewById(R.id.item_image01);
        holder.nameView1 = (TextView) convertView
                .findViewById(R.id.goodsname01);
        holder.presentPriceView1 = (TextView) convertView
                .findViewById(R.id.goods_present_price_01);
        holder.originPriceView1 = (CancelLineTextView) convertView
                .findViewById(R.id.goods_origin_price_01);
        holder.layout2 = (LinearLayout) convertView
                .findViewById(R.id.layout02);
        holder.imageView2 = (ImageView) convertView
                .findViewById(R.id.item_image02);
        holder.nameView2 = (TextView) convertView
                .findViewById(R.id.goodsname02);
        holder.presentPriceView2 = (TextView) convertView
                .findViewById(R.id.goods_present_price_02);
        holder.originPriceView2 = (CancelLineTextView) convertView
                .findViewById(R.id.goods_origin_price_02);
        convertView.setTag(holder);
        if (index1 < getDataSize()) {
        	// An empty or missing titlePrefix shows the bare name; otherwise the prefix is wrapped
        	// in 【】 before the name.
        	if(TextUtils.isEmpty(getItemString(index1, "titlePrefix"))){
        		holder.nameView1.setText(getItemString(index1, "goodName"));
        	}else{
        		holder.nameView1.setText("【" + getItemString(index1, "titlePrefix") + "】" + getItemString(index1, "goodName"));
        	}
            // Prices are prefixed with the global_yuan string and formatted with separators.
            holder.presentPriceView1.setText(context3.getString(R.string.global_yuan) + TravelUtils.formatWithSeparator(getItemString(
                    index1, "presentPrice")));
            holder.originPriceView1.setText(context3.getString(R.string.global_yuan) + TravelUtils.formatWithSeparator(getItemString(
                    index1, "originPrice")));
            String url1 = getItemString(index1, "simg");
            imageLoader.display(url1, holder.imageView1);
            // The first cell's listener gets the first cell's index.
            holder.layout1.setOnClickListener(new GoodsItemClickListener(this, index1));
        } else {
            // 没有数据显示空白布局
            holder.layout1.setVisibility(View.INVISIBLE);
        }
        // With 7 items, row 3 has index1 6 and index2 7, so only the first cell is filled and the
        // second is hidden.
        if (index2 < getDataSize()) {
        	if(TextUtils.isEmpty(getItemString(index2, "titlePrefix"))){
        		holder.nameView2.setText(getItemString(index2, "goodName"));
        	}else{
        		holder.nameView2.setText("【" + getItemString(index2, "titlePrefix") + "】" + getItemString(index2, "goodName"));
        	}
            holder.presentPriceView2.setText(context3.getString(R.string.global_yuan) + TravelUtils.formatWithSeparator(getItemString(
                    index2, "presentPrice")));
            holder.originPriceView2.setText(context3.getString(R.string.global_yuan) + TravelUtils.formatWithSeparator(getItemString(
                    index2, "originPrice")));
            String url2 = getItemString(index2, "simg");
            imageLoader.display(url2, holder.imageView2);
            // Passes both indices; the listener builds its extras from index2.
            holder.layout2.setOnClickListener(new GroupPairClickListener(this, index1, index2));
        } else {
            // 没有数据显示空白布局
            holder.layout2.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Stores the query used by every later createLoader call. It does not reset pageRange, so
     * changing it mid-list carries on from the current page.
     */
    public void setParams(String cityName, String keyWord, String sourceCode, String sortType) {
        this.cityName = cityName;
        this.keyword = keyWord;
        this.channel = sourceCode;
        this.sortType = sortType;
    }

    /**
     * Calls the superclass first. Only when errorCode is "0000" after trimming does it read
     * data.numberFound and notify the UI with message 1282. Any other or missing code leaves the
     * page count unchanged.
     */
    @Override
    public void onDataLoaded(Map data) {
        super.onDataLoaded(data);
        JsonValue errorValue = (JsonValue) data.get("errorCode");
        String errorCode = errorValue == null ? null : errorValue.getString();
        if (errorCode != null && "0000".equals(errorCode.trim())) {
            JsonValue object = (JsonValue) data.get("data");
            double count = ((JsonValue) object.getMap().get("numberFound"))
                    .getNumber();
            // Assumes 12 results per page: 25 found gives ceil(25 / 12.0) = 3 pages, and 0 found
            // gives 0 pages.
            pageRange[1] = (int) Math.ceil(count / 12.0);
            uiHandler.sendEmptyMessage(1282);
        }
    }

    /**
     * Returns the live array, so the superclass sees createLoader's increments and onDataLoaded's
     * page count as they happen.
     */
    @Override
    public int[] getPageInfo() {
        return pageRange;
    }

    @Override
    public String getDataKey() {
        return "data";
    }

    /**
     * Each call pre-increments pageRange[0], so building a loader advances the page even if that
     * request later fails. Only hasExtraParam decides which request class is used.
     */
    @Override
    public BaseRequest createLoader() {
        CallbackAdapter callback = new CallbackAdapter(this);
        BaseRequest task = null;
		if(hasExtraParam){
			task = new GoodsPageRequest2(callback);
			((GoodsPageRequest2)task).setParams(++pageRange[0], cityName, keyword, channel, sortType, extraParam);
		}else{
			task = new HtGoodsPageRequest2(callback);
			((HtGoodsPageRequest2)task).setParams(++pageRange[0], cityName, keyword, channel, sortType);
		}
        return task;
    }

    @Override
    protected String getGroupKey() {
        return "searchResults";
    }

    /**
     * Compares the first visible position with the previous one. An increase means the list
     * scrolled down and a decrease means it scrolled up, and each direction change within one
     * gesture triggers one animation. For example, down, up, down in one gesture gives hide, show,
     * hide: after the first hide, isHiding is true, so later moves take the else-if branches
     * guarded by the opposite direction's flag.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount){
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if (lastFirstVisibleItem != firstVisibleItem) {
			if (lastFirstVisibleItem < firstVisibleItem) {
				// 滚动方向向下滚动
				scrollDownTriggered = true;
				// scrollDownTriggered was just set, so this branch reduces to whether this is the
				// gesture's first animation.
				if (scrollDownTriggered && isHiding == false) {
					isHiding = true;
					hideBottomView();
				} else if (isShowing && isHiding) {
					isShowing = false;
					hideBottomView();
				}

			}
			if (lastFirstVisibleItem > firstVisibleItem) {
				// 向上滚动
				isShowing = true;
				if (isShowing && isHiding == false) {
					isHiding = true;
					showBottomView();
				} else if (scrollDownTriggered && isHiding) {
					scrollDownTriggered = false;
					showBottomView();
				}
			}
			// Updated only when the position changes, so small scrolls within the same first row
			// do not count as movement.
			lastFirstVisibleItem = firstVisibleItem;
		} else if(lastFirstVisibleItem==0 && firstVisibleItem==0 && bottomView.getVisibility()!=View.VISIBLE){
			showBottomView();
		}
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        // Idle ends the gesture. Clearing all three flags lets the first movement of the next
        // scroll animate again.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            isHiding = false;
            scrollDownTriggered = false;
            isShowing = false;
        }
    }
}
