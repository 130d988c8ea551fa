/*
 * Shows one group-buy order. onCreate reads orderId and tuanGouType from the intent, sends a
 * GroupOrderDetailRequest that is given handler, then finds the views with the content area
 * hidden. Order data reaches the screen only through setOrderBean followed by bindOrderData and
 * initWebView, which are package-visible and all read orderBean. bindOrderData must run before
 * initWebView, since it is where webView is looked up. Clicks on the ticket, store and refund
 * areas open other screens, each given the whole orderBean as the "orderBean" extra.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.hotel.request.GroupOrderDetailRequest;
import com.mivaro.mobile.travel.ui.hotelflight.model.GroupOrderBean;
import com.mivaro.mobile.travel.utils.TravelUtils;

public class GroupOrderDetailActivity extends SuningSlidingWrapperActivity implements View.OnClickListener{
	private String orderId;
	private String price;
	private String groupType;
	private LinearLayout storeInfoLayout;
    LinearLayout contentLayout;

	private TextView orderIdView;
	private TextView orderTimeView;
	private TextView nameView;
	private TextView numView;
	private TextView priceView;
	private TextView userInfoView;
	private TextView stateView;

	TextView returnTypeView;
	LinearLayout returnTypeLayout;
	ImageView refundMarkImg;
	LinearLayout ticketInfoLayout;
	TextView storeText;
	Button refundButton;

	/**
	 * This is null until setOrderBean is called. onClick, bindOrderData and initWebView all
	 * dereference it, so it must be set before any of them run.
	 */
	GroupOrderBean orderBean;
	private WebView webView;

	/**
	 * 根据orderBean中返回的状态码转化为对应的名称
	 * @param status 订单状态码
	 * @return 返回订单状态名称
	 */
	private String statusToText(String status){
		String result = null;
		// status.equals throws on a null status. Codes "1" and "2" both give 已付款, and "3" and "6"
		// both give 已取消; for example, "4" gives 退款中. Any other code returns null.
		if(status.equals("0")){
			result = "待付款";
		}
		else if(status.equals("1")){
			result = "已付款";
		}
		else if(status.equals("2")){
			result = "已付款";
		}
		else if(status.equals("3")){
			result = "已取消";
		}
		else if(status.equals("4")){
			result = "退款中";
		}
		else if(status.equals("5")){
			result = "已退款";
		}
		else if(status.equals("6")){
			result = "已取消";
		}
		return result;
	}

	/**
	 * The handler is created at construction, so it exists before requestOrderDetail hands it to
	 * the request.
	 */
	public Handler handler = new GroupOrderDetailHandler(this);

	/**
	 * 从其他页面传递过来的参数中，加载必要参数
	 */
	private void loadArguments(){
		orderId = getIntent().getExtras().getString("orderId");
		groupType = getIntent().getExtras().getString("tuanGouType");
	}

	/**
	 * 发送查询团购订单详情的请求，返回值在Hander中处理
	 */
	private void requestOrderDetail(){
		// The request needs orderId and groupType from loadArguments plus the user token held by
		// the application instance. The loading message is shown right after sending.
		new GroupOrderDetailRequest(this, handler, groupType,SuningBusinessTravelApplication.getInstance().userToken, orderId).fetchOrderDetail();
		showErrorMessage("正在加载，请稍等...");
	}

	private void initViews(){
		contentLayout = (LinearLayout)findViewById(R.id.linearLayout1);
		orderIdView = (TextView)findViewById(R.id.group_order_id_show);
		orderTimeView = (TextView)findViewById(R.id.group_order_time_show);
		nameView = (TextView)findViewById(R.id.group_order_name_show);
		numView = (TextView)findViewById(R.id.group_order_num_show);
		priceView = (TextView)findViewById(R.id.group_order_price_show);
		userInfoView = (TextView)findViewById(R.id.group_order_userinfo_show);
		stateView = (TextView)findViewById(R.id.group_order_state_show);

		returnTypeView = (TextView)findViewById(R.id.group_order_return_type);
		returnTypeLayout = (LinearLayout)findViewById(R.id.orderReturnType);
		refundMarkImg = (ImageView)findViewById(R.id.refund_mark_img);

		ticketInfoLayout = (LinearLayout)findViewById(R.id.group_ticket_info);
		storeInfoLayout = (LinearLayout)findViewById(R.id.group_store_info);
		storeText = (TextView)findViewById(R.id.group_store_text);
		// The ticket area, and below it the whole content area, start hidden, and this class does
		// not make either visible again.
		ticketInfoLayout.setVisibility(View.GONE);

		ticketInfoLayout.setOnClickListener(this);
		storeInfoLayout.setOnClickListener(this);

		refundButton = (Button)findViewById(R.id.group_order_refund);
		refundButton.setOnClickListener(this);

		contentLayout.setVisibility(View.GONE);
	}
	/**
	 * 初始化webView的内容，显示团购商品的描述页，可以缩放，使用内置的缩放控件
	 */
	final void initWebView(){
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		String baseUrl = "";
		String uuid = "";
		// Only group types "1" and "0" pick a page; any other type sets neither baseUrl nor uuid.
		if("1".equals(orderBean.getGroupType())){//酒店
			baseUrl = TravelConfig.getInstance().groupDetailUrlBase +"getHotelDescHtml.htm?snProId=";
			uuid = orderBean.getProductId();
		}else if("0".equals(orderBean.getGroupType())){
			baseUrl = TravelConfig.getInstance().groupDetailUrlBase +"getGoodsDetailHtml.htm?snProId=";
			uuid = orderBean.getProductId();
		}
		// For example, type "1" and product id P7 give groupDetailUrlBase followed by
		// getHotelDescHtml.htm?snProId=P7.
		String groupGoodsDetailUrl = baseUrl + uuid;
		webView.loadUrl(groupGoodsDetailUrl);
		webView .setWebViewClient(new GroupOrderDetailWebViewClient(this));
	}
	/**
	 * 将orderBean的数据显示到各个TextView中
	 */
	final void bindOrderData(){
		orderIdView.setText(orderBean.getOrderId());
		orderTimeView.setText(orderBean.getOrderTime());
		nameView.setText(orderBean.getProductName());
		numView.setText(orderBean.getCount());
		price = orderBean.getPrice();
		// Prefixes the fullwidth currency sign U+FFE5 to the formatted price. The raw price string
		// is also kept in the price field.
		priceView.setText("\uffe5" + TravelUtils.formatWithSeparator(price));
		userInfoView.setText(orderBean.getUserInfo());
		// webView is looked up here, not in initViews, so initWebView throws a
		// NullPointerException if it is called before this method.
		webView = (WebView)findViewById(R.id.groupGoodsDetailWebView);

		// Only type "1" shows the description page. Type "0" hides it, and any other value leaves
		// the layout's own visibility.
		if("1".equals(orderBean.getGroupType())){
			webView.setVisibility(View.VISIBLE);
		}else if("0".equals(orderBean.getGroupType())){
			webView.setVisibility(View.GONE);
		}

		String orderState = orderBean.getOrderState();
		stateView.setText(statusToText(orderState));
	}

	public void setOrderBean(GroupOrderBean orderBean) {
		this.orderBean = orderBean;
	}

	@Override
	public void onClick(View view) {
		// Each click builds a new intent that carries the parcelled order under "orderBean", the
		// key the refund and shop screens read back.
		Intent i = new Intent();
		i.putExtra("orderBean", orderBean);
		switch(view.getId()){
			case R.id.group_ticket_info:
                i.setClass(this, GroupTicketDetailActivity.class);
                startActivity(i);
                break;
            case R.id.group_store_info:
			   if("1".equals(orderBean.getGroupType())){
	                i.setClass(this, GroupShopDetailActivity.class);
			    }else if("0".equals(orderBean.getGroupType())){
			    	i.setClass(this, WebViewGroupDetails.class);
			    }
			    // No component is set when the group type is neither "1" nor "0", so in that case
			    // the click opens nothing.
			    if(i.getComponent() != null){
			    	startActivity(i);
			    }
			    break;
			case R.id.group_order_refund:
                i.setClass(this, GroupOrderRefundActivity.class);
                startActivity(i);
                break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_order_detail);
		setTitleFromResource(R.string.order_detail);
		// Arguments are loaded before the request because the request is built from orderId and
		// groupType.
		loadArguments();
		requestOrderDetail();
		initViews();

	}



}
