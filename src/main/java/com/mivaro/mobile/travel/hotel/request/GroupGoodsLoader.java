/*
 * Requests a group-buy goods detail and hands the parsed goods, and optionally store addresses, to
 * a handler. setGoodsParams must run first: it records the store flag and goods id that
 * requestGoodsDetail sends. It also decides whether onSuccess parses the store list. Success sends
 * 1547 with a Bundle in msg.obj. A non-0000 error code or any network error sends 1548 with text
 * in msg.obj.
 */
package com.mivaro.mobile.travel.hotel.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.goods.GroupBuyDetailRequest;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.model.GroupHotelGoodsBean;
import com.mivaro.mobile.travel.model.HotelServerAddrInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupGoodsLoader implements ResponseCallback {
    private String storeFlag;
    private String goodsId;
    /**
     * True only when storeFlag is exactly 1; it decides whether groupShopsMap is parsed.
     */
    private boolean withStores;
    private Handler handler;

    public GroupGoodsLoader(Context context, Handler handler) {
        this.handler = handler;
    }

    public void requestGoodsDetail() {
        // A new CallbackAdapter is made for each request, and every reply still reaches this
        // object's onSuccess or onError.
        GroupBuyDetailRequest request = new GroupBuyDetailRequest(new CallbackAdapter(this));
        request.setGroupBuyParams(storeFlag, goodsId);
        request.execute();
    }

    public void setGoodsParams(String storeFlag, String goodsId) {
        this.storeFlag = storeFlag;
        this.goodsId = goodsId;
        // storeFlag must not be null, because equals is called on it.
        if (storeFlag.equals("1")) {
            this.withStores = true;
        } else {
            this.withStores = false;
        }
    }

    @Override
    public void onSuccess(Map<String, JsonValue> response) {
        // errorCode and errorMsg are both read before the check, so every reply must contain them.
        String errorCode = response.get("errorCode").getString();
        String errorMsg = response.get("errorMsg").getString();
        Message message = new Message();
        // Only 0000 counts as success, and every data key read below must then be present.
        if ("0000".equals(errorCode)) {
            Map<String, JsonValue> value = response.get("data").getMap();
            GroupHotelGoodsBean goods = new GroupHotelGoodsBean();
            goods.presentPrice = value.get("presentPrice").getString();
            goods.originPrice = value.get("orignalPrice").getString();
            goods.remainTime = value.get("surplusTime").getString();
            goods.hotelInfo = value.get("goodsTitel").getString();
            goods.buyCount = value.get("saleCount").getString();
            goods.refundMode = value.get("refundType").getString();
            goods.expireRefundType = value.get("expireRefundType").getString();
            goods.detailUrl = value.get("grouponDetails").getString();
            goods.categoryName = value.get("goodsName").getString();
            goods.bigImageUrl = value.get("imgBUrl").getString();
            goods.smallImageUrl = value.get("imgSUrl").getString();
            goods.snProId = value.get("snProId").getString();
            goods.discount = value.get("discount").getString();
            goods.maxNum = value.get("singleLimit").getString();
            goods.endFlag = value.get("ifEnd").getString();
            Bundle bundle = new Bundle();
            // When withStores is true, each groupShopsMap entry becomes one HotelServerAddrInfo;
            // for example, three shops give a three-element storeInfo list. Otherwise the bundle
            // holds only goodsInfo.
            if (withStores) {
                List<Map<String, JsonValue>> groupShops = value.get("groupShopsMap").getList();
                ArrayList<HotelServerAddrInfo> serverAddrInfos = new ArrayList<HotelServerAddrInfo>();
                for (int i = 0; i < groupShops.size(); i++) {
                    HotelServerAddrInfo addrInfo = new HotelServerAddrInfo();
                    addrInfo.address = groupShops.get(i).get("address").getString();
                    addrInfo.name = groupShops.get(i).get("shopName").getString();
                    addrInfo.phone = groupShops.get(i).get("telephone").getString();
                    addrInfo.trafficTip = groupShops.get(i).get("trafficTips").getString();
                    serverAddrInfos.add(addrInfo);
                }
                bundle.putParcelableArrayList("storeInfo", serverAddrInfos);
            }
            bundle.putParcelable("goodsInfo", goods);
            // The bundle travels in msg.obj rather than through setData, so the handler reads it
            // from obj.
            message.obj = bundle;
            message.what = 1547;
        } else {
            message.obj = errorMsg;
            message.what = 1548;

        }
        this.handler.sendMessage(message);
    }

    @Override
    public void onError(int error, String why) {
        Message msg = new Message();
        // Network errors ignore the code and the server text. They send a fixed retry message
        // under the same 1548 used for a server-side failure.
        msg.obj = "网络连接失败，请重试...";
        msg.what = 1548;
        this.handler.sendMessage(msg);
    }
}
