/*
 * Adapts a list of flight tickets, given through setData, to an ExpandableListView. Each group is
 * one ticket, and its children are that ticket's price entries. Row views are recycled through
 * holder objects stored as view tags, so inflation and findViewById run once per created view.
 * Group rows read the first price entry and the first one or two flight segments, so every ticket
 * must have at least one price and one segment before it is drawn. Cabin text comes from a small
 * code-to-name map built in the constructor.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.model.intelnaFlight.FNoCombinationBean;
import com.mivaro.mobile.travel.model.intelnaFlight.IFlightTicketBean;
import com.mivaro.mobile.travel.model.intelnaFlight.SysAirPricesBean;
import com.mivaro.mobile.travel.model.intelnaFlight.ZInfoBean;

import java.util.HashMap;
import java.util.List;

public class FlightListAdapter extends BaseExpandableListAdapter {

    /**
     * Used to get the layout inflater and the price-flag string resource.
     */
    private Context context;
    /**
     * Null until setData is called; the count methods treat null as an empty list.
     */
    private List flights;
    /**
     * Index-aligned with airlineLogos, 25 entries each, so index 0 "CA" pairs with R.drawable.ca.
     * Any change must be made at the same index in both arrays. "HO" appears at index 1 and index
     * 8, and both map to R.drawable.ho.
     */
    public static String airlineCodes[] = {
        "CA", "HO", "3U", "8L", "BK", "CZ", "EU", "FM", "HO", "JD", 
        "JR", "KN", "KY", "MF", "MU", "NS", "OQ", "SC", "TV", "VD", 
        "ZH", "G5", "CN", "PN", "HU"
    };
    public static int airlineLogos[] = {
        R.drawable.ca, R.drawable.ho, R.drawable.uu, R.drawable.ll, R.drawable.bk, R.drawable.cz, R.drawable.eu, R.drawable.fm, R.drawable.ho, R.drawable.jd, 
        R.drawable.jr, R.drawable.kn, R.drawable.ky, R.drawable.mf, R.drawable.mu, R.drawable.ns, R.drawable.oq, R.drawable.sc, R.drawable.tv, R.drawable.vd, 
        R.drawable.zh, R.drawable.gg, R.drawable.cn, R.drawable.pn, R.drawable.hu
    };
    private LayoutInflater inflater;
    /**
     * Maps cabin codes F, Y and C to display names. Any other code yields null, which leaves the
     * text view empty.
     */
    private HashMap cabinNames;

    public FlightListAdapter(Context context)
    {
        this.context = context;
        cabinNames = new HashMap();
        cabinNames.put("F", "\u5934\u7b49\u8231");
        cabinNames.put("Y", "\u7ECF\u6D4E\u8231");
        cabinNames.put("C", "\u516C\u52A1\u8231");
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
    }

    /**
     * Stores the caller's list reference as is and does not notify, so the caller must call
     * notifyDataSetChanged after changing the data.
     */
    public void setData(List list)
    {
        flights = list;
    }

    /**
     * Returns null when there is no data or the ticket has no price list; j is not range-checked,
     * so an invalid index throws.
     */
    public Object getChild(int i, int j)
    {
        if(flights != null && ((IFlightTicketBean)flights.get(i)).sysAirPrices != null)
            return ((IFlightTicketBean)flights.get(i)).sysAirPrices.get(j);
        else
            return null;
    }

    /**
     * Ids are positions only; hasStableIds returns false, so the list does not rely on them across
     * data changes.
     */
    public long getChildId(int i, int j)
    {
        return j;
    }

    public View getChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup)
    {
        ChildViewHolder childviewholder;
        // A null convertView means a fresh row: inflate it and cache its views in a holder.
        // Otherwise the holder is taken from the tag set at that time.
        if(view == null)
        {
            view = inflater.inflate(R.layout.intelna_flightlist_child_item, null);
            childviewholder = new ChildViewHolder();
            childviewholder.priceText = (TextView)view.findViewById(R.id.tvChildPrice);
            childviewholder.classText = (TextView)view.findViewById(R.id.tvChildClassRoom);
            view.setTag(childviewholder);
        } else
        {
            childviewholder = (ChildViewHolder)view.getTag();
        }
        // Price text is the raw adtSysPrice value, with no currency flag, unlike the group row.
        childviewholder.priceText.setText(((SysAirPricesBean)((IFlightTicketBean)flights.get(i)).sysAirPrices.get(j)).adtSysPrice);
        childviewholder.classText.setText((String)cabinNames.get(((SysAirPricesBean)((IFlightTicketBean)flights.get(i)).sysAirPrices.get(j)).classCodeR));
        return view;
    }

    public int getChildrenCount(int i)
    {
        // A ticket with a null price list reports no children, so it cannot be expanded.
        if(flights != null && ((IFlightTicketBean)flights.get(i)).sysAirPrices != null)
            return ((IFlightTicketBean)flights.get(i)).sysAirPrices.size();
        else
            return 0;
    }

    /**
     * No null guard, so this is only valid while getGroupCount is above zero.
     */
    public Object getGroup(int i)
    {
        return flights.get(i);
    }

    public int getGroupCount()
    {
        if(flights != null)
            return flights.size();
        else
            return 0;
    }

    public long getGroupId(int i)
    {
        return i;
    }

    public View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup)
    {
        GroupViewHolder groupviewholder;
        // Same recycle pattern as getChildView, here with the group holder.
        if(view == null)
        {
            view = inflater.inflate(R.layout.intelna_flightlist_item, null);
            groupviewholder = new GroupViewHolder();
            groupviewholder.timeText = (TextView)view.findViewById(R.id.tvStartEndTime);
            groupviewholder.transferText = (TextView)view.findViewById(R.id.tvZNum);
            groupviewholder.ticketPriceText = (TextView)view.findViewById(R.id.tvTicketPrice);
            groupviewholder.flyTimeText = (TextView)view.findViewById(R.id.tvFlyTime);
            groupviewholder.taxPriceText = (TextView)view.findViewById(R.id.tvTaxPrice);
            groupviewholder.startAirportText = (TextView)view.findViewById(R.id.tvStartAirPort);
            groupviewholder.startPlaneLogo = (ImageView)view.findViewById(R.id.ivStartPlane);
            groupviewholder.startPlaneText = (TextView)view.findViewById(R.id.tvStartPlane);
            groupviewholder.startClassText = (TextView)view.findViewById(R.id.tvStartClassName);
            groupviewholder.zCityText = (TextView)view.findViewById(R.id.tvZCity);
            groupviewholder.zAirportText = (TextView)view.findViewById(R.id.tvZAirPort);
            groupviewholder.endAirportText = (TextView)view.findViewById(R.id.tvEndAirPort);
            groupviewholder.endPlaneLogo = (ImageView)view.findViewById(R.id.ivEndPlane);
            groupviewholder.endPlaneText = (TextView)view.findViewById(R.id.tvEndPlane);
            groupviewholder.endClassText = (TextView)view.findViewById(R.id.tvEndClass);
            groupviewholder.zInfoLayout = (LinearLayout)view.findViewById(R.id.llZInfo);
            view.setTag(groupviewholder);
        } else
        {
            groupviewholder = (GroupViewHolder)view.getTag();
        }
        groupviewholder.timeText.setText((new StringBuilder(String.valueOf(((IFlightTicketBean)flights.get(i)).fromTime))).append("-").append(((IFlightTicketBean)flights.get(i)).toTime).toString());
        // The transfer count is segments minus one: a ticket with 3 segments shows 2 followed by
        // the suffix text.
        groupviewholder.transferText.setText((new StringBuilder(String.valueOf(((IFlightTicketBean)flights.get(i)).flightNoCombination.size() - 1))).append("\u7A0B\u4E2D\u8F6C").toString());
        // The headline price is the price-flag string plus the adtSysPrice of price entry 0,
        // followed by a suffix. An empty price list throws IndexOutOfBoundsException here.
        groupviewholder.ticketPriceText.setText((new StringBuilder(String.valueOf(context.getResources().getString(R.string.price_flag)))).append(((SysAirPricesBean)((IFlightTicketBean)flights.get(i)).sysAirPrices.get(0)).adtSysPrice).append("\u8D77").toString());
        groupviewholder.flyTimeText.setText((new StringBuilder("\u7EA6")).append(((IFlightTicketBean)flights.get(i)).totalTime).toString());
        // This row shows adtSalePrice of entry 0, again prefixed by the price flag.
        groupviewholder.taxPriceText.setText((new StringBuilder(String.valueOf(context.getResources().getString(R.string.price_flag)))).append(((SysAirPricesBean)((IFlightTicketBean)flights.get(i)).sysAirPrices.get(0)).adtSalePrice).toString());
        groupviewholder.startAirportText.setText(((IFlightTicketBean)flights.get(i)).fromAirPortName);
        // Airline name and flight number of segment 0 are joined with no separator.
        groupviewholder.startPlaneText.setText((new StringBuilder(String.valueOf(((FNoCombinationBean)((IFlightTicketBean)flights.get(i)).flightNoCombination.get(0)).airlineName))).append(((FNoCombinationBean)((IFlightTicketBean)flights.get(i)).flightNoCombination.get(0)).flightNo).toString());
        groupviewholder.startClassText.setText((String)cabinNames.get(((SysAirPricesBean)((IFlightTicketBean)flights.get(i)).sysAirPrices.get(0)).classCodeR));
        groupviewholder.endAirportText.setText(((IFlightTicketBean)flights.get(i)).toAirPortName);
        // Both branches set the visibility of every second-leg view because rows are recycled: a
        // view reused from a transfer ticket would otherwise keep its second leg visible.
        // INVISIBLE keeps the space of the end-leg views, while GONE removes the transfer block
        // entirely.
        if(((IFlightTicketBean)flights.get(i)).flightNoCombination.size() == 1)
        {
            groupviewholder.zInfoLayout.setVisibility(View.GONE);
            groupviewholder.endPlaneLogo.setVisibility(View.INVISIBLE);
            groupviewholder.endPlaneText.setVisibility(View.INVISIBLE);
            groupviewholder.endClassText.setVisibility(View.INVISIBLE);
        } else
        if(((IFlightTicketBean)flights.get(i)).flightNoCombination.size() >= 2)
        {
            groupviewholder.zInfoLayout.setVisibility(View.VISIBLE);
            groupviewholder.endPlaneLogo.setVisibility(View.VISIBLE);
            groupviewholder.endPlaneText.setVisibility(View.VISIBLE);
            groupviewholder.endClassText.setVisibility(View.VISIBLE);
            groupviewholder.zCityText.setText(((ZInfoBean)((IFlightTicketBean)flights.get(i)).zInfos.get(0)).zCity);
            groupviewholder.zAirportText.setText(((FNoCombinationBean)((IFlightTicketBean)flights.get(i)).flightNoCombination.get(0)).toAirportName);
            groupviewholder.endPlaneText.setText((new StringBuilder(String.valueOf(((FNoCombinationBean)((IFlightTicketBean)flights.get(i)).flightNoCombination.get(1)).airlineName))).append(((FNoCombinationBean)((IFlightTicketBean)flights.get(i)).flightNoCombination.get(1)).flightNo).toString());
            // The second leg's cabin is taken from price entry 0 as well, so both legs show the
            // same cabin name.
            groupviewholder.endClassText.setText((String)cabinNames.get(((SysAirPricesBean)((IFlightTicketBean)flights.get(i)).sysAirPrices.get(0)).classCodeR));
        }
        return view;
    }

    public boolean hasStableIds()
    {
        return false;
    }

    public boolean isChildSelectable(int i, int j)
    {
        // Returning true lets taps on price rows reach the child click listener.
        return true;
    }

}
