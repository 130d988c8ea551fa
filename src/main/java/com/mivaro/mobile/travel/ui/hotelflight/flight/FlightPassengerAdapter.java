/*
 * Fills one row of the order detail's passenger list for each traveller map in travellerList,
 * reading JsonValue fields for name, type, ID, prices, itinerary, insurances and status. Rows are
 * recycled through a view holder kept in the row's tag. Each getView call first stores the row's
 * values in instance fields and then writes them to the holder's views, so those fields only hold
 * the last row drawn. cardInfoList is optional; when present it is read at the same position and
 * its cardType replaces the card type label.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.net.response.json.JsonValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 乘机人单元格
 *
 */
public class FlightPassengerAdapter extends BaseAdapter {

    /**
     * Each element must be a Map from field name to JsonValue; getView casts them without checks.
     */
    private final List travellerList;
    private final FlightOrderDetailActivity context;
    /**
     * May be null; otherwise it needs an entry at every traveller position, since it is indexed by
     * the same position.
     */
    private final List cardInfoList;
    /**
     * Taken from travellerList.size() once in the constructor, so items added or removed later do
     * not change getCount.
     */
    private final int itemCount;
    /**
     * Per-row scratch values, overwritten by every getView call.
     */
    private String insuranceOrderIds = null;
    private String travellerName, travellerType, cardTypeCode, cardTypeName;
    private String idCode;// 证件号码
    private Double adultPrice, childPrice;// 成人,儿童的价格
    private Double adultFee, adultTax;// 成人基建 ，燃油
    private Double childFee, childTax;// 儿童基建,燃油
    private Double adultAdjustment, childAdjustment;// 成人与儿童的折扣
    private Double totalAmount;// 总的价格
    private String itinerary;// 行程单号
    /**
     * Reused for every row that has insurances: cleared, then filled with one entry per item of
     * insureLists.
     */
    private final List salePrices = new ArrayList();
    private final List insuranceNames = new ArrayList();
    private String status;// 订单的状态

    /**
     * The detail handler passes the same activity as both activity and context; context serves
     * inflation and resources, activity the credential name lookup.
     */
    public FlightPassengerAdapter(
            FlightOrderDetailActivity activity,
            FlightOrderDetailActivity context, List travellerList, List cardInfoList) {
        super();

        this.activity = activity;
        this.travellerList = travellerList;
        this.context = context;
        this.cardInfoList = cardInfoList;
        itemCount = travellerList.size();

    }

    public int getCount() {
        return itemCount;
    }

    /**
     * Returns the boxed position itself, not the traveller map.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Read only for getCredentialsStyleName when no card type code is available.
     */
    final FlightOrderDetailActivity activity;

    public View getView(final int position, View convertView, ViewGroup parent) {
        FlightPassengerViewHolder viewHolder = null;

        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // views cached in a holder; otherwise the holder in the tag is reused, and every view
        // below must be overwritten to clear the previous row's text.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.order_flight_detail_item, null);

            viewHolder = new FlightPassengerViewHolder(this);
            viewHolder.customerName = (TextView) convertView
                    .findViewById(R.id.flight_customer_name);
            viewHolder.customerId = (TextView) convertView
                    .findViewById(R.id.flight_customerId);
            viewHolder.customerIdNumber = (TextView) convertView
                    .findViewById(R.id.flight_customer_id);
            viewHolder.price = (TextView) convertView
                    .findViewById(R.id.flightPrice);
            viewHolder.oilPrice = (TextView) convertView
                    .findViewById(R.id.flightOilPrice);
            viewHolder.account = (TextView) convertView
                    .findViewById(R.id.flightAccount);
            viewHolder.itinerary = (TextView) convertView
                    .findViewById(R.id.flightItinerary);
            viewHolder.insuranceNo = (TextView) convertView
                    .findViewById(R.id.flight_Insuranceno);
            viewHolder.status = (TextView) convertView
                    .findViewById(R.id.flightStatus);
            viewHolder.insurance = (TextView) convertView
                    .findViewById(R.id.flightInsurance);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (FlightPassengerViewHolder) convertView.getTag();
        }


        travellerName = ((JsonValue) ((Map) travellerList

                .get(position)).get("travellername")).getString();
        travellerType = ((JsonValue) ((Map) travellerList

                .get(position)).get("traveller_type")).getString();

        // Reset for each row so a code read for an earlier row cannot carry into a row whose card
        // info has no cardType.
        cardTypeCode = null;
        if (null != cardInfoList && ((Map) cardInfoList.get(position)).containsKey("cardType")) {
            cardTypeCode = ((JsonValue) ((Map) cardInfoList

                    .get(position)).get("cardType")).getString();
        }
        cardTypeName = ((JsonValue) ((Map) travellerList

                .get(position)).get("card_type")).getString();
        idCode = ((JsonValue) ((Map) travellerList

                .get(position)).get("idCode")).getString();
        adultPrice = ((JsonValue) ((Map) travellerList

                .get(position)).get("flightadultprice")).getDouble();
        childPrice = ((JsonValue) ((Map) travellerList

                .get(position)).get("flightchildprice")).getDouble();
        adultFee = ((JsonValue) ((Map) travellerList

                .get(position)).get("adultfee")).getDouble();
        adultTax = ((JsonValue) ((Map) travellerList

                .get(position)).get("adulttax")).getDouble();
        childFee = ((JsonValue) ((Map) travellerList

                .get(position)).get("childfee")).getDouble();
        childTax = ((JsonValue) ((Map) travellerList

                .get(position)).get("childtax")).getDouble();
        adultAdjustment = ((JsonValue) ((Map) travellerList

                .get(position))
                .get("adultadjustment")).getDouble();
        childAdjustment = ((JsonValue) ((Map) travellerList

                .get(position))
                .get("childadjustment")).getDouble();

        // ListView only asks for positions below getCount, so position % itemCount is the same
        // index; an itinerary key whose string is null leaves the text empty.
        if (((Map) travellerList.get(position % itemCount))
                .containsKey("itinerary")
                && ((JsonValue) ((Map) travellerList

                .get(position % itemCount)).get("itinerary")).getString() != null) {
            itinerary = ((JsonValue) ((Map) travellerList

                    .get(position % itemCount)).get("itinerary")).getString();

            viewHolder.itinerary.setText(itinerary);

        } else {

            viewHolder.itinerary.setText("");

        }
        totalAmount = ((JsonValue) ((Map) travellerList

                .get(position)).get("totalamount")).getDouble();

        // Appending a Double prints its Java form, e.g. 1090 shows "￥1090.0".
        viewHolder.account.setText("\uFFE5" + totalAmount);

        // An absent or null insureLists shows "无保险" and clears the insurance number.
        if (((Map) travellerList

                .get(position)).get("insureLists") != null) {
            int insuranceConut = ((JsonValue) ((Map) travellerList

                    .get(position)).get("insureLists")).getList()
                    .size();
            // Reset so ids and names from the previous row are not kept.
            insuranceOrderIds = "";
            salePrices.clear();
            insuranceNames.clear();
            // Ids are joined with CRLF, e.g. "A1" and "B2" give "A1\r\nB2"; salePrice and
            // insuranceName are collected for every item, with or without an id. If item 0 has no
            // id, the next id found is still prefixed with CRLF.
            for (int i = 0; i < insuranceConut; i++) {
                if (((Map) ((JsonValue) ((Map) travellerList

                        .get(position)).get(
                        "insureLists")).getList().get(i)).get("supOrderId") != null) {
                    if (i == 0) {
                        insuranceOrderIds += ((JsonValue) ((Map) ((JsonValue) ((Map) travellerList

                                .get(position)).get(
                                "insureLists")).getList().get(i)).get("supOrderId"))
                                .getString();

                    } else {

                        insuranceOrderIds += ("\r\n" + ((JsonValue) ((Map) ((JsonValue) ((Map) travellerList

                                .get(position)).get(
                                "insureLists")).getList().get(i)).get("supOrderId"))
                                .getString());
                    }


                } else {
                    // No order id for this insurance; the ids collected so far are kept.
                }


                salePrices
                        .add(((JsonValue) ((Map) ((JsonValue) ((Map) travellerList

                                .get(position)).get(
                                "insureLists")).getList().get(i)).get("salePrice"))
                                .getString());
                insuranceNames

                        .add(((JsonValue) ((Map) ((JsonValue) ((Map) travellerList

                                .get(position)).get(
                                "insureLists")).getList().get(i)).get("insuranceName"))
                                .getString());


            }
            // An empty insurance list shows no insurance.
            if (insuranceNames.isEmpty()) {
                viewHolder.insurance.setText("无保险");
            } else {
                // Only the first insurance is shown, e.g. name "X" and price "20" show "X  20
                // 元/份".
                viewHolder.insurance.setText((String) insuranceNames.get(0) + "  "
                        + (String) salePrices.get(0) + " 元/份");
            }
            viewHolder.insuranceNo.setText(insuranceOrderIds);
        } else {

            viewHolder.insurance.setText("无保险");
            viewHolder.insuranceNo.setText("");
        }

        // The marquee only works on a single-line view; a repeat limit of -1 scrolls without end.
        viewHolder.insurance.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        viewHolder.insurance.setMarqueeRepeatLimit(-1);
        viewHolder.insurance.setSingleLine(true);
        status = ((JsonValue) ((Map) travellerList

                .get(position)).get("status")).getString();

        viewHolder.status.setText(status);
        viewHolder.customerName.setText(travellerName + "(" + travellerType
                + ")");

        // A non-empty card type code from cardInfoList wins; otherwise the traveller's card_type
        // goes through the activity's getCredentialsStyleName. Both get a fullwidth colon.
        if (!TextUtils.isEmpty(cardTypeCode)) {
            viewHolder.customerIdNumber.setText(cardTypeCode+"：");
            viewHolder.customerId.setText(idCode);
        } else {

            viewHolder.customerIdNumber.setText(activity
                    .getCredentialsStyleName(cardTypeName)
                    + "：");
            viewHolder.customerId.setText(idCode);
        }

        // The price shown is base price minus adjustment, e.g. adult 1000.0 minus 150.0 shows
        // "￥850.0", and the second text joins fee and tax as "￥50.0/￥120.0". A type matching
        // neither resource string leaves both views as they were.
        if (travellerType != null && context.getResources().getString(
                R.string.flight_passenger_add_string_radioBtn_adult).equals(
                travellerType)) {
            viewHolder.price.setText("\uFFE5" + String.valueOf((adultPrice - adultAdjustment)));

            viewHolder.oilPrice.setText("\uFFE5" + adultFee
                    + "/" + "\uFFE5" + adultTax);
        }
        if (travellerType != null && context.getResources().getString(
                R.string.flight_passenger_add_string_radioBtn_child).equals(
                travellerType)) {
            viewHolder.price.setText("\uFFE5" + String.valueOf((childPrice - childAdjustment)));

            viewHolder.oilPrice.setText("\uFFE5" + childFee
                    + "/" + "\uFFE5" + childTax);
        }
        return convertView;
    }

}
