/*
 * Loads one group-buy order's details, turns the JSON reply into a GroupOrderBean with its tickets
 * and shops, and hands the bean to the GroupOrderDetailActivity before signalling the Handler.
 * fetchOrderDetail sends the user id, order number and token through OrderDetailRequest, and the
 * reply comes back via the CallbackAdapter into onSuccess or onError. The field tuanGouType picks
 * the parsing path: "0" reads vouchers plus product and refund data and sends 1537, while "1"
 * reads vouchers and a shop list and sends 1538. A server error sends 1539 and a network error
 * sends 1540.
 */
package com.mivaro.mobile.travel.hotel.request;

import android.os.Handler;

import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.goods.OrderDetailRequest;
import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.ui.hotelflight.model.GroupOrderBean;
import com.mivaro.mobile.travel.ui.hotelflight.model.GroupShopBean;
import com.mivaro.mobile.travel.ui.hotelflight.model.GroupTicketBean;
import com.mivaro.mobile.travel.ui.hotelflight.order.GroupOrderDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 团购订单详情
 * 
 *
 */
public class GroupOrderDetailRequest implements ResponseCallback {

	private final HttpRequester callback = new CallbackAdapter(this);

	private final Handler handler;
	private final GroupOrderDetailActivity activity;
	private final String userId;
	private final String orderNo;
	private final String token;

	/**
	 * Set by onSuccess from the reply's data object and kept on the instance after parsing,
	 * together with errorCode.
	 */
	private Map orderData;
	private String errorCode;

	/**
	 * 构造方法
	 * 
	 * @param handler
	 *            :消息处理
	 * @param userId
	 *            :用户ID
	 * @param orderNo
	 *            :订单号
	 */
	public GroupOrderDetailRequest(GroupOrderDetailActivity activity, Handler handler, String userId, String orderNo, String token) {
		this.handler = handler;
		this.activity = activity;
		this.userId = userId;
		this.token = token;
		this.orderNo = orderNo;
	}

	public void fetchOrderDetail() {
		// userId, orderNo and token are fixed at construction; each call sends a new
		// OrderDetailRequest built from them.
		OrderDetailRequest detailRequest = new OrderDetailRequest(callback, userId, orderNo, token);
		detailRequest.execute();
	}

	@Override
	public void onError(int statusCode, String error) {
		// A network failure sends 1540 with no payload, and no bean is set on the activity.
		handler.sendEmptyMessage(1540);
	}

	@Override
	public void onSuccess(Map data) {
		errorCode = ((JsonValue) data.get("errorCode")).getString();
		if ("0000".equals(errorCode)) {
			orderData = ((JsonValue) data.get("data")).getMap();
			GroupOrderBean orderBean = new GroupOrderBean();
			// 团购类型
			String groupType = ((JsonValue) orderData.get("tuanGouType")).getString();
			orderBean.setGroupType(groupType);

			orderBean.setOrderId(((JsonValue) orderData.get("orderId")).getString());
			// 创建时间
			int createTimeSize = ((JsonValue) orderData.get("createTime")).getString().length();
			// A createTime longer than 19 characters is cut to its first 19, e.g. a 23-character
			// value keeps characters 0 to 18; values of 19 characters or fewer pass unchanged.
			if (createTimeSize > 19) {
				orderBean.setOrderTime(((JsonValue) orderData.get("createTime")).getString().substring(0, 19));
			} else {
				orderBean.setOrderTime(((JsonValue) orderData.get("createTime")).getString());
			}
			// 购买数量
			orderBean.setCount(((JsonValue) orderData.get("saleCount")).getString());
			// 订单状态
			orderBean.setOrderState(((JsonValue) orderData.get("status")).getString());
			// 订单总价
			orderBean.setPrice(((JsonValue) orderData.get("orderAmount")).getString());
			// 手机号码
			orderBean.setUserInfo(((JsonValue) orderData.get("telphone")).getString());
			// 订单友情提示
			orderBean.setMemo(((JsonValue) orderData.get("notice")).getString());

			if ("0".equals(groupType)) {
				// 单张券信息
				if (orderData.get("voucherMap") != null) {
					// voucherMap is checked before voucherList, so when both are present only the
					// single voucher is read and returnType is 2. The list shape sets 1, and with
					// neither present returnType stays unset and no ticket list is attached.
					orderBean.setReturnType(2);
					Map<String, JsonValue> voucherMap = ((JsonValue) orderData.get("voucherMap")).getMap();
					ArrayList<GroupTicketBean> tickList = new ArrayList<GroupTicketBean>();
					GroupTicketBean tickBean = new GroupTicketBean();
					// 代金券 验证码
					tickBean.code = ((JsonValue) voucherMap.get("voucherCode")).getString();
					// 代金券 密码
					tickBean.password = ((JsonValue) voucherMap.get("voucherPasswd")).getString();
					// Unlike the list path, every voucherMap key here is read without a null
					// check, so each of these keys must be present in the reply.
					tickBean.sendCount = ((JsonValue) voucherMap.get("sendCount")).getString();
					// 代金券 开始时间
					tickBean.startTime = ((JsonValue) voucherMap.get("startTime")).getString();
					// 代金券 结束时间
					tickBean.endTime = ((JsonValue) voucherMap.get("endTime")).getString();

					tickBean.preused = ((JsonValue) voucherMap.get("preused")).getString();
					tickBean.notUsedCount = ((JsonValue) voucherMap.get("notUse")).getString();
					tickBean.overusedText = ((JsonValue) voucherMap.get("overUsed")).getString();
					tickBean.usedText = ((JsonValue) voucherMap.get("used")).getString();
					tickBean.obsoleteText = ((JsonValue) voucherMap.get("obsolete")).getString();
					tickList.add(tickBean);
					orderBean.setTicketList(tickList);
				}
				// 券列表信息
				else if (orderData.get("voucherList") != null) {
					orderBean.setReturnType(1);
					// 代金券信息集合
					List<Map<String, JsonValue>> voucherList = ((JsonValue) orderData.get("voucherList")).getList();
					ArrayList<GroupTicketBean> tickList = new ArrayList<GroupTicketBean>();
					// setTicketList runs on every pass with the same list, so an empty voucherList
					// leaves the bean with no ticket list at all.
					for (int i = 0; i < voucherList.size(); i++) {
						GroupTicketBean tickBean = new GroupTicketBean();
						// 代金券 验证码
						if (voucherList.get(i).get("voucherCode") != null) {
							tickBean.code = ((JsonValue) voucherList.get(i).get("voucherCode")).getString();
						}
						// 代金券 密码
						if (voucherList.get(i).get("voucherPasswd") != null) {
							tickBean.password = ((JsonValue) voucherList.get(i).get("voucherPasswd")).getString();
						}
						// 代金券 开始时间
						if (voucherList.get(i).get("startTime") != null) {
							tickBean.startTime = ((JsonValue) voucherList.get(i).get("startTime")).getString();
						}
						// 代金券 结束时间
						if (voucherList.get(i).get("endTime") != null) {
							tickBean.endTime = ((JsonValue) voucherList.get(i).get("endTime")).getString();
						}
						// 代金券 状态
						if (voucherList.get(i).get("status") != null) {
							tickBean.status = ((JsonValue) voucherList.get(i).get("status")).getString();
						}
						// 代金券 订单ID
						if (voucherList.get(i).get("voucherOrderId") != null) {
							tickBean.voucherOrderId = ((JsonValue) voucherList.get(i).get("voucherOrderId")).getString();
						}
						// 代金券 服务系统的订单号
						if (voucherList.get(i).get("spOrderId") != null) {
							tickBean.spOrderId = ((JsonValue) voucherList.get(i).get("spOrderId")).getString();
						}
						// Only the type "0" list path copies orderItemId into ticketId.
						if (voucherList.get(i).get("orderItemId") != null) {
							tickBean.ticketId = ((JsonValue) voucherList.get(i).get("orderItemId")).getString();
						}
						tickList.add(tickBean);
						orderBean.setTicketList(tickList);
					}
				}
				// refundType, snProName and snProId are read without null checks and must be
				// present; only spSrc is optional.
				orderBean.setRemark(((JsonValue) orderData.get("refundType")).getString());
				orderBean.setProductName(((JsonValue) orderData.get("snProName")).getString());
				orderBean.setProductId(((JsonValue) orderData.get("snProId")).getString());
				if (orderData.get("spSrc") != null) {
					orderBean.setRefundRule(((JsonValue) orderData.get("spSrc")).getString());
				}
				// The bean is stored on the activity before the message is sent, so it is already
				// in place when the handler processes 1537.
				activity.setOrderBean(orderBean);
				handler.sendEmptyMessage(1537);
			}

			else if ("1".equals(groupType)) {

				// 代金券信息集合
				if (orderData.get("voucherList") != null) {
					// For type "1" the voucher list is optional and read the same way as for type
					// "0", except that orderItemId is not copied.
					List<Map<String, JsonValue>> voucherList = ((JsonValue) orderData.get("voucherList")).getList();
					ArrayList<GroupTicketBean> tickList = new ArrayList<GroupTicketBean>();
					for (Map<String, JsonValue> voucher : voucherList) {
						GroupTicketBean tickBean = new GroupTicketBean();
						// 代金券 验证码
						if (voucher.get("voucherCode") != null) {
							tickBean.code = ((JsonValue) voucher.get("voucherCode")).getString();
						}
						// 代金券 密码
						if (voucher.get("voucherPasswd") != null) {
							tickBean.password = ((JsonValue) voucher.get("voucherPasswd")).getString();
						}
						// 代金券 开始时间
						if (voucher.get("startTime") != null) {
							tickBean.startTime = ((JsonValue) voucher.get("startTime")).getString();
						}
						// 代金券 结束时间
						if (voucher.get("endTime") != null) {
							tickBean.endTime = ((JsonValue) voucher.get("endTime")).getString();
						}
						// 代金券 状态
						if (voucher.get("status") != null) {
							tickBean.status = ((JsonValue) voucher.get("status")).getString();
						}
						// 代金券 订单ID
						if (voucher.get("voucherOrderId") != null) {
							tickBean.voucherOrderId = ((JsonValue) voucher.get("voucherOrderId")).getString();
						}
						// 代金券 服务系统的订单号
						if (voucher.get("spOrderId") != null) {
							tickBean.spOrderId = ((JsonValue) voucher.get("spOrderId")).getString();
						}
						tickList.add(tickBean);
						orderBean.setTicketList(tickList);
					}
				}
				// shopList, hotelName and hotelId are read without null checks, so a type "1"
				// reply must carry all three, and every shop must have address, name and tel.
				List<Map<String, JsonValue>> shopList = ((JsonValue) orderData.get("shopList")).getList();
				ArrayList<GroupShopBean> shopBeans = new ArrayList<GroupShopBean>();
				for (int i = 0; i < shopList.size(); i++) {
					GroupShopBean shopBean = new GroupShopBean();

					// 门店地址
					shopBean.address = ((JsonValue) shopList.get(i).get("address")).getString();
					// 门店名称
					shopBean.name = ((JsonValue) shopList.get(i).get("name")).getString();
					// 门店电话
					shopBean.tel = ((JsonValue) shopList.get(i).get("tel")).getString();
					shopBeans.add(shopBean);
					// As with tickets, an empty shopList means setShopList is never called.
					orderBean.setShopList(shopBeans);
				}
				orderBean.setProductName(((JsonValue) orderData.get("hotelName")).getString());
				orderBean.setProductId(((JsonValue) orderData.get("hotelId")).getString());
				activity.setOrderBean(orderBean);
				// A tuanGouType other than "0" or "1" skips both branches: the bean is built but
				// not given to the activity, and no message is sent.
				handler.sendEmptyMessage(1538);
			}
		} else {
			// A server error sends 1539 with no payload; errorMsg is not read on this path.
			handler.sendEmptyMessage(1539);
		}
	}
}
