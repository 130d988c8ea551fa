/*
 * Fills one list row per passenger of a flight order from JSON maps, showing name and type, ID
 * document, ticket price, fee and tax, total, itinerary, insurance and status. getView reads each
 * value from the passenger map at the row's position into instance fields, then writes them into
 * the row's views through a FlightItemViewHolder kept in the row's tag. A second list, when given,
 * can override the document label per row; otherwise the activity turns a card-type code into the
 * label. The fields are scratch state overwritten on every getView call.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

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
 * Adapter listing the passengers of an international flight order.
 */
public class FlightOrderDetailAdapter extends BaseAdapter {
	/**
	 * Optional; when non-null it is indexed by the same position as passengers, so it must hold at
	 * least as many maps as there are passengers.
	 */
	private final List cardTypeSource;
	private final List passengers;
	/**
	 * Fixed at construction from the passenger list size, so later changes to that list don't
	 * change the row count.
	 */
	private final int count;
	private InternationalFlightOrderDetailActivity activity;
	private String travellerName;
	private String travellerType;
	private String cardTypeOverride;
	private String cardTypeCode;
	private String idCode;
	private Double adultPrice;
	private Double childPrice;
	private Double adultFee;
	private Double adultTax;
	private Double childFee;
	private Double childTax;
	private Double adultAdjustment;
	private Double childAdjustment;
	private String itinerary;
	private String status;
	private Double totalPrice;
	/**
	 * Supplier order ids of the current row joined by CR-LF, rebuilt from its insurance list on
	 * each getView.
	 */
	private String supOrderIds = null;
	/**
	 * Sale prices and insurance names of the current row; both are cleared before each row is
	 * read, and only entry 0 of each is shown.
	 */
	private final List salePrices = new ArrayList();
	private List insuranceNames = new ArrayList();

	/**
	 * Key of the passenger's insurance list; a null value under it makes the row show no
	 * insurance.
	 */
	private String insureListKey = "insureLists";

	public FlightOrderDetailAdapter(
			InternationalFlightOrderDetailActivity activity, List passengerList,
			List orderList) {
		this.passengers = passengerList;
		this.activity = activity;
		this.cardTypeSource = orderList;
		count = passengerList.size();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the passenger map, so a caller wanting the data
		// must index the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		FlightItemViewHolder holder;
		// A new row inflates the layout and caches its views in a holder on the tag; a recycled
		// row takes the holder back, and any view not set below keeps the earlier row's text.
		if (v == null) {
			v = LayoutInflater.from(activity).inflate(
					R.layout.order_flight_detail_item, null);
			holder = new FlightItemViewHolder();
			holder.customerName = (TextView) v.findViewById(R.id.flight_customer_name);
			holder.customerId = (TextView) v.findViewById(R.id.flight_customerId);
			holder.flightPrice = (TextView) v.findViewById(R.id.flightPrice);
			holder.oilPrice = (TextView) v.findViewById(R.id.flightOilPrice);
			holder.account = (TextView) v.findViewById(R.id.flightAccount);
			holder.itinerary = (TextView) v.findViewById(R.id.flightItinerary);
			holder.insuranceNo = (TextView) v.findViewById(R.id.flight_Insuranceno);
			holder.status = (TextView) v.findViewById(R.id.flightStatus);
			holder.insurance = (TextView) v.findViewById(R.id.flightInsurance);
			v.setTag(holder);
		} else {
			holder = (FlightItemViewHolder) v.getTag();
		}

		travellerName=((JsonValue) ((Map) passengers.get(position)).get("travellername")).getString();
		travellerType=((JsonValue) ((Map) passengers.get(position)).get("traveller_type")).getString();
		// Reset for every row so an override read for an earlier row cannot carry over.
		cardTypeOverride = null;
		if (cardTypeSource != null ) {
			if(((Map) cardTypeSource.get(position)).containsKey("cardType")) {
				cardTypeOverride = ((JsonValue) ((Map) cardTypeSource.get(position)).get("cardType")).getString();

			}
		}
		cardTypeCode=((JsonValue) ((Map) passengers.get(position)).get("card_type")).getString();
		idCode=((JsonValue) ((Map) passengers.get(position)).get("idCode")).getString();
		adultPrice = ((JsonValue) ((Map) passengers.get(position)).get("flightadultprice")).getDouble();
		childPrice = ((JsonValue) ((Map) passengers.get(position)).get("flightchildprice")).getDouble();
		adultFee = ((JsonValue) ((Map) passengers.get(position)).get("adultfee")).getDouble();
		adultTax = ((JsonValue) ((Map) passengers.get(position)).get("adulttax")).getDouble();
		childFee = ((JsonValue) ((Map) passengers.get(position)).get("childfee")).getDouble();
		childTax = ((JsonValue) ((Map) passengers.get(position)).get("childtax")).getDouble();
		adultAdjustment = ((JsonValue) ((Map) passengers.get(position)).get("adultadjustment")).getDouble();
		childAdjustment = ((JsonValue) ((Map) passengers.get(position)).get("childadjustment")).getDouble();
		// The itinerary view shows -- when the key is absent or its string is null.
		if (((Map) passengers.get(position % count))
				.containsKey("itinerary")
				&& ((JsonValue) ((Map) passengers
						.get(position % count)).get("itinerary"))
						.getString() != null) {
			itinerary =((JsonValue) ((Map) passengers.get(position % count)).get("itinerary"))
					.getString();
			holder.itinerary.setText(itinerary);
		} else {
			holder.itinerary.setText("--");
		}

		totalPrice = ((JsonValue) ((Map) passengers.get(position)).get("totalamount")).getDouble();
		holder.account.setText("￥" + totalPrice);

		// With ids A, missing and B the loop gives A, then --, then -- CR-LF B: a missing id
		// replaces all text so far, and later ids append after it.
		if (((Map) passengers.get(position)).get(insureListKey) != null) {
			int size = ((JsonValue) ((Map) passengers.get(position)).get(insureListKey)).getList()
					.size();

			supOrderIds = "";
			salePrices.clear();
			insuranceNames.clear();
			for (int i = 0; i < size; i++) {
				if (((Map) ((JsonValue) ((Map) passengers.get(position))
						.get(insureListKey)).getList().get(i)).get("supOrderId") != null) {
					if (i == 0) {
						supOrderIds = (supOrderIds+ ((JsonValue) ((Map) ((JsonValue) ((Map) passengers.get(position))
								.get(insureListKey)).getList().get(i))
								.get("supOrderId")).getString());
					} else {
						supOrderIds = (supOrderIds
								+ "\r\n"
								+ ((JsonValue) ((Map) ((JsonValue) ((Map) passengers.get(position))
										.get(insureListKey)).getList().get(i))
										.get("supOrderId")).getString());
					}

				} else {
					supOrderIds = "--";
				}
				salePrices.add(((JsonValue) ((Map) ((JsonValue) ((Map) passengers.get(position))
						.get(insureListKey)).getList().get(i)).get("salePrice")).getString());
				insuranceNames.add(((JsonValue) ((Map) ((JsonValue) ((Map) passengers.get(position))
						.get(insureListKey)).getList().get(i)).get("insuranceName")).getString());

			}
			// Shows the no-insurance text when the list is empty, otherwise only the first
			// insurance's name and its sale price per copy.
			if (insuranceNames.isEmpty()) {
				holder.insurance.setText("无保险");
			} else {
				holder.insurance.setText((String) insuranceNames.get(0) + "  "
						+ (String) salePrices.get(0) + " 元/份");
			}
			holder.insuranceNo.setText(supOrderIds);
		} else {
			holder.insurance.setText("无保险");
			holder.insuranceNo.setText("--");
		}
		status = ((JsonValue) ((Map) passengers.get(position)).get("status")).getString();
		holder.status.setText(status);

        holder.customerName.setText(travellerName + "(" + travellerType
                + ")");

		// A non-empty cardType from cardTypeSource wins; otherwise the activity maps the card_type
		// code to the label shown before the ID number.
		if(!TextUtils.isEmpty(cardTypeOverride)) {

			holder.customerId.setText(cardTypeOverride + "："
					+ idCode);

		}else {

			holder.customerId.setText(activity.getCredentialStyle(cardTypeCode)
					+ "：" + idCode);
		}



		// Matching is against the localized adult and child radio-button strings. An adult price
		// is shown net of its adjustment, e.g. 1200.0 and 100.0 give ￥1100.0, with fee and tax as
		// ￥fee/￥tax; for any other type neither view is set here.
		if(travellerType!=null && activity.getResources().getString(R.string.flight_passenger_add_string_radioBtn_adult).equals(travellerType)) {
			holder.flightPrice.setText("￥"
					+ String.valueOf(adultPrice-adultAdjustment));
			holder.oilPrice.setText("￥"
					+ adultFee
					+ "/￥"
					+ adultTax);
		}

		if(travellerType!=null &&activity.getResources().getString(R.string.flight_passenger_add_string_radioBtn_child).equals(travellerType)) {
			holder.flightPrice.setText("￥"
					+ String.valueOf(childPrice-childAdjustment));
			holder.oilPrice.setText("￥"
					+ childFee
					+ "/￥"
					+ childTax);
		}

		return v;
	}

}
