/*
 * Loads the rate plans of one hotel for a date range and flattens them into a room list for the
 * detail activity. requestRooms builds the request from the fields fixed in the constructor, and
 * the CallbackAdapter routes the reply to onSuccess or onError here. A resultCode of 0 with rooms
 * calls setRoomList and then sends 263. An empty room list or a network error sends 264. A
 * non-zero resultCode passes resultMessage to setHotelCode and sends 265.
 */
package com.mivaro.mobile.travel.hotel.detail;

import android.os.Handler;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.hotel.HotelRatePlansRequest;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.ui.hotelflight.hotel.HotelDetailActivity;
import com.mivaro.mobile.travel.ui.hotelflight.model.HotelRoomInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelRoomListLoader implements ResponseCallback {
    private Handler handler;
    private HttpRequester client;
    private HotelDetailActivity activity;
    private String hotelId;
    private String checkInDate;
    private String checkOutDate;

    public HotelRoomListLoader(HotelDetailActivity activity, Handler handler,
                               String hotelId, String checkInDate, String checkOutDate) {
        this.activity = activity;
        this.handler = handler;
        this.client = new CallbackAdapter(this);
        this.hotelId = hotelId;
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
    }

    public void requestRooms() {
        HotelRatePlansRequest req = new HotelRatePlansRequest(client, hotelId, checkInDate, checkOutDate);
        req.execute();
    }

    @Override
    public void onError(int arg0, String arg1) {
        this.handler.sendEmptyMessage(264);
    }

    @Override
    public void onSuccess(Map<String, JsonValue> rsp) {
        // resultCode is required in every reply, and only 0 is treated as success.
        int status = rsp.get("resultCode").getInt();
        if (status == 0) {
            List<HotelRoomInfo> roomList = new ArrayList<HotelRoomInfo>();//房间列表集合
            JsonValue hotelValue = rsp.get("hotel");
            // Once resultCode is 0, hotel and its YlRooms value must be present; the list itself
            // may still be null or empty, which sends 264.
            Map<String, JsonValue> hotelMap = hotelValue.getMap();
            JsonValue roomValue = hotelMap.get("YlRooms");
            List<Map<String, JsonValue>> roomsTemp = roomValue.getList();
            if (roomsTemp != null && roomsTemp.size() > 0) {
                int rooms = roomsTemp.size();
                // These three starting objects are placeholders only; each is replaced by an
                // element of the reply inside the loop.
                Map<String, JsonValue> roomMap = new HashMap<String, JsonValue>();
                List<Map<String, JsonValue>> ratePlansTemp = new ArrayList<Map<String, JsonValue>>();
                Map<String, JsonValue> ratePlanMap = new HashMap<String, JsonValue>();
                // Each room yields one HotelRoomInfo per rate plan, so the output is flat. For
                // example, two rooms with three and one rate plans give four entries, and the
                // first three repeat room one's fields.
                for (int i = 0; i < rooms; i++) {
                    roomMap = roomsTemp.get(i);
                    JsonValue ratePlansValue = roomMap.get("ratePlans");
                    ratePlansTemp = ratePlansValue.getList();
                    // A room with an empty ratePlans list adds nothing. If every room is like
                    // that, the activity still gets an empty list, followed by 263.
                    int ratePlans = ratePlansTemp.size();
                    for (int j = 0; j < ratePlans; j++) {
                        HotelRoomInfo room = new HotelRoomInfo();
                        // The seven room keys and the four rate plan keys read below must all be
                        // present in every entry.
                        room.hotelId = roomMap.get("hotelId").getString();
                        room.roomTypeId = roomMap.get("roomTypeId").getString();
                        room.roomTypeName = roomMap.get("roomTypeName").getString();
                        room.features = roomMap.get("bedDescription").getString();
                        room.note = roomMap.get("note").getString();
                        room.area = roomMap.get("area").getString();
                        room.floor = roomMap.get("floor").getString();
                        ratePlanMap = ratePlansTemp.get(j);
                        room.ratePlanId = ratePlanMap.get("ratePlanId").getString();
                        room.ratePlanName = ratePlanMap.get("ratePlanName").getString();
                        room.price = ratePlanMap.get("averagePrice").getInt();
                        room.roomStatus = ratePlanMap.get("ratePlanInvStatusCode").getString();
                        roomList.add(room);
                    }
                }
                activity.setRoomList(roomList);
                this.handler.sendEmptyMessage(263);
            } else {
                this.handler.sendEmptyMessage(264);
            }
        } else {
            // The value handed to setHotelCode is the server's resultMessage text.
            String errorCode = rsp.get("resultMessage").getString();
            activity.setHotelCode(errorCode);
            this.handler.sendEmptyMessage(265);
        }
    }
}
